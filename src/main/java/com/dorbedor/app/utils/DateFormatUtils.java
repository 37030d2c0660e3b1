/*
 * Static helpers that turn date text into epoch milliseconds, format timestamps as text, and
 * render a count of seconds as clock digits. The shared SimpleDateFormat fields are for other
 * callers. The methods here each build their own second-precision formatter, so they share no
 * formatter state.
 */
package com.dorbedor.app.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateFormatUtils {
	
	private static String datePattern = "yyyy-MM-dd";
	
	/**
	 * SimpleDateFormat is not thread-safe, so these shared static instances must not be used from
	 * several threads at once.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	static SimpleDateFormat placeholderFormat = new SimpleDateFormat("");

	public static SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

	public  static SimpleDateFormat emptyFormat = new SimpleDateFormat("");

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone. Unparseable text returns 0, which is
	 * the same value as the epoch itself.
	 */
	public static long parseDateTime(String dateTimeText){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date date = null;
		try {
			date = formatter.parse(dateTimeText);
			return date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static String currentDateTime(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());

		return formatter.format(curDate);
	}

	/**
	 * 格式化时长显示
	 * */
	public static String formatDuration(int s) {
		// Examples: s <= 0 gives "00:00" and 125 gives "00:02:05". For 3725, minute is 62, so hour
		// is 1, the remaining minute is 2 and second is 5, giving "01:02:05".
		String timeStr = "";
		if (s <= 0) {
			timeStr = "00:00";
		} else {
			int minute = s / 60;
			if (minute < 60) {
				int second = s % 60;
				timeStr = "00:" + padTwoDigits(minute) + ":"
						+ padTwoDigits(second);
			} else {
				int hour = minute / 60;
				// 100 hours or more (s >= 360000) returns an empty string instead of three-digit
				// hours.
				if (hour > 99){
					return "";
				}
				minute = minute % 60;
				int second = s - hour * 3600 - minute * 60;
				timeStr = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":"
						+ padTwoDigits(second);
			}
		}
		return timeStr;
	}

	/**
	 * Only 0 to 9 are padded, so 7 becomes "07". Negative values and values of 10 or more come
	 * back unchanged, so 123 stays "123".
	 */
	public static String padTwoDigits(int value) {
		if (value >= 0 && value < 10) {
			return "0" + Integer.toString(value);
		} else {
			return value + "";
		}
	}

	/**
	 * Formats the timestamp with second precision in the default time zone.
	 */
	public static String formatTimestamp(long timeStamp){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(timeStamp);
		String strDate = formatter.format(curDate);

		Calendar calendar = Calendar.getInstance();
		switch (calendar.get(Calendar.DAY_OF_WEEK)){
			case Calendar.SUNDAY:
				strDate += "";
				break;
			case Calendar.MONDAY:
				strDate += "";
				break;
			case Calendar.TUESDAY:
				strDate += "";
				break;
			case Calendar.WEDNESDAY:
				strDate += "";
				break;
			case Calendar.THURSDAY:
				strDate += "";
				break;
			case Calendar.FRIDAY:
				strDate += "";
				break;
			case Calendar.SATURDAY:
				strDate += "";
				break;
		}

		return strDate;
	}

	
}

/*
 * Provides shared date and time formatters for fixed patterns, plus a helper that turns an
 * epoch-millisecond value into a full timestamp followed by the Chinese weekday name. The
 * formatters are static instances and are built once, when the class loads.
 */
package com.telrirex.work.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateFormats {
    /**
     * The dateFormat and dateTimeFormat patterns both start from this pattern, so changing it
     * changes both.
     */
    private static String datePattern = "yyyy-MM-dd";

    static SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(datePattern + " HH:mm");

    static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    public static SimpleDateFormat chineseShortDateTimeFormat = new SimpleDateFormat("MM月dd日   HH:mm");


    /**
     * Each call builds its own formatter and Calendar, using the default locale and time zone.
     * With a UTC default zone, time 0 gives "1970-01-01 00:00:00 星期四".
     */
    public static String formatWithWeekday(long time) {
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        String str = simple.format(date);
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        // DAY_OF_WEEK is always one of the seven Calendar constants, so exactly one case adds a
        // space and a weekday name.
        int week = cd.get(Calendar.DAY_OF_WEEK);
        switch (week) {
            case Calendar.SUNDAY:
                str += " 星期日";
                break;
            case Calendar.MONDAY:
                str += " 星期一";
                break;
            case Calendar.TUESDAY:
                str += " 星期二";
                break;
            case Calendar.WEDNESDAY:
                str += " 星期三";
                break;
            case Calendar.THURSDAY:
                str += " 星期四";
                break;
            case Calendar.FRIDAY:
                str += " 星期五";
                break;
            case Calendar.SATURDAY:
                str += " 星期六";
                break;
        }
        return str;
    }

}

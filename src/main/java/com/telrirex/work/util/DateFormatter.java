/*
 * Formats and parses the pattern yyyy-MM-dd HH:mm:ss in the China locale, with a new
 * SimpleDateFormat on each call. The four public pattern strings are not used by these methods.
 */
package com.telrirex.work.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
  public static String dateTimeChineseFormat = "yyyy年MM月dd日 HH:mm";
  public static String dateChineseFormat = "yyyy年MM月dd日";
  public static String dateTimeFormat = "yyyy-MM-dd HH:mm";
  public static String dateFormat = "yyyy-MM-dd";

  public static String formatTimestamp(long timestamp){
    Date date = new Date(timestamp);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    return sdf.format(date);
  }

  public static Date parseDateTime(String strDateTime){
    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    Date dateTime = null;
    try {
      // Text that does not match the pattern has its stack trace printed, and null is returned.
      dateTime = simpleDateFormat.parse(strDateTime);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return dateTime;
  }
}

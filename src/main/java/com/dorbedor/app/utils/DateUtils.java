package com.dorbedor.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text to date by a pattern; null when the text does not fit it.
 */
public class DateUtils {

    public static Date stringToDate(String source, String pattern) {
        if (source == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(source);
        } catch (ParseException e) {
            return null;
        }
    }
}

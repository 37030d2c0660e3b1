package com.garnonia.loss.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static com.a.a.a_2 $change;
    public static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        public static com.a.a.a_2 $change;

        public SimpleDateFormat createFormat() {
            com.a.a.f dispatch = com.a.a.e.a(new Object[0], this, $change, false, 695, new Class[0], SimpleDateFormat.class);
            if (dispatch.a) {
                return (SimpleDateFormat) dispatch.b;
            }
            return new SimpleDateFormat("yyyy-MM-dd");
        }

        @Override
        public SimpleDateFormat initialValue() {
            return createFormat();
        }
    };
    public static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        public static com.a.a.a_2 $change;

        public SimpleDateFormat createFormat() {
            com.a.a.f dispatch = com.a.a.e.a(new Object[0], this, $change, false, 694, new Class[0], SimpleDateFormat.class);
            if (dispatch.a) {
                return (SimpleDateFormat) dispatch.b;
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        @Override
        public SimpleDateFormat initialValue() {
            return createFormat();
        }
    };
    public static final ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>() {
        public static com.a.a.a_2 $change;

        public SimpleDateFormat createFormat() {
            com.a.a.f dispatch = com.a.a.e.a(new Object[0], this, $change, false, 696, new Class[0], SimpleDateFormat.class);
            if (dispatch.a) {
                return (SimpleDateFormat) dispatch.b;
            }
            return new SimpleDateFormat("HH:mm:ss");
        }

        @Override
        public SimpleDateFormat initialValue() {
            return createFormat();
        }
    };

    public static String getDateOffset(int offset) {
        com.a.a.f dispatch = com.a.a.e.a(new Object[]{new Integer(offset)}, null, $change, true, 687, new Class[]{int.class},
                String.class);
        if (dispatch.a) {
            return (String) dispatch.b;
        }
        Calendar cl = Calendar.getInstance();
        // 5 = Calendar.DATE
        cl.add(5, offset);
        return formatDate(cl.getTime());
    }

    public static String formatDate(Date date) {
        com.a.a.f dispatch = com.a.a.e.a(new Object[]{date}, null, $change, true, 670, new Class[]{Date.class}, String.class);
        if (dispatch.a) {
            return (String) dispatch.b;
        }
        return formatDate(date, dateFormat.get());
    }

    public static String formatDate(Date date, SimpleDateFormat format) {
        com.a.a.f dispatch = com.a.a.e.a(new Object[]{date, format}, null, $change, true, 674,
                new Class[]{Date.class, SimpleDateFormat.class}, String.class);
        if (dispatch.a) {
            return (String) dispatch.b;
        }
        SimpleDateFormat localFormatter = format;
        if (localFormatter == null) {
            localFormatter = dateTimeFormat.get();
        }
        return date == null ? "" : localFormatter.format(date);
    }
}

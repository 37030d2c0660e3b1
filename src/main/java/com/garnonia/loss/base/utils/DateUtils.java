/*
 * Formats dates as text through per-thread SimpleDateFormat instances, because one
 * SimpleDateFormat must not be shared across threads. Each ThreadLocal creates its formatter
 * lazily on a thread's first get(), through initialValue calling createFormat, and all three use
 * the default locale and time zone. getDateOffset shifts the current time by whole days and hands
 * it to formatDate, which picks the date-only pattern and passes it on to the two-argument
 * formatDate. Every method first consults the Robust PatchProxy and returns its result when
 * isSupported.
 */
package com.garnonia.loss.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    public static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        public com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

        public SimpleDateFormat createFormat() {
            com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 695, new Class[0], SimpleDateFormat.class);
            if (proxyResult.isSupported) {
                return (SimpleDateFormat) proxyResult.result;
            }
            return new SimpleDateFormat("yyyy-MM-dd");
        }

        @Override
        public SimpleDateFormat initialValue() {
            return createFormat();
        }
    };
    /**
     * Used as the fallback by the two-argument formatDate when it is given a null format.
     */
    public static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        public com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

        public SimpleDateFormat createFormat() {
            com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 694, new Class[0], SimpleDateFormat.class);
            if (proxyResult.isSupported) {
                return (SimpleDateFormat) proxyResult.result;
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        @Override
        public SimpleDateFormat initialValue() {
            return createFormat();
        }
    };
    public static final ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>() {
        public com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

        public SimpleDateFormat createFormat() {
            com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 696, new Class[0], SimpleDateFormat.class);
            if (proxyResult.isSupported) {
                return (SimpleDateFormat) proxyResult.result;
            }
            return new SimpleDateFormat("HH:mm:ss");
        }

        @Override
        public SimpleDateFormat initialValue() {
            return createFormat();
        }
    };

    public static String getDateOffset(int offset) {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{new Integer(offset)}, null, changeQuickRedirect, true, 687, new Class[]{int.class},
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Calendar.add carries into month and year, so an offset of -1 on the first of a month
        // gives the last day of the previous month. The time of day is kept, but the date-only
        // pattern drops it.
        Calendar cl = Calendar.getInstance();
        // 5 = Calendar.DATE
        cl.add(5, offset);
        return formatDate(cl.getTime());
    }

    public static String formatDate(Date date) {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 670, new Class[]{Date.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return formatDate(date, dateFormat.get());
    }

    public static String formatDate(Date date, SimpleDateFormat format) {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{date, format}, null, changeQuickRedirect, true, 674,
                new Class[]{Date.class, SimpleDateFormat.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        SimpleDateFormat formatter = format;
        // A null format falls back to the date-and-time pattern, not the date-only one that the
        // one-argument overload uses.
        if (formatter == null) {
            formatter = dateTimeFormat.get();
        }
        // A null date yields the empty string rather than an exception, and the formatter is
        // fetched first either way.
        return date == null ? "" : formatter.format(date);
    }
}

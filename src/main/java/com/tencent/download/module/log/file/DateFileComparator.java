/*
 * Orders per-day log directories by the date parsed from their names, oldest first, so FileLogger
 * can tell which folders lie before or after today.
 */
package com.tencent.download.module.log.file;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

final class DateFileComparator implements Comparator {

    private FileLogger logger;

    DateFileComparator(FileLogger logger) {
        this.logger = logger;
    }

    private int compareByDate(File lhs, File rhs) {
        String sl = lhs.getName();
        String sr = rhs.getName();
        Date dl = null;
        Date dr = null;
        try {
            SimpleDateFormat fmt = logger.getDateFormat();
            dl = fmt.parse(sl);
            dr = fmt.parse(sr);
        } catch (Exception e) {
            // If either name fails to parse, the left argument is reported as smaller.
            return -1;
        }
        return dl.compareTo(dr);
    }

    @Override
    public final int compare(Object left, Object right) {
        return compareByDate((File) left, (File) right);
    }

}

/*
 * Accepts only directories whose name parses with FileLogger's "yyyy-MM-dd" format, which selects
 * the per-day log folders.
 */
package com.tencent.download.module.log.file;

import java.io.File;
import java.io.FileFilter;
import java.text.ParseException;

final class DateDirFilter implements FileFilter {

    private FileLogger logger;

    DateDirFilter(FileLogger logger) {
        this.logger = logger;
    }

    @Override
    public final boolean accept(File pathname) {
        if (!pathname.isDirectory()) {
            return false;
        }
        String n = pathname.getName();
        try {
            // A fresh format is built on each call; any name that fails to parse is rejected.
            logger.getDateFormat().parse(n);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

}

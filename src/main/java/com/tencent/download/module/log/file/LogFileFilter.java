/*
 * Accepts files that start with the current process prefix, end in ".download.log" and have an
 * index that parses. Files from other processes or with a bad index are skipped.
 */
package com.tencent.download.module.log.file;

import java.io.File;
import java.io.FileFilter;

final class LogFileFilter implements FileFilter {

    private FileLogger logger;

    LogFileFilter(FileLogger logger) {
        this.logger = logger;
    }

    @Override
    public final boolean accept(File pathname) {
        String name = pathname.getName();
        boolean accept = name.endsWith(".download.log") && name.startsWith(LogPaths.getFilePrefix(logger.context));
        if (!accept) {
            return false;
        }

        if (logger.parseIndex(pathname) == -1) {
            return false;
        }
        return true;
    }

}

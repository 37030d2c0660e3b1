package com.tencent.download.module.log.file;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the log files of one date directory by their index, lowest first.
 */
final class DirComparator implements Comparator<File> {

    private FileLogger logger;

    DirComparator(FileLogger logger) {
        this.logger = logger;
    }

    @Override
    public final int compare(File left, File right) {
        return logger.parseIndex(left) - logger.parseIndex(right);
    }
}

/*
 * Writes log batches to files grouped in one directory per day. Each write reopens its target
 * through openWriter. openWriter creates today's folder, prunes old day folders when that folder
 * is new, and picks the file by size, rolling over past 262144 bytes. The filters and comparators
 * it builds read its date format and context to select and order folders and files.
 */
package com.tencent.download.module.log.file;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public final class FileLogger extends AsyncLogWriter {

    private String dateFormatPattern = "yyyy-MM-dd";
    private FileFilter logFileFilter = new LogFileFilter(this);
    private FileFilter dateDirFilter = new DateDirFilter(this);
    private Comparator<? super File> dateDirComparator = new DateFileComparator(this);
    private Comparator<? super File> logFileComparator = new DirComparator(this);

    private OutputStreamWriter writer;
    private File currentFile;
    Context context;

    public FileLogger(Context context) {
        super();
        this.context = context;
        openWriter();
    }

    /**
     * Keeps the seven newest day folders up to and including today and deletes any folder after
     * today. Example: ten folders sorted oldest first with today last give a list of ten, so the
     * three oldest are removed.
     */
    private void removeOldLogs(long now) {
        String today = getDateFormat().format(now);
        ArrayList<File> list = new ArrayList<>();
        File logDir = new File(LogPaths.getLogDir(context));
        File[] files = logDir.listFiles(dateDirFilter);
        if (files == null) {
            return;
        }
        Arrays.sort(files, dateDirComparator);
        int i = 0;
        int len = files.length;
        for (i = 0; i < len; i++) {
            list.add(files[i]);
            if (files[i].getName().equals(today)) {
                break;
            }
        }
        // today's directory was not found
        if (i >= len) {
            i = 0;
        }
        for (i++; i < len; i++) {
            deleteRecursively(files[i]);
        }
        for (i = 0, len = (int) (list.size() - 7L); i < len; i++) {
            deleteRecursively(list.get(i));
        }
    }

    /**
     * Delete a file or directory and its contents recursively.
     *
     * @param file File or directory to delete.
     * @return true for success, false for failure.
     */
    private boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] fileNames;
            // Children are deleted first because File.delete fails on a non-empty directory; the
            // first failure stops the walk.
            for (String fileName : fileNames = file.list()) {
                if (!deleteRecursively(new File(file, fileName))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    private File[] sortFiles(File[] files) {
        Arrays.sort(files, logFileComparator);
        return files;
    }

    private File chooseLogFile(File parent) {
        File[] files = listLogFiles(parent);
        if (files == null || files.length == 0) {
            // A folder with no matching files starts at index 1, for example "1.download.log" in
            // the main process.
            return new File(parent, LogPaths.getFilePrefix(context) + "1.download.log");
        }
        files = sortFiles(files);
        int len = files.length;
        File logFile = files[len - 1];
        // Deletes from the front so that only the last 12 sorted files remain. Example: 14 files
        // give a limit of 2. If the last file is over the size cap, the next index is used instead
        // and the limit becomes 3, leaving 11 old files plus the new one.
        int limit = len - 12;
        long size = logFile.length();
        if ((int) size > 262144) {
            int index = parseIndex(logFile);
            index++;
            logFile = new File(parent, LogPaths.getFilePrefix(context) + index + ".download.log");
            limit++;
        }
        for (int i = 0; i < limit; i++) {
            files[i].delete();
        }
        return logFile;
    }

    final SimpleDateFormat getDateFormat() {
        // Returns a new instance on each call, since SimpleDateFormat keeps mutable state and is
        // not thread-safe.
        return new SimpleDateFormat(dateFormatPattern);
    }

    private Writer openWriter() {
        long now = System.currentTimeMillis();
        SimpleDateFormat fmt = getDateFormat();
        File parent = new File(LogPaths.getLogDir(context), fmt.format(now));
        if (!parent.exists()) {
            parent.mkdirs();
            // Pruning runs only when today's folder was missing, not on every write.
            removeOldLogs(now);
        }
        File availableLogfile = chooseLogFile(parent);
        boolean changeFile = null != currentFile
                && (!currentFile.exists() || !currentFile.canWrite());
        // Replaces the writer when the current file has vanished or become unwritable, or when
        // chooseLogFile picked a different file after a day change or size rollover. Otherwise the
        // open writer is reused.
        if (changeFile || availableLogfile != null && !availableLogfile.equals(currentFile)) {
            currentFile = availableLogfile;
            try {
                if (writer != null) {
                    writer.flush();
                    writer.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                FileOutputStream fos = new FileOutputStream(currentFile, true);
                writer = new OutputStreamWriter(fos);
            } catch (IOException e) {
                return null;
            }
        }
        return writer;
    }

    private File[] listLogFiles(File parent) {
        return parent.listFiles(logFileFilter);
    }

    final int parseIndex(File f) {
        try {
            String name = f.getName();

            int prefixLength = 0;
            prefixLength = LogPaths.getFilePrefix(context).length();

            // Example: with prefix "remote." and name "remote.12.download.log", the prefix length
            // is 7 and the next dot is at 9, so "12" is parsed. Any failure returns -1.
            int dotIndex = name.indexOf('.', prefixLength + 1);
            String numStr = name.substring(prefixLength, dotIndex);
            return Integer.parseInt(numStr);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    protected final void write(String data) {
        try {
            // Runs on the handler thread, so rollover and pruning are checked once per batch. A
            // null writer or a failed write drops the batch.
            Writer writer = openWriter();
            if (null != writer) {
                writer.write(data);
                writer.flush();
            }
        } catch (Exception e) {
            return;
        }
    }

}

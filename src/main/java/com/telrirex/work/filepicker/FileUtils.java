/*
 * Static helpers that turn files and media-store rows into PickerFileInfo records, and format
 * sizes and times for display. createFileInfo builds a record straight from a File.
 * queryMediaFiles walks each content URI's cursor and keeps only rows whose path getFileType
 * classes as 0. For those rows it fills a record with the on-disk size and a formatted
 * modification time. The two routes format time differently: formatLastModified reads a file's
 * millisecond timestamp, while formatTimestamp parses a seconds string from the store. No state is
 * shared between calls, and each call builds its own formatter.
 */
package com.telrirex.work.filepicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.telrirex.work.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FileUtils {

    /**
     * 格式化单位
     */
    public static String formatSize(long size) {
        // The "#.00" pattern always gives two decimals. The thresholds below keep the scaled value
        // at 1 or more, so 1536 bytes becomes 1536 / 1024 = 1.5 and then "1.50".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;

        // Zero yields an empty string. For other sizes only the number is returned, and the unit
        // chosen by the branches is not part of the result.
        if (size == 0) {
            return "";
        }
        // Negative sizes also land here and are formatted unscaled.
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "";
        }
        return fileSizeString;
    }

    public static String formatTimestamp(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        // The string is read as seconds and scaled to milliseconds, so "60" becomes 60000 ms. A
        // null or non-numeric value throws NumberFormatException. Output uses the default time
        // zone.
        return sdf.format(new Date(Long.valueOf(timeStamp) * 1000));
    }

    /**
     * 格式化日期
     */
    public static String formatLastModified(File file) {
        //设置格式化格式
        Calendar cal = Calendar.getInstance();
        // File.lastModified returns 0 for a missing file, so such a file formats as the epoch in
        // the default time zone.
        long time = file.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }

    /**
     * Tests the suffix groups in order through endsWithAny and returns the icon of the first
     * match, else the generic icon.
     */
    public static int getFileIcon(Context context, String fileName) {

        if (endsWithAny(fileName, new String[]{})) {
            return R.drawable.rc_ad_list_audio_icon;
        } else if (endsWithAny(fileName, new String[]{})) {
            return R.drawable.rc_ad_list_video_icon;
        } else if (endsWithAny(fileName, new String[]{})) {
            return R.drawable.rc_ad_list_video_icon;
        } else {
            return R.drawable.rc_ad_list_other_icon;
        }
    }

    /**
     * Only the source is lowercased, so patterns must already be lowercase to match. A null source
     * or an empty pattern array returns false.
     */
    public static boolean endsWithAny(String source, String[] patterns) {
        for (String pattern : patterns) {
            if (source != null && source.toLowerCase().endsWith(pattern)) {
                return true;
            }
        }
        return false;
    }

    public static PickerFileInfo createFileInfo(File file) {
        PickerFileInfo fileInfo = new PickerFileInfo();
        fileInfo.setName(file.getName());
        fileInfo.setPath(file.getPath());
        fileInfo.setSize(file.length());
        fileInfo.setPhoto(file.isDirectory());
        fileInfo.setModifiedTime(formatLastModified(file));
        // Requiring index > 0 leaves a name like ".nomedia" without an extension. "a.tar.gz" gives
        // "gz", and "name." gives an empty extension.
        int index = file.getName().lastIndexOf(".");
        if (index > 0) {
            fileInfo.setExtension(file.getName().substring(index + 1));
        }
        return fileInfo;
    }

    /**
     * Results from each URI are appended in list order, and rows within one URI come sorted by
     * title, descending. An empty URI list gives an empty result.
     */
    public static List<PickerFileInfo> queryMediaFiles(Context context, List<Uri> tableUriList) {
        List<PickerFileInfo> mediaFileList = new ArrayList<>();
        for (int i = 0; i < tableUriList.size(); i++) {
            String[] projection = new String[]{
                    "",
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.TITLE,
                    MediaStore.Files.FileColumns.DATE_MODIFIED};

            String selection = null;
            // projection[2] is the TITLE column.
            String sortOrder = projection[2] + " DESC";

            Cursor cursor = context.getContentResolver().query(
                    tableUriList.get(i),
                    projection,
                    selection,
                    null,
                    sortOrder
            );
            // A null cursor is skipped. An empty one is closed in the else branch, while a
            // non-empty one is closed by the finally block.
            if (cursor != null && cursor.moveToFirst()) {
                try {
                int pathIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                int nameIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
                int dateIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
                do {
                    // Inside do-while, continue jumps to the moveToNext condition, so only this
                    // row is skipped.
                    if (cursor.getString(pathIndex) == null) {
                        continue;
                    }
                    int type = getFileType(cursor.getString(pathIndex));
                    // Only paths in group 0 of getFileType are listed; APKs and archives are left
                    // out.
                    if (type == 0) {
                        PickerFileInfo entity = new PickerFileInfo();
                        String filePath = cursor.getString(pathIndex);
                        File file = new File(filePath);
                        long fileSize = file.length();
                        // File.length returns 0 for a file that no longer exists, so stale rows
                        // are dropped here too.
                        if (filePath.contains(".") && fileSize > 0) { //去掉没有文件后缀，和文件大小为0的文件。
                            // The shown name is the title plus everything from the path's last
                            // dot. For example, title "Report" with path "/d/Report.pdf" gives
                            // "Report.pdf".
                            String name = cursor.getString(nameIndex) + filePath.substring(filePath.lastIndexOf("."), filePath.length());
                            String date = cursor.getString(dateIndex);

                            entity.setSize(fileSize);
                            entity.setPath(filePath);
                            entity.setName(name);
                            // DATE_MODIFIED holds seconds, which formatTimestamp scales to
                            // milliseconds.
                            entity.setModifiedTime(formatTimestamp(date));
                            mediaFileList.add(entity);
                        }
                    }
                } while (cursor.moveToNext());
                } finally {
                    cursor.close();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }
        return mediaFileList;
    }

    /**
     * Groups are checked in order and the first match returns: the group holding .doc, .pdf and
     * .txt gives 0, .apk gives 1, the group holding .zip gives 2, and -1 otherwise. Matching
     * ignores case, and a null path throws NullPointerException.
     */
    public static int getFileType(String path) {
        String fileType = path.toLowerCase();

        if (fileType.endsWith(".doc") || fileType.endsWith("") || fileType.endsWith("") || fileType.endsWith("") ||
                fileType.endsWith("") || fileType.endsWith("") || fileType.endsWith(".pdf") || fileType.endsWith(".txt")) {
            return 0;
        } else if (fileType.endsWith(".apk")) {
            return 1;
        } else if (fileType.endsWith(".zip") || fileType.endsWith("") || fileType.endsWith("") || fileType.endsWith("")) {
            return 2;
        }
        return -1;
    }
}

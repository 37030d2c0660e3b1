/*
 * Formatting and lookup helpers for the file picker. Sizes, epoch-second stamps and file times
 * become display strings, and names map to icon drawables and type codes by suffix. buildFileInfo
 * turns one File into a PickerFileInfo. loadFilesFromUris queries MediaStore Uris, keeps only rows
 * that getFileType marks as documents, and dates each row with formatTimestamp.
 */
package com.dorbedor.app.filepicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.LogUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FilePickerUtils {

    /**
     * Picks the largest unit the size reaches, stepping by 1024, and prints two decimals: 512
     * gives 512.00B, 1536 gives 1.50KB, 3221225472 gives 3.00GB. GB is the top unit, so larger
     * sizes still print in GB.
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        return size == 0 ? "0B"
                : (size < 1024 ?
                df.format((double) size) + "B"
                : (size < 1048576 ? df.format((double) size / 1024) + "KB"
                : (size < 1073741824 ? df.format((double) size / 1048576) + "MB"
                : df.format((double) size / 1073741824) + "GB")));
    }

    /**
     * Expects whole seconds since the epoch as a decimal string, which is multiplied by 1000 for
     * Date. A non-numeric string makes Long.valueOf throw NumberFormatException.
     */
    public static String formatTimestamp(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sdf.format(new Date(Long.valueOf(timestamp) * 1000L));
    }

    public static String formatModifiedTime(File file) {
        Calendar cal = Calendar.getInstance();
        long time = file.lastModified();
        SimpleDateFormat ss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cal.setTimeInMillis(time);
        return ss.format(cal.getTime());
    }

    /**
     * Matching is by endsWithAny, so a name such as song.MP3 matches after lowercasing.
     */
    public static int getFileIcon(Context mContext,String filename) {
        int id = com.dorbedor.app.R.drawable.rc_ad_list_other_icon;
        if (endsWithAny(filename, new String[]{"mp3"})) {
            id = com.dorbedor.app.R.drawable.rc_ad_list_audio_icon;
        } else{
            if(endsWithAny(filename, new String[]{"wmv", "rmvb","avi","mp4"})){
                id = com.dorbedor.app.R.drawable.rc_ad_list_video_icon;
            }else if(endsWithAny(filename, new String[]{"wav", "aac","amr"})){
                id = com.dorbedor.app.R.drawable.rc_ad_list_audio_icon;

            }else{
                id = com.dorbedor.app.R.drawable.rc_ad_list_other_icon;

            }
        }
        return id;
    }

    /**
     * Returns true on the first matching suffix and never matches a null str. Only str is
     * lowercased, so the suffixes must already be lowercase.
     */
    public static boolean endsWithAny(String str, String[] suffixs)
    {
        for (String suffix : suffixs) {
            if ((str != null) && (str.toLowerCase().endsWith(suffix))) {
                return true;
            }
        }
        return false;
    }


    public static PickerFileInfo buildFileInfo(File file) {
        PickerFileInfo info = new PickerFileInfo();
        info.setDisplayName(file.getName());
        info.setFilePath(file.getPath());
        info.setFileSize(file.length());
        // The photo flag is taken from isDirectory.
        info.setPhoto(file.isDirectory());
        info.setModifiedTime(FilePickerUtils.formatModifiedTime(file));

        // The text after the last dot becomes the mime type, e.g. IMG_1.JPG gives JPG. A name with
        // no dot, or only a leading dot such as .nomedia, leaves it unset.
        int typeIndex = file.getName().lastIndexOf(".");
        if (typeIndex > 0) {
            info.setMimeType(file.getName().substring(typeIndex + 1));
        }

        return info;
    }

    /**
     * Runs one query per Uri, each sorted by title descending, and appends to one list, so Uri
     * order comes first. Rows are dropped when the path is null, is not a document, has no dot, or
     * points at an empty or missing file.
     */
    public static List<PickerFileInfo> loadFilesFromUris(Context mContext,List<Uri> uris){
        List<PickerFileInfo> fileList = new ArrayList<>();
        for (int i=0;i<uris.size();i++){
            String[] mediaColumns = {
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.TITLE,
                    MediaStore.Files.FileColumns.DATE_MODIFIED
            };
            Cursor cursor = mContext.getContentResolver().query(
                    uris.get(i),
                    mediaColumns, null, null, mediaColumns[2] + " DESC");
            if (cursor == null||!cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                continue;
            }else{
                try {
                int dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                int displayNameIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
                int modifiedTimeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);

                // A continue inside this do-while jumps to the moveToNext condition, so a skipped
                // row still advances the cursor.
                do {
                    if (cursor.getString(dataIndex) == null) {
                        continue;
                    }
                    int type = FilePickerUtils.getFileType(cursor.getString(dataIndex));
                    if (type != 0) {
                        continue;//只显示文档文件
                    }
                    PickerFileInfo fileInfo = new PickerFileInfo();
                    String filePath = cursor.getString(dataIndex);
                    long fileSize = new File(filePath).length();
                    if(!filePath.contains(".")||fileSize<=0){
                        LogUtils.logVerbose("fileLoad path  不存在后缀  "+filePath);
                        continue;
                    }
                    // The title has no extension, so the path's suffix from its last dot is
                    // appended: title report with path /sdcard/docs/report_v2.pdf yields
                    // report.pdf.
                    String fileName = cursor.getString(displayNameIndex)+
                            filePath.substring(filePath.lastIndexOf("."),filePath.length());

                    String modifiedTime = cursor.getString(modifiedTimeIndex);
                    fileInfo.setFileSize(fileSize);
                    fileInfo.setFilePath(filePath);
                    fileInfo.setDisplayName(fileName);
                    // DATE_MODIFIED holds seconds, which is the unit formatTimestamp expects.
                    fileInfo.setModifiedTime(FilePickerUtils.formatTimestamp(modifiedTime));
                    fileList.add(fileInfo);
                }while (cursor.moveToNext());
                } finally {
                    // Closing in finally releases the cursor even if the row loop throws.
                    cursor.close();
                }

            }

        }
        return fileList;
    }


    /**
     * @Description 根据文件后缀名获得文件类型
     * @param filePath 文件路径
     * @return 文件类型：
     * 0：文档
     * 1：apk文件
     * 2：压缩包
     * -1:未知格式
     */
    public static int getFileType(String filePath) {
        int type = -1;
        // Lowercasing the whole path makes .PDF count as a document. A null path throws
        // NullPointerException here. Groups are tested in order and the first match wins, e.g.
        // backup.tar.gz ends with .gz and gives 2.
        String end = filePath.toLowerCase();

        if (end.endsWith(".doc") || end.endsWith(".docx")
                || end.endsWith(".xls") || end.endsWith(".xlsx")
                || end.endsWith(".ppt") || end.endsWith(".pptx")
                || end.endsWith(".pdf") || end.endsWith(".txt")) {
            type = 0;
        } else if (end.endsWith(".apk")) {
            type = 1;
        } else if (end.endsWith(".zip") || end.endsWith(".rar")
                || end.endsWith(".tar") || end.endsWith(".gz")) {
            type = 2;
        }


        return type;
    }
}

package com.telrirex.core.utils;

import android.provider.MediaStore;

import com.telrirex.core.config.ConfigHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /** When the file was last written (the photo's own time for a taken picture). */
    public static long getFileTime(String path) {
        return new File(path).lastModified();
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /** Drops a deleted picture from the media store, so galleries stop listing it. */
    public static void notifyFileDeleted(String path) {
        ConfigHelper.getAppContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{path});
    }
}

// Stand-in for PictureSelector (com.luck.picture.lib, not served here): hands picking to the system camera (through the app's FileProvider) or the system gallery, and reads their result back as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    static final String EXTRA_CONFIG = "PictureSelectorConfig";
    /** The file the last camera request writes to. */
    static String lastCameraPath;
    private static Activity lastActivity;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    static void started(Activity activity, String cameraPath) {
        lastActivity = activity;
        lastCameraPath = cameraPath;
    }

    /** The gallery's chosen picture, or the photo the camera wrote. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri != null) {
            String path = uri.getPath();
            if ("content".equals(uri.getScheme()) && lastActivity != null) {
                try (Cursor cursor = lastActivity.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        path = cursor.getString(0);
                    }
                }
            }
            result.add(new LocalMedia(path));
        } else if (lastCameraPath != null && new File(lastCameraPath).length() > 0) {
            result.add(new LocalMedia(lastCameraPath));
        }
        return result;
    }
}

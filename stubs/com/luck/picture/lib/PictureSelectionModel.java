// Stand-in for PictureSelector (com.luck.picture.lib, not served here): the options of one pick and its start.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.luck.picture.lib.config.PictureSelectionConfig;

import java.io.File;

public class PictureSelectionModel {
    private final Activity activity;
    private final boolean camera;
    private final PictureSelectionConfig config = new PictureSelectionConfig();

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        config.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        config.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    public void forResult(int requestCode) {
        if (camera) {
            File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
            File photo = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            PictureSelector.started(activity, photo.getPath());
            activity.startActivityForResult(intent, requestCode);
        } else {
            // The stub opens the system picker, which returns a single image whatever
            // maxSelectNum, theme or isCamera say; PictureSelector opens its own gallery screen,
            // which follows these options.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.putExtra(PictureSelector.EXTRA_CONFIG, config);
            PictureSelector.started(activity, null);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

package com.dorbedor.app.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The photo picker of the express form: camera (request code 1) into a new gallery entry, imageUri,
 * or the album (request code 2).
 */
public class PhotoHelper {

    public Uri imageUri;
    private final Activity activity;

    public PhotoHelper(Activity activity) {
        this.activity = activity;
    }

    public void takePhoto() {
        imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, TokePhotpUtils.TAKE_PHOTO);
    }

    public void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, TokePhotpUtils.PICK_PHOTO);
    }
}

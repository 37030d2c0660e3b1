package com.dorbedor.app.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Starts the camera (request code 1) or the album (request code 2) for a photo. The camera writes
 * into a new gallery entry, photoUri, which the screen then reads back by its DATA column.
 */
public class TokePhotpUtils {

    public static final int TAKE_PHOTO = 1;
    public static final int PICK_PHOTO = 2;

    public Uri photoUri;
    private final Activity activity;

    public TokePhotpUtils(Activity activity) {
        this.activity = activity;
    }

    public void takePhoto() {
        photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        activity.startActivityForResult(intent, TAKE_PHOTO);
    }

    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, PICK_PHOTO);
    }
}

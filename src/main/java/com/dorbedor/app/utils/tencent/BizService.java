package com.dorbedor.app.utils.tencent;

import android.content.Context;

import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.UploadTask;

/**
 * The photo upload service of the identity and qualification screens: one UploadManager for
 * photos, made by init, and the signature the photo tasks carry.
 */
public class BizService {

    public static String PHOTO_SIGN = "";

    private static BizService instance;
    private UploadManager photoUploadManager;

    public static synchronized BizService getInstance() {
        if (instance == null) {
            instance = new BizService();
        }
        return instance;
    }

    public void init(Context context) {
        if (photoUploadManager == null) {
            photoUploadManager = new UploadManager(context.getApplicationContext(), SignUtils.APP_ID, Const.FileType.Photo, "qcloudphoto");
        }
        PHOTO_SIGN = SignUtils.mySign();
    }

    public boolean upload(UploadTask task) {
        return photoUploadManager.upload(task);
    }

    /** Sends a task that did not finish once more. */
    public boolean resume(UploadTask task) {
        return photoUploadManager.upload(task);
    }
}

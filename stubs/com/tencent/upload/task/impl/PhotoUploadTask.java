// Stand-in for Tencent upload SDK's PhotoUploadTask: a photo given as a file path or as bytes.
package com.tencent.upload.task.impl;

import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.UploadTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class PhotoUploadTask extends UploadTask {
    private final String path;
    private final byte[] data;

    public PhotoUploadTask(String path, IUploadTaskListener listener) {
        super(listener);
        this.path = path;
        this.data = null;
    }

    public PhotoUploadTask(byte[] data, IUploadTaskListener listener) {
        super(listener);
        this.path = null;
        this.data = data;
    }

    @Override
    public byte[] readData() throws IOException {
        return data != null ? data : Files.readAllBytes(new File(path).toPath());
    }

    @Override
    public String getFileName() {
        return path != null ? new File(path).getName() : "photo.jpg";
    }
}

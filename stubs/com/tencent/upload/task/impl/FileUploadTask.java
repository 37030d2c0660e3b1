// Stand-in for Tencent upload SDK's FileUploadTask: a local file sent to a path in a bucket.
package com.tencent.upload.task.impl;

import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.UploadTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUploadTask extends UploadTask {
    private final String bucket;
    private final String srcPath;
    private final String destPath;
    private final String attr;

    public FileUploadTask(String bucket, String srcPath, String destPath, String attr, IUploadTaskListener listener) {
        super(listener);
        this.bucket = bucket;
        this.srcPath = srcPath;
        this.destPath = destPath;
        this.attr = attr;
    }

    @Override
    public byte[] readData() throws IOException {
        return Files.readAllBytes(new File(srcPath).toPath());
    }

    @Override
    public String getFileName() {
        // Only the last part of destPath's name is sent; the SDK stores the file at destPath in
        // the bucket.
        return new File(destPath == null || destPath.isEmpty() ? srcPath : destPath).getName();
    }
}

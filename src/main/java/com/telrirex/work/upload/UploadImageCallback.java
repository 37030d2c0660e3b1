package com.telrirex.work.upload;

/**
 * Outcome of one image upload, reported with the file name and an opaque object.
 */
public interface UploadImageCallback {

    //上传失败
    void upLoadImageError(String fileName, Object object);

    //上传成功
    void upLoadImageSuccess(String fileName, String requestPath, Object object);
}

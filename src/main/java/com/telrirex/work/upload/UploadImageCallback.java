package com.telrirex.work.upload;

/**
 * Outcome of one image upload: the error message, or the uploaded picture's URL and file code,
 * with the caller's extra object.
 */
public interface UploadImageCallback {

    //上传失败
    void upLoadImageError(String msg, Object extra);

    //上传成功
    void upLoadImageSuccess(String url, String fileCode, Object extra);
}

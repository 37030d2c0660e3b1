/*
 * Handles the result of a gallery pick for OCR. For request codes 0, 1 and 3 it resolves the
 * picked image to a file path and uploads it through ImageUploader. On success it hands the
 * listener a javascript: call string that carries the uploaded URL. The handler is also the
 * uploader's loading view and callback, so the uploader drives the progress dialog and reports
 * back here. The request code is kept in type between handleResult and the upload callback, which
 * picks the JavaScript function from it.
 */
package com.telrirex.work.ocr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;

import com.telrirex.core.lifecycle.LoadingView;
import com.telrirex.core.utils.ToastUtils;
import com.telrirex.work.ImageUploader;
import com.telrirex.work.LocationTracker;
import com.telrirex.work.upload.UploadImageCallback;
import com.telrirex.work.util.FileUtils;
import com.telrirex.work.web.JsBridge;

import java.io.File;

public class GalleryOcrHandler extends OcrHandler implements LoadingView, UploadImageCallback {
    private Activity activity;
    private ImageUploader uploader;
    private ProgressDialog progressDialog;
    private String imagePath = "";
    private String type;

    public GalleryOcrHandler(Activity activity, String orderNo, String caseNo, String serviceCode) {
        this.activity = activity;
        progressDialog = new ProgressDialog(this.activity);
        uploader = new ImageUploader(this.activity, this, this);
    }

    @Override
    public boolean handleResult(int requestCode, Intent data) {
        if (requestCode == 0 || requestCode == 1 || requestCode == 3) {
            type = String.valueOf(requestCode);
            LocationTracker.getInstance().getLocationCallback().setEnabled(false);
            imagePath = FileUtils.getPath(activity, data.getData());
            // A null path returns false, so the result counts as not handled. A missing or
            // non-regular file still returns true, but nothing is uploaded.
            if (imagePath == null) {
                return false;
            }

            File file = new File(imagePath);
            if (file.exists() && file.isFile()) {
                uploader.uploadImageForCurrentUser(file.getName(), imagePath, false, null);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showLoadingDialog(int msg) {
        progressDialog.setMessage(activity.getString(msg));
        progressDialog.show();
    }

    /**
     * 关闭加载动画
     */
    @Override
    public void hideLoadingDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void upLoadImageSuccess(String url, String fileCode, Object extra) {
        String ocrResult = null;
        // Types 0, 1 and 3 map to ocrXingShi, ocrDriver and ocrBank; any other type leaves
        // ocrResult null and nothing is delivered. For example, type 3 with url u gives
        // javascript:ocrBank('u').
        if ("1".equals(type)) {
            ocrResult = "javascript:ocrDriver('" + url + "')";
        } else if ("0".equals(type)) {
            ocrResult = "javascript:ocrXingShi('" + url + "')";
        } else if ("3".equals(type)) {
            ocrResult = "javascript:ocrBank('" + url + "')";
        }

        if (listener != null && !TextUtils.isEmpty(ocrResult)) {
            listener.onResult(ocrResult);
        }
    }

    @Override
    public void upLoadImageError(String msg, Object extra) {
        ToastUtils.show(msg);
    }

    @Override
    public void recognize(String type, JsBridge.JsCallback jsCallback) { }
}

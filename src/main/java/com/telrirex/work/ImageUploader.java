/*
 * Uploads one local image to the media endpoint, optionally compressing it first, and reports the
 * outcome to an UploadImageCallback together with the caller's payload. uploadImage shows the
 * loading dialog, then either hands the file to Luban or calls postImage directly. postImage sends
 * the file through OkHttpUtils and parses the JSON reply. The dialog is hidden in each network
 * callback, and every listener call is posted through mainHandler so it runs on the uploader's
 * looper rather than on OkHttp's callback thread.
 */
package com.telrirex.work;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.net.OkHttpUtils;
import com.telrirex.core.lifecycle.LoadingView;
import com.telrirex.work.upload.UploadImageCallback;
import com.telrirex.work.util.ApiUrls;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ImageUploader {
  private String tag = ImageUploader.class.getSimpleName();
  private LoadingView loadingView;
  private Context context;
  private UploadImageCallback uploadListener;
  /**
   * Handler() with no argument binds to the looper of the thread that constructs this object, so
   * listener calls are delivered on that thread.
   */
  private Handler mainHandler = new Handler();

  public ImageUploader(Context context, LoadingView loadingView, UploadImageCallback uploadListener) {
    this.context = context;
    this.loadingView = loadingView;
    this.uploadListener = uploadListener;
  }

  /**
   * Takes the token and user id from the static fields of BaseApplication, which WorkLauncher
   * fills after a successful authorization.
   */
  public void uploadImageForCurrentUser(final String fileName, final String filePath, final Boolean isCompress, final Object payload) {
    uploadImage(BaseApplication.token, BaseApplication.USERID, fileName, filePath, isCompress, payload);
  }

  public void uploadImage(final String token, final String userId, final String fileName, final String filePath, final Boolean isCompress, final Object payload) {
    loadingView.showLoadingDialog(R.string.uploading);
    if (isCompress) {
      // Luban runs asynchronously. On success it posts the first compressed file's path; on a
      // compression error it posts the original filePath, so a failed compression never stops the
      // upload.
      Luban.with(context).load(new File(filePath))
        .setCompressListener(new OnCompressListener() {
          @Override
          public void onStart() {

          }
          @Override
          public void onSuccess(List<LocalMedia> compressFiles) {
            postImage(token, userId, fileName, compressFiles.get(0).getCompressPath(), payload);
          }

          @Override
          public void onError(Throwable e) {
            postImage(token, userId, fileName, filePath, payload);
          }
        }).launch();
    } else {
      postImage(token, userId, fileName, filePath, payload);
    }
  }

  private void postImage(String token, String userId, String fileName, String filePath, Object payload) {
    // "filecontent" is the form field name of the file part. The Callback methods below run on an
    // OkHttp thread, not the main thread.
    OkHttpUtils.postImage(token, userId, ApiUrls.getApiHost() + "media/upload/YOUR_MEDIA_APP_KEY/", tag, "filecontent", fileName, new File(filePath), new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        loadingView.hideLoadingDialog();
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            uploadListener.upLoadImageError("图片上传失败,请稍后再试", payload);
          }
        });
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        loadingView.hideLoadingDialog();
        // An empty body is handled the same way as a failed isSuccessful() check: an error is reported
        // with the status code appended.
        String result = response.body() != null ? response.body().string() : "";
        if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              uploadListener.upLoadImageError("图片上传失败：" + response.code(), payload);
            }
          });
        } else {
          final JSONObject resJson;
          // Parsing happens only for a successful, non-empty body. A body that is not valid JSON
          // reports the same status-code error as an HTTP failure.
          try {
            resJson = JSON.parseObject(result);
          } catch (RuntimeException e) {
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                uploadListener.upLoadImageError("图片上传失败：" + response.code(), payload);
              }
            });
            return;
          }
          int code = resJson.getIntValue("code");
          String message = resJson.getString("message");
          // A code of 0 is the server's success signal: accessUrl and picId are read from the data
          // object and handed back with the payload. Any other code reports the server's message,
          // or a fixed text when the message is empty.
          if (code == 0) {
            JSONObject data = resJson.getJSONObject("data");
            final String accessUrl = data.getString("accessUrl");
            final String picId = data.getString("picId");
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                uploadListener.upLoadImageSuccess(accessUrl, picId, payload);
              }
            });
          } else {
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                uploadListener.upLoadImageError(TextUtils.isEmpty(message) ? "图片上传失败：msg empty" : message, payload);
              }
            });
          }
        }
      }
    });
  }
}

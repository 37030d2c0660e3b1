/*
 * Starts a part-time work task for a third-party user. It configures the API host and channel,
 * asks for location and storage permissions, exchanges the caller's token for a session, loads the
 * task and opens it in PageWebViewActivity. The steps form a chain: startWorkWithPermissions, then
 * verifyThirdUserToken, then openWorkPage on success. One LoadingDialog, created in
 * verifyThirdUserToken, is passed along the chain and dismissed at whichever step ends it.
 * initServer or initSdk must run first, because the request URLs and the channel are read from
 * ConfigHelper.
 */
package com.telrirex.work;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telrirex.core.BaseApplication;
import com.telrirex.core.config.ConfigHelper;
import com.telrirex.core.config.ConfigKey;
import com.telrirex.core.database.LiteValueStore;
import com.telrirex.core.loading.LoadingDialog;
import com.telrirex.core.net.APIResult;
import com.telrirex.core.net.RxData;
import com.telrirex.core.net.utils.GsonUtils;
import com.telrirex.core.permissions.PermissionRequest;
import com.telrirex.core.utils.Logger;
import com.telrirex.core.utils.ToastUtils;
import com.telrirex.work.model.AuthRequestModel;
import com.telrirex.work.model.AuthResultModel;
import com.telrirex.work.model.SdkTaskResultModel;
import com.telrirex.work.util.ApiUrls;
import com.telrirex.work.util.PermissionHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.litepal.LitePal;

/**
 * 接单项目,启动器类
 */
public class WorkLauncher {
  /**
   * Picks one of two fixed hosts by the flag and passes it to initSdk, where appKey is stored as
   * the channel.
   */
  public static void initServer(Context context, String appKey, boolean useTestServer) {
    String url = "";
    if (useTestServer) {
      url = "http://203.0.113.10:30019/";
    } else {
      url = "https://app.example/";
    }
    initSdk(context, appKey, url);
  }

  public static void initSdk(Context context, String appKey, String url) {
    // LitePal and ConfigHelper both receive the application context, so the context passed in is
    // not the one they keep.
    LitePal.initialize(context.getApplicationContext());
    ConfigHelper
        .init(context.getApplicationContext())
        .setApiHost(url)
        .setChannel(appKey)
        .setConfigReady();
  }

  public static void startWorkWithPermissions(final Activity activity, final String token, final String thirdUserId, final String taskId) {

    // Requests the two location and the two storage permissions together, and a single Boolean
    // result decides the next step.
    new PermissionRequest(activity)
      .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
      .subscribe(new Observer<Boolean>() {
        @Override
        public void onNext(Boolean result) {
          onPermissionResult(result);
        }

        public void onPermissionResult(Boolean result) {
          // True continues to token verification. False shows the settings dialog naming the
          // location group and ends the chain.
          if (result) {
            verifyThirdUserToken(activity, token, thirdUserId, taskId);
          } else {
            PermissionHelper.showPermissionDialog(activity, "定位等");
          }
        }

        @Override
        public void onError(Throwable e) {
          ToastUtils.showLong("完成作业需要位置、存储权限，请先在设置中允许相关权限！");
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onComplete() {

        }
      });
  }

  public static void verifyThirdUserToken(final Context context, final String token, final String thirdUserId, final String taskId) {
    final LoadingDialog loading = new LoadingDialog(context, "");
    // The dialog stays up across both network calls. It is dismissed here on failure, or by
    // openWorkPage otherwise.
    loading.showLoading("", LoadingDialog.DEFAULT_TIMEOUT);
    String url = ApiUrls.getWorkApiUrl() + "order/parttime/checkThirdUserToken.jhtml";
    AuthRequestModel authRequestModel = new AuthRequestModel();
    authRequestModel.token = token;
    authRequestModel.thirdUserId = thirdUserId;
    // The channel sent is the appKey that initSdk stored.
    authRequestModel.channel = ConfigHelper.get(ConfigKey.CHANNEL);
    // Subscribes on Schedulers.io() and observes on the main thread, so the toasts, the dialog
    // calls and startActivity run on the UI thread.
    RxData.excute(url, GsonUtils.toJson(authRequestModel), AuthResultModel.class)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer<APIResult<AuthResultModel>>() {
        @Override
        public void onNext(final APIResult<AuthResultModel> t) {
          onAuthResult(t);
        }

        public void onAuthResult(APIResult<AuthResultModel> authResult) {
          // On success the returned token and user id replace the static values in
          // BaseApplication, which ImageUploader.uploadImageForCurrentUser reads later.
          if (authResult.isSuccess) {
            BaseApplication.token = authResult.result.token;
            BaseApplication.USERID = authResult.result.userId;
            /* 获取工单详情 */
            openWorkPage(context, taskId, loading);
          } else {
            ToastUtils.show("授权失败，" + authResult.message);
            loading.dismiss();
          }
        }

        @Override
        public void onError(Throwable e) {
          ToastUtils.show("授权失败");
          loading.dismiss();
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onComplete() {

        }
      });
  }

  private static void openWorkPage(final Context context, final String taskId, final LoadingDialog loading) {
    // The JSON body is built by string concatenation; for example, taskId 42 gives
    // {"taskId":"42"}.
    RxData.excute(
      ApiUrls.getWorkApiUrl() + "order/parttime/parttimeWorkData.jhtml",
      "{\"taskId\":\"" + taskId + "\"}",
      SdkTaskResultModel.class)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer<APIResult<SdkTaskResultModel>>() {
        @Override
        public void onNext(final APIResult<SdkTaskResultModel> t) {
          onTaskResult(t);
        }

        public void onTaskResult(final APIResult<SdkTaskResultModel> newTask) {
          if (newTask.isSuccess) {
            // Stored under the plain keys that WorkState reads for the photo watermark. WorkState's
            // cached values are cleared, so the watermark reads these writes.
            LiteValueStore.putValue("USER_NAME", newTask.result.userName);
            LiteValueStore.putValue("SHORT_NAME", newTask.result.shortName);
            LiteValueStore.putValue("PHONE_KEY", newTask.result.mobile);
            WorkState.cachedUserName = WorkState.cachedShortName = WorkState.cachedPhone = null;
            Logger.debug("xxx" , newTask.result.userName);
            // The page receives the order number, case number and page URL from the task result.
            // The dialog is dismissed only after startActivity is called.
            Intent intent = new Intent(context, PageWebViewActivity.class);
            intent.putExtra("orderNo", newTask.result.orderNo);
            intent.putExtra("caseNo", newTask.result.caseNo);
            intent.putExtra("url", newTask.result.h5Url);
            context.startActivity(intent);
            loading.dismiss();
          } else {
            ToastUtils.show(newTask.message);
            loading.dismiss();
          }
        }

        @Override
        public void onError(Throwable e) {
          ToastUtils.show("失败");
          loading.dismiss();
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onComplete() {

        }
      });
  }
}

/*
 * Checks a server for the newest Android release, compares it with the installed versionName, and
 * offers a forced or optional update popup. Constructing the object starts the request at once.
 * The xUtils callback parses the reply into versionInfo and calls initVersion, which posts a
 * message to mHandler that picks the dialog type. Accepting the dialog shows a progress dialog and
 * runs DownloadApkTask off the UI thread. Its result comes back through mHandler, which checks the
 * downloaded package's name and signature before launching the installer. Shared fields
 * (versionInfo, downloadUrl, mPb, apkFile) are written in one step and read in the next, so these
 * steps must run in this order.
 */
package com.dorbedor.app.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import com.dorbedor.app.R;
import com.dorbedor.app.model.VersionInfo;
import com.dorbedor.app.model.VersionResponseModel;
import com.dorbedor.app.popups.MyVersionUpdatePopup;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 版本更新相关
 */
public class VersionUpdateInfo {

    private PackageManager pm;

    private String version;

    private String downloadUrl;

    /**
     * Message codes for mHandler's what field; each case in handleMessage matches one value, so
     * the five must stay distinct.
     */
    public final int SUCCESS_DOWNLOAD_APK = 0;

    public final int ERROR_DOWNLOAD_APK = 1;

    public final int OPEN_DOWNLOAD_APK = 2;

    public final int OPEN_DOWNLOAD_APK_TRUE = 3;

    public final int OPEN_DOWNLOAD_APK_FALSE = 4;

    private Context context;

    private View parent;

    private MyVersionUpdatePopup promp;

    /**
     * Only affects the up-to-date case: when true a toast confirms the app is current, when false
     * the check ends silently. Failure toasts show either way.
     */
    private Boolean isShow = true;
    /**
     * Created only when the user accepts the update. The download thread uses it and the handler
     * dismisses it, so both paths assume the accept button was pressed first.
     */
    private ProgressDialog mPb;

    private String update_content;

    /**
     * Written by the download thread and read on the handler thread after SUCCESS_DOWNLOAD_APK
     * arrives; stays null if the download threw before assignment.
     */
    private File apkFile;

    private VersionInfo versionInfo;

    public VersionUpdateInfo(Context context, View parent, Boolean isShow) {
        this.context = context;
        this.parent = parent;
        this.isShow = isShow;
        promp = new MyVersionUpdatePopup(context, parent);
        // The request starts here, after the popup exists; mHandler is a field initializer, so it
        // is ready before any callback, because initializers run before the constructor body.
        CheckVersionTask();
    }

    // 获取最新版本信息
    private void CheckVersionTask() {
        String url = PathConfigUtils.ctAppOtherUrl + "queryVersionInfo/android";
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        x.http().get(params,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException e) {

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastUtil.showToast(context, "获取版本信息失败");
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String result) {

                        Log.e("result", result + "==");
                        VersionResponseModel responseModel = JSONUtils.fromJson(result, new TypeToken<VersionResponseModel>() {
                        });

                        // A reply that fails to parse or has any code other than "success" gets
                        // the same toast as a network error.
                        if (responseModel != null && "success".equals(responseModel.getCode())) {
                            versionInfo = responseModel.getVersionInfo();
                            initVersion();
                        } else {
                            ToastUtil.showToast(context, "获取版本信息失败");
                        }
                    }

                });
    }

    private void initVersion() {
        version = versionInfo.getVersionCode();
        downloadUrl = versionInfo.getVersionUrl();
        update_content = versionInfo.getVersionContent();

        String currentVersion = getVersion();
        // Any string difference, newer or older, leads to a popup. Example: installed 1.2.3,
        // server 1.2.0 ends with "0", so forced; server 1.3.1 has minor 3 > 2, so forced; server
        // 1.2.5 has equal major and minor, so optional.
        if (!version.equals(currentVersion)) {
            if (version.endsWith("0")) {
                mHandler.sendEmptyMessage(OPEN_DOWNLOAD_APK_TRUE);
            } else {
                // Forced when the server's second or first dotted number is larger than the
                // installed one; a change only after the second dot gives the optional dialog.
                if (getVersionNum(currentVersion, 2) < getVersionNum(version, 2)
                        || getVersionNum(currentVersion, 1) < getVersionNum(version, 1)) {
                    // 强制更新
                    mHandler.sendEmptyMessage(OPEN_DOWNLOAD_APK_TRUE);
                } else {
                    mHandler.sendEmptyMessage(OPEN_DOWNLOAD_APK_FALSE);
                }

            }
            mHandler.sendEmptyMessage(OPEN_DOWNLOAD_APK);

        } else if (isShow) {
            ToastUtil.showToast(context, "当前版本已是最新版本！");
        }
    }

    /**
     * Returns the installed versionName, or null if the package lookup throws.
     */
    private String getVersion() {
        String version = null;
        try {
            pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                    0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /*
     * 弹出更新框
     * param isForce 是否开启强制更新
     */
    protected void showUpdateDialog(Boolean isForce) {
        // The popup is shown first, then its text and listeners are set; the listeners are
        // replaced on every call, so one popup instance is reused.
        promp.showAsDropDown(parent, isForce);
        promp.tv_content.setText(update_content);
        promp.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promp.dismiss();
            }
        });
        promp.btn_ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                promp.dismiss();
                // Not cancelable, so the progress view stays up while the worker thread downloads.
                // The number format is blanked only on API 11 and later.
                mPb = new ProgressDialog(context);
                mPb.setCancelable(false);
                mPb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    mPb.setProgressNumberFormat("");
                mPb.setMessage(context.getResources()
                        .getString(R.string.download_apk));
                mPb.show();
                // The download runs on a worker via ThreadUtils; its outcome returns only as a
                // message to mHandler.
                ThreadUtils.execute(new DownloadApkTask());
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_DOWNLOAD_APK:
                    mPb.dismiss();
                    // Install goes ahead only if a file was produced and it matches this app's
                    // package name and signing certificates; otherwise it reports a failed
                    // download.
                    if (apkFile != null && hasInstalledSignature(apkFile)) {
                        installApk();
                    } else {
                        ToastUtil.showToastRes(context, R.string.download_apk_fail);
                    }
                    break;
                case ERROR_DOWNLOAD_APK:
                    mPb.dismiss();
                    ToastUtil.showToastRes(context, R.string.download_apk_fail);
                    break;
                case OPEN_DOWNLOAD_APK:
                    break;
                case OPEN_DOWNLOAD_APK_TRUE:
                    // 强制更新
                    showUpdateDialog(true);
                    break;
                case OPEN_DOWNLOAD_APK_FALSE:
                    // 非强制更新
                    showUpdateDialog(false);
                    break;

            }
        }
    };

    // 下载APK
    private final class DownloadApkTask implements Runnable {

        @Override
        public void run() {
            // Without mounted external storage no download is tried and the error message is sent
            // directly.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                try {
                    Log.e("downLoadURL", downloadUrl);
                    // Both the success and exception paths send a message, so the progress dialog
                    // is dismissed in every outcome.
                    apkFile = FileDownloader.downloadFile(downloadUrl, mPb);
                    Message msg = new Message();
                    msg.what = SUCCESS_DOWNLOAD_APK;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = ERROR_DOWNLOAD_APK;
                    mHandler.sendMessage(msg);
                }
            } else {
                mHandler.sendEmptyMessage(ERROR_DOWNLOAD_APK);
            }

        }

    }

    // 校验安装包与当前应用的包名和签名一致
    private boolean hasInstalledSignature(File file) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo archiveInfo = manager.getPackageArchiveInfo(file.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            // Rejects an archive that can't be read, that carries no signatures, or that is built
            // for another package name.
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !context.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = manager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Arrays.equals compares signatures one by one in order, so count and order must
            // match. Any exception above counts as a mismatch.
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 安装apk
    private void installApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intentN = new Intent();
            intentN.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentN.setAction(Intent.ACTION_VIEW);

            Uri uriForFile = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", apkFile);
            intentN.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentN.setDataAndType(uriForFile, context.getContentResolver().getType(uriForFile));
            context.startActivity(intentN);
        } else {
            Uri uri = Uri.fromFile(apkFile);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Calls exit on the application instance right after the installer activity is started.
        DorbedorApplication.getInstance().exit();
    }

    /**
     * 获取版本号 1.2.2
     */
    private int getVersionNum(String version, int num) {
        // Returns 1 for an unsupported num. Example with "1.2.3": num 1 gives 1, num 2 gives 2,
        // num 3 takes substring(4,5) = "3", which finds the third part only when the first two
        // parts are single digits.
        int r = 1;
        switch (num) {
            case 1:
                r = Integer.parseInt(version.split("\\.")[0]);
                break;
            case 2:
                r = Integer.parseInt(version.split("\\.")[1]);
                break;
            case 3:
                r = Integer.parseInt(version.substring(4, 5));
                break;
            default:
                break;
        }
        return r;
    }
}

/*
 * Checks the server for a newer version and can download and install it. Construction starts the
 * check at once: the request runs on an io thread and returns on the main thread.
 * handleVersionResult then compares versions and posts a message for handler to open the update
 * popup. Confirming the popup runs DownloadTask on a worker thread, and its result message returns
 * to handler. handler installs the APK only if its package name and signatures match the installed
 * app, then exits the app.
 */
package com.dorbedor.app.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.dorbedor.app.R;
import com.dorbedor.app.model.VersionResponseModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.popup.VersionUpdatePopup;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 版本更新
 * 
 */
public class VersionUpdater {
    /**
     * These are the message codes handled by handler: 0 and 1 report the download result, and 2
     * and 3 ask for the forced or optional popup.
     */
    public final int MSG_DOWNLOAD_DONE = 0;
    public final int MSG_DOWNLOAD_FAIL = 1;
    public final int MSG_UPDATE_MUST = 2;
    public final int MSG_UPDATE_OPTIONAL = 3;
    /**
     * Unboxed in handleVersionResult, so passing null to the constructor would throw there.
     */
    private Boolean isManualCheck = true;
    private String downloadUrl;
    private PackageManager packageManager;
    private AppCompatActivity activity;
    private ProgressDialog progressDialog;
    // 存放更新内容
    private String versionContent;
    // 存放最后版本号
    private String latestVersionCode;
    // 更新弹窗
    private VersionUpdatePopup updateDialog;
    private View anchorView;
    private File apkFile;
    private VersionResponseModel.VersionInfoEntity versionInfo;
    private UpdateListener updateListener;

    /**
     * @param activity
     * @param anchorView 根节点视图
     * @param isManualCheck    是否手动检查版本更新
     */
    public VersionUpdater(AppCompatActivity activity, View anchorView, Boolean isManualCheck) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.isManualCheck = isManualCheck;
        updateDialog = new VersionUpdatePopup(activity, anchorView);
        checkVersion();
    }

    /**
     * A call made right after the constructor on the main thread still comes before the result.
     * That result is delivered on the main thread, in a later pass.
     */
    public VersionUpdater setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    /**
     * 检测版本
     */
    private void checkVersion() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "android");
        // Sends the versionName string under the versionCode key; it is null if the package lookup
        // failed.
        params.put("versionCode", getVersionName());
        ApiRequest.requestMapped(params, "appNoticeService.queryVersionInfo", VersionResponseModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<VersionResponseModel>>() {
                    @Override
                    public void call(Result<VersionResponseModel> result) {
                        // A success with no data only shows a toast and the listener is not told.
                        // A failed request shows the server message and reports "2".
                        if (result.success) {
                            if (result.data != null) {
                                versionInfo = result.data.versionInfo;
                                handleVersionResult();
                            } else {
                                ToastUtil.showDefaultToast(activity, "获取版本信息失败");
                            }
                        } else {
                            ToastUtil.showDefaultToast(activity, result.message);
                            if (updateListener != null)
                                updateListener.getIsNeedUpdate("2");
                        }
                    }
                });
    }

    /**
     * 版本检测返回值处理
     *
     */
    private void handleVersionResult() {
        latestVersionCode = versionInfo.getVersionCode();
        downloadUrl = versionInfo.getVersionUrl();
        versionContent = versionInfo.getVersionContent();

        // Any difference counts as an update, whichever side is newer. Server "2.1.0" against
        // local "2.0.9" prompts an update, and so would the reverse. A null server version code
        // throws at the comparison below.
        String _versionName = getVersionName();
        // 判断新旧版本
        if (!latestVersionCode.equals(_versionName)) {
            // 强制更新
            if (versionInfo.getIsMustUpdate().equals("1")) {
                // This branch is taken only when getIsMustUpdate() equals "1"; the listener hears
                // "1" here, "0" for an optional update and "2" for no update.
                if (updateListener != null)
                    updateListener.getIsNeedUpdate("1");

                // The popup is opened through handler, on a later pass of the thread that built
                // this object.
                handler.sendEmptyMessage(MSG_UPDATE_MUST);
            } else {
                // 非强制更新
                if (updateListener != null)
                    updateListener.getIsNeedUpdate("0");

                handler.sendEmptyMessage(MSG_UPDATE_OPTIONAL);
            }
        } else {
            // 如果是手动检查 弹出提示
            if (isManualCheck) {
                // A manual check only shows a toast; the listener is told "2" for automatic checks
                // alone.
                ToastUtil.showDefaultToast(activity, "当前版本已是最新版本！");
            } else {
                if (updateListener != null)
                    updateListener.getIsNeedUpdate("2");
            }
        }
    }

    /**
     * 获取当前版本号
     */
    private String getVersionName() {
        // 获取packagemanager的实例
        String versionName = null;
        // Also stores packageManager in the field; any failure is printed and null is returned.
        try {
            packageManager = activity.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 显示是否更新dialog
     */
    protected void showUpdateDialog(Boolean isForceUpdate) {
        // Listeners are set anew on every call, replacing earlier ones on the same popup.
        updateDialog.show(anchorView, isForceUpdate);
        updateDialog.contentText.setText(versionContent);

        updateDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                if (updateListener != null)
                    updateListener.clickCancel();
            }
        });

        updateDialog.okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                updateDialog.dismiss();
                // A fresh dialog is made on each click and cannot be cancelled, so it stays until
                // handler dismisses it on success or failure.
                progressDialog = new ProgressDialog(activity);
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Sets the count text to empty, so only the percentage shows.
                    progressDialog.setProgressNumberFormat("");
                }
                progressDialog.setMessage(activity.getResources().getString(R.string.download_apk));
                progressDialog.show();
                // The download runs off the main thread; its result comes back only through
                // handler messages.
                ThreadUtils.execute(new DownloadTask());
            }
        });
    }

    /**
     * 下载线程
     */
    private final class DownloadTask implements Runnable {
        @Override
        public void run() {
            String sdcardState = Environment.getExternalStorageState();
            // FileDownloader writes to external storage, so without mounted media the task reports
            // failure at once.
            if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
                try {
                    Log.e("downLoadURL", downloadUrl);
                    // apkFile is set before the done message is sent, so handler reads the new
                    // file.
                    apkFile = FileDownloader.downloadFile(downloadUrl, progressDialog);
                    Message msg = new Message();
                    msg.what = MSG_DOWNLOAD_DONE;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg2 = new Message();
                    msg2.what = MSG_DOWNLOAD_FAIL;
                    handler.sendMessage(msg2);
                }
            } else {
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread constructing this object. Field
     * initializers run before the constructor body, so it exists by the time checkVersion starts.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 下载完成
                case MSG_DOWNLOAD_DONE:
                    // progressDialog is the one created by the OK click, so both download messages
                    // assume a download was started.
                    progressDialog.dismiss();
                    // An APK with a different package name or signature set is not installed; the
                    // failure toast is shown instead.
                    if (matchesInstalledSignature(apkFile)) {
                        installApk();
                    } else {
                        ToastUtil.showToastRes(activity, R.string.download_apk_fail);
                    }
                    break;
                // 下载失败
                case MSG_DOWNLOAD_FAIL:
                    progressDialog.dismiss();
                    ToastUtil.showToastRes(activity, R.string.download_apk_fail);
                    break;
                // 检测到新版本 强制更新
                case MSG_UPDATE_MUST:
                    showUpdateDialog(true);
                    break;
                // 检测到新版本 非强制更新
                case MSG_UPDATE_OPTIONAL:
                    showUpdateDialog(false);
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * 校验APK的包名和签名与当前应用一致
     */
    private boolean matchesInstalledSignature(File file) {
        // Reads the archive's signatures without installing it. Returns false when the archive
        // cannot be parsed, has no signatures or names a different package, and on any exception.
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !activity.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null) {
                return false;
            }
            // Signatures are compared as sets, so order and duplicates do not matter. Archive {A,
            // B} against installed {A} gives false; {A} against {A} gives true.
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 安装APK文件
     */
    private void installApk() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            installApkAboveO();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installApkWithProvider();
        } else {
            Uri uri = Uri.fromFile(apkFile);
            // 通过Intent安装APK文件
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        // exit runs right after the installer is launched, whichever branch was taken.
        DorbedorApplication.getInstance().exit();
    }

    private void installApkAboveO() {
        installApkWithProvider();
    }

    private void installApkWithProvider() {
        Intent install = new Intent();
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        // The authority, package name plus ".fileprovider", must match a FileProvider declared for
        // the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", apkFile);
        // Lets the installer read the content URI.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(uri, activity.getContentResolver().getType(uri));
        activity.startActivity(install);
    }

    public interface UpdateListener {
        void clickCancel();

        /**
         * State codes are "1" for a forced update, "0" for an optional one, and "2" for no update
         * or a failed check.
         */
        void getIsNeedUpdate(String state);
    }

}

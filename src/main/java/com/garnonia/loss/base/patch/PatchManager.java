/*
 * Drives hot updates: it queues the previously saved patch for loading, then asks the server for a
 * newer one and offers its download in a dialog. The startup load and any confirmed download are
 * PatchExecutor tasks on one single-thread executor, so they run in submission order. Saved file
 * name, hash, version and the last refused file name all live in the patch shared preferences.
 */
package com.garnonia.loss.base.patch;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.meituan.robust.PatchExecutor;
import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.LossParams;
import com.garnonia.loss.base.bean.request.PatchBean;
import com.garnonia.loss.base.bean.response.PatchResponse;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.mvpbase.LossParamsModel;
import com.garnonia.loss.base.utils.SignedHttpHelper;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 热更新管理类
 */

public class PatchManager extends LossParamsModel {

    /**
     * Returns at once when PatchCallback.patchApplied is set. The saved patch is queued before the
     * server check, so it still loads when the check stops for lack of loss params.
     */
    public static void checkPatchUpdate(final Context context) {
        if (PatchCallback.patchApplied) return;
        final ExecutorService executor = Executors.newFixedThreadPool(1);
        String patchFile = context.getSharedPreferences("patch", Context.MODE_PRIVATE).getString("patchfile", "");
        String hash = context.getSharedPreferences("patch", Context.MODE_PRIVATE).getString("", "");
        String lastversion = context.getSharedPreferences("patch", Context.MODE_PRIVATE).getString("version", "0");
        if (!TextUtils.isEmpty(patchFile)) {
            executor.execute(new PatchExecutor(context, new PatchFetcher(true, patchFile, hash),
                    new PatchCallback(context)));
        }
        //若之前的补丁文件与当前版本号不一致，补丁版本号置为0
        if (!TextUtils.isEmpty(patchFile) && patchFile.split("_").length == 4 && !"1.5.9".equals(patchFile.split("_")[2])) {
            lastversion = "0";
        }

        PatchBean patchBean = new PatchBean();
        patchBean.setAppType("01");
        patchBean.setBranchNo(lastversion);
        patchBean.setVersionNo("1.5.9");
        LossParams lossParams = Loss.getLossParams();
        if (lossParams == null) return;
        // Only a non-null response with a non-empty download URL opens the dialog; the other
        // overrides just defer to the base callback.
        CallBackOnMain<PatchResponse> callback = new CallBackOnMain<PatchResponse>(context) {
            @Override
            public void onResponse(int code, String businessId, PatchResponse patchResponse) {
                if (patchResponse != null && !TextUtils.isEmpty(patchResponse.getDownlaodUrl())) {
                    showUpdateDialog(context, patchResponse.getFileName(), patchResponse.getMd5Str(), patchResponse.getDownlaodUrl(), executor);
                }
            }


            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
            }

            @Override
            public void onResponse(String str) {
                super.onResponse(str);
            }

        };
        SignedHttpHelper.post(lossParams.getInsuranceCompanyNo(), lossParams.getPrivateKey(), lossParams.getPublicKey(), "EsgApi/hotUpdateAction/getUpdateInfo", patchBean, callback.getReal());
    }

    /**
     * Skips the offer when this exact file name was refused. Only the latest refusal is stored, so
     * refusing a second name makes the first offerable again. A null file name throws here, and
     * the catch swallows it, so no dialog appears.
     */
    private static void showUpdateDialog(final Context context, final String fileName, final String md5, final String
            downlaodUrl, final ExecutorService executor) {
        try {
            if (fileName.equals(getRefusedVersion(context))) {
                return;
            }
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            builder.setMessage(R.string.patch_down_msg);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveRefusedVersion(context, fileName);
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The download runs on the executor shared with the startup load, and the
                    // dialog is handed to PatchCallback rather than dismissed here.
                    PatchExecutor task = new PatchExecutor(context, new PatchFetcher(false, fileName, md5, downlaodUrl),
                            new PatchCallback(context, dialog));
                    executor.execute(task);
                }
            });
            android.support.v7.app.AlertDialog alert = builder.create();
            // Touching outside the dialog does not dismiss it.
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 计算文件md5
     */
    public static String computeMd5(File file) {
        // Streams the file through a MessageDigest in 1024-byte chunks, then hex-encodes the
        // digest. Any exception along the way returns an empty string.
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int numRead = 0;
            while ((numRead = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, numRead);
            }
            byte[] temp = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte byt : temp) {
                // Masking maps the signed byte to 0–255, so byte -1 becomes 255 and prints as ff
                // instead of ffffffff.
                String hex = Integer.toHexString(byt & 0xFF);
                if (hex.length() == 1) {
                    hex = "" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Each save uses apply(), which updates the in-memory preferences at once and writes to disk
     * in the background.
     */
    public static void saveHash(Context context, String patchHash) {
        context.getSharedPreferences("patch", Context.MODE_PRIVATE).edit().putString("", patchHash).apply();
    }

    public static void savePatchFile(Context context, String patchFile) {
        context.getSharedPreferences("patch", Context.MODE_PRIVATE).edit().putString("patchfile", patchFile).apply();
    }

    public static void saveVersion(Context context, String version) {
        context.getSharedPreferences("patch", Context.MODE_PRIVATE).edit().putString("version", version).apply();
    }

    public static void saveRefusedVersion(Context context, String version) {
        context.getSharedPreferences("patch", Context.MODE_PRIVATE).edit().putString("refusev", version).apply();
    }

    public static String getRefusedVersion(Context context) {
        return context.getSharedPreferences("patch", Context.MODE_PRIVATE).getString("refusev", "");
    }
}

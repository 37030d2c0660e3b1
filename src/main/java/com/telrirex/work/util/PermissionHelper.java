/*
 * Sends the user to the system settings page for this app so they can grant permissions by hand.
 * The dialog names the missing permission, and its confirm button opens that settings page. The
 * cancel button only closes the dialog.
 */
package com.telrirex.work.util;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

public class PermissionHelper {
    private static String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * 打开 APP 的详情设置
     */
    public static void openAppSettings(Context context) {
        // The package: URI picks this app's own page on the application details screen.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // The new-task flag lets the activity start from a non-Activity context, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static AlertDialog showPermissionDialog(final Context context, String permission) {
        // The permission string is put into the message exactly as passed in, so callers should
        // pass a readable name.
        String message = "畅行助手需要您的授权才能正常运行，请点击确定，进入设置界面，然后进入权限管理，允许" + permission + "权限。";
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        PermissionHelper.openAppSettings(context);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // No action is taken; AlertDialog buttons close the dialog by themselves when
                    // clicked.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Action for 'NO' Button
                    }
                })
                .create();

        // The dialog is already visible when it is returned. The caller gets it only to keep a
        // handle, for example to dismiss it.
        dialog.show();
        return dialog;
    }
}

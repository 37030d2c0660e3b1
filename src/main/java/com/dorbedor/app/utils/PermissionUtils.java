package com.dorbedor.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * What a screen shows when a permission was refused: an alert or a tip naming the permission, both
 * leading to the app's settings page where it can be granted.
 */
public class PermissionUtils {

    /**
     * An empty name asks for the permissions in general.
     */
    public static void showPermissionAlert(final Context context, String permissionName) {
        String name = permissionName == null || permissionName.isEmpty() ? "相关" : permissionName;
        new AlertDialog.Builder(context)
                .setTitle("权限提示")
                .setMessage("缺少" + name + "权限，请点击\"去设置\"，在权限管理中允许" + name + "权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(context);
                    }
                })
                .show();
    }

    /**
     * A bar over the given view (the camera preview) with a way to the settings page.
     */
    public static void showPermissionTip(View view, final Activity activity, String permissionName) {
        Snackbar.make(view, "无法使用" + permissionName + "，请在设置中允许" + permissionName + "权限", Snackbar.LENGTH_LONG)
                .setAction("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAppSettings(activity);
                    }
                })
                .show();
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

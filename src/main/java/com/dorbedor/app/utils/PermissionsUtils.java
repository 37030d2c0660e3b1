package com.dorbedor.app.utils;

import android.content.Context;

/**
 * The same refused-permission alert as PermissionUtils, under the name some screens call.
 */
public class PermissionsUtils extends PermissionUtils {

    public static void showPermissionSettingDialog(Context context, String permissionName) {
        showPermissionAlert(context, permissionName);
    }
}

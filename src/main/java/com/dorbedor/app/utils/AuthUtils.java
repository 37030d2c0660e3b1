/*
 * Ends a user session. logout clears the saved credentials and user details, resets the session
 * fields in AppConfig, stops JPush and two services, and posts StopServiceEvent. It then closes
 * the tracked activities and opens the login screen. logoutOnExpire either runs that logout at
 * once or first shows a quit dialog, depending on AppConfig.sessionId.
 */
package com.dorbedor.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.DialogActivity;
import com.dorbedor.app.activity.login.LoginActivity;
import com.dorbedor.app.services.JpushRegistService;
import com.dorbedor.app.services.RemoteCastieService;
import com.dorbedor.app.utils.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;

public class AuthUtils {
    
    public static void logoutOnExpire(Context context) {
        // Only a null sessionId logs out at once; the empty string that AppConfig starts with
        // takes the dialog branch.
        if (AppConfig.sessionId == null) {
            logout(context, "登录过期，请重新登录");
        } else {
            Intent intent = new Intent(context, DialogActivity.class);
            // NEW_TASK lets this start from a non-activity context such as a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("contentView", R.layout.mypopup_quit);
            context.startActivity(intent);
        }
    }

    public static void logout(Context context, String toast) {
        // With no context, nothing at all is cleared.
        if (context == null)
            return;

        if (!TextUtils.isEmpty(toast)) {
            ToastUtil.showDefaultToast(context, toast);
        }
        SharedPreferences sp = context.
                getSharedPreferences("userInfo",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        cn.sharesdk.framework.ShareSDK.stopSDK(context.getApplicationContext());
        AppConfig.popupWindow = null;
        AppConfig.isOnline = false;
        AppConfig.lastLocation = null;
        AppConfig.lastLocationUploadTime = 0;
        AppConfig.oldUserId = "";
        editor.putBoolean("registAlis", false);
        JPushInterface.stopPush(context);
        context.stopService(new Intent(context, JpushRegistService.class));

        editor.putString("password", "");
        editor.putString("token", "");
        editor.putString("userId", "");
        editor.putString("SERVICESTATE", "");
        editor.putString("SERVICESTATEHY", "");
        editor.putString("isNewToken", "");
        // apply writes asynchronously; the registAlis flag set above is saved in the same batch as
        // these keys.
        editor.apply();
        UserPrefs.saveAddress("");
        UserPrefs.saveName("");
        UserPrefs.saveAvatar("");
        UserPrefs.saveEmail("");
        context.stopService(new Intent(context, RemoteCastieService.class));
        EventBus.getDefault().post(new EventMessages.StopServiceEvent());

        UserPrefs.saveFlag(true);
        UserPrefs.addHistoryItem("quit");

        Intent loginIntent = new Intent(context, LoginActivity.class);
        // 关闭所有activity
        DorbedorApplication.getInstance().killAllActivity();
        // 清除任务栈
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(loginIntent);
    }
}

/*
 * Logs the user out and returns them to the login screen. It may show a toast, then clears stored
 * credentials and service state in the userInfo preferences, resets login-related static fields in
 * CTConstants, stops push, sharing and background services, finishes all activities and opens
 * LoginActivity. disabledToken runs the same flow with a fixed expiry message.
 */
package com.dorbedor.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.dorbedor.app.activity.login.LoginActivity;
import com.dorbedor.app.services.JpushRegistService;
import com.dorbedor.app.services.RemoteCastieService;
import com.dorbedor.app.utils.sp.MyPreference;

import org.greenrobot.eventbus.EventBus;

/**
 * token失效
 *
 */
public class TokenUtils {

    private final static String SHOWMESSAGE = "登录过期，请重新登录";

    /**
     * token失效
     *
     * @param context
     */
    public static void disabledToken(Context context) {
        returnLoginActivity(context, SHOWMESSAGE);
    }

    /**
     * 回登录页面
     *
     * @param context     上下文
     * @param showMessage 会显示的错误提示
     */
    public static void returnLoginActivity(Context context,
            String showMessage) {

        // With a null context the whole call does nothing; no state is cleared.
        if (context != null) {

            if (!TextUtils.isEmpty(showMessage)) {
                ToastUtil.showToast(context, showMessage);
            }

            SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo",
                    Context.MODE_PRIVATE);
            // The edits below are collected and only written at apply(), after the static resets
            // and service stops in between.
            SharedPreferences.Editor editor = sharedPreferences.edit();

            ShareSDK.stopSDK(context.getApplicationContext());
            CTConstants.popupWindow = null;
            CTConstants.isClickIn = false;//是否点中弹出框
            CTConstants.oldLocation = null;

            CTConstants.startTime = 0;
            CTConstants.USERID = "";
            editor.putBoolean("registAlis", false);
            JPushInterface.stopPush(context);
            Intent iservice = new Intent(context, JpushRegistService.class);
            context.stopService(iservice);

            editor.putString("password", "");
            editor.putString("token", "");
            editor.putString("userId", "");
            editor.putString("SERVICESTATE","");//将手机空闲状态,手机登录状态清除
            editor.putString("SERVICESTATEHY","");//将行业手机空闲状态,手机登录状态清除

            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();

            context.stopService(new Intent(context, RemoteCastieService.class));
            // Posts StopAnyService to every EventBus subscriber of that event.
            EventBus.getDefault().post(new EventObj.StopAnyService());
            MyPreference.setLogOutByUser(true);
            MyPreference.setOpenedOrderNo("quit");

            Intent intent = new Intent(context, LoginActivity.class);
            // Existing activities are finished before LoginActivity starts. NEW_TASK is required
            // because context may not be an Activity.
            DorbedorApplication.getInstance().killAllActivity();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }

    }
}

/*
 * Registers the signed-in user's id as the push alias each time the service is started, and
 * records success in preferences.
 */
package com.dorbedor.app.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import com.dorbedor.app.utils.AppConfig;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 极光推送别名注册：把当前用户（AppConfig.oldUserId）设为推送别名，成功后记下 registAlis，
 * 启动页据此不再重复注册；退出登录时停止本服务并清除该标记。
 */
public class JpushRegistService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started and is never bound, so there is no binder.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without a user id, no alias is set and the service simply stops.
        if (!TextUtils.isEmpty(AppConfig.oldUserId)) {
            JPushInterface.setAlias(getApplicationContext(), AppConfig.oldUserId, new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                    // Only response code 0 sets the registAlis flag, so a failed attempt leaves it
                    // unset and allows a later retry.
                    if (responseCode == 0) {
                        SharedPreferences.Editor editor = getSharedPreferences("userInfo", MODE_PRIVATE).edit();
                        editor.putBoolean("registAlis", true);
                        editor.apply();
                    }
                }
            });
        }
        // stopSelf(startId) stops the service only if no newer start request has arrived, and
        // START_NOT_STICKY keeps the system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}

/*
 * xUtils request parameters that every request sends as JSON, carrying the user's token, user id,
 * origin and channel headers plus a userId parameter. Each of the three constructors first fills
 * empty static BaseApplication credentials from LiteValueStore, then adds the headers. Because
 * those static fields are shared, values loaded here are also seen by later requests, including
 * OkData.createRequest.
 */
package com.telrirex.core.net;

import android.text.TextUtils;

import com.telrirex.core.BaseApplication;
import com.telrirex.core.config.ConfigHelper;
import com.telrirex.core.config.ConfigKey;
import com.telrirex.core.database.LiteValueStore;
import com.telrirex.core.utils.Logger;

import org.xutils.http.RequestParams;
import org.xutils.http.app.ParamsBuilder;

public class MyRequestParams extends RequestParams {

    public MyRequestParams() {
        setAsJsonContent(true);
        // Must run before the addHeader calls, otherwise empty credentials would be sent on the
        // first request after a restart.
        loadStoredUserIdAndToken();// 取本地存储的用户Id和TOKEN
        addHeader("token", BaseApplication.token);
        addHeader("userId", BaseApplication.USERID);
        addHeader("appOrigin", "android");
        addHeader("originType", "APP");
        addHeader("channel", ConfigHelper.get(ConfigKey.CHANNEL));
        // Besides the header, userId also travels as a request parameter.
        addParameter("userId", BaseApplication.USERID);
    }

    public MyRequestParams(String uri) {
        super(uri);

        // Logs the target URI, which the other constructors do not.
        Logger.log("请求地址", uri + "==");
        setAsJsonContent(true);
        loadStoredUserIdAndToken();// 取本地存储的用户Id和TOKEN
        addHeader("token", BaseApplication.token);
        addHeader("userId", BaseApplication.USERID);
        addHeader("appOrigin", "android");
        addHeader("originType", "APP");
        addHeader("channel", ConfigHelper.get(ConfigKey.CHANNEL));
        addParameter("userId", BaseApplication.USERID);
    }

    public MyRequestParams(String uri, ParamsBuilder builder, String[] cachePaths, String[] signs) {
        super(uri, builder, cachePaths, signs);
        setAsJsonContent(true);
        loadStoredUserIdAndToken();// 取本地存储的用户Id和TOKEN
        addHeader("token", BaseApplication.token);
        addHeader("userId", BaseApplication.USERID);
        addHeader("appOrigin", "android");
        addHeader("originType", "APP");
        addHeader("channel", ConfigHelper.get(ConfigKey.CHANNEL));
        addParameter("userId", BaseApplication.USERID);
    }

    /**
     * 静态变量（USERID、token）为空时，从本地存储读取用户ID和token
     */
    private void loadStoredUserIdAndToken() {
        // Skips both store reads when both values are already set; otherwise only the empty one is
        // replaced.
        if (TextUtils.isEmpty(BaseApplication.USERID) || TextUtils.isEmpty(BaseApplication.token)) {
            if (TextUtils.isEmpty(BaseApplication.USERID)) {
                BaseApplication.USERID = LiteValueStore.getValue("USERID", "");
            }
            if (TextUtils.isEmpty(BaseApplication.token)) {
                BaseApplication.token = LiteValueStore.getValue("TOKEN", "");
            }
        }
    }
}

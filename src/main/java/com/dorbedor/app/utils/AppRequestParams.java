/*
 * Builds xUtils request parameters for the app's server calls. Three of the four constructors send
 * a JSON body and attach the session token, the user id and two fixed origin headers set to
 * "android", plus a userId parameter. They call ensureUserId first, so AppConfig.oldUserId is
 * loaded from UserPrefs before any header reads it.
 */
package com.dorbedor.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorbedor.app.utils.prefs.UserPrefs;

import org.xutils.http.RequestParams;
import org.xutils.http.app.ParamsBuilder;

/**
 * 应用网络请求参数。
 */
public class AppRequestParams extends RequestParams {

    /**
     * AppConfig.oldUserId is filled from UserPrefs only while it is empty.
     */
    private void ensureUserId(Context context) {
            if (TextUtils.isEmpty(AppConfig.oldUserId) && TextUtils.isEmpty(AppConfig.oldUserId)) {
                AppConfig.oldUserId = UserPrefs.getName();

            }

    }
    public AppRequestParams(Context context) {
        super();
        // Bodies are sent as JSON. Headers and the userId parameter capture AppConfig values at
        // construction, so later changes to sessionId or oldUserId do not affect params already
        // built.
        this.setAsJsonContent(true);
        ensureUserId(context);
        addHeader("token", AppConfig.sessionId);
        addHeader("userId", AppConfig.oldUserId);
        addHeader("originType", "android");
        addHeader("appOrigin", "android");
        addParameter("userId",AppConfig.oldUserId);

    }

    /**
     * Logs the URL at error level, then does the same setup as the no-argument constructor.
     */
    public AppRequestParams(Context context, String url ) {
        super(url);
       Log.e("请求地址",url+"==");
        this.setAsJsonContent(true);
        ensureUserId(context);
        addHeader("token", AppConfig.sessionId);
        addHeader("userId", AppConfig.oldUserId);
        addHeader("originType", "android");
        addHeader("appOrigin", "android");
        addParameter("userId",AppConfig.oldUserId);
    }
    /**
     * Only sets and logs the URL: no JSON mode, token, userId or origin headers are added.
     */
    public AppRequestParams(String url) {
        super(url);
        Log.e("请求地址",url+"==");
    }
    /**
     * Passes the builder, sign and cache-key arrays to the parent, then applies the same JSON and
     * header setup.
     */
    public AppRequestParams(Context context, String uri, ParamsBuilder builder, String[] signs, String[] cacheKeys) {
        super(uri, builder, signs, cacheKeys);
        this.setAsJsonContent(true);
        ensureUserId(context);
        addHeader("token", AppConfig.sessionId);
        addHeader("userId", AppConfig.oldUserId);
        addHeader("originType", "android");
        addHeader("appOrigin", "android");
        addParameter("userId",AppConfig.oldUserId);
    }

}

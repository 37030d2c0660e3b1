/*
 * Request parameters preset for this app's server. Every constructor sets JSON content and adds
 * the token, userId and appOrigin headers and a userId parameter. Each constructor first fills an
 * empty CTConstants.USERID or token from MyPreference and only then reads them. A request
 * therefore carries the stored credentials even when the statics were never set in this process.
 */
package com.dorbedor.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dorbedor.app.utils.sp.MyPreference;

import org.xutils.http.RequestParams;
import org.xutils.http.app.ParamsBuilder;

public class MyRequestParams extends RequestParams {

    SharedPreferences sharedPreferences;

    public MyRequestParams(Context context) {
        super();
        setAsJsonContent(true);
        // Must run before the headers are added, since addHeader takes the static values as they
        // are at that moment.
        getSharedPreferences(context);
        addHeader("token", CTConstants.token);
        addHeader("userId", CTConstants.USERID);
        addHeader("appOrigin", "android");
        addParameter("userId", CTConstants.USERID);

    }

    public MyRequestParams(Context context, String uriString) {
        super(uriString);
        // Only this constructor logs the URL, at error level.
        Log.e("请求地址", uriString + "==");
        setAsJsonContent(true);
        getSharedPreferences(context);
        addHeader("token", CTConstants.token);
        addHeader("userId", CTConstants.USERID);
        addHeader("appOrigin", "android");
        addParameter("userId", CTConstants.USERID);
    }

    public MyRequestParams(Context context, String uriString, ParamsBuilder builder, String[] signs, String[] cacheKeys) {
        super(uriString, builder, signs, cacheKeys);
        setAsJsonContent(true);
        getSharedPreferences(context);
        addHeader("token", CTConstants.token);
        addHeader("userId", CTConstants.USERID);
        addHeader("appOrigin", "android");
        addParameter("userId", CTConstants.USERID);

    }

    /**
     * Replaces only empty values, so a value already in CTConstants wins over the stored one.
     * Whatever MyPreference returns is used, even if it is empty.
     */
    private void getSharedPreferences(Context context) {
        if (TextUtils.isEmpty(CTConstants.USERID) || TextUtils.isEmpty(CTConstants.token)) {
            if (TextUtils.isEmpty(CTConstants.USERID)) {
                CTConstants.USERID = MyPreference.getUserid();
            }
            if (TextUtils.isEmpty(CTConstants.token)) {
                CTConstants.token = MyPreference.getToken();
            }
        }

    }


}

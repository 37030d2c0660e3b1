/*
 * Synchronous HTTP helpers that turn server replies into APIResult objects. Requests go out either
 * through the shared OkHttp client or through a signed client built from a method name and
 * parameter map. In both cases the body is normalized by parseJsonResult into a JsonResult. Status
 * 1 means success, -1 means a locally detected failure and 0 means the server reported an error.
 * The execute variants then deserialize the data string with Gson into one object or a list. The
 * calls block the calling thread until the reply arrives.
 */
package com.telrirex.core.net;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.telrirex.core.BaseApplication;
import com.telrirex.core.R;
import com.telrirex.core.config.ConfigHelper;
import com.telrirex.core.config.ConfigKey;
import com.telrirex.core.net.sdk.client.DorbedorHttpClient;
import com.telrirex.core.net.sdk.vo.CommonRequestVo;
import com.telrirex.core.net.sdk.vo.CommonResponseVo;
import com.telrirex.core.net.utils.GsonUtils;
import com.telrirex.core.net.utils.JsonUtils;
import com.telrirex.core.utils.Logger;
import com.telrirex.core.utils.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OkData {

    public static <T> APIResult<T> execute(Request request, Class<T> clazz) {
        APIResult<T> result = new APIResult<>();
        // Starts as a failure carrying APIResult's default connect-failure message, which is
        // returned unchanged whenever doRequest yields null.
        result.isSuccess = false;
        JsonResult jsonResult = doRequest(request);
        if (jsonResult == null) {
            return result;
        }
        if (jsonResult.status != 1) {
            // A body with neither code key leaves status 0 and msg null, so the message becomes
            // null here.
            result.message = jsonResult.msg;
        } else {
            T t = null;
            if (!TextUtils.isEmpty(jsonResult.data)) {
                t = GsonUtils.get(jsonResult.data, clazz);
                // Non-empty data that Gson cannot map ends the call as a failure with the default
                // message; empty data succeeds with a null result.
                if (t == null) {
                    return result;
                }
            }
            result.isSuccess = true;
            result.result = t;
        }
        return result;
    }

    public static APIResult execute(Request request) {
        APIResult<String> result = new APIResult<>();
        result.isSuccess = false;
        JsonResult jsonResult = doRequest(request);
        if (jsonResult == null) {
            return result;
        }
        if (jsonResult.status != 1) {
            result.message = jsonResult.msg;
        } else {
            String data = null;
            if (!TextUtils.isEmpty(jsonResult.data)) {
                data = jsonResult.data;
                if (data == null) {
                    return result;
                }
            }
            result.isSuccess = true;
            result.result = data;
            // Unlike the typed variant, the server message is kept on success too.
            result.message = jsonResult.msg;
        }
        return result;
    }

    public static <T> APIResult<List<T>> excute(Request request, final Class<T> clazz, Type type) {
        APIResult<List<T>> result = new APIResult<>();
        result.isSuccess = false;
        JsonResult jsonResult = doRequest(request);
        if (jsonResult == null) {
            return result;
        }
        if (jsonResult.status != 1) {
            result.message = jsonResult.msg;
        } else {
            List<T> t = null;
            if (!TextUtils.isEmpty(jsonResult.data)) {
                // A list result needs the full generic Type; the clazz argument is not used in
                // this method.
                t = GsonUtils.getList(jsonResult.data, type);
            }
            result.isSuccess = true;
            result.result = t;
        }
        return result;
    }

    public static <T> APIResult<List<T>> executeRSA(Map<String,Object> params,String method, Type type, Class<T> clazz) {
        APIResult<List<T>> result = new APIResult<>();
        result.isSuccess = false;
        // Same mapping as excute, but the reply comes from the signed client.
        JsonResult jsonResult = doRequestRSA(params,method);
        if (jsonResult == null) {
            return result;
        }
        if (jsonResult.status != 1) {
            result.message = jsonResult.msg;
        } else {
            List<T> t = null;
            if (!TextUtils.isEmpty(jsonResult.data)) {
                t = GsonUtils.getList(jsonResult.data, type);
            }
            result.isSuccess = true;
            result.result = t;
        }
        return result;
    }


    private static JsonResult doRequest(Request request) {
        try {
            // An offline device fails fast with status -1 and the connect-error text, without
            // sending anything.
            if (!NetworkUtils.isNetworkAvailable()) {
                return createJsonResult(ConfigHelper.getAppContext().getString(R.string.network_connect_error));
            }
            Response response = OkHttpUtils.getInstance().getClient().newCall(request).execute();
            if (response == null) {
                return createJsonResult(ConfigHelper.getAppContext().getString(R.string.network_timer_out));
            }
            if (!response.isSuccessful()) {
                // Closes the unread body so the connection is released before returning the error.
                if (response.body() != null) {
                    response.body().close();
                }
                return createJsonResult(ConfigHelper.getAppContext().getString(R.string.network_serve_error) + "(code:" + response.code() + ")");
            }
            String json = "";
            if (response.body() != null) {
                json = response.body().string();
            }

            // An empty body returns null, which callers turn into the default connect-failure
            // message.
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                return parseJsonResult(json);
            }
        } catch (Exception e) {
            // 连接错误
            if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof SocketException) {
                return createJsonResult(ConfigHelper.getAppContext().getString(R.string.network_timer_out));
            } else {
                return null;
            }
        }
    }

    private static JsonResult createJsonResult(String str) {
        JsonResult jsonResult = new JsonResult();
        // -1 marks a locally detected failure, distinct from 0 for a server-reported error.
        jsonResult.status = -1;
        jsonResult.msg = str;
        return jsonResult;
    }

    public static Request createRequest(String url, String json) {
        Request.Builder builder = new Request.Builder();
        builder.url(url)
                .addHeader("appOrigin", "android")
                .addHeader("originType", "APP")
                .post(RequestBody.create(OkHttpUtils.MEDIA_TYPE_JSON, json));
        // token and userId headers are added only when non-empty; channel is always added.
        if (!TextUtils.isEmpty(BaseApplication.token))
            builder.addHeader("token", BaseApplication.token);
        if (!TextUtils.isEmpty(BaseApplication.USERID))
            builder.addHeader("userId", BaseApplication.USERID);
        builder.addHeader("channel", ConfigHelper.get(ConfigKey.CHANNEL));
        return builder.build();
    }

    /**
     * Strips newlines, then returns the text as is if every char is printable ASCII (32 to 126),
     * else UTF-8 URL-encodes it: "a\nb" becomes "ab" and "é" becomes "%C3%A9"; null gives the text
     * "null".
     */
    private static String getValueEncoded(String value) {
        if (value == null) {
            return "null";
        }
        // check ASCII
        String encodedString = value.replace("\n", "");
        boolean asciiOnly = true;
        int len = encodedString.length();
        for (int i = 0; i < len; i++) {
            char c = encodedString.charAt(i);
            if (c < 32 || c >= 127) {
                asciiOnly = false;
                break;
            }
        }
        if (asciiOnly) {
            return encodedString;
        }
        try {
            return URLEncoder.encode(encodedString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedString;
    }

    /**
     * @param json 返回的json
     * @return null 内部错误
     */
    public static JsonResult parseJsonResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JsonResult jsonResult = new JsonResult();
            // 0 is kept when neither code key is present or the code is not a success value.
            jsonResult.status = 0;
            String resultCode = JsonUtils.getString(jsonObject, "resultCode", "bobo");
            String oldResultCode = JsonUtils.getString(jsonObject, "code", "bobo");
            if (!resultCode.equals("bobo")) {
                // New format: "000", "0000" and "1" are success; the token-disable and "B006"
                // broadcasts fire but still produce a status-0 result with a message.
                if ("000".equals(resultCode) || "0000".equals(resultCode) || "1".equals(resultCode)) {
                    jsonResult.status = 1;
                } else if (resultCode.equals("3333") || "B000".equals(resultCode) || "2222".equals(resultCode)) {
                    LocalBroadcastManager.getInstance(ConfigHelper.getAppContext()).sendBroadcast(new Intent("com.telrirex.disable_token"));
                } else if ("B006".equals(resultCode)) {
                    LocalBroadcastManager.getInstance(ConfigHelper.getAppContext()).sendBroadcast(new Intent("com.telrirex.ShowVerifyImg"));
                }
                // When resultMsg is missing, the message names the code, e.g. the connect-failure
                // text plus "(code:9999)".
                jsonResult.msg = JsonUtils.getString(jsonObject, "resultMsg", ConfigHelper.getAppContext().getString(R.string.connetServerFail) + "(code:" + resultCode + ")");
                // Payload comes from resultObject, and paging data from paginator, which stays
                // null when absent.
                jsonResult.data = JsonUtils.getString(jsonObject, "resultObject", "");
                jsonResult.info = JsonUtils.getString(jsonObject, "paginator", null);
            } else if (!oldResultCode.equals("bobo")) {
                // Old format: only "success" counts, although MyCommonCallback also accepts "0",
                // "1" and "0000".
                if ("success".equals(oldResultCode)) {
                    jsonResult.status = 1;
                } else if (oldResultCode.equals("3333") || "B000".equals(oldResultCode) || "2222".equals(oldResultCode)) {
                    LocalBroadcastManager.getInstance(ConfigHelper.getAppContext()).sendBroadcast(new Intent("com.telrirex.disable_token"));
                }
                jsonResult.msg = JsonUtils.getString(jsonObject, "message", ConfigHelper.getAppContext().getString(R.string.connetServerFail) + "(code:" + oldResultCode + ")");
                // Old-format replies have no payload field, so the whole JSON becomes the data
                // that Gson later maps.
                jsonResult.data = json;
            }
            return jsonResult;
        } catch (Exception e) {
            // Malformed JSON returns null.
            return null;
        }
    }

    public static <T> APIResult<T> executeRSA(Map<String,Object> params,String method, Class<T> clazz) {
        APIResult<T> result = new APIResult<>();
        result.isSuccess = false;
        JsonResult jsonResult = doRequestRSA(params,method);
        if (jsonResult == null) {
            return result;
        }
        if (jsonResult.status != 1) {
            result.message = jsonResult.msg;
        } else {
            T t = null;
            // A literal "null" payload is also treated as no data, giving success with a null
            // result.
            if (!TextUtils.isEmpty(jsonResult.data)&&!"null".equals(jsonResult.data)) {
                t = GsonUtils.get(jsonResult.data, clazz);
                if (t == null) {
                    return result;
                }
            }
            result.isSuccess = true;
            result.result = t;
        }
        return result;
    }



    private static JsonResult doRequestRSA( Map<String,Object> params,String method){
        try {
            if (!NetworkUtils.isNetworkAvailable()) {
                return createJsonResult(ConfigHelper.getAppContext().getString(R.string.network_connect_error));
            }
            // A new signed client is built on each call; none is shared between requests.
            DorbedorHttpClient client = new DorbedorHttpClient("YOUR_APP_KEY", "YOUR_RSA_PRIVATE_KEY");
            CommonRequestVo vo = new CommonRequestVo(method);
            vo.setParams(params);
            CommonResponseVo res =client.call(vo);
            if (res == null)
                return null;
            // Any code other than 200 turns the reply data into the failure message with status
            // -1.
            if (res.getCode() != 200) {
                return createJsonResult(res.getData());
            }
            String json = res.getData();
            Logger.log("doRequestRSA","okhttp"+json);
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                return parseJsonResult(json);
            }

        } catch (Exception e) {
            // Every exception, network or signing, returns null, so the caller reports the default
            // connect-failure message.
            return null;
        }
    }
}

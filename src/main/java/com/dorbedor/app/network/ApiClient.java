/*
 * Sends HTTP calls through the shared OkHttp client and turns the server's JSON envelope into a
 * Result. Plain calls build a Request with buildRequest, buildTokenRequest or buildUploadRequest,
 * send it through fetchResponse, and unpack it with execute, executeRaw or executeList. Encrypted
 * calls go through executeMapped or executeMappedList, which use fetchEncrypted: it sends an
 * AES-encrypted, RSA-wrapped and signed body, then verifies and decrypts the reply. Both paths
 * hand the plain text to parseResponse, which maps resultCode or code onto ServerResponse.code and
 * posts a LoginInvalidEvent for listed codes. Header values come from static AppConfig fields,
 * read when each request is built.
 */
package com.dorbedor.app.network;

import android.text.TextUtils;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.alibaba.fastjson.JSON;
import com.dorbedor.app.model.request.EcryptRequestModel;
import com.dorbedor.app.json.JsonOptUtils;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.OkHttpLogUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.event.LoginInvalidEvent;
import com.dorbedor.app.utils.net.NetworkUtils;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.dorbedor.app.utils.sdk.crypto.AesUtil;
import com.dorbedor.app.utils.sdk.crypto.RsaUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * HTTP请求数据最底层实现
 */

public class ApiClient {

    /**
     * Starts as a failure with an empty message, so a network error, a blank or unparseable reply,
     * or a failed conversion all return success false with no message; only a server error code
     * fills the message.
     */
    public static <T> Result<T> execute(Request request, Class<T> cls) {
        Result<T> result = new Result<>();
        result.success = false;

        ServerResponse res = fetchResponse(request);
        if (res == null) {
            return result;
        }
        if (res.code == 1) {
            Object data = null;
            // Empty data still counts as success, with data left null, so callers must allow a
            // null payload when success is true.
            if (!TextUtils.isEmpty(res.data)) {
                data = JsonUtils2.fromJson(res.data, cls);
                if (data == null) {
                    return result;
                }
            }

            result.success = true;
            result.data = (T) data;
        } else {
            result.message = res.message;
        }
        return result;
    }

    // 获取原生 【data】 字段， 特别应对 返回值是String类型的接口
    public static Result executeRaw(Request request) {
        // Works like execute except that the data string is passed on unconverted and the server
        // message is kept on success as well.
        Result<String> result = new Result<>();
        result.success = false;

        ServerResponse res = fetchResponse(request);
        if (res == null) {
            return result;
        }
        if (res.code == 1) {

            String data = null;
            if (!TextUtils.isEmpty(res.data)) {
                data = res.data;
                if (data == null) {
                    return result;
                }
            }
            result.success = true;
            result.data = data;
            result.message = res.message;
        } else {
            result.message = res.message;
        }
        return result;
    }

    /**
     * The payload is parsed with the given type rather than with cls; a null list from the parser
     * fails the call without a message.
     */
    public static <T> Result<List<T>> executeList(Request request,
                                                  Class<T> cls, Type type) {
        Result<List<T>> result = new Result<List<T>>();
        result.success = false;

        ServerResponse res = fetchResponse(request);
        if (res == null) {
            return result;
        }
        if (res.code == 1) {
            List<T> data = null;
            if (!TextUtils.isEmpty(res.data)) {
                data = JsonUtils2.fromJsonList(res.data, type);
                LogUtils.logVerbose("zhangsan   " + res.data + "   " + (data == null ? "null" : data.size()));
                if (data == null) {
                    return result;
                }
            }

            result.success = true;
            result.data = data;
        } else {
            result.message = res.message;
        }
        return result;
    }

    /**
     * Works like executeList but goes through the encrypted gateway, and a failed list conversion
     * sets a message instead of leaving it empty.
     */
    public static <T> Result<List<T>> executeMappedList(
            Map<String, Object> params, String serviceName, Type type,
            Class<T> cls) {
        Result<List<T>> result = new Result<List<T>>();
        result.success = false;

        // fetchEncrypted returns a response with code 0 and a message for decrypt, signature and
        // timeout failures, so those reach the else branch and keep their message.
        ServerResponse res = fetchEncrypted(params, serviceName);
        if (res == null) {
            return result;
        }
        if (res.code == 1) {
            List<T> data = null;
            if (!TextUtils.isEmpty(res.data)) {
                data = JsonUtils2.fromJsonList(res.data, type);
                LogUtils.logVerbose("zhangsan   " + res.data + "   " + (data == null ? "null" : data.size()));
                if (data == null) {
                    result.message = "数据转换失败";
                    return result;
                }
            }

            result.success = true;
            result.data = data;
        } else {
            result.message = res.message;
        }
        return result;
    }

    /**
     * Unlike the other execute methods, every failure here carries a message, including a null
     * response and empty data.
     */
    public static <T> Result<T> executeMapped(Map<String, Object> params,
                                              String serviceName, Class<T> cls) {
        Result<T> result = new Result<>();
        result.success = false;
        ServerResponse res = fetchEncrypted(params, serviceName);
        Object data = null;
        if (res == null) {
            result.message = "后台返回异常~";
        } else if (res.code == 1) {
            // parseResponse turns a literal "null" resultObject into "成功", so for example
            // resultObject null becomes data "成功", passes this check, and is handled at the
            // null-conversion branch below.
            if (!TextUtils.isEmpty(res.data) && !res.data.equals("null")) {
                // String targets go through the double-encoded parser, since the data field for
                // them is itself a JSON string.
                if (cls.getName().equals("java.lang.String")) {
                    data = JsonUtils2.fromDoubleEncodedJson(res.data, cls);
                } else {
                    data = JsonUtils2.fromJson(res.data, cls);
                }

                // A null conversion still counts as success when data is the "成功" marker, leaving
                // result.data null; any other unconvertible text is a failure.
                if (data == null) {
                    if (res.data.equals("成功")) {
                        result.success = true;
                    } else {
                        result.message = "数据转换失败~";
                    }
                    return result;
                }
                result.success = true;
                result.data = (T) data;
            } else {
                result.success = false;
                result.message = "后台返回数据异常~";
            }
        } else {
            result.message = res.message;
        }

        return result;
    }

    /**
     * Runs the call synchronously on the calling thread. Every exception is logged and turned into
     * null, so callers cannot tell a network failure from a blank or unparseable body.
     */
    private static ServerResponse fetchResponse(Request request) {
        String responseBody = null;
        ServerResponse response = null;

        try {
            Response res = HttpClientHolder.getInstance().getClient()
                    .newCall(request)
                    .execute();
            // The body can be read only once, so it is kept as a string for both logging and
            // parsing.
            responseBody = res.body().string();
            LogUtils.logVerbose("okhttp" + responseBody);
            if (TextUtils.isEmpty(responseBody)) {
                return null;
            }
            response = parseResponse(responseBody);
            if (response == null) {
                return null;
            }
        } catch (Exception e) {
            LogUtils.logException(e, e.getLocalizedMessage());
            return null;
        }

        return response;
    }

    /**
     * Headers are read from AppConfig at build time: token from sessionId, userId from oldUserId.
     */
    public static Request buildRequest(String url,
                                                String jsonObj) {
        LogUtils.logDebug(url);
        // jsonObj is posted as is with the JSON media type; no encryption is applied on this path.
        return new Request.Builder()
                .url(url)
                .header("token", AppConfig.sessionId)
                .header("userId", AppConfig.oldUserId)
                .header("appOrigin", "android")
                .header("originType", "android")
                .post(RequestBody.create(HttpClientHolder.JSON_TYPE, jsonObj))
                .build();
    }

    /**
     * Same as buildRequest except the token header carries AppConfig.lazyLoginToken.
     */
    public static Request buildTokenRequest(String url,
                                                     String jsonObj) {
        LogUtils.logDebug(url);
        return new Request.Builder()
                .url(url)
                .header("token", AppConfig.lazyLoginToken)
                .header("userId", AppConfig.oldUserId)
                .header("appOrigin", "android")
                .header("originType", "android")
                .post(RequestBody.create(HttpClientHolder.JSON_TYPE, jsonObj))
                .build();
    }

    /**
     * Params and serviceName travel as a jsonData part next to the file. userId here is
     * newUserId, not oldUserId.
     */
    public static Request buildUploadRequest(
            Map<String, Object> params, String serviceName, String fileKey, File file) {
        // The file part is always labelled image/png with fileKey as its filename, and the reply
        // is parsed as a plain envelope by execute.
        String url = ServerConfig.fileUploadGatewayUrl;
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("data", params);
        requestMap.put("serviceName", serviceName);
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", fileKey, RequestBody.create(HttpClientHolder.PNG_TYPE, file))
                .addFormDataPart("jsonData", JsonUtils2.toJson(requestMap))
                .build();

        return new Request.Builder()
                .url(url)
                .header("token", AppConfig.sessionId)
                .header("userId", AppConfig.newUserId)
                .header("appOrigin", "android")
                .header("originType", "android")
                .header("orgType", "0")
                .post(requestBody)
                .build();
    }

    /**
     * Detects which envelope is present by reading resultCode and code with a sentinel default;
     * resultCode wins when both exist. For example {"resultCode":"0000","resultObject":{...}}
     * gives code 1 with the resultObject text as data, and {"code":"success"} gives code 1 with
     * the whole JSON as data. If neither key exists, the result keeps code 0 with null message and
     * data; invalid JSON returns null.
     */
    public static ServerResponse parseResponse(String json) {
        try {
            JSONObject jso = new JSONObject(json);
            ServerResponse res = new ServerResponse();
            res.code = 0;
            final String absent = "sansan";
            String rc = JsonOptUtils.getStringOrDefault(jso, "resultCode", absent);
            String code = JsonOptUtils.getStringOrDefault(jso, "code", absent);

            if (!rc.equals(absent)) {
                if (rc.equals("000") || rc.equals("0000") || rc.equals("1")) {
                    res.code = 1;
                } else {
                    // These codes post LoginInvalidEvent on the default EventBus, so subscribers
                    // elsewhere react; the response still returns normally with code 0.
                    if (rc.equals("3333") || rc.equals("B000") || rc.equals("T000") || rc.equals("T001") || rc.equals("T002")) {
                        EventBus.getDefault().post(new LoginInvalidEvent());
                    }
                }
                res.message = JsonOptUtils.getStringOrDefault(jso, "resultMsg", "");
                res.data = JsonOptUtils.getStringOrDefault(jso, "resultObject", "");
                // The literal "null" is replaced so that executeMapped can treat an empty result
                // object as success.
                if (res.data.equals("null")) {
                    res.data = "成功";
                }
                res.paginator = JsonOptUtils.getStringOrDefault(jso, "paginator", "");
            }
            else if (!code.equals(absent)) {
                if (code.equals("success")) {
                    res.code = 1;
                } else {
                    if (code.equals("3333")) {
                        EventBus.getDefault().post(new LoginInvalidEvent());
                    }
                }
                res.message = JsonOptUtils.getStringOrDefault(jso, "message", "");
                // In the code envelope the whole JSON becomes data, so callers parse the complete
                // object rather than a nested field.
                res.data = json;
            }
            return res;
        } catch (Exception e) {
            LogUtils.logException(e, e.getLocalizedMessage());
            return null;
        }
    }

    private static ServerResponse fetchEncrypted(Map<String, Object> params, String servicename) {
        ServerResponse resp = null;
        try {
            Request request = buildEncryptedRequest(params, servicename);
            OkHttpLogUtils.logLongMessage(request.headers().toString());
            Response res = HttpClientHolder.getInstance().getClient()
                    .newCall(request)
                    .execute();
            String response = res.body().string();
            // Keeps the first Set-Cookie value up to its first ';', e.g. "a=1; Path=/" becomes
            // "a=1", and stores it as AppConfig.cookie and through UserPrefs.savePhone.
            List<String> cookies = res.headers().values("Set-Cookie");
            if (cookies.size() > 0) {
                String cookie = cookies.get(0);
                if (cookie.indexOf(";") >= 0) {
                    cookie = cookie.substring(0, cookie.indexOf(";"));
                }
                AppConfig.cookie = cookie;
                UserPrefs.savePhone(cookie);
            }
            // The outer reply is a map with sign, aesKey and data; when data is absent it is read
            // as a plain error envelope in the else branch.
            Map<String, Object> responseMap = JsonUtils2.fromJson(response, Map.class);
            if (responseMap == null) {
                return null;
            }
            String sign = (String) responseMap.get("sign");
            String aesKey = (String) responseMap.get("aesKey");
            String data = (String) responseMap.get("data");
            if (data != null) {
                // 对AES密钥进行RSA验签
                boolean passed = RsaUtil.verify(aesKey, sign, ServerConfig.rsaPublicKey);
                if (passed) {
                    // 验签通过后，对AES密钥进行RSA解密
                    String decodeAesKey = RsaUtil.rsaDecrypt(aesKey, ServerConfig.rsaPrivateKey);
                    // 通过解密出来的AES密钥，对data进行解密
                    String aesDecryptData = AesUtil.aesDecrypt(data, decodeAesKey);
                    OkHttpLogUtils.logLongMessage(aesDecryptData);
                    if (TextUtils.isEmpty(aesDecryptData)) {
                        resp = new ServerResponse();
                        resp.message = "数据解密失败~";
                        return resp;
                    }
                    // Decrypted text goes through the same envelope parsing as unencrypted
                    // replies; a null here means it was not valid JSON.
                    resp = parseResponse(aesDecryptData);
                    if (resp == null) {
                        return null;
                    }
                } else {
                    resp = new ServerResponse();
                    resp.message = "非法数据,验签失败";
                    return resp;
                }
            } else {
                resp = new ServerResponse();
                resp.message = (String) responseMap.get("resultMsg");
                // String.valueOf turns a missing resultCode into "null", which matches no listed
                // code, so no event is posted.
                String resultCode = String.valueOf(responseMap.get("resultCode"));
                if (resultCode.equals("3333") || resultCode.equals("B000") || resultCode.equals("T000") || resultCode.equals("T001") || resultCode.equals("T002")) {
                    EventBus.getDefault().post(new LoginInvalidEvent());
                }
                return resp;
            }
        } catch (Exception e) {
            LogUtils.logException(e, e.getLocalizedMessage());
            resp = new ServerResponse();
            resp.message = "请求超时,服务器开小差~";
        }
        return resp;
    }

    /**
     * Each call uses a fresh 16-character AES key to encrypt the params JSON. The key is
     * RSA-encrypted with the public key and that ciphertext is signed with the private key, so the
     * server can check both. On an exception this returns null, and fetchEncrypted then fails on
     * request.headers() and reports the timeout message.
     */
    public static Request buildEncryptedRequest(Map<String, Object> params, String servicename) {
        EcryptRequestModel model = new EcryptRequestModel();
        model.setCancelKey(ServerConfig.secretKey);
        // 产生随机的AES密钥，用于对参数进行AES加密
        String aesKey = AesUtil.randomUuid(16);
        String paramsJson = JSON.toJSONString(params);
        String encoded = null;
        try {
            encoded = AesUtil.aesEncrypt(paramsJson, aesKey);
            // 对AES密钥进行RSA加密
            String rsaEncrypt = RsaUtil.rsaEncrypt(aesKey, ServerConfig.rsaPublicKey);
            // 对AES的密钥进行签名
            String sign = RsaUtil.sign(rsaEncrypt, ServerConfig.rsaPrivateKey);
            model.setAesKey(rsaEncrypt);
            model.setSign(sign);
            model.setServiceName(servicename);
            model.setData(encoded);
            // 登录接口与版本查询接口不携带token
            Request request;
            // Only these two service names omit the token header; both branches still send
            // newUserId, reqIp and orgType.
            if (servicename.equals("userService_pc.login") || servicename.equals("appNoticeService.queryVersionInfo")) {
                request = new Request.Builder()
                        .url(ServerConfig.encryptGatewayUrl)
                        .header("userId", AppConfig.newUserId)
                        .header("originType", "android")
                        .header("reqIp", NetworkUtils.getIpAddress())
                        .header("orgType", "0")
                        .post(RequestBody.create(HttpClientHolder.JSON_TYPE, JsonUtils2.toJson(model)))
                        .build();
            } else {
                request = new Request.Builder()
                        .url(ServerConfig.encryptGatewayUrl)
                        .header("token", AppConfig.sessionId)
                        .header("userId", AppConfig.newUserId)
                        .header("originType", "android")
                        .header("reqIp", NetworkUtils.getIpAddress())
                        .header("orgType", "0")
                        .post(RequestBody.create(HttpClientHolder.JSON_TYPE, JsonUtils2.toJson(model)))
                        .build();
            }
            return request;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Sends signed POST requests and checks signed replies. post serializes the request object, and
 * packRequestParams adds a timestamp, Base64-encodes the JSON, signs the issuer plus that text
 * with the caller's RSA private key and packs issuer, data and a double-Base64 signature into a
 * form map. The reply handler parses a ResponseResult, verifies its signature over code, message
 * and data with the caller's public key, decodes the data and parses it into the callback's type,
 * then reports through ProgressCallBack. Keys arrive as Base64 strings and are parsed again on
 * every call.
 */
package com.garnonia.loss.base.utils;

import android.support.v4.util.ArrayMap;
import android.util.Base64;

import com.google.gson.JsonParseException;
import com.garnonia.loss.base.bean.response.ResponseError;
import com.garnonia.loss.base.bean.response.ResponseResult;
import com.garnonia.loss.base.utils.json.JsonServiceHolder;
import com.garnonia.loss.base.utils.net.HttpClientHolder;
import com.garnonia.loss.base.utils.net.NetCallBack;
import com.garnonia.loss.base.utils.net.callback.ProgressCallBack;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有签名的Http请求工具类,对请求参数签名,并校验和解析返回结果
 */
public class SignedHttpHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "i";

    public SignedHttpHelper() {
    }

    private static ArrayMap<String, String> packRequestParams(String mIssuer, String mPrivateKey, Object object) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mIssuer, mPrivateKey, object}, null, changeQuickRedirect, true, 761, new Class[]{String.class, String.class, Object.class}, ArrayMap.class);
        if (proxyResult.isSupported) {
            return (ArrayMap) proxyResult.result;
        } else {
            // The JSON text becomes the request payload; a null serialization ends the request
            // here.
            String reqData = JsonServiceHolder.getInstance().toJson(object);
            Logger.log(TAG, "packReqParams: " + reqData);
            if (reqData == null) {
                Logger.log(TAG, "packReqParams: reqData == null");
                return null;
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(reqData);
                    // Adds the send time in milliseconds as a "time" field; if the text is not a
                    // JSON object, the error is printed and the unchanged text is signed.
                    jsonObject.put("time", System.currentTimeMillis());
                    reqData = jsonObject.toString();
                    Logger.log(TAG, "packReqParams: after " + reqData);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                try {
                    ArrayMap<String, String> params = new ArrayMap<>();
                    // The signed text is the issuer followed by this string: issuer "S1" and data
                    // "eyJ9" sign "S1eyJ9".
                    String reqData1 = Base64.encodeToString(reqData.getBytes("UTF-8"), Base64.NO_WRAP);
                    String originSign = mIssuer + reqData1;
                    // A null signature ends with null, and exceptions from encoding, key parsing
                    // or signing are caught below, so callers only ever get the map or null.
                    byte[] signData = RsaSignUtils.sign(parsePrivateKey(mPrivateKey), originSign.getBytes("UTF-8"));
                    if (signData == null) {
                        Logger.log(TAG, "packReqParams: sign data == null");
                        return null;
                    }

                    // The signature is Base64-encoded twice; the reply handler decodes server
                    // signatures twice in the same way.
                    byte[] base64byte = Base64.encode(Base64.encode(signData, Base64.NO_WRAP), Base64.NO_WRAP);
                    String signature = new String(base64byte, "UTF-8");
                    params.put("siteCode", mIssuer);
                    params.put("reqData", reqData1);
                    params.put("signature", signature);
                    return params;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger.log(TAG, "packReqParams: " + ex.getMessage());
                    return null;
                }
            }
        }
    }

    /**
     * post请求,返回的数据已经由文字转成了对应类型
     */
    public static <T> void post(String mIssuer, String mPrivateKey, String mPublicKey, String url, Object object, ProgressCallBack progressCallBack) {
        if (!PatchProxy.proxy(new Object[]{mIssuer, mPrivateKey, mPublicKey, url, object, progressCallBack}, null, changeQuickRedirect, true, 760, new Class[]{String.class, String.class, String.class, String.class, Object.class, ProgressCallBack.class}, Void.TYPE).isSupported) {
            if (url == null) {
                Logger.log(TAG, "post: url == null");
            } else {
                // The caller's url is treated as a path appended to Constants.URL_HEAD.
                String requestUrl = Constants.URL_HEAD + url;
                // Each missing input only logs and returns before onStart, so in these cases the
                // callback receives no event at all.
                if (progressCallBack == null) {
                    Logger.log(TAG, "post: progressCallBack == null");
                } else if (object == null) {
                    Logger.log(TAG, "post: object == null");
                } else {
                    ArrayMap<String, String> bodys = packRequestParams(mIssuer, mPrivateKey, object);
                    if (bodys == null) {
                        Logger.log(TAG, "post: bodys == null");
                    } else {
                        // onStart runs before the request is handed to the client; onFinish
                        // follows on every path below except a null reply body.
                        progressCallBack.onStart();
                        NetCallBack httpCallBack = new NetCallBack() {
                            public ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResponse(String data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 765, new Class[]{String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A null body returns before the try block, so neither onResponse
                                // nor onFinish is called.
                                if (data == null) {
                                    return;
                                }
                                // These defaults are what gets reported when parsing yields
                                // nothing: a null ResponseResult returns from inside the try, so
                                // the finally block still sends code -1, a null message and null
                                // result, then the raw data.
                                int code = -1;
                                String msg = null;
                                Object result = null;
                                String resp = null;
                                boolean realRet = false;

                                try {
                                    ResponseResult responseResult = JsonServiceHolder.getInstance().fromJson(data, ResponseResult.class);
                                    if (responseResult == null) {
                                        Logger.log(SignedHttpHelper.TAG, "onResponse: result == null");
                                        return;
                                    }

                                    code = responseResult.getCode();
                                    msg = responseResult.getMsg();
                                    resp = responseResult.getRespData();
                                    String signature = responseResult.getSignature();
                                    // Without both data and signature, verification is skipped,
                                    // realRet stays false, and the server's code and message are
                                    // passed on with a null result.
                                    if (resp != null && signature != null) {
                                        // The signed text is code, message and data joined: code
                                        // 200, message "ok" and data "eyJ9" give "200okeyJ9"; a
                                        // null message contributes the text "null".
                                        String originalSign = code + msg + resp;
                                        byte[] originalData = originalSign.getBytes("UTF-8");
                                        byte[] base64Sign = signature.getBytes("UTF-8");
                                        byte[] traditionSign = Base64.decode(Base64.decode(base64Sign, Base64.NO_WRAP), Base64.NO_WRAP);
                                        realRet = RsaSignUtils.verify(SignedHttpHelper.parsePublicKey(mPublicKey), originalData, traditionSign);
                                        if (realRet) {
                                            // Only verified data is decoded from Base64 to UTF-8
                                            // text and, when the callback supplies a type, parsed
                                            // into it; with no type the result stays null.
                                            byte[] decodedResp = Base64.decode(resp, Base64.NO_WRAP);
                                            resp = new String(decodedResp, "UTF-8");
                                            Logger.log(SignedHttpHelper.TAG, "onResponse: " + resp);
                                            Type type = progressCallBack.getType();
                                            if (type != null) {
                                                result = JsonServiceHolder.getInstance().fromJson(resp, type);
                                            }
                                        } else {
                                            // A failed check replaces the server's code and
                                            // message, so callers can tell a bad signature from a
                                            // server error.
                                            code = ResponseError.VERIFY_FAILED.getCode();
                                            msg = ResponseError.VERIFY_FAILED.getMessage();
                                            Logger.log(SignedHttpHelper.TAG, "onResponse: be modified");
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // JSON parse errors replace code and msg. Other exceptions
                                    // thrown before verification succeeds report a verification
                                    // failure; later ones keep the values already set. If parsing
                                    // into the type fails after verification, realRet stays true,
                                    // so the verified branch below runs with the error code and a
                                    // null result.
                                    if (ex instanceof JsonParseException) {
                                        code = ResponseError.RESPONSE_ILLEGAL.getCode();
                                        msg = ResponseError.RESPONSE_ILLEGAL.getMessage();
                                        Logger.log(SignedHttpHelper.TAG, "onResponse: json parser err");
                                    } else {
                                        if (!realRet) {
                                            code = ResponseError.VERIFY_FAILED.getCode();
                                            msg = ResponseError.VERIFY_FAILED.getMessage();
                                        }
                                        Logger.log(SignedHttpHelper.TAG, "onResponse: " + ex.getMessage());
                                    }
                                } finally {
                                    // 无论解析成功与否都要回调结果并结束
                                    try {
                                        // A verified reply is reported as decoded text, as parsed
                                        // object and as raw body; onSuccessBack is called only
                                        // when the code is 200.
                                        if (realRet) {
                                            progressCallBack.onResponse(code, msg, resp);
                                            progressCallBack.onResponse(code, msg, result);
                                            progressCallBack.onResponse(data);
                                            if (code == 200) {
                                                progressCallBack.onSuccessBack(result);
                                            }
                                        } else {
                                            // Unverified replies report the code and message with
                                            // a null result, plus the raw body.
                                            progressCallBack.onResponse(code, msg, null);
                                            progressCallBack.onResponse(data);
                                        }
                                    } finally {
                                        // The nested finally makes onFinish run even when a
                                        // callback above throws; that exception then leaves this
                                        // method.
                                        progressCallBack.onFinish();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(IOException e) {
                                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 764, new Class[]{IOException.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                try {
                                    // Exceptions from the callback's own failure handling are
                                    // printed, not rethrown, and onFinish always follows.
                                    progressCallBack.onFailure(e);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                } finally {
                                    progressCallBack.onFinish();
                                }
                            }
                        };
                        Logger.log(SignedHttpHelper.TAG, "post: onStart ");
                        HttpClientHolder.getInstance().post(requestUrl, bodys, httpCallBack);
                    }
                }
            }
        }
    }

    private static PublicKey parsePublicKey(String pubKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pubKey}, null, changeQuickRedirect, true, 762, new Class[]{String.class}, PublicKey.class);
        // Expects Base64 without line breaks over an X.509 public key encoding.
        return proxyResult.isSupported ? (PublicKey) proxyResult.result : RsaSignUtils.generatePublicKey(new X509EncodedKeySpec(Base64.decode(pubKey, Base64.NO_WRAP)));
    }

    private static PrivateKey parsePrivateKey(String priKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{priKey}, null, changeQuickRedirect, true, 763, new Class[]{String.class}, PrivateKey.class);
        // Expects Base64 without line breaks over a PKCS#8 private key encoding; errors propagate
        // to packRequestParams, which catches them and returns null.
        return proxyResult.isSupported ? (PrivateKey) proxyResult.result : RsaSignUtils.generatePrivateKey(new PKCS8EncodedKeySpec(Base64.decode(priKey, Base64.NO_WRAP)));
    }
}

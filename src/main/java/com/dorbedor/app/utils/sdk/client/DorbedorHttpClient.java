/*
 * Sends one gateway call and turns the reply into a CommonResponseVo. The request is checked for a
 * method name, then encrypted and signed by ApiClient and executed synchronously on the shared
 * OkHttp client. For a reply with a data field, its aesKey is verified against the server's RSA
 * public key and RSA-decrypted with this client's private key, and the data is AES-decrypted with
 * that key. Any other reply body is passed through unchanged.
 */
package com.dorbedor.app.utils.sdk.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.network.ApiClient;
import com.dorbedor.app.network.HttpClientHolder;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.sdk.crypto.AesUtil;
import com.dorbedor.app.utils.sdk.crypto.RsaUtil;
import com.dorbedor.app.utils.sdk.enums.DorbedorErrorEnum;
import com.dorbedor.app.utils.sdk.exception.DorbedorApiException;
import com.dorbedor.app.utils.sdk.vo.CommonRequestVo;
import com.dorbedor.app.utils.sdk.vo.CommonResponseVo;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 加密网关客户端：参数AES加密、密钥RSA加密并签名后发往网关，返回数据验签解密
 */
public class DorbedorHttpClient {

    private final String env;
    private final String appKey;
    private final String privateKey;

    public DorbedorHttpClient(String env, String appKey, String privateKey) {
        this.env = env;
        this.appKey = appKey;
        this.privateKey = privateKey;
    }

    /**
     * data为解密后的返回报文；网关未加密的返回原样放入data
     */
    public CommonResponseVo call(CommonRequestVo requestVo) throws DorbedorApiException {
        // Fails with MISSING_METHOD before any encryption work when the method is null or empty.
        requestVo.checkSysParam();
        Request request = ApiClient.buildEncryptedRequest(requestVo.getParams(), requestVo.getMethod());
        if (request == null) {
            throw new DorbedorApiException(DorbedorErrorEnum.ENCRYPT_SIGN_FAILED);
        }
        String body;
        CommonResponseVo responseVo = new CommonResponseVo();
        try {
            // execute() blocks until the reply arrives, so call must not run on the main thread.
            Response response = HttpClientHolder.getInstance().getClient().newCall(request).execute();
            // The HTTP status is recorded even for error statuses; only transport or body-read
            // failures become REQUEST_FAILED.
            responseVo.setCode(response.code());
            body = response.body().string();
        } catch (Exception e) {
            throw new DorbedorApiException(DorbedorErrorEnum.REQUEST_FAILED.getCode(), e.getMessage());
        }
        JSONObject json;
        try {
            json = JSON.parseObject(body);
        } catch (RuntimeException e) {
            json = null;
        }
        // Non-JSON text, or JSON without a data field, is taken as an unencrypted reply.
        if (json == null || json.getString("data") == null) {
            responseVo.setData(body);
            return responseVo;
        }
        try {
            if (!RsaUtil.verify(json.getString("aesKey"), json.getString("sign"), ServerConfig.rsaPublicKey)) {
                throw new DorbedorApiException(DorbedorErrorEnum.SIGN_CHECK_FAILED);
            }
            String aesKey = RsaUtil.rsaDecrypt(json.getString("aesKey"), privateKey);
            responseVo.setData(AesUtil.aesDecrypt(json.getString("data"), aesKey));
        } catch (DorbedorApiException e) {
            // Rethrown as is, so the catch-all below does not wrap the signature failure in a
            // second exception with a different message.
            throw e;
        } catch (Exception e) {
            throw new DorbedorApiException(DorbedorErrorEnum.SIGN_CHECK_FAILED.getCode(), e.getMessage());
        }
        return responseVo;
    }
}

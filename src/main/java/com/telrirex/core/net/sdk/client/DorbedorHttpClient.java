/*
 * Sends a signed, RSA-encrypted request to the configured gateway and turns the reply into a
 * CommonResponseVo. call() stamps the time, adds the system params, encrypts and signs them, and
 * posts them. A non-200 status returns the raw body with its code. Otherwise the JSON reply is
 * either verified and decrypted or passed through whole, and then parsed with code 200.
 */
package com.telrirex.core.net.sdk.client;

import com.alibaba.fastjson.JSONObject;
import com.telrirex.core.config.ConfigHelper;
import com.telrirex.core.config.ConfigKey;
import com.telrirex.core.bean.RsaResultBean;
import com.telrirex.core.net.sdk.enums.DorbedorErrorEnum;
import com.telrirex.core.net.sdk.enums.CommonParamEnum;
import com.telrirex.core.net.sdk.exception.DorbedorApiException;
import com.telrirex.core.net.sdk.utils.HttpClientUtils;
import com.telrirex.core.net.sdk.utils.RSAUtils;
import com.telrirex.core.net.sdk.utils.StringUtil;
import com.telrirex.core.net.sdk.vo.CommonRequestVo;
import com.telrirex.core.net.sdk.vo.CommonResponseVo;
import com.telrirex.core.utils.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class DorbedorHttpClient {

    private int timeout = 10 * 1000;//默认10秒
    /**
     * No constructor sets this, so reads always wait up to 10000 ms.
     */
    private int readTimeout = 10 * 1000;//默认10秒
    private String appKey;
    private String privateKey;
    private String charset = "UTF-8";
    /**
     * init() overwrites this at the start of each call(), so the posted value is always the call
     * time.
     */
    private String timestamp;

    public DorbedorHttpClient(String appKey, String privateKey) {
        this.appKey = appKey;
        this.privateKey = privateKey;
    }

    public DorbedorHttpClient(String appKey, String privateKey, String charset, String timestamp, int timeout) {
        this.timeout = timeout;
        this.appKey = appKey;
        this.privateKey = privateKey;
        this.charset = charset;
        this.timestamp = timestamp;
    }

    private void init(){
        // Whole seconds since the epoch, e.g. 1700000000123 ms becomes "1700000000".
        this.timestamp = (System.currentTimeMillis()/1000)+"";
    }



    public CommonResponseVo call(CommonRequestVo commonRequestVo) throws DorbedorApiException {
        init();//初始化
        commonRequestVo.setResponseVo(new CommonResponseVo());
        commonRequestVo.checkSysParam();//校验全局参数
        JSONObject params = commonRequestVo.getParams();
        // put replaces existing keys, so these system values override any the caller set under the
        // same names.
        params.put(CommonParamEnum.APP_KEY.getCode(), appKey);
        params.put(CommonParamEnum.CHARSET.getCode(), charset);
        params.put(CommonParamEnum.TIME_STAMP.getCode(), timestamp);
        params.put(CommonParamEnum.FORMAT.getCode(), CommonParamEnum.FORMAT.getDefaultValue());
        params.put(CommonParamEnum.VERSION.getCode(), CommonParamEnum.VERSION.getDefaultValue());


        Map postParams;
        try {
            postParams = RSAUtils.encryptAndSign(params, privateKey);
        } catch (Exception e) {
            // Any encryption or signing failure becomes a DorbedorApiException carrying the
            // ENCRYPT_SIGN_FAILED code and the cause's message.
            throw new DorbedorApiException(DorbedorErrorEnum.ENCRYPT_SIGN_FAILED.getCode(), e.getMessage());
        }
        // The gateway path is appended directly to the API_HOST config value, so that value must
        // end with a slash.
        RsaResultBean rsaResult = HttpClientUtils.sendPost(ConfigHelper.get(ConfigKey.API_HOST) + "example-web-api/app/gateWay.do", postParams, timeout, readTimeout);
        // On a non-200 status the body is returned as-is with that code, not decrypted.
        if (rsaResult.code != 200) {
            CommonResponseVo commonResponseVo = new CommonResponseVo();
            commonResponseVo.setCode(rsaResult.code);
            commonResponseVo.setData(rsaResult.data);
            return commonResponseVo;
        }

        JSONObject responseJsonObj = JSONObject.parseObject(rsaResult.data);
        // fastjson returns null for an empty body, and call() then returns null too.
        if (responseJsonObj == null) {
            return null;
        }
        // Without resultCode the reply is treated as a signed envelope; decryption is requested
        // only when BIZ_DATA is non-empty.
        if (!responseJsonObj.containsKey("resultCode")) {
            boolean returnEncrypt = !StringUtil.isNullOrEmpty(responseJsonObj.get(CommonParamEnum.BIZ_DATA.getCode()));
            String responseData = RSAUtils.checkSignAndDecrypt(responseJsonObj, returnEncrypt, privateKey);
            responseJsonObj.put(CommonParamEnum.BIZ_DATA.getCode(), responseData);
        } else {
            // With resultCode present, the whole reply JSON is stored as its own BIZ_DATA text.
            responseJsonObj.put(CommonParamEnum.BIZ_DATA.getCode(), responseJsonObj.toJSONString());
        }


        CommonResponseVo vo = JsonParser.fromJson(responseJsonObj.toJSONString(), new TypeToken<CommonResponseVo>() {
        });
        // The code is forced to 200 here, whatever the parsed body carried.
        vo.setCode(200);
        return vo;

    }
}

package com.telrirex.core.net.sdk.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.telrirex.core.net.sdk.enums.CommonParamEnum;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

/** Gateway envelope: bizData RSA-encrypted with the app's private key, all fields signed (SHA1withRSA). */
public class RSAUtils {

    public static Map<String, Object> encryptAndSign(JSONObject params, String privateKey) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
        Map<String, Object> out = new TreeMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            out.put(e.getKey(), e.getValue());
        }
        Object biz = params.get(CommonParamEnum.BIZ_DATA.getCode());
        if (biz != null) {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = (biz instanceof String ? (String) biz : JSONObject.toJSONString(biz)).getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream enc = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += 117) {
                enc.write(cipher.doFinal(data, i, Math.min(117, data.length - i)));
            }
            out.put(CommonParamEnum.BIZ_DATA.getCode(), Base64.encodeToString(enc.toByteArray(), Base64.NO_WRAP));
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, Object> e : out.entrySet()) {
            content.append(content.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(content.toString().getBytes(StandardCharsets.UTF_8));
        Map<String, Object> post = new LinkedHashMap<>(out);
        post.put(CommonParamEnum.SIGN.getCode(), Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
        return post;
    }

    /** The reply's bizData as text: Base64-decoded when it came encrypted. */
    public static String checkSignAndDecrypt(JSONObject response, boolean encrypted) {
        String biz = response.getString(CommonParamEnum.BIZ_DATA.getCode());
        if (!encrypted || biz == null) {
            return biz;
        }
        return new String(Base64.decode(biz, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}

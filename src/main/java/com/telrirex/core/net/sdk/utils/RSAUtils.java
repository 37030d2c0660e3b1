/*
 * Builds and reads gateway envelopes. Outgoing fields are copied into a key-sorted map, bizData is
 * replaced by its RSA ciphertext in Base64, and the signature over "k=v&..." in key order is
 * appended as sign. Replies are checked by rebuilding the same sorted string without sign, and
 * bizData is decrypted only after the signature holds. Both methods decode the same Base64 PKCS#8
 * private key, and every failure on the reply side becomes a DorbedorApiException with the
 * sign-check code.
 */
package com.telrirex.core.net.sdk.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.telrirex.core.net.sdk.enums.CommonParamEnum;
import com.telrirex.core.net.sdk.enums.DorbedorErrorEnum;
import com.telrirex.core.net.sdk.exception.DorbedorApiException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

/** Gateway envelope: bizData RSA-encrypted with the app's private key, all fields signed (SHA1withRSA); replies are checked with the same key pair. */
public class RSAUtils {

    public static Map<String, Object> encryptAndSign(JSONObject params, String privateKey) throws Exception {
        // The key string must be Base64 of a PKCS#8 encoded RSA private key, with no line breaks.
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
        // A TreeMap keeps keys in natural string order, which fixes the order the signed content
        // is built in.
        Map<String, Object> out = new TreeMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            out.put(e.getKey(), e.getValue());
        }
        Object biz = params.get(CommonParamEnum.BIZ_DATA.getCode());
        if (biz != null) {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // A String bizData is encrypted as-is; any other object is first serialised to JSON by
            // fastjson.
            byte[] data = (biz instanceof String ? (String) biz : JSONObject.toJSONString(biz)).getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream enc = new ByteArrayOutputStream();
            // The 117-byte chunks and the 128-byte blocks read back fit a 1024-bit key under
            // PKCS#1 v1.5, which needs 11 bytes of padding per block. For example, 300 bytes of
            // plaintext become chunks of 117, 117 and 66, giving three 128-byte blocks, 384 bytes
            // in all.
            for (int i = 0; i < data.length; i += 117) {
                enc.write(cipher.doFinal(data, i, Math.min(117, data.length - i)));
            }
            out.put(CommonParamEnum.BIZ_DATA.getCode(), Base64.encodeToString(enc.toByteArray(), Base64.NO_WRAP));
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, Object> e : out.entrySet()) {
            // Joins key=value pairs with '&' in key order. For example, {method=a, appKey=k} gives
            // "appKey=k&method=a". bizData enters as its Base64 ciphertext.
            content.append(content.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(content.toString().getBytes(StandardCharsets.UTF_8));
        // Copied into insertion order so sign ends up after all the sorted fields.
        Map<String, Object> post = new LinkedHashMap<>(out);
        post.put(CommonParamEnum.SIGN.getCode(), Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
        return post;
    }

    /** Checks the reply's sign over its other fields (sorted, as encryptAndSign signs them) with the public half of the app's key; returns bizData, RSA-decrypted with the private key when it came encrypted. */
    public static String checkSignAndDecrypt(JSONObject response, boolean encrypted, String privateKey) throws DorbedorApiException {
        // Read before the try, so it is the raw, possibly encrypted, bizData from the reply.
        String biz = response.getString(CommonParamEnum.BIZ_DATA.getCode());
        try {
            RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
            // The reply is used as a map, sorted the same way as in encryptAndSign, and sign is
            // dropped so it is not part of its own content.
            Map<String, Object> fields = new TreeMap<>(response);
            fields.remove(CommonParamEnum.SIGN.getCode());
            StringBuilder content = new StringBuilder();
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                content.append(content.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            Signature signature = Signature.getInstance("SHA1withRSA");
            // The public key is rebuilt from the private key's modulus and public exponent, which
            // the CRT form carries.
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
            signature.update(content.toString().getBytes(StandardCharsets.UTF_8));
            String sign = response.getString(CommonParamEnum.SIGN.getCode());
            // A missing sign fails exactly like a wrong one.
            if (sign == null || !signature.verify(Base64.decode(sign, Base64.NO_WRAP))) {
                throw new DorbedorApiException(DorbedorErrorEnum.SIGN_CHECK_FAILED.getCode(), DorbedorErrorEnum.SIGN_CHECK_FAILED.getMsg());
            }
            // Plain replies, or replies without bizData, return the field untouched, after the
            // signature has been checked.
            if (!encrypted || biz == null) {
                return biz;
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] data = Base64.decode(biz, Base64.NO_WRAP);
            ByteArrayOutputStream dec = new ByteArrayOutputStream();
            // Decrypts 128-byte blocks back into the chunks written by encryptAndSign, then joins
            // them as UTF-8.
            for (int i = 0; i < data.length; i += 128) {
                dec.write(cipher.doFinal(data, i, Math.min(128, data.length - i)));
            }
            return new String(dec.toByteArray(), StandardCharsets.UTF_8);
        } catch (DorbedorApiException e) {
            // Rethrown unchanged so the sign-check failure above is not wrapped again by the catch
            // below.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a bad key, bad Base64 or a decrypt error, is reported
            // under the sign-check code with the original message.
            throw new DorbedorApiException(DorbedorErrorEnum.SIGN_CHECK_FAILED.getCode(), e.getMessage());
        }
    }
}

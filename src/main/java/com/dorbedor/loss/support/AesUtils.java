/*
 * Decrypts Base64 text with AES in CBC mode using a fixed IV and returns UTF-8 plaintext, or null
 * on any failure.
 */
package com.dorbedor.loss.support;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {


    public static String decrypt(String input, String key) {
        // NoPadding removes nothing, so the ciphertext must be whole 16-byte blocks and any fill
        // bytes stay in the result.
        return decryptAes(input, key, "AES/CBC/NoPadding");
    }

    /**
     * Decrypt.
     */
    public static String decryptAes(String src, String key, String cipherInstance) {

        if (key == null) {
            return null;
        }
        //判断加密秘钥长度是否是16位
        if (key.length() != 16) {
            return null;
        }
        try {
            // The check counts chars: 16 ASCII chars give a 16-byte AES-128 key, while non-ASCII
            // chars give more bytes, init fails and null is returned.
            byte[] raw = key.getBytes("UTF-8");
            SecretKeySpec skey = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(cipherInstance);
            cipher.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec("1234567812345678".getBytes("UTF-8")));

            byte[] encrypted = Base64Codec.decode(src);
            byte[] original = cipher.doFinal(encrypted);
            return new String(original, "UTF-8");
        } catch (Exception ex) {
            return null;
        }
    }


}

package com.dorbedor.app.utils.sdk.crypto;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.dorbedor.app.utils.Base64Utils;

/**
 * AES对称加密解密
 */
public class AesUtil {

    public static String randomUuid (int size) {
        return UUID.randomUUID ().toString ().substring (0, size);
    }

    /**
     * AES加密
     *
     * @param content 待加密内容
     * @param key     密钥
     * @return 密文
     * @throws Exception 异常
     */
    public static String aesEncrypt (String content, String key) throws Exception {
        //创建密码器
        Cipher cipher = Cipher.getInstance ("AES/ECB/PKCS5Padding");
        // 初始化
        cipher.init (Cipher.ENCRYPT_MODE, new SecretKeySpec (key.getBytes (), "AES"));

        return Base64Utils.encode (cipher.doFinal (content.getBytes ()));
    }

    /**
     * AES解密
     *
     * @param content       待解密内容
     * @param key           解密密钥
     * @return 明文
     * @throws Exception 异常
     */
    public static String aesDecrypt (String content, String key) throws Exception {
        //创建密码器
        Cipher cipher = Cipher.getInstance ("AES/ECB/PKCS5Padding");
        // 初始化
        cipher.init (Cipher.DECRYPT_MODE, new SecretKeySpec (key.getBytes (), "AES"));

        byte[] result = cipher.doFinal (Base64Utils.decode (content));

        return new String (result);
    }
}

/*
 * Converts Base64 key text into RSA keys, signs and verifies text with SHA1withRSA, and encrypts
 * or decrypts text with RSA/ECB/PKCS1Padding, with every result or input in Base64. Each public
 * operation parses its key string again on every call, and no state is shared between calls.
 * Encryption cuts the plaintext bytes into chunks of at most 117 bytes, encrypts each chunk into
 * its own block and joins the blocks. Decryption cuts the decoded ciphertext into 128-byte chunks
 * and decrypts each one, so both sides must use the same key pair.
 */
package com.dorbedor.app.utils.sdk.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.dorbedor.app.utils.Base64Utils;

/**
 * RSA非对称加密解密
 *<p>
 * RSA简单来说就是，需要一对密钥（两把钥匙，一把私钥，一把公钥），公钥用来加密或者身份验证，私钥用来解密或者身份认证
 * 公钥加密 -> 私钥解密
 * 私钥签名 -> 公钥验证
 */

public class RsaUtil {
    private static final String KEY_ALGORITHM = "RSA";//加密算法RSA
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";// 签名算法
    /**
     * 117 is 128 minus the 11 bytes of PKCS#1 v1.5 padding overhead, the largest plaintext that
     * fits one block of a 1024-bit key.
     */
    private static final int RSA_ENCRY_KEY_SIZE = 117;/*RSA最大加密明文大小*/
    /**
     * Each ciphertext block is taken to be exactly 128 bytes, the output size of a 1024-bit key.
     */
    private static final int RSA_DECRY_KEY_SIZE = 128;/*RSA最大解密密文大小*/

    /**
     * 获取私钥
     *
     * @param privateKey 私钥字符串
     * @return 私钥
     * @throws Exception 异常
     */
    public static PrivateKey loadPrivateKey (String privateKey) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance (KEY_ALGORITHM);
        // The string must be Base64 of a PKCS#8 DER private key; otherwise generatePrivate throws
        // InvalidKeySpecException.
        byte[] privateByte = Base64Utils.decode (privateKey);
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec (privateByte);
        return keyFactory.generatePrivate (pkcs8EncodedKeySpec);
    }

    /**
     * 获取公钥
     *
     * @param publicKey 公钥字符串
     * @return 公钥
     * @throws Exception 异常
     */
    public static PublicKey loadPublicKey (String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        /*获取密钥工厂实例，指定加密算法*/
        KeyFactory keyFactory = KeyFactory.getInstance (KEY_ALGORITHM);
        /*Base64解码公钥*/
        byte[] bytepublicKey = Base64Utils.decode (publicKey);
        // The decoded bytes must be an X.509 SubjectPublicKeyInfo structure.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec (bytepublicKey);
        /*返回密钥*/
        return keyFactory.generatePublic (keySpec);
    }

    /**
     * RSA数字签名
     *
     * @param content    待签名内容
     * @param privateKey 签名使用私钥
     * @return 签名
     * @throws Exception 异常
     */

    public static String sign (String content, String privateKey) throws Exception {
        // The loaded key is encoded back to PKCS#8 bytes and rebuilt by a fresh factory, which
        // gives an equivalent key object.
        byte[] keyBytes = loadPrivateKey (privateKey).getEncoded ();/*获取私钥的encoded*/
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec (keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance (KEY_ALGORITHM);
        /*转换RSA私钥*/
        PrivateKey privateKey1 = keyFactory.generatePrivate (pkcs8KeySpec);
        /*私钥对信息生成数字签名*/
        Signature signature = Signature.getInstance (SIGNATURE_ALGORITHM);
        signature.initSign (privateKey1);
        // The text is turned into bytes with the platform default charset, so verify must run
        // where the default charset is the same or the digest differs.
        signature.update (content.getBytes ());
        byte[] signed = signature.sign ();
        return Base64Utils.encode (signed);
    }

    /**
     * RSA校验数字签名
     *
     * @param content      内容
     * @param sign         签名
     * @param publicKey    校验使用公钥
     * @return 校验结果
     * @throws Exception 异常
     */

    public static boolean verify (String content, String sign, String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException, SignatureException {
        byte[] keyBytes = loadPublicKey (publicKey).getEncoded ();/*获取公钥的encoded*/
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec (keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance (KEY_ALGORITHM);
        PublicKey publicKey1 = keyFactory.generatePublic (keySpec);
        /*获取数字签名对象*/
        Signature signature = Signature.getInstance (SIGNATURE_ALGORITHM);
        /*初始化*/
        signature.initVerify (publicKey1);
        /*传入原文*/
        signature.update (content.getBytes ());
        /*校验*/
        return signature.verify (Base64Utils.decode (sign));
    }

    /**
     * RSA加密
     *
     * @param content   待加密内容
     * @param publicKey 公钥
     * @return 加密结果
     * @throws Exception 异常
     */
    public static String rsaEncrypt (String content, String publicKey) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, IllegalBlockSizeException, BadPaddingException, IOException {
        /*Cipher负责完成加密或解密工作*/
        Cipher cipher = Cipher.getInstance ("RSA/ECB/PKCS1Padding");
        /*初始化公钥对象，设置为加密模式*/
        cipher.init (Cipher.ENCRYPT_MODE, loadPublicKey (publicKey));
        byte[] bytes = content.getBytes ();
        int offset = 0;
        int count = 0;
        /*由于RSA加密算法有长度限制，需要将明文分段为不超过RSA_ENCRY_KEY_SIZE的长度*/
        int length = bytes.length;
        /*如果比限制的长，需要分段，否则可以直接加密*/
        ByteArrayOutputStream out = new ByteArrayOutputStream ();
        // Worked case: 300 plaintext bytes give chunks of 117, 117 and 66, so with a 1024-bit key
        // the output is three 128-byte blocks (384 bytes). Empty content skips the loop and
        // encodes an empty array.
        while (length - offset > 0) {
            byte[] cache;
            if (length - offset > RSA_ENCRY_KEY_SIZE) {
                cache = cipher.doFinal (bytes, offset, RSA_ENCRY_KEY_SIZE);
            } else {
                cache = cipher.doFinal (bytes, offset, length - offset);
            }
            out.write (cache, 0, cache.length);
            count++;
            // The offset is rebuilt from the chunk count. After the final short chunk it passes
            // the length, which ends the loop.
            offset = count * RSA_ENCRY_KEY_SIZE;
        }
        byte[] encrypt = out.toByteArray ();
        out.close ();
        return Base64Utils.encode (encrypt);
    }

    /**
     * RSA解密
     *
     * @param content    待解密内容
     * @param privateKey 解密使用私钥
     * @return 解密结果
     * @throws Exception 异常
     */
    public static String rsaDecrypt (String content, String privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance ("RSA/ECB/PKCS1Padding");
        /*初始化私钥对象，设置为解密模式*/
        cipher.init (Cipher.DECRYPT_MODE, loadPrivateKey (privateKey));
        byte[] bytes = Base64Utils.decode (content);
        int offset = 0;
        int count = 0;
        /*由于RSA解密算法有长度限制，需要将密文分段为不超过RSA_DECRY_KEY_SIZE的长度*/
        int length = bytes.length;
        /*如果比限制的长，需要分段，否则可以直接解密*/
        ByteArrayOutputStream out = new ByteArrayOutputStream ();
        // Worked case: 384 decoded bytes give three 128-byte chunks, and their plaintexts are
        // joined in order.
        while (length - offset > 0) {
            byte[] cache;
            if (length - offset > RSA_DECRY_KEY_SIZE) {
                cache = cipher.doFinal (bytes, offset, RSA_DECRY_KEY_SIZE);
            } else {
                cache = cipher.doFinal (bytes, offset, length - offset);
            }
            // 写入输出流
            out.write (cache, 0, cache.length);
            // 拼接块+1
            count++;
            // 更新偏移量
            offset = count * RSA_DECRY_KEY_SIZE;
        }
        byte[] decrypt = out.toByteArray ();
        out.flush ();
        out.close ();
        // The plaintext is read as UTF-8, while rsaEncrypt took its bytes in the default charset.
        // Non-ASCII text only round-trips when the default charset is UTF-8.
        return new String (decrypt, "UTF-8");
    }
}

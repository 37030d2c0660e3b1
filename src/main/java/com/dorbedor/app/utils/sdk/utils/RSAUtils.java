/*
 * Loads RSA keys from Base64 text and runs single-block RSA with PKCS#1 v1.5 padding; the loaded
 * keys feed the encrypt and decrypt methods.
 */
package com.dorbedor.app.utils.sdk.utils;

import com.dorbedor.app.utils.Base64Utils;

import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA密钥加载与加解密（公钥或私钥均可）
 */
public class RSAUtils {

    public static RSAPublicKey loadPublicKeyByStr(String publicKey) throws Exception {
        // Expects the Base64 of a DER X.509 SubjectPublicKeyInfo; other formats make
        // generatePublic throw.
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64Utils.decode(publicKey)));
    }

    public static RSAPrivateKey loadPrivateKeyByStr(String privateKey) throws Exception {
        // Expects the Base64 of a DER PKCS#8 private key.
        return (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64Utils.decode(privateKey)));
    }

    public static byte[] encrypt(Key key, byte[] data) throws Exception {
        // A fresh Cipher is made on every call, so these methods share no cipher state.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding limits the input to the key size in bytes minus 11, which is 245 bytes
        // for a 2048-bit key; longer data throws.
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}

/*
 * Console main that exercises RSAUtils with Base64Utils, printing each step. The first block
 * encrypts with a public key and decrypts with a private key. The second block encrypts with a
 * private key and decrypts with a public key. The last heading is printed with no steps under it.
 */
package com.dorbedor.app.utils.sdk.client;

import com.dorbedor.app.utils.Base64Utils;
import com.dorbedor.app.utils.sdk.utils.RSAUtils;

import java.security.interfaces.RSAPublicKey;

public class DecryptTest {

    public static void main(String[] args) throws Exception {
        System.out.println("--------------公钥加密私钥解密过程-------------------");
        String plainText = "";
        String str = "";
        //公钥加密
        RSAPublicKey publickey =RSAUtils.loadPublicKeyByStr(str);
        // Prints the modulus and public exponent of the loaded key.
        System.out.println(publickey.getModulus());
        System.out.println(publickey.getPublicExponent());
        RSAUtils.encrypt(RSAUtils.loadPublicKeyByStr(str), plainText.getBytes());
        String cipher = "";
        System.out.println(cipher);
        //私钥解密
        byte[] de_res = RSAUtils.decrypt(RSAUtils.loadPrivateKeyByStr(""), Base64Utils.decode(cipher));
        // Converts with the platform default charset, like getBytes, so the text only matches when
        // both sides run under the same default.
        String restr = new String(de_res);
        System.out.println(""+plainText);
        System.out.println(""+cipher);
        System.out.println(""+restr);

        System.out.println();
        System.out.println("--------------私钥加密公钥解密过程-------------------");
        plainText = "";
        //私钥加密
        cipher = Base64Utils.encode(RSAUtils.encrypt(RSAUtils.loadPrivateKeyByStr(""), plainText.getBytes()));
        //公钥解密
        de_res = RSAUtils.decrypt(RSAUtils.loadPublicKeyByStr(str), Base64Utils.decode(cipher));
        restr = new String(de_res);
        System.out.println(""+plainText);
        System.out.println(""+cipher);
        System.out.println(""+restr);

        System.out.println();
        System.out.println("---------------私钥签名过程------------------");
        
    }
}

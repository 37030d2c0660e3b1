/*
 * Creates and checks MD5withRSA signatures over raw byte arrays with the java.security Signature
 * API, and builds RSA key objects from key specs with KeyFactory. A signature from sign verifies
 * only against the public key of the same pair and the same bytes. Each method first consults the
 * Robust PatchProxy and returns its result when isSupported.
 */
package com.garnonia.loss.base.utils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

public class RsaSignUtils {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    public static boolean verify(PublicKey publicKey, byte[] srcData, byte[] sign) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{publicKey, srcData, sign}, null, changeQuickRedirect, true, 645,
                new Class[]{PublicKey.class, byte[].class, byte[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A null signature or null data returns false before the key is used, so a null key then
        // raises no InvalidKeyException.
        if (sign == null) {
            return false;
        }
        if (srcData == null) {
            return false;
        }
        Signature signature = Signature.getInstance("MD5withRSA");
        signature.initVerify(publicKey);
        signature.update(srcData);
        // A signature that does not match the key and data gives false here rather than an
        // exception.
        return signature.verify(sign);
    }

    public static byte[] sign(PrivateKey privateKey, byte[] srcData) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{privateKey, srcData}, null, changeQuickRedirect, true, 646,
                new Class[]{PrivateKey.class, byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Each call makes a new Signature, so no signing state is shared between calls or threads.
        Signature signature = Signature.getInstance("MD5withRSA");
        signature.initSign(privateKey);
        signature.update(srcData);
        return signature.sign();
    }

    public static PrivateKey generatePrivateKey(KeySpec keySpec) throws NoSuchAlgorithmException, InvalidKeySpecException {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{keySpec}, null, changeQuickRedirect, true, 647, new Class[]{KeySpec.class}, PrivateKey.class);
        if (proxyResult.isSupported) {
            return (PrivateKey) proxyResult.result;
        }
        // The spec type must suit RSA private keys, such as PKCS8EncodedKeySpec; an unsuitable
        // spec raises InvalidKeySpecException.
        return KeyFactory.getInstance("RSA").generatePrivate(keySpec);
    }

    public static PublicKey generatePublicKey(KeySpec keySpec) throws NoSuchAlgorithmException, InvalidKeySpecException {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{keySpec}, null, changeQuickRedirect, true, 648, new Class[]{KeySpec.class}, PublicKey.class);
        if (proxyResult.isSupported) {
            return (PublicKey) proxyResult.result;
        }
        // Works the same way for public keys, such as X509EncodedKeySpec.
        return KeyFactory.getInstance("RSA").generatePublic(keySpec);
    }
}

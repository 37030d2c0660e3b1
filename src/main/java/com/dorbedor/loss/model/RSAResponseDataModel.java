/*
 * Key bundle parsed from the decrypted getKeysByAppKey payload; each field is copied into
 * LossModel.
 */
package com.dorbedor.loss.model;

public class RSAResponseDataModel {
    public String privateKeySelf;
    public String publicKeyOther;
    public String siteCode;
}

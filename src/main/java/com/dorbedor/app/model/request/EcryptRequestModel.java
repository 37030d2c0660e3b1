/*
 * Setter-only holder, read only by whatever serialises it; no method here encrypts, signs or
 * checks any value.
 */
package com.dorbedor.app.model.request;

/**
 * 加密网关请求体：RSA加密的AES密钥、签名、服务名和AES加密的参数
 */
public class EcryptRequestModel {

    /**
     * cancelKey is a fifth field beside the four named above, and nothing here ties it to them.
     */
    private String cancelKey;
    private String aesKey;
    private String sign;
    private String serviceName;
    private String data;

    public void setCancelKey(String cancelKey) {
        this.cancelKey = cancelKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setData(String data) {
        this.data = data;
    }
}

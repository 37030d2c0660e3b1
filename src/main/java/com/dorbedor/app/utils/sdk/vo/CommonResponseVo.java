/*
 * Carries the HTTP status of a gateway call and its reply text, decrypted or raw; they stay 0 and
 * null until set.
 */
package com.dorbedor.app.utils.sdk.vo;

/**
 * 网关返回：HTTP状态码和解密后的数据
 */
public class CommonResponseVo {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

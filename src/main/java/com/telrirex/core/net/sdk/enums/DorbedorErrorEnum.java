/*
 * Gateway error codes with short Chinese messages: a missing method parameter, encryption or
 * signing failure, and a failed sign check on returned data. RSAUtils raises the last one.
 */
package com.telrirex.core.net.sdk.enums;

public enum DorbedorErrorEnum {
    MISSING_METHOD("1001", "缺少method参数"),
    ENCRYPT_SIGN_FAILED("1002", "加密签名失败"),
    SIGN_CHECK_FAILED("1003", "返回数据验签失败");

    private final String code;
    private final String msg;

    DorbedorErrorEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

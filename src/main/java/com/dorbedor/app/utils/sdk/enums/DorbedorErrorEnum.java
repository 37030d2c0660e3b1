/*
 * Lists the gateway client's error codes, each a four-digit string paired with a fixed message.
 */
package com.dorbedor.app.utils.sdk.enums;

/**
 * 网关调用错误码
 */
public enum DorbedorErrorEnum {
    MISSING_METHOD("1001", "缺少method参数"),
    ENCRYPT_SIGN_FAILED("1002", "加密签名失败"),
    SIGN_CHECK_FAILED("1003", "返回数据验签失败"),
    REQUEST_FAILED("1004", "网关请求失败");

    private final String code;
    private final String errMsg;

    DorbedorErrorEnum(String code, String errMsg) {
        this.code = code;
        this.errMsg = errMsg;
    }

    /**
     * Also used on its own, when the caught exception's message replaces errMsg.
     */
    public String getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }
}

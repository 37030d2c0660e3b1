/*
 * Enumerates response outcomes, each constant pairing a numeric code with a Chinese message that
 * getCode and getMessage return unchanged.
 */
package com.garnonia.loss.base.bean.response;

import com.meituan.robust.ChangeQuickRedirect;

public enum ResponseError {

    PARAMS_INCOMPLETE(100, "参数不完整"),
    VERIFY_FAILED(101, "签名校验失败"),


    SUCCESS(200, "响应成功"),
    ACCESS_UN_ALLOWED(400, "无权限访问"),
    RESPONSE_FAILED(500, "响应失败"),

    RESPONSE_ILLEGAL(1001, "响应数据非法格式"),
    RESPONSE_BE_MODIFIED(1002, "响应数据被串改"),
    RESPONSE_EXCEPTION(1003, "响应逻辑处理异常"),
    RESPONSE_TIMEOUT(1004, "网络请求超时"),
    RESPONSE_CANCEL(1005, "网络请求取消"),
    RESPONSE_NONET(1006, "无网络连接，请检查"),

    RESPONSE_NET_ERROR(2000, "网络不通");


    public static ChangeQuickRedirect changeQuickRedirect;
    private int code;
    private String message;

    /**
     * Each constant passes a distinct code, so a code picks out at most one constant.
     */
    ResponseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }


}

/*
 * Response wrapper with two independent code and message pairs (code with message, resultCode with
 * resultMsg) plus a single payload of type T. A response may fill either pair, both or neither, so
 * callers must pick the pair to check, and any of these getters may return null.
 */
package com.dorbedor.app.model;

public class RespondSimpleModel<T> {

    private String code;
    private String message;
    private String resultCode;
    private String resultMsg;
    private T resultObject;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public T getResultObject() {
        return resultObject;
    }
}

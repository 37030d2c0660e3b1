/*
 * Holds a result code and a result message as read-only strings, either of which may be null.
 */
package com.dorbedor.app.model;

public class RespondCodeModel<T> {

    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}

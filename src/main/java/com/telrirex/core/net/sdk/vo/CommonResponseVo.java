/*
 * Holds a gateway reply's numeric code, which is 0 until set, and its business data as raw text
 * through getData and setData.
 */
package com.telrirex.core.net.sdk.vo;

public class CommonResponseVo {

    private int code;
    private String bizData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return bizData;
    }

    public void setData(String data) {
        this.bizData = data;
    }
}

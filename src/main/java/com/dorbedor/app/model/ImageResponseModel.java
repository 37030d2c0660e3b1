/*
 * Both fields lack setters, so they stay null unless assigned from inside the class or by
 * reflection.
 */
package com.dorbedor.app.model;

/**
 * 图片上传返回: 地址与签名
 */
public class ImageResponseModel {

    private String url;
    private String sign;

    public String getUrl() {
        return url;
    }

    public String getSign() {
        return sign;
    }
}

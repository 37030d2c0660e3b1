/*
 * Holds a boolean code and a string imageBase64Str, both set by the constructor and changeable
 * through setters. The class has no parcel support and does no decoding.
 */
package com.garnonia.loss.base.bean.response;

import com.meituan.robust.ChangeQuickRedirect;

public class ResponseUniqueFit {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean code;
    private String imageBase64Str;

    /**
     * The str argument is stored as is.
     */
    public ResponseUniqueFit(boolean code, String str) {
        this.code = code;
        this.imageBase64Str = str;
    }

    public String getImageBase64Str() {
        return imageBase64Str;
    }

    public boolean isCode() {
        return code;
    }

    public void setCode(boolean code) {
        this.code = code;
    }

    public void setImageBase64Str(String imageBase64Str) {
        this.imageBase64Str = imageBase64Str;
    }
}

/*
 * Wraps one isVerify string, set in the constructor and replaceable through its setter, with no
 * parsing or checks.
 */
package com.garnonia.loss.base.bean.response;

import com.meituan.robust.ChangeQuickRedirect;

public class ResponseVinResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String isVerify;

    public ResponseVinResult(String isVerify) {
        this.isVerify = isVerify;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }
}

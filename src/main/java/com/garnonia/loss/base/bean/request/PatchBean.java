/*
 * Request body carrying a branch number, version number and app type, which its own comment ties
 * to differential hot upgrades; each getter turns an unset value into an empty string, so callers
 * reading these three fields never get null.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @function 差分热升级
 */
public class PatchBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String branchNo; // 分支号
    private String versionNo; // 版本号
    private String appType; // 应用类型

    public String getBranchNo() {
        return branchNo == null ? "" : branchNo;
    }

    public void setBranchNo(String branchNo) {
        this.branchNo = branchNo;
    }

    public String getVersionNo() {
        return versionNo == null ? "" : versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getAppType() {
        return appType == null ? "" : appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}

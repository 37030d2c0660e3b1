/*
 * Request body holding one province code, set in the constructor and read through its getter.
 */
package com.garnonia.loss.base.bean.request;

/**
 * 按省份查询城市
 */
public class RequestProvince {

    private String provinceCode;

    public RequestProvince(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }
}

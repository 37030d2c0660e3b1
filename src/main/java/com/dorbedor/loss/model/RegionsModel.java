/*
 * Read-only holder with getters only; both codes stay null until something fills the private
 * fields.
 */
package com.dorbedor.loss.model;

/**
 * 地区权限：省编码 + 城市编码（逗号分隔）
 */
public class RegionsModel {

    private String provinceCode;

    private String cityCode;

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}

/*
 * Describes one car brand, with a code, English and display names and an identifier, plus a
 * checked flag for selection state. It is Serializable so instances can be passed in serialized
 * form. Every string getter turns null into the empty string, so callers never see a null name or
 * code.
 */
package com.garnonia.loss.base.bean.response;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ResponseBrandBean implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String brandCode;
    private String brandEnglishName;
    private String brandName;
    private String idDcCarBrand;
    /**
     * Plain field, not derived from the other values; it defaults to false and changes only
     * through setChecked.
     */
    private boolean isChecked;

    public String getBrandCode() {
        return brandCode == null ? "" : brandCode;
    }

    public String getBrandEnglishName() {
        return brandEnglishName == null ? "" : brandEnglishName;
    }

    public String getBrandName() {
        return brandName == null ? "" : brandName;
    }

    public String getIdDcCarBrand() {
        return idDcCarBrand == null ? "" : idDcCarBrand;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setBrandEnglishName(String brandEnglishName) {
        this.brandEnglishName = brandEnglishName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setIdDcCarBrand(String idDcCarBrand) {
        this.idDcCarBrand = idDcCarBrand;
    }
}

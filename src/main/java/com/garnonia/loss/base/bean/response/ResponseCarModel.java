/*
 * Describes one car model with its brand, category, group, series and remark, on top of the
 * checkable base type. Two methods go through the Robust PatchProxy first and run their own bodies
 * only when no installed redirect reports the call as supported. These are getBrandName, which
 * falls back to a localized custom-brand label, and toString, which builds a two-line display
 * text. The remaining accessors are plain field reads and writes, except getIdDcCarBrand, which
 * maps null to the empty string.
 */
package com.garnonia.loss.base.bean.response;

import com.garnonia.loss.R;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.BaseCheckable;
import com.garnonia.loss.base.utils.AppUtils;
import com.garnonia.loss.base.utils.ValueUtils;

import java.io.Serializable;

public class ResponseCarModel extends BaseCheckable implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String brandName;
    private String carCategoryCode;
    private String carCategoryName;
    private String groupName;
    private String idDcCarBrand;
    private String isCustomCarModel;
    private String modelCode;
    private String modelName;
    private String remark;
    private String seriesName;


    /**
     * A null brand is shown as the application's custom_brand string resource, read through the
     * AppUtils singleton, so the application must already be available there. An empty but
     * non-null brand is returned as is.
     */
    public String getBrandName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return brandName == null ? AppUtils.getInstance().getApplication().getString(R.string.custom_brand) : brandName;
        }
    }

    public String getCarCategoryCode() {
        return carCategoryCode;
    }

    public String getCarCategoryName() {
        return carCategoryName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIdDcCarBrand() {
        return idDcCarBrand == null ? "" : idDcCarBrand;
    }

    public String getIsCustomCarModel() {
        return isCustomCarModel;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public String getRemark() {
        return remark;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCarCategoryCode(String carCategoryCode) {
        this.carCategoryCode = carCategoryCode;
    }

    public void setCarCategoryName(String carCategoryName) {
        this.carCategoryName = carCategoryName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }


    public void setIdDcCarBrand(String idDcCarBrand) {
        this.idDcCarBrand = idDcCarBrand;
    }

    public void setIsCustomCarModel(String isCustomCarModel) {
        this.isCustomCarModel = isCustomCarModel;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /**
     * Example: modelName "M1", remark "R", seriesName "S" and groupName "G" give "M1 R", a CR LF
     * line break, then "S / G". A blank or null remark drops both the remark and its leading
     * space, while a null series or group prints as the text null.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 0x70, new Class[0], String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;

        return modelName
                + (ValueUtils.isBlankOrNull(remark) ? "" : " " + remark)
                + "\r\n" + seriesName
                + " / "
                + groupName;

    }

}

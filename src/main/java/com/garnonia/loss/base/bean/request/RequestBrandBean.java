/*
 * Request body naming one car brand by id, set in the constructor; the getter returns an empty
 * string when the id is null.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @function: 车型品牌 请求bean
 */
public class RequestBrandBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String idDcCarBrand;

    public RequestBrandBean(String idDcCarBrand) {
        this.idDcCarBrand = idDcCarBrand;
    }

    public String getIdDcCarBrand() {
        return idDcCarBrand == null ? "" : idDcCarBrand;
    }

    public void setIdDcCarBrand(String idDcCarBrand) {
        this.idDcCarBrand = idDcCarBrand;
    }
}

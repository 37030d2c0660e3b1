/*
 * Serializable request body holding a single car category name given at construction; unlike
 * RequestBrandBean's getter, this one returns the value as stored, null included.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * @function: 车型大类  请求bean
 */
public class RequestCarCatepory implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String carCategoryName;

    public RequestCarCatepory(String carCategoryName) {
        this.carCategoryName = carCategoryName;
    }

    public String getCarCategoryName() {
        return carCategoryName;
    }

    public void setCarCategoryName(String carCategoryName) {
        this.carCategoryName = carCategoryName;
    }
}

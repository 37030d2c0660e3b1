/*
 * Wraps one vehicle category code as a request body; there is no no-argument constructor, so every
 * instance starts with whatever code, possibly null, the caller passes.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

public class RequestFitsManpowerOuter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String carCategoryCode;

    public RequestFitsManpowerOuter(String carCategoryCode) {
        this.carCategoryCode = carCategoryCode;
    }

    public String getCarCategoryCode() {
        return carCategoryCode;
    }

    public void setCarCategoryCode(String carCategoryCode) {
        this.carCategoryCode = carCategoryCode;
    }
}

package com.garnonia.loss.base.bean.request;

import com.patch.redirect.ChangeRedirect;

public class RequestFitsManpowerOuter {
    public static ChangeRedirect changeQuickRedirect;
    private String carCategoryCode;

    /**
     * This is the only constructor, so every instance starts with the car category code passed
     * here, which may be null.
     */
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

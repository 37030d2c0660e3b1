/*
 * Pairs a car category name with its code; both are set by the constructor and can be replaced
 * through the setters.
 */
package com.garnonia.loss.base.bean.response;

import com.meituan.robust.ChangeQuickRedirect;

public class ResponseCarCatepory {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String carCategoryCode;
    private String carCategoryName;

    /**
     * The name comes first and the code second, the reverse of the field declaration order, so
     * swapped arguments compile without complaint.
     */
    public ResponseCarCatepory(String carCategoryName, String carCategoryCode) {
        this.carCategoryName = carCategoryName;
        this.carCategoryCode = carCategoryCode;
    }

    public String getCarCategoryCode() {
        return carCategoryCode;
    }

    public String getCarCategoryName() {
        return carCategoryName;
    }

    public void setCarCategoryCode(String carCategoryCode) {
        this.carCategoryCode = carCategoryCode;
    }

    public void setCarCategoryName(String carCategoryName) {
        this.carCategoryName = carCategoryName;
    }
}

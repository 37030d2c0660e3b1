/*
 * Holds a cargo order's buyer id, buyer name and deal status as strings, exposed only through
 * getters that return null while a field is unset.
 */
package com.dorbedor.app.model;

public class CargoOrderInfoModel {

    private String buyerUserId;
    private String buyerUserName;
    private String dealStat;

    public String getBuyerUserId() {
        return buyerUserId;
    }

    public String getBuyerUserName() {
        return buyerUserName;
    }

    public String getDealStat() {
        return dealStat;
    }
}

/*
 * Holds a margin amount and its maximum price, both as unparsed strings.
 */
package com.dorbedor.app.model;

public class ChargeDepositModel {

    private String margin;
    private String marginMaxPrice;

    public String getMargin() {
        return margin;
    }

    public String getMarginMaxPrice() {
        return marginMaxPrice;
    }
}

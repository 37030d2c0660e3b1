/*
 * Records one transaction as a money amount and a time, both kept as read-only strings.
 */
package com.dorbedor.app.model;

public class TransactRecordModel {

    private String tradeMoney;
    private String tradeTime;

    public String getTradeMoney() {
        return tradeMoney;
    }

    public String getTradeTime() {
        return tradeTime;
    }
}

/*
 * One account record row: balance type, note, running total, trade description, trade amount and
 * time label. Only totalMoney has a setter, so it is the one value that can be changed after the
 * object is filled.
 */
package com.dorbedor.app.model;

public class AccountCellModel {

    private String balanceType;
    private String note;
    private String totalMoney;
    private String tradeDesc;
    private String tradeMoney;
    private String tradeTimeLabe;

    public String getBalanceType() {
        return balanceType;
    }

    public String getNote() {
        return note;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTradeDesc() {
        return tradeDesc;
    }

    public String getTradeMoney() {
        return tradeMoney;
    }

    public String getTradeTimeLabe() {
        return tradeTimeLabe;
    }
}

/*
 * Holds three read-only string values for a bank card: the bank, its card number and the card
 * type, each null until set.
 */
package com.dorbedor.app.model;

public class BankCardModel {

    private String bank;
    private String bankNo;
    private String cardType;

    public String getBank() {
        return bank;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getCardType() {
        return cardType;
    }
}

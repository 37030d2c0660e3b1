/*
 * Describes one bank by its display name, its code and its pinyin initials, all fixed when the
 * object is built.
 */
package com.dorbedor.app.model;

/**
 * 银行卡所属银行: 名称, 编码, 拼音首字母
 */
public class BankCardTypeModel {

    private String bankName;
    private String bankCode;
    private String pinyin;

    /**
     * Takes the values in name, code, pinyin order. All three are strings, so swapped arguments
     * still compile.
     */
    public BankCardTypeModel(String bankName, String bankCode, String pinyin) {
        this.bankName = bankName;
        this.bankCode = bankCode;
        this.pinyin = pinyin;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }
}

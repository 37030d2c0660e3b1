package com.telrirex.work.model;

public class OcrBankCardResultBean {
    public String bankName; // 银行名称
    public String bankID; // 银行编号
    /**
     * Held as int, so the codes 00, 01, 02 and 03 arrive as 0 to 3.
     */
    public int bankCardType; // 卡类型: 00：借记卡、 01：信用卡、02：准贷记卡、03：预付费卡
    public String cardNumber; // 卡号
    public String holderName; // 持卡人姓名
    public String expiryDate; // 有效期
    public int creditCardType; // 信用卡类型: 0 普卡，1 金卡，2 白金卡，3 无极卡，4 商务白金卡，6 VISA 翼支付卡 8 小微经营性贷记账户
}

/*
 * Holds the details of a cargo survey task as strings. These cover the accident's address, cause,
 * company and time; the cargo name and carry time; loss and route descriptions; a payment amount,
 * a remark and a survey requirement; and name-and-phone pairs for the carry, case, express,
 * receive, send and support contacts. All fields are private and are read only through getters,
 * which return the stored values unchanged, or null when a field is unset.
 */
package com.dorbedor.app.model;

public class CargoTaskInfoModel {

    private String accidentAddress;
    private String accidentCause;
    private String accidentCompany;
    /**
     * The accident time is kept as text, so any parsing or ordering of it is left to the caller.
     */
    private String accidentTime;
    private String cargoName;
    /**
     * Contact roles follow a Linkman name and Linktel phone pairing, which repeats for six roles
     * in this class.
     */
    private String carryLinkman;
    private String carryLinktel;
    private String carryTime;
    private String caseLinkman;
    private String caseLinktel;
    private String expressAddress;
    private String expressLinkman;
    private String expressLinktel;
    private String hualwayDesc;
    private String lossDesc;
    /**
     * The payment amount is a string. Arithmetic needs parsing first, and that parse fails on a
     * null or non-numeric value.
     */
    private String payMoney;
    private String receiveLinkman;
    private String receiveLinktel;
    private String remark;
    private String sendLinkman;
    private String sendLinktel;
    private String supportLinkman;
    private String supportLinktel;
    /**
     * The survey requirement is free text returned exactly as stored.
     */
    private String surveyRequire;

    public String getAccidentAddress() {
        return accidentAddress;
    }

    public String getAccidentCause() {
        return accidentCause;
    }

    public String getAccidentCompany() {
        return accidentCompany;
    }

    public String getAccidentTime() {
        return accidentTime;
    }

    public String getCargoName() {
        return cargoName;
    }

    public String getCarryLinkman() {
        return carryLinkman;
    }

    public String getCarryLinktel() {
        return carryLinktel;
    }

    public String getCarryTime() {
        return carryTime;
    }

    public String getCaseLinkman() {
        return caseLinkman;
    }

    public String getCaseLinktel() {
        return caseLinktel;
    }

    public String getExpressAddress() {
        return expressAddress;
    }

    public String getExpressLinkman() {
        return expressLinkman;
    }

    public String getExpressLinktel() {
        return expressLinktel;
    }

    public String getHualwayDesc() {
        return hualwayDesc;
    }

    public String getLossDesc() {
        return lossDesc;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getReceiveLinkman() {
        return receiveLinkman;
    }

    public String getReceiveLinktel() {
        return receiveLinktel;
    }

    public String getRemark() {
        return remark;
    }

    public String getSendLinkman() {
        return sendLinkman;
    }

    public String getSendLinktel() {
        return sendLinktel;
    }

    public String getSupportLinkman() {
        return supportLinkman;
    }

    public String getSupportLinktel() {
        return supportLinktel;
    }

    public String getSurveyRequire() {
        return surveyRequire;
    }
}

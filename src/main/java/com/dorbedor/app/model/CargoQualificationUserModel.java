/*
 * Holds a mailing address as a street text plus a province, a city and an area, each given as a
 * code and a description.
 */
package com.dorbedor.app.model;

public class CargoQualificationUserModel {

    private String mailAddress;
    /**
     * Each region level comes as a code and description pair. Nothing here keeps the two in step,
     * so read both parts of a pair from the same object.
     */
    private String mailAreaCode;
    private String mailAreaDesc;
    private String mailCityCode;
    private String mailCityDesc;
    private String mailProvCode;
    private String mailProvDesc;

    public String getMailAddress() {
        return mailAddress;
    }

    public String getMailAreaCode() {
        return mailAreaCode;
    }

    public String getMailAreaDesc() {
        return mailAreaDesc;
    }

    public String getMailCityCode() {
        return mailCityCode;
    }

    public String getMailCityDesc() {
        return mailCityDesc;
    }

    public String getMailProvCode() {
        return mailProvCode;
    }

    public String getMailProvDesc() {
        return mailProvDesc;
    }
}

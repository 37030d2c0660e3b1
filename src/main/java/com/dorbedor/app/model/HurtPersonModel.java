/*
 * Holds the details of one injured person as private fields with getters and setters, plus a
 * toString that lists them all. Every field is a String except injuredId, and no setter validates
 * its input.
 */
package com.dorbedor.app.model;

public class HurtPersonModel {

    private String injuredTel;
    private String hospitalName;
    /**
     * Age is kept as a String, so no numeric range is enforced; callers that need a number must
     * parse it and handle a failed parse.
     */
    private String injuredAge;
    private String isSendHospital;
    private String caseNo;
    /**
     * A boxed Long, so it can be null when no id is set, unlike a primitive long, which would
     * default to 0. Callers that unbox it must check for null first.
     */
    private Long injuredId;
    private String injuredName;
    private String injuredSex;

    public String getInjuredTel() {
        return injuredTel;
    }

    public void setInjuredTel(String injuredTel) {
        this.injuredTel = injuredTel;
    }
    public String getInjuredSex() {
        return injuredSex;
    }

    public void setInjuredSex(String injuredSex) {
        this.injuredSex = injuredSex;
    }

    public String getInjuredName() {
        return injuredName;
    }

    public void setInjuredName(String injuredName) {
        this.injuredName = injuredName;
    }

    public Long getInjuredId() {
        return injuredId;
    }

    public void setInjuredId(Long injuredId) {
        this.injuredId = injuredId;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getIsSendHospital() {
        return isSendHospital;
    }

    public void setIsSendHospital(String isSendHospital) {
        this.isSendHospital = isSendHospital;
    }

    public String getInjuredAge() {
        return injuredAge;
    }

    public void setInjuredAge(String injuredAge) {
        this.injuredAge = injuredAge;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * Wraps each String field in single quotes but prints injuredId bare, so a null id shows as
     * null without quotes while a null String shows as 'null'.
     */
    @Override
    public String toString() {
        return "HurtPersonModel{" +
                "injuredTel='" + injuredTel + '\'' +
                ", hospitalName='" + hospitalName + '\'' +
                ", injuredAge='" + injuredAge + '\'' +
                ", isSendHospital='" + isSendHospital + '\'' +
                ", caseNo='" + caseNo + '\'' +
                ", injuredId=" + injuredId +
                ", injuredName='" + injuredName + '\'' +
                ", injuredSex='" + injuredSex + '\'' +
                '}';
    }
}

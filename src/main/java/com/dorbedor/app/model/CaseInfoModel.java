/*
 * Holds four display strings for a case, read and written through plain getters and setters with
 * no validation, and rendered by toString.
 */
package com.dorbedor.app.model;

public class CaseInfoModel {
    private String caseNo;//案件单号
    private String buyerUserName;//客户名称
    /**
     * Kept as a String, so no date format is enforced; whatever text is set is returned and
     * printed unchanged.
     */
    private String accidentTime;//发生时间
    private String workRequire;//订单描述

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getBuyerUserName() {
        return buyerUserName;
    }

    public void setBuyerUserName(String buyerUserName) {
        this.buyerUserName = buyerUserName;
    }

    public String getAccidentTime() {
        return accidentTime;
    }

    public void setAccidentTime(String accidentTime) {
        this.accidentTime = accidentTime;
    }

    public String getWorkRequire() {
        return workRequire;
    }

    public void setWorkRequire(String workRequire) {
        this.workRequire = workRequire;
    }

    /**
     * Each value is quoted, so a null field shows as 'null' and an empty one as ''.
     */
    @Override
    public String toString() {
        return "CaseInfoModel{" +
                "caseNo='" + caseNo + '\'' +
                ", buyerUserName='" + buyerUserName + '\'' +
                ", accidentTime='" + accidentTime + '\'' +
                ", workRequire='" + workRequire + '\'' +
                '}';
    }
}

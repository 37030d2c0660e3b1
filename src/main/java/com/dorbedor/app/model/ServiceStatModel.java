/*
 * Plain mutable holder of status codes, free-text reasons, counts and paging numbers, with one
 * private field per value and a getter and setter for each. No method does more than read or write
 * its own field, so members share no state and need no call order. Text fields read as null and
 * int fields as 0 until a setter runs, and getters return exactly what was stored.
 */
package com.dorbedor.app.model;

/**
 * 接单结束或接单结束 附带服务对象
 *
 */

@SuppressWarnings("ALL")
public class ServiceStatModel {


    /**
     * ablitiyDesc : 暂停接单成功
     * ablitiyStat : 00
     * areaListSize : 1
     * chkAuditReason :
     * code : 0
     * chkStat : 02
     * serviceAuditStat : 00
     * isRecordTrack : 1
     * maxScore : 100
     * workListSize : 1
     */

    private String ablitiyDesc;
    private String chkAuditReason;
    /**
     * code is kept as text, so checks must compare its exact string form, such as "0" in the
     * sample block above, not a number.
     */
    private String code;
    private String auditDesc;


    /**
     * Paging values are ints, so an absent value reads as 0; an unset page number cannot be told
     * apart from an explicit 0.
     */
    private int pageSize;
    private int pageNo;
    private String message;


    private int workListSize;
    /**
     * maxScore is text even though the sample shows 100, so arithmetic on it needs parsing first,
     * and a null or non-numeric value fails there.
     */
    private String maxScore;
    /**
     * Status codes such as 00 and 02 stay strings so leading zeros survive: "02" and "2" are
     * different values here.
     */
    private String serviceAuditStat;
    private String chkStat;
    private String isRecordTrack;
    private int areaListSize;

    private String qualificationStat;


    /**
     * startRowCount is stored as given and is never derived from pageNo and pageSize, so callers
     * that want all three consistent must set each one.
     */
    private int startRowCount;


    private String ablitiyStat;


    public String getAblitiyDesc() {
        return ablitiyDesc;
    }

    public void setAblitiyDesc(String ablitiyDesc) {
        this.ablitiyDesc = ablitiyDesc;
    }

    public String getChkAuditReason() {
        return chkAuditReason;
    }

    public void setChkAuditReason(String chkAuditReason) {
        this.chkAuditReason = chkAuditReason;
    }


    public String getAuditDesc() {
        return auditDesc;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }



    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getWorkListSize() {
        return workListSize;
    }

    public void setWorkListSize(int workListSize) {
        this.workListSize = workListSize;
    }


    public String getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    public String getServiceAuditStat() {
        return serviceAuditStat;
    }

    public void setServiceAuditStat(String serviceAuditStat) {
        this.serviceAuditStat = serviceAuditStat;
    }

    public String getIsRecordTrack() {
        return isRecordTrack;
    }

    public void setIsRecordTrack(String isRecordTrack) {
        this.isRecordTrack = isRecordTrack;
    }

    public int getAreaListSize() {
        return areaListSize;
    }

    public void setAreaListSize(int areaListSize) {
        this.areaListSize = areaListSize;
    }



    public String getQualificationStat() {
        return qualificationStat;
    }

    public void setQualificationStat(String qualificationStat) {
        this.qualificationStat = qualificationStat;
    }


    public int getStartRowCount() {
        return startRowCount;
    }

    public void setStartRowCount(int startRowCount) {
        this.startRowCount = startRowCount;
    }



    public String getAblitiyStat() {
        return ablitiyStat;
    }

    public void setAblitiyStat(String ablitiyStat) {
        this.ablitiyStat = ablitiyStat;
    }


    public String getChkStat() {
        return chkStat;
    }

    public void setChkStat(String chkStat) {
        this.chkStat = chkStat;
    }
}

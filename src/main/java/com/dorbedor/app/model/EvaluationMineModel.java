/*
 * Holds one evaluation row with appeal details: who evaluated whom, car number, tags, score, order
 * reference, creation date, and the appeal time, opinion and state plus two permission flags.
 * Every field is private text except the Integer score, and each is read and written through a
 * plain getter and setter without checks. toString lists the fields in a different order from
 * their declaration, with userName last.
 */
package com.dorbedor.app.model;

public class EvaluationMineModel {
    private String userName;
    private String evUserName;
    private String carNo;
    private String notes;
    /**
     * Boxed Integer, so it reads as null until set, and unboxing it then throws
     * NullPointerException.
     */
    private Integer point;
    private String orderNo;
    private String orderType;
    /**
     * Dates and times here are plain text; no format is parsed or checked.
     */
    private String createDate;
    private String appealTime;//申訴時間
    private String appealOpinion;//申訴意見
    private String appealStat;//申訴狀態
    /**
     * Both permission flags are text, and this class does not define which values they accept.
     */
    private String allowAppealAudit;//允許申訴
    private String allowEditEvaluate;//允許修改評價

    /**
     * Text fields are quoted and point is not, so a score of 4 prints as point=4 and an unset one
     * as point=null.
     */
    @Override
    public String toString() {
        return "EvaluationMineModel{" +
                "evUserName='" + evUserName + '\'' +
                ", carNo='" + carNo + '\'' +
                ", notes='" + notes + '\'' +
                ", point=" + point +
                ", orderNo='" + orderNo + '\'' +
                ", orderType='" + orderType + '\'' +
                ", createDate='" + createDate + '\'' +
                ", appealTime='" + appealTime + '\'' +
                ", appealOpinion='" + appealOpinion + '\'' +
                ", appealStat='" + appealStat + '\'' +
                ", allowAppealAudit='" + allowAppealAudit + '\'' +
                ", allowEditEvaluate='" + allowEditEvaluate + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }

    /**
     * Every accessor below returns or stores its field directly; nothing is defaulted, so unset
     * fields come back as null.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEvUserName() {
        return evUserName;
    }

    public void setEvUserName(String evUserName) {
        this.evUserName = evUserName;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAppealTime() {
        return appealTime;
    }

    public void setAppealTime(String appealTime) {
        this.appealTime = appealTime;
    }

    public String getAppealOpinion() {
        return appealOpinion;
    }

    public void setAppealOpinion(String appealOpinion) {
        this.appealOpinion = appealOpinion;
    }

    public String getAppealStat() {
        return appealStat;
    }

    public void setAppealStat(String appealStat) {
        this.appealStat = appealStat;
    }

    public String getAllowAppealAudit() {
        return allowAppealAudit;
    }

    public void setAllowAppealAudit(String allowAppealAudit) {
        this.allowAppealAudit = allowAppealAudit;
    }

    public String getAllowEditEvaluate() {
        return allowEditEvaluate;
    }

    public void setAllowEditEvaluate(String allowEditEvaluate) {
        this.allowEditEvaluate = allowEditEvaluate;
    }
}

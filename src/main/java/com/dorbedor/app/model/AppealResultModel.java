/*
 * Carries one appeal and its review result as seven String fields, each with a getter and setter
 * that store and return the value unchanged. Nothing is validated or converted: status, type and
 * time labels keep whatever form they were set in, and every field starts null.
 */
package com.dorbedor.app.model;

/**
 * Unlike AddressModel and the cargo models, this class does not implement Serializable.
 */
public class AppealResultModel {
    private String appealTimeLabel; //申诉时间标签
    private String appealType; //申诉类型
    private String appealOpinion; //申诉意见
    /**
     * Held as one String; the class never splits or checks it, so any list of several picture
     * addresses stays in the caller's format.
     */
    private String appealPicsUrl; //申诉图片地址
    private String appealStat; //申诉状态
    private String checkOpinion; //审核意见
    private String checkTimeLabel; //审核时间标签

    public String getAppealTimeLabel() {
        return appealTimeLabel;
    }

    public void setAppealTimeLabel(String appealTimeLabel) {
        this.appealTimeLabel = appealTimeLabel;
    }

    public String getAppealType() {
        return appealType;
    }

    public void setAppealType(String appealType) {
        this.appealType = appealType;
    }

    public String getAppealOpinion() {
        return appealOpinion;
    }

    public void setAppealOpinion(String appealOpinion) {
        this.appealOpinion = appealOpinion;
    }

    public String getAppealPicsUrl() {
        return appealPicsUrl;
    }

    public void setAppealPicsUrl(String appealPicsUrl) {
        this.appealPicsUrl = appealPicsUrl;
    }

    public String getAppealStat() {
        return appealStat;
    }

    public void setAppealStat(String appealStat) {
        this.appealStat = appealStat;
    }

    public String getCheckOpinion() {
        return checkOpinion;
    }

    public void setCheckOpinion(String checkOpinion) {
        this.checkOpinion = checkOpinion;
    }

    public String getCheckTimeLabel() {
        return checkTimeLabel;
    }

    public void setCheckTimeLabel(String checkTimeLabel) {
        this.checkTimeLabel = checkTimeLabel;
    }

    /**
     * Every value is wrapped in single quotes, so an unset field prints as appealStat='null'. That
     * text looks the same as a field that holds the four-letter string "null".
     */
    @Override
    public String toString() {
        return "AppealResultModel{" +
                "appealTimeLabel='" + appealTimeLabel + '\'' +
                ", appealType='" + appealType + '\'' +
                ", appealOpinion='" + appealOpinion + '\'' +
                ", appealPicsUrl='" + appealPicsUrl + '\'' +
                ", appealStat='" + appealStat + '\'' +
                ", checkOpinion='" + checkOpinion + '\'' +
                ", checkTimeLabel='" + checkTimeLabel + '\'' +
                '}';
    }
}

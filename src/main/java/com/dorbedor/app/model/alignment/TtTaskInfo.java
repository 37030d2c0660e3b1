/*
 * Read-only task record: buyer, creation label, id, intro, logo, pay amount, remaining days, share
 * title and text, status and task URL. It has no setters or constructor arguments, so values
 * arrive only by means outside these methods.
 */
package com.dorbedor.app.model.alignment;

public class TtTaskInfo {

    private String buyerUserName;
    private String creatTimeLabel;
    /**
     * Primitive long, so an absent id reads as 0.
     */
    private long id;
    private String intro;
    private String logo;
    private String payMoney;
    /**
     * remainDays and taskStat are boxed Integers, so their getters can return null, and unboxing
     * that into an int throws NullPointerException.
     */
    private Integer remainDays;
    private String shareContent;
    private String shareTitle;
    private Integer taskStat;
    private String taskUrl;

    public String getBuyerUserName() {
        return buyerUserName;
    }

    public String getCreatTimeLabel() {
        return creatTimeLabel;
    }

    public long getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getLogo() {
        return logo;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public Integer getRemainDays() {
        return remainDays;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public Integer getTaskStat() {
        return taskStat;
    }

    public String getTaskUrl() {
        return taskUrl;
    }
}

/*
 * Holds one order awaiting evaluation. Its fields are the order number and type, the case and car
 * numbers, the buyer id, the deal status, the evaluator name, a simple-case flag, a contact name,
 * the send time, the service id and the subject name, all as strings read through getters.
 */
package com.dorbedor.app.model;

public class EvaluationWaitingModel {

    private String buyerUserId;
    private String carNo;
    private String caseNo;
    private String dealStat;
    private String evUserName;
    /**
     * This flag is kept as text, so tests on it compare strings rather than booleans, and it is
     * null when unset.
     */
    private String isSimple;
    private String linkMan;
    private String orderNo;
    private String orderType;
    /**
     * The send time is unparsed text, so ordering or date arithmetic needs parsing first.
     */
    private String sendTime;
    private String serviceId;
    private String subjectName;

    public String getBuyerUserId() {
        return buyerUserId;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public String getDealStat() {
        return dealStat;
    }

    public String getEvUserName() {
        return evUserName;
    }

    public String getIsSimple() {
        return isSimple;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}

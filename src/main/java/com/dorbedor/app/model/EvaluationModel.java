/*
 * Carries one customer evaluation of a service worker: evaluator name, case and car, buyer and
 * seller user ids, chosen tags, score, optional order reference, time and content descriptions,
 * and two status flags. Every getter returns the stored field and every setter overwrites it with
 * no validation, so unset fields read as null. toString prints all fourteen fields in declaration
 * order.
 */
package com.dorbedor.app.model;

public class EvaluationModel {
    private String evUserName; //评价人姓名
    private String caseNo; //案件单号
    /**
     * Buyer and seller are kept as separate user ids, and serviceId holds the worker's own id
     * apart from sellerUserId.
     */
    private String buyerUserId; //客户用户id
    private String sellerUserId; //服务救援人用户id
    private String carNo;//案件的车牌号码
    private String notes;//用户选择的标签（如：态度好，出险快，价格实惠等）
    /**
     * Boxed Integer: null until set, and unboxing a null point throws NullPointerException.
     */
    private Integer point; //评价分数
    /**
     * Under the rule in the field's note, an evaluation of only a case leaves this and orderType
     * empty, so either may be null or "" when no order is involved.
     */
    private String orderNo;//订单号（若该条记录由多个订单产生，该字段为最后一个订单号,只展示一个单号。若该条记录只是评价案件产生的，该字段为空）
    private String orderType;//订单类型（1：平台的4个服务之一、2：配件（其他配件）、3：汽修（其他汽修订单），若只是评价案件产生的，该字段为空）
    /**
     * Both descriptions are kept as ready text; this class neither formats nor parses them.
     */
    private String createDateDesc;//评价时间
    private String relevanceNoteDesc;//评价内容
    private String serviceId; //服务救援人id
    /**
     * The flag is a String, not a boolean, so it must be read as text, e.g. with
     * Boolean.parseBoolean, which also treats null as false.
     */
    private String dealStat; //该条评价处于申诉中；或者被客服处理中，  true 屏蔽所有功能，false 正常状态
    /**
     * Also text rather than a boolean, and this class does not define which values it accepts.
     */
    private String isSimple; //是否是简单评价

    public String getEvUserName() {
        return evUserName;
    }

    public void setEvUserName(String evUserName) {
        this.evUserName = evUserName;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getBuyerUserId() {
        return buyerUserId;
    }

    public void setBuyerUserId(String buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public String getSellerUserId() {
        return sellerUserId;
    }

    public void setSellerUserId(String sellerUserId) {
        this.sellerUserId = sellerUserId;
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

    public String getCreateDateDesc() {
        return createDateDesc;
    }

    public void setCreateDateDesc(String createDateDesc) {
        this.createDateDesc = createDateDesc;
    }

    public String getRelevanceNoteDesc() {
        return relevanceNoteDesc;
    }

    public void setRelevanceNoteDesc(String relevanceNoteDesc) {
        this.relevanceNoteDesc = relevanceNoteDesc;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getDealStat() {
        return dealStat;
    }

    public void setDealStat(String dealStat) {
        this.dealStat = dealStat;
    }

    public String getIsSimple() {
        return isSimple;
    }

    public void setIsSimple(String isSimple) {
        this.isSimple = isSimple;
    }

    /**
     * Quotes every text field but not point, e.g. point=5 next to dealStat='false'.
     */
    @Override
    public String toString() {
        return "EvaluationModel{" +
                "evUserName='" + evUserName + '\'' +
                ", caseNo='" + caseNo + '\'' +
                ", buyerUserId='" + buyerUserId + '\'' +
                ", sellerUserId='" + sellerUserId + '\'' +
                ", carNo='" + carNo + '\'' +
                ", notes='" + notes + '\'' +
                ", point=" + point +
                ", orderNo='" + orderNo + '\'' +
                ", orderType='" + orderType + '\'' +
                ", createDateDesc='" + createDateDesc + '\'' +
                ", relevanceNoteDesc='" + relevanceNoteDesc + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", dealStat='" + dealStat + '\'' +
                ", isSimple='" + isSimple + '\'' +
                '}';
    }
}

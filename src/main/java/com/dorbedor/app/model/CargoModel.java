/*
 * Holds one order as String fields: ids and status, addresses, buyer, seller, insurer and support
 * contacts, amounts, and entrustment and withdrawal details. Each field has a getter and setter
 * that store and return the value unchanged. No field is checked, parsed or defaulted, so each
 * starts null, and amounts and times stay text. It implements Serializable with a fixed
 * serialVersionUID, and CargoDetailInfo carries a list of these as its orders.
 */
package com.dorbedor.app.model;

import java.io.Serializable;

/**
 *订单model
 */

public class CargoModel implements Serializable {
    /**
     * Declared explicitly, so Java serialization uses 1 instead of computing an id from the
     * class's fields and methods.
     */
    private static final long serialVersionUID = 1L;

    private String id; //订单ID
    private String orderNo; //订单编号
    /**
     * A raw status code kept beside its display text dealStatDesc. The two are set separately and
     * nothing keeps them in step; transportType and transportDesc follow the same pattern.
     */
    private String dealStat;//处理状态
    private String dealStatDesc;//处理状态描述
    private String caseNo;//案件编号
    /**
     * Times are kept as Strings in whatever format they were set. Ordering or comparing sendTime,
     * entrustTime or withdrawTime needs parsing by the caller.
     */
    private String sendTime;//发单时间
    private String sendAddress;//发单地址
    private String accidentAddress;//事故地址
    private String transportType;//运送方式
    private String transportDesc;//运送方式描述
    private String caseLinkman;//案件联系人
    private String caseLinktel;//案件联系人电话
    private String buyerUserId;// 买方用户ID
    private String buyerUserName;// 买方名称
    private String buyerLinktel;//买方联系电话
    private String sellerUserId;//卖方用户ID
    private String sellerUserName;//卖方名称
    private String sellerUserTel;//卖方联系电话
    private String cargoName;//货物名称
    private String workAddress;//工作地址
    /**
     * Amounts here are Strings, so a value such as "12.50" must be parsed before arithmetic. The
     * class never checks that payMoney, sellerMoney, buyerMoney or groupMoney is numeric, or how
     * they relate.
     */
    private String payMoney;//支付金额
    private String serviceId;//服务代码
    private String insurerLinktel;//保险公司联系电话
    private String insurerLinkman;//保险公司联系人
    private String roadMap;//路线图
    private String entrustTime;//委托时间
    private String taskType;//任务类型
    private String entrustInfo;//委托描述
    private String supportLinktel;//支持联系人电话
    private String supportLinkman;//支持联系人
    private String sellerMoney;//卖方收入
    private String buyerMoney;//买方支出
    private String groupMoney;
    /**
     * Its accessors are getIsEHelpFlag and setIsEHelpFlag, so bean-style introspection sees a
     * property named isEHelpFlag, matching the field name.
     */
    private String isEHelpFlag;
    private String surveyContentLabel;//查勘内容标签
    private String entrustUserName;                                    //委托人名称
    private String withdrawReason;                                    //撤销理由
    private String withdrawTime;                                    //撤销时间


    /**
     * Accessors follow neither field order nor toString order; each pair only reads or writes its
     * one field.
     */
    public String getSurveyContentLabel() {
        return surveyContentLabel;
    }

    public void setSurveyContentLabel(String surveyContentLabel) {
        this.surveyContentLabel = surveyContentLabel;
    }

    public String getIsEHelpFlag() {
        return isEHelpFlag;
    }

    public void setIsEHelpFlag(String isEHelpFlag) {
        this.isEHelpFlag = isEHelpFlag;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getEntrustInfo() {
        return entrustInfo;
    }

    public void setEntrustInfo(String entrustInfo) {
        this.entrustInfo = entrustInfo;
    }

    public String getEntrustTime() {
        return entrustTime;
    }

    public void setEntrustTime(String entrustTime) {
        this.entrustTime = entrustTime;
    }

    public String getRoadMap() {
        return roadMap;
    }

    public void setRoadMap(String roadMap) {
        this.roadMap = roadMap;
    }

    public String getInsurerLinkman() {
        return insurerLinkman;
    }

    public void setInsurerLinkman(String insurerLinkman) {
        this.insurerLinkman = insurerLinkman;
    }

    public String getInsurerLinktel() {
        return insurerLinktel;
    }

    public void setInsurerLinktel(String insurerLinktel) {
        this.insurerLinktel = insurerLinktel;
    }

    public String getBuyerMoney() {
        return buyerMoney;
    }

    public void setBuyerMoney(String buyerMoney) {
        this.buyerMoney = buyerMoney;
    }

    public String getSellerMoney() {
        return sellerMoney;
    }

    public void setSellerMoney(String sellerMoney) {
        this.sellerMoney = sellerMoney;
    }

    public String getGroupMoney() {
        return groupMoney;
    }

    public void setGroupMoney(String groupMoney) {
        this.groupMoney = groupMoney;
    }

    public String getDealStatDesc() {
        return dealStatDesc;
    }

    public void setDealStatDesc(String dealStatDesc) {
        this.dealStatDesc = dealStatDesc;
    }

    public String getBuyerUserId() {
        return buyerUserId;
    }

    public void setBuyerUserId(String buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }


    public String getBuyerLinktel() {
        return buyerLinktel;
    }

    public void setBuyerLinktel(String buyerLinktel) {
        this.buyerLinktel = buyerLinktel;
    }

    public String getSellerUserTel() {
        return sellerUserTel;
    }

    public void setSellerUserTel(String sellerUserTel) {
        this.sellerUserTel = sellerUserTel;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTransportDesc() {
        return transportDesc;
    }

    public void setTransportDesc(String transportDesc) {
        this.transportDesc = transportDesc;
    }


    public String getCaseLinktel() {
        return caseLinktel;
    }

    public void setCaseLinktel(String caseLinktel) {
        this.caseLinktel = caseLinktel;
    }


    public String getDealStat() {
        return dealStat;
    }

    public void setDealStat(String dealStat) {
        this.dealStat = dealStat;
    }

    public String getBuyerUserName() {
        return buyerUserName;
    }

    public void setBuyerUserName(String buyerUserName) {
        this.buyerUserName = buyerUserName;
    }

    public String getAccidentAddress() {
        return accidentAddress;
    }

    public void setAccidentAddress(String accidentAddress) {
        this.accidentAddress = accidentAddress;
    }

    public String getSellerUserName() {
        return sellerUserName;
    }

    public void setSellerUserName(String sellerUserName) {
        this.sellerUserName = sellerUserName;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getCaseLinkman() {
        return caseLinkman;
    }

    public void setCaseLinkman(String caseLinkman) {
        this.caseLinkman = caseLinkman;
    }

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }


    public String getSellerUserId() {
        return sellerUserId;
    }

    public void setSellerUserId(String sellerUserId) {
        this.sellerUserId = sellerUserId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSupportLinktel() {
        return supportLinktel;
    }

    public void setSupportLinktel(String supportLinktel) {
        this.supportLinktel = supportLinktel;
    }

    public String getSupportLinkman() {
        return supportLinkman;
    }

    public void setSupportLinkman(String supportLinkman) {
        this.supportLinkman = supportLinkman;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }


    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getEntrustUserName() {
        return entrustUserName;
    }

    public void setEntrustUserName(String entrustUserName) {
        this.entrustUserName = entrustUserName;
    }

    public String getWithdrawReason() {
        return withdrawReason;
    }

    public void setWithdrawReason(String withdrawReason) {
        this.withdrawReason = withdrawReason;
    }

    public String getWithdrawTime() {
        return withdrawTime;
    }

    public void setWithdrawTime(String withdrawTime) {
        this.withdrawTime = withdrawTime;
    }

    /**
     * Omits insurerLinkman, insurerLinktel, roadMap, entrustTime, taskType, entrustInfo,
     * isEHelpFlag and surveyContentLabel, so those eight values never appear in this text. The
     * included fields are each single-quoted, so an unset one prints as 'null'.
     */
    @Override
    public String toString() {
        return "CargoModel{" +
                "buyerMoney='" + buyerMoney + '\'' +
                ", sellerMoney='" + sellerMoney + '\'' +
                ", groupMoney='" + groupMoney + '\'' +
                ", caseNo='" + caseNo + '\'' +
                ", id='" + id + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", dealStat='" + dealStat + '\'' +
                ", dealStatDesc='" + dealStatDesc + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", sendAddress='" + sendAddress + '\'' +
                ", accidentAddress='" + accidentAddress + '\'' +
                ", transportType='" + transportType + '\'' +
                ", transportDesc='" + transportDesc + '\'' +
                ", caseLinkman='" + caseLinkman + '\'' +
                ", caseLinktel='" + caseLinktel + '\'' +
                ", buyerUserId='" + buyerUserId + '\'' +
                ", buyerUserName='" + buyerUserName + '\'' +
                ", buyerLinktel='" + buyerLinktel + '\'' +
                ", sellerUserId='" + sellerUserId + '\'' +
                ", sellerUserName='" + sellerUserName + '\'' +
                ", sellerUserTel='" + sellerUserTel + '\'' +
                ", supportLinktel='" + supportLinktel + '\'' +
                ", supportLinkman='" + supportLinkman + '\'' +
                ", cargoName='" + cargoName + '\'' +
                ", workAddress='" + workAddress + '\'' +
                ", payMoney='" + payMoney + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", entrustUserName='" + entrustUserName + '\'' +
                ", withdrawReason='" + withdrawReason + '\'' +
                ", withdrawTime='" + withdrawTime + '\'' +
                '}';
    }

    /**
     * Static, so it needs no instance; it returns the same 1L that Java serialization reads from
     * the constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}

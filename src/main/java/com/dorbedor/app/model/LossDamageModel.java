/*
 * Serializable holder of six String fields, each with a getter and setter. It declares no
 * serialVersionUID, so Java computes one from the class shape, and that value changes when fields
 * change.
 */
package com.dorbedor.app.model;

import java.io.Serializable;

public class LossDamageModel implements Serializable {
    /**
     * 返回定损号
     */
    private String lossSeqNo;
    private String isYcCase;
    private String isAcCase;

    /**
     * 订单号
     */
    private String orerNo;
    /**
     * 页面路径
     */
    private String url;
    /**
     * 任务id
     */
    private String orderId;

    /**
     * Returns an empty string instead of null, so callers can use it without a null check. The
     * stored field itself may still be null, because the setter accepts null.
     */
    public String getLossSeqNo() {
        return lossSeqNo == null ? "" : lossSeqNo;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }
    public String getIsYcCase() {
        return isYcCase;
    }

    public void setIsYcCase(String isYcCase) {
        this.isYcCase = isYcCase;
    }
    public String getIsAcCase() {
        return isAcCase;
    }

    public void setIsAcCase(String isAcCase) {
        this.isAcCase = isAcCase;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrerNo() {
        return orerNo;
    }

    public void setOrerNo(String orerNo) {
        this.orerNo = orerNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}

/*
 * Bundles one cargo case's case, task and order details with a list of CargoModel orders and two
 * flag strings. It implements Serializable with a fixed serialVersionUID of 1L. Getters and
 * setters store and return the references unchanged, so the list handed to setOrderList is the
 * same object getOrderList returns.
 */
package com.dorbedor.app.model;

import java.io.Serializable;
import java.util.List;

public class CargoDetailInfo implements Serializable {
    /**
     * Declared explicitly, so Java serialization uses 1 rather than a value computed from the
     * class's shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Starts as the String "0", not null, and reads "0" until set. Its getter isHasNewTemplate
     * returns this String rather than a boolean, so callers compare text such as "0".
     */
    private String hasNewTemplate = "0";
    private String hasNewLeaveNote = "0";
    private CargoCaseInfoModel caseInfo;
    private CargoTaskInfoModel taskInfo;
    private List<CargoModel> orderList;
    private CargoOrderInfoModel orderInfo;

    public CargoCaseInfoModel getCaseInfo() {
        return caseInfo;
    }

    public void setCaseInfo(CargoCaseInfoModel caseInfo) {
        this.caseInfo = caseInfo;
    }

    public List<CargoModel> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<CargoModel> orderList) {
        this.orderList = orderList;
    }

    public CargoOrderInfoModel getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(CargoOrderInfoModel orderInfo) {
        this.orderInfo = orderInfo;
    }

    public CargoTaskInfoModel getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(CargoTaskInfoModel taskInfo) {
        this.taskInfo = taskInfo;
    }

    public String isHasNewTemplate() {
        return hasNewTemplate;
    }

    public void setHasNewTemplate(String hasNewTemplate) {
        this.hasNewTemplate = hasNewTemplate;
    }

    public String isHasNewLeaveNote() {
        return hasNewLeaveNote;
    }

    public void setHasNewLeaveNote(String hasNewLeaveNote) {
        this.hasNewLeaveNote = hasNewLeaveNote;
    }

    @Override
    public String toString() {
        // Labels itself ResultObject rather than the class name. orderList is printed through the
        // list's own toString, which prints each CargoModel through its toString.
        return "ResultObject [caseInfo=" + caseInfo + ", orderList=" + orderList + ", orderInfo=" + orderInfo + ", taskInfo=" + taskInfo
                + ", hasNewTemplate=" + hasNewTemplate + ", hasNewLeaveNote=" + hasNewLeaveNote + "]";
    }

}

/*
 * Holds one note left on an order: its numeric id, the order number, the author's user id and
 * role, the note type, the note text, the author's head image and three time strings. Every field
 * has a getter and a setter, so an instance can be built and edited field by field.
 */
package com.dorbedor.app.model;

public class LeaveNoteModel {

    /**
     * creatTime, insertTime and displayTime are separate strings. Setting one does not update the
     * others, and displayTime is returned exactly as stored.
     */
    private String creatTime;
    private String detail;
    private String displayTime;
    private String headImage;
    /**
     * The id is a primitive int, so it reads as 0 rather than null when it has never been set.
     */
    private int id;
    private String insertTime;
    private String leaveRole;
    private String leaveType;
    private String orderNo;
    private String userId;

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getLeaveRole() {
        return leaveRole;
    }

    public void setLeaveRole(String leaveRole) {
        this.leaveRole = leaveRole;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

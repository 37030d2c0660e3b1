/*
 * Serializable record of one voice recording: its two ids, owning user, order and case numbers,
 * time and length text, storage path, file name, link, icon, size and listened flag, plus
 * created-by and updated-by fields. Each field has a getter and setter that only store and return
 * it. toString lists all eighteen fields on one bracketed line.
 */
package com.dorbedor.app.model;

import java.io.Serializable;

/**
 * 录音MODEL
 *
 */
@SuppressWarnings("ALL")
public class VoiceModel implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized instances readable across compatible edits;
     * changing it, or renaming or retyping fields, can make earlier serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * voiceId : 2523949
     * id : 1
     * recordTime : 2018-01-05 09:32:35
     * userId : 114
     * isListened : 0
     * uploadTime : 2018-01-05 09:32:35
     * showTime : 00:17
     * orderNo : W20180105103204111
     * caseNo : SUP1805630
     * voiceLength : 17
     */

    private long voiceId;
    /**
     * voiceId and id are separate longs, 2523949 and 1 in the sample, so code must not use one in
     * place of the other.
     */
    private long id;
    private String iconUrl;
    /**
     * recordTime, uploadTime and updateTime are text in the sample's year-month-day
     * hour:minute:second shape; time arithmetic needs parsing first.
     */
    private String recordTime;
    private long userId;
    /**
     * isListened is a string flag, "0" in the sample, so checks must compare text rather than a
     * boolean or number.
     */
    private String isListened;
    private String uploadTime;
    /**
     * showTime and voiceLength both describe duration (00:17 and 17 in the sample), yet nothing
     * here keeps the two in step.
     */
    private String showTime;
    private String orderNo;
    private String caseNo;
    private String filename;
    private String voicePath;
    private String voiceLength;
    private String createdBy;
    private String updatedBy;
    private String updateTime;
    private String fileLink;
    /**
     * fileSize is a long that reads 0 until set, so unlike the text fields it is never null.
     */
    private long fileSize;

    public long getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(long voiceId) {
        this.voiceId = voiceId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(String voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }



    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getIsListened() {
        return isListened;
    }

    public void setIsListened(String isListened) {
        this.isListened = isListened;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "VoiceModel [voiceId=" + voiceId + ", id=" + id
                + ", iconUrl=" + iconUrl + ", voiceLength=" + voiceLength
                + ", voicePath=" + voicePath + ", orderNo=" + orderNo
                + ", caseNo=" + caseNo + ", userId=" + userId
                + ", recordTime=" + recordTime + ", showTime=" + showTime
                + ", filename=" + filename + ", fileSize=" + fileSize
                + ", fileLink=" + fileLink + ", isListened=" + isListened
                + ", uploadTime=" + uploadTime + ", createdBy=" + createdBy
                + ", updatedBy=" + updatedBy + ", updateTime=" + updateTime
                + "]";
    }

}

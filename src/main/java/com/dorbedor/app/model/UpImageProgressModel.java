/*
 * Mutable snapshot of one image upload batch: total, uploaded and successful counts, a progress
 * number, flags for uploading, stopped and complete, a message and current tag, plus the photo,
 * order, case and transport type it belongs to. Members only store and return values, and no
 * setter updates another field. A caller that changes uploadedCount must therefore also set
 * progress and the flags itself. toString prints every field except the photo model.
 */
package com.dorbedor.app.model;

public class UpImageProgressModel {

    /**
     * Exposed as getPhotoModel and setPhotoModel without the m prefix; the setter stores the
     * reference it is given.
     */
    private PhotoModel mPhotoModel;
    private int totalImageCount;
    /**
     * Nothing keeps successCount at or below uploadedCount, or uploadedCount at or below
     * totalImageCount; those bounds are the caller's job.
     */
    private int uploadedCount;
    private int successCount;
    private int progress;

    private String orderNo;

    private String caseNo;

    private String transportType;
    /**
     * The three flags are independent and all start false, so a fresh instance reads as not
     * uploading, not stopped and not complete.
     */
    private boolean isUploading;
    private boolean isStop;
    private String uploadMessage;
    private boolean isComplete;
    private String currentTag;

    public PhotoModel getPhotoModel() {
        return mPhotoModel;
    }

    public void setPhotoModel(PhotoModel photoModel) {
        mPhotoModel = photoModel;
    }

    public int getTotalImageCount() {
        return totalImageCount;
    }

    public void setTotalImageCount(int totalImageCount) {
        this.totalImageCount = totalImageCount;
    }

    public int getUploadedCount() {
        return uploadedCount;
    }

    public void setUploadedCount(int uploadedCount) {
        this.uploadedCount = uploadedCount;
    }



    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public boolean isUploading() {
        return isUploading;
    }

    /**
     * Setter names drop the is prefix (setUploading, setStop, setComplete) while the matching
     * getters keep it.
     */
    public void setUploading(boolean uploading) {
        isUploading = uploading;
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    public String getUploadMessage() {
        return uploadMessage;
    }

    public void setUploadMessage(String uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public String getCurrentTag() {
        return currentTag;
    }

    public void setCurrentTag(String currentTag) {
        this.currentTag = currentTag;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    @Override
    public String toString() {
        return "UpImageProgressModel{" +
                "totalImageCount=" + totalImageCount +
                ", uploadedCount=" + uploadedCount +
                ", successCount=" + successCount +
                ", progress=" + progress +
                ", orderNo='" + orderNo + '\'' +
                ", caseNo='" + caseNo + '\'' +
                ", transportType='" + transportType + '\'' +
                ", isUploading=" + isUploading +
                ", isStop=" + isStop +
                ", uploadMessage='" + uploadMessage + '\'' +
                ", isComplete=" + isComplete +
                ", currentTag='" + currentTag + '\'' +
                '}';
    }
}

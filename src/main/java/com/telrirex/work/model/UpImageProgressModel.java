/*
 * Mutable holder for the state of one image upload run: counts, a percentage, order and case
 * identifiers, status flags, a message, the current tag and the photo being sent. Every field is
 * private and is reached through plain getters and setters that do no checks. Nothing here ties
 * the counts, flags and progress to one another, so the code that fills the object has to keep
 * them consistent.
 */
package com.telrirex.work.model;

import com.dorbedor.app.model.PhotoModel;

public class UpImageProgressModel {


    /**
     * 总图片的数量
     */
    private int totalImageCount;

    /**
     * 图片上传到第几张
     */
    private int uploadedCount;
    /**
     * 成功上传的图片数量
     */
    private int successCount;

    /**
     * 当前进度 百分比 整数
     */
    private int progress;

    /**
     * 本次上传任务的唯一标识
     */
    private String orderNo;
    /**
     * Case number that goes with orderNo; no link between the two is enforced here.
     */
    private String caseNo;
    /**
     * true 正在上传 false 没有上传在进行
     */
    private boolean isUploading;
    /**
     * true 上传停止 false 未知或者继续上传
     */
    private boolean isStop;
    /**
     * 上传成功或失败的错误消息 否则为null
     */
    private String uploadMessage;

    /**
     * true 上传完成 false 未知或者还没完成
     */
    private boolean isComplete;

    /**
     * 当前正在上传图片的标签名
     */
    private String currentTag;

    /**
     * 当前正在上传图片
     */
    private PhotoModel mPhotoModel;

    /**
     * Starts as null until set, and is the one field left out of toString.
     */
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

    /**
     * Stored as given, with no check against totalImageCount or successCount.
     */
    public void setUploadedCount(int uploadedCount) {
        this.uploadedCount = uploadedCount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isUploading() {
        return isUploading;
    }

    /**
     * isUploading, isStop and isComplete are independent booleans; setting one does not change the
     * others, so the caller decides which combination is current.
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

    /**
     * Stored as given; nothing clamps it to 0–100 or computes it from uploadedCount and
     * totalImageCount.
     */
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
        // Prints every field except mPhotoModel; a null string shows as null inside the quotes.
        return "UpImageProgressModel{" +
                "totalImageCount=" + totalImageCount +
                ", uploadedCount=" + uploadedCount +
                ", successCount=" + successCount +
                ", progress=" + progress +
                ", orderNo='" + orderNo + '\'' +
                ", caseNo='" + caseNo + '\'' +
                ", isUploading=" + isUploading +
                ", isStop=" + isStop +
                ", uploadMessage='" + uploadMessage + '\'' +
                ", isComplete=" + isComplete +
                ", currentTag='" + currentTag + '\'' +
                '}';
    }
}

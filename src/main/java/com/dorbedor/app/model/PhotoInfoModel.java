/*
 * Adds upload-grid values to PhotoModel: active and select flags, image name, path, type and small
 * path, car mark, report number, upload time and send state.
 */
package com.dorbedor.app.model;

/**
 * A photo row of the old upload grid: a PhotoModel (the grid and the viewer read its image and state)
 * whose image is the small path and whose state is the send state.
 */
public class PhotoInfoModel extends PhotoModel {

    private boolean active;
    private String carMark;
    private String imgName;
    private String imgPath;
    private String imgType;
    /**
     * Has no getter of its own and is read through getImageState.
     */
    private String isSend;
    private String reportNo;
    private boolean select;
    /**
     * Also returned by getImageUrl.
     */
    private String smallPath;
    private String uploadTime;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCarMark(String carMark) {
        this.carMark = carMark;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSmallPath() {
        return smallPath;
    }

    public void setSmallPath(String smallPath) {
        this.smallPath = smallPath;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * Replaces the inherited imageUrl value. PhotoModel.writeToParcel calls this getter, so a
     * parcelled row carries smallPath as its imageUrl, and setImageUrl has no visible effect on
     * this type.
     */
    @Override
    public String getImageUrl() {
        return smallPath;
    }

    /**
     * Returns isSend rather than the inherited imageState, so setImageState changes neither what
     * is read nor what is parcelled; setIsSend changes both.
     */
    @Override
    public String getImageState() {
        return isSend;
    }
}

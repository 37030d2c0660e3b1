/*
 * Offline photo record persisted by LitePal: image name and size, a check code, a state, tag and
 * capture times, and its position via parentId and section. Each instance maps to one row.
 */
package com.dorbedor.app.model.dao;

import org.litepal.crud.LitePalSupport;

public class OfflinePhotoDao extends LitePalSupport {

    private String checkCode;
    /**
     * LitePal fills id after save; PhotosDao keeps its offline_image_id as a String, so linking
     * the two means converting, e.g. id 12 becomes "12".
     */
    private int id;
    private String imageName;
    private String imageSize;
    /**
     * parentId and section are primitive ints, so an unset value reads 0 and cannot be told apart
     * from a real 0.
     */
    private int parentId;
    private int section;
    /**
     * state can be set but is not read back through any method of this class.
     */
    private String state;
    private String tagTime;
    private String takeTime;

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public int getId() {
        return id;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageSize() {
        return imageSize;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTagTime() {
        return tagTime;
    }

    public void setTagTime(String tagTime) {
        this.tagTime = tagTime;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }
}

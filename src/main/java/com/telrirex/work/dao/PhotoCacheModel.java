/*
 * A LitePal entity whose fields are stored as table columns; LitePalSupport supplies save and
 * delete.
 */
package com.telrirex.work.dao;

import org.litepal.crud.LitePalSupport;

/** A page's cached value (setLocalCache), kept until expireTime when minSaveTime is set. */
public class PhotoCacheModel extends LitePalSupport {

    private String key;
    private String value;
    /**
     * Boxed Long, so this column can stay null, unlike createTime and expireTime, which default to
     * 0.
     */
    private Long minSaveTime;
    private long createTime;
    private long expireTime;
    private String userId;
    private String ext1;
    private String ext2;
    private String ext3;

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * value is the only field with a getter; the other fields are only written, through setters.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setMinSaveTime(Long minSaveTime) {
        this.minSaveTime = minSaveTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }
}

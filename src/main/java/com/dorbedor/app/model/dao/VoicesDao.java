/*
 * Voice-recording record persisted by LitePal: a local path and a remote URL, name, size, length,
 * icon, a show tag and times, tied to an order and a user. Each instance maps to one row.
 */
package com.dorbedor.app.model.dao;

import org.litepal.crud.LitePalSupport;

public class VoicesDao extends LitePalSupport {

    private String createTime;
    private String currentTime;
    private String iconUrl;
    /**
     * long id set by LitePal on save; reads 0 before saving.
     */
    private long id;
    /**
     * orderNo, showTag and userId can be set, to be saved or matched, but are not read back
     * through methods of this class.
     */
    private String orderNo;
    /**
     * Primitive int, so an unset tag reads 0.
     */
    private int showTag;
    private String userId;
    private String voiceLength;
    private String voiceName;
    /**
     * voicePath and voiceUrl are separate columns; setting one never fills the other.
     */
    private String voicePath;
    private String voiceSize;
    /**
     * voiceUrl has only a getter here, so it stays null unless filled by means outside these
     * methods.
     */
    private String voiceUrl;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getId() {
        return id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setShowTag(int showTag) {
        this.showTag = showTag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(String voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public String getVoiceSize() {
        return voiceSize;
    }

    public void setVoiceSize(String voiceSize) {
        this.voiceSize = voiceSize;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }
}

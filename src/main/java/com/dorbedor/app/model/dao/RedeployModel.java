/*
 * User entry persisted by LitePal with id, name, mobile, an online flag and sort letters. Only
 * isOnline and sortLetters can be changed through methods, and the rest are read-only here.
 */
package com.dorbedor.app.model.dao;

import org.litepal.crud.LitePalSupport;

public class RedeployModel extends LitePalSupport {

    /**
     * Online state is a String, so callers check it with equals against the stored text.
     */
    private String isOnline;
    private String mobile;
    /**
     * Stored as given; nothing in this class derives it from userName.
     */
    private String sortLetters;
    private String userId;
    private String userName;

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}

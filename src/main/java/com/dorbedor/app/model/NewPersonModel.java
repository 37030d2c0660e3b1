/*
 * Holds a user profile summary as read-only strings: the head image URL, name, sex, mobile, joined
 * services, joined-company count and unread message count.
 */
package com.dorbedor.app.model;

public class NewPersonModel {

    private String headUrl;
    private String userName;
    private String sex;
    private String mobile;
    private String joinServices;
    /**
     * These counts are strings, so any numeric use needs parsing, and that parse fails on null or
     * non-digit text.
     */
    private String joinCompanyCounts;
    private String unreadMsgCount;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getJoinServices() {
        return joinServices;
    }

    public String getJoinCompanyCounts() {
        return joinCompanyCounts;
    }

    public String getUnreadMsgCount() {
        return unreadMsgCount;
    }
}

/*
 * Holds a member's user id, user name and mobile number as read-only strings.
 */
package com.dorbedor.app.model;

public class SelectMemberModel {

    private String mobile;
    private String userId;
    private String userName;

    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}

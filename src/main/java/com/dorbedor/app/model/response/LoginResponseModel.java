/*
 * Read-only login result. Its toString hides the session token, so logging the object does not
 * print it.
 */
package com.dorbedor.app.model.response;

/**
 * 登录返回：会话token、新旧用户id，simplePwd为"0"表示密码过于简单
 */
public class LoginResponseModel {

    /**
     * Public, unlike the other fields, so code can read or replace it directly without the getter.
     */
    public String loginToken;
    private String oldUserId;
    private String newUserId;
    private String simplePwd;

    public String getLoginToken() {
        return loginToken;
    }

    public String getOldUserId() {
        return oldUserId;
    }

    public String getNewUserId() {
        return newUserId;
    }

    public String getSimplePwd() {
        return simplePwd;
    }

    @Override
    public String toString() {
        // The token is always shown as ***, while the two ids and simplePwd print as stored,
        // including null.
        return "LoginResponseModel{loginToken=***, oldUserId=" + oldUserId + ", newUserId=" + newUserId
                + ", simplePwd=" + simplePwd + "}";
    }
}

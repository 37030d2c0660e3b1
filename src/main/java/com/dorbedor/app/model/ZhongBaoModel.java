/*
 * Holds a token and a task id in public fields whose getters return an empty string in place of
 * null, while setters store values unchanged.
 */
package com.dorbedor.app.model;

public class ZhongBaoModel {

    /**
     * 中爆token
     */
    public String token;

    public String getToken() {
        return token == null ? "" : token;
    }

    /***
     * 调用保险推送提交的ID（保险公司给的办案后才有值）
     */
    public String zbTaskId;

    public String getZbTaskId() {

        return zbTaskId == null ? "" : zbTaskId;

    }

    public void setZbTaskId(String zbTaskId) {
        this.zbTaskId = zbTaskId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

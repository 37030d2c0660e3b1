/*
 * Minimal request body with only a user id, which can be set but not read back through methods.
 */
package com.dorbedor.app.model.request;

public class RequestModel {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

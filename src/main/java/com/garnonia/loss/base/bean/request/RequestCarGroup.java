/*
 * Request body holding one car group name, set in the constructor and read through its getter.
 */
package com.garnonia.loss.base.bean.request;

/**
 * 按车组名称查询车组
 */
public class RequestCarGroup {

    private String carGroupName;

    public RequestCarGroup(String carGroupName) {
        this.carGroupName = carGroupName;
    }

    public String getCarGroupName() {
        return carGroupName;
    }
}

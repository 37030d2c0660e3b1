package com.dorbedor.app.model;

public class NewPersonModel {

    private String headUrl;
    private String userName;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getUserName() {
        return userName;
    }
}

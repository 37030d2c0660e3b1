package com.dorbedor.app.model;

public class IdCardModel {

    private String errorcode;
    private String valid_date;

    public String getErrorcode() {
        return errorcode;
    }

    public String getValid_date() {
        return valid_date;
    }
}

package com.telrirex.work.model;

public class OcrDriveLicenceResultBean {

    /**
     * All dates here are raw strings; no format is parsed or enforced in this class.
     */
    public String validFrom; //有效期
    public String nationality; //国籍
    public String validity; //有效期
    public String sex; //性别
    public String driveType; // 准驾车型
    public String address; //地址
    public String userName; //姓名
    public String IDNumber; //证号
    public String birthDay; //出生日期
    public String issueDate; //领证时间 准驾车型过期时间
    public String validFor;// 用来标识校验不通过字段
}

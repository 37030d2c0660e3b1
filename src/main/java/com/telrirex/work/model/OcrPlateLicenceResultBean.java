package com.telrirex.work.model;

/**
 * Every value, dates included, is a string; nothing is parsed or validated here.
 */
public class OcrPlateLicenceResultBean {
    public String plateNumber; //车牌号
    public String vehicleType; //车辆类型
    public String owner; //所有人
    public String address; //地址
    public String useProperty; //使用性质
    public String brandModel; //品牌型号
    public String VIN; //车架号
    public String engineNumber; // 发动机号码
    public String registerDate; // 注册日期
    public String issueDate; // 发证日期

}

/*
 * A provider's join state, its exam pass flag and score, and a list of the areas it serves. Every
 * scalar field is a String, including serviceCount and examScore.
 */
package com.dorbedor.app.model.response;

import java.util.List;

/**
 * 获取服务商管理信息
 */
public class ServiceManagerResponseModel {
	public String joinState;//加入状态
    public List<ServiceAreaEntity> serviceArea;
    public String isExamPass;
    public String serviceCount;//服务商
    public String serviceId;
    public String isExam;
    public String examScore;
    public String serviceState;

    /**
     * One served area, with province, city and area codes and names, a full description and owner
     * ids.
     */
    public static class ServiceAreaEntity {
        public String serviceId;
        public String areaCode;
        public String provName;
        public String cityCode;
        public String cityName;
        public String areaName;
        public String provCode;
        public String fullDesc;
        public String userId;
        public String destrictId;
    }
}

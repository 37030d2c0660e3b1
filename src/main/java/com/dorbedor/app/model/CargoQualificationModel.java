/*
 * Carries one service worker's qualification record: two identifiers, two photo paths, nested
 * user, identity and service records, and a list of service types. Every getter returns its field
 * as stored and every setter overwrites it with no checks, so any field, nested object or the list
 * may be null until set. toString builds one line from all eight fields and hands the nested
 * objects and the list to their own toString.
 */
package com.dorbedor.app.model;

import java.util.List;

public class CargoQualificationModel {
    private String serviceId;//服务救援人员编号
    private String userId;//用户编号
    private String valetImgPath;//代驾证照片路径
    private String driveImgPath;//行驶证照片路径

    /**
     * The three nested records are held by reference, so changes a caller makes to such an object
     * after passing it to the setter show up in this model.
     */
    private CargoQualificationUserModel user;//用户账号表
    private CargoQualificationPersonModel person;//用户身份表
    private CargoQualificationServiceModel service;//服务救援人员平台说明
    /**
     * The setter keeps the caller's list instance, not a copy, so adding to or clearing that list
     * elsewhere changes what this model returns; a null list prints as null in toString.
     */
    private List<CargoQualificationServicetypeModel> serviceType;//服务救援人员服务类型

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getValetImgPath() {
        return valetImgPath;
    }

    public void setValetImgPath(String valetImgPath) {
        this.valetImgPath = valetImgPath;
    }

    public String getDriveImgPath() {
        return driveImgPath;
    }

    public void setDriveImgPath(String driveImgPath) {
        this.driveImgPath = driveImgPath;
    }

    public CargoQualificationUserModel getUser() {
        return user;
    }

    public void setUser(CargoQualificationUserModel user) {
        this.user = user;
    }

    public CargoQualificationPersonModel getPerson() {
        return person;
    }

    public void setPerson(CargoQualificationPersonModel person) {
        this.person = person;
    }

    public CargoQualificationServiceModel getService() {
        return service;
    }

    public void setService(CargoQualificationServiceModel service) {
        this.service = service;
    }

    public List<CargoQualificationServicetypeModel> getServiceType() {
        return serviceType;
    }

    public void setServiceType(List<CargoQualificationServicetypeModel> serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Null fields print as the word null, and string fields are wrapped in single quotes while
     * nested objects are not, e.g. serviceId "7" with no user gives serviceId='7', ..., user=null.
     */
    @Override
    public String toString() {
        return "CargoQualificationModel{" +
                "serviceId='" + serviceId + '\'' +
                ", userId='" + userId + '\'' +
                ", valetImgPath='" + valetImgPath + '\'' +
                ", driveImgPath='" + driveImgPath + '\'' +
                ", user=" + user +
                ", person=" + person +
                ", service=" + service +
                ", serviceType=" + serviceType +
                '}';
    }
}

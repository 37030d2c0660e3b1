/*
 * Mutable bundle of upload context: order, case, service, person and car identifiers, damage id,
 * extra1 to extra3, grandfather id and tag, a continuing id, a reset flag, transport type and the
 * PhotoModel records to send. Many fields share names with PhotoModel fields, but the types
 * differ: grandfatherId is an Integer here and a String in PhotoModel.
 */
package com.dorbedor.app.model;

import java.util.List;

public class UploadImageParameter {

    private String carId;
    private String caseNo;
    /**
     * Primitive, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int continuingId;
    private String extra1;
    private String extra2;
    private String extra3;
    private String fhDamageId;
    /**
     * Boxed, so null stays distinct from 0; unboxing a null value into an int throws
     * NullPointerException.
     */
    private Integer grandfatherId;
    private String grandfatherTag;
    private String isYC;
    /**
     * Defaults to false when never set.
     */
    private boolean needReset;
    private String orderNo;
    private String personId;
    private List<PhotoModel> photoModels;
    private String serviceId;
    private String transportType;
    private String serviceCode;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public int getContinuingId() {
        return continuingId;
    }

    public void setContinuingId(int continuingId) {
        this.continuingId = continuingId;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getFhDamageId() {
        return fhDamageId;
    }

    public void setFhDamageId(String fhDamageId) {
        this.fhDamageId = fhDamageId;
    }

    public Integer getGrandfatherId() {
        return grandfatherId;
    }

    public void setGrandfatherId(Integer grandfatherId) {
        this.grandfatherId = grandfatherId;
    }

    public String getGrandfatherTag() {
        return grandfatherTag;
    }

    public void setGrandfatherTag(String grandfatherTag) {
        this.grandfatherTag = grandfatherTag;
    }

    public String getIsYC() {
        return isYC;
    }

    public void setIsYC(String isYC) {
        this.isYC = isYC;
    }

    public boolean isNeedReset() {
        return needReset;
    }

    public void setNeedReset(boolean needReset) {
        this.needReset = needReset;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this parameter's photos.
     */
    public List<PhotoModel> getPhotoModels() {
        return photoModels;
    }

    /**
     * Stores the caller's list without copying it, so later changes on either side are shared.
     */
    public void setPhotoModels(List<PhotoModel> photoModels) {
        this.photoModels = photoModels;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}

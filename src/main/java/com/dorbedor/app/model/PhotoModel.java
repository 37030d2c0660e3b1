/*
 * Photo record of 27 string fields that Android can pass between components as a Parcelable, and
 * that also implements Serializable. The Parcel constructor and writeToParcel must handle the
 * fields in one identical order, because a Parcel stores values by position rather than by name.
 * writeToParcel takes the image state and URL through their getters, so a subclass that overrides
 * them decides what is written, while the reading side always stores those values in the plain
 * fields. Every field starts null and is changed through its setter, except isPassimage, which has
 * only a getter.
 */
package com.dorbedor.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PhotoModel implements Parcelable, Serializable {

    private String carId;
    private String caseNo;
    private String checkCode;
    private String enabled;
    private String extra1;
    private String extra2;
    private String extra3;
    private String fhDamageId;
    private String fileSize;
    private String grandfatherId;
    private String id;
    /**
     * Backing value of getImageState; PhotoInfoModel overrides that getter, so for such objects
     * this field is neither returned nor parcelled.
     */
    private String imageState;
    /**
     * Backing value of getImageUrl; for PhotoInfoModel the getter returns smallPath instead.
     */
    private String imageUrl;
    /**
     * There is no setter, so inside this class only the Parcel constructor assigns it.
     */
    private String isPassimage;
    /**
     * Latitude and longitude are strings and must be parsed before any numeric use.
     */
    private String latitude;
    private String longitude;
    private String name;
    private String nodeId;
    private String offlineImageId;
    private String orderNo;
    private String parentId;
    private String personId;
    private String serviceId;
    private String takePhotoAddress;
    private String takePhotoTime;
    private String userId;
    private String serviceCode;

    /**
     * Leaves every field null; values are then filled in through the setters.
     */
    public PhotoModel() {
    }

    /**
     * Reads the values by position, in the order writeToParcel writes them; readString returns
     * null where null was written, so unset fields come back as null. Example: the twelfth string
     * written is getImageState(), and the twelfth read here lands in imageState. Adding a field on
     * only one side would shift every later value by one slot.
     */
    protected PhotoModel(Parcel in) {
        carId = in.readString();
        caseNo = in.readString();
        checkCode = in.readString();
        enabled = in.readString();
        extra1 = in.readString();
        extra2 = in.readString();
        extra3 = in.readString();
        fhDamageId = in.readString();
        fileSize = in.readString();
        grandfatherId = in.readString();
        id = in.readString();
        imageState = in.readString();
        imageUrl = in.readString();
        isPassimage = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        name = in.readString();
        nodeId = in.readString();
        offlineImageId = in.readString();
        orderNo = in.readString();
        parentId = in.readString();
        personId = in.readString();
        serviceId = in.readString();
        takePhotoAddress = in.readString();
        takePhotoTime = in.readString();
        userId = in.readString();
        // serviceCode is read last, mirroring the last write in writeToParcel.
        serviceCode = in.readString();
    }

    /**
     * flags is not consulted; every call writes the same 27 strings in declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carId);
        dest.writeString(caseNo);
        dest.writeString(checkCode);
        dest.writeString(enabled);
        dest.writeString(extra1);
        dest.writeString(extra2);
        dest.writeString(extra3);
        dest.writeString(fhDamageId);
        dest.writeString(fileSize);
        dest.writeString(grandfatherId);
        dest.writeString(id);
        // Goes through the getter rather than the field, so an overriding subclass's value is what
        // gets written; the reading constructor puts it back into the plain field.
        dest.writeString(getImageState());
        // For PhotoInfoModel this writes smallPath, so a copy rebuilt from the parcel has
        // smallPath as its imageUrl.
        dest.writeString(getImageUrl());
        dest.writeString(isPassimage);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(name);
        dest.writeString(nodeId);
        dest.writeString(offlineImageId);
        dest.writeString(orderNo);
        dest.writeString(parentId);
        dest.writeString(personId);
        dest.writeString(serviceId);
        dest.writeString(takePhotoAddress);
        dest.writeString(takePhotoTime);
        dest.writeString(userId);
        dest.writeString(serviceCode);
    }

    /**
     * Returns 0 because only strings, and no file descriptors, are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static factory Android uses to rebuild parcelled instances. It always constructs a base
     * PhotoModel, so fields declared only in a subclass are not restored.
     */
    public static final Creator<PhotoModel> CREATOR = new Creator<PhotoModel>() {
        @Override
        public PhotoModel createFromParcel(Parcel in) {
            return new PhotoModel(in);
        }

        @Override
        public PhotoModel[] newArray(int size) {
            return new PhotoModel[size];
        }
    };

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

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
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

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getGrandfatherId() {
        return grandfatherId;
    }

    public void setGrandfatherId(String grandfatherId) {
        this.grandfatherId = grandfatherId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageState() {
        return imageState;
    }

    /**
     * Changes only the field; on a subclass that overrides getImageState, the new value is neither
     * what the getter returns nor what writeToParcel writes.
     */
    public void setImageState(String imageState) {
        this.imageState = imageState;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * As with setImageState, a PhotoInfoModel's getImageUrl and parcel output keep using
     * smallPath.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * With no setter, a non-null value here comes from the Parcel constructor or from a reflective
     * write.
     */
    public String getIsPassimage() {
        return isPassimage;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getOfflineImageId() {
        return offlineImageId;
    }

    public void setOfflineImageId(String offlineImageId) {
        this.offlineImageId = offlineImageId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getTakePhotoAddress() {
        return takePhotoAddress;
    }

    public void setTakePhotoAddress(String takePhotoAddress) {
        this.takePhotoAddress = takePhotoAddress;
    }

    public String getTakePhotoTime() {
        return takePhotoTime;
    }

    public void setTakePhotoTime(String takePhotoTime) {
        this.takePhotoTime = takePhotoTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}

/*
 * Carries one tag node (ids, a name, a type, two count strings and a list of PhotoModel children)
 * between Android components as a Parcelable. writeToParcel puts eleven fields into a Parcel in a
 * fixed order, and CREATOR rebuilds an instance by calling the protected Parcel constructor, which
 * reads them back in that same order. The isOld flag takes part in neither step. Several getters
 * return a default instead of null.
 */
package com.dorbedor.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class PhotoSmallTagModel implements Parcelable {

    public String nodeId;
    public String name;
    public String parentId;
    public String type;
    private String photoCount;
    private String totalCount;
    private List<PhotoModel> children;
    private String carId;
    private String hasFailed;
    private String fhDamageId;
    private String personId;


    /**
     * Not written to or read from the Parcel, so an instance rebuilt through CREATOR always has
     * false here, whatever the sender held.
     */
    private boolean isOld;

    public String getPersonId() {
        // Returns "" for an unset id, so callers can compare or concatenate without a null check.
        return personId == null ? "" : personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public boolean isOld() {
        return isOld;
    }

    public void setOld(boolean old) {
        isOld = old;
    }

    public PhotoSmallTagModel() {
    }

    /**
     * Parcel values are positional: this must read the fields in exactly the order writeToParcel
     * writes them, or every later field gets the wrong value.
     */
    protected PhotoSmallTagModel(Parcel in) {
        nodeId = in.readString();
        name = in.readString();
        parentId = in.readString();
        type = in.readString();
        photoCount = in.readString();
        totalCount = in.readString();
        // Pairs with writeTypedList below, rebuilding each element through PhotoModel.CREATOR; a
        // null list written there comes back as null here.
        children = in.createTypedArrayList(PhotoModel.CREATOR);
        carId = in.readString();
        hasFailed = in.readString();
        fhDamageId = in.readString();
        personId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeId);
        dest.writeString(name);
        dest.writeString(parentId);
        dest.writeString(type);
        dest.writeString(photoCount);
        dest.writeString(totalCount);
        dest.writeTypedList(children);
        dest.writeString(carId);
        dest.writeString(hasFailed);
        dest.writeString(fhDamageId);
        dest.writeString(personId);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by name when unparcelling; newArray lets typed arrays of
     * this model be created.
     */
    public static final Creator<PhotoSmallTagModel> CREATOR = new Creator<PhotoSmallTagModel>() {
        @Override
        public PhotoSmallTagModel createFromParcel(Parcel in) {
            return new PhotoSmallTagModel(in);
        }

        @Override
        public PhotoSmallTagModel[] newArray(int size) {
            return new PhotoSmallTagModel[size];
        }
    };

    public String getHasFailed() {
        return hasFailed;
    }

    public void setHasFailed(String hasFailed) {
        this.hasFailed = hasFailed;
    }

    public String getFhDamageId() {
        return fhDamageId == null ? "" : fhDamageId;
    }

    public void setFhDamageId(String fhDamageId) {
        this.fhDamageId = fhDamageId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public String getTotalCount() {
        // TextUtils.isEmpty is true for both null and "", so an unset count reads as "0": "" gives
        // "0", "12" gives "12". photoCount gets no such default.
        if (TextUtils.isEmpty(totalCount)) {
            return "0";
        } else {
            return totalCount;
        }
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<PhotoModel> getChildren() {
        return children;
    }

    public void setChildren(List<PhotoModel> children) {
        this.children = children;
    }

    public String getCarId() {
        return carId == null ? "" : carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}

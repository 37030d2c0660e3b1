/*
 * Parcelable holder of four String fields that can be passed between Android components.
 * writeToParcel writes name, carId, nodeId and fhDamageId, and the Parcel constructor reads them
 * back in that same order.
 */
package com.dorbedor.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车系人伤Model
 */
public class PhotoChildAlbumInfoModel implements Parcelable {
    /**
     * Required by the Parcelable contract: the platform calls createFromParcel to rebuild an
     * instance and newArray to create arrays of a given size.
     */
    public static final Creator<PhotoChildAlbumInfoModel> CREATOR = new Creator<PhotoChildAlbumInfoModel>() {
        @Override
        public PhotoChildAlbumInfoModel createFromParcel(Parcel source) {
            return new PhotoChildAlbumInfoModel(source);
        }

        @Override
        public PhotoChildAlbumInfoModel[] newArray(int size) {
            return new PhotoChildAlbumInfoModel[size];
        }
    };

    private String name;//名称
    private String carId;//车请求id
    private String nodeId;//节点id
    private String fhDamageId;//非车损伤id

    public PhotoChildAlbumInfoModel(String name, String carId, String nodeId, String fhDamageId) {
        this.name = name;
        this.carId = carId;
        this.nodeId = nodeId;
        this.fhDamageId = fhDamageId;
    }

    /**
     * The read order must match writeToParcel exactly; adding or reordering a field in one place
     * but not the other shifts every later value into the wrong field.
     */
    protected PhotoChildAlbumInfoModel(Parcel in) {
        this.name = in.readString();
        this.carId = in.readString();
        this.nodeId = in.readString();
        this.fhDamageId = in.readString();
    }

    public String getFhDamageId() {
        return fhDamageId;
    }

    public void setFhDamageId(String fhDamageId) {
        this.fhDamageId = fhDamageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a special object such as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.carId);
        dest.writeString(this.nodeId);
        dest.writeString(this.fhDamageId);
    }
}

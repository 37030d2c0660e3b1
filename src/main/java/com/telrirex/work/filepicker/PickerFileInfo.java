/*
 * Describes one file row in the picker. It is Parcelable so that a list of files can be sent back
 * in the result Intent. It is also a MultiItemEntity of type 1, so the adapter binds it with the
 * file-row layout. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, with each boolean stored as a single byte.
 */
package com.telrirex.work.filepicker;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PickerFileInfo implements Parcelable, MultiItemEntity {
    String name;
    String path;
    long size;
    public boolean photo;
    String extension;
    String modifiedTime;
    /**
     * Toggled by the adapter on each click and used to drive the checkbox.
     */
    boolean selected = false;
    /**
     * Toggled together with selected only in photo mode; the adapter forces it to false in file
     * mode.
     */
    public boolean multiSelected = false;

    public PickerFileInfo() {
    }

    /**
     * Must mirror writeToParcel field by field; a new field has to be added at the same position
     * in both methods.
     */
    protected PickerFileInfo(Parcel in) {
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        // Any nonzero byte reads back as true.
        photo = in.readByte() != 0;
        extension = in.readString();
        modifiedTime = in.readString();
        selected = in.readByte() != 0;
        multiSelected = in.readByte() != 0;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setPhoto(boolean photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeLong(this.size);
        dest.writeByte(this.photo ? (byte) 1 : (byte) 0);
        dest.writeString(this.extension);
        dest.writeString(this.modifiedTime);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.multiSelected ? (byte) 1 : (byte) 0);
    }

    @Override
    public int getItemType() {
        // Always 1, the type that ExpandableItemAdapter registers for file rows.
        return 1;
    }

    public boolean isMultiSelected() {
        return multiSelected;
    }

    public void setMultiSelected(boolean multiSelected) {
        this.multiSelected = multiSelected;
    }

    /**
     * Parcelable needs this to rebuild instances, for example when the caller reads the fileList
     * extra.
     */
    public static final Creator<PickerFileInfo> CREATOR = new Creator<PickerFileInfo>() {
        @Override
        public PickerFileInfo createFromParcel(Parcel source) {
            return new PickerFileInfo(source);
        }

        @Override
        public PickerFileInfo[] newArray(int size) {
            return new PickerFileInfo[size];
        }
    };
}

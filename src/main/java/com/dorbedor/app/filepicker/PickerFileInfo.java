/*
 * Describes one pickable file and also serves as a type 1 row for the picker adapter. Display data
 * (name, path, size, modified time) is filled through setters. The checked and highlighted flags
 * are changed by the adapter on click, and the activity sums fileSize over checked items.
 * Parcelable support copies all eight fields, including the selection flags, so the list returned
 * in the result intent keeps them.
 */
package com.dorbedor.app.filepicker;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 文件信息
 */
public class PickerFileInfo implements Parcelable, MultiItemEntity {

    //文件显示的名字
    String displayName;
    //文件路径
    String filePath;
    //文件大小
    long fileSize;
    //是否是照片
    public boolean photo;
    //是否是选择
    boolean checked = false;
    //MIME类型
    String mimeType;
    //文件最后修改的时间
    String modifiedTime;
    //照片模式是否选中
    public boolean highlighted = false;

    public PickerFileInfo() {

    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    protected PickerFileInfo(Parcel in) {
        displayName = in.readString();
        filePath = in.readString();
        fileSize = in.readLong();
        // Booleans travel as one byte each: any non-zero byte reads as true.
        photo = in.readByte() != 0;
        mimeType = in.readString();
        modifiedTime = in.readString();
        checked = in.readByte() != 0;
        highlighted = in.readByte() != 0;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }


    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPhoto(boolean photo) {
        this.photo = photo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    /**
     * Parcel readers use CREATOR to rebuild instances and typed arrays from the stream
     * writeToParcel produced.
     */
    public static final Creator<PickerFileInfo> CREATOR = new Creator<PickerFileInfo>() {
        @Override
        public PickerFileInfo createFromParcel(Parcel in) {
            return new PickerFileInfo(in);
        }

        @Override
        public PickerFileInfo[] newArray(int size) {
            return new PickerFileInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: displayName, filePath, fileSize, photo, mimeType, modifiedTime, checked,
        // highlighted; the Parcel constructor mirrors it.
        dest.writeString(displayName);
        dest.writeString(filePath);
        dest.writeLong(fileSize);
        dest.writeByte((byte) (photo ? 1 : 0));
        dest.writeString(mimeType);
        dest.writeString(modifiedTime);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (highlighted ? 1 : 0));
    }

    @Override
    public int getItemType() {
        // Always 1, which ExpandableItemAdapter maps to the file row layout.
        return 1;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}

/*
 * Parcelable pair of a size string and an image URL, so template images can be passed between
 * Android components.
 */
package com.dorbedor.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplateImageModel implements Parcelable {

    private String size;
    private String url;

    public TemplateImageModel() {
    }

    /**
     * Reads size then url, matching the order in writeToParcel; swapping either side would put the
     * URL into size.
     */
    protected TemplateImageModel(Parcel in) {
        size = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(size);
        dest.writeString(url);
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Factory Android uses to rebuild single instances and to allocate arrays of nulls.
     */
    public static final Creator<TemplateImageModel> CREATOR = new Creator<TemplateImageModel>() {
        @Override
        public TemplateImageModel createFromParcel(Parcel in) {
            return new TemplateImageModel(in);
        }

        @Override
        public TemplateImageModel[] newArray(int size) {
            return new TemplateImageModel[size];
        }
    };

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }
}

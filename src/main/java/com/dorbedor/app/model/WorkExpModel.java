/*
 * Work-experience entry (company, job post, start and end time, user id and an edit flag) that can
 * pass between Android components as a Parcelable.
 */
package com.dorbedor.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工作经历
 */
public class WorkExpModel implements Parcelable {

    public String company;
    public String endTime;
    /**
     * New entries default to "1"; a copy rebuilt from a Parcel takes whatever was written,
     * including null.
     */
    public String isEditable = "1";
    public String jobPost;
    public String startTime;
    public String userId;

    public WorkExpModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side moves
     * values into the wrong fields.
     */
    protected WorkExpModel(Parcel in) {
        company = in.readString();
        endTime = in.readString();
        isEditable = in.readString();
        jobPost = in.readString();
        startTime = in.readString();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(company);
        dest.writeString(endTime);
        dest.writeString(isEditable);
        dest.writeString(jobPost);
        dest.writeString(startTime);
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static creator to rebuild single instances and arrays when
     * unparcelling.
     */
    public static final Creator<WorkExpModel> CREATOR = new Creator<WorkExpModel>() {
        @Override
        public WorkExpModel createFromParcel(Parcel in) {
            return new WorkExpModel(in);
        }

        @Override
        public WorkExpModel[] newArray(int size) {
            return new WorkExpModel[size];
        }
    };
}

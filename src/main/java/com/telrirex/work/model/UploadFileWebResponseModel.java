/*
 * Carries an upload order's identifiers, case type, callback name, text type and the list of files
 * that already exist between Android components as a Parcelable. writeToParcel writes the six
 * fields in one fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order. The other members are plain accessors and toString.
 */
package com.telrirex.work.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UploadFileWebResponseModel implements Parcelable {
    private String orderNo;
    private String caseNo;

    private String caseType;
    private String callBack;
    private String textType;
    private List<String> existFiles;


    public String getTextType() {
        return textType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    @Override
    public String toString() {
        return "UploadFileWebResponseModel{" +
                "orderNo='" + orderNo + '\'' +
                ", caseNo='" + caseNo + '\'' +
                ", caseType='" + caseType + '\'' +
                ", callBack='" + callBack + '\'' +
                ", textType='" + textType + '\'' +
                ", existFiles=" + existFiles +
                '}';
    }

    /**
     * Reads must follow exactly the order writeToParcel writes; textType comes before callBack
     * here, unlike the field declarations, and swapping the two reads would silently exchange
     * their values.
     */
    protected UploadFileWebResponseModel(Parcel in) {
        orderNo = in.readString();
        caseNo = in.readString();
        caseType = in.readString();
        textType = in.readString();
        callBack = in.readString();
        // A list that was written as null comes back as null; otherwise the strings come back in a
        // new ArrayList.
        existFiles = in.createStringArrayList();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<UploadFileWebResponseModel> CREATOR = new Creator<UploadFileWebResponseModel>() {
        @Override
        public UploadFileWebResponseModel createFromParcel(Parcel in) {
            return new UploadFileWebResponseModel(in);
        }

        @Override
        public UploadFileWebResponseModel[] newArray(int size) {
            return new UploadFileWebResponseModel[size];
        }
    };

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public String getCallBack() {
        return callBack;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public List<String> getExistFiles() {
        return existFiles;
    }

    public void setExistFiles(List<String> existFiles) {
        this.existFiles = existFiles;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeString(caseNo);
        dest.writeString(caseType);
        dest.writeString(textType);
        dest.writeString(callBack);
        // Written last, so it must also stay the last value read in the Parcel constructor.
        dest.writeStringList(existFiles);
    }
}

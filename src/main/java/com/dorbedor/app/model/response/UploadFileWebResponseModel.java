/*
 * Upload settings for one case and order, passed between Android components as a Parcelable. The
 * only constructor reads a Parcel, so code outside this package and its subclasses gets instances
 * through CREATOR. writeToParcel and the constructor must keep the same field order, or each value
 * lands in the wrong field.
 */
package com.dorbedor.app.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UploadFileWebResponseModel implements Parcelable {

    private String orderNo;//工单号
    private String caseNo;//案件编号
    private String caseType;//案件类型
    private String callBack;//上传成功后回调
    private String textType;//上传图片类型
    /**
     * A null list written with writeStringList comes back as null from createStringArrayList, not
     * as an empty list.
     */
    private List<String> existFiles;//文件已存在地址
    private String fileTag;//类型（全景照，现场照）

    public String getTextType() {
        return textType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    @Override
    public String toString() {
        // Lists six fields and leaves out fileTag.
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
     * The read order is orderNo, caseNo, caseType, textType, callBack, fileTag, existFiles. This
     * differs from the order the fields are declared in, where callBack comes before textType.
     */
    protected UploadFileWebResponseModel(Parcel in) {
        orderNo = in.readString();
        caseNo = in.readString();
        caseType = in.readString();
        textType = in.readString();
        callBack = in.readString();
        fileTag = in.readString();
        existFiles = in.createStringArrayList();
    }
    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    public String getFileTag() {
        // The only getter here that maps null to "". The others return the stored value unchanged.
        return fileTag==null?"":fileTag;
    }

    public void setFileTag(String fileTag) {
        this.fileTag = fileTag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeString(caseNo);
        dest.writeString(caseType);
        dest.writeString(textType);
        dest.writeString(callBack);
        dest.writeString(fileTag);
        dest.writeStringList(existFiles);
    }


    /**
     * Android looks up this static field by the name CREATOR when it rebuilds the object.
     */
    public static final Creator<UploadFileWebResponseModel> CREATOR = new Creator<UploadFileWebResponseModel>() {
        @Override
        public UploadFileWebResponseModel createFromParcel(Parcel in) {
            return new UploadFileWebResponseModel(in);
        }

        @Override
        public UploadFileWebResponseModel[] newArray(int size) {
            // The array's slots start as null.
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
}

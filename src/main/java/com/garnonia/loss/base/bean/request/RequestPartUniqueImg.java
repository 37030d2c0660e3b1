/*
 * Carries five strings that identify one image, its path and its name, alongside an insurance
 * company number, a loss sequence number and a vin. The constructor sets all five at once, and
 * each setter later overwrites one field.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

public class RequestPartUniqueImg {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String imageName;
    private String imagePath;
    private String insuranceCompanyNo;
    private String lossSeqNo;
    private String vin;

    /**
     * Parameters run company number, loss sequence number, path, name, vin, which is not the field
     * order; all five are Strings, so swapped arguments compile and store the values under the
     * wrong fields.
     */
    public RequestPartUniqueImg(String insuranceCompanyNo, String lossSeqNo, String imagePath, String imageName, String vin) {
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.lossSeqNo = lossSeqNo;
        this.imagePath = imagePath;
        this.imageName = imageName;
        this.vin = vin;
    }

    public String getImageName() {
        return this.imageName;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getInsuranceCompanyNo() {
        return this.insuranceCompanyNo;
    }

    public String getLossSeqNo() {
        return this.lossSeqNo;
    }

    public String getVin() {
        return this.vin;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}

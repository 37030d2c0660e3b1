/*
 * Carries one loss item's detail id, prices, fee values, lock flag and count from outside callers
 * into the loss flow, and can be passed between Android components as a Parcelable. Prices are
 * stored as text and read back as Double through ValueUtils.parseDouble, while the other getters
 * put "" or "N" in place of null. writeToParcel and the private Parcel constructor move the same
 * seven fields in the same order, and CREATOR uses that constructor to rebuild instances.
 */
package com.garnonia.loss.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.utils.ValueUtils;

/**
 * 外部调用，需要手动校验值是否传入
 */
public class LossProjectInTo implements Parcelable{
    /**
     * Read by the PatchProxy checks in the two price getters and in writeToParcel; CREATOR has its
     * own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String idDcInsLossDetail;  //定损表id，如果没有则传入''
    private String centerPrice;     //市场调查价
    private String guidePrice;      //原厂指导价
    private String adjustFitsFee;   //fits费用 可传可不传
    private String fitsSurveyPrice; //fits调查价费用 可传可不传

    /**
     *
     * @param idDcInsLossDetail 定损表id，没有定损编辑权限的传''
     * @param centerPrice 市场调查价
     * @param guidePrice 原厂指导价
     */
    public LossProjectInTo(String idDcInsLossDetail, String centerPrice, String guidePrice) {
        this.idDcInsLossDetail = idDcInsLossDetail;
        this.centerPrice = centerPrice;
        this.guidePrice = guidePrice;
    }

    /**
     * @param idDcInsLossDetail 定损表id，没有定损编辑权限的传''
     * @param centerPrice 市场调查价
     * @param guidePrice 原厂指导价
     * @param adjustFitsFee fits 费用 可不传
     * @param fitsSurveyPrice fits调查价 可不传
     */
    public LossProjectInTo(String idDcInsLossDetail, String centerPrice, String guidePrice, String adjustFitsFee, String fitsSurveyPrice) {
        this.idDcInsLossDetail = idDcInsLossDetail;
        this.centerPrice = centerPrice;
        this.guidePrice = guidePrice;
        this.adjustFitsFee = adjustFitsFee;
        this.fitsSurveyPrice = fitsSurveyPrice;
    }



    /**
     * Must read in exactly the order writeToParcel writes; if only one order changes, values land
     * in the wrong fields, for example centerPrice would receive the guide price.
     */
    private LossProjectInTo(Parcel in) {
        this.idDcInsLossDetail = in.readString();
        this.centerPrice = in.readString();
        this.guidePrice = in.readString();
        this.adjustFitsFee = in.readString();
        this.fitsSurveyPrice = in.readString();
        this.isLock = in.readString();
        this.lossCount = in.readString();
    }

    public String getAdjustFitsFee() {
        return adjustFitsFee == null ? "" : adjustFitsFee;
    }

    /**
     * Returns whatever ValueUtils.parseDouble gives for the stored text, not the caller's string;
     * LossParams.getLossProjects turns the result back into text.
     */
    public Double getCenterPrice() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74, new Class[0], Double.class);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        } else {
            return ValueUtils.parseDouble(centerPrice);
        }
    }

    public String getFitsSurveyPrice() {
        return fitsSurveyPrice == null ? "" : fitsSurveyPrice;
    }

    public Double getGuidePrice() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75, new Class[0], Double.class);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        } else {
            return ValueUtils.parseDouble(guidePrice);
        }
    }

    public String getIdDcInsLossDetail() {
        return idDcInsLossDetail == null ? "" : idDcInsLossDetail;
    }

    public void setAdjustFitsFee(String adjustFitsFee) {
        this.adjustFitsFee = adjustFitsFee;
    }

    public void setCenterPrice(String centerPrice) {
        this.centerPrice = centerPrice;
    }

    public void setFitsSurveyPrice(String fitsSurveyPrice) {
        this.fitsSurveyPrice = fitsSurveyPrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public void setIdDcInsLossDetail(String idDcInsLossDetail) {
        this.idDcInsLossDetail = idDcInsLossDetail;
    }

    /**
     * Neither public constructor sets these; they come from setIsLock and setLossCount or are
     * restored from a parcel.
     */
    private String isLock;   //是否锁定 Y：锁定
    private String lossCount;    //定损件数

    public String getIsLock() {
        // A lock flag that was never set reads as "N", while a missing count reads as "".
        return this.isLock == null ? "N" : this.isLock;
    }

    public void setIsLock(String str) {
        this.isLock = str;
    }

    public void setLossCount(String str) {
        this.lossCount = str;
    }

    public String getLossCount() {
        return this.lossCount == null ? "" : this.lossCount;
    }




    /**
     * Android calls this to rebuild instances from a parcel; each one is built by the private
     * Parcel constructor.
     */
    public static final Creator<LossProjectInTo> CREATOR = new Creator<LossProjectInTo>() {
        public ChangeQuickRedirect changeQuickRedirect;

        public LossProjectInTo createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 77, new Class[]{Parcel.class}, LossProjectInTo.class);
            if (proxyResult.isSupported) {
                return (LossProjectInTo) proxyResult.result;
            } else {
                return new LossProjectInTo(source);
            }
        }

        // Returns an array of nulls of the requested size for Parcelable array reading to fill.
        public LossProjectInTo[] newArray(int size) {
            return new LossProjectInTo[size];
        }
    };

    /**
     * 0 means the parcel content holds no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 76, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null fields are written as null strings and read back as null, so the getters' defaults
        // still apply after a round trip.
        dest.writeString(this.idDcInsLossDetail);
        dest.writeString(this.centerPrice);
        dest.writeString(this.guidePrice);
        dest.writeString(this.adjustFitsFee);
        dest.writeString(this.fitsSurveyPrice);
        dest.writeString(this.isLock);
        dest.writeString(this.lossCount);
    }
}

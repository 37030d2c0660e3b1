/*
 * Carries a choice result made of two lists, part price entries and labour-hour entries, and
 * passes it between Android components as a Parcelable. ResCarChoice writes both lists with
 * writeTypedList, and its Parcel constructor reads them back in the same order with the matching
 * CREATORs, so each element is flattened by its own writeToParcel. FitsPriceInfoMapList adds
 * Parcelable support to the fields it inherits from ResponseChoiceFits, writing them one by one
 * and reading them in the identical sequence. The getters, the createFromParcel methods and the
 * writeToParcel methods first ask the Robust PatchProxy whether a patch handles the call, and if
 * so they use its result instead of their own body.
 */
package com.garnonia.loss.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;

import java.util.ArrayList;
import java.util.List;

public class ResCarChoice implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<FitsPriceInfoMapList> fitsPriceInfoMapList;//配件数据集合
    private List<ResponseChoiceManPower> manpowerQueryMapList;//工时数据集合

    /**
     * Never returns null. When the field is null, as after a parcel round trip of a null list, a
     * fresh empty ArrayList is handed out; items added to that list are not kept in this object,
     * so set a list first if it must be filled in place.
     */
    public List<FitsPriceInfoMapList> getFitsPriceInfoMapList() {
        // If an installed patch reports that it supports this call, its result is returned and the
        // code below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return fitsPriceInfoMapList == null ? new ArrayList<>() : fitsPriceInfoMapList;
    }

    /**
     * Follows the same null rule as getFitsPriceInfoMapList: a null field yields a new empty list
     * that is not stored back.
     */
    public List<ResponseChoiceManPower> getManpowerQueryMapList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return manpowerQueryMapList == null ? new ArrayList<>() : manpowerQueryMapList;
    }

    public void setFitsPriceInfoMapList(List<FitsPriceInfoMapList> fitsPriceInfoMapList) {
        this.fitsPriceInfoMapList = fitsPriceInfoMapList;
    }

    public void setManpowerQueryMapList(List<ResponseChoiceManPower> manpowerQueryMapList) {
        this.manpowerQueryMapList = manpowerQueryMapList;
    }

    /**
     * Parcelable form of a ResponseChoiceFits part entry. It adds only the parcel constructor,
     * CREATOR and writeToParcel, so the fields themselves are declared in the parent class.
     */
    public static class FitsPriceInfoMapList extends ResponseChoiceFits implements Parcelable{
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * ResCarChoice's constructor uses this through createTypedArrayList to rebuild each part
         * entry from the parcel.
         */
        public static final Creator<FitsPriceInfoMapList> CREATOR = new Creator<FitsPriceInfoMapList>() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public FitsPriceInfoMapList createFromParcel(Parcel in) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 92, new Class[]{Parcel.class}, FitsPriceInfoMapList.class);
                if(proxyResult.isSupported) {
                    return (FitsPriceInfoMapList)proxyResult.result;
                }

                return new ResCarChoice.FitsPriceInfoMapList(in);
            }

            @Override
            public FitsPriceInfoMapList[] newArray(int size) {
                return new ResCarChoice.FitsPriceInfoMapList[size];
            }
        };

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Parcel stores no field
         * names, so adding, removing or reordering a field on one side but not the other shifts
         * every later read and corrupts the entry. Types must match as well: centerPrice and
         * guidePrice are doubles, orderNo, lossCount, partCount and checkedType are ints, and each
         * boolean travels as one byte.
         */
        public FitsPriceInfoMapList(Parcel in) {
            fitsSurveyPrice = in.readString();
            fitsFee = in.readString();
            centerPrice = in.readDouble();
            guidePrice = in.readDouble();
            idDcInsLossDetail = in.readString();
            idDcCarFits = in.readString();
            idDcCarSeries = in.readString();
            fitsCode = in.readString();
            imagePath = in.readString();
            imageName = in.readString();
            isFitsUnique = in.readString();
            fitsName = in.readString();
            originalFitsCode = in.readString();
            upperLimitPrice = in.readString();
            guidanceFitsPrice = in.readString();
            guidanceFitsFeeRateType = in.readString();
            guidanceFitsFeeRate = in.readString();
            // A byte of 1 written for true becomes true here; any nonzero byte reads as true and
            // zero reads as false.
            guidanceShowFitsPrice = in.readByte() != 0;
            guidanceSelectedFitsPrice = in.readByte() != 0;
            retailLimitFitsPrice = in.readString();
            retailLimitFitsFeeRateType = in.readString();
            retailLimitFitsFeeRate = in.readString();
            retailLimitShowFitsPrice = in.readByte() != 0;
            retailLimitSelectedFitsPrice = in.readByte() != 0;
            authenFitsPrice = in.readString();
            authenFitsFeeRateType = in.readString();
            authenFitsFeeRate = in.readString();
            authenShowFitsPrice = in.readByte() != 0;
            authenSelectedFitsPrice = in.readByte() != 0;
            retailFitsPrice = in.readString();
            retailFitsFeeRateType = in.readString();
            retailFitsFeeRate = in.readString();
            retailShowFitsPrice = in.readByte() != 0;
            retailSelectedFitsPrice = in.readByte() != 0;
            kitFitsPrice = in.readString();
            kitFitsFeeRateType = in.readString();
            kitFitsFeeRate = in.readString();
            kitShowFitsPrice = in.readByte() != 0;
            kitSelectedFitsPrice = in.readByte() != 0;
            remark = in.readString();
            companyFitsFee = in.readString();
            fitsDiscount = in.readString();
            orderNo = in.readInt();
            partRefOnImage = in.readString();
            isPictureLoss = in.readString();
            isHistoryLoss = in.readString();
            checked = in.readByte() != 0;
            pdCustom = in.readByte() != 0;
            pdPrice = in.readString();
            managePrice = in.readString();
            manageFee = in.readString();
            nativePrice = in.readString();
            fitsDiscoutStandardType = in.readString();
            distantShieldPrice = in.readString();
            distantShieldFeeRate = in.readString();
            isLock = in.readString();
            lossCount = in.readInt();
            partCount = in.readInt();
            checkedType = in.readInt();
            fitLabelCode = in.readString();
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Returns early without writing anything when a patch reports that it handled the
            // call.
            if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)}, this, changeQuickRedirect, false, 91, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported)
            {
                return ;
            }
            // The write order below is the wire format shared with the Parcel constructor. For
            // example, the two doubles come third and fourth, after fitsSurveyPrice and fitsFee,
            // and the constructor reads them at those same positions.
            dest.writeString(fitsSurveyPrice);
            dest.writeString(fitsFee);
            dest.writeDouble(centerPrice);
            dest.writeDouble(guidePrice);
            dest.writeString(idDcInsLossDetail);
            dest.writeString(idDcCarFits);
            dest.writeString(idDcCarSeries);
            dest.writeString(fitsCode);
            dest.writeString(imagePath);
            dest.writeString(imageName);
            dest.writeString(isFitsUnique);
            dest.writeString(fitsName);
            dest.writeString(originalFitsCode);
            dest.writeString(upperLimitPrice);
            dest.writeString(guidanceFitsPrice);
            dest.writeString(guidanceFitsFeeRateType);
            dest.writeString(guidanceFitsFeeRate);
            // Each boolean is flattened to one byte, 1 for true and 0 for false, which matches the
            // readByte() != 0 checks in the constructor.
            dest.writeByte((byte) (guidanceShowFitsPrice ? 1 : 0));
            dest.writeByte((byte) (guidanceSelectedFitsPrice ? 1 : 0));
            dest.writeString(retailLimitFitsPrice);
            dest.writeString(retailLimitFitsFeeRateType);
            dest.writeString(retailLimitFitsFeeRate);
            dest.writeByte((byte) (retailLimitShowFitsPrice ? 1 : 0));
            dest.writeByte((byte) (retailLimitSelectedFitsPrice ? 1 : 0));
            dest.writeString(authenFitsPrice);
            dest.writeString(authenFitsFeeRateType);
            dest.writeString(authenFitsFeeRate);
            dest.writeByte((byte) (authenShowFitsPrice ? 1 : 0));
            dest.writeByte((byte) (authenSelectedFitsPrice ? 1 : 0));
            dest.writeString(retailFitsPrice);
            dest.writeString(retailFitsFeeRateType);
            dest.writeString(retailFitsFeeRate);
            dest.writeByte((byte) (retailShowFitsPrice ? 1 : 0));
            dest.writeByte((byte) (retailSelectedFitsPrice ? 1 : 0));
            dest.writeString(kitFitsPrice);
            dest.writeString(kitFitsFeeRateType);
            dest.writeString(kitFitsFeeRate);
            dest.writeByte((byte) (kitShowFitsPrice ? 1 : 0));
            dest.writeByte((byte) (kitSelectedFitsPrice ? 1 : 0));
            dest.writeString(remark);
            dest.writeString(companyFitsFee);
            dest.writeString(fitsDiscount);
            // orderNo is written as an int, so the constructor must read it with readInt at this
            // same spot; reading it any other way would misalign every field after it.
            dest.writeInt(orderNo);
            dest.writeString(partRefOnImage);
            dest.writeString(isPictureLoss);
            dest.writeString(isHistoryLoss);
            dest.writeByte((byte) (checked ? 1 : 0));
            dest.writeByte((byte) (pdCustom ? 1 : 0));
            dest.writeString(pdPrice);
            dest.writeString(managePrice);
            dest.writeString(manageFee);
            dest.writeString(nativePrice);
            dest.writeString(fitsDiscoutStandardType);
            dest.writeString(distantShieldPrice);
            dest.writeString(distantShieldFeeRate);
            dest.writeString(isLock);
            dest.writeInt(lossCount);
            dest.writeInt(partCount);
            dest.writeInt(checkedType);
            dest.writeString(fitLabelCode);
        }
    }
    /**
     * Reads the part list first and then the labour-hour list, which is the order writeToParcel
     * writes them. A list written as null comes back null, and the getters hide that by returning
     * empty lists.
     */
    public ResCarChoice(Parcel in) {
        fitsPriceInfoMapList = in.createTypedArrayList(FitsPriceInfoMapList.CREATOR);
        manpowerQueryMapList = in.createTypedArrayList(ResponseChoiceManPower.CREATOR);
    }

    /**
     * Required by the Parcelable contract so the framework can rebuild a ResCarChoice from a
     * parcel.
     */
    public static final Creator<ResCarChoice> CREATOR = new Creator<ResCarChoice>() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ResCarChoice createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 90, new Class[]{Parcel.class}, ResCarChoice.class);
            if(proxyResult.isSupported) {
                return (ResCarChoice)proxyResult.result;
            }

            return new ResCarChoice(in);
        }

        @Override
        public ResCarChoice[] newArray(int size) {
            return new ResCarChoice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)}, this, changeQuickRedirect, false, 89, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported)
        {
            return ;
        }
        // Writes the raw fields rather than the getters, so a null list goes out as null rather
        // than as an empty list. Each element's own writeToParcel does the per-item work.
        dest.writeTypedList(fitsPriceInfoMapList);
        dest.writeTypedList(manpowerQueryMapList);
    }
}

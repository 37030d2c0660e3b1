/*
 * Holds one entry's codes, names, image fields, prices and fee fields, and exposes them both
 * through its own getters and setters and through IOutRepair, where several interface methods read
 * or write the same fields under other names (getPdCode and getFitsCode share fitsCode, for
 * instance). Instances cross Android component boundaries as Parcelable: writeToParcel and the
 * Parcel constructor stream the fields in one fixed order, and CREATOR rebuilds objects from that
 * stream. Checkable keeps a selection flag that travels with the parcel, while equals and hashCode
 * match entries by part code or name. caluAndReplacePrice derives companyFitsFee from the fee rate
 * and the loss amount.
 */
package com.garnonia.loss.base.bean.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Checkable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.bean.IOutRepair;
import com.garnonia.loss.base.utils.ValueUtils;

public class ResponseChoiceOuter implements Parcelable, Checkable, IOutRepair {

    /**
     * When a patch sets this, each dispatching method passes its call to PatchProxy first. If
     * the call is handled, the method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rebuilds instances from a Parcel: createFromParcel hands off to the Parcel constructor
     * unless a patch answers first, and newArray only allocates an array of the requested size
     * with every slot null.
     */
    public static final Creator<ResponseChoiceOuter> CREATOR = new Creator<ResponseChoiceOuter>() {
        // This is separate from the class-level changeQuickRedirect; createFromParcel passes this
        // creator's own field to PatchProxy, so setting the static field does not redirect it.
        public ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public ResponseChoiceOuter createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 127,
                    new Class[]{Parcel.class},
                    ResponseChoiceOuter.class);
            if (proxyResult.isSupported) {
                return (ResponseChoiceOuter) proxyResult.result;
            }
            return new ResponseChoiceOuter(in);
        }

        @Override // android.os.Parcelable.Creator
        public ResponseChoiceOuter[] newArray(int size) {
            return new ResponseChoiceOuter[size];
        }
    };
    /**
     * Selection flag for Checkable; toggle flips it and the parcel carries it as one byte.
     */
    private boolean checked;
    private String companyFitsFee;
    /**
     * Stored as a double, so unlike the text prices it starts at 0.0 and its getter needs no null
     * default.
     */
    private double centerPrice;
    private String distantShieldFeeRate;
    private String distantShieldPrice;
    private String fitLabelCode;
    private String fitsCode;
    private String fitsDiscount;
    private String fitsFeeRate;
    private String fitsName;
    private String fitsSurveyPrice;
    private double guidePrice;
    private String idDcCarFits;
    private String idDcCarSeries;
    private String imageName;
    private String imagePath;
    private String isFitsUnique;
    /**
     * Every constructor sets this to "N" first; the Parcel constructor then overwrites it with
     * whatever was written, which may be null, and getIsHisLossDetail maps null back to "N".
     */
    private String isHisLossDetail;
    private String isLock;
    private String lossCompanyAmount;
    private String lossIdPart;
    private String lossCount;
    private int orderNo;
    private String originalFitsCode;
    private String outerFitsDiscountStandardType;
    /**
     * Set by the boolean constructor or setPdCustom and reported through isPdCustom; the parcel
     * carries it as one byte.
     */
    private boolean pdCustom;
    private String partRefOnImage;
    /**
     * Two setter names, setFitsFee and setFitsFeePrice, write this one field, and getFitsFeePrice
     * reads it back without a null default.
     */
    private String fitsFee;
    private String remark;
    private String pdPrice;

    public ResponseChoiceOuter() {
        this.isHisLossDetail = "N";
    }

    public ResponseChoiceOuter(boolean pdCustom) {
        this.isHisLossDetail = "N";
        this.pdCustom = pdCustom;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: strings, two doubles, more
     * strings, the checked byte, an int and so on. Adding, removing or reordering a read here
     * without the matching change in writeToParcel shifts every later read onto the wrong value or
     * type.
     */
    public ResponseChoiceOuter(Parcel in) {
        this.isHisLossDetail = "N";
        this.fitsCode = in.readString();
        this.fitsName = in.readString();
        this.imagePath = in.readString();
        this.imageName = in.readString();
        this.isFitsUnique = in.readString();
        this.partRefOnImage = in.readString();
        this.lossIdPart = in.readString();
        this.fitsSurveyPrice = in.readString();
        this.fitsFee = in.readString();
        this.centerPrice = in.readDouble();
        this.guidePrice = in.readDouble();
        this.lossCompanyAmount = in.readString();
        this.originalFitsCode = in.readString();
        this.remark = in.readString();
        this.idDcCarFits = in.readString();
        this.idDcCarSeries = in.readString();
        // A byte of 0 becomes false and any other value true, matching the 1 or 0 that
        // writeToParcel writes.
        this.checked = in.readByte() != 0;
        this.orderNo = in.readInt();
        this.isHisLossDetail = in.readString();
        this.pdCustom = in.readByte() != 0;
        this.pdPrice = in.readString();

        this.outerFitsDiscountStandardType = in.readString();
        this.fitsDiscount = in.readString();
        this.fitsFeeRate = in.readString();
        this.companyFitsFee = in.readString();
        this.distantShieldPrice = in.readString();
        this.distantShieldFeeRate = in.readString();

        this.isLock = in.readString();
        this.lossCount = in.readString();
    }

    /**
     * Replaces companyFitsFee with fitsFeeRate taken as a percentage of lossCompanyAmount. For
     * fitsFeeRate "15" and lossCompanyAmount "200" the product is 15 / 100 * 200 = 30.0, which
     * ValueUtils.formatTwoDecimals turns into the stored text. lossCompanyAmount must hold numeric
     * text: Double.valueOf throws NullPointerException on null and NumberFormatException on other
     * text, and companyFitsFee then keeps its old value.
     */
    public void caluAndReplacePrice() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 126,
                new Class[0], void.class);
        if (proxyResult.isSupported) {
            return;
        }
        this.companyFitsFee = ValueUtils.formatTwoDecimals((ValueUtils.parseDoubleOrZero(this.fitsFeeRate) / 100.0d) * Double.valueOf(this.lossCompanyAmount).doubleValue());
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only content flag Parcelable
     * defines.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Matching is tried in steps. When both entries have a non-blank fitsCode, only the codes
     * decide; otherwise, when both have a non-blank fitsName, only the names decide; otherwise
     * Object.equals, reference identity, decides. So codes "A1" and "B2" differ even when the
     * names are equal, while an entry with code "A1" and name "Door" equals one with a blank code
     * and name "Door".
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 123,
                new Class[]{Object.class},
                boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (o == null) {
            return false;
        }
        if (o instanceof ResponseChoiceOuter) {
            if (!ValueUtils.isBlankOrNull(this.fitsCode) && !ValueUtils.isBlankOrNull(((ResponseChoiceOuter) o).fitsCode)) {
                return this.fitsCode.equals(((ResponseChoiceOuter) o).fitsCode);
            }
            if (!ValueUtils.isBlankOrNull(this.fitsName) && !ValueUtils.isBlankOrNull(((ResponseChoiceOuter) o).fitsName)) {
                return this.fitsName.equals(((ResponseChoiceOuter) o).fitsName);
            }
        }
        return super.equals(o);
    }

    @Override
    public double getCenterPrice() {
        return this.centerPrice;
    }

    /**
     * Text getters written like this one return "" in place of null, so callers need no null
     * check; getters without the ternary return the raw field, which may be null.
     */
    public String getCompanyFitsFee() {
        return this.companyFitsFee == null ? "" : this.companyFitsFee;
    }

    public String getDistantShieldFeeRate() {
        return this.distantShieldFeeRate == null ? "" : this.distantShieldFeeRate;
    }

    public String getDistantShieldPrice() {
        return this.distantShieldPrice == null ? "" : this.distantShieldPrice;
    }

    public String getFitLabelCode() {
        return this.fitLabelCode == null ? "" : this.fitLabelCode;
    }

    public String getFitsCode() {
        return this.fitsCode == null ? "" : this.fitsCode;
    }

    public String getFitsDiscount() {
        return this.fitsDiscount == null ? "" : this.fitsDiscount;
    }

    @Override
    public String getFitsFeePrice() {
        return this.fitsFee;
    }

    public String getFitsFeeRate() {
        return this.fitsFeeRate == null ? "" : this.fitsFeeRate;
    }

    public String getFitsName() {
        return this.fitsName == null ? "" : this.fitsName;
    }

    @Override
    public String getFitsSurveyPrice() {
        return this.fitsSurveyPrice;
    }

    @Override
    public double getGuidePrice() {
        return this.guidePrice;
    }

    @Override
    public String getIdDcCarFits() {
        return this.idDcCarFits;
    }

    @Override
    public String getIdDcCarSeries() {
        return this.idDcCarSeries;
    }

    /**
     * lossIdPart is exposed to IOutRepair under the name IdDcInsLossDetail, and
     * setIdDcInsLossDetail writes the same field.
     */
    @Override
    public String getIdDcInsLossDetail() {
        return this.lossIdPart;
    }

    public String getImageName() {
        return this.imageName;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getIsFitsUnique() {
        return this.isFitsUnique;
    }

    public String getIsHisLossDetail() {
        return this.isHisLossDetail == null ? "N" : this.isHisLossDetail;
    }

    /**
     * The "N" default exists only in this getter; the field itself stays null until it is set or
     * read from a parcel.
     */
    @Override
    public String getIsLock() {
        return this.isLock == null ? "N" : this.isLock;
    }

    public String getLossCompanyAmount() {
        return this.lossCompanyAmount == null ? "" : this.lossCompanyAmount;
    }

    public String getLossCount() {
        return this.lossCount == null ? "" : this.lossCount;
    }

    public int getOrderNo() {
        return this.orderNo;
    }

    public String getOriginalFitsCode() {
        return this.originalFitsCode == null ? "" : this.originalFitsCode;
    }

    public String getOuterFitsDiscountStandardType() {
        return this.outerFitsDiscountStandardType == null ? "" : this.outerFitsDiscountStandardType;
    }

    public String getPartRefOnImage() {
        return this.partRefOnImage;
    }

    /**
     * The IOutRepair names map onto this class's fields: getPdCode reads fitsCode, getPdName reads
     * fitsName and getPdNativePrice reads lossCompanyAmount. Each returns null where getFitsCode,
     * getFitsName and getLossCompanyAmount would return "".
     */
    @Override
    public String getPdCode() {
        return this.fitsCode;
    }

    @Override
    public String getPdName() {
        return this.fitsName;
    }

    @Override
    public String getPdNativePrice() {
        return this.lossCompanyAmount;
    }

    @Override
    public String getPdPrice() {
        return this.pdPrice;
    }

    /**
     * Every instance reports this same fixed type, whatever its fields hold.
     */
    @Override
    public int getPdType() {
        return 3;
    }

    public String getRemark() {
        return this.remark;
    }

    /**
     * equals can match parts through either fitsCode or fitsName, so every part with a non-blank
     * fitsCode or fitsName shares one hash value; any other part uses the identity hash.
     */
    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 124,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (!ValueUtils.isBlankOrNull(this.fitsCode)) {
            return 0;
        }
        if (!ValueUtils.isBlankOrNull(this.fitsName)) {
            return 0;
        }
        return super.hashCode();
    }

    @Override // android.widget.Checkable
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public boolean isPdCustom() {
        return this.pdCustom;
    }

    @Override
    public void setCenterPrice(double centerPrice) {
        this.centerPrice = centerPrice;
    }

    @Override // android.widget.Checkable
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCompanyFitsFee(String companyFitsFee) {
        this.companyFitsFee = companyFitsFee;
    }

    public void setDistantShieldFeeRate(String distantShieldFeeRate) {
        this.distantShieldFeeRate = distantShieldFeeRate;
    }

    public void setDistantShieldPrice(String distantShieldPrice) {
        this.distantShieldPrice = distantShieldPrice;
    }

    public void setFitLabelCode(String fitLabelCode) {
        this.fitLabelCode = fitLabelCode;
    }

    public void setFitsCode(String fitsCode) {
        this.fitsCode = fitsCode;
    }

    public void setFitsDiscount(String fitsDiscount) {
        this.fitsDiscount = fitsDiscount;
    }

    public void setFitsFee(String fitsFee) {
        this.fitsFee = fitsFee;
    }

    @Override
    public void setFitsFeePrice(String fitsFee) {
        this.fitsFee = fitsFee;
    }

    public void setFitsFeeRate(String fitsFeeRate) {
        this.fitsFeeRate = fitsFeeRate;
    }

    public void setFitsName(String fitsName) {
        this.fitsName = fitsName;
    }

    @Override
    public void setFitsSurveyPrice(String fitsSurveyPrice) {
        this.fitsSurveyPrice = fitsSurveyPrice;
    }

    @Override
    public void setGuidePrice(double guidePrice) {
        this.guidePrice = guidePrice;
    }

    @Override
    public void setIdDcCarFits(String idDcCarFits) {
        this.idDcCarFits = idDcCarFits;
    }

    @Override
    public void setIdDcCarSeries(String idDcCarSeries) {
        this.idDcCarSeries = idDcCarSeries;
    }

    @Override
    public void setIdDcInsLossDetail(String idDcInsLossDetail) {
        this.lossIdPart = idDcInsLossDetail;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsFitsUnique(String isFitsUnique) {
        this.isFitsUnique = isFitsUnique;
    }

    public void setIsHisLossDetail(String isHisLossDetail) {
        this.isHisLossDetail = isHisLossDetail;
    }

    @Override
    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public void setLossCompanyAmount(String lossCompanyAmount) {
        this.lossCompanyAmount = lossCompanyAmount;
    }

    public void setLossCount(String lossCount) {
        this.lossCount = lossCount;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setOriginalFitsCode(String originalFitsCode) {
        this.originalFitsCode = originalFitsCode;
    }

    public void setOuterFitsDiscountStandardType(String outerFitsDiscountStandardType) {
        this.outerFitsDiscountStandardType = outerFitsDiscountStandardType;
    }

    public void setPartRefOnImage(String partRefOnImage) {
        this.partRefOnImage = partRefOnImage;
    }

    /**
     * setPdCode and setFitsCode write the same field, as do setPdName and setFitsName, and
     * setPdNativePrice and setLossCompanyAmount, so the later call through either name replaces
     * the earlier value.
     */
    @Override
    public void setPdCode(String s) {
        this.fitsCode = s;
    }

    @Override
    public void setPdCustom(boolean pdCustom) {
        this.pdCustom = pdCustom;
    }

    @Override
    public void setPdName(String s) {
        this.fitsName = s;
    }

    @Override
    public void setPdNativePrice(String s) {
        this.lossCompanyAmount = s;
    }

    @Override
    public void setPdPrice(String pdPrice) {
        this.pdPrice = pdPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Flips checked in place, so two calls restore the starting state.
     */
    @Override // android.widget.Checkable
    public void toggle() {
        this.checked = !this.checked;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them back; each boolean goes out
     * as one byte, 1 for true and 0 for false. When a patch handles the call, this body writes
     * nothing.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 125,
                new Class[]{Parcel.class, Integer.TYPE},
                void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // Parcel.writeString accepts null and readString returns it as null, so unset text fields
        // survive the round trip as null rather than "".
        dest.writeString(this.fitsCode);
        dest.writeString(this.fitsName);
        dest.writeString(this.imagePath);
        dest.writeString(this.imageName);
        dest.writeString(this.isFitsUnique);
        dest.writeString(this.partRefOnImage);
        dest.writeString(this.lossIdPart);
        dest.writeString(this.fitsSurveyPrice);
        dest.writeString(this.fitsFee);
        dest.writeDouble(this.centerPrice);
        dest.writeDouble(this.guidePrice);
        dest.writeString(this.lossCompanyAmount);
        dest.writeString(this.originalFitsCode);
        dest.writeString(this.remark);
        dest.writeString(this.idDcCarFits);
        dest.writeString(this.idDcCarSeries);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.orderNo);
        dest.writeString(this.isHisLossDetail);
        dest.writeByte(this.pdCustom ? (byte) 1 : (byte) 0);
        dest.writeString(this.pdPrice);

        dest.writeString(this.outerFitsDiscountStandardType);
        dest.writeString(this.fitsDiscount);
        dest.writeString(this.fitsFeeRate);
        dest.writeString(this.companyFitsFee);
        dest.writeString(this.distantShieldPrice);
        dest.writeString(this.distantShieldFeeRate);

        dest.writeString(this.isLock);
        dest.writeString(this.lossCount);
    }
}

/*
 * Represents one labor item in a loss assessment. It holds a code and name, several prices and
 * discounts stored as strings or doubles, flags for lock, picture and history state, and a
 * selection state. It fills three roles at once: Parcelable, so the item can cross Android
 * component boundaries through writeToParcel and the Parcel constructor; Checkable, for the
 * checked flag; and IWorkTime, whose Pd accessors alias the manpower code, name and company amount
 * fields. equals matches items by code, or by name when codes are missing, and hashCode is kept
 * consistent with that. Several methods first consult the Robust PatchProxy and return a
 * redirected result when one is supported.
 */
package com.garnonia.loss.base.bean.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Checkable;

import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.IWorkTime;
import com.garnonia.loss.base.utils.ValueUtils;

public class ResponseChoiceManPower implements Parcelable, Checkable, IWorkTime {

    /**
     * Android rebuilds instances through this creator. createFromParcel hands the parcel to the
     * Parcel constructor unless the creator's own redirect reports the call as supported.
     */
    public static final Parcelable.Creator<ResponseChoiceManPower> CREATOR = new Parcelable.Creator<ResponseChoiceManPower>() {

        // Instance field of the creator, separate from the outer class's static field; it is the
        // redirect consulted in createFromParcel.
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ResponseChoiceManPower createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 0x7a, new Class[]{Parcel.class}, ResponseChoiceManPower.class);
            if (proxyResult.isSupported) {
                return (ResponseChoiceManPower) proxyResult.result;
            } else {
                return new ResponseChoiceManPower(source);
            }
        }

        @Override
        public ResponseChoiceManPower[] newArray(int size) {
            return new ResponseChoiceManPower[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as "N", but the Parcel constructor overwrites it with whatever was written, which may
     * be null; getIsHisLossDetail turns null back into "N".
     */
    protected String isHisLossDetail = "N";
    protected String isLock;
    /**
     * Also starts as "N", yet getIsPictureLoss returns the raw field, so an item rebuilt from a
     * parcel that carried null returns null.
     */
    protected String isPictureLoss = "N";
    protected String manpowerItemName;
    protected String manpowerItemCode;
    protected String lossIdManPower;
    /**
     * The two reference prices are doubles defaulting to 0.0, while the other amounts are kept as
     * strings and not parsed in this class.
     */
    protected double guidePrice;
    protected double centerPrice;
    protected String fitsFee;
    protected String fitsSurveyPrice;
    protected String remark;
    protected String manpowerDiscountAmount;
    protected String manpowerDiscount;
    protected String multiaspectRuleDiscount;
    protected String lossCompanyAmount;
    protected String pdPrice;
    protected boolean checked;//是否为选中的定损项
    protected int orderNo;
    protected String idDcCarSeries;
    protected String idDcCarFits;
    /**
     * Marks the item as user-defined; only the boolean constructor, setPdCustom and parceling set
     * it.
     */
    protected boolean pdCustom;
    protected String manpowerItemLabel;

    /**
     * Reads fields in exactly the order writeToParcel writes them: code, name, loss id, then
     * centerPrice before guidePrice, ten strings, checked as a byte, orderNo, the picture and
     * history flags, pdCustom as a byte, pdPrice and isLock. Adding, removing or reordering a
     * field on one side without the other shifts every later read.
     */
    public ResponseChoiceManPower(Parcel source) {
        this.manpowerItemCode = source.readString();
        this.manpowerItemName = source.readString();
        this.lossIdManPower = source.readString();
        this.centerPrice = source.readDouble();
        this.guidePrice = source.readDouble();
        this.fitsFee = source.readString();
        this.fitsSurveyPrice = source.readString();
        this.remark = source.readString();
        this.lossCompanyAmount = source.readString();
        this.idDcCarSeries = source.readString();
        this.idDcCarFits = source.readString();
        this.manpowerItemLabel = source.readString();
        this.manpowerDiscountAmount = source.readString();
        this.manpowerDiscount = source.readString();
        this.multiaspectRuleDiscount = source.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        this.checked = source.readByte() != 0;
        this.orderNo = source.readInt();
        this.isPictureLoss = source.readString();
        this.isHisLossDetail = source.readString();
        this.pdCustom = source.readByte() != 0;
        this.pdPrice = source.readString();
        this.isLock = source.readString();
    }

    /**
     * Creates an item with only the custom flag set. The history and picture flags keep their "N"
     * defaults, and every other field is null, zero or false.
     */
    public ResponseChoiceManPower(boolean pdCustom) {
        this.pdCustom = pdCustom;
    }

    public ResponseChoiceManPower() {
    }

    /**
     * Returns 0 because no field written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The code is used when both items have a non-blank code; otherwise the name is used when both
     * have a non-blank name. Example: this item has code "C1" and name "Paint", the other has a
     * blank code and name "Paint"; the codes are not both present but the names are, so the names
     * are compared and the result is true. Items with codes "C1" and "C2" differ even when their
     * names match. When neither key is present on both sides, or o is another type, the inherited
     * identity check decides.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 0x77, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (boolean) proxyResult.result;
        else if (o == null) {
            return false;
        } else if (o instanceof ResponseChoiceManPower
                && (!ValueUtils.isBlankOrNull(this.manpowerItemCode) && !ValueUtils.isBlankOrNull(((ResponseChoiceManPower) o).manpowerItemCode) || !ValueUtils.isBlankOrNull(this.manpowerItemName)
                && !ValueUtils.isBlankOrNull(((ResponseChoiceManPower) o).manpowerItemName)))
            return !ValueUtils.isBlankOrNull(this.manpowerItemCode) && !ValueUtils.isBlankOrNull(((ResponseChoiceManPower) o).manpowerItemCode) ? this.manpowerItemCode.equals(((ResponseChoiceManPower) o).manpowerItemCode)
                    : this.manpowerItemName.equals(((ResponseChoiceManPower) o).manpowerItemName);
        else {
            return super.equals(o);
        }
    }

    @Override
    public double getCenterPrice() {
        return centerPrice;
    }

    @Override
    public String getFitsFeePrice() {
        return fitsFee;
    }

    @Override
    public String getFitsSurveyPrice() {
        return fitsSurveyPrice;
    }

    @Override
    public double getGuidePrice() {
        return guidePrice;
    }

    @Override
    public String getIdDcCarFits() {
        return idDcCarFits;
    }

    @Override
    public String getIdDcCarSeries() {
        return idDcCarSeries;
    }

    /**
     * Exposes lossIdManPower under the interface's loss-detail name and turns null into the empty
     * string; setIdDcInsLossDetail writes the same field.
     */
    @Override
    public String getIdDcInsLossDetail() {
        return lossIdManPower == null ? "" : lossIdManPower;
    }

    public String getIsHisLossDetail() {
        return isHisLossDetail == null ? "N" : isHisLossDetail;
    }

    public void setIsHisLossDetail(String isHisLossDetail) {
        this.isHisLossDetail = isHisLossDetail;
    }


    @Override
    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public String getIsPictureLoss() {
        return isPictureLoss;
    }

    public String getLossCompanyAmount() {
        return lossCompanyAmount;
    }

    public String getManpowerDiscount() {
        return manpowerDiscount;
    }

    public String getManpowerDiscountAmount() {
        return manpowerDiscountAmount;
    }

    /**
     * Returns the empty string for a null code, unlike getPdCode, which reads the same field raw
     * and can return null.
     */
    public String getManpowerItemCode() {
        return manpowerItemCode == null ? "" : manpowerItemCode;
    }

    public String getManpowerItemLabel() {
        return manpowerItemLabel;
    }

    /**
     * Same null mapping as getManpowerItemCode; getPdName reads this field without it.
     */
    public String getManpowerItemName() {
        return manpowerItemName == null ? "" : manpowerItemName;
    }


    public void setManpowerItemName(String manpowerItemName) {
        this.manpowerItemName = manpowerItemName;
    }

    public void setManpowerItemCode(String manpowerItemCode) {
        this.manpowerItemCode = manpowerItemCode;
    }

    @Override
    public void setIdDcInsLossDetail(String lossIdManPower) {
        this.lossIdManPower = lossIdManPower;
    }

    @Override
    public void setGuidePrice(double guidePrice) {
        this.guidePrice = guidePrice;
    }

    @Override
    public void setCenterPrice(double centerPrice) {
        this.centerPrice = centerPrice;
    }

    @Override
    public void setFitsFeePrice(String fitsFee) {
        this.fitsFee = fitsFee;
    }

    @Override
    public void setFitsSurveyPrice(String fitsSurveyPrice) {
        this.fitsSurveyPrice = fitsSurveyPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setManpowerDiscountAmount(String manpowerDiscountAmount) {
        this.manpowerDiscountAmount = manpowerDiscountAmount;
    }

    public void setManpowerDiscount(String manpowerDiscount) {
        this.manpowerDiscount = manpowerDiscount;
    }

    public void setMultiaspectRuleDiscount(String multiaspectRuleDiscount) {
        this.multiaspectRuleDiscount = multiaspectRuleDiscount;
    }

    public void setLossCompanyAmount(String lossCompanyAmount) {
        this.lossCompanyAmount = lossCompanyAmount;
    }

    @Override
    public void setIdDcCarSeries(String idDcCarSeries) {
        this.idDcCarSeries = idDcCarSeries;
    }

    @Override
    public void setIdDcCarFits(String idDcCarFits) {
        this.idDcCarFits = idDcCarFits;
    }

    public void setManpowerItemLabel(String manpowerItemLabel) {
        this.manpowerItemLabel = manpowerItemLabel;
    }

    public void setIsPictureLoss(String isPictureLoss) {
        this.isPictureLoss = isPictureLoss;
    }

    public String getMultiaspectRuleDiscount() {
        return multiaspectRuleDiscount;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void toggle() {
        this.checked = !this.checked;
    }

    /**
     * Items with a non-blank code or name share one hash, since equals may match them by either
     * key; all others use identity.
     */
    @Override
    public int hashCode() {
        // Every keyed item hashes to 0, so hash-based sets and maps put them all in one bucket and
        // settle each lookup through equals. Setting a code or name on an item that had neither
        // changes its hash from the identity value to 0. Such an item should therefore get its key
        // before it is added to a hash-based collection.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 0x78, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported)
            return (int) proxyResult.result;
        else if (!ValueUtils.isBlankOrNull(this.manpowerItemCode) || !ValueUtils.isBlankOrNull(this.manpowerItemName))
            return 0;
        else {
            return super.hashCode();
        }
    }

    /**
     * Writes 22 values in the order the Parcel constructor reads them back. When the redirect
     * reports the call as supported, nothing is written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 0x79, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.manpowerItemCode);
        dest.writeString(this.manpowerItemName);
        dest.writeString(this.lossIdManPower);
        dest.writeDouble(this.centerPrice);
        dest.writeDouble(this.guidePrice);
        dest.writeString(this.fitsFee);
        dest.writeString(this.fitsSurveyPrice);
        dest.writeString(this.remark);
        dest.writeString(this.lossCompanyAmount);
        dest.writeString(this.idDcCarSeries);
        dest.writeString(this.idDcCarFits);
        dest.writeString(this.manpowerItemLabel);
        dest.writeString(this.manpowerDiscountAmount);
        dest.writeString(this.manpowerDiscount);
        dest.writeString(this.multiaspectRuleDiscount);
        // Booleans are stored as single bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(orderNo);
        dest.writeString(this.isPictureLoss);
        dest.writeString(this.isHisLossDetail);
        dest.writeByte((byte) (pdCustom ? 1 : 0));
        dest.writeString(this.pdPrice);
        dest.writeString(this.isLock);
    }

    /**
     * An unset lock flag reads as "N"; setIsLock stores its argument unchanged, including null.
     */
    @Override
    public String getIsLock() {
        return isLock == null ? "N" : isLock;
    }

    /**
     * The Pd accessors alias fields of this class: code and name map to manpowerItemCode and
     * manpowerItemName, and the native price maps to lossCompanyAmount. Writing through either set
     * of names changes both views. For code and name, it also changes the results of equals and
     * hashCode.
     */
    @Override
    public String getPdCode() {
        return this.manpowerItemCode;
    }

    @Override
    public void setPdCode(String itemCode) {
        this.manpowerItemCode = itemCode;
    }

    @Override
    public String getPdName() {
        return this.manpowerItemName;
    }

    @Override
    public void setPdName(String itemName) {
        this.manpowerItemName = itemName;
    }

    @Override
    public String getPdNativePrice() {
        return this.lossCompanyAmount;
    }

    @Override
    public void setPdNativePrice(String price) {
        this.lossCompanyAmount = price;
    }

    @Override
    public boolean isPdCustom() {
        return this.pdCustom;
    }

    @Override
    public void setPdCustom(boolean pdCustom) {
        this.pdCustom = pdCustom;
    }

    /**
     * pdPrice is its own field, separate from lossCompanyAmount, which backs getPdNativePrice.
     */
    @Override
    public String getPdPrice() {
        return pdPrice;
    }

    @Override
    public void setPdPrice(String pdPrice) {
        this.pdPrice = pdPrice;
    }

    /**
     * Returns 2 for every instance, whatever the field values.
     */
    @Override
    public int getPdType() {
        return 2;
    }
}

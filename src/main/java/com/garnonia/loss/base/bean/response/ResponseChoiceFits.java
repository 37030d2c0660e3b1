/*
 * Holds one vehicle part for loss assessment: its identity (code, name, database keys), five
 * alternative price schemes, and fee and loss bookkeeping, exposed both through its own accessors
 * and through the IPart and Checkable contracts. Each scheme keeps a price, a fee-rate type, a fee
 * rate and show/selected flags. setCheckedType picks one scheme by number, derives companyFitsFee
 * from its price and rate, and copies the price and rate into the IPart native-price and
 * manage-fee slots. Equality and hashing go by fitsCode, falling back to fitsName. writeToParcel
 * and the Parcel constructor must move fields in exactly the same order for an instance to survive
 * an Android Parcel round trip.
 */
package com.garnonia.loss.base.bean.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Checkable;

import com.garnonia.loss.base.bean.IPart;
import com.garnonia.loss.base.utils.ValueUtils;

/**
 * 配件基础信息
 */
public class ResponseChoiceFits implements Parcelable, Checkable, IPart {

    protected boolean distantShieldShowPrice;
    protected String fitLabelCode;
    protected String fitsSurveyPrice;
    protected String fitsFee;
    /**
     * Unlike most prices here, centerPrice and guidePrice are primitive doubles, so they default
     * to 0.0 rather than null and are parceled with writeDouble/readDouble.
     */
    protected double centerPrice;

    protected double guidePrice;
    protected String idDcInsLossDetail;
    protected String idDcCarFits;
    protected String idDcCarSeries;
    /**
     * Primary identity of the part: equals and hashCode use it first, and getPdCode/setPdCode read
     * and write this same field.
     */
    protected String fitsCode;
    protected String imagePath;
    protected String imageName;
    protected String isFitsUnique;
    /**
     * Fallback identity used by equals and hashCode only when fitsCode is blank;
     * getPdName/setPdName share this field.
     */
    protected String fitsName;
    protected String originalFitsCode;
    protected String upperLimitPrice;

    /**
     * The five price schemes (guidance, retail limit, authorised, retail, kit) follow one layout
     * of price, fee-rate type, fee rate, show flag and selected flag; setCheckedType chooses among
     * them by number.
     */
    protected String guidanceFitsPrice;//尧沃(指导价)配件价
    protected String guidanceFitsFeeRateType;//尧沃(指导价)配件费率类型
    protected String guidanceFitsFeeRate;//尧沃(指导价)配件费率
    protected boolean guidanceShowFitsPrice;//尧沃(指导价)显不显示 true显示 false不显示
    protected boolean guidanceSelectedFitsPrice;//尧沃(指导价)选中不选中 true 选中false不选中

    protected String retailLimitFitsPrice;//零售限价配件价
    protected String retailLimitFitsFeeRateType;//零售限价配件费率类型
    protected String retailLimitFitsFeeRate;//零售限价配件费率
    protected boolean retailLimitShowFitsPrice;//零售限价显不显示 true显示 false不显示
    protected boolean retailLimitSelectedFitsPrice;//零售限价选中不选中 true 选中false不选中

    protected String authenFitsPrice;//授权配件价
    protected String authenFitsFeeRateType;//授权配件费率类型
    protected String authenFitsFeeRate;//授权配件费率
    protected boolean authenShowFitsPrice;//授权显不显示 true显示 false不显示
    protected boolean authenSelectedFitsPrice;//授权选中不选中 true 选中false不选中

    protected String retailFitsPrice;//零售价配件价
    protected String retailFitsFeeRateType;//零售价配件费率类型
    protected String retailFitsFeeRate;//零售价配件费率
    protected boolean retailShowFitsPrice;//零售价显不显示 true显示 false不显示
    protected boolean retailSelectedFitsPrice;//零售价选中不选中 true 选中false不选中

    protected String kitFitsPrice;//配件成套价
    protected String kitFitsFeeRateType;//配件成套价费率类型
    protected String kitFitsFeeRate;//配件成套价费率
    protected boolean kitShowFitsPrice;//成套价显不显示 true显示 false不显示
    protected boolean kitSelectedFitsPrice;//成套价选中不选中 true 选中false不选中


    protected String remark;
    /**
     * Derived by setCheckedType as price × rate / 100 for the chosen scheme, or set to null when
     * either value is missing.
     */
    protected String companyFitsFee;//公司应摊配件费
    /**
     * Cleared by convertFitDiscount whenever the requested standard type differs from
     * fitsDiscoutStandardType.
     */
    protected String fitsDiscount;
    protected int orderNo;
    protected String partRefOnImage;
    /**
     * The getter returns this raw, so after a Parcel round trip that carried null it stays null;
     * isHistoryLoss instead falls back to "N" in its getter.
     */
    protected String isPictureLoss = "N";//是否被图损 default N
    protected String isHistoryLoss = "N";//是否被历史损 default N

    /**
     * Starts at 1; getPartCount resets any zero or negative value to 1 on read.
     */
    protected int partCount = 1;
    /**
     * Numbering used by setCheckedType: 1 guidance, 2 retail limit, 3 retail, 4 authorised, any
     * other value (including this default 0) kit.
     */
    protected int checkedType = 0;//选中的费率类型
    protected String distantShieldPrice;
    protected String distantShieldFeeRate;

    protected String isLock;
    protected int lossCount;


    /**
     * Checkable state, separate from checkedType and from the per-scheme selected flags; toggle,
     * isChecked and setChecked use only this field.
     */
    protected boolean checked;
    protected boolean pdCustom;
    /**
     * IPart values: setCheckedType overwrites nativePrice and manageFee and copies managePrice
     * into fitsFee, while pdPrice is only set directly.
     */
    protected String pdPrice;
    protected String managePrice;
    protected String manageFee;
    protected String nativePrice;
    /**
     * Set by setCheckedType to the decimal text of the chosen type, and compared by
     * convertFitDiscount to decide whether fitsDiscount is kept.
     */
    protected String fitsDiscoutStandardType;


    /**
     * Creates a part known only by its code; every other field keeps its declared default, so
     * partCount is 1 and the loss flags are "N".
     */
    public ResponseChoiceFits(String fitsCode) {
        this.fitsCode = fitsCode;
    }

    /**
     * Creates a part that carries only the IPart custom flag; fitsCode stays null, so equals and
     * hashCode fall back to fitsName or identity.
     */
    public ResponseChoiceFits(boolean pdCustom) {
        this.pdCustom = pdCustom;
    }

    /**
     * Keeps fitsDiscount only when standardType matches the stored standard type, otherwise clears
     * it. standardType must not be null, since equals is called on it. Because the getter maps
     * null to "", a part with no stored type keeps its discount only for "". Example: after
     * setCheckedType(2) the stored type is "2", so convertFitDiscount("2") keeps the discount and
     * convertFitDiscount("3") sets it to null.
     */
    public void convertFitDiscount(String standardType) {
        if (standardType.equals(getFitsDiscoutStandardType())) {
            return;
        }
        setFitsDiscount(null);
    }

    /**
     * Two parts match by code first, then by name, and otherwise only when they are the same
     * object.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof ResponseChoiceFits) {
            // If only one side has a code, the parts are not equal; the name check applies only when neither has one.
            if (!ValueUtils.isBlankOrNull(this.fitsCode)||!ValueUtils.isBlankOrNull(((ResponseChoiceFits) object).fitsCode)) {
                // Example: codes "A1" and "A1" are equal regardless of name; "A1" against a blank
                // code is unequal even if the names match.
                return !ValueUtils.isBlankOrNull(this.fitsCode) && this.fitsCode.equals(((ResponseChoiceFits) object).fitsCode);
            }

            // Reached only when both codes are blank; the names decide only if both are non-blank,
            // so one blank name drops through to identity comparison.
            if (!ValueUtils.isBlankOrNull(this.fitsName)&&!ValueUtils.isBlankOrNull(((ResponseChoiceFits) object).fitsName)) {
                return this.fitsName.equals(((ResponseChoiceFits) object).fitsName);
            }
        }

        // Object identity; also the result for any non-ResponseChoiceFits argument.
        return super.equals(object);
    }

    /**
     * Mirrors equals: hashes the code when it is non-blank, else the name, else identity. Parts
     * equal by code share the code hash, and parts equal by name have blank codes and so share the
     * name hash, which keeps the hashCode/equals contract.
     */
    @Override
    public int hashCode() {
        if (!ValueUtils.isBlankOrNull(this.fitsCode)) {
            return this.fitsCode.hashCode();
        }

        if (!ValueUtils.isBlankOrNull(this.fitsName)) {
            return this.fitsName.hashCode();
        }

        return super.hashCode();
    }

    //region 配件公有属性获取和设置

    public boolean isDistantShieldShowPrice() {
        return distantShieldShowPrice;
    }

    public void setDistantShieldShowPrice(boolean distantShieldShowPrice) {
        this.distantShieldShowPrice = distantShieldShowPrice;
    }

    public String getFitLabelCode() {
        return fitLabelCode;
    }

    public void setFitLabelCode(String fitLabelCode) {
        this.fitLabelCode = fitLabelCode;
    }

    /**
     * 获取勘察核价
     */
    @Override
    public String getFitsSurveyPrice() {
        return fitsSurveyPrice;
    }

    @Override
    public void setFitsSurveyPrice(String fitsSurveyPrice) {
        this.fitsSurveyPrice = fitsSurveyPrice;
    }

    /**
     * 获取配件费
     */
    @Override
    public String getFitsFeePrice() {
        return fitsFee;
    }

    /**
     * 设置配件费
     *
     * @param fitsFee 配件费
     */
    @Override
    public void setFitsFeePrice(String fitsFee) {
        this.fitsFee = fitsFee;
    }

    /**
     * 核损核价
     */
    @Override
    public double getCenterPrice() {
        return centerPrice;
    }

    @Override
    public void setCenterPrice(double centerPrice) {
        this.centerPrice = centerPrice;
    }

    /**
     * 停产参考价
     */
    @Override
    public double getGuidePrice() {
        return guidePrice;
    }

    @Override
    public void setGuidePrice(double guidePrice) {
        this.guidePrice = guidePrice;
    }

    /**
     * 损失明细主键
     */
    @Override
    public String getIdDcInsLossDetail() {
        return idDcInsLossDetail;
    }

    @Override
    public void setIdDcInsLossDetail(String idDcInsLossDetail) {
        this.idDcInsLossDetail = idDcInsLossDetail;
    }

    /**
     * 车辆配件库主键
     */
    @Override
    public String getIdDcCarFits() {
        return idDcCarFits;
    }

    @Override
    public void setIdDcCarFits(String idDcCarFits) {
        this.idDcCarFits = idDcCarFits;
    }

    /**
     * 车型库主键
     */
    @Override
    public String getIdDcCarSeries() {
        return this.idDcCarSeries;
    }

    @Override
    public void setIdDcCarSeries(String idDcCarSeries) {
        this.idDcCarSeries = idDcCarSeries;
    }

    public boolean isGuidanceShowFitsPrice() {
        return guidanceShowFitsPrice;
    }

    public void setGuidanceShowFitsPrice(boolean guidanceShowFitsPrice) {
        this.guidanceShowFitsPrice = guidanceShowFitsPrice;
    }

    public boolean isGuidanceSelectedFitsPrice() {
        return guidanceSelectedFitsPrice;
    }

    public void setGuidanceSelectedFitsPrice(boolean guidanceSelectedFitsPrice) {
        this.guidanceSelectedFitsPrice = guidanceSelectedFitsPrice;
    }


    public boolean isRetailLimitShowFitsPrice() {
        return retailLimitShowFitsPrice;
    }

    public void setRetailLimitShowFitsPrice(boolean retailLimitShowFitsPrice) {
        this.retailLimitShowFitsPrice = retailLimitShowFitsPrice;
    }

    public boolean isRetailLimitSelectedFitsPrice() {
        return retailLimitSelectedFitsPrice;
    }

    public void setRetailLimitSelectedFitsPrice(boolean retailLimitSelectedFitsPrice) {
        this.retailLimitSelectedFitsPrice = retailLimitSelectedFitsPrice;
    }

    public boolean isAuthenShowFitsPrice() {
        return authenShowFitsPrice;
    }

    public void setAuthenShowFitsPrice(boolean authenShowFitsPrice) {
        this.authenShowFitsPrice = authenShowFitsPrice;
    }

    public boolean isAuthenSelectedFitsPrice() {
        return authenSelectedFitsPrice;
    }

    public void setAuthenSelectedFitsPrice(boolean authenSelectedFitsPrice) {
        this.authenSelectedFitsPrice = authenSelectedFitsPrice;
    }

    public boolean isRetailShowFitsPrice() {
        return retailShowFitsPrice;
    }

    public void setRetailShowFitsPrice(boolean retailShowFitsPrice) {
        this.retailShowFitsPrice = retailShowFitsPrice;
    }

    public boolean isRetailSelectedFitsPrice() {
        return retailSelectedFitsPrice;
    }

    public void setRetailSelectedFitsPrice(boolean retailSelectedFitsPrice) {
        this.retailSelectedFitsPrice = retailSelectedFitsPrice;
    }

    public boolean isKitShowFitsPrice() {
        return kitShowFitsPrice;
    }

    public void setKitShowFitsPrice(boolean kitShowFitsPrice) {
        this.kitShowFitsPrice = kitShowFitsPrice;
    }

    public boolean isKitSelectedFitsPrice() {
        return kitSelectedFitsPrice;
    }

    public void setKitSelectedFitsPrice(boolean kitSelectedFitsPrice) {
        this.kitSelectedFitsPrice = kitSelectedFitsPrice;
    }

    /**
     * Maps null to "" for callers, whereas getPdCode returns the raw field and can yield null.
     */
    public String getFitsCode() {
        return fitsCode==null?"":fitsCode;
    }

    public void setFitsCode(String fitsCode) {
        this.fitsCode = fitsCode;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getIsFitsUnique() {
        return isFitsUnique;
    }

    public void setIsFitsUnique(String isFitsUnique) {
        this.isFitsUnique = isFitsUnique;
    }

    /**
     * Maps null to "", unlike getPdName, which returns the raw field.
     */
    public String getFitsName() {
        return fitsName == null ? "" : fitsName;
    }

    public void setFitsName(String fitsName) {
        this.fitsName = fitsName;
    }

    public String getOriginalFitsCode() {
        return originalFitsCode == null ? "" : originalFitsCode;
    }

    public void setOriginalFitsCode(String originalFitsCode) {
        this.originalFitsCode = originalFitsCode;
    }

    public String getUpperLimitPrice() {
        return upperLimitPrice;
    }

    public void setUpperLimitPrice(String upperLimitPrice) {
        this.upperLimitPrice = upperLimitPrice;
    }

    /**
     * A missing guidance price reads as "0.00"; the retail-limit, retail and kit getters do the
     * same, but getAuthenFitsPrice returns null as is.
     */
    public String getGuidanceFitsPrice() {
        return guidanceFitsPrice == null ? "0.00" : guidanceFitsPrice;
    }

    public void setGuidanceFitsPrice(String guidanceFitsPrice) {
        this.guidanceFitsPrice = guidanceFitsPrice;
    }

    public String getRetailLimitFitsPrice() {
        return retailLimitFitsPrice == null ? "0.00" : retailLimitFitsPrice;
    }

    public void setRetailLimitFitsPrice(String retailLimitFitsPrice) {
        this.retailLimitFitsPrice = retailLimitFitsPrice;
    }

    /**
     * Returns null unchanged, so setCheckedType(4) with no authorised price stores a null
     * companyFitsFee and a null native price.
     */
    public String getAuthenFitsPrice() {
        return authenFitsPrice;
    }

    public void setAuthenFitsPrice(String authenFitsPrice) {
        this.authenFitsPrice = authenFitsPrice;
    }

    public String getRetailFitsPrice() {
        return retailFitsPrice == null ? "0.00" : retailFitsPrice;
    }

    public void setRetailFitsPrice(String retailFitsPrice) {
        this.retailFitsPrice = retailFitsPrice;
    }

    public String getKitFitsPrice() {
        return kitFitsPrice == null ? "0.00" : kitFitsPrice;
    }

    public String getKitFitsFeeRate() {
        return kitFitsFeeRate;
    }

    public String getKitFitsFeeRateType() {
        return kitFitsFeeRateType;
    }

    public void setKitFitsPrice(String kitFitsPrice) {
        this.kitFitsPrice = kitFitsPrice;
    }

    public void setKitFitsFeeRate(String kitFitsFeeRate) {
        this.kitFitsFeeRate = kitFitsFeeRate;
    }

    public void setKitFitsFeeRateType(String kitFitsFeeRateType) {
        this.kitFitsFeeRateType = kitFitsFeeRateType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCompanyFitsFee() {
        return companyFitsFee;
    }

    public void setCompanyFitsFee(String companyFitsFee) {
        this.companyFitsFee = companyFitsFee;
    }

    public String getFitsDiscount() {
        return fitsDiscount;
    }

    public void setFitsDiscount(String fitsDiscount) {
        this.fitsDiscount = fitsDiscount;
    }

    public String getGuidanceFitsFeeRateType() {
        return guidanceFitsFeeRateType;
    }

    public String getRetailLimitFitsFeeRateType() {
        return retailLimitFitsFeeRateType;
    }

    public String getAuthenFitsFeeRateType() {
        return authenFitsFeeRateType;
    }

    public String getRetailFitsFeeRateType() {
        return retailFitsFeeRateType;
    }

    public void setGuidanceFitsFeeRateType(String guidanceFitsFeeRateType) {
        this.guidanceFitsFeeRateType = guidanceFitsFeeRateType;
    }

    public void setRetailLimitFitsFeeRateType(String retailLimitFitsFeeRateType) {
        this.retailLimitFitsFeeRateType = retailLimitFitsFeeRateType;
    }

    public void setAuthenFitsFeeRateType(String authenFitsFeeRateType) {
        this.authenFitsFeeRateType = authenFitsFeeRateType;
    }

    public void setRetailFitsFeeRateType(String retailFitsFeeRateType) {
        this.retailFitsFeeRateType = retailFitsFeeRateType;
    }

    public String getGuidanceFitsFeeRate() {
        return guidanceFitsFeeRate;
    }

    public String getRetailLimitFitsFeeRate() {
        return retailLimitFitsFeeRate;
    }

    public String getAuthenFitsFeeRate() {
        return authenFitsFeeRate;
    }

    public String getRetailFitsFeeRate() {
        return retailFitsFeeRate;
    }

    public void setGuidanceFitsFeeRate(String guidanceFitsFeeRate) {
        this.guidanceFitsFeeRate = guidanceFitsFeeRate;
    }

    public void setRetailLimitFitsFeeRate(String retailLimitFitsFeeRate) {
        this.retailLimitFitsFeeRate = retailLimitFitsFeeRate;
    }

    public void setAuthenFitsFeeRate(String authenFitsFeeRate) {
        this.authenFitsFeeRate = authenFitsFeeRate;
    }

    public void setRetailFitsFeeRate(String retailFitsFeeRate) {
        this.retailFitsFeeRate = retailFitsFeeRate;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public String getPartRefOnImage() {
        return partRefOnImage;
    }

    public void setPartRefOnImage(String partRefOnImage) {
        this.partRefOnImage = partRefOnImage;
    }

    public String getIsPictureLoss() {
        return isPictureLoss;
    }

    public void setIsPictureLoss(String isPictureLoss) {
        this.isPictureLoss = isPictureLoss;
    }

    /**
     * Falls back to "N" when the field is null, which can happen after setIsHistoryLoss(null) or a
     * Parcel that carried null.
     */
    public String getIsHistoryLoss() {
        return isHistoryLoss == null ? "N" : isHistoryLoss;
    }

    public void setIsHistoryLoss(String isHistoryLoss) {
        this.isHistoryLoss = isHistoryLoss;
    }

    /**
     * getter && setter for IPart
     */
    @Override
    public int getPartCount() {
        // Normalises on read and writes the correction back into the field: a stored 0 or -3
        // becomes 1 and stays 1, while setPartCount itself accepts any value.
        if (this.partCount <= 0) {
            this.partCount = 1;
        }
        return partCount;
    }

    @Override
    public void setPartCount(int partCount) {
        this.partCount = partCount;
    }

    @Override
    public boolean isPdCustom() {
        return pdCustom;
    }

    @Override
    public void setPdCustom(boolean pdCustom) {
        this.pdCustom = pdCustom;
    }

    /**
     * IPart code and this class's fitsCode are the same field, so setting either changes equality
     * and the hash.
     */
    @Override
    public String getPdCode() {
        return fitsCode;
    }

    @Override
    public void setPdCode(String fitsCode) {
        this.fitsCode = fitsCode;
    }

    /**
     * IPart name and fitsName are the same field; setPdName therefore affects the equals name
     * fallback.
     */
    @Override
    public String getPdName() {
        return fitsName;
    }

    @Override
    public void setPdName(String fitsName) {
        this.fitsName = fitsName;
    }

    @Override
    public String getPdPrice() {
        return pdPrice;
    }

    @Override
    public void setPdPrice(String pdPrice) {
        this.pdPrice = pdPrice;
    }

    @Override
    public String getManagePrice() {
        return managePrice;
    }

    @Override
    public void setManagePrice(String managePrice) {
        this.managePrice = managePrice;
    }

    @Override
    public String getManageFee() {
        return manageFee;      //非核损金额
    }

    @Override
    public void setManageFee(String manageFee) {
        this.manageFee = manageFee;    //非核损金额
    }

    @Override
    public String getPdNativePrice() {
        return nativePrice;
    }

    @Override
    public void setPdNativePrice(String nativePrice) {
        this.nativePrice = nativePrice;        //核损金额
    }

    @Override
    public int getLossCount() {
        return lossCount;
    }

    @Override
    public void setLossCount(int lossCount) {
        this.lossCount = lossCount;
    }

    /**
     * Returns the constant 1 whatever the instance's state.
     */
    @Override
    public int getPdType() {
        return 1;
    }

    public int getCheckedType() {
        return checkedType;
    }

    /**
     * Null reads as "", which is what convertFitDiscount compares against.
     */
    public String getFitsDiscoutStandardType() {
        return fitsDiscoutStandardType == null ? "" : fitsDiscoutStandardType;
    }

    public void setFitsDiscoutStandardType(String fitsDiscoutStandardType) {
        this.fitsDiscoutStandardType = fitsDiscoutStandardType;
    }

    public String getDistantShieldPrice() {
        return distantShieldPrice == null ? "" : distantShieldPrice;
    }

    public void setDistantShieldPrice(String distantShieldPrice) {
        this.distantShieldPrice = distantShieldPrice;
    }

    public String getDistantShieldFeeRate() {
        return distantShieldFeeRate == null ? "" : distantShieldFeeRate;
    }

    public void setDistantShieldFeeRate(String distantShieldFeeRate) {
        this.distantShieldFeeRate = distantShieldFeeRate;
    }

    /**
     * 是否被锁定，未设置时为 N
     */
    @Override
    public String getIsLock() {
        return isLock == null ? "N" : isLock;
    }

    @Override
    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    /**
     * Flips only the Checkable flag; the chosen price scheme and its selected flags are untouched.
     */
    @Override
    public void toggle() {
        checked = !checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Chooses one price scheme and derives the dependent fee fields from it, so it must run after
     * the scheme prices and rates are set; calling it earlier computes from null or "0.00" values.
     * It also records the type in fitsDiscoutStandardType, which later decides whether
     * convertFitDiscount keeps the discount.
     */
    public void setCheckedType(int type) {
        checkedType = type;

        // Stored as text, for example type 4 becomes "4".
        fitsDiscoutStandardType = String.valueOf(type);
        String price;
        String rate;
        // Branches are tested in the order 1, 2, 4, 3; any unmatched type, including 0 or 5, falls
        // to the kit scheme.
        if (type == 1) {
            price = getGuidanceFitsPrice();//指导价
            rate = getGuidanceFitsFeeRate();
        } else if (type == 2) {
            price = getRetailLimitFitsPrice();//零售限价
            rate = getRetailLimitFitsFeeRate();
        } else if (type == 4) {
            price = getAuthenFitsPrice();//商家授权
            rate = getAuthenFitsFeeRate();
        } else if (type == 3) {
            price = getRetailFitsPrice();//零售价
            rate = getRetailFitsFeeRate();
        } else {
            price = getKitFitsPrice();//成套件价
            rate = getKitFitsFeeRate();
        }

        // Needs both values non-null, and the rate is treated as a percentage. Example: price
        // "200.00" and rate "15" give 200 × 15 / 100 = 30, formatted by
        // ValueUtils.formatTwoDecimals. A null rate, or a null authorised price, yields null.
        setCompanyFitsFee(price != null && rate != null
                ? ValueUtils.formatTwoDecimals(ValueUtils.parseDouble(price) * ValueUtils.parseDouble(rate) / 100.0) : null);
        // The chosen price becomes the IPart native price read by getPdNativePrice.
        setPdNativePrice(price);
        // Copies the current managePrice into fitsFee; the chosen scheme does not change
        // managePrice, so this reflects whatever was set before the call.
        setFitsFeePrice(getManagePrice());
        // The chosen rate, not an amount, is stored as the IPart manage fee.
        setManageFee(rate);
    }
//endregion

    //region 实现Parcelable接口
    public ResponseChoiceFits() {
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes is a contract with the Parcel constructor: adding, removing or
     * reordering a field here needs the same change there, or every later field is read into the
     * wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fitsSurveyPrice);
        dest.writeString(this.fitsFee);
        dest.writeDouble(this.centerPrice);
        dest.writeDouble(this.guidePrice);
        dest.writeString(this.idDcInsLossDetail);
        dest.writeString(this.idDcCarFits);
        dest.writeString(this.idDcCarSeries);
        dest.writeString(this.fitsCode);
        dest.writeString(this.imagePath);
        dest.writeString(this.imageName);
        dest.writeString(this.isFitsUnique);
        dest.writeString(this.fitsName);
        dest.writeString(this.originalFitsCode);
        dest.writeString(this.upperLimitPrice);
        dest.writeString(this.guidanceFitsPrice);
        dest.writeString(this.guidanceFitsFeeRateType);
        dest.writeString(this.guidanceFitsFeeRate);
        // Booleans travel as one byte, 1 for true and 0 for false; the constructor turns any
        // non-zero byte back into true.
        dest.writeByte((byte) (this.guidanceShowFitsPrice ? 1 : 0));
        dest.writeByte((byte) (this.guidanceSelectedFitsPrice ? 1 : 0));
        dest.writeString(this.retailLimitFitsPrice);
        dest.writeString(this.retailLimitFitsFeeRateType);
        dest.writeString(this.retailLimitFitsFeeRate);
        dest.writeByte((byte) (this.retailLimitShowFitsPrice ? 1 : 0));
        dest.writeByte((byte) (this.retailLimitSelectedFitsPrice ? 1 : 0));
        dest.writeString(this.authenFitsPrice);
        dest.writeString(this.authenFitsFeeRateType);
        dest.writeString(this.authenFitsFeeRate);
        dest.writeByte((byte) (this.authenShowFitsPrice ? 1 : 0));
        dest.writeByte((byte) (this.authenSelectedFitsPrice ? 1 : 0));
        dest.writeString(this.retailFitsPrice);
        dest.writeString(this.retailFitsFeeRateType);
        dest.writeString(this.retailFitsFeeRate);
        dest.writeByte((byte) (this.retailShowFitsPrice ? 1 : 0));
        dest.writeByte((byte) (this.retailSelectedFitsPrice ? 1 : 0));
        dest.writeString(this.kitFitsPrice);
        dest.writeString(this.kitFitsFeeRateType);
        dest.writeString(this.kitFitsFeeRate);
        dest.writeByte((byte) (this.kitShowFitsPrice ? 1 : 0));
        dest.writeByte((byte) (this.kitSelectedFitsPrice ? 1 : 0));
        dest.writeString(this.remark);
        dest.writeString(this.companyFitsFee);
        dest.writeString(this.fitsDiscount);
        dest.writeInt(this.orderNo);
        dest.writeString(this.partRefOnImage);
        dest.writeString(this.isPictureLoss);
        dest.writeString(this.isHistoryLoss);
        // Checkable and IPart state follow the scheme fields; the three ints that close the stream
        // are read back in the same order.
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (pdCustom ? 1 : 0));
        dest.writeString(this.pdPrice);
        dest.writeString(this.managePrice);
        dest.writeString(this.manageFee);
        dest.writeString(this.nativePrice);
        dest.writeString(this.fitsDiscoutStandardType);
        dest.writeString(this.distantShieldPrice);
        dest.writeString(this.distantShieldFeeRate);
        dest.writeString(this.isLock);
        dest.writeInt(this.lossCount);
        dest.writeInt(this.partCount);
        dest.writeInt(this.checkedType);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Field initializers run before
     * this body, so isPictureLoss and isHistoryLoss are overwritten by whatever was parceled,
     * including null.
     */
    public ResponseChoiceFits(Parcel in) {
        this.fitsSurveyPrice = in.readString();
        this.fitsFee = in.readString();
        this.centerPrice = in.readDouble();
        this.guidePrice = in.readDouble();
        this.idDcInsLossDetail = in.readString();
        this.idDcCarFits = in.readString();
        this.idDcCarSeries = in.readString();
        this.fitsCode = in.readString();
        this.imagePath = in.readString();
        this.imageName = in.readString();
        this.isFitsUnique = in.readString();
        this.fitsName = in.readString();
        this.originalFitsCode = in.readString();
        this.upperLimitPrice = in.readString();
        this.guidanceFitsPrice = in.readString();
        this.guidanceFitsFeeRateType = in.readString();
        this.guidanceFitsFeeRate = in.readString();
        // Any non-zero byte counts as true, matching the 1/0 encoding used when writing.
        this.guidanceShowFitsPrice = in.readByte() != 0;
        this.guidanceSelectedFitsPrice = in.readByte() != 0;
        this.retailLimitFitsPrice = in.readString();
        this.retailLimitFitsFeeRateType = in.readString();
        this.retailLimitFitsFeeRate = in.readString();
        this.retailLimitShowFitsPrice = in.readByte() != 0;
        this.retailLimitSelectedFitsPrice = in.readByte() != 0;
        this.authenFitsPrice = in.readString();
        this.authenFitsFeeRateType = in.readString();
        this.authenFitsFeeRate = in.readString();
        this.authenShowFitsPrice = in.readByte() != 0;
        this.authenSelectedFitsPrice = in.readByte() != 0;
        this.retailFitsPrice = in.readString();
        this.retailFitsFeeRateType = in.readString();
        this.retailFitsFeeRate = in.readString();
        this.retailShowFitsPrice = in.readByte() != 0;
        this.retailSelectedFitsPrice = in.readByte() != 0;
        this.kitFitsPrice = in.readString();
        this.kitFitsFeeRateType = in.readString();
        this.kitFitsFeeRate = in.readString();
        this.kitShowFitsPrice = in.readByte() != 0;
        this.kitSelectedFitsPrice = in.readByte() != 0;
        this.remark = in.readString();
        this.companyFitsFee = in.readString();
        this.fitsDiscount = in.readString();
        this.orderNo = in.readInt();
        this.partRefOnImage = in.readString();
        // A null written here comes back as null, replacing the "N" default; getIsHistoryLoss
        // guards this case, while getIsPictureLoss does not.
        this.isPictureLoss = in.readString();
        this.isHistoryLoss = in.readString();
        this.checked = in.readByte() != 0;
        this.pdCustom = in.readByte() != 0;
        this.pdPrice = in.readString();
        this.managePrice = in.readString();
        this.manageFee = in.readString();
        this.nativePrice = in.readString();
        this.fitsDiscoutStandardType = in.readString();
        this.distantShieldPrice = in.readString();
        this.distantShieldFeeRate = in.readString();
        this.isLock = in.readString();
        this.lossCount = in.readInt();
        this.partCount = in.readInt();
        // partCount is restored raw; a parceled value of 0 becomes 1 only when getPartCount is
        // next called.
        this.checkedType = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<ResponseChoiceFits> CREATOR = new Creator<ResponseChoiceFits>() {
        @Override
        public ResponseChoiceFits createFromParcel(Parcel source) {
            return new ResponseChoiceFits(source);
        }

        @Override
        public ResponseChoiceFits[] newArray(int size) {
            return new ResponseChoiceFits[size];
        }
    };
    //endregion
}

/*
 * Holds one loss-assessment line item as serializable, mostly string-valued fields, and numbers
 * new items from a counter shared across every instance. newBeanOrder and removeBeanOrder read and
 * change the static Constants.maxOrderNo, so the order values handed out depend on the sequence of
 * add and remove calls across all beans. Getters smooth over unset data: getCenterPrice,
 * getGuidePrice, getLossCount and getOrderNo turn null or empty into "0", the other string getters
 * except getFitLabelCode turn only null into "". Methods routed through PatchProxy run their own
 * body only when no installed patch claims the call.
 */
package com.garnonia.loss.base.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.utils.Constants;

import java.io.Serializable;

/**
 * Serialization writes the instance fields but not the static changeQuickRedirect; protected
 * fields are open to subclasses and this package, which can change them without going through the
 * setters.
 */
public class BaseLossListBean implements Serializable {

    // Hot-fix redirect: when a patch handles a call, its result is used instead of the method body
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Seven int codes forming the contiguous range 0 to 6; the three *_TITLE codes follow in the
     * same order as LOSS_PART, LOSS_MANPOWER and LOSS_OUTREPAIR.
     */
    public static final int LOSS_ADD = 0;
    public final static  int LOSS_PART = 1;
    public final static  int LOSS_MANPOWER = 2;
    public final static  int LOSS_OUTREPAIR = 3;
    public final static  int LOSS_PART_TITLE = 4;
    public final static  int LOSS_MANPOWER_TITLE = 5;
    public final static  int LOSS_OUTREPAIR_TITLE = 6;

    /**
     * Decimal text assigned by newBeanOrder; removeBeanOrder compares it as a string against the
     * counter, so a hand-set value like "07" would never match a counter of 7.
     */
    protected String orderNo;//用于排序

    protected String lossType;//定损项目

    protected String lossName;//定损项名称

    protected String imageName;//定损项图片名称

    protected String imagePath;//定损项图片路径

    protected String lossItemCode;//定损项代码

    /**
     * Read through getCenterPrice, which reports "0" while this is null or empty.
     */
    protected String centerPrice;

    protected String guidePrice;//参考价格

    protected String lossCompanyAmount;//保司定损合计金额

    protected String lossAmount;//终端值

    protected String isCustom;//是否手动添加

    protected String idDcCarSeries;//用于新增或者自定义配件时 车型的编码

    protected String originalCode;//用于新增或者自定义配件时 VIN查询的编码

    protected String idDcInsLossDetail;//定损主键

    protected String fitsDiscount;//标准配件折扣

    protected String fitsDiscountStandard;//标准配件折扣标准

    protected String fitsFee;//标准配件管理费

    protected String fitsFeeRate;//标准配件管理费率

    protected String manpowerDiscount;//工时折扣

    protected String manpowerDiscountAmount;//工时折扣金额

    protected String idDcCarFits;//用于配件编码获取定损 智能定损无法获取此字段

    /**
     * Starts at "N" rather than null.
     */
    protected String isFitsUnique = "N";//是否标准零件

    /**
     * Starts at "1", but getLossCount turns a later null or empty value into "0", not back to "1".
     */
    protected String lossCount = "1";//数量

    protected String upperLimitPrice;//最高上限价

    protected String companyFitsFee;//(工时)保司管理费用

    protected String isLock;//拆分字段，影响拆分的条数

    protected String manpowerItemLabel;//新增修改工时的标签

    protected String multiaspectRuleDiscount;//工时多方面规则折扣率

    protected String fitLabelCode;//新增修改零件的标签

    protected String partRefOnImage;//零配件在图片上的位置

    protected String remark;

    protected String distantShieldFeeRate;

    protected String distantShieldPrice;

    protected boolean distantShieldShowPrice;

    /**
     * Starts at "N" like isPictureLoss below; a null set later reads back as "" from the getter.
     */
    protected String isHistoryLoss = "N";

    protected String isPictureLoss = "N";

    //曝光点
    protected boolean expose_isShow = true;
    /**
     * expose_isShow above starts true, while these start as null, 0.0 and 0; only
     * getExpose_allFitStands applies a fallback, the numeric getters return the raw primitives.
     */
    protected String expose_allFitStands;// 查询出的所有配件
    protected double expose_itemPrice;// 定损项单价
    protected int expose_type;// 定损类型

    /**
     * Pre-increments the shared counter and stores it as text: with Constants.maxOrderNo at 5 the
     * bean gets "6" and the counter stays at 6. A null bean leaves the counter untouched, and
     * calling this twice on one bean consumes two numbers but keeps only the second.
     */
    public static void newBeanOrder(BaseLossListBean Bean) {
        // Static method, so the receiver is null and the static flag true; index 38 identifies
        // this method to a patch, and a supported result means the patch has handled the call.
        if (PatchProxy.proxy(new Object[]{Bean}, null, changeQuickRedirect, true, 38, new Class[]{BaseLossListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Bean != null) {
            Constants.maxOrderNo++;
            Bean.setOrderNo(String.valueOf(Constants.maxOrderNo));
        }
    }

    /**
     * Gives a number back only when the bean holds the newest one: with the counter at 6, a bean
     * holding "6" drops it to 5, while one holding "4" leaves it at 6, so numbers freed in the
     * middle are not reused. The bean keeps its own orderNo.
     */
    public static void removeBeanOrder(BaseLossListBean Bean){
        if (PatchProxy.proxy(new Object[]{Bean}, null, changeQuickRedirect, true, 39, new Class[]{BaseLossListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Bean != null) {
            // The unpatched getOrderNo supplies "0" for an unset order, so equals is not called on
            // null here.
            if (Bean.getOrderNo().equals(String.valueOf(Constants.maxOrderNo))) Constants.maxOrderNo--;
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either yields "0"; any other text,
     * numeric or not, passes through unchanged.
     */
    public String getCenterPrice() {
        // Instance method: this is passed as receiver with the static flag false, no arguments,
        // and String as the expected return type so the patch result can be cast.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return TextUtils.isEmpty(centerPrice) ? "0" : centerPrice;
    }

    /**
     * From here on the plain getters map only null to "" and pass an empty string through, unlike
     * the four "0" getters.
     */
    public String getCompanyFitsFee() {
        return companyFitsFee == null ? "" : companyFitsFee;
    }

    public String getDistantShieldFeeRate() {
        return distantShieldFeeRate == null ? "" : distantShieldFeeRate;
    }

    public String getDistantShieldPrice() {
        return distantShieldPrice == null ? "" : distantShieldPrice;
    }

    public String getExpose_allFitStands() {
        return expose_allFitStands == null ? "" : expose_allFitStands;
    }

    public double getExpose_itemPrice() {
        return expose_itemPrice;
    }

    public int getExpose_type() {
        return expose_type;
    }

    /**
     * The one string getter without a null check, so callers can receive null.
     */
    public String getFitLabelCode() {
        return fitLabelCode;
    }

    public String getFitsDiscount() {
        return fitsDiscount == null ? "" : fitsDiscount;
    }

    public String getFitsDiscountStandard() {
        return fitsDiscountStandard == null ? "" : fitsDiscountStandard;
    }

    public String getFitsFee() {
        return fitsFee == null ? "" : fitsFee;
    }

    public String getFitsFeeRate() {
        return fitsFeeRate == null ? "" : fitsFeeRate;
    }

    /**
     * Same "0" rule as getCenterPrice, under patch index 41.
     */
    public String getGuidePrice() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return TextUtils.isEmpty(guidePrice) ? "0" : guidePrice;
    }

    public String getIdDcCarFits() {
        return idDcCarFits == null ? "" : idDcCarFits;
    }

    public String getIdDcCarSeries() {
        return idDcCarSeries == null ? "" : idDcCarSeries;
    }

    public String getIdDcInsLossDetail() {
        return idDcInsLossDetail == null ? "" : idDcInsLossDetail;
    }

    public String getImageName() {
        return imageName == null ? "" : imageName;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }

    public String getIsCustom() {
        return isCustom == null ? "" : isCustom;
    }

    public String getIsFitsUnique() {
        return isFitsUnique == null ? "" : isFitsUnique;
    }

    public String getIsHistoryLoss() {
        return isHistoryLoss == null ? "" : isHistoryLoss;
    }

    public String getIsLock() {
        return isLock == null ? "" : isLock;
    }

    public String getIsPictureLoss() {
        return isPictureLoss == null ? "" : isPictureLoss;
    }

    public String getLossAmount() {
        return lossAmount == null ? "" : lossAmount;
    }

    public String getLossCompanyAmount() {
        return lossCompanyAmount == null ? "" : lossCompanyAmount;
    }

    /**
     * Index 43; an explicitly empty count reads as "0" even though the field starts at "1".
     */
    public String getLossCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return TextUtils.isEmpty(lossCount) ? "0" : lossCount;
    }

    public String getLossItemCode() {
        return lossItemCode == null ? "" : lossItemCode;
    }

    public String getLossName() {
        return lossName == null ? "" : lossName;
    }

    public String getLossType() {
        return lossType == null ? "" : lossType;
    }

    public String getManpowerDiscount() {
        return manpowerDiscount == null ? "" : manpowerDiscount;
    }

    public String getManpowerDiscountAmount() {
        return manpowerDiscountAmount == null ? "" : manpowerDiscountAmount;
    }

    public String getManpowerItemLabel() {
        return manpowerItemLabel == null ? "" : manpowerItemLabel;
    }

    public String getMultiaspectRuleDiscount() {
        return multiaspectRuleDiscount == null ? "" : multiaspectRuleDiscount;
    }

    /**
     * Index 42; removeBeanOrder depends on this not returning null for an unset order.
     */
    public String getOrderNo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return TextUtils.isEmpty(orderNo) ? "0" : orderNo;
    }

    public String getOriginalCode() {
        return originalCode == null ? "" : originalCode;
    }

    public String getPartRefOnImage() {
        return partRefOnImage == null ? "" : partRefOnImage;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public String getUpperLimitPrice() {
        return upperLimitPrice == null ? "" : upperLimitPrice;
    }

    public boolean isDistantShieldShowPrice() {
        return distantShieldShowPrice;
    }

    /**
     * True until setExpose_isShow(false) is called, because of the field default.
     */
    public boolean isExpose_isShow() {
        return expose_isShow;
    }

    /**
     * Setters store values as given with no trimming or validation, so null and empty are kept and
     * only the getters apply fallbacks.
     */
    public void setCenterPrice(String centerPrice) {
        this.centerPrice = centerPrice;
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

    public void setDistantShieldShowPrice(boolean distantShieldShowPrice) {
        this.distantShieldShowPrice = distantShieldShowPrice;
    }

    public void setExpose_allFitStands(String expose_allFitStands) {
        this.expose_allFitStands = expose_allFitStands;
    }

    public void setExpose_isShow(boolean expose_isShow) {
        this.expose_isShow = expose_isShow;
    }

    public void setExpose_itemPrice(double expose_itemPrice) {
        this.expose_itemPrice = expose_itemPrice;
    }

    public void setExpose_type(int expose_type) {
        this.expose_type = expose_type;
    }

    public void setFitLabelCode(String fitLabelCode) {
        this.fitLabelCode = fitLabelCode;
    }

    public void setFitsDiscount(String fitsDiscount) {
        this.fitsDiscount = fitsDiscount;
    }

    public void setFitsDiscountStandard(String fitsDiscountStandard) {
        this.fitsDiscountStandard = fitsDiscountStandard;
    }

    public void setFitsFee(String fitsFee) {
        this.fitsFee = fitsFee;
    }

    public void setFitsFeeRate(String fitsFeeRate) {
        this.fitsFeeRate = fitsFeeRate;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public void setIdDcCarFits(String idDcCarFits) {
        this.idDcCarFits = idDcCarFits;
    }

    public void setIdDcCarSeries(String idDcCarSeries) {
        this.idDcCarSeries = idDcCarSeries;
    }

    public void setIdDcInsLossDetail(String idDcInsLossDetail) {
        this.idDcInsLossDetail = idDcInsLossDetail;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsCustom(String isCustom) {
        this.isCustom = isCustom;
    }

    /**
     * Passing null overwrites the "N" default and makes getIsFitsUnique return "".
     */
    public void setIsFitsUnique(String isFitsUnique) {
        this.isFitsUnique = isFitsUnique;
    }

    public void setIsHistoryLoss(String isHistoryLoss) {
        this.isHistoryLoss = isHistoryLoss;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public void setIsPictureLoss(String isPictureLoss) {
        this.isPictureLoss = isPictureLoss;
    }

    public void setLossAmount(String lossAmount) {
        this.lossAmount = lossAmount;
    }

    public void setLossCompanyAmount(String lossCompanyAmount) {
        this.lossCompanyAmount = lossCompanyAmount;
    }

    public void setLossCount(String lossCount) {
        this.lossCount = lossCount;
    }

    public void setLossItemCode(String lossItemCode) {
        this.lossItemCode = lossItemCode;
    }

    public void setLossName(String lossName) {
        this.lossName = lossName;
    }

    public void setLossType(String lossType) {
        this.lossType = lossType;
    }

    public void setManpowerDiscount(String manpowerDiscount) {
        this.manpowerDiscount = manpowerDiscount;
    }

    public void setManpowerDiscountAmount(String manpowerDiscountAmount) {
        this.manpowerDiscountAmount = manpowerDiscountAmount;
    }

    public void setManpowerItemLabel(String manpowerItemLabel) {
        this.manpowerItemLabel = manpowerItemLabel;
    }

    public void setMultiaspectRuleDiscount(String multiaspectRuleDiscount) {
        this.multiaspectRuleDiscount = multiaspectRuleDiscount;
    }

    /**
     * Setting this by hand bypasses Constants.maxOrderNo, so a later newBeanOrder can hand out the
     * same number to another bean.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOriginalCode(String originalCode) {
        this.originalCode = originalCode;
    }

    public void setPartRefOnImage(String partRefOnImage) {
        this.partRefOnImage = partRefOnImage;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpperLimitPrice(String upperLimitPrice) {
        this.upperLimitPrice = upperLimitPrice;
    }
}

/*
 * Builds part-type loss rows, either from a parts choice response or by copying another row of the
 * shared base type, and updates prices on an existing row. The constructor gives every instance
 * expose_type 1 and lossType "1". convert then fills identity, image, discount and fee fields from
 * a ResponseChoiceFits, convertCast copies the base fields one by one, and refreshPrice rewrites
 * only the price-related subset. Those three methods first let PatchProxy supply a result and skip
 * their own body when it does.
 */
package com.garnonia.loss.base.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.utils.ValueUtils;

public class LossPartBean extends BaseLossListBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defined only in this subclass; convert and refreshPrice set it from the response's checked
     * type, while convertCast parses it from fitsDiscountStandard.
     */
    private int expose_checkedType = 0;


    /**
     * lossType is the text form of expose_type, so a new bean holds "1" there until convertCast
     * overwrites it with the source row's value.
     */
    public LossPartBean() {
        expose_type = 1;
        lossType = String.valueOf(expose_type);

    }

    /**
     * Produces a non-custom ("N") row whose expose_itemPrice starts at 0.0, with every other value
     * taken from the response.
     */
    public static LossPartBean convert(ResponseChoiceFits partRequest) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{partRequest}, null, changeQuickRedirect, true, 72, new Class[]{ResponseChoiceFits.class}, LossPartBean.class);
        if (proxyResult.isSupported) {
            return (LossPartBean) proxyResult.result;
        } else {
            LossPartBean bean = new LossPartBean();
            bean.setIsCustom("N");
            bean.setExpose_itemPrice(0.0);
            bean.setExpose_checkedType(partRequest.getCheckedType());
            bean.setIdDcCarFits(partRequest.getIdDcCarFits());
            bean.setIdDcCarSeries(partRequest.getIdDcCarSeries());
            bean.setLossItemCode(partRequest.getFitsCode());

            bean.setImagePath(partRequest.getImagePath());
            bean.setImageName(partRequest.getImageName());
            bean.setIsFitsUnique(partRequest.getIsFitsUnique());
            bean.setFitsDiscount(partRequest.getFitsDiscount());
            //配件折扣标准
            bean.setFitsDiscountStandard(partRequest.getFitsDiscoutStandardType());
            bean.setLossName(partRequest.getFitsName());

            bean.setUpperLimitPrice(partRequest.getUpperLimitPrice());
            bean.setPartRefOnImage(partRequest.getPartRefOnImage());

            bean.setOriginalCode(partRequest.getOriginalFitsCode());
            bean.setDistantShieldPrice(partRequest.getDistantShieldPrice());
            bean.setDistantShieldFeeRate(partRequest.getDistantShieldFeeRate());
            bean.setRemark(partRequest.getRemark());
            //标签code
            bean.setFitLabelCode(partRequest.getFitLabelCode());
            // pdNativePrice feeds both lossCompanyAmount and lossAmount, so the two amounts start
            // equal for a newly chosen part.
            bean.setLossCompanyAmount(partRequest.getPdNativePrice());
            bean.setDistantShieldShowPrice(partRequest.isDistantShieldShowPrice());
            bean.setLossAmount(partRequest.getPdNativePrice());
            // companyFitsFee is copied straight across, while the manufacturer fee pair below
            // comes from differently named response fields: managePrice goes to fitsFee and
            // manageFee to fitsFeeRate.
            bean.setCompanyFitsFee(partRequest.getCompanyFitsFee());
            //厂家管理费
            bean.setFitsFee(partRequest.getManagePrice());
            //厂家管理费率
            bean.setFitsFeeRate(partRequest.getManageFee());
            return bean;
        }
    }

    /**
     * Assigns fields directly instead of calling setters. expose_type keeps the constructor's 1,
     * while lossType takes the source's value, so the source row's type carries over into the new
     * part bean.
     */
    public static LossPartBean convertCast(BaseLossListBean data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 71, new Class[]{BaseLossListBean.class}, LossPartBean.class);
        if (proxyResult.isSupported) {
            return (LossPartBean) proxyResult.result;
        } else {
            LossPartBean bean = new LossPartBean();
            bean.orderNo   =  data.orderNo;
            bean.isCustom  =  data.isCustom;
            bean.idDcInsLossDetail  =  data.idDcInsLossDetail;
            bean.idDcCarFits  =  data.idDcCarFits;
            bean.idDcCarSeries  =  data.idDcCarSeries;
            bean.upperLimitPrice  =  data.upperLimitPrice;
            bean.lossType  =  data.lossType;
            bean.isFitsUnique  =  data.isFitsUnique;
            bean.lossName  =  data.lossName;
            bean.lossItemCode  =  data.lossItemCode;
            bean.originalCode  =  data.originalCode;
            bean.lossAmount  =  data.lossAmount; //折后
            bean.lossCompanyAmount  =  data.lossCompanyAmount;
            bean.fitsDiscount  =  data.fitsDiscount;
            bean.manpowerDiscount  =  data.manpowerDiscount;
            bean.fitsFeeRate  =  data.fitsFeeRate;
            bean.companyFitsFee  =  data.companyFitsFee;
            bean.fitsFee  =  data.fitsFee;
            bean.multiaspectRuleDiscount  =  data.multiaspectRuleDiscount;
            bean.manpowerDiscountAmount  =  data.manpowerDiscountAmount;
            bean.manpowerItemLabel  =  data.manpowerItemLabel;
            bean.fitsDiscountStandard  =  data.fitsDiscountStandard;
            bean.lossCount  =  data.lossCount;
            bean.isHistoryLoss  =  data.isHistoryLoss;
            bean.isPictureLoss  =  data.isPictureLoss;
            bean.remark  =  data.remark;
            bean.centerPrice  =  data.centerPrice;
            bean.guidePrice  =  data.guidePrice;
            bean.isLock  =  data.isLock;
            bean.imagePath  =  data.imagePath;
            bean.imageName  =  data.imageName;
            bean.distantShieldPrice  =  data.distantShieldPrice;
            bean.distantShieldFeeRate  =  data.distantShieldFeeRate;
            bean.partRefOnImage  =  data.partRefOnImage;
            bean.fitLabelCode   =  data.fitLabelCode ;
            // With no response at hand, the checked type is derived from the discount standard
            // text through ValueUtils.parseIntOrDefault, so text that does not parse yields that
            // method's default.
            bean.setExpose_checkedType(ValueUtils.parseIntOrDefault(data.fitsDiscountStandard));
            bean.distantShieldShowPrice = data.distantShieldShowPrice;
            return bean;
        }
    }

    public int getExpose_checkedType() {
        return expose_checkedType;
    }

    public void setExpose_checkedType(int expose_checkedType) {
        this.expose_checkedType = expose_checkedType;
    }


    /**
     * Updates an existing row in place with a new response's checked type, discount standard and
     * prices, and leaves identity, name, image and remark fields as they were; expose_itemPrice
     * returns to 0.0 as in convert, and both amounts again take pdNativePrice.
     */
    public void refreshPrice( ResponseChoiceFits partRequest) {
        if (PatchProxy.proxy(new Object[]{partRequest}, this, changeQuickRedirect, false, 73, new Class[]{ResponseChoiceFits.class}, Void.TYPE).isSupported) {
            return;
        }
        //refresh
        this.setExpose_checkedType(partRequest.getCheckedType());
        this.setExpose_itemPrice(0.0);
        this.setFitsDiscountStandard(partRequest.getFitsDiscoutStandardType());
        this.setLossCompanyAmount(partRequest.getPdNativePrice());
        this.setLossAmount(partRequest.getPdNativePrice());
        this.setCompanyFitsFee(partRequest.getCompanyFitsFee());
        this.setFitsFee(partRequest.getManagePrice());
        this.setFitsFeeRate(partRequest.getManageFee());
        this.setDistantShieldShowPrice(partRequest.isDistantShieldShowPrice());
    }
}

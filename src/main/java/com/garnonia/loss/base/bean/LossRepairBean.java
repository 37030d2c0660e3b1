/*
 * Builds the loss item that RequestCacheBean.getLossDetails routes into the outer-repair list of a
 * LossDetails. The constructor fixes expose_type to 3 and lossType to "3", and two static
 * factories fill in the rest. convertCast copies the shared fields from any BaseLossListBean, and
 * convert maps a ResponseChoiceOuter selection onto the bean through its setters. Each method
 * first offers the call to PatchProxy and uses a supported patch result in place of its own body.
 */
package com.garnonia.loss.base.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;

public class LossRepairBean extends BaseLossListBean {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; when the returned result
     * reports isSupported, that result is returned and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixes the item kind: expose_type becomes 3 and lossType becomes its string form "3", the
     * value getLossDetails checks to route a bean to outer repairs.
     */
    public LossRepairBean() {
        expose_type = 3;
        lossType = String.valueOf(expose_type);
    }

    public static LossRepairBean convertCast(BaseLossListBean lossListBean) {
        // A patch result marked isSupported replaces the copy below; otherwise the plain Java body
        // runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lossListBean}, null, changeQuickRedirect, true, 78, new Class[]{BaseLossListBean.class}, LossRepairBean.class);
        if (proxyResult.isSupported) {
            return (LossRepairBean) proxyResult.result;
        }
        // Writes into a new bean field by field, so the source object is not modified; fields not
        // listed keep what the constructor left.
        LossRepairBean lossRepairBean = new LossRepairBean();
        lossRepairBean.orderNo = lossListBean.orderNo;
        lossRepairBean.isCustom = lossListBean.isCustom;
        lossRepairBean.idDcInsLossDetail = lossListBean.idDcInsLossDetail;
        lossRepairBean.idDcCarFits = lossListBean.idDcCarFits;
        lossRepairBean.idDcCarSeries = lossListBean.idDcCarSeries;
        lossRepairBean.upperLimitPrice = lossListBean.upperLimitPrice;
        // lossType is taken from the source and replaces the constructor's "3", while expose_type
        // is not copied and stays 3.
        lossRepairBean.lossType = lossListBean.lossType;
        lossRepairBean.isFitsUnique = lossListBean.isFitsUnique;
        lossRepairBean.lossName = lossListBean.lossName;
        lossRepairBean.lossItemCode = lossListBean.lossItemCode;
        lossRepairBean.originalCode = lossListBean.originalCode;
        lossRepairBean.lossAmount = lossListBean.lossAmount;
        lossRepairBean.lossCompanyAmount = lossListBean.lossCompanyAmount;
        lossRepairBean.fitsDiscount = lossListBean.fitsDiscount;
        lossRepairBean.manpowerDiscount = lossListBean.manpowerDiscount;
        lossRepairBean.fitsFeeRate = lossListBean.fitsFeeRate;
        lossRepairBean.companyFitsFee = lossListBean.companyFitsFee;
        lossRepairBean.fitsFee = lossListBean.fitsFee;
        lossRepairBean.multiaspectRuleDiscount = lossListBean.multiaspectRuleDiscount;
        lossRepairBean.manpowerDiscountAmount = lossListBean.manpowerDiscountAmount;
        lossRepairBean.manpowerItemLabel = lossListBean.manpowerItemLabel;
        lossRepairBean.fitsDiscountStandard = lossListBean.fitsDiscountStandard;
        lossRepairBean.lossCount = lossListBean.lossCount;
        lossRepairBean.isHistoryLoss = lossListBean.isHistoryLoss;
        lossRepairBean.isPictureLoss = lossListBean.isPictureLoss;
        lossRepairBean.remark = lossListBean.remark;
        lossRepairBean.centerPrice = lossListBean.centerPrice;
        lossRepairBean.guidePrice = lossListBean.guidePrice;
        lossRepairBean.isLock = lossListBean.isLock;
        lossRepairBean.imagePath = lossListBean.imagePath;
        lossRepairBean.imageName = lossListBean.imageName;
        lossRepairBean.distantShieldPrice = lossListBean.distantShieldPrice;
        lossRepairBean.distantShieldFeeRate = lossListBean.distantShieldFeeRate;
        lossRepairBean.partRefOnImage = lossListBean.partRefOnImage;
        lossRepairBean.fitLabelCode = lossListBean.fitLabelCode;
        return lossRepairBean;
    }

    /**
     * Builds a new item from a ResponseChoiceOuter, marked as not custom with expose_itemPrice 0,
     * renaming fields on the way: fitsCode to lossItemCode, fitsName to lossName, originalFitsCode
     * to originalCode, and the outer discount standard type to fitsDiscountStandard.
     */
    public static LossRepairBean convert(ResponseChoiceOuter responseChoiceOuter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseChoiceOuter}, null, changeQuickRedirect, true, 79, new Class[]{ResponseChoiceOuter.class}, LossRepairBean.class);
        if (proxyResult.isSupported) {
            return (LossRepairBean) proxyResult.result;
        }
        LossRepairBean lossRepairBean = new LossRepairBean();
        lossRepairBean.setIsCustom("N");
        lossRepairBean.setExpose_itemPrice(0.0d);
        lossRepairBean.setIdDcCarFits(responseChoiceOuter.getIdDcCarFits());
        lossRepairBean.setIdDcCarSeries(responseChoiceOuter.getIdDcCarSeries());
        lossRepairBean.setLossItemCode(responseChoiceOuter.getFitsCode());
        lossRepairBean.setLossName(responseChoiceOuter.getFitsName());
        lossRepairBean.setOriginalCode(responseChoiceOuter.getOriginalFitsCode());
        lossRepairBean.setRemark(responseChoiceOuter.getRemark());
        // lossAmount and lossCount are not set here, so they keep whatever the newly constructed
        // bean holds.
        lossRepairBean.setLossCompanyAmount(responseChoiceOuter.getLossCompanyAmount());
        lossRepairBean.setImageName(responseChoiceOuter.getImageName());
        lossRepairBean.setImagePath(responseChoiceOuter.getImagePath());
        lossRepairBean.setPartRefOnImage(responseChoiceOuter.getPartRefOnImage());
        lossRepairBean.setIsFitsUnique(responseChoiceOuter.getIsFitsUnique());
        lossRepairBean.setFitsDiscount(responseChoiceOuter.getFitsDiscount());
        lossRepairBean.setFitsFeeRate(responseChoiceOuter.getFitsFeeRate());
        lossRepairBean.setCompanyFitsFee(responseChoiceOuter.getCompanyFitsFee());
        lossRepairBean.setFitsDiscountStandard(responseChoiceOuter.getOuterFitsDiscountStandardType());
        lossRepairBean.setDistantShieldPrice(responseChoiceOuter.getDistantShieldPrice());
        lossRepairBean.setDistantShieldFeeRate(responseChoiceOuter.getDistantShieldFeeRate());
        lossRepairBean.setRemark(responseChoiceOuter.getRemark());
        lossRepairBean.setFitLabelCode(responseChoiceOuter.getFitLabelCode());
        return lossRepairBean;
    }
}

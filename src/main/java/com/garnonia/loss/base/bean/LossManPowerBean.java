/*
 * Manpower item of a loss list, built on BaseLossListBean. The constructor fixes expose_type at 2
 * and lossType at its text form, and both static factories start from that state. convertCast
 * copies a listed set of fields from any BaseLossListBean, and convert maps a
 * ResponseChoiceManPower onto the bean's setters. Both factories check the patch hook first and
 * return its result when one is supplied.
 */
package com.garnonia.loss.base.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;

public class LossManPowerBean extends BaseLossListBean{
    public static ChangeQuickRedirect changeQuickRedirect;

    public LossManPowerBean() {
        // expose_type is assigned first because lossType is derived from it; the pair reads 2 and
        // "2" on every new instance.
        expose_type = 2;
        lossType = String.valueOf(expose_type);
    }

    public static LossManPowerBean convertCast(BaseLossListBean castBean){
        // a hot-fix patch may supply the result instead
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{castBean}, null, changeQuickRedirect, true, 54, new Class[]{BaseLossListBean.class},
                LossManPowerBean.class);
        if (proxyResult.isSupported) {
            return (LossManPowerBean) proxyResult.result;
        }

        LossManPowerBean bean = new LossManPowerBean();
        // Plain field assignment, so object-typed fields end up shared between castBean and the
        // new bean; a null castBean throws NullPointerException here.
        bean.orderNo = castBean.orderNo;
        bean.isCustom = castBean.isCustom;
        bean.idDcInsLossDetail = castBean.idDcInsLossDetail;

        bean.idDcCarFits = castBean.idDcCarFits;
        bean.idDcCarSeries = castBean.idDcCarSeries;
        bean.upperLimitPrice = castBean.upperLimitPrice;

        // Overwrites the "2" set by the constructor, so a source with lossType "1" yields a
        // LossManPowerBean whose lossType is "1" while expose_type stays 2, since expose_type is
        // not copied.
        bean.lossType = castBean.lossType;
        bean.isFitsUnique = castBean.isFitsUnique;
        bean.lossName = castBean.lossName;
        bean.lossItemCode = castBean.lossItemCode;
        bean.originalCode = castBean.originalCode;

        bean.lossAmount = castBean.lossAmount;
        bean.lossCompanyAmount = castBean.lossCompanyAmount;
        bean.fitsDiscount = castBean.fitsDiscount;
        bean.manpowerDiscount = castBean.manpowerDiscount;
        bean.fitsFeeRate = castBean.fitsFeeRate;

        bean.companyFitsFee = castBean.companyFitsFee;
        bean.fitsFee = castBean.fitsFee;
        bean.multiaspectRuleDiscount = castBean.multiaspectRuleDiscount;
        bean.manpowerDiscountAmount = castBean.manpowerDiscountAmount;
        bean.manpowerItemLabel = castBean.manpowerItemLabel;

        bean.fitsDiscountStandard = castBean.fitsDiscountStandard;
        bean.lossCount = castBean.lossCount;
        bean.isHistoryLoss = castBean.isHistoryLoss;
        bean.isPictureLoss = castBean.isPictureLoss;
        bean.remark = castBean.remark;

        bean.centerPrice = castBean.centerPrice;
        bean.guidePrice = castBean.guidePrice;
        bean.isLock = castBean.isLock;

        bean.imagePath = castBean.imagePath;
        bean.imageName = castBean.imageName;
        bean.distantShieldPrice = castBean.distantShieldPrice;
        bean.distantShieldFeeRate = castBean.distantShieldFeeRate;
        bean.partRefOnImage = castBean.partRefOnImage;
        return bean;
    }
    public static LossManPowerBean convert(ResponseChoiceManPower responseData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseData}, null, changeQuickRedirect, true, 55, new Class[]{ResponseChoiceManPower.class},
                LossManPowerBean.class);
        if (proxyResult.isSupported) {
            return (LossManPowerBean) proxyResult.result;
        }
        LossManPowerBean bean = new LossManPowerBean();
        // Items built from a response start as non-custom with an item price of 0.0; a null
        // responseData throws NullPointerException at the first getter call.
        bean.setIsCustom("N");
        bean.setExpose_itemPrice(0.0);
        bean.setIdDcCarSeries(responseData.getIdDcCarSeries());
        bean.setLossCompanyAmount(responseData.getLossCompanyAmount());

        bean.setIdDcCarFits(responseData.getIdDcCarFits());
        bean.setRemark(responseData.getRemark());
        bean.setLossName(responseData.getManpowerItemName());
        bean.setManpowerItemLabel(responseData.getManpowerItemLabel());
        bean.setManpowerDiscountAmount(responseData.getManpowerDiscountAmount());
        bean.setLossItemCode(responseData.getManpowerItemCode());
        bean.setManpowerDiscount(responseData.getManpowerDiscount());
        // lossAmount is filled from getLossCompanyAmount, the same value set on lossCompanyAmount
        // above, so the two start out equal.
        bean.setLossAmount(responseData.getLossCompanyAmount());

        return bean;
    }
}

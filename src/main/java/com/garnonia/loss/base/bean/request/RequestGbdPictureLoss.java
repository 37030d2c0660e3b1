/*
 * Builds the request for picture-based loss assessment. The constructor fixes the sequence number,
 * insurance company code and init flag, and assembleLossDetails fills lossDetailList from a
 * LossDetails object. Assembly merges parts, man-power and out-repair entries into one list, in
 * that order, and keeps an entry only when its expose type matches the constant for its own
 * category. Discount rates, the area-discount flag and the custom rule are set separately through
 * setters. Calling assembleLossDetails again replaces the list with a fresh one.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.CustomRule;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片定损请求实体
 */
public class RequestGbdPictureLoss {
    /**
     * Static patch hook that assembleLossDetails passes to PatchProxy; it is shared by the whole
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 保险公司代码
     */
    private String insuranceCompanyNo;
    /**
     * 流水号
     */
    private String lossSeqNo;
    /**
     * String flag with no default; its getter returns it as is, so it may be null, unlike the
     * area-discount flag.
     */
    private String isInitLoss;
    /**
     * 定损明细列表
     */
    private List<BaseLossListBean> lossDetailList;
    /**
     * The discount values are primitive doubles that read as 0.0 until set.
     */
    private double authenDis;
    /**
     * 零售折扣
     */
    private double retailDis;
    /**
     * 零售折扣上限
     */
    private double retailLimitDis;
    /**
     * 配件部分折扣
     */
    private double kitDis;
    private double guidanceDis;
    /**
     * 是否启用区域折扣
     */
    private String isUseAreaDis;
    /**
     * 自定义规则
     */
    private CustomRule outerGarageRuleCustom;

    /**
     * The sequence number comes first and the company code second, which is the reverse of the
     * field declaration order.
     */
    public RequestGbdPictureLoss(String lossSeqNo, String insuranceCompanyNo, String isInitLoss) {
        this.lossSeqNo = lossSeqNo;
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.isInitLoss = isInitLoss;
    }

    /**
     * 按 expose_type 收集配件(1)、工时(2)和外修(3)明细
     */
    public void assembleLossDetails(LossDetails details) {
        // When a Robust patch is installed and reports that it handles this call, the patched code
        // runs instead and the method returns here without touching lossDetailList.
        if (PatchProxy.proxy(new Object[]{details}, this, changeQuickRedirect, false, 110, new Class[]{LossDetails.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null details argument is ignored, so the existing lossDetailList, possibly null, is
        // left unchanged.
        if (details != null) {
            // A new list is built on each call, so a second call replaces the earlier result
            // rather than appending to it; if nothing matches, the request gets an empty list, not
            // null.
            List<BaseLossListBean> loss = new ArrayList<>();
            List<LossPartBean> parts = details.getParts();
            if (parts != null && !parts.isEmpty()) {
                for (int i = 0; i < parts.size(); i++) {
                    // Only parts whose expose type equals LOSS_PART are kept, in their original
                    // order. For example, of three parts typed LOSS_PART, LOSS_MANPOWER,
                    // LOSS_PART, the first and third are added.
                    if (parts.get(i).getExpose_type() == BaseLossListBean.LOSS_PART) {
                        loss.add(parts.get(i));
                    }
                }
            }
            // Man-power entries are appended after all parts and are filtered the same way against
            // LOSS_MANPOWER.
            List<LossManPowerBean> powers = details.getManPowers();
            if (powers != null && !powers.isEmpty()) {
                for (int i = 0; i < powers.size(); i++) {
                    if (powers.get(i).getExpose_type() == BaseLossListBean.LOSS_MANPOWER) {
                        loss.add(powers.get(i));
                    }
                }
            }
            // Out-repair entries come last and are filtered against LOSS_OUTREPAIR, so the final
            // order is parts, then man-power, then out-repair.
            List<LossRepairBean> repairs = details.getOutRepairs();
            if (repairs != null && !repairs.isEmpty()) {
                for (int i = 0; i < repairs.size(); i++) {
                    if (repairs.get(i).getExpose_type() == BaseLossListBean.LOSS_OUTREPAIR) {
                        loss.add(repairs.get(i));
                    }
                }
            }
            // The list itself is stored, so later changes made to it through getLossDetailList
            // show up in this request.
            setLossDetailList(loss);
        }
    }

    public double getAuthenDis() {
        return authenDis;
    }

    public double getGuidanceDis() {
        return guidanceDis;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public String getIsInitLoss() {
        return isInitLoss;
    }

    /**
     * A null area-discount flag comes back as an empty string; the other string getters in this
     * class return null as is.
     */
    public String getIsUseAreaDis() {
        return isUseAreaDis == null ? "" : isUseAreaDis;
    }

    public double getKitDis() {
        return kitDis;
    }

    public List<BaseLossListBean> getLossDetailList() {
        return lossDetailList;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public CustomRule getOuterGarageRuleCustom() {
        return outerGarageRuleCustom;
    }

    public double getRetailDis() {
        return retailDis;
    }

    public double getRetailLimitDis() {
        return retailLimitDis;
    }

    public void setAuthenDis(double authenDis) {
        this.authenDis = authenDis;
    }

    public void setGuidanceDis(double guidanceDis) {
        this.guidanceDis = guidanceDis;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setIsInitLoss(String isInitLoss) {
        this.isInitLoss = isInitLoss;
    }

    public void setIsUseAreaDis(String isUseAreaDis) {
        this.isUseAreaDis = isUseAreaDis;
    }

    public void setKitDis(double kitDis) {
        this.kitDis = kitDis;
    }

    /**
     * Replaces the list wholesale; assembleLossDetails also goes through this setter.
     */
    public void setLossDetailList(List<BaseLossListBean> lossDetailList) {
        this.lossDetailList = lossDetailList;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public void setOuterGarageRuleCustom(CustomRule outerGarageRuleCustom) {
        this.outerGarageRuleCustom = outerGarageRuleCustom;
    }

    public void setRetailDis(double retailDis) {
        this.retailDis = retailDis;
    }

    public void setRetailLimitDis(double retailLimitDis) {
        this.retailLimitDis = retailLimitDis;
    }
}

/*
 * Carries the request that initializes a loss assessment. It holds the company code, current and
 * historical sequence numbers, vin, the accessUm value, the loss item and area lists, car type, AI
 * flag, model, garage and dealer codes. The twelve-argument constructor sets all of those;
 * lossPosition and the custom rule are set only through setters. The car type is stored in
 * lossCarType but exposed as getLossType and setLossType, so bean-style accessors name it
 * lossType.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.garnonia.loss.base.bean.CustomRule;
import com.garnonia.loss.base.bean.LossProject;
import com.garnonia.loss.base.bean.Region;

import java.util.List;

/**
 * 初始化定损请求实体
 */
public class RequestInitLoss {
    /**
     * Static patch hook shared by the whole class; it is not request data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The lossPosition accessors are declared before the field. The getter returns an empty string
     * when the field is unset or has been set to null.
     */
    public void setLossPosition(String lossPosition) {
        this.lossPosition = lossPosition;
    }

    public String getLossPosition() {
        return lossPosition == null ? "" : lossPosition;
    }

    private String lossPosition;
    /**
     * 保险公司代码
     */
    private String insuranceCompanyNo;
    /**
     * 流水号
     */
    private String lossSeqNo;
    /**
     * 历史流水号
     */
    private String lossSeqNoHis;
    /**
     * 车架号
     */
    private String vin;
    private String accessUm;
    /**
     * 定损项目列表
     */
    private List<LossProject> lossItemList;
    /**
     * 定损车辆类型
     */
    private String lossCarType;
    /**
     * 是否AI定损标识
     */
    private String isAiLoss;
    /**
     * 车型编码
     */
    private String modelCode;
    /**
     * 修理厂编号
     */
    private String garageCode;
    /**
     * 经销商编号
     */
    private String carDealerCode;
    /**
     * 定损区域列表
     */
    private List<Region> lossAreaList;
    /**
     * 自定义规则
     */
    private CustomRule outerGarageRuleCustom;

    /**
     * Parameters follow the field declaration order from insuranceCompanyNo to lossAreaList.
     * lossPosition and outerGarageRuleCustom start as null. Both lists are stored as given, so the
     * caller and this request share the same list objects.
     */
    public RequestInitLoss(String insuranceCompanyNo, String lossSeqNo, String lossSeqNoHis, String vin, String accessUm, List<LossProject> lossItemList, String lossCarType, String isAiLoss, String modelCode, String garageCode, String carDealerCode, List<Region> lossAreaList) {
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.lossSeqNo = lossSeqNo;
        this.lossSeqNoHis = lossSeqNoHis;
        this.vin = vin;
        this.accessUm = accessUm;
        this.lossItemList = lossItemList;
        this.lossCarType = lossCarType;
        this.isAiLoss = isAiLoss;
        this.modelCode = modelCode;
        this.garageCode = garageCode;
        this.carDealerCode = carDealerCode;
        this.lossAreaList = lossAreaList;
    }

    public String getAccessUm() {
        return accessUm;
    }

    public String getCarDealerCode() {
        return carDealerCode;
    }

    public String getGarageCode() {
        return garageCode;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public String getIsAiLoss() {
        return isAiLoss;
    }

    public List<Region> getLossAreaList() {
        return lossAreaList;
    }

    public List<LossProject> getLossItemList() {
        return lossItemList;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public String getLossSeqNoHis() {
        return lossSeqNoHis;
    }

    /**
     * Reads lossCarType; the accessor pair is named LossType, not LossCarType.
     */
    public String getLossType() {
        return lossCarType;
    }

    public String getModelCode() {
        return modelCode;
    }

    public CustomRule getOuterGarageRuleCustom() {
        return outerGarageRuleCustom;
    }

    public String getVin() {
        return vin;
    }

    public void setAccessUm(String accessUm) {
        this.accessUm = accessUm;
    }

    public void setCarDealerCode(String carDealerCode) {
        this.carDealerCode = carDealerCode;
    }

    public void setGarageCode(String garageCode) {
        this.garageCode = garageCode;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setIsAiLoss(String isAiLoss) {
        this.isAiLoss = isAiLoss;
    }

    public void setLossAreaList(List<Region> lossAreaList) {
        this.lossAreaList = lossAreaList;
    }

    public void setLossItemList(List<LossProject> lossItemList) {
        this.lossItemList = lossItemList;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public void setLossSeqNoHis(String lossSeqNoHis) {
        this.lossSeqNoHis = lossSeqNoHis;
    }

    /**
     * Writes lossCarType, matching getLossType.
     */
    public void setLossType(String lossType) {
        this.lossCarType = lossType;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setOuterGarageRuleCustom(CustomRule outerGarageRuleCustom) {
        this.outerGarageRuleCustom = outerGarageRuleCustom;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}

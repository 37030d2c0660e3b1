/*
 * Serializable input for DorbedorLoss.startLoss. The caller fills fourteen fields through the
 * constructor, and getKeysByAppKey later sets siteCode, privateKey and publicKey from the
 * decrypted key response. openLoss then copies everything into LossParams. Six String getters turn
 * null into "", while getAppKey, getAccessUm, getEnv, getLossType, getTheme, getVin and the three
 * key getters return the stored value. getLossAreaList substitutes an empty list for null, but
 * getLossProjects does not, and openLoss iterates that list directly.
 */
package com.dorbedor.loss.model;

import com.garnonia.loss.base.bean.Region;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LossModel implements Serializable {
    /** 分配的APPKey */
    private String appKey;
    /** 用户id，查勘员用户id */
    private String accessUm;
    /** 调度id */
    private String lossSeqNo;
    /**
     * Carried with lossSeqNo into LossParams; its getter returns "" for null.
     */
    private String lossSeqNoHi;
    /** 定损类型 */
    private String lossType;
    /**
     * Passed to LossParams as the region list.
     */
    private List<Region> lossAreaList;
    /** AI模型车系id */
    private String modelCode;
    /** vin码 */
    private String vin;
    /** 定损点代码 */
    private String garageCode;
    /** 4s店代码 */
    private String carDealerCode;
    /**
     * One entry per loss item; openLoss converts each into a LossProjectInTo and throws
     * NullPointerException on a null list.
     */
    private List<LossItemModel> lossProjects;
    /** 测试/生产环境 */
    private String env;
    /**
     * Passed unchanged to LossParams as its last argument.
     */
    private String theme;
    /** 1：走ai定损   0：不走 */
    private String isAiLoss;

    /**
     * Not set by the constructor. getKeysByAppKey fills this and the two key fields from
     * RSAResponseDataModel, so all three stay null until the key request succeeds.
     */
    private String siteCode;
    private String privateKey;
    private String publicKey;

    /**
     * Stores both lists by reference, so later changes by the caller are seen by openLoss.
     */
    public LossModel(String appKey,
                     String accessUm,
                     String lossSeqNo,
                     String lossSeqNoHi,
                     String lossType,
                     List<Region> lossAreaList,
                     String modelCode,
                     String vin,
                     String garageCode,
                     String carDealerCode,
                     List<LossItemModel> lossProjects,
                     String env,
                     String theme,
                     String isAiLoss) {
        this.appKey = appKey;
        this.accessUm = accessUm;
        this.lossSeqNo = lossSeqNo;
        this.lossSeqNoHi = lossSeqNoHi;
        this.lossType = lossType;
        this.lossAreaList = lossAreaList;
        this.modelCode = modelCode;
        this.vin = vin;
        this.garageCode = garageCode;
        this.carDealerCode = carDealerCode;
        this.lossProjects = lossProjects;
        this.env = env;
        this.theme = theme;
        this.isAiLoss = isAiLoss;
    }

    public String getAccessUm() {
        return accessUm;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCarDealerCode() {
        return carDealerCode == null ? "" : carDealerCode;
    }

    /**
     * Read by parseUrl, whose String switch needs a non-null value.
     */
    public String getEnv() {
        return env;
    }

    public String getGarageCode() {
        return garageCode == null ? "" : garageCode;
    }

    public String getIsAiLoss() {
        return isAiLoss == null ? "" : isAiLoss;
    }

    /**
     * Returns a fresh empty list on each call when the field is null, so adding to it does not
     * change the model.
     */
    public List<Region> getLossAreaList() {
        return lossAreaList == null ? new ArrayList<Region>() : lossAreaList;
    }

    /**
     * May return null; unlike getLossAreaList, there is no empty-list fallback.
     */
    public List<LossItemModel> getLossProjects() {
        return lossProjects;
    }

    public String getLossSeqNo() {
        return lossSeqNo == null ? "" : lossSeqNo;
    }

    public String getLossSeqNoHi() {
        return lossSeqNoHi == null ? "" : lossSeqNoHi;
    }

    public String getLossType() {
        return lossType;
    }

    public String getModelCode() {
        return modelCode == null ? "" : modelCode;
    }

    /**
     * Null until getKeysByAppKey copies privateKeySelf here.
     */
    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getTheme() {
        return theme;
    }

    public String getVin() {
        return vin;
    }

    public void setAccessUm(String accessUm) {
        this.accessUm = accessUm;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCarDealerCode(String carDealerCode) {
        this.carDealerCode = carDealerCode;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setGarageCode(String garageCode) {
        this.garageCode = garageCode;
    }

    public void setIsAiLoss(String isAiLoss) {
        this.isAiLoss = isAiLoss;
    }

    public void setLossAreaList(List<Region> lossAreaList) {
        this.lossAreaList = lossAreaList;
    }

    public void setLossProjects(List<LossItemModel> lossProjects) {
        this.lossProjects = lossProjects;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public void setLossSeqNoHi(String lossSeqNoHi) {
        this.lossSeqNoHi = lossSeqNoHi;
    }

    public void setLossType(String lossType) {
        this.lossType = lossType;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}

/*
 * Holds the inputs of one vehicle loss-assessment session and reshapes some of them for the rest
 * of the program. The constructor fixes the company, key, sequence-number, project-list and env
 * fields, and setters that return this let callers fill in vehicle, garage and dealer details
 * afterwards. getLossProjects rebuilds LossProject objects from the LossProjectInTo list on every
 * call. getRegions removes repeated province codes from the region list in place. Most methods
 * with a body first ask PatchProxy whether a replacement result is supported and, if so, return it
 * without running their own code; the five discount values start at 100.0 and each setter stores
 * them through ValueUtils.roundToTwoDecimals.
 */
package com.garnonia.loss.base.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆定损信息 数据
 */
public class LossParams {
   
    /**
     * Shared by every PatchProxy.proxy call in this class; the isSupported flag of each call
     * decides whether the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CustomRule customRule;
    private String accessUm;
    private List<Region> lossAreaList;
    private String modelCode;// 车型代码
    /**
     * The setter keeps this at "01" or "02", but the constructor copies its argument unchanged and
     * overwrites this default, so the two-value rule holds only for values set through
     * setLossType.
     */
    private String lossCarType = "01"; // 是否是二手车 01代表正常定损 02代表二手车工程
    /**
     * As with lossCarType, the "N" default and the Y/N normalization come only from setIsAiLoss;
     * the constructor stores whatever it receives.
     */
    private String isAiLoss = "N"; // 是否是AI定损 Y代表AI进入,N代表传统定损
    private String colorTag;// 图片鉴权中的车颜色
    /**
     * Set only by the constructor and read back through getaddressFlag.
     */
    private final String env;

    private String vin;// 车架号
    /**
     * The final fields from here through lossProjectList are fixed by the constructor and have
     * getters but no setters.
     */
    private final String insuranceCompanyNo; // 机构代码
    private final String privateKey;
    private final String publicKey;
    private final String lossSeqNo; // 理赔序列号
    private final String lossSeqNoHis;
    private final List<LossProjectInTo> lossProjectList; // 定损项目列表

    private String plateNumber;// 车牌
    //工单对应的4s店或配件商代码
    private String carDealerCode;
    private String garageCode;
    //初始定损项目
    private List<LossProject> initInsLossDetails;

    //车损部位
    private String lossPositions;
    private String isUseAreaDis;

    private String isUseAidSheetDis;

    /**
     * Each discount starts at 100.0 and changes only through its setter, which rounds the incoming
     * value before storing it.
     */
    private double guidanceDis = 100.0;
    private double retailLimitDis = 100.0;
    private double kitDis = 100.0;
    private double authenDis = 100.0;
    private double retailDis = 100.0;

    /**
     * Returns "" rather than null when no flag was set, unlike getIsUseAreaDis, which passes null
     * through.
     */
    public String getIsUseAidSheetDis() {
        if (isUseAidSheetDis == null ){
            return "";
        }
        return isUseAidSheetDis;
    }

    public void setIsUseAidSheetDis(String isUseAidSheetDis) {
        this.isUseAidSheetDis = isUseAidSheetDis;
    }

    public String getIsUseAreaDis() {
        return isUseAreaDis;
    }


    public void setIsUseAreaDis(String isUseAreaDis) {
        this.isUseAreaDis = isUseAreaDis;
    }

    public CustomRule getCustomRule() {
        return customRule;
    }

    public void setCustomRule(CustomRule customRule) {
        this.customRule = customRule;
    }

    /**
     * Builds a new list on every call and stores it in initInsLossDetails, replacing any earlier
     * one, so toString shows null for that field until this has run. Each LossProjectInTo maps to
     * one LossProject in the same order, with lossCount becoming fitsCount.
     */
    public List<LossProject> getLossProjects() {
        // When a patch result is supported it replaces the whole method, and initInsLossDetails is
        // left as it was.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<LossProject> )proxyResult.result;
        } else {
            initInsLossDetails = new ArrayList<>();
            // lossProjectList must be non-null here; an empty list gives an empty result.
            for (int i = 0; i < lossProjectList.size(); i++) {
                LossProject lossProject = new LossProject();
                lossProject.setIdDcInsLossDetail(lossProjectList.get(i).getIdDcInsLossDetail());
                lossProject.setIsLock(lossProjectList.get(i).getIsLock());
                lossProject.setFitsCount(lossProjectList.get(i).getLossCount());
                lossProject.setAdjustFitsFee(lossProjectList.get(i).getAdjustFitsFee());
                // The price arrives as a Double from LossProjectInTo and String.valueOf turns it
                // back into text, so a parsed 200.0 is stored as "200.0" rather than the caller's
                // original "200".
                lossProject.setCenterPrice(String.valueOf( lossProjectList.get(i).getCenterPrice()));
                lossProject.setFitsSurveyPrice(lossProjectList.get(i).getFitsSurveyPrice());
                lossProject.setGuidePrice(String.valueOf(lossProjectList.get(i).getGuidePrice()));

                initInsLossDetails.add(lossProject);
            }
            return initInsLossDetails;
        }
    }

    /**
     * Keeps the first region for each province code in its original order and returns the same
     * list object it was given, so the caller's list passed to the constructor is changed too and
     * must support remove.
     */
    public List<Region> getRegions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<Region> )proxyResult.result;
        } else {
            //去重
            for (int i = 0; i < lossAreaList.size(); i++) {
                for (int j = i + 1; j < lossAreaList.size(); j++) {
                    if (i != j) {
                        // The earlier region's province code must be non-null because equals is
                        // called on it.
                        if (lossAreaList.get(i).getProvinceCode().equals(lossAreaList.get(j).getProvinceCode())) {
                            lossAreaList.remove(j);
                            // Stepping j back re-checks the element that shifted into slot j: for
                            // codes [A, B, A, A], i=0 removes index 2, re-checks the A that moved
                            // there, removes it as well and leaves [A, B].
                            j--;
                        }
                    }
                }
            }
            return lossAreaList;
        }
    }

    /**
     * Both lists are kept by reference, not copied, which is why getRegions edits the caller's
     * lossAreaList directly.
     */
    public LossParams(String insuranceCompanyNo, String privateKey, String publicKey, String lossSeqNo, String lossSeqNoHis, String vin, String accessUm, List<Region> lossAreaList, String lossCarType, String isAiLoss, String modelCode, String garageCode, String carDealerCode, List<LossProjectInTo> lossProjectList, String env,String colorTag) {
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        this.lossSeqNo = lossSeqNo;
        this.lossSeqNoHis = lossSeqNoHis;
        this.vin = vin;
        this.accessUm = accessUm;
        this.lossAreaList = lossAreaList;
        this.lossCarType = lossCarType;
        this.isAiLoss = isAiLoss;
        this.modelCode = modelCode;
        this.garageCode = garageCode;
        this.carDealerCode = carDealerCode;
        this.lossProjectList = lossProjectList;
        this.env = env;
        this.colorTag = colorTag;
    }

    public String getAccessUm() {
        return accessUm;
    }

    public String getCarDealerCode() {
        return carDealerCode;
    }

    public String getColorTag() {
        return colorTag;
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

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public String getLossSeqNoHis() {
        return lossSeqNoHis;
    }

    /**
     * Returns lossCarType; it pairs with setLossType rather than with a getter named after the
     * field.
     */
    public String getLossType() {
        return lossCarType;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Setters that return this can be chained, for example new
     * LossParams(...).setVin(v).setPlateNumber(p).
     */
    public LossParams setAccessUm(String accessUm) {
        this.accessUm = accessUm;
        return this;
    }

    public LossParams setCarDealerCode(String carDealerCode) {
        this.carDealerCode = carDealerCode;
        return this;
    }

    public LossParams setGarageCode(String garageCode) {
        this.garageCode = garageCode;
        return this;
    }

    /**
     * Any value other than exactly "Y" is stored as "N", so "y" or "yes" become "N"; the argument
     * must be non-null because equals is called on it.
     */
    public LossParams setIsAiLoss(String isAiLoss) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isAiLoss}, this, changeQuickRedirect, false, 59, new Class[]{String.class}, LossParams.class);
        if (proxyResult.isSupported) {
            return (LossParams )proxyResult.result;
        } else {
            if (!isAiLoss.equals("Y")) {
                this.isAiLoss = "N";
            } else {
                this.isAiLoss = "Y";
            }
            return this;
        }
    }

    /**
     * Any value other than exactly "02" is stored as "01", so "03" becomes "01"; the argument must
     * be non-null because equals is called on it.
     */
    public LossParams setLossType(String lossType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lossType}, this, changeQuickRedirect, false, 58, new Class[]{String.class}, LossParams.class);
        if (proxyResult.isSupported) {
            return (LossParams )proxyResult.result;
        } else {
            if (!lossType.equals("02")) {
                this.lossCarType = "01";
            } else {
                this.lossCarType = "02";
            }
            return this;
        }
    }

    public LossParams setModelCode(String modelCode) {
        this.modelCode = modelCode;
        return this;
    }

    public LossParams setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
        return this;
    }

    public LossParams setVin(String vin) {
        this.vin = vin;
        return this;
    }

    public String getLossPositions() {
        return lossPositions;
    }

    public void setLossPositions(String lossPositions) {
        this.lossPositions = lossPositions;
    }



    public List<LossProjectInTo> getLossProjectList() {
        return lossProjectList;
    }

    /**
     * Returns env under this name; there is no field of its own behind it.
     */
    public String getaddressFlag() {
        return env;
    }

    /**
     * The discount getters box the stored double, so the result is never null and is 100.0 until
     * the matching setter has run.
     */
    public Double getGuidanceDis() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60, new Class[0], Double.class);
        if (proxyResult.isSupported) {
            return (Double )proxyResult.result;
        } else {
            return  guidanceDis;
        }
    }

    /**
     * Stores whatever ValueUtils.roundToTwoDecimals returns for the argument; when a patch result
     * is supported the field is left unchanged.
     */
    public void setGuidanceDis(Double guidanceDis) {
        if (PatchProxy.proxy(new Object[]{guidanceDis}, this, changeQuickRedirect, false, 61, new Class[]{Double.class}, void.class).isSupported) {
            return;
        }
        this.guidanceDis = ValueUtils.roundToTwoDecimals(guidanceDis);
    }

    public Double getRetailLimitDis() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62, new Class[0], Double.class);
        if (proxyResult.isSupported) {
            return (Double )proxyResult.result;
        } else{
            return  retailLimitDis;
        }
    }

    public void setRetailLimitDis(Double retailLimitDis) {
        if (PatchProxy.proxy(new Object[]{retailLimitDis}, this, changeQuickRedirect, false, 63, new Class[]{Double.class}, void.class).isSupported) {
            return;
        }
        this.retailLimitDis = ValueUtils.roundToTwoDecimals(retailLimitDis);
    }

    public Double getKitDis() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64, new Class[0], Double.class);
        if (proxyResult.isSupported) {
            return (Double )proxyResult.result;
        } else {
            return kitDis;
        }
    }

    public void setKitDis(Double kitDis) {
        if (PatchProxy.proxy(new Object[]{kitDis}, this, changeQuickRedirect, false, 65, new Class[]{Double.class}, void.class).isSupported) {
            return;
        }
        this.kitDis = ValueUtils.roundToTwoDecimals(kitDis);
    }

    public Double getAuthenDis() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66, new Class[0], Double.class);
        if (proxyResult.isSupported) {
            return (Double )proxyResult.result;
        } else {
            return  authenDis;
        }
    }

    public void setAuthenDis(Double authenDis) {
        if (PatchProxy.proxy(new Object[]{authenDis}, this, changeQuickRedirect, false, 67, new Class[]{Double.class}, void.class).isSupported) {
            return;
        }
        this.authenDis = ValueUtils.roundToTwoDecimals(authenDis);
    }

    public Double getRetailDis() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68, new Class[0], Double.class);
        if (proxyResult.isSupported) {
            return (Double )proxyResult.result;
        } else {
            return retailDis;
        }
    }

    public void setRetailDis(Double retailDis) {
        if (PatchProxy.proxy(new Object[]{retailDis}, this, changeQuickRedirect, false, 69, new Class[]{Double.class}, void.class).isSupported) {
            return;
        }
        this.retailDis = ValueUtils.roundToTwoDecimals(retailDis);
    }

    @Override
    public String toString() {
        // privateKey is printed as ****** when set and as null when not, so its text never appears
        // in this string, while publicKey and every other field are shown as stored and lists are
        // printed through their own toString.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String )proxyResult.result;
        } else {
            return "LossParams{" +
                    "env='" + env + '\'' +
                    ", insuranceCompanyNo='" + insuranceCompanyNo + '\'' +
                    ", privateKey='" + (privateKey == null ? null : "******") + '\'' +
                    ", publicKey='" + publicKey + '\'' +
                    ", lossSeqNo='" + lossSeqNo + '\'' +
                    ", lossSeqNoHis='" + lossSeqNoHis + '\'' +
                    ", lossProjectList=" + lossProjectList +
                    ", colorTag='" + colorTag + '\'' +
                    ", vin='" + vin + '\'' +
                    ", accessUm='" + accessUm + '\'' +
                    ", lossAreaList=" + lossAreaList +
                    ", lossCarType='" + lossCarType + '\'' +
                    ", isAiLoss='" + isAiLoss + '\'' +
                    ", plateNumber='" + plateNumber + '\'' +
                    ", modelCode='" + modelCode + '\'' +
                    ", garageCode='" + garageCode + '\'' +
                    ", carDealerCode='" + carDealerCode + '\'' +
                    ", initInsLossDetails=" + initInsLossDetails +
                    ", lossPositions='" + lossPositions + '\'' +
                    ", isUseAreaDis='" + isUseAreaDis + '\'' +
                    ", guidanceDis=" + guidanceDis +
                    ", retailLimitDis=" + retailLimitDis +
                    ", kitDis=" + kitDis +
                    ", authenDis=" + authenDis +
                    ", retailDis=" + retailDis +
                    '}';
        }
    }
}

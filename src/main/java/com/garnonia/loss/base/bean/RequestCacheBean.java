/*
 * Collects the data of one loss assessment request: vehicle, location, garage, discount rates, a
 * flat list of loss items and their summed amounts, each kept as a field with accessors.
 * assembleCacheLossInfo copies a cached CacheLossInfo selection into the location, garage, model
 * and damaged-part fields. assembleCacheProjectEdit flattens a LossDetails into lossDetailList and
 * recomputes the four amount strings. getLossDetails goes the other way, splitting a flat list by
 * lossType into parts, manpower and outer repairs. Discount standard codes sit in the nested
 * FitsDiscountStandardCodeMapBean, whose fields Gson binds to the JSON keys "1" to "5".
 */
package com.garnonia.loss.base.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.google.gson.annotations.SerializedName;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseCity;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.utils.Logger;
import com.garnonia.loss.base.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestCacheBean {

    public static final String TAG = "RequestCacheBean";
	public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Allowed values for lossCarType; they equal LossType.SELF and LossType.OTHER.
     */
    public static final String LOSS_CAR_TYPE_SELF = "01";
    public static final String LOSS_CAR_TYPE_OTHER = "02";
    /**
     * 车辆类型
     * 取值见 LOSS_CAR_TYPE_SELF / LOSS_CAR_TYPE_OTHER
     */
    private String lossCarType;

    private double guidanceDis;// 引导零件折扣率

    private double authenDis;// 认定零件折扣率

    private double retailDis;// 零售零件折扣率

    private double kitDis;//包部件

    private double retailLimitDis;//零售零件上限

    private String lossHisMessage;

    private String vinByModelCode;

    private String vinParseType;

    /**
     * 图片定损开关
     * null：默认N
     */
    private String isPictureLossSwitch;

    /**
     * 配件唯一属性
     */
    private String isFitsUnique;

	private String carCategoryCode;//车辆车型

	private String vin;//车架号

	private String provinceCode;//省Code

	private String cityCode;//市Code

	private String modelName;//车型名称

	private String modelCode;//车型Code

	private String insuranceCompanyNo;

	private String garageCode;//维修站Code

    private String fitsSumAmount;//配件总金额

    private String manpowerSumAmount;//维修工时合计

	private String accessUm;

	private String idDcInsuranceGarageRule;//维修站对应的保险公司维修站规则表主键
	
	private String outerFitsSumAmount;//外修配件合计

	private String totalAmount;

	private String lossPosition;//受损部位

	private String isLossAareAndGarage;

	private String isLossHis; //是否使用定损历史

	private String lossSeqNoHis;

	private String lossSeqNo;
	
	private String idDcCarBrand;//车辆品牌

	private String isUpdatePartBasicData = "N";//标识本次定损过程是否有更新基础数据（ 是 Y ； 否 N ）

	private String isUseAreaDis; // 地区折扣

	private String isUseAidSheetDis;//辅料折扣

	private String carMark;

	/**
	 * Filled by assembleCacheProjectEdit in the order parts, then manpower, then outer repairs.
	 * History items are included here even though they are left out of the amount sums.
	 */
	private List<BaseLossListBean> lossDetailList;// 定损明细

	private int maxOrderNo; // 最大的序号

	/**
	 * Reached through getMapBean and setMapBean rather than accessors named after the field.
	 */
	private FitsDiscountStandardCodeMapBean fitsDiscountStandardCodeList; // 配件折扣

	private String garageShowMessage;

    private CustomRule outerGarageRuleCustom;//外修规则自定义数据

	public static class FitsDiscountStandardCodeMapBean {
        public static ChangeQuickRedirect changeQuickRedirect;
		@SerializedName("1")
		private String standardCode1;
		@SerializedName("2")
		private String standardCode2;
		@SerializedName("3")
		private String standardCode3;
		@SerializedName("4")
		private String standardCode4;
		@SerializedName("5")
		private String standardCode5;

		public String getStandardCode1() {
			return standardCode1 == null ? "" : standardCode1;
		}

		/**
		 * Returns the stored value unchanged, so a caller gets null when key "2" was absent, while
		 * the other four getters give "".
		 */
		public String getStandardCode2() {
			return standardCode2;
		}

		public String getStandardCode3() {
			return standardCode3 == null ? "" : standardCode3;
		}

		public String getStandardCode4() {
			return standardCode4 == null ? "" : standardCode4;
		}

		public String getStandardCode5() {
			return standardCode5 == null ? "" : standardCode5;
		}

		public void setStandardCode1(String standardCode1) {
			this.standardCode1 = standardCode1;
		}

		public void setStandardCode2(String standardCode2) {
			this.standardCode2 = standardCode2;
		}

		public void setStandardCode3(String standardCode3) {
			this.standardCode3 = standardCode3;
		}

		public void setStandardCode4(String standardCode4) {
			this.standardCode4 = standardCode4;
		}

		public void setStandardCode5(String standardCode5) {
			this.standardCode5 = standardCode5;
		}
	}

    /**
     * Copies a cached selection into this request by overwriting location, garage, vehicle and
     * loss-position fields; fields it does not touch keep their earlier values.
     */
    public void assembleCacheLossInfo(CacheLossInfo cacheLossInfo) {
        // A supported patch result ends the call here, as in the other methods of this class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cacheLossInfo}, this, changeQuickRedirect, false, 84, new Class[]{CacheLossInfo.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // With no cache, nothing is overwritten; the call only logs and returns.
        if (cacheLossInfo == null) {
            Logger.log(TAG, "assembleCacheLossInfo: cacheLossInfo == null");
            return;
        }

        ItemConfig provinceCache = cacheLossInfo.getProvince();
        // Province and city become "" when either the cached object or its code is null, so these
        // two fields are never set to null here.
        setProvinceCode(provinceCache == null || provinceCache.getCode() == null ? "" : provinceCache.getCode());

        ResponseCity cityCache = cacheLossInfo.getCity();
        setCityCode(cityCache == null || cityCache.getCityCode() == null ? "" : cityCache.getCityCode());

        ResponseGarage garageCache = cacheLossInfo.getGarage();
        // Garage fields fall back to "" only when no garage is cached; a cached garage whose code
        // or rule id is null still passes that null through.
        setGarageCode(garageCache == null ? "" : garageCache.getGarageCode());
        setIdDcInsuranceGarageRule(garageCache == null ? "" : garageCache.getIdDcInsuranceGarageRule());

        // vin, the picture-loss switch and vinByModelCode are copied as they are, including null;
        // getIsPictureLossSwitch then reports "N" for a null switch.
        setVin(cacheLossInfo.getVin());

        setIsPictureLossSwitch(cacheLossInfo.getIsPictureLossSwitch());
        setVinByModelCode(cacheLossInfo.getVinByModelCode());

        ResponseCarModel carModelCache = cacheLossInfo.getCarModel();
        // Same fallback as the garage: "" only when no model is cached, otherwise each model value
        // is copied even if null.
        setModelCode(carModelCache == null ? "" : carModelCache.getModelCode());
        setModelName(carModelCache == null ? "" : carModelCache.getModelName());
        setCarCategoryCode(carModelCache == null ? "" : carModelCache.getCarCategoryCode());
        setIdDcCarBrand(carModelCache == null ? "" : carModelCache.getIdDcCarBrand());

        // lossPosition is written only when at least one part is cached; a null or empty list
        // keeps the earlier value. Codes are joined with commas, so parts coded A, B and C give
        // "A,B,C", and a null code is appended as the text "null".
        List<ItemConfig> lossParts = cacheLossInfo.getLossParts();
        if (lossParts != null && !lossParts.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < lossParts.size(); i++) {
                builder.append(lossParts.get(i).getCode());
                builder.append(",");
            }

            // The loop always ends with a comma, so this drops the last character; a single part
            // "A," becomes "A".
            if (builder.length() > 0 && builder.indexOf(",") != -1) {
                builder.deleteCharAt(builder.length() - 1);
            }
            setLossPosition(builder.toString());
        }
    }

    /**
     * Rebuilds lossDetailList from the three lists of a LossDetails and recomputes fitsSumAmount,
     * manpowerSumAmount, outerFitsSumAmount and totalAmount from those items.
     */
    public void assembleCacheProjectEdit(LossDetails lossDetails, boolean hasQuoteManagementFee) {
        // The boolean reaches the proxy boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lossDetails, new Byte(hasQuoteManagementFee ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 85, new Class[]{LossDetails.class, Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A null LossDetails only logs; the list and all four amounts keep their previous values.
        if (lossDetails != null) {
            Logger.log(TAG, "assembleCacheProjectEdit: \u7f13\u5b58 lossDetails");
            List<BaseLossListBean> lossDetailList = new ArrayList<>();
            double fitsSumAmount = 0.0;
            double manpowerSumAmount = 0.0;
            double outerFitsSumAmount = 0.0;

            // 配件
            List<LossPartBean> lossParts = lossDetails.getParts();
            if (lossParts != null && !lossParts.isEmpty()) {
                for (int i = 0; i < lossParts.size(); i++) {
                    // Only entries whose expose_type equals LOSS_PART are counted and listed; any
                    // other entry in the parts list is skipped entirely. A null entry throws
                    // NullPointerException.
                    if (lossParts.get(i).getExpose_type() == BaseLossListBean.LOSS_PART) {
                        LossPartBean part = lossParts.get(i);
                        // Items flagged as history by isYesFlag go into lossDetailList but add
                        // nothing to the sum.
                        if (!ValueUtils.isYesFlag(part.getIsHistoryLoss())) {
                            // lossCount must be integer text: Integer.valueOf throws
                            // NumberFormatException for null, empty or decimal text, which aborts
                            // the method before any setter below runs.
                            int partCount = Integer.valueOf(part.getLossCount());
                            String partAmount = part.getLossAmount();
                            double partFee = ValueUtils.parseDouble(part.getFitsFee());
                            // Each unit costs lossAmount plus fitsFee, multiplied by the count.
                            // For example, count 2 with lossAmount parsing to 100 and fitsFee to
                            // 10 adds 2 × 110 = 220.
                            double partPrice = ValueUtils.parseDouble(partAmount) + partFee;
                            fitsSumAmount += partCount * partPrice;
                        }
                        lossDetailList.add(part);
                    }
                }
            }

            // 工时
            List<LossManPowerBean> manPowers = lossDetails.getManPowers();
            if (manPowers != null && !manPowers.isEmpty()) {
                for (int i = 0; i < manPowers.size(); i++) {
                    // Same filter as for parts, using LOSS_MANPOWER.
                    if (manPowers.get(i).getExpose_type() == BaseLossListBean.LOSS_MANPOWER) {
                        LossManPowerBean manPowerBean = manPowers.get(i);
                        if (!ValueUtils.isYesFlag(manPowerBean.getIsHistoryLoss())) {
                            // Manpower adds its lossAmount once, with no count or fee applied.
                            manpowerSumAmount += ValueUtils.parseDouble(manPowerBean.getLossAmount());
                        }
                        lossDetailList.add(manPowerBean);
                    }
                }
            }

            // 外修
            List<LossRepairBean> outerRepairs = lossDetails.getOutRepairs();
            if (outerRepairs != null && !outerRepairs.isEmpty()) {
                for (int i = 0; i < outerRepairs.size(); i++) {
                    // Outer repairs are filtered by LOSS_OUTREPAIR and add only their lossAmount.
                    if (outerRepairs.get(i).getExpose_type() == BaseLossListBean.LOSS_OUTREPAIR) {
                        LossRepairBean outerBean = outerRepairs.get(i);
                        if (!ValueUtils.isYesFlag(outerBean.getIsHistoryLoss())) {
                            outerFitsSumAmount += ValueUtils.parseDouble(outerBean.getLossAmount());
                        }
                        lossDetailList.add(outerBean);
                    }
                }
            }
            // The list is replaced even when all three inputs are empty, leaving an empty list
            // rather than null.
            setLossDetailList(lossDetailList);

            // The total is the sum of the three parts, e.g. 220 for parts + 50 for manpower + 30
            // for outer repairs = 300.
            double totalAmount = 0.0 + fitsSumAmount + manpowerSumAmount + outerFitsSumAmount;

            // Amounts are stored with String.valueOf(double), so 300 becomes "300.0", and sums of
            // fractions can show binary rounding such as "0.30000000000000004".
            setOuterFitsSumAmount(String.valueOf(outerFitsSumAmount));
            setManpowerSumAmount(String.valueOf(manpowerSumAmount));
            setFitsSumAmount(String.valueOf(fitsSumAmount));
            setTotalAmount(String.valueOf(totalAmount));
        } else {
            Logger.log(TAG, "assembleCacheProjectEdit: \u7f13\u5b58\u5931\u8d25 lossDetails is null");
        }
    }

    /**
     * 按定损类型将明细拆分为配件、工时、外修
     */
    public LossDetails getLossDetails(List<BaseLossListBean> lossData) {
        // A supported patch result is returned in place of the split below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lossData}, this, changeQuickRedirect, false, 86, new Class[]{List.class}, LossDetails.class);
        if (proxyResult.isSupported) {
            return (LossDetails) proxyResult.result;
        }
        // For a null or empty input, the LossDetails is returned without any of its setters
        // called.
        LossDetails lossDetails = new LossDetails();
        if (lossData != null && !lossData.isEmpty()) {
            List<LossPartBean> lossPartLists = new ArrayList<>();
            List<LossManPowerBean> lossManPowerLists = new ArrayList<>();
            List<LossRepairBean> lossRepairLists = new ArrayList<>();

            BaseLossListBean lossBean;
            for (int i = 0; i < lossData.size(); i++) {
                lossBean = lossData.get(i);
                String lossType = lossBean.getLossType();
                // Comparing the literal first makes a null lossType fall through: "1" goes to
                // parts, "2" to manpower, "3" to outer repairs, and any other value is dropped.
                if (String.valueOf(1).equals(lossType)) {
                    lossPartLists.add(LossPartBean.convertCast(lossBean));
                } else if (String.valueOf(2).equals(lossType)) {
                    lossManPowerLists.add(LossManPowerBean.convertCast(lossBean));
                } else if (String.valueOf(3).equals(lossType)) {
                    // LossRepairBean.convertCast builds a new bean, so outer repairs in the result
                    // are new objects carrying the input's field values.
                    lossRepairLists.add(LossRepairBean.convertCast(lossBean));
                }
            }

            // The three lists are set even if a type had no entries, so each is empty rather than
            // absent.
            lossDetails.setParts(lossPartLists);
            lossDetails.setManPowers(lossManPowerLists);
            lossDetails.setOutRepairs(lossRepairLists);
        }

        return lossDetails;
    }


	public String getCarCategoryCode() {
		return carCategoryCode;
	}

	public void setCarCategoryCode(String carCategoryCode) {
		this.carCategoryCode = carCategoryCode;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelCode() {
		return modelCode;
	}

	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}

	public String getInsuranceCompanyNo() {
		return insuranceCompanyNo;
	}

	public void setInsuranceCompanyNo(String insuranceCompanyNo) {
		this.insuranceCompanyNo = insuranceCompanyNo;
	}

	public String getGarageCode() {
		return garageCode;
	}

	public void setGarageCode(String garageCode) {
		this.garageCode = garageCode;
	}

    public String getFitsSumAmount() {
        return fitsSumAmount;
    }

    public void setFitsSumAmount(String fitsSumAmount) {
        this.fitsSumAmount = fitsSumAmount;
    }

    public String getManpowerSumAmount() {
        return manpowerSumAmount;
    }

    public void setManpowerSumAmount(String manpowerSumAmount) {
        this.manpowerSumAmount = manpowerSumAmount;
    }

    public String getAccessUm() {
        return accessUm;
    }

    public void setAccessUm(String accessUm) {
        this.accessUm = accessUm;
    }

    public String getIdDcInsuranceGarageRule() {
        return idDcInsuranceGarageRule;
    }

    public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    public String getOuterFitsSumAmount() {
        return outerFitsSumAmount;
    }

    public void setOuterFitsSumAmount(String outerFitsSumAmount) {
        this.outerFitsSumAmount = outerFitsSumAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getLossPosition() {
        return lossPosition;
    }

    public void setLossPosition(String lossPosition) {
        this.lossPosition = lossPosition;
    }

    public String getIsLossAareAndGarage() {
        return isLossAareAndGarage;
    }

    public void setIsLossAareAndGarage(String isLossAareAndGarage) {
        this.isLossAareAndGarage = isLossAareAndGarage;
    }

    public String getIsLossHis() {
        return isLossHis;
    }

    public void setIsLossHis(String isLossHis) {
        this.isLossHis = isLossHis;
    }

    public String getLossSeqNoHis() {
        return lossSeqNoHis;
    }

    public void setLossSeqNoHis(String lossSeqNoHis) {
        this.lossSeqNoHis = lossSeqNoHis;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    /**
     * A null brand reads as "", matching the "" assembleCacheLossInfo stores when no model is
     * cached.
     */
    public String getIdDcCarBrand() {
        return idDcCarBrand == null ? "" : idDcCarBrand;
    }

    public void setIdDcCarBrand(String idDcCarBrand) {
        this.idDcCarBrand = idDcCarBrand;
    }

    public String getIsFitsUnique() {
        return isFitsUnique;
    }

    public void setIsFitsUnique(String isFitsUnique) {
        this.isFitsUnique = isFitsUnique;
    }

    public double getGuidanceDis() {
        return guidanceDis;
    }

    public void setGuidanceDis(double guidanceDis) {
        this.guidanceDis = guidanceDis;
    }

    public double getAuthenDis() {
        return authenDis;
    }

    public void setAuthenDis(double authenDis) {
        this.authenDis = authenDis;
    }

    public double getRetailDis() {
        return retailDis;
    }

    public void setRetailDis(double retailDis) {
        this.retailDis = retailDis;
    }

    public String getVinByModelCode() {
        return vinByModelCode;
    }

    public void setVinByModelCode(String vinByModelCode) {
        this.vinByModelCode = vinByModelCode;
    }

    public double getRetailLimitDis() {
        return retailLimitDis;
    }

    public void setRetailLimitDis(double retailLimitDis) {
        this.retailLimitDis = retailLimitDis;
    }

    public double getKitDis() {
        return kitDis;
    }

    public void setKitDis(double kitDis) {
        this.kitDis = kitDis;
    }

    public String getIsUseAreaDis() {
        return isUseAreaDis == null ? "" : isUseAreaDis;
    }

    public void setIsUseAreaDis(String isUseAreaDis) {
        this.isUseAreaDis = isUseAreaDis;
    }

    /**
     * The field starts as "N"; "" only appears after setIsUpdatePartBasicData(null).
     */
    public String getIsUpdatePartBasicData() {
        return isUpdatePartBasicData == null ? "" : isUpdatePartBasicData;
    }

    public void setIsUpdatePartBasicData(String isUpdatePartBasicData) {
        this.isUpdatePartBasicData = isUpdatePartBasicData;
    }

    public String getIsUseAidSheetDis() {
        return isUseAidSheetDis == null ? "" : isUseAidSheetDis;
    }

    public void setIsUseAidSheetDis(String isUseAidSheetDis) {
        this.isUseAidSheetDis = isUseAidSheetDis;
    }

    /**
     * The discount standard code map is read and written only through this getter and setMapBean.
     */
    public FitsDiscountStandardCodeMapBean getMapBean() {
		return fitsDiscountStandardCodeList;
	}

	public void setMapBean(FitsDiscountStandardCodeMapBean fitsDiscountStandardCodeList) {
		this.fitsDiscountStandardCodeList = fitsDiscountStandardCodeList;
	}


	public String getGarageShowMessage() {
		return garageShowMessage;
	}

	public void setGarageShowMessage(String garageShowMessage) {
		this.garageShowMessage = garageShowMessage;
	}

	public int getMaxOrderNo() {
		return maxOrderNo;
	}

	public void setMaxOrderNo(int maxOrderNo) {
		this.maxOrderNo = maxOrderNo;
	}

    public String getLossHisMessage() {
        return lossHisMessage;
    }

    public void setLossHisMessage(String lossHisMessage) {
        this.lossHisMessage = lossHisMessage;
    }

    /**
     * An unset or null switch reads as "N"; assembleCacheLossInfo can store null here from the
     * cache.
     */
    public String getIsPictureLossSwitch() {
        return isPictureLossSwitch == null ? "N" : isPictureLossSwitch;
    }

    public void setIsPictureLossSwitch(String isPictureLossSwitch) {
        this.isPictureLossSwitch = isPictureLossSwitch;
    }

    public String getCarMark() {
        return carMark;
    }

    public void setCarMark(String carMark) {
        this.carMark = carMark;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until setLossDetailList or
     * assembleCacheProjectEdit runs.
     */
    public List<BaseLossListBean> getLossDetailList() {
        return lossDetailList;
    }

    public void setLossDetailList(List<BaseLossListBean> lossDetailList) {
        this.lossDetailList = lossDetailList;
    }

    public String getLossCarType() {
        return lossCarType;
    }

    public void setLossCarType(String lossCarType) {
        this.lossCarType = lossCarType;
    }

    /**
     * A null parse type reads as "".
     */
    public String getVinParseType() {
        return vinParseType == null ? "" : vinParseType;
    }

    public void setVinParseType(String vinParseType) {
        this.vinParseType = vinParseType;
    }

    public CustomRule getOuterGarageRuleCustom() {
        return outerGarageRuleCustom;
    }

    public void setOuterGarageRuleCustom(CustomRule outerGarageRuleCustom) {
        this.outerGarageRuleCustom = outerGarageRuleCustom;
    }
}

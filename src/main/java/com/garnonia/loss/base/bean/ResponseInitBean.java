/*
 * Holds the loss-module data returned by the server and reshapes it into the objects the screens
 * use. It adds names and switches to the codes and fields it inherits from RequestCacheBean. From
 * code and name pairs it builds province, city and garage objects. It splits the flat loss detail
 * list into parts, manpower and outside-repair lists, and assembles a CacheLossInfo for
 * redisplaying cached data. Each builder first asks PatchProxy and returns the patched result when
 * one is supported.
 */
package com.garnonia.loss.base.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.bean.response.ResponseCity;
import com.garnonia.loss.base.bean.response.ResponseGarage;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 接口返回的损失module对应的bean
 */
public class ResponseInitBean extends RequestCacheBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String provinceName; // 地区名称
    private String cityName; // 城市名称
    private String garageName; // 修理厂名称
    private String isOCRSwitch; // 是否开启ocr自动识别字段
    private String isFitsRelativeManpower; // 配件是否关联工时
    private String OCRSwitchMsg; // ocr提示信息

    /**
     * 地区信息
     */
    public ItemConfig getProvince() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104,
                new Class[0], ItemConfig.class);
        if (proxyResult.isSupported) {
            return (ItemConfig) proxyResult.result;
        } else {
            // Pairs the inherited province code with the name; getProvinceName turns a null name
            // into an empty string, so this fallback never hands ItemConfig a null name.
            return new ItemConfig(this.getProvinceCode(), this.getProvinceName());
        }
    }

    public String getProvinceName() {
        return provinceName == null ? "" : provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public ResponseCity getCity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105,
                new Class[0], ResponseCity.class);
        if (proxyResult.isSupported) {
            return (ResponseCity) proxyResult.result;
        } else {
            // A new ResponseCity is built on every call, so changing the returned city does not
            // alter this bean.
            ResponseCity city = new ResponseCity();
            city.setCityChineseName(this.getCityName());
            city.setCityCode(this.getCityCode());
            return city;
        }
    }

    public String getCityName() {
        return cityName == null ? "" : cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * 修理厂信息
     */
    public ResponseGarage getGarage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106,
                new Class[0], ResponseGarage.class);
        if (proxyResult.isSupported) {
            return (ResponseGarage) proxyResult.result;
        } else {
            // The garage is assembled from the inherited code and rule id plus the name held here.
            ResponseGarage garage = new ResponseGarage();
            garage.setGarageCode(this.getGarageCode());
            garage.setGarageName(this.getGarageName());
            garage.setIdDcInsuranceGarageRule(this.getIdDcInsuranceGarageRule());
            return garage;
        }
    }

    public String getGarageName() {
        // Unlike the other name getters in this class, this one returns null when no garage name
        // was set.
        return garageName;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    public String getOCRSwitchMsg() {
        return OCRSwitchMsg == null ? "" : OCRSwitchMsg;
    }

    public void setOCRSwitchMsg(String OCRSwitchMsg) {
        this.OCRSwitchMsg = OCRSwitchMsg;
    }

    public String getIsOCRSwitch() {
        return isOCRSwitch == null ? "" : isOCRSwitch;
    }

    public void setIsOCRSwitch(String isOCRSwitch) {
        this.isOCRSwitch = isOCRSwitch;
    }

    /**
     * 返回对应的损失项目的具体详情,分类;并且为分类赋值
     */
    public LossDetails getLossDetails() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109,
                new Class[0], LossDetails.class);
        if (proxyResult.isSupported) {
            return (LossDetails) proxyResult.result;
        } else {
            // When the detail list is null or empty, the LossDetails is returned without any of
            // its three lists being set.
            LossDetails lossDetails = new LossDetails();
            List<BaseLossListBean> details = this.getLossDetailList();
            if (details != null && !details.isEmpty()) {
                List<LossPartBean> parts = new ArrayList<>();
                List<LossManPowerBean> manPowers = new ArrayList<>();
                List<LossRepairBean> outRepairs = new ArrayList<>();
                for (int i = 0; i < details.size(); i++) {
                    BaseLossListBean bean = details.get(i);
                    String lossType = bean.getLossType();
                    // lossType is compared as a string: "1" goes to parts, "2" to manpower, "3" to
                    // outside repairs, and any other value, null included, is dropped. For
                    // example, types "1","2","1","4" give two parts, one manpower item and no
                    // outside repair, and the "4" entry appears nowhere.
                    if (String.valueOf(1).equals(lossType)) {
                        parts.add(LossPartBean.convertCast(bean));
                    } else if (String.valueOf(2).equals(lossType)) {
                        manPowers.add(LossManPowerBean.convertCast(bean));
                    } else if (String.valueOf(3).equals(lossType)) {
                        outRepairs.add(LossRepairBean.convertCast(bean));
                    }
                }
                lossDetails.setParts(parts);
                lossDetails.setManPowers(manPowers);
                lossDetails.setOutRepairs(outRepairs);
            }
            return lossDetails;
        }
    }

    /**
     * 将返回值转换为缓存需要的用于回显数据的bean
     */
    public CacheLossInfo getCacheLossInfoWithOutModelInfo(String[] lossPartNames) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lossPartNames}, this, changeQuickRedirect, false, 108,
                new Class[]{String[].class}, CacheLossInfo.class);
        if (proxyResult.isSupported) {
            return (CacheLossInfo) proxyResult.result;
        } else {
            CacheLossInfo lossInfo = new CacheLossInfo(this.getLossSeqNo());
            // 理赔地编码和修理厂编码
            if (this.getIsLossAareAndGarage() != null && this.getIsLossAareAndGarage().equals("Y")) {
                lossInfo.setProvince(this.getProvince());
                lossInfo.setCity(this.getCity());
                lossInfo.setGarage(this.getGarage());
            }
            lossInfo.setVin(this.getVin());
            lossInfo.setIsPictureLossSwitch(this.getIsPictureLossSwitch());
            lossInfo.setVinByModelCode(this.getVinByModelCode());
            // Positions are resolved against the caller's lossPartNames, so that array must be
            // ordered to match the indexes stored in lossPosition.
            lossInfo.setLossParts(this.getlossPartList(lossPartNames));
            lossInfo.setIsLossHis(getIsLossHis());
            return lossInfo;
        }
    }

    /**
     * Turns the comma-separated lossPosition into ItemConfig entries whose code is the index and
     * whose name is lossPartNames at that index. Example: "0,2,x,9" with names {"A","B","C"}
     * yields (0,A) and (2,C); "x" fails to parse and 9 is out of range, and the catch skips both,
     * as it does " 2" with a space. A null lossPosition returns null; an empty string gives an
     * empty list, while one made only of commas splits to nothing and returns null.
     */
    List<ItemConfig> getlossPartList(String[] lossPartNames) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lossPartNames}, this, changeQuickRedirect, false, 107,
                new Class[]{String[].class}, List.class);
        if (proxyResult.isSupported) {
            return (List<ItemConfig>) proxyResult.result;
        } else {
            String lossPositionStr = this.getLossPosition();
            if (lossPositionStr != null) {
                String[] arr = lossPositionStr.split(",");
                if (arr != null && arr.length > 0) {
                    List<ItemConfig> itemConfigs = new ArrayList<>();
                    for (String s : arr) {
                        try {
                            int index = Integer.parseInt(s);
                            String position = lossPartNames[index];
                            itemConfigs.add(new ItemConfig(String.valueOf(index), position));
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    return itemConfigs;
                }
            }
            return null;
        }
    }

    /**
     * 是否匹配关联工时配件
     */
    public String getIsFitsRelativeManpower() {
        // Null becomes an empty string, so callers can compare the flag without a null check.
        return isFitsRelativeManpower == null ? "" : isFitsRelativeManpower;
    }

    public void setIsFitsRelativeManpower(String isFitsRelativeManpower) {
        this.isFitsRelativeManpower = isFitsRelativeManpower;
    }
}

package com.garnonia.loss.base.bean.response;

import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.bean.RequestCacheBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 定损初始化信息
 */
public class ResponseInitLoss extends RequestCacheBean {
        /**
         * Handle passed to PatchProxy by the builder methods below.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * These names may be null; getCityName, getProvinceName and the OCR getters turn null into
         * an empty string, but getGarageName does not.
         */
        private String cityName;
        private String provinceName;
        private String garageName;
        private String isOCRSwitch;
        private String OCRSwitchMsg;


        /**
         * Builds a CacheLossInfo under the inherited loss sequence number, without the car model.
         * Province, city and garage are filled only when the area-and-garage flag is "Y". VIN and
         * the switch and history values are then copied, and the comma-separated loss positions
         * are mapped to part names through getlossPartList. ResponseInitLossCoat adds the model
         * afterwards, and each builder method first offers its call to PatchProxy.
         */
        public CacheLossInfo getCacheLossInfoWithOutModelInfo(String[] arrPartDatas) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arrPartDatas}, this, changeQuickRedirect, false, 142, new Class[]{String[].class},CacheLossInfo.class);
                if (proxyResult.isSupported)
                        return (CacheLossInfo) proxyResult.result;
                CacheLossInfo cacheLossInfo = new CacheLossInfo(getLossSeqNo());
                // Exact, case-sensitive match on "Y"; for null or any other value, province, city
                // and garage stay unset in the cache whatever this object holds. The null check
                // comes first so equals is never called on null.
                if (getIsLossAareAndGarage() != null && getIsLossAareAndGarage().equals("Y")) {
                        cacheLossInfo.setProvince(getProvince());
                        cacheLossInfo.setCity(getCity());
                        cacheLossInfo.setGarage(getGarage());
                }
                cacheLossInfo.setVin(getVin());
                cacheLossInfo.setIsPictureLossSwitch(getIsPictureLossSwitch());
                cacheLossInfo.setVinByModelCode(getVinByModelCode());
                // Null when the inherited position string is null, so the cache can receive a null
                // part list.
                cacheLossInfo.setLossParts(getlossPartList(arrPartDatas));
                cacheLossInfo.setIsLossHis(getIsLossHis());
                return cacheLossInfo;
        }

        /**
         * 获取城市信息
         */
        public ResponseCity getCity() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,139,new Class[0],ResponseCity.class);
                if (proxyResult.isSupported)
                        return (ResponseCity) proxyResult.result;
                // Creates a new ResponseCity on every call, combining the local name with the
                // inherited city code.
                ResponseCity city = new ResponseCity();
                city.setCityChineseName(getCityName());
                city.setCityCode(getCityCode());
                return city;
        }

        public String getCityName() {
                return cityName == null ? "" : cityName;
        }

        public void setCityName(String cityName) {
                this.cityName = cityName;
        }

        /**
         * 获取维修厂信息
         */
        public ResponseGarage getGarage() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,140,new Class[0],ResponseGarage.class);
                if (proxyResult.isSupported)
                        return (ResponseGarage) proxyResult.result;
                // A null garageName is copied as null and replaces the garage's empty-string
                // default, because getGarageName does not default null.
                ResponseGarage garage = new ResponseGarage();
                garage.setGarageCode(getGarageCode());
                garage.setGarageName(getGarageName());
                garage.setIdDcInsuranceGarageRule(getIdDcInsuranceGarageRule());
                return garage;
        }

        public String getGarageName() {
                return garageName;
        }

        public void setGarageName(String garageName) {
                this.garageName = garageName;
        }

        public String getIsOCRSwitch() {
                // Null becomes an empty string, so callers can compare the value without a null
                // check.
                return isOCRSwitch == null ? "" : isOCRSwitch;
        }

        public void setIsOCRSwitch(String isOCRSwitch) {
                this.isOCRSwitch = isOCRSwitch;
        }

        public String getOCRSwitchMsg() {
                return OCRSwitchMsg == null ? "" : OCRSwitchMsg;
        }

        public void setOCRSwitchMsg(String OCRSwitchMsg) {
                this.OCRSwitchMsg = OCRSwitchMsg;
        }

        /**
         * 获取省份信息
         */
        public ItemConfig getProvince() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,138,new Class[0],ItemConfig.class);
                if (proxyResult.isSupported)
                        return (ItemConfig) proxyResult.result;
                // Takes the code from the inherited province code and the name from this class,
                // where a null name becomes empty.
                return new ItemConfig(getProvinceCode(), getProvinceName());
        }

        public String getProvinceName() {
                return provinceName == null ? "" : provinceName;
        }

        public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
        }

        /**
         * Package-private; returns null only when the inherited position string is null, otherwise
         * a list, possibly empty.
         */
        List<ItemConfig> getlossPartList(String[] arrPartDatas) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arrPartDatas}, this, changeQuickRedirect, false, 141, new Class[]{String[].class},List.class);
                if (proxyResult.isSupported)
                        return (List) proxyResult.result;
                String lossPositions = getLossPosition();
                if (lossPositions != null) {
                        // split keeps inner empty entries, so "2,,5" gives "2", "", "5", and the
                        // empty entry later fails to parse and is skipped. An empty position
                        // string gives one empty entry, so the result is an empty list rather than
                        // null.
                        String[] arrLossPositions = lossPositions.split(",");
                        if (arrLossPositions != null && arrLossPositions.length > 0) {
                                List<ItemConfig> partList = new ArrayList<ItemConfig>();
                                for (String lossPosition : arrLossPositions) {
                                        try {
                                                // parseInt does not trim, so " 3" is skipped, while
                                                // "03" parses to 3 and is stored with the code "3".
                                                int position = Integer.parseInt(lossPosition);
                                                // With arrPartDatas {"A","B","C"} and positions
                                                // "0,2,7": 0 gives ("0","A"), 2 gives ("2","C"), and
                                                // 7 throws ArrayIndexOutOfBoundsException and is
                                                // dropped, leaving two items. A negative position is
                                                // dropped the same way, and a null arrPartDatas
                                                // drops every entry.
                                                String partName = arrPartDatas[position];
                                                ItemConfig itemPart = new ItemConfig(String.valueOf(position), partName);
                                                partList.add(itemPart);
                                        } catch (Exception e) {
                                                // invalid or out-of-range positions are skipped
                                        }
                                }
                                return partList;
                        }
                }
                return null;
        }
}

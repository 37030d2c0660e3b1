/*
 * Loss data for one order: a vehicle VIN, a list of province and city region pairs, and a list of
 * loss items with adjusted fees.
 */
package com.dorbedor.app.model.response;

import java.util.List;

public class PinganLossDataModel {
    public String orderNo;
    public String lossType;
    public String accessUm;
    public String vin;
    public List<RegionsEntity> regions;
    public List<LossItemEntity> lossItemList;

    /**
     * A province and city code pair; both are Strings.
     */
    public static class RegionsEntity {
        public String provinceCode;
        public String cityCode;
    }

    /**
     * A detail id with its adjusted fee, both held as text.
     */
    public static class LossItemEntity {
        public String idDcInsLossDetail;
        public String adjustFitsFee;
    }
}

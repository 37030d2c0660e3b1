/*
 * Loss data for one order: the vehicle VIN, order number, accessing user and loss type, the
 * regions involved as province and city codes, and loss items that each pair a detail id with an
 * adjusted fee.
 */
package com.telrirex.work.model;

import java.util.List;

public class PinganLossDataModel {


    /**
     * orderNo : ONT19110418910848534
     * lossType : 2
     * regions : [{"provinceCode":"33","cityCode":"330100"}]
     * lossItemList : [{"idDcInsLossDetail":"XP000102","adjustFitsFee":232}]
     */

    public String vin;
    public String orderNo;
    public String accessUm;
    public String lossType;
    public List<RegionsEntity> regions;
    public List<LossItemEntity> lossItemList;

    /**
     * Static so that instances can be created without an outer model.
     */
    public static class RegionsEntity {
        /**
         * provinceCode : 33
         * cityCode : 330100
         */

        public String provinceCode;
        public String cityCode;
    }

    public static class LossItemEntity {
        /**
         * idDcInsLossDetail : XP000102
         * adjustFitsFee : 232
         */

        public String idDcInsLossDetail;
        public String adjustFitsFee;
    }


}

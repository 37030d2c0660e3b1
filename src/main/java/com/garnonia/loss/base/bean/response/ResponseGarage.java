/*
 * Holds a garage code, a garage name and a rule identifier as strings, adds Serializable to what
 * BaseCheckable supplies, and prints as the garage name.
 */
package com.garnonia.loss.base.bean.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.garnonia.loss.base.bean.BaseCheckable;

import java.io.Serializable;

public class ResponseGarage extends BaseCheckable implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * All three start as empty strings, so a getter returns null only after a setter has
         * stored null.
         */
        private String garageCode = "", garageName = "",idDcInsuranceGarageRule="";

        public String getGarageCode() {
                return garageCode;
        }

        public String getGarageName() {
                return garageName;
        }

        public void setGarageCode(String garageCode) {
                this.garageCode = garageCode;
        }

        public void setGarageName(String garageName) {
                this.garageName = garageName;
        }

        public String getIdDcInsuranceGarageRule() {
                return idDcInsuranceGarageRule;
        }

        public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
                this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
        }

        @Override
        public String toString() {
                // Returns only the name, so any text display that relies on toString shows the
                // garage name, and a null name gives null here.
                return garageName;
        }
}

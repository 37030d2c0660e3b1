/*
 * Pairs a ResponseInitBean with a message string; both start null, are changed only through the
 * setters, and the class has no logic of its own.
 */
package com.garnonia.loss.base.bean.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.garnonia.loss.base.bean.ResponseInitBean;

public class ResponseGbdPictureLoss {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ResponseInitBean dcInsuranceLossInfo;
        private String message;

        public ResponseInitBean getDcInsuranceLossInfo() {
                return dcInsuranceLossInfo;
        }

        public String getMessage() {
                return message;
        }

        public void setDcInsuranceLossInfo(ResponseInitBean dcInsuranceLossInfo) {
                this.dcInsuranceLossInfo = dcInsuranceLossInfo;
        }

        public void setMessage(String message) {
                this.message = message;
        }
}

/*
 * Holds a flag string and a message string, both null until set; nothing here reads or interprets
 * the flag.
 */
package com.garnonia.loss.base.bean.response;

import com.meituan.robust.ChangeQuickRedirect;

public class ResponsePointCheckOut {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Kept as a string; any comparison against expected values happens outside this class.
         */
        private String flag;
        private String showMessage;


        public String getFlag() {
                return flag;
        }

        public void setFlag(String flag) {
                this.flag = flag;
        }

        public String getShowMessage() {
                return showMessage;
        }

        public void setShowMessage(String showMessage) {
                this.showMessage = showMessage;
        }
}

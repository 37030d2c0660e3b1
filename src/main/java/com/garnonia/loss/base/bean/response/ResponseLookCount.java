/*
 * Holds an operator flag string and a count; the count is a primitive int, so it reads 0 when
 * never set, while the flag stays null.
 */
package com.garnonia.loss.base.bean.response;

import com.meituan.robust.ChangeQuickRedirect;

public class ResponseLookCount {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String isOperator;

        private int operatorTimes;

        public String getIsOperator() {
                return isOperator;
        }

        public void setIsOperator(String isOperator) {
                this.isOperator = isOperator;
        }

        public int getOperatorTimes() {
                return operatorTimes;
        }

        public void setOperatorTimes(int operatorTimes) {
                this.operatorTimes = operatorTimes;
        }
}

/*
 * Holds a signature, an integer code, a message and a payload kept as a raw string. The class is
 * final and does no checking or parsing of its own.
 */
package com.garnonia.loss.base.bean.response;

import com.meituan.robust.ChangeQuickRedirect;

public final class ResponseResult {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String signature;
        /**
         * Primitive int, so it reads 0 when never set.
         */
        private int code;
        private String msg;
        /**
         * Stays an unparsed String here, and turning it into a typed bean is left to callers.
         */
        private String respData;

        public String getSignature() {
                return signature;
        }

        public void setSignature(String signature) {
                this.signature = signature;
        }

        public int getCode() {
                return code;
        }

        public void setCode(int code) {
                this.code = code;
        }

        public String getMsg() {
                return msg;
        }

        public void setMsg(String msg) {
                this.msg = msg;
        }

        public String getRespData() {
                return respData;
        }

        public void setRespData(String respData) {
                this.respData = respData;
        }
}

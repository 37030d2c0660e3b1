/*
 * Pairs a code with an image string named as Base64; both are stored exactly as given, and no
 * encoding or decoding happens here.
 */
package com.garnonia.loss.base.bean.response;

import com.meituan.robust.ChangeQuickRedirect;

public class ResponsePartUniqueImg {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The only constructor, so both values are supplied at creation; the setters can replace
         * them later.
         */
        public ResponsePartUniqueImg(String code, String imageBase64Str) {
                this.code = code;
                this.imageBase64Str = imageBase64Str;
        }

        private String code;
        private String imageBase64Str;

        public String getCode() {
                return code;
        }

        public void setCode(String code) {
                this.code = code;
        }

        public String getImageBase64Str() {
                return imageBase64Str;
        }

        public void setImageBase64Str(String imageBase64Str) {
                this.imageBase64Str = imageBase64Str;
        }
}

/*
 * Pairs a recognition type string with the JS bridge callback that should receive its result.
 */
package com.telrirex.work.model;

import com.telrirex.work.web.JsBridge;

public class OcrJsRecognitionBean {
    public String mType;
    public JsBridge.JsCallback mJsCallback;

    public OcrJsRecognitionBean(String type, JsBridge.JsCallback callback) {
        mType = type;
        mJsCallback = callback;
    }
}

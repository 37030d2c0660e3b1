/*
 * Keeps a camera request's source and watermark options together with the bridge callback supplied
 * for that request.
 */
package com.telrirex.work.jsbean;

import com.telrirex.work.web.JsBridge;

public class JSTempCameraBean {
    public int source;
    public int watermark;
    public JsBridge.JsCallback jsCallback;

    public JSTempCameraBean(int source, int watermark, JsBridge.JsCallback jsCallback) {
        this.source = source;
        this.watermark = watermark;
        this.jsCallback = jsCallback;
    }
}

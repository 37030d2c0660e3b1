/*
 * Base for OCR sources: recognize starts recognition, handleResult reports whether an activity
 * result was consumed, and results reach the listener set through setListener.
 */
package com.telrirex.work.ocr;

import android.content.Intent;

import com.telrirex.work.web.JsBridge;

public abstract class OcrHandler {
    protected ResultListener listener;

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public abstract void recognize(String type, JsBridge.JsCallback jsCallback);

    public abstract boolean handleResult(int requestCode, Intent data);

    public interface ResultListener {
        void onResult(String result);
    }
}

/*
 * Callback that receives a failed page load, with the WebView, the error code, the description and
 * the failing URL, so the implementer can show an error page.
 */
package com.telrirex.work.web;

import android.webkit.WebView;

/**
 * 错误页面接口
 */
public interface ErrorPageListener {
    void showErrorPage(WebView view, int errorCode, String description, String failingUrl);
}

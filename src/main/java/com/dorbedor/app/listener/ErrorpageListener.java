/*
 * Callback given the com.tencent.smtt.sdk WebView plus the failed load's code, description and
 * URL.
 */
package com.dorbedor.app.listener;

import com.tencent.smtt.sdk.WebView;

public interface ErrorpageListener {
    void showErrorPage(WebView view, int errorCode, String description, String failingUrl);

}

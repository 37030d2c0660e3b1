/*
 * Single-method callback given the imported WebView, an int type, a string and the url.
 */
package com.dorbedor.app.callback;

import com.tencent.smtt.sdk.WebView;

public interface WebErrorListener {
    void showErrorPage(WebView webView, int type, String s, String url);
}

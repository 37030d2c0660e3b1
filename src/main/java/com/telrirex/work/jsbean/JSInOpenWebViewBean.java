/*
 * Holds the URL of the H5 page to open.
 */
package com.telrirex.work.jsbean;

public class JSInOpenWebViewBean {
    public String url; //H5的链接

    public JSInOpenWebViewBean(String url) {
        this.url = url;
    }
}

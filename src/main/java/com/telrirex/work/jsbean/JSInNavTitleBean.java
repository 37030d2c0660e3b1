/*
 * Holds the new navigation title sent from the page.
 */
package com.telrirex.work.jsbean;

public class JSInNavTitleBean {
    public String title;  //新的标题

    public JSInNavTitleBean(String title) {
        this.title = title;
    }
}

/*
 * Holds the page's back-button visibility flag as a string.
 */
package com.telrirex.work.jsbean;

public class JSInBackButton {
    public String show; //是否显示返回按钮, 值:true|false

    public JSInBackButton(String show) {
        this.show = show;
    }
}

/*
 * Holds the help button's visibility flag as a string, with the page URL it opens.
 */
package com.telrirex.work.jsbean;

public class JSInHelpButtonBean {
    public String show; //是否显示帮助按钮, 值:true|false
    public String url; //如果有帮助按钮，点击按钮后跳转H5页面的URL

    public JSInHelpButtonBean(String show, String url) {
        this.show = show;
        this.url = url;
    }
}

/*
 * Combines the back-button flag, title, help-button flag and help URL in one navigation-bar
 * request, with the flags kept as strings.
 */
package com.telrirex.work.jsbean;

public class JSInNavigationBar {

    public String showBackButton;//是否显示返回按钮
    public String title; //标题
    public String showHelpButton;//是否显示帮助按钮
    public String helpUrl; //帮助链接

    public JSInNavigationBar(String showBackButton, String title, String showHelpButton, String helpUrl) {
        this.showBackButton = showBackButton;
        this.title = title;
        this.showHelpButton = showHelpButton;
        this.helpUrl = helpUrl;
    }
}

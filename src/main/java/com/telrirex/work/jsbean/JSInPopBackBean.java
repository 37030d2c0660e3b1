/*
 * Holds the nativeBack flag, as a string, for a back request.
 */
package com.telrirex.work.jsbean;

public class JSInPopBackBean {
    public String nativeBack;  //是否使用原生返回上个页面,有值传true,无值传false.不需要使用时则不传

    public JSInPopBackBean(String nativeBack) {
        this.nativeBack = nativeBack;
    }
}

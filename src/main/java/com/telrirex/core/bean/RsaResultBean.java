/*
 * Carries a result string in data alongside an integer result code, both as public fields.
 */
package com.telrirex.core.bean;

public class RsaResultBean {
    /**
     * 结果集
     */
    public String data;
    /**
     * 结果码
     */
    public int code;
}

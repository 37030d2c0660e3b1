/*
 * Read-only key and value pair of a bad-record option, both held as strings.
 */
package com.dorbedor.app.model;

public class BadOptionModel {

    private String paraKey;
    private String paraValue;

    public String getParaKey() {
        return paraKey;
    }

    public String getParaValue() {
        return paraValue;
    }
}

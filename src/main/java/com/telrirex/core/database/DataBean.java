/*
 * LitePal row pairing a type string with a value string. The no-argument constructor is what
 * LitePal uses to build objects when it reads rows.
 */
package com.telrirex.core.database;

import org.litepal.crud.LitePalSupport;

/** One stored value of LiteValueStore, keyed by type. */
public class DataBean extends LitePalSupport {

    private String type;
    private String value;

    public DataBean() {
    }

    public DataBean(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Holds an identity card reading: an error code, a name, sex, birth, id number and validity date,
 * all as strings behind getters.
 */
package com.dorbedor.app.model;

public class IdCardModel {

    /**
     * Every field, the error code included, is a string that reads as null when unset.
     */
    private String errorcode;
    private String valid_date;
    private String name;
    private String sex;
    private String birth;
    private String id;

    public String getErrorcode() {
        return errorcode;
    }

    public String getValid_date() {
        return valid_date;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirth() {
        return birth;
    }

    public String getId() {
        return id;
    }
}

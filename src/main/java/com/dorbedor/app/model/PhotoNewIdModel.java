/*
 * Holds one new id string behind a getter; it stays null unless populated.
 */
package com.dorbedor.app.model;

public class PhotoNewIdModel {

    private String newId;

    public String getNewId() {
        return newId;
    }
}

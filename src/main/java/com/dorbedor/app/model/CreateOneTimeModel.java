/*
 * Carries one URL string, read through a getter and null when unset.
 */
package com.dorbedor.app.model;

public class CreateOneTimeModel {

    private String url;

    public String getUrl() {
        return url;
    }
}

/*
 * Holds an organization's name and icon URL as strings that can only be read through getters.
 */
package com.dorbedor.app.model;

public class CollectCompanyModel {

    private String iconUrl;
    private String orgName;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getOrgName() {
        return orgName;
    }
}

/*
 * Version code, content text and URL as read-only strings; the code is a string, so a numeric
 * comparison needs parsing first.
 */
package com.dorbedor.app.model;

public class VersionInfo {

    private String versionCode;
    private String versionContent;
    private String versionUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public String getVersionUrl() {
        return versionUrl;
    }
}

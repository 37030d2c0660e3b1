/*
 * Pairs a response code with a nested version entity that adds a must-update flag to the
 * VersionInfo fields; versionInfo is public and may be null.
 */
package com.dorbedor.app.model;

/**
 * 版本检测返回
 */
public class VersionResponseModel {

    private String code;
    public VersionInfoEntity versionInfo;

    public String getCode() {
        return code;
    }

    public VersionInfoEntity getVersionInfo() {
        return versionInfo;
    }

    /**
     * Static nested subclass, so it inherits the code, content and URL getters; isMustUpdate is a
     * string flag.
     */
    public static class VersionInfoEntity extends VersionInfo {

        private String isMustUpdate;

        public String getIsMustUpdate() {
            return isMustUpdate;
        }
    }
}

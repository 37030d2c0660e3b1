/*
 * Holds a folder's name and creation time as strings, read through getters.
 */
package com.dorbedor.app.model;

public class OfflineDirModel {

    private String createTime;
    private String folderName;

    public String getCreateTime() {
        return createTime;
    }

    public String getFolderName() {
        return folderName;
    }
}

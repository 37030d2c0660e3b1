/*
 * Bundles the PickerFileInfo records found in one folder under that folder's name and path.
 */
package com.telrirex.work.filepicker;

import java.util.ArrayList;
import java.util.List;

public class FolderInfo {
    private String name;    //目录名
    private String path;    //目录路径
    private List<PickerFileInfo> files = new ArrayList<>(); //每个目录的实体对象列表

    /**
     * Returns the live list, so callers fill a folder by adding to it directly.
     */
    public List<PickerFileInfo> getFiles() {
        return files;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}

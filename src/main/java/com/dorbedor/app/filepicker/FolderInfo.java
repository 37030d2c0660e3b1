/*
 * Groups picked files under one folder. The name and path are set by callers, and getFiles returns
 * the live list created empty in the constructor.
 */
package com.dorbedor.app.filepicker;

import java.util.ArrayList;
import java.util.List;

public class FolderInfo {
    private String path;
    private String name;
    private List<PickerFileInfo> files;


    public FolderInfo()
    {
        this.files = new ArrayList<>();
    }

    public List<PickerFileInfo> getFiles() {
        return this.files;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

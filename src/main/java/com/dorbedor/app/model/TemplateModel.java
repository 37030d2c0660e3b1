/*
 * Template record with file name and URL, id, size, state and a list of its images. The list is an
 * ArrayList of Parcelable TemplateImageModel, the type Bundle.putParcelableArrayList accepts.
 * templateState can be set but has no getter.
 */
package com.dorbedor.app.model;

import java.util.ArrayList;

public class TemplateModel {

    private String fileName;
    private String fileUrl;
    private ArrayList<TemplateImageModel> hyCaseTemplateImageList;
    private String id;
    private String templateSize;
    private String templateState;

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public ArrayList<TemplateImageModel> getHyCaseTemplateImageList() {
        return hyCaseTemplateImageList;
    }

    public String getId() {
        return id;
    }

    public String getTemplateSize() {
        return templateSize;
    }

    public void setTemplateState(String templateState) {
        this.templateState = templateState;
    }
}

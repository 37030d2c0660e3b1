package com.dorbedor.app.model;

public class TeamHeadImgInfo {

    private String fileName;
    private String fileType;
    private String url;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

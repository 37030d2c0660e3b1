/*
 * Describes a team head image by file name, file type and URL; all three are mutable strings that
 * stay null until set.
 */
package com.dorbedor.app.model;

public class TeamHeadImgInfo {

    private String fileName;
    private String fileType;
    private String url;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

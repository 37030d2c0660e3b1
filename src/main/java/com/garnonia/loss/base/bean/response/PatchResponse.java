/*
 * Holds download details returned for a patch file: where to fetch it, its file name, its size and
 * an MD5 string. All four values are kept as strings with no parsing or validation here, so
 * converting the size to a number or comparing the checksum is left to callers.
 */
package com.garnonia.loss.base.bean.response;

import com.meituan.robust.ChangeQuickRedirect;

public class PatchResponse {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String downlaodUrl;
    private String fileName;
    private String fileSize;
    private String md5Str;

    public String getDownlaodUrl() {
        return downlaodUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getMd5Str() {
        return md5Str;
    }

    public void setDownlaodUrl(String downlaodUrl) {
        this.downlaodUrl = downlaodUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setMd5Str(String md5Str) {
        this.md5Str = md5Str;
    }
}

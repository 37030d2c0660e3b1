// Stand-in for the Tencent downloader (com.tencent.download, not served here): the outcome of one download.
package com.tencent.download.core;

public class DownloadResult {
    private final String path;
    private final int errorCode;

    public DownloadResult(String path, int errorCode) {
        this.path = path;
        this.errorCode = errorCode;
    }

    public String getPath() {
        return path;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

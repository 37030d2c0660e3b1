// Stand-in for Tencent upload SDK's FileInfo: where the uploaded file can be read.
package com.tencent.upload.task.data;

public class FileInfo {
    public String url;
}

/*
 * One attachment record with its group, type, name, full and thumbnail URLs. Ids and uploadTime
 * are longs that default to 0.
 */
package com.dorbedor.app.model.request;

public class SysAttachInfo {
    // 附件ID
    public long attachId;
    // 附件组ID
    public long attachGroupId;
    // 文件类型
    public String fileType;
    public String attachType;// 附件类型
    public String fileName;
    // 完整路径
    public String url;
    public String thumbUrl;
    public long uploadTime;

}

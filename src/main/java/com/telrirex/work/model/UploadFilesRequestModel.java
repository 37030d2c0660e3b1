/*
 * Request naming a case and its type, and listing the case's other files; each file entry repeats
 * the order number, case number and case type alongside its file type, name, storage path and
 * size.
 */
package com.telrirex.work.model;

import java.util.List;

public class UploadFilesRequestModel {


    /**
     * caseNo : JG2199191103014127
     * caseType : 30
     * caseOtherFiles : [{"orderNo":"ONT19110114414769551","caseNo":"JG2199191103014127","fileType":"5","fileName":"u=263448521,4209647639&fm=85&s=01522698060BAA98510028820300F0FD.png","filePath":"ONT19110114414769551/CASE/5/壳体检查/0/u=263448521,4209647639&fm=85&s=01522698060BAA98510028820300F0FD.png","fileSize":"55133","caseType":"30","createBy":0}]
     */

    public String caseNo;
    public String caseType;
    public List<CaseOtherFilesEntity> caseOtherFiles;

    /**
     * One entry per file; fileSize is kept as text, as in the sample above.
     */
    public static class CaseOtherFilesEntity {
        /**
         * orderNo : ONT19110114414769551
         * caseNo : JG2199191103014127
         * fileType : 5
         * fileName : u=263448521,4209647639&fm=85&s=01522698060BAA98510028820300F0FD.png
         * filePath : ONT19110114414769551/CASE/5/壳体检查/0/u=263448521,4209647639&fm=85&s=01522698060BAA98510028820300F0FD.png
         * fileSize : 55133
         * caseType : 30
         * createBy : 0
         */

        public String orderNo;
        public String caseNo;
        public String fileType;
        public String fileName;
        public String filePath;
        public String fileSize;
        public String caseType;
        /**
         * The only non-string field in the entry; the sample gives it as 0.
         */
        public int createBy;
    }
}

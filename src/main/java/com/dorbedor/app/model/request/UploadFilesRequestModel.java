/*
 * Upload request for one case: an outer caseNo and caseType plus a list of file entries. It does
 * not extend BaseRequestModel, so it has no userId.
 */
package com.dorbedor.app.model.request;

import java.util.List;

public class UploadFilesRequestModel {

	public String caseNo;
	public String caseType;
	public List<CaseOtherFilesEntity> caseOtherFiles;

	/**
	 * Each entry repeats caseNo and caseType and adds orderNo, so its values can differ from the
	 * outer ones.
	 */
	public static class CaseOtherFilesEntity {
		public int createBy;
		public String caseNo;
		public String caseType;
		public String orderNo;
		public String filePath;
		public String fileName;
        public String fileSize;
        public String fileType;//图片存放类型
        public String fileTag;//类型（全景照，现场照）
	}
}

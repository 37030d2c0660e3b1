/*
 * Qualification data: attachment records, work experience entries, an audit list and an aptitude
 * record. ctIndividualUser and ctUserInfo are plain Strings here, not objects. auditList and each
 * entity's ids are List<?>, so callers must cast their elements.
 */
package com.dorbedor.app.model.response;

import com.dorbedor.app.model.WorkExpModel;

import java.util.List;

/**
 * 获取执业资质信息 QualificationInfosReponseModel
*/
public class QualificationInfosReponseModel {

	public String ctIndividualUser;
	public List<AttachListEntity> attachList;
	public List<WorkExpModel> workExpList;
	public List<?> auditList;
	public CtAptitudeEntity ctAptitude;
	public String ctUserInfo;

	/**
	 * Attachment record. Its int ids and counters default to 0, and uploadTime is a String,
	 * whereas SysAttachInfo stores it as a long.
	 */
	public static class AttachListEntity {
		public int attachId;
		public int attachGroupId;
		public int uploadUserId;
		public String attachType;
		public String fileType;
		public String fileName;
		public String uploadTime;
		public String url;
		public String thumbUrl;
		public String keyWords;
		public String queryFromTime;
		public String queryToTime;
		public String idsStr;
		public String createdDate;
		public String updatedDate;
		public int createdBy;
		public int updatedBy;
		public int page;
		public int rows;
		public String imageAddress;
		public String takeTime;
		public String imageLocation;
		public List<?> ids;
	}

	/**
	 * This type is not Serializable and carries idCompany and companyName as Strings. It is a
	 * different class from the CtAptitudeEntity in PersonalMessage.
	 */
	public static class CtAptitudeEntity {
		public int idAptitude;
		public String provCode;
		public String provName;
		public String cityCode;
		public String cityName;
		public String areaCode;
		public String areaName;
		public String lossCard;
		public String idCompany;
		public String companyName;
		public int userId;
		public String recordingCompany;
		public int workYear;
		public String drivingNo;
		public String education;
		public String major;
		public String school;
		public String practiceRecordNumber;
		public String auditState;
		public int attachmentGroup;
		public String keyWords;
		public String queryFromTime;
		public String queryToTime;
		public String idsStr;
		public String createdDate;
		public String updatedDate;
		public int createdBy;
		public int updatedBy;
		public int page;
		public int rows;
		public List<?> ids;
	}


}

/*
 * A driver profile: company and team ids, role flags, a theme color, a list of resources and
 * action ids, and three nested records for the user account, the personal identity and the
 * qualification. The outer class and all four nested entity classes implement Serializable. Only
 * the outer class sets serialVersionUID, so the nested classes get the identifier Java computes
 * from their fields.
 */
package com.dorbedor.app.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 获取司机个人信息
 * 
 */
public class PersonalMessage implements Serializable {
	/**
	 * This is fixed at 1L, so a stream written before a field change can still be read into this
	 * class. A nested class has no fixed value, so adding or removing one of its fields changes
	 * its identifier and makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	public String companyLogoUrl; // string 服务商logo

	public String teamId; // string 车队ID

	public String companyId; // string 加入的服务商ID

	public String isAdmin; // string 是否为服务商管理员

	public String isLeader; // string 是否为车队负责人

	/**
	 * The nested entity classes implement Serializable, so Java serialization of this object
	 * includes ctResources, ctUserInfo, ctIndividualUser and ctAptitude.
	 */
	public List<CtResourcesEntity> ctResources;

	/**
	 * An int, unlike the String userId of the request models, and it reads as 0 when unset.
	 */
	public int userId; // 用户ID

	public CtUserInfoEntity ctUserInfo;

	public CtIndividualUserEntity ctIndividualUser;

	public String themeColor;//用户主题颜色

	/**
	 * This type has an int companyId and is Serializable. It is a different class from the
	 * CtAptitudeEntity in QualificationInfosReponseModel, which has a String idCompany and
	 * companyName.
	 */
	public CtAptitudeEntity ctAptitude;

	/**
	 * Java serialization writes this list only if the list object put here is itself serializable,
	 * as ArrayList is.
	 */
	public List<Integer> actionIds;

	/**
	 * Account record. Its int fields (idUser, themeCompanyId, createdBy, updatedBy, rows, page)
	 * default to 0, so an absent value cannot be told apart from a real 0.
	 */
	public static class CtUserInfoEntity implements Serializable {
		public int idUser; // 用户ID
		public String loginName; // 用户登录名
		public String mobile; // 用户手机号码
		public String showPrice; // 是否抢单时看见价格

		public int themeCompanyId;// 主题Id
		public String state;
		public String acState;// 状态

		public String ids;
		public String loginPwd;// 登陆密码
		public String isMgr;
		public String email;// 邮箱
		public String address;// 地址
		public String regTime;// 注册日期
		public String verifyState;// 验证状态
		public String provCode;
		public String cityCode;
		public String areaCode;
		public String dataSource;// 数据来源
		public String isDel;
		public String isIbration;// 是否开启震动
		public String sound;// 是否开启声音
		public String payPwd;
		public String userInfo;
		public String idsStr;
		public String createdDate;// 创建日期
		public int createdBy;// 创建人
		public String updatedDate;// 更新日期
		public int updatedBy;// 更新人
		public int rows;
		public int page;
		public String beginDateTime;// 开始日期
		public String endDateTime;// 结束日期
		public String queryFromTime;
		public String queryToTime;
		public String operator;
		public String keyWords;
	}

	/**
	 * Qualification record with region codes and names, education and work years. An unset
	 * workYear reads as 0, the same as zero years.
	 */
	public static class CtAptitudeEntity implements Serializable {
		public int idAptitude;// 主键
		public String provCode;
		public String provName;
		public String cityCode;
		public String cityName;
		public String areaCode;
		public String areaName;
		public String lossCard;
		public String userInfo;
		public String sourcesName;
		public int companyId; // 服务商Id
		public int userId; // 用户ID
		public String recordingCompany;
		public int workYear; // 工作年限
		public String drivingNo;
		public String education; // 学历
		public String major;
		public String school;
		public String practiceRecordNumber;
		public String auditState;
		public int attachmentGroup;// 附件组ID
		public String keyWords;
		public String queryFromTime;
		public String queryToTime;
		public String operator;
		public String idsStr;
		public String createdDate;
		public String updatedDate;
		public int createdBy;
		public int updatedBy;
		public int page;
		public int rows;
		public String beginDateTime;
		public String endDateTime;
		public String industrySource;
		public String ids;
	}

	/**
	 * Identity record with name, birthday, mailing address and audit state. auditState is declared
	 * last, after the paging and query fields.
	 */
	public static class CtIndividualUserEntity implements Serializable {
		public int idIndividualUser;
		public int userId;
		public String pin;
		public String firstName;
		public String lastName;
		public String birthday;
		public String sex;
		public String postCode;
		public String mailProvCode;
		public String mailCityCode;
		public String mailAreaCode;
		public String mailAddress;
		public String userInfo;
		public String serviceId;
		public String applyTime;
		public String validDate;
		public String isFanhua;
		public int attachmentGroup;// 附件组ID
		public String ctSource;// 来源
		public String isSeedPerson;
		public String serviceLabel;// 服务标签
		public String qqNumber;

		public String keyWords;
		public String queryFromTime;
		public String queryToTime;
		public String operator;
		public String idsStr;
		public String createdDate;
		public String updatedDate;
		public int createdBy;
		public int updatedBy;
		public int page;
		public int rows;
		public String beginDateTime;
		public String endDateTime;
		public String selfInfo;
		public String ids;

		public String auditState;// 审核状态
	}

	/**
	 * Resource entry made of an id, a name and a value, with type, system and enabled flags held
	 * as Strings.
	 */
	public static class CtResourcesEntity implements Serializable {
		public int idResource;
		public String value;
		public String name;
		public String system;
		public String type;
		public String enabled;
		public String createdDate;
		public int createdBy;
		public String updatedDate;
		public int updatedBy;
	}

}

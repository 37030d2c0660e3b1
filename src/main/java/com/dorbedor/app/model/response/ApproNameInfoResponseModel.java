package com.dorbedor.app.model.response;

/**
 * 获取征信资料信息
 * 
 * 
 */
public class ApproNameInfoResponseModel {
	/**
	 * All values, dates and states included, are Strings. With no getters, null fields reach
	 * callers unchanged.
	 */
	public String pin;// 用户pin
	public String lastName;// 姓氏
	public String firstName;// 名字
	public String handImgUrl;// 本人与身份证照片地址
	public String cardFrontImgUrl;// 身份证照片正面地址
	public String cardBackImgUrl;// 身份证照片背面地址
	public String birthday;// 出生日期
	public String sex;// 性别
	public String applyTime;// 申请时间
	public String individualState;// 征信审核状态
	public String individualDate;// 征信审核时间
	public String auditReason;//审核失败原因
}

package com.dorbedor.app.model.response;

/**
 * 获取申报信息
 */
public class CaseInfosResponseModel {
	// 客户姓名
	public String buyerUserName;
	// 事故救援联系电话
	public String supportLinktel;
	// 事故救援联系人
	public String supportLinkman;
	// 代办信息
	public String delegateInfo;
	// 出险案件号
	public String caseNo;
	// 出事时间
	public String accidentTime;
	// 出险报案号
	public String accidentNum;
	// 要求
	public String workRequire;
}

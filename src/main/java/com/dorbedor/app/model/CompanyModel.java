/*
 * Describes a company or fleet-joining application: identity and admin contact fields, bond and
 * charge settings, join and audit status codes, and flags. Each getter returns "" in place of a
 * null field, so code that uses getters never sees null, but the fields are also public and
 * reading them directly can still give null. Setters store values as given. The class is
 * Serializable, so instances can pass through Java serialization.
 */
package com.dorbedor.app.model;

import java.io.Serializable;

public class CompanyModel implements Serializable {
	/**
	 * Fixed at 1L; Java serialization compares this value when reading a stored instance, and a
	 * mismatch makes deserialization fail.
	 */
	private static final long serialVersionUID = 1L;
	//0 加盟公司//1 加盟车队 //2无 //3招揽平台
	public String companyId;
	public String applyId;
	public String userId;
	public String teamName;
	public String companyLogoUrl;
	public String companyName;
	public String adminName;
	public String adminMobile;
	/**
	 * A money-like value kept as a String, so no numeric range or format is checked here.
	 */
	public String bond;
	public String chargeWay;
	public String companyChargeWay;
	/**
	 * The codes are held as text; through getJoinState a null comes back as "", which matches none
	 * of the listed codes.
	 */
	public String joinState;//2.审核中 3.车队解散 4.已加入 -1审核不通过
	public String joinStateDesc;
	/**
	 * Because the field name itself begins with get, its accessors are named getGetOrderSwitch and
	 * setGetOrderSwitch.
	 */
	public String getOrderSwitch;//0.接单开  1.接单关
	public String address;
	public String joinTeamFlag;// 0 默认   1 独立车队加盟 2 普通车队加盟
	/**
	 * By the rule in the field's note, only the text "0" means refusal; getExclusiveFlag turns
	 * null into "", which is not "0".
	 */
	public String exclusiveFlag;//0表示拒绝独一无二加入，其他则表示同意
	public String auditResult;// 审批结果，0=未审核,1=通过,2=驳回
	public String auditRemark;// 审批未通过的原因
	public String adminEmail;//法人邮箱
	/**
	 * Example: on a new instance chargeWay is null, so getChargeWay returns "" while the chargeWay
	 * field itself stays null.
	 */
	public String getChargeWay() {
		return chargeWay == null ? "" : chargeWay;
	}
	public void setChargeWay(String chargeWay) {
		this.chargeWay = chargeWay;
	}
	public String getCompanyChargeWay() {
		return companyChargeWay == null ? "" : companyChargeWay;
	}
	public void setCompanyChargeWay(String companyChargeWay) {
		this.companyChargeWay = companyChargeWay;
	}
	public String getBond() {
		return bond == null ? "" : bond;
	}
	public void setBond(String bond) {
		this.bond = bond;
	}
	public String getTeamName() {
		return teamName == null ? "" : teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	public String getJoinStateDesc() {
		return joinStateDesc == null ? "" : joinStateDesc;
	}
	public void setJoinStateDesc(String joinStateDesc) {
		this.joinStateDesc = joinStateDesc;
	}
	public String getGetOrderSwitch() {
		return getOrderSwitch == null ? "" : getOrderSwitch;
	}
	public void setGetOrderSwitch(String getOrderSwitch) {
		this.getOrderSwitch = getOrderSwitch;
	}
	public String getAdminMobile() {
		return adminMobile == null ? "" : adminMobile;
	}
	public void setAdminMobile(String adminMobile) {
		this.adminMobile = adminMobile;
	}
	public String getAddress() {
		return address == null ? "" : address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getJoinState() {
		return joinState == null ? "" : joinState;
	}
	public void setJoinState(String joinState) {
		this.joinState = joinState;
	}
	public String getExclusiveFlag() {
		return exclusiveFlag == null ? "" : exclusiveFlag;
	}
	public void setExclusiveFlag(String exclusiveFlag) {
		this.exclusiveFlag = exclusiveFlag;
	}
	public String getCompanyName() {
		return companyName == null ? "" : companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getAuditRemark() {
		return auditRemark == null ? "" : auditRemark;
	}
	public void setAuditRemark(String auditRemark) {
		this.auditRemark = auditRemark;
	}
	/**
	 * Codes 0, 1 and 2 come back as text; an unset value reads as "", not "0".
	 */
	public String getAuditResult() {
		return auditResult == null ? "" : auditResult;
	}
	public void setAuditResult(String auditResult) {
		this.auditResult = auditResult;
	}
	public String getJoinTeamFlag() {
		return joinTeamFlag == null ? "" : joinTeamFlag;
	}
	public void setJoinTeamFlag(String joinTeamFlag) {
		this.joinTeamFlag = joinTeamFlag;
	}
	public String getAdminName() {
		return adminName == null? "" : adminName;
	}
	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}
	public String getUserId() {
		return userId == null ? "" : userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getApplyId() {
		return applyId == null ? "" : applyId;
	}
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	public String getCompanyId() {
		return companyId == null ? "" : companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getCompanyLogoUrl() {
		return companyLogoUrl == null ? "" : companyLogoUrl;
	}
	public void setCompanyLogoUrl(String companyLogoUrl) {
		this.companyLogoUrl = companyLogoUrl;
	}
	public String getAdminEmail() {
		return adminEmail == null ? "" : adminEmail;
	}
	public void setAdminEmail(String adminEmail) {
		this.adminEmail = adminEmail;
	}
}

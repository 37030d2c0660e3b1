/*
 * Serializable value holder for one group record: private fields, each with a matching getter and
 * setter, and a toString that prints every field in declaration order. No setter checks or
 * converts its argument, so null strings pass through unchanged and later print as null.
 */
package com.dorbedor.app.model;

import java.io.Serializable;

public class GroupModel implements Serializable{
	/**
	 * Keeping this explicit value at 1L lets serialized instances stay readable after recompiles;
	 * fields added later load with their defaults.
	 */
	private static final long serialVersionUID = 1L;
	private String orgName;
	private String connName;
	private String connTel1;
	private String id;
	private String serviceIdLabel;
	/**
	 * The only int field, so an unset count reads as 0 rather than null.
	 */
	private int memberCount;
	private String provDesc;
	private String cityDesc;
	private String areaDesc;
	private String website;
	
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getConnName() {
		return connName;
	}
	public void setConnName(String connName) {
		this.connName = connName;
	}
	public String getConnTel1() {
		return connTel1;
	}
	public void setConnTel1(String connTel1) {
		this.connTel1 = connTel1;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getServiceIdLabel() {
		return serviceIdLabel;
	}
	public void setServiceIdLabel(String serviceIdLabel) {
		this.serviceIdLabel = serviceIdLabel;
	}

	public int getMemberCount() {
		return memberCount;
	}
	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}
	public String getProvDesc() {
		return provDesc;
	}
	public void setProvDesc(String provDesc) {
		this.provDesc = provDesc;
	}
	public String getCityDesc() {
		return cityDesc;
	}
	public void setCityDesc(String cityDesc) {
		this.cityDesc = cityDesc;
	}
	public String getAreaDesc() {
		return areaDesc;
	}
	public void setAreaDesc(String areaDesc) {
		this.areaDesc = areaDesc;
	}
	public String getWebsite() {
		return website;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	/**
	 * Builds the text by concatenation, so each null field appears as the word null, and
	 * memberCount is printed as a number.
	 */
	@Override
	public String toString() {
		return "GroupModel [orgName=" + orgName + ", connName=" + connName
				+ ", connTel1=" + connTel1 + ", id=" + id + ", serviceIdLabel="
				+ serviceIdLabel + ", memberCount=" + memberCount
				+ ", provDesc=" + provDesc + ", cityDesc=" + cityDesc
				+ ", areaDesc=" + areaDesc + ", website=" + website + "]";
	}
	
	
}

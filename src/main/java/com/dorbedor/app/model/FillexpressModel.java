/*
 * Holds a shipping contact and address with region codes, plus courier details: name, type code,
 * icon, tracking number and waybill picture path. The three-argument constructor fills only the
 * courier name, type and icon, and the no-arg one leaves every field null; everything else is set
 * through setters. The accessors do no checks.
 */
package com.dorbedor.app.model;

public class FillexpressModel {
	private String linkName;//联系人姓名
	private String linkMobile;//联系人手机
	private String areaCode;//区域id
	/**
	 * Province, city and area each have a code field and a name field, set independently; nothing
	 * here keeps a code and its name in step.
	 */
	private String provinceCode;//区域id
	private String cityCode;
	private String province;//省
	private String city;
	private String area;//地区
	private String detailAdress;//详细地址
	private String expressName;//快递公司名称
	private String expressType;//快递类型代码
	/**
	 * Boxed Integer: null unless set by the constructor or the setter.
	 */
	private Integer expressIcon;
	private String expressNo;//快递单号
	private String expressPic;//快递单图片路径
	
	/**
	 * Fills only the three courier fields; contact, address, tracking number and picture stay
	 * null, so new FillexpressModel(name, type, icon).getExpressNo() returns null.
	 */
	public FillexpressModel(String expressName, String expressType, Integer expressIcon) {
		this.expressName = expressName;
		this.expressType = expressType;
		this.expressIcon = expressIcon;
	}
	public FillexpressModel() {
	}

	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	
	public String getDetailAdress() {
		return detailAdress;
	}
	public void setDetailAdress(String detailAdress) {
		this.detailAdress = detailAdress;
	}
	
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getLinkMobile() {
		return linkMobile;
	}
	public void setLinkMobile(String linkMobile) {
		this.linkMobile = linkMobile;
	}
	public String getProvinceCode() {
		return provinceCode;
	}
	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getExpressNo() {
		return expressNo;
	}
	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}
	
	public String getExpressName() {
		return expressName;
	}
	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}
	
	/**
	 * This accessor pair is named City_code, so JavaBeans-based tools see a property city_code
	 * rather than cityCode, while the field stays cityCode.
	 */
	public String getCity_code() {
		return cityCode;
	}
	public void setCity_code(String city_code) {
		this.cityCode = city_code;
	}
	public String getExpressType() {
		return expressType;
	}
	public void setExpressType(String expressType) {
		this.expressType = expressType;
	}
	public String getExpressPic() {
		return expressPic;
	}
	public void setExpressPic(String expressPic) {
		this.expressPic = expressPic;
	}
	public String getLinkName() {
		return linkName;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public Integer getExpressIcon() {
		return expressIcon;
	}
	public void setExpressIcon(Integer expressIcon) {
		this.expressIcon = expressIcon;
	}
	/**
	 * Fields print unquoted in this order: contact, codes, names, address, then courier fields; a
	 * null shows as null.
	 */
	@Override
	public String toString() {
		return "FillexpressModel [linkName=" + linkName + ", linkMobile="
				+ linkMobile + ", provinceCode=" + provinceCode + ", cityCode="
				+ cityCode + ", areaCode=" + areaCode + ", province="
				+ province + ", city=" + city + ", area=" + area
				+ ", detailAdress=" + detailAdress + ", expressName="
				+ expressName + ", expressType=" + expressType
				+ ", expressIcon=" + expressIcon + ", expressNo=" + expressNo
				+ ", expressPic=" + expressPic + "]";
	}

}

/*
 * One vehicle and driver record in the three-vehicle management, with license links and ids. Every
 * field is a String, and toString is the only method.
 */
package com.dorbedor.app.model.response;

/**
 * 三车管理
 */
public class ThreeCarResponseModel {
    public String lastTime;
    public String engineNo;
    public String drivername;
    public String isMain;
    public String driverLicenNo;
    public String carmark;
    public String remark;
    public String isDetain;
    public String vinNo;
    public String driverType;
    public String licenseCardLink;
    public String insertTime;
    public String companyId;
    public String driverphone;
    public String guid;
    public String orderCode;
    public String damageId;
    public String driverCardLink;

	/**
	 * Each field is wrapped in single quotes, and a null field prints as the text 'null', for
	 * example engineNo='null'.
	 */
	@Override
	public String toString() {
		// damageId is printed under the label "id" and without quotes, so a log search for the
		// damage id has to look for id=.
		return "ThreeCarResponseModel{" +
				"lastTime='" + lastTime + '\'' +
				", engineNo='" + engineNo + '\'' +
				", drivername='" + drivername + '\'' +
				", isMain='" + isMain + '\'' +
				", driverLicenNo='" + driverLicenNo + '\'' +
				", carmark='" + carmark + '\'' +
				", remark='" + remark + '\'' +
				", isDetain='" + isDetain + '\'' +
				", vinNo='" + vinNo + '\'' +
				", driverType='" + driverType + '\'' +
				", licenseCardLink='" + licenseCardLink + '\'' +
				", insertTime='" + insertTime + '\'' +
				", companyId='" + companyId + '\'' +
				", driverphone='" + driverphone + '\'' +
				", guid='" + guid + '\'' +
				", orderCode='" + orderCode + '\'' +
				", id=" + damageId +
				", driverCardLink='" + driverCardLink + '\'' +
				'}';
	}
}

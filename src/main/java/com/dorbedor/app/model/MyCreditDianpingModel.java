/*
 * Holds one review entry as eight private String fields, each with a getter and setter, and a
 * toString that lists all of them in declaration order.
 */
package com.dorbedor.app.model;

public class MyCreditDianpingModel{

	private String reviewClass;
	private String reviewName;
	private String ext5;
	private String reviewTimeLabel;
	/**
	 * reviewTime and reviewTimeLabel are independent Strings; nothing here derives one from the
	 * other, so setting one leaves the other unchanged.
	 */
	private String reviewTime;
	private String caseNo;
	private String orderNo;
	private String reviewType;
	
	public String getReviewClass() {
		return reviewClass;
	}
	public void setReviewClass(String reviewClass) {
		this.reviewClass = reviewClass;
	}
	public String getReviewName() {
		return reviewName;
	}
	public void setReviewName(String reviewName) {
		this.reviewName = reviewName;
	}
	public String getExt5() {
		return ext5;
	}
	public void setExt5(String ext5) {
		this.ext5 = ext5;
	}
	public String getReviewTimeLabel() {
		return reviewTimeLabel;
	}
	public void setReviewTimeLabel(String reviewTimeLabel) {
		this.reviewTimeLabel = reviewTimeLabel;
	}
	public String getReviewTime() {
		return reviewTime;
	}
	public void setReviewTime(String reviewTime) {
		this.reviewTime = reviewTime;
	}
	public String getCaseNo() {
		return caseNo;
	}
	public void setCaseNo(String caseNo) {
		this.caseNo = caseNo;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getReviewType() {
		return reviewType;
	}
	public void setReviewType(String reviewType) {
		this.reviewType = reviewType;
	}
	/**
	 * Uses plain concatenation, so a null field shows as the word null and an empty string prints
	 * as nothing; no quoting separates the two cases.
	 */
	@Override
	public String toString() {
		return "MyCreditDianpingModel [reviewClass=" + reviewClass
				+ ", reviewName=" + reviewName + ", ext5=" + ext5
				+ ", reviewTimeLabel=" + reviewTimeLabel + ", reviewTime="
				+ reviewTime + ", caseNo=" + caseNo + ", orderNo=" + orderNo
				+ ", reviewType=" + reviewType + "]";
	}
	
	
}

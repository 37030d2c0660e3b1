/*
 * Five private String fields, each with a plain getter and setter; nothing is validated, so any of
 * them may be null.
 */
package com.dorbedor.app.model;

/**
 * @Description:极光推送的消息内容实体类
 */

public class JPushMsg {

	private String connPhone;
	private String workAddress;
	private String connName;
	private String serviceContentId;
	/**
	 * Held as a String, so no numeric format is enforced on it.
	 */
	private String orderId;
	
	public String getConnPhone() {
		return connPhone;
	}
	public void setConnPhone(String connPhone) {
		this.connPhone = connPhone;
	}
	public String getWorkAddress() {
		return workAddress;
	}
	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}
	public String getConnName() {
		return connName;
	}
	public void setConnName(String connName) {
		this.connName = connName;
	}
	
	public String getServiceContentId() {
		return serviceContentId;
	}
	public void setServiceContentId(String serviceContentId) {
		this.serviceContentId = serviceContentId;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	/**
	 * Concatenates all five fields, including connPhone and workAddress, exactly as stored; null
	 * values print as the word null.
	 */
	@Override
	public String toString() {
		return "JPushMsg [connPhone=" + connPhone + ", workAddress="
				+ workAddress + ", connName=" + connName + ", serviceContentId="
				+ serviceContentId + ", orderId=" + orderId + "]";
	}
	
}

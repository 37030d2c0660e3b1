/*
 * Request for a page of the user's task list, filtered by status, type, provider and time range.
 * Every field is a String, so page numbers and flags are sent as text.
 */
package com.dorbedor.app.model.request;

/**
 * 	我的任务   MyCarTaskRequestModel
*/
public class MyCarTaskRequestModel extends BaseRequestModel {

	public String pageNo;
	public String pageSize;
	public String orderType;
	public String dealStat;
	public String serviceId;
	public String startTime;
	public String endTime;
	public String isTransform;
	public String isFast;
	public String isSimple;
}

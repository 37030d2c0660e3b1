/*
 * Request for the photos of a case or order, narrowed by tag and task type strings; userId
 * inherited.
 */
package com.dorbedor.app.model.request;

/**
 * 查询照片 QueryPhotosRequestModel
*/
public class QueryPhotosRequestModel extends BaseRequestModel {
	public String serviceId;
	public String caseNo;
    public String orderNo;
    public String tagType;
    public String taskType;
    public String isYC;
}

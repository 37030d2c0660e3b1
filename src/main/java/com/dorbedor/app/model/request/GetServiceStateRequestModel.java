package com.dorbedor.app.model.request;

/**
 * 获取 服务商状态 Model
 * 
 * 
 */
public class GetServiceStateRequestModel extends BaseRequestModel {
	/**
	 * Carries the same single serviceId field as QueryJoinStateRequestModel.
	 */
	public String serviceId;// 服务商ID或者司机ID
}

package com.dorbedor.app.model.request;

/**
 *  获取司机加入 服务商 状态 Model
*/
public class QueryJoinStateRequestModel extends BaseRequestModel {

	/**
	 * Same shape as GetServiceStateRequestModel; the two classes are kept separate.
	 */
	public String serviceId;// 服务商id 或者司机ID
}

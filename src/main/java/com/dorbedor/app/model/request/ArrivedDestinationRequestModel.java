/*
 * Request carrying one work order number; userId is inherited from BaseRequestModel.
 */
package com.dorbedor.app.model.request;

/**
 * 到达目的地Model
 * 
 * 
 */
public class ArrivedDestinationRequestModel extends BaseRequestModel {
	public String orderNo;// 工单号
}

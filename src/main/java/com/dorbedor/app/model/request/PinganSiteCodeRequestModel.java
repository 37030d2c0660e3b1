/*
 * Request built from two Strings; it does not extend BaseRequestModel, so it has no userId.
 */
package com.dorbedor.app.model.request;

/**
 * 获取渠道信息 PinganSiteCodeRequestModel 
*/
public class PinganSiteCodeRequestModel {

	public String buyerUserId;
	public String lossSeqNo;
}

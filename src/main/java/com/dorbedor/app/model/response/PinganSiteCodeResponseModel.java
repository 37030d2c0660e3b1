/*
 * One channel record. All thirteen fields are Strings, so dates and status arrive as text, and
 * each field is null when it is absent.
 */
package com.dorbedor.app.model.response;

/**
 * 获取渠道信息 PinganSiteCodeResponseModel
*/
public class PinganSiteCodeResponseModel {

	public String id;
	public String principal;
	public String channelName;
	public String channelLogo;
	/**
	 * appKey, appPrivate and appPublic are three separate String fields.
	 */
	public String appKey;
	public String channelUrl;
	public String createDate;
	public String createUser;
	public String appPrivate;
	public String status;
	public String appPublic;
	public String channelDesc;
	public String mobile;
}

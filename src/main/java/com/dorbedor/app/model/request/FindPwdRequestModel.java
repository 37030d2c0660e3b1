package com.dorbedor.app.model.request;

/**
 *  重置密码  FindPwdRequestModel
*/
public class FindPwdRequestModel extends BaseRequestModel {

	/**
	 * userId is still preset from AppConfig.oldUserId, even for a password reset.
	 */
	public String loginName;
	public String loginPwd;
	public String phoneVerifyNum;
	public String mobile;
	public String type;
}

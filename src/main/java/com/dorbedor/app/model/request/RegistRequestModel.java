package com.dorbedor.app.model.request;

/**
 *  注册 RegistRequestModel
*/
public class RegistRequestModel {

	/**
	 * Stands alone without userId and holds both the image and SMS verification codes.
	 */
	public String loginName;// 登陆名
	public String loginPwd;// 登陆密码
	public String mobile;// 手机号
	public String checkCode;// 图片验证码
	public String verifyNum;// 短信验证码
	public String email;// 邮箱
	public String userType;// 用户类型
}

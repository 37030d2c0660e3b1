package com.dorbedor.app.model.request;

/**
 *  注册绑定邮箱 验证码 发送邮件   RegistEmailVerifyRequestModel
*/
public class RegistEmailVerifyRequestModel {

	/**
	 * No BaseRequestModel parent, so no userId is attached to this request.
	 */
	public String email;// 注册 输入的邮箱
	public String type;// 是否是登陆或者注册的
	public String userType;// 0 司机 1 服务商
}

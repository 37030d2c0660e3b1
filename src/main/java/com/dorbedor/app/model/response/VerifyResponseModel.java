package com.dorbedor.app.model.response;

/**
 * 登陆验证码 Model
 * 
 * 
 */
public class VerifyResponseModel {
	/**
	 * Carries bank and login fields besides the code. All are Strings, and there are no getters to
	 * replace null.
	 */
	public String verify;// 验证码 可能为Null
	public String key;// 验证码KEY

	public String id;// 员工Id 或者 服务商Id
	public String mobile;// 手机号
	public String bank;// 银行
	public String bankName;// 银行名字
	public String bankNo;// 银行卡号
	public String password;// 密码
	public String loginName;// 登陆名字
	public String checkCode;

	public String msg;// 提示信息
}

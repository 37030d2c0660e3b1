package com.dorbedor.app.model.request;

/**
 * 验证码发送 Model
 * 
 * 
 */
public class SendMsgVerifyRequestModel {
	public String type;// 验证码类型
	public String mobile;// 手机号码
	/**
	 * No userId is attached; this class does not extend BaseRequestModel.
	 */
	public String key;
	public String verify;
}

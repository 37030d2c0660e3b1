/*
 * Withdrawal request with amount, SMS code, phone and bank; userId is inherited from
 * BaseRequestModel.
 */
package com.dorbedor.app.model.request;

/**
 * 提现
 */
public class SubmitWithDrawRequestModel extends BaseRequestModel {
	/**
	 * A long, so it defaults to 0 until it is set.
	 */
	public long objId;
	public String withdrawMoney;
	// 短信验证码
	public String verification;
	// 手机号码
	public String phoneNumber;

	public String bankId;
	
}

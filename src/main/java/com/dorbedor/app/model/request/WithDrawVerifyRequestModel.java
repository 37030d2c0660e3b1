/*
 * Withdrawal check request holding the amount as a double. It has no userId because it does not
 * extend BaseRequestModel.
 */
package com.dorbedor.app.model.request;

/**
 * 提现申请
 */
public class WithDrawVerifyRequestModel {
	public double withdrawMoney;
}

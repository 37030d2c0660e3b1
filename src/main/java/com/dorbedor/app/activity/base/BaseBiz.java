/*
 * Base for request-building classes: keeps a request URL and supplies the request body as JSON
 * through GsonUtils, plus the stored token and user id read from MyPreference.
 */
package com.dorbedor.app.activity.base;

import com.dorbedor.app.net.utils.GsonUtils;
import com.dorbedor.app.utils.sp.MyPreference;

public class BaseBiz {
	// url
	protected String requestUrl = "";

	/**
	 * 获取请求对象的字符串格式
	 */
	protected String getRequestContent(Object request) {
		return GsonUtils.toJson(request);
	}

	/**
	 * 获取token
	 */
	protected String getToken() {
		return MyPreference.getToken();

	}

	/**
	 * 获取用户id
	 */
	protected String getUserId() {
		return MyPreference.getUserid();
	}

}

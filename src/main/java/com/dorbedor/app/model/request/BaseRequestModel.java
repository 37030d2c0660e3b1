package com.dorbedor.app.model.request;

import com.dorbedor.app.utils.AppConfig;

public class BaseRequestModel {
	public String userId;

	/**
	 * Reads AppConfig.oldUserId once, when the object is built. A later change to it does not
	 * update this instance.
	 */
	public BaseRequestModel() {
		userId = AppConfig.oldUserId;
	}
}

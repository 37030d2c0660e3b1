/*
 * Subclass of xUtils HttpUtils whose getHttpClient returns the WNS service's HTTP client, fetched
 * anew on each call, so requests built by this HttpUtils go through it.
 */
package com.dorbedor.app.utils;

import com.lidroid.xutils.HttpUtils;
import com.tencent.wns.client.inte.WnsClientFactory;
import com.tencent.wns.client.inte.WnsService;

import org.apache.http.client.HttpClient;

 /**
 * 继承xUtils来修改client对象
 *
 */
public class MyHttpUtils extends HttpUtils{

	/**
	 *修改client对象
	 */
	@Override
	public HttpClient getHttpClient() {
		WnsService wnsService = WnsClientFactory.getThirdPartyWnsService();
		return wnsService.getWnsHttpClient();
	}
	

}

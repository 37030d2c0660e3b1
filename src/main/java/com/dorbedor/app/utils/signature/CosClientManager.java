package com.dorbedor.app.utils.signature;

import android.content.Context;

import com.tencent.qcloud.a.a.m;

public class CosClientManager {

	public static CosClientManager instance;
	com.tencent.b.a.b.b_2 transferManager;
	private String secretId = "";
	private String secretKey = "";
	String bucketName = "";
	String region = "ap-guangzhou";

	public CosClientManager(Context context) {

		// 配置初始化
		com.tencent.b.a.a_2 configuration = new com.tencent.b.a.a_2.a_3().a(false)
				.a(bucketName, region).b(true).a();

		m credentialProvider = new m(
				secretId, secretKey, 600);

		// 初始化服务
		com.tencent.b.a.b_2 cosXmlService = new com.tencent.b.a.b_2(context, configuration, credentialProvider);

		// 传输配置
		com.tencent.b.a.b.a_2 config = new com.tencent.b.a.b.a_2.a_3()
				.a(5 * 1024 * 1024)
				.c(5 * 1024 * 1024)
				.b(2 * 1024 * 1024)
				.c(1 * 1024 * 1024).a();

		// 初始化传输管理
		transferManager = new com.tencent.b.a.b.b_2(cosXmlService, config);
	}

	public static CosClientManager getInstance(Context context) {
		if (instance == null) {
			instance = new CosClientManager(context);
		}
		return instance;
	}

}

/*
 * Builds and caches one object-storage TransferManager. The constructor creates an HTTPS service
 * configuration for a fixed region, a short-lived credential provider from the stored id and key,
 * and transfer size thresholds, then wires them into the manager. getInstance creates the manager
 * lazily on its first call and returns the same object after that.
 */
package com.dorbedor.app.utils.signature;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

public class CosClientManager {

	public static CosClientManager instance;
	TransferManager transferManager;
	private String secretId = "";
	private String secretKey = "";
	String bucketName = "";
	String region = "ap-guangzhou";

	public CosClientManager(Context context) {

		// 配置初始化
		CosXmlServiceConfig configuration = new CosXmlServiceConfig.Builder().isHttps(true)
				.setAppidAndRegion(bucketName, region).setDebuggable(false).builder();

		// 600 is the credential lifetime in seconds; after it passes, the provider signs with a
		// fresh short-term key.
		ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider(
				secretId, secretKey, 600);

		// 初始化服务
		CosXmlService cosXmlService = new CosXmlService(context, configuration, credentialProvider);

		// 传输配置
		TransferConfig config = new TransferConfig.Builder()
				.setDivisionForCopy(5 * 1024 * 1024)
				.setSliceSizeForCopy(5 * 1024 * 1024)
				.setDividsionForUpload(2 * 1024 * 1024)
				.setSliceSizeForUpload(1 * 1024 * 1024).build();

		// 初始化传输管理
		transferManager = new TransferManager(cosXmlService, config);
	}

	/**
	 * Only the Context passed on the first call is used; later arguments are ignored once instance
	 * is set.
	 */
	public static CosClientManager getInstance(Context context) {
		if (instance == null) {
			instance = new CosClientManager(context);
		}
		return instance;
	}

}

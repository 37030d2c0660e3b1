/*
 * Builds a signature string by joining the app id, secret id, expiry, current time, a random
 * number, user id and file id into one plain string. It computes an HMAC over that string with the
 * secret key, then Base64-encodes the HMAC bytes followed by the plain string's bytes. The public
 * overload passes its userId as the file id field and an empty string in the user id field.
 */
package com.dorbedor.app.utils.signature;

import java.util.Random;

public class SignatureBuilder {

	private static String buildSign(int appId, String secretId,
			String secretKey, long expiredTime, String userId, String fileid) {
		// An empty id or key returns the sentinel "-1" instead of a signature.
		if (secretId.isEmpty() || secretKey.isEmpty()) {
			return "-1";
		}
		StringBuilder signBuilder = new StringBuilder();
		long now = System.currentTimeMillis() / 1000l;
		// The current second and a fresh random value make repeated signatures for the same inputs
		// differ.
		int rdm = Math.abs(new Random().nextInt());
		signBuilder.append("").append(appId).append("").append(secretId)
				.append("").append(expiredTime).append("").append(now)
				.append("").append(rdm).append("").append(userId)
				.append("").append(fileid);
		byte[] signContent = hmacBytes(signBuilder.toString(), secretKey);
		// The layout is the HMAC bytes first, then the plain string's bytes in the platform
		// default charset.
		byte[] all = new byte[signContent.length + signBuilder.toString().getBytes().length];
        System.arraycopy(signContent, 0, all, 0, signContent.length);
        System.arraycopy(signBuilder.toString().getBytes(), 0, all, signContent.length, signBuilder.toString().getBytes().length);
		return com.youtu.sign.Base64Util.encode(all);
	}

	public static String buildSign(int appId, String secretId,
			String secretKey, long expiredTime, String userId) {
		return buildSign(appId, secretId, secretKey, expiredTime, "", userId);
	}

	/**
	 * Any exception is printed and swallowed, leaving null as the result.
	 */
	private static byte[] hmacBytes(String content, String key) {
		byte[] data = null;
		try {
			data = com.youtu.sign.HMACSHA1.getSignature(content, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
}

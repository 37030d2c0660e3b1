/*
 * Computes lowercase hex MD5 digests of strings and streams through one lazily created singleton
 * that shares a static MessageDigest. getInstance creates both on first use and returns null if
 * MD5 cannot be obtained. hashString encodes text as UTF-8 and passes it to hashStream, which
 * feeds the digest and hex-encodes the result.
 */
package com.dorbedor.app.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5加密算法
 */
public class Md5Utils {

	private static MessageDigest digest;
	private static Md5Utils instance;

	private char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
			'9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private Md5Utils() {

	}

	public static Md5Utils getInstance() {
		try {
			if (instance == null) {
				instance = new Md5Utils();
			}

			if (digest == null) {
				digest = MessageDigest.getInstance("MD5");
			}
		} catch (Exception ex) {
			return null;
		}

		return instance;
	}

	public String hashString(String message) {
		String rst = null;

		try {
			ByteArrayInputStream fis = new ByteArrayInputStream(message.getBytes("UTF-8"));
			rst = hashStream(fis);
			fis.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return rst;
	}

	public String hashStream(InputStream in) {
		byte buffer[] = new byte[1024];

		BufferedInputStream bis = null;
		
		String hashResult = null;

		try {
			bis = new BufferedInputStream(in);

			int len = 0;
			// Feeds 1 KB chunks until read stops returning a positive count. The stream passed in
			// is closed afterwards.
			while ((len = bis.read(buffer)) > 0) {
				digest.update(buffer, 0, len);
			}

			bis.close();

			hashResult = toHexString(digest.digest());
		} catch (Exception e) {
			// digest() resets the shared digest after a successful hash, and this path resets it
			// after a failure, so the next call starts clean. Null is returned on failure.
			digest.reset();
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			
			e.printStackTrace();
		}

		return hashResult;
	}

	private String toHexString(byte b[]) {
		StringBuilder sb = new StringBuilder(b.length * 2);

		for (int i = 0; i < b.length; i++) {
			// Each byte becomes two characters, high nibble first: 0x3A gives "3a", so 16 digest
			// bytes give 32 characters.
			sb.append(hexDigits[(b[i] & 0xf0) >>> 4]);
			sb.append(hexDigits[b[i] & 0x0f]);
		}

		return sb.toString();
	}
}

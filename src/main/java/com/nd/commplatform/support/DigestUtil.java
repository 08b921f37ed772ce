package com.nd.commplatform.support;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，用于数据包校验
 */
public class DigestUtil {

	/**
	 * Returns null for null input.
	 */
	public static byte[] digest(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			// An MD5 digest is always 16 bytes.
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch is not expected to run.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 32 lower-case hex characters, or null for null input.
	 */
	public static String digestHex(byte[] data) {
		return HexUtil.toHex(digest(data));
	}
}

package com.nd.commplatform.support;

/**
 * 字节数组转十六进制字符串（小写）
 */
public class HexUtil {

	public static String toHex(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		// Each byte gives two lowercase digits, high nibble first. The masks drop sign extension,
		// so -1 (0xFF) gives "ff" and 0x3F gives "3f".
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xF, 16));
			sb.append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}
}

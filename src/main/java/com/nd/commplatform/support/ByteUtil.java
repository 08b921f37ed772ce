package com.nd.commplatform.support;

/**
 * 字节与数值互转（网络字节序，高位在前）
 */
public class ByteUtil {

	public static byte[] shortToBytes(short value) {
		// High byte first: 0x1234 becomes {0x12, 0x34}.
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	public static byte[] intToBytes(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16),
				(byte) (value >> 8), (byte) value };
	}

	public static short bytesToShort(byte[] bytes) {
		return (short) (((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
	}

	public static int bytesToInt(byte[] bytes) {
		// The masks stop negative bytes from sign-extending: {0, 0, 0, 0x80} gives 128, not -128.
		// Shorter arrays throw.
		return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16)
				| ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
	}
}

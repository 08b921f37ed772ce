package com.nd.commplatform.support;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据包加解密（AES/ECB/PKCS5Padding，密钥为 key 的 ASCII 字节）
 */
public class CryptoCipher {

	private Cipher cipher;
	private SecretKeySpec keySpec;

	public CryptoCipher(String key) throws NoSuchAlgorithmException,
			NoSuchPaddingException {
		// getBytes uses the platform default charset. AES needs 16, 24 or 32 key bytes, or init
		// throws InvalidKeyException.
		keySpec = new SecretKeySpec(key.getBytes(), "AES");
		cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
	}

	public byte[] encrypt(byte[] data) throws InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException {
		// Calling init before each operation lets one instance alternate between encrypting and
		// decrypting. Cipher keeps state, so calls must not overlap across threads.
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		return cipher.doFinal(data);
	}

	public byte[] decrypt(byte[] data) throws InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException {
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		return cipher.doFinal(data);
	}
}

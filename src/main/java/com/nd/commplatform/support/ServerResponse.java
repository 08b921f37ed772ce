/*
 * Parses a server reply into a 32-byte header and a body. Cipher type, version, result code and
 * hash offset are read from fixed header bytes, and a validity flag is set from a digest check.
 * The body is decoded lazily: getData reverses the cipher type, getText reads the result as UTF-8,
 * and getJson parses and caches it for getString and getArray. Input that is too short or out of
 * range yields an empty body and valid false.
 */
package com.nd.commplatform.support;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerResponse {

	// 32-byte header followed by the body
	private byte[] header = new byte[32];
	private byte[] body = null;
	private boolean valid;
	private JSONObject json = null;
	private byte cipherType;
	private short version;
	private int resultCode;
	private String label;
	private byte hashOffset;

	public ServerResponse(byte[] data, int length) {
		parse(data, length);
	}

	public ServerResponse(byte[] data) {
		// A null array is passed on with length 0, which parse rejects.
		this(data, data == null ? 0 : data.length);
	}

	private void parse(byte[] data, int length) {
		// length may be less than data.length, so a partly filled buffer can be passed; a length
		// of 40 uses only the first 40 bytes and gives an 8-byte body.
		if (data == null || length < 32 || length > data.length) {
			body = new byte[0];
			valid = false;
			return;
		}
		body = new byte[length - 32];
		System.arraycopy(data, 0, header, 0, 32);
		System.arraycopy(data, 32, body, 0, length - 32);
		readCipherType();
		readVersion();
		readResultCode();
		// hashOffset must be read before checkValid, since computeCheck slices the digest at that
		// offset.
		readHashOffset();
		checkValid();
	}

	private void readCipherType() {
		cipherType = header[0];
	}

	private void readVersion() {
		byte[] bytes = new byte[2];
		System.arraycopy(header, 1, bytes, 0, 2);
		version = ByteUtil.bytesToShort(bytes);
	}

	private void readResultCode() {
		byte[] bytes = new byte[4];
		System.arraycopy(header, 3, bytes, 0, 4);
		resultCode = ByteUtil.bytesToInt(bytes);
	}

	private void readHashOffset() {
		hashOffset = header[7];
	}

	// compares header bytes 8..11 with a slice of the body digest
	private void checkValid() {
		// An empty body counts as valid whatever the check bytes hold.
		if (body == null || body.length == 0) {
			valid = true;
		}
		String digest = computeCheck();
		byte[] bytes = new byte[] { header[8], header[9], header[10], header[11] };
		// The four check bytes are read as text and compared without regard to case; a null digest
		// never matches, so valid stays false.
		if (new String(bytes).equalsIgnoreCase(digest)) {
			valid = true;
		}
	}

	private String computeCheck() {
		String hash = HexUtil.toHex(DigestUtil.digest(body));
		// Rejects offsets that would run past the hex string; for a 32-character hash, 28 is the
		// largest accepted offset. Since hashOffset is a byte, header values above 127 read as
		// negative and are rejected.
		if (hash == null || hashOffset < 0 || hashOffset + 4 > hash.length()) {
			return null;
		}
		// With offset 3 this returns hex characters 3..6 of the body digest.
		return hash.substring(hashOffset, hashOffset + 4);
	}

	public String getValue(String key) {
		return getString(key);
	}

	public String getString(String key) {
		try {
			if (json == null) {
				// The first call parses and caches the JSON; if parsing fails json stays null and
				// each later call tries again.
				getJson();
			}

			// isNull is true both for an absent key and for an explicit JSON null, and both return
			// null.
			if (json != null && !json.isNull(key)) {
				return json.getString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public byte[] getData() {
		if (body == null || body.length == 0) {
			return body;
		}

		// Type 0 means the body is plain. Type 1 is decoded, type 2 is decrypted, and type 3 is
		// decrypted and then decoded. Any other value, or any exception, returns the raw body.
		if (cipherType == 0) {
			return body;
		}

		byte[] resultBytes = body;
		try {
			if (cipherType == 1) {
				return NetworkUtil.decode(body);
			}
			CryptoCipher cipher = new CryptoCipher(NetworkUtil.getCipherKey());
			if (cipherType == 2) {
				return cipher.decrypt(body);
			}
			if (cipherType == 3) {
				return NetworkUtil.decode(cipher.decrypt(body));
			}
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultBytes;
	}

	public String getText() {
		String returnString = null;
		try {
			byte[] bytes = getData();
			if (bytes != null && bytes.length != 0) {
				returnString = new String(bytes, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return returnString;
	}

	public JSONArray getArray(String name) {
		try {
			if (json == null) {
				getJson();
			}

			if (json != null && !json.isNull(name)) {
				return json.getJSONArray(name);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public JSONObject getJson() {
		if (json != null) {
			return json;
		}

		String text = getText();
		if (text == null) {
			return null;
		}

		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Returns the same value as getText: null for an empty body or failed decoding.
	 */
	public String getContent() {
		String content = getText();

		if (content == null) {
			return null;
		}

		return content;
	}

	public byte getCipherType() {
		return cipherType;
	}

	public int getVersion() {
		return version;
	}

	/**
	 * The server's result code: the header int at bytes 3..6.
	 */
	public int getResultCode() {
		return resultCode;
	}

	public int getCode() {
		return resultCode;
	}

	public String getTag() {
		return label;
	}

	public byte getHashOffset() {
		return hashOffset;
	}

	public boolean isValid() {
		return valid;
	}

}

/*
 * Assembles request packets made of a 64-byte header, optionally followed by a body built from
 * parameters, JSON or raw bytes. The body is transformed by mode in encrypt. The hex digest of the
 * transformed body supplies four characters, taken at a random offset, for the header's sub-key
 * slot. Every build method writes into the same buffer field, and build returns that array itself.
 * A later build on the same instance therefore overwrites bytes of a header handed out earlier,
 * while slots it skips keep their old bytes.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCommplatform;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPacket {

	// 64-byte header: session id (0..31), version (32..33), op type (34),
	// command id (35..36), random seed (37), sub key (38..41), app id (42..45)
	private byte[] buffer = new byte[64];
	/**
	 * mode serves twice: as the op-type byte at offset 34 and as the selector for the body
	 * transform in encrypt.
	 */
	private byte mode = 0;
	private short commandId;
	private Context context;

	public RequestPacket(byte mode, short commandId, Context context) {
		this.mode = mode;
		this.commandId = commandId;
		this.context = context;
	}

	private void writeOpType(byte type) {
		// A mode of -1 leaves byte 34 untouched, which is zero in a fresh buffer.
		if (type != -1) {
			buffer[34] = type;
		}
	}

	private void writeSubKey(String key, int offset) {
		// Requires at least offset+4 characters; with seed 5 and a 32-character key, characters
		// 5..8 are copied. A null or short key leaves bytes 38..41 unchanged.
		if (key != null && key.length() >= offset + 4) {
			byte[] term = key.substring(offset, offset + 4).getBytes();
			System.arraycopy(term, 0, buffer, 38, 4);
		}
	}

	private void writeVersion(short version) {
		byte[] verBytes = ByteUtil.shortToBytes(version);
		buffer[32] = verBytes[0];
		buffer[33] = verBytes[1];
	}

	private int writeRandomSeed() {
		// Math.random lies in [0,1), so the seed is 0..28; the largest slice, 28..31, still fits a
		// key of 32 characters.
		int rand = (int) (Math.random() * 29.0);
		buffer[37] = (byte) rand;
		return rand;
	}

	private void writeSessionId(String sessionId) {
		if (sessionId != null) {
			byte[] bytes = sessionId.getBytes();
			// Copies the whole session string starting at byte 0, into the slot the header layout
			// reserves for it.
			System.arraycopy(bytes, 0, buffer, 0, bytes.length);
		}
	}

	private void writeCommandId(short commandId) {
		byte[] cidBytes = ByteUtil.shortToBytes(commandId);
		buffer[35] = cidBytes[0];
		buffer[36] = cidBytes[1];
	}

	private byte[] toJsonBytes(HashMap<String, String> parameters) {

		// A null or empty map yields null, so buildWithParams then sends a header with no body.
		if (parameters != null && !parameters.isEmpty()) {
			try {
				JSONObject json = new JSONObject();
				Set<Entry<String, String>> set = parameters.entrySet();
				for (Entry<String, String> entry : set) {
					json.put(entry.getKey(), entry.getValue());
				}

				String jsonString = json.toString();
				if (jsonString.length() > 0) {
					return jsonString.getBytes("utf-8");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	private void writeAppId() {
		byte[] buff = ByteUtil.intToBytes(AccountState.appId);
		buffer[42] = buff[0];
		buffer[43] = buff[1];
		buffer[44] = buff[2];
		buffer[45] = buff[3];
	}

	public byte[] build() {
		return buildWithSubKey(null);
	}

	public byte[] buildWithSubKey(String key) {
		writeSessionId(NdCommplatform.getInstance().getSessionId());
		writeVersion((short) 1);
		writeOpType(mode);
		writeCommandId(commandId);
		// The seed must be written before writeSubKey, because it picks the offset of the
		// four-character slice.
		int subIndex = writeRandomSeed();
		writeSubKey(key, subIndex);
		writeAppId();
		return buffer;
	}

	public byte[] buildWithParams(HashMap<String, String> parameters) {
		byte[] bytes = toJsonBytes(parameters);
		if (bytes != null) {
			// If any step inside encrypt throws, the exception is caught there and the bytes come
			// back untransformed.
			bytes = encrypt(bytes);
		}
		byte[] header;
		if (bytes != null && bytes.length > 0) {
			// The sub key comes from the digest of the transformed body, not the plain JSON, so
			// the receiver must hash the bytes exactly as sent.
			header = buildWithSubKey(DigestUtil.digestHex(bytes));
		} else {
			header = build();
		}
		if (bytes != null) {
			// Appends the body after the header: a 64-byte header and a 100-byte body give a
			// 164-byte packet.
			byte[] temp = new byte[header.length + bytes.length];
			System.arraycopy(header, 0, temp, 0, header.length);
			System.arraycopy(bytes, 0, temp, header.length, bytes.length);
			header = temp;
		}
		return header;
	}

	public byte[] encode(HashMap<String, String> parameters) {
		return buildWithParams(parameters);
	}

	public byte[] encode(byte[] body) {
		return buildWithBody(body);
	}

	public byte[] buildWithJson(JSONObject jsonObject) {
		// A null object, or text that cannot be encoded as UTF-8, falls back to a header-only
		// packet.
		if (jsonObject == null) {
			return build();
		}

		String jsonString = jsonObject.toString();
		byte[] jsonBytes = null;
		try {
			jsonBytes = jsonString.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (jsonBytes == null) {
			return build();
		}

		return buildWithBody(jsonBytes);
	}

	public byte[] buildWithBody(byte[] body) {
		byte[] encryptData = encrypt(body);
		byte[] header = buildWithSubKey(DigestUtil.digestHex(encryptData));

		if (encryptData != null) {
			byte[] temp = new byte[header.length + encryptData.length];
			System.arraycopy(header, 0, temp, 0, header.length);
			System.arraycopy(encryptData, 0, temp, header.length,
					encryptData.length);
			header = temp;
		}

		return header;
	}

	public byte[] encrypt(byte[] bytes) {
		if (mode != 0) {
			try {
				// The cipher is created before the mode is examined. A failure there returns the
				// input unchanged even for mode 1, which never uses the cipher.
				CryptoCipher cipher = new CryptoCipher(NetworkUtil.getCipherKey());
				// Mode 1 only applies NetworkUtil.encode, mode 2 only encrypts, and mode 3 encodes
				// first and then encrypts; ServerResponse.getData reverses these in the opposite
				// order.
				if (mode == 1) {
					bytes = NetworkUtil.encode(bytes);
				} else if (mode == 2) {
					bytes = cipher.encrypt(bytes);
				} else if (mode == 3) {
					bytes = cipher.encrypt(NetworkUtil.encode(bytes));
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
		}
		return bytes;
	}
}

package com.nd.commplatform.support;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 令牌数据：当前应用与会话的序列化
 */
public final class SnapshotCodec {

	public static class Snapshot {
		public int appId;
		public String appKey;
		public String sessionId;
		public byte[] avatar;
	}

	/**
	 * The fields in order, big-endian: appId, appKey and sessionId as UTF strings ("" for null),
	 * then the avatar's length and bytes (length 0 when there is none).
	 */
	public static byte[] encode(Snapshot sn) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeInt(sn.appId);
			// Null and "" encode the same way, so a decoder cannot tell them apart.
			out.writeUTF(sn.appKey == null ? "" : sn.appKey);
			out.writeUTF(sn.sessionId == null ? "" : sn.sessionId);
			// Example: appId 7, appKey "ab", no session and no avatar give 4 + (2+2) + (2+0) + 4 =
			// 14 bytes.
			out.writeInt(sn.avatar == null ? 0 : sn.avatar.length);
			if (sn.avatar != null) {
				out.write(sn.avatar);
			}
		} catch (IOException e) {
			// writing to memory does not fail
		}
		return bytes.toByteArray();
	}
}

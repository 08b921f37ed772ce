package com.nd.commplatform.support;

/**
 * 一次请求收到的全部应答数据
 */
public class DownloadStats {

	/**
	 * Holds the whole reply body and stays null until a reply has been read.
	 */
	private byte[] data;

	public byte[] getData() {
		return data;
	}

	/**
	 * Package-private, so only classes in this package set the data.
	 */
	void setData(byte[] data) {
		this.data = data;
	}
}

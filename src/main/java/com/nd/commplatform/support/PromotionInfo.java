package com.nd.commplatform.support;

/**
 * 推广应用的安装信息（下载地址、包名、版本号、文件大小）
 */
public class PromotionInfo {

	/**
	 * Null when the reply lacks the key or holds JSON null, because PromotionInfoRequest reads it
	 * with readString.
	 */
	private String downloadUrl;

	private String packageName;

	/**
	 * 0 when the reply lacks VersionCode or holds JSON null.
	 */
	private int versionCode;

	/**
	 * A long, so sizes above 2147483647 bytes fit. A missing FileSize reads as 0.
	 */
	private long fileSize;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
}

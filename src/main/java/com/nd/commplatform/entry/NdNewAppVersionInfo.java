package com.nd.commplatform.entry;

/**
 * 新版本信息
 */
public class NdNewAppVersionInfo {

	/** 新版本号 */
	private String newVersion;

	/** 安装包大小，小于0为未知 */
	private long softSize;

	/** 增量更新信息，可为空 */
	private NdSmartUpdateInfo smartUpdateInfo;

	/** 更新类型：1强制更新，2可选更新，其他无更新 */
	private int updateType;

	/** 公告，可为空 */
	private String notify;

	/** 安装包下载地址 */
	private String downloadUrl;

	public NdNewAppVersionInfo() {

	}

	public String getNewVersion() {
		return newVersion;
	}

	/**
	 * A negative value means unknown. An unset value reads 0, which cannot be told apart from an
	 * empty package.
	 */
	public long getSoftSize() {
		return softSize;
	}

	/**
	 * May be null when the update has no incremental part.
	 */
	public NdSmartUpdateInfo getSmartUpdateInfo() {
		return smartUpdateInfo;
	}

	/**
	 * 1 is forced, 2 is optional. Anything else, including the default 0, means no update.
	 */
	public int getUpdateType() {
		return updateType;
	}

	public String getNotify() {
		return notify;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public void setSoftSize(long softSize) {
		this.softSize = softSize;
	}

	public void setSmartUpdateInfo(NdSmartUpdateInfo smartUpdateInfo) {
		this.smartUpdateInfo = smartUpdateInfo;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	public void setNotify(String notify) {
		this.notify = notify;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}

package com.nd.commplatform.support;

/**
 * 下载回调
 */
public interface DownloadCallback
{

	/**
	 * 下载成功
	 * 
	 * @param url
	 *            下载地址
	 * @param savePath
	 *            下载文件保存路径
	 */
	void onSuccess(String url, String savePath);

	/**
	 * 下载失败
	 * 
	 * @param url
	 *            下载地址
	 */
	void onFailed(String url);

	/**
	 * 下载进度
	 * 
	 * @param url
	 *            下载地址
	 * @param currentSize
	 *            当前已下载大小
	 * @param totalSize
	 *            要下载的总大小
	 */
	void onProgress(String url, long currentSize, long totalSize);
}

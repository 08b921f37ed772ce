/*
 * Downloads the APK of a promoted app, fetching its promotion details first when they are not yet
 * held. install either starts the download from the stored details or asks a lazily created
 * listener to query them. The listener stores the reply in info and starts the download, or shows
 * an error toast. Because one listener is reused, its loading flag blocks a second query while one
 * is pending.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppPromotion;

/**
 * 推广应用下载与安装
 */
public class PromotionInstaller extends NdAppPromotion {
	private InstallListener listener;
	private PromotionInfo info;// 应用推广详情

	/**
	 * Copies the promotion's fields into this installer.
	 */
	public PromotionInstaller(NdAppPromotion appPromotion) {
		setAppId(appPromotion.getAppId());
		setAppName(appPromotion.getAppName());
		setIconChecksum(appPromotion.getIconChecksum());
		setAwardName(appPromotion.getAwardName());
		setAwardCount(appPromotion.getAwardCount());
		setDesc(appPromotion.getDesc());
		setExt(appPromotion.getExt());
	}

	/**
	 * 下载Apk
	 */
	private void downloadApk(Context context) {
		// The file name joins the package name and version code; for example, package pkg with
		// version 3 is saved as pkg_3.apk.
		ApkDownloadTask task = new ApkDownloadTask(
				info.getDownloadUrl(),
				info.getPackageName() + "_" + info.getVersionCode() + ".apk",
				info.getFileSize(),
				getAppName());
		task.startDownload(context, null);
	}

	/**
	 * 安装应用
	 */
	public void install(Context context) {
		if (info != null) {
			downloadApk(context);
		} else {
			if (listener == null) {
				listener = new InstallListener();
			}
			listener.requestInfo(context);
		}
	}

	final class InstallListener extends NdCallbackListener {
		private Context context;
		private boolean loading = false;

		public InstallListener() {
		}

		public void onResult(int code, PromotionInfo result) {
			loading = false;

			// Status 0 means success; the details are kept so that later install calls download
			// without querying again.
			if (code == 0) {
				info = result;
				downloadApk(context);
			} else {
				// Shows the listener's result message if it has one, otherwise the generic
				// request-failed string.
				String errorMsg = getResult();

				if (!TextUtils.isEmpty(errorMsg)) {
					Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, ResourceIds.StringIds.request_failed,
							Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		@SuppressWarnings("unchecked")
		public void callback(int status, Object result) {
			onResult(status, (PromotionInfo) result);
		}

		public void requestInfo(Context context) {
			this.context = context;
			if (loading) {
				Toast.makeText(this.context, ResourceIds.StringIds.request_in_progress,
						Toast.LENGTH_LONG).show();
				return;
			}
			loading = true;
			ChannelManager.getInstance().queryPromotionInfo(this.context,
					PromotionInstaller.this.getAppId(), this);
		}

	};
}

package com.nd.commplatform.support;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.versionupdate.ND2VersionUpdateService;

/**
 * 版本更新：用户确认后启动后台下载服务ND2VersionUpdateService
 * <p>
 * The package goes to ndcommplatform/update/ on external storage. With smart update information
 * the service downloads the patch files instead of the whole package.
 */
public final class AppUpdater {

	/** 更新下载的通知ID；再次更新时服务据此取消上一次下载 */
	private static final int NOTIFY_ID = 0x6e6475;

	public static void startUpdate(NdNewAppVersionInfo info, Context context) {
		// Ends with "/" so file names can be appended, and UpdateFolder receives the same folder.
		String folder = Environment.getExternalStorageDirectory().getPath() + CacheDirectory.ROOT + "update/";
		Intent intent = new Intent(context, ND2VersionUpdateService.class);
		intent.putExtra("url", info.getDownloadUrl());
		// For com.example.game and version 2.1 this ends in update/com.example.game_2.1.apk, so
		// each version gets its own file.
		intent.putExtra("sdCardPath", folder + context.getPackageName() + "_" + info.getNewVersion() + ".apk");
		intent.putExtra("name", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
		intent.putExtra("size", info.getSoftSize());
		intent.putExtra("notifyId", NOTIFY_ID);
		// The patch extras are added only with smart update information. Without them the service
		// fetches the whole package.
		if (info.getSmartUpdateInfo() != null) {
			intent.putExtra("SmartUpdate", info.getSmartUpdateInfo().getJson().toString());
			intent.putExtra("UpdateFolder", folder);
			intent.putExtra("version", info.getNewVersion());
		}
		context.startService(intent);
	}
}

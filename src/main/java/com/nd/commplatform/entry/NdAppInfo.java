/*
 * Bundles an app's integer id, key string, Android Context and version check level. The fields are
 * public, so the accessors are just one of two ways to reach the same data.
 */
package com.nd.commplatform.entry;

import android.content.Context;

public class NdAppInfo {
	public int appId;
	public String appKey;
	public Context ctx;
	public int ndVersionCheckStatus;
	
	/**
	 * An unset ndVersionCheckStatus is 0, which equals this strict level. Nothing limits the
	 * setter to these two values.
	 */
	public static final int ND_VERSION_CHECK_LEVEL_STRICT = 0x00;
	public static final int ND_VERSION_CHECK_LEVEL_NORMAL = 0x01;
	
	public int getAppId() {
		return appId;
	}
	public String getAppKey() {
		return appKey;
	}
	public Context getCtx() {
		return ctx;
	}
	public int getNdVersionCheckStatus() {
		return ndVersionCheckStatus;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
	public void setNdVersionCheckStatus(int ndVersionCheckStatus) {
		this.ndVersionCheckStatus = ndVersionCheckStatus;
	}
}

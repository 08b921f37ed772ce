package com.nd.commplatform.entry;

/**
 * 性别
 */
public enum NdSex {
	// Declared in the order of the server codes: NULL "0", Male "1", Female "2".
	/** 未知 */
	NULL,
	/** 男 */
	Male,
	/** 女 */
	Female
}

package com.nd.commplatform.entry;

import java.util.List;

/**
 * 服务器端标签命令
 */
public class NdTag {

	/** 命令ID */
	private int cmdId;

	/** 命令参数 */
	private List<String> params;

	public NdTag() {

	}

	public int getCmdId() {
		return cmdId;
	}

	/**
	 * Null until filled. cmdId defaults to 0.
	 */
	public List<String> getParams() {
		return params;
	}
}

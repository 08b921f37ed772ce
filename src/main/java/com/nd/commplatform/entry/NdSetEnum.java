package com.nd.commplatform.entry;

/**
 * 设置界面入口
 */
public enum NdSetEnum {
	/** 更多 */
	MORE,
	/** 密码管理 */
	PASS_MANAGE,
	/** 充值 */
	RECHARGE,
	/** 记录 */
	RECORDS,
	/** 权限设置 */
	SET_PERMISSIONS,
	/** 个人信息 */
	SET_PERSON_INFO,
	/** 充值记录 */
	RECHARGE_RECORDS,
	/** 消费记录 */
	CONSUME_RECORDS
}

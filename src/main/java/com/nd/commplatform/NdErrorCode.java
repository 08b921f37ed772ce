/*
 * Names the integer result codes the platform returns as public static final int constants, with
 * no methods or state. Only the success code is 0. Every other constant is negative, even the one
 * named GUEST_OFFICIAL_SUCCESS (-31), so a negative value alone does not mean failure. Values are
 * grouped by magnitude per feature area, for example -100 to -114 for accounts, -4001 to -4004 for
 * payment and -25001 to -25013 for phone binding, but they are not listed in numeric order. Some
 * codes, such as -4004 and -6004, report a submitted or pending request rather than a failure, and
 * no two constants share a value.
 */
package com.nd.commplatform;

/**
 * 服务器端错误信息
 * 
 */
public class NdErrorCode {
	/** 操作成功 */
	public static final int ND_COM_PLATFORM_SUCCESS = 0;
	/** 未知错误 */
	public static final int ND_COM_PLATFORM_ERROR_UNKNOWN = -1;
	/** 网络错误 */
	public static final int ND_COM_PLATFORM_ERROR_NETWORK_FAIL = -2;
	/** 终端通讯包错误 */
	public static final int ND_COM_PLATFORM_ERROR_PACKAGE_INVALID = -3;
	/** Session错误 */
	public static final int ND_COM_PLATFORM_ERROR_SESSIONID_INVALID = -4;
	/** 参数错误 */
	public static final int ND_COM_PLATFORM_ERROR_PARAM = -5;
	/** 客户端AppId无效 */
	public static final int ND_COM_PLATFORM_ERROR_CLIENT_APP_ID_INVALID = -6;
	/** 网络错误 */
	public static final int ND_COM_PLATFORM_ERROR_NETWORK_ERROR = -7;
	/** 第三方提供的appkey错误 */
	public static final int ND_COM_PLATFORM_ERROR_APP_KEY_INVALID =-8;
	/** 没有SIM卡 */
	public static final int ND_COM_PLATFORM_ERROR_NO_SIM = -9;
	/** 服务器处理错误 */
	public static final int ND_COM_PLATFORM_ERROR_SERVER_RETURN_ERROR = -10;
	/** 未初始化/未登陆 */
	public static final int ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN = -11;
	/** 组件未初始化 */
	public static final int ND_COM_PLATFORM_ERROR_SDK_VALID = -14;
	/** 消息不存在 */
	public static final int ND_COM_PLATFORM_ERROR_MSG_NOT_EXIST = -14001;
	/** 当前游戏禁止发送游戏信 */
	public static final int ND_COM_PLATFORM_ERROR_NOT_ALLOWED_TO_SEND_MSG = -15002;
	/** 不能给自己发送游戏信 */
	public static final int ND_COM_PLATFORM_ERROR_CAN_NOT_SEND_MSG_TO_SELF = -15003;
	/** 客户端Tag标签错误 */
	public static final int ND_COM_PLATFORM_ERROR_CLIENT_TAG = -16001;
	/** 登录的帐号过多 */
	public static final int ND_COM_PLATFORM_ERROR_TOO_MUCH_ACCOUNT_LOGINED = -17002;
	/** 产品类别不合法 */
	public static final int ND_COM_PLATFORM_ERROR_INVALID_PRODUCT_CATE = -21001;
	/** 计费方式不合法 */
	public static final int ND_COM_PLATFORM_ERROR_INVALID_FEE_TYPE = -21002;
	/** 相关计费信息不存在 */
	public static final int ND_COM_PLATFORM_ERROR_INFO_UNEXISTS = -22001;
	/** 不能解除绑定 */
	public static final int ND_COM_PLATFORM_ERROR_CAN_NOT_UNBIND = -22002;
	/** 异步支付短信已发送 */
	public static final int ND_COM_PLATFORM_ERROR_PAY_ASYN_SMS_SENT = -6004;
	/** 密码错误 */
	public static final int ND_COM_PLATFORM_ERROR_PAY_PASSWORD_ERROR  = -3001;
	/** 当前用户帐号没有开通 */
	public static final int ND_COM_PLATFORM_ERROR_PAY_ACCOUNT_NOT_ACTIVED = -3002;
	/** 用户帐号未设置密码 */
	public static final int ND_COM_PLATFORM_ERROR_PAY_PASSWORD_NOT_SET = -3003;
	/** 余额不足 */
	public static final int ND_COM_PLATFORM_ERROR_BALANCE_NOT_ENOUGH = -4002;
	/** 购买订单序列号重复 */
	public static final int ND_COM_PLATFORM_ERROR_ORDER_SERIAL_DUPLICATE = -4003;
	/** 该充值卡类型不支持 */
	public static final int ND_COM_PLATFORM_ERROR_RECHARGE_CARD_TYPE_NOT_SUPPORT = -7003;
	/** 新密码不合法 */
	public static final int ND_COM_PLATFORM_ERROR_NEW_PASSWORD_INVALID = -301;
	/** 原密码无效 */
	public static final int ND_COM_PLATFORM_ERROR_OLD_PASSWORD_INVALID = -302;
	/** 原始密码错误 */
	public static final int ND_COM_PLATFORM_ERROR_OLD_PASSWORD_ERROR = -303;
	/** 模板ID不合法 */
	public static final int ND_COM_PLATFORM_ERROR_TEMPLATE_ID_INVALID = -18001;
	/** 模板参数列表错误 */
	public static final int ND_COM_PLATFORM_ERROR_TEMPLATE_PARAMLIST_ERROR = -18002;
	/** 用户取消支付 */
	public static final int ND_COM_PLATFORM_ERROR_PAY_CANCEL = -18004;
	/** 支付失败 */
	public static final int ND_COM_PLATFORM_ERROR_PAY_FAILURE = -18003;
	/** 没有找到排行榜 */
	public static final int ND_COM_PLATFORM_ERROR_LEADER_BOARD_NO_EXIST = -19001;
	/** 找不到该用户对应的排名 */
	public static final int ND_COM_PLATFORM_ERROR_USER_LEADER_BOARD_NO_EXIST = -19002;
	/** 没有找到用户正在玩的朋友 */
	public static final int ND_COM_PLATFORM_ERROR_NO_PLAYING_FRIEND = -19003;
	/** 成就不存在 */
	public static final int ND_COM_PLATFORM_ERROR_ACHIEVEMENT_NO_EXIST = -19004;
	/** 用户没有绑定第三方账号 */
	public static final int ND_COM_PLATFORM_ERROR_USER_NO_BIND_3RD_ACCOUNT = -19030;
	/** 分享内容重复 */
	public static final int ND_COM_PLATFORM_ERROR_CONTENT_SHARE_REPEATED = -19031;
	/** 订单不存在 */
	public static final int ND_COM_PLATFORM_ERROR_UNEXIST_ORDER = -19032;
	/** 为朋友购买，但接收人的id不是当前用户的朋友 */
	public static final int ND_COM_PLATFORM_ERROR_PAY_FOR_ANOTHER_NOT_CURRENT_USER = -19033;
	/**
	 * Has no description of its own; its value -19034 follows the pay-for-a-friend code -19033
	 * within the -190xx range shared with the leaderboard and third-party account codes.
	 */
	public static final int ND_COM_PLATFORM_ERROR_NOT_FRIEND = -19034;
	/** 第三方账号没有好友 */
	public static final int ND_COM_PLATFORM_ERROR_3RD_ACCOUNT_NO_FRIEND = -19040;
	/** 不能重复绑定第三方账号 */
	public static final int ND_COM_PLATFORM_ERROR_ALREADY_BIND_3RD_ACCOUNT = -19041;
	/** 当前第三方账号已经绑定了其他91帐号 */
	public static final int ND_COM_PLATFORM_ERROR_3RD_ACCOUNT_HAS_BIND_91ACCOUNT = -19042;
	/** 当前账号已绑定其他第三方账号 */
	public static final int ND_COM_PLATFORM_ERROR_ALREADY_BIND_91ACCOUNT = -19043;
	/** 第三方数据缺失 */
	public static final int ND_COM_PLATFORM_ERROR_3RD_ACCOUNT_LOGIN_INFO_LOSED = -19044;
	/** 账号无法验证密码 */
	public static final int ND_COM_PLATFORM_ERROR_CANNOT_VERIFY_3RD_ACCOUNT_PASSWORD = -19045;
	/** 第三方账号与区内其他账号存在绑定关系 */
	public static final int ND_COM_PLATFORM_ERROR_3RD_ACCOUNT_BIND_91ACCOUNT_EXECEPTION = -19046;
	/** 充值手机号不合法 */
	public static final int ND_COM_PLATFORM_ERROR_SMS_RECHARGE_ACCOUNT_INVALID = -6002;
	/** 没有设置手机号 */
	public static final int ND_COM_PLATFORM_ERROR_NO_PHONE_NUM = -6003;
	/** 充值金额不合法 */
	public static final int ND_COM_PLATFORM_ERROR_RECHARGE_MONEY_INVALID = -6001;
	/** 当前用户帐号存在，不允许再注册 */
	public static final int ND_COM_PLATFORM_ERROR_ACCOUNT_HAS_EXIST = -107;
	/** 当前用户帐号密码错误 */
	public static final int ND_COM_PLATFORM_ERROR_ACCOUNT_PASSWORD_ERROR = -104;
	/** 当前用户帐号不存在 */
	public static final int ND_COM_PLATFORM_ERROR_ACCOUNT_NOT_EXIST = -103;
	/** 当前用户登录信息出错 */
	public static final int ND_COM_PLATFORM_ERROR_LOGIN_FAIL = -102;
	/** 密码不合法 */
	public static final int ND_COM_PLATFORM_ERROR_PASSWORD_INVALID = -101;
	/** 账号不合法 */
	public static final int ND_COM_PLATFORM_ERROR_ACCOUNT_INVALID = -100;
	/** 参数非法 */
	public static final int ND_COM_PLATFORM_ERROR_PARAMETER_INVALID = -109;
	/** Token参数非法 */
	public static final int ND_COM_PLATFORM_ERROR_PARAMETER_TOKEN_INVALID = -114;
	/** 第三方帐号参数非法 */
	public static final int ND_COM_PLATFORM_ERROR_PARAMETER_INVALID_ACCOUNT = -113;
	/** 帐号验证失败 */
	public static final int ND_COM_PLATFORM_ERROR_VERIFY_ACCOUNT_FAIL = -108;
	/** 忽略上传 */
	public static final int ND_COM_PLATFORM_ERROR_IGNORE_UPLOAD = -110;
	/** 注册失败 */
	public static final int ND_COM_PLATFORM_ERROR_REGIST_FAIL = -106;
	/** 注册的帐号过多 */
	public static final int ND_COM_PLATFORM_ERROR_TOO_MUCH_ACCOUNT_REGISTED = -105;
	/** 用户重新启动 */
	public static final int ND_COM_PLATFORM_ERROR_USER_RESTART = -51;
	/** 用户切换帐号 */
	public static final int ND_COM_PLATFORM_ERROR_USER_SWITCH_ACCOUNT = -50;
	/** 已经是好友 */
	public static final int ND_COM_PLATFORM_ERROR_ALREADY_BE_YOUR_FRIEND = -11002;
	/** Page和PageSize有误 */
	public static final int ND_COM_PLATFORM_ERROR_PAGE_REQUIRED_NOT_VALID = -5001;
	/** 没有权限 */
	public static final int ND_COM_PLATFORM_ERROR_UNPERMISSTION = -15;
	/** 用户验证失败 */
	public static final int ND_COM_PLATFORM_ERROR_UNCHECK = -13;
	/** 活动类型不合法 */
	public static final int ND_COM_PLATFORM_ERROR_ACTIVITY_TYPE_INVALID = -13002;
	/** AppId不合法 */
	public static final int ND_COM_PLATFORM_ERROR_APP_ID_INVALID = -13001;
	/** 取消 */
	public static final int ND_COM_PLATFORM_ERROR_CANCEL = -12;
	/** 发送信息过长，超过限制 */
	public static final int ND_COM_PLATFORM_ERROR_CONTENT_LENGTH_INVALID = -15001;
	/** 用户不存在 */
	public static final int ND_COM_PLATFORM_ERROR_USER_NOT_EXIST =-10011;
	/** 好友不存在 */
	public static final int ND_COM_PLATFORM_ERROR_FRIEND_NOT_EXIST = -10012;
	/** 留言字符超过限制 */
	public static final int ND_COM_PLATFORM_ERROR_NOTE_LENGTH_INVALID = -11003;
	/** 对方好友数量已经达到上限 */
	public static final int ND_COM_PLATFORM_ERROR_ARRIVE_MAX_FRIEND_NUM = -11004;
	/** 已经设置了手机号 */
	public static final int ND_COM_PLATFORM_ERROR_HAS_SET_PHONE_NUM = -401;
	/** 手机已经被其他帐号邦定 */
	public static final int ND_COM_PLATFORM_ERROR_PHONE_HAS_REGISTED = -402;
	/** 短信重复发送 */
	public static final int ND_COM_PLATFORM_ERROR_PHONE_SEND_REPEATED = -403;
	/** 手机验证码失效，或验证码输入错误 */
	public static final int ND_COM_PLATFORM_ERROR_PHONE_VERIFY_CODE_INVALID = -404;
	/** 当前用户权限不足，请登录自己的帐号 */
	public static final int ND_COM_PLATFORM_ERROR_PERMISSION_NOT_ENOUGH = -701;
	/** 用户昵称不合法 */
	public static final int ND_COM_PLATFORM_ERROR_NICKNAME_INVALID = -201;
	/** 真实姓名不合法 */
	public static final int ND_COM_PLATFORM_ERROR_TRUE_NAME_INVALID = -501;
	/** 支付密码未验证 */
	public static final int ND_COM_PLATFORM_ERROR_PAY_PASSWORD_NOT_VERIFY = -4001;
	/** 支付请求已提交，稍后可查询支付结果 */
	public static final int ND_COM_PLATFORM_ERROR_PAY_REQUEST_SUBMITTED = -4004;
	/** 图标没有更改 */
	public static final int ND_COM_PLATFORM_ERROR_ICON_NOT_CHANGED = -2002;
	/** App不存在 */
	public static final int ND_COM_PLATFORM_ERROR_APP_NOT_EXIST = -2001;
	/** 图片数据不合法 */
	public static final int ND_COM_PLATFORM_ERROR_IMAGE_DATA_INVALID = -802;
	/** 图标不存在 */
	public static final int ND_COM_PLATFORM_ERROR_ICON_NO_EXIST = -2004;
	/** 没有自定义应用图标 */
	public static final int ND_COM_PLATFORM_ERROR_NO_CUSTOM_APP_ICON = -2003;
	/** 头像数据过大 */
	public static final int ND_COM_PLATFORM_ERROR_IMAGE_SIZE_TOO_LARGE = -801;
	/** 没有自定义头像 */
	public static final int ND_COM_PLATFORM_ERROR_NO_CUSTOM_PHOTO = -1002;
	/** 没有更改头像 */
	public static final int ND_COM_PLATFORM_ERROR_PHOTO_NOT_CHANGED = -1001;
	/** 表情信息太长，超过限制 */
	public static final int ND_COM_PLATFORM_ERROR_EMOTION_LENGTH_TOO_LONG = -601;
	/** 表情信息含有非法信息*/
	public static final int ND_COM_PLATFORM_ERROR_EMOTION_CONTENT_INVALID = -602;
	/** 充值卡密码错误 */
	public static final int ND_COM_PLATFORM_ERROR_RECHARGE_CARD_PASSWORD_ERROR = -7002;
	/** 充值卡卡号错误 */
	public static final int ND_COM_PLATFORM_ERROR_RECHARGE_CARD_NUMBER_ERROR = -7001;
	/** 命令标签不合法 */
	public static final int ND_COM_PLATFORM_ERROR_INVALID_COMMAND_TAG = -16002;
	/** 内容标签不合法 */
	public static final int ND_COM_PLATFORM_ERROR_INVALID_CONTENT_TAG = -16003;
	/** 自定义扩展标签参数不足 */
	public static final int ND_COM_PLATFORM_ERROR_CUSTOM_TAG_ARG_NOT_ENOUGH = -16004;
	/** 自定义扩展标签参数不合法 */
	public static final int ND_COM_PLATFORM_ERROR_CUSTOM_TAG_ARG_NOT_INVALID = -16005;
	/** 反馈ID不合法 */
	public static final int ND_COM_PLATFORM_ERROR_FEEDBACK_ID_INVALID = -17001;
	/** 要兑换的商品不存在 */
	public static final int ND_COM_PLATFORM_ERROR_GOODS_ID_INVALID = -23004;
	/** 商品重复发送 */
	public static final int ND_COM_PLATFORM_ERROR_RESEND = -23001;
	/** 兑换超时 */
	public static final int ND_COM_PLATFORM_ERROR_TIME_OUT = -23002;
	/** 无效的商品 */
	public static final int ND_COM_PLATFORM_ERROR_USE_INVIALD = -23003;
	/** 帐号不匹配 */
	public static final int ND_COM_PLATFORM_ERROR_NOT_MATCH_ACCOUNT = -22003;
	/** 查询余额失败 */
	public static final int ND_COM_PLATFORM_ERROR_QUERY_BALANCE_FAIL = -24001;
	/** 请求订单号失败 */
	public static final int ND_COM_PLATFORM_ERROR_REQUEST_SERIAL_FAIL = -24002;
	/** 退出充值 */
	public static final int ND_COM_PLATFORM_ERROR_EXIT_FROM_RECHARGE = -24003;
	/** 重复绑定 */
	public static final int ND_COM_REBIND = -25002;
	/** 已经绑定 */
	public static final int ND_COM_HAS_BIND = -25003;
	/** 注册的手机号码与网关传回的手机号码不一致 */
	public static final int ND_COM_PHONENO_INCONSISTENT = -25005;
	/** 未绑定手机 */
	public static final int ND_COM_UNBIND_PHONE = -25004;
	/** 短信验证码错误 */
	public static final int ND_COM_SMSCODE_ERROR = -25006;
	/** 短信验证码已过期 */
	public static final int ND_COM_SMSCODE_EXPIRED = -25007;
	/** 用户还没验证手机号码 */
	public static final int ND_COM_NOT_VERIFIED = -25008;
	/** 用户没有满足条件 */
	public static final int ND_COM_UN_CONDITION = -25009;
	/** 用户已领取过红包	 */
	public static final int ND_COM_LOTTREYED = -25010;
	/** 发送次数过多 */
	public static final int ND_COM_SEND_TOO_MORE= -25011;
	/** 用户不是VIP或还没取到VIP信息 */
	public static final int ND_COM_VIP_CANT_FIND = -25012;
	/** 你的手机号还没绑定，不能修改	 */
	public static final int ND_COM_INCONSISTENT_BRFORE = -25013;
	
	/** 用户没登录时手机号码不合法 */
	public static final int ND_COM_PHONENO_INVALID = -25001;
	/** 用户在开启会话后未确认或不需要确认的手机号码与网关传回的手机号码不一致	 */
	public static final int ND_COM_INCONSISTENT_UNNEET_OFFICIAL = -26002;
	/** 用户常用登录方式与本次登录类型不一致	 */
	public static final int ND_COM_INCONSISTENT_CONTLOGINBYGUEST = -26001;
	/** 确认手机号码在开启会话后不合法*/
	public static final int ND_COM_INCONSISTENT_UIN_UNVALID = -26003;
	
	/** 确认成功	 */
	public static final int ND_COM_GUEST_OFFICIAL_SUCCESS = -31;
	
	/** 推广鉴权检查失败 */
	public static final int ND_COM_APP_PROMOTION_CHECK_OAUTH_FAIL = -28001;
	/** 推广第三方绑定检查失败 */
	public static final int ND_COM_APP_PROMOTION_CHECK_THIRD_BIND_FAIL = -28002;
	/** 开启推广过于频繁 */
	public static final int ND_COM_APP_PROMOTION_START_PROMOTION_FREQUENCY = -27001;
	/** 不允许开启推广 */
	public static final int ND_COM_APP_PROMOTION_NO_START_PROMOTION = -27002;
}

package com.nd.commplatform.support.core;

import com.nd.commplatform.NdErrorCode;

/**
 * 将服务器返回码转换为NdErrorCode
 * <p>
 * Only the server codes whose meaning matches an NdErrorCode are mapped; 0 and every other code
 * (including the locally set negative ones, already NdErrorCode values) pass through unchanged.
 */
public final class ResultCodeConverter {

	private ResultCodeConverter() {
	}

	/**
	 * The server codes 1, 2, 103, 104, 109, 3001, 4004 and 19032 are mapped. Every other code, 0
	 * included, is returned unchanged.
	 */
	public static int convert(int code) {
		switch (code) {
		case 1:
			return NdErrorCode.ND_COM_PLATFORM_ERROR_PACKAGE_INVALID;
		case 2:
			return NdErrorCode.ND_COM_PLATFORM_ERROR_SESSIONID_INVALID;
		case 103:
			return NdErrorCode.ND_COM_PLATFORM_ERROR_ACCOUNT_NOT_EXIST;
		case 104:
			return NdErrorCode.ND_COM_PLATFORM_ERROR_ACCOUNT_PASSWORD_ERROR;
		case 109:
			return NdErrorCode.ND_COM_PLATFORM_ERROR_PARAMETER_INVALID;
		case 3001:
			return NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_PASSWORD_ERROR;
		case 4004:
			return NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_REQUEST_SUBMITTED;
		case 19032:
			return NdErrorCode.ND_COM_PLATFORM_ERROR_UNEXIST_ORDER;
		default:
			return code;
		}
	}
}

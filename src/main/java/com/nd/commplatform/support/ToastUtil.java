package com.nd.commplatform.support;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;

/**
 * 提示信息（Toast）
 */
public class ToastUtil {

	private static final String WELCOME = "欢迎您，";

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		show(context, resId);
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void showMessage(Context context, String text) {
		show(context, text);
	}

	public static void showMessageById(Context context, int resId) {
		show(context, resId);
	}

	/**
	 * 登录成功后的欢迎提示
	 */
	public static void showWelcome(Context context) {
		// The nickname is used when it is not empty, otherwise the account name. If both are null,
		// only the greeting is shown.
		String name = !TextUtils.isEmpty(AccountState.nickName) ? AccountState.nickName
				: AccountState.accountName;
		show(context, WELCOME + (name == null ? "" : name));
	}

	/**
	 * The welcome after an automatic login, which shows no platform screen.
	 */
	public static void showAutoLoginWelcome(Context context) {
		showWelcome(context);
	}

	/**
	 * A server message is shown when present, otherwise the string resId.
	 */
	public static void showError(NdCallbackListener<?> listener, Context context, int resId) {
		// A null listener, or a null or empty server message, falls back to the string resId.
		String message = listener == null ? null : listener.getResult();
		if (!TextUtils.isEmpty(message)) {
			show(context, message);
		} else {
			show(context, resId);
		}
	}

	public static void showErrorToast(NdCallbackListener<?> listener, Context context, int code) {
		showError(listener, context, ResourceIds.StringIds.request_failed);
	}
}

/*
 * Keeps process-wide callback slots in static fields, with static methods that fill and fire them.
 * Each setter stores one listener and replaces any earlier one, and each notifier calls the stored
 * listener only if one is set. The login and pay listeners are one-shot: they are set to null
 * right after they fire, so they must be registered again before every login or payment. The
 * user-info, session and switch-account listeners stay until replaced. A login result is also
 * broadcast to the given Context whether or not a listener is set.
 */
package com.nd.commplatform;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.nd.commplatform.support.core.ResultCodeConverter;

/**
 * 各类回调接口
 *
 */
public class NdMiscCallbackListener
{
	/**
	 * Wraps a Handler in a Messenger so that any message sent to that Messenger runs
	 * exitPromotionNotify, whatever the message contains. The Handler binds to the creating
	 * thread's Looper, so an instance must be created on a thread that has one, and the callback
	 * runs on that thread.
	 */
	public static abstract class ExitPromotionNotify {
		Messenger messenger = new Messenger(new Handler() {
			@Override
			public void handleMessage(Message message) {
				super.handleMessage(message);
				exitPromotionNotify();
			}
		});

		public abstract void exitPromotionNotify();
	}

	public static interface OnPlatformBackground {
		public void onPlatformBackground();
	}
	/**
	 * 支付完成接口
	 *
	 */
	public interface OnPayProcessListener
	{
		/**
		 * 支付完成后回调方法
		 * @param resultCode 支付结果码
		 */
		public void finishPayProcess(int resultCode);
	}
	/**
	 * 登录完成接口
	 *
	 */
	public interface OnLoginProcessListener
	{
		/**
		 * 登录完成后回调方法
		 */
		public void finishLoginProcess(int resultCode);
	}

	public static interface OnUserInfoChangeListener
	{
		/**
		 * Bit flags for onUserInfoChanged: USER_ICON is 1, USER_INFO is 2 and USER_ALL is 1 | 2 =
		 * 3. A receiver should test single bits; for example, (USER_ALL & USER_ICON) != 0 is true.
		 */
		public static final int USER_ICON = 1 << 0; //Icon
		public static final int USER_INFO = 1 << 1; //用户信息
		public static final int USER_ALL = USER_ICON  |  USER_INFO; //全部
		/**
		 * 用户属性发生变化
		 * @param flag
		 * {@link #USER_ICON} or {@link #USER_INFO} or {@link #USER_ALL}
		 */
		public void onUserInfoChanged(int flag);
	};

	/**
	 * This field is public, so other code can also write it directly; finishLoginProcess sets it
	 * to null after calling it.
	 */
	public static OnLoginProcessListener mOnLoginProcessListener = null;
	private static OnPayProcessListener mOnPayProcessListener = null;
	private static OnUserInfoChangeListener sOnUserInfoChangeListener = null;

	public static OnSessionInvalidListener mOnSessionInvalidListener = null;


	public static void onUserInfoChange(int flag) {
		if (sOnUserInfoChangeListener != null) {
			sOnUserInfoChangeListener.onUserInfoChanged(flag);
		}
	}

	public static void setOnUserInfoChangeListener(OnUserInfoChangeListener onUserInfoChangeListener) {
		sOnUserInfoChangeListener = onUserInfoChangeListener;
	}

	private static synchronized void sendLoginBroadcast(Context context, int resultCode)
    {
		if (context != null)
        {
            Intent intent = new Intent();
            intent.setAction("com.nd.login.result.action");
            intent.putExtra("LOGIN_STATUS", resultCode);
            context.sendBroadcast(intent);
        }
    }

	/**
	 * Runs ResultCodeConverter.convert on the raw code twice, once for the broadcast and once for
	 * the listener, and sends the broadcast first. Clearing the slot after the call also drops any
	 * listener set from inside the callback, so a new listener must be registered after the
	 * callback returns.
	 */
	public static synchronized void finishLoginProcess(Context context, int resultCode)
	{
		sendLoginBroadcast(context, ResultCodeConverter.convert(resultCode));

		if (mOnLoginProcessListener != null)
		{
			mOnLoginProcessListener.finishLoginProcess(ResultCodeConverter.convert(resultCode));
			mOnLoginProcessListener = null;
		}
	}

	public static void onSessionInvalid() {
		if (mOnSessionInvalidListener != null) {
			mOnSessionInvalidListener.onSessionInvalid();
		}
	}

	private static OnSwitchAccountListener sSwitchAccountListener;
	public static void onSwitchAccount(int code) {
		if (sSwitchAccountListener != null) {
			sSwitchAccountListener.onSwitchAccount(code);
		}
	}

	/**
	 * 设置登录完成回调接口
	 * @param onLoginProcessListener 实现登录完成回调的接口实例
	 */
	public static void setOnLoginProcessListener(OnLoginProcessListener onLoginProcessListener)
	{
		mOnLoginProcessListener = onLoginProcessListener;
	}

	/**
	 * 设置支付完成回调接口
	 * @param onPayProcessListener 实现支付完成回调的接口实例
	 */
	public static void setOnPayProcessListener(OnPayProcessListener onPayProcessListener)
	{
		mOnPayProcessListener = onPayProcessListener;
	}

	/**
	 * 支付完成时通知已设置的回调接口
	 * @param resultCode 支付结果码
	 */
	public static void finishPayProcess(int resultCode)
	{
		// Unlike the login path, the code reaches the listener unconverted and no broadcast is
		// sent. The slot is cleared after the call, which also drops any listener set inside the
		// callback.
		if (mOnPayProcessListener != null)
		{
			mOnPayProcessListener.finishPayProcess(resultCode);
			mOnPayProcessListener = null;
		}
	}

	/**
	 * SESSION失效时回调的接口
	 */
	public static interface OnSessionInvalidListener{
		public void onSessionInvalid();
	}

	/**
	 * 设置SESSION失效回调接口
	 * @param onSessionInvalidListener 实现SESSION失效回调的接口实例
	 */
	public static void setOnSessionInvalidListener(OnSessionInvalidListener onSessionInvalidListener)
	{
		mOnSessionInvalidListener = onSessionInvalidListener;
	}

	// 切换账号回调
	public static void setOnSwitchAccountListener(OnSwitchAccountListener listener) {
		sSwitchAccountListener = listener;
	}
	
	/**切换账号监听*/
	public static interface OnSwitchAccountListener {
		/**切换账号*/
		public void onSwitchAccount(int state);
	}
}

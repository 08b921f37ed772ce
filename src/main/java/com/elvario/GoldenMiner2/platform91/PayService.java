/*
 * Bridges native game calls to the Android activity: most methods build a Message whose arg1 picks
 * the action and arg2 carries an id or flag, then send it through the handler returned by the
 * activity's getHandle(). Pay and role calls also record Umeng events chosen by id. Shared state
 * lives in static fields, such as the queue of temporary pay ids and the flags set by the platform
 * background callback. The native methods declare the entry points back into native code.
 */
package com.elvario.GoldenMiner2.platform91;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdBuyInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.Queue;

@SuppressLint("ParserError")
public class PayService {

	/**
	 * Set true by platformBackgroundListener when the platform goes to the background; nothing in
	 * this class resets it.
	 */
	public static Boolean isPayBack = false;
	/**
	 * Must be set to a HelloCpp before any other method runs: each handoff casts it, so null
	 * throws NullPointerException and another Activity type throws ClassCastException.
	 */
	public static Activity activity;
	public static String feeCode;
	public static String feeName;
	public static String okInfo;
	public static String tip;
	// ndPlatform---------------------------------------------------------------
	public String imei;
	public static int providesId = 1;
	public static Boolean isRepeat = true;
	/**
	 * Temporary pay ids in arrival order; checkTempPayId appends each one.
	 */
	public static Queue<String> ndCheckTempPayIds = new LinkedList<String>();
	public static Boolean isCheckTempPayId = false;
	public static NdBuyInfo buyInfo = null;

	// 平台退后台、进入后台回调-----------------------------------------------------------------------
	public static NdMiscCallbackListener.OnPlatformBackground platformBackgroundListener = new NdMiscCallbackListener.OnPlatformBackground() {
		@Override
		public void onPlatformBackground() {
			isPayBack = true;
			Log.i("GoldenMiner2", "GoldenMiner2 OnPlatformBackground");
		}
	};

	public static void setTips() {
	}

	/**
	 * jni 获取是否直接游戏
	 */
	public static boolean isPayById(int id) {
		return true;
	}

	public static void setCheckTrue() {
		((HelloCpp)activity).setCheckTrue();
	}

	// 获取是否支持音乐.
	public static boolean isMusicEnabled() {
		return true;
	}

	public static void getBBS() {
	}
	/**
	 * 平台退后台、进入后台进服------------------------------------------------------------------------------
	 */
	public static void resumeFromBackGround() {
		// Does nothing while isResume is false, its starting value; otherwise sends code 3.
		if (!isResume)
			return;
		Message message = new Message();
		message.arg1 = 3;
		((HelloCpp) activity).getHandle().sendMessage(message);
	}

	public static Boolean isResume = false;

	public static OnInitCompleteListener mOnInitCompleteListener = null;

	/**
	 * 通知界面设置文字
	 */
	public static void setWords(int id) {
		Message message = new Message();
		message.arg1 = 7;
		message.arg2 = id;
		((HelloCpp) activity).getHandle().sendMessage(message);
	}

	/*
	 * 退出游戏
	 */
	public static void exitGame() {
		Message message = new Message();
		message.arg1 = 4;
		((HelloCpp) activity).getHandle().sendMessage(message);
	}

	/*
	 * 更多游戏
	 */
	public static void getMoreGames() {
		Log.i("GoldenMiner2", "GoldenMiner2 PayService getMoreGames 1");
		Message message = new Message();
		message.arg1 = 1;
		((HelloCpp) activity).getHandle().sendMessage(message);
		Log.i("GoldenMiner2", "GoldenMiner2 PayService getMoreGames 2");
	}

	/**
	 * 充值
	 */
	public static void pay(int id, boolean isRepeat) {
		// Sends code 2 with the pay id first, so the handoff happens whatever the analytics switch
		// below does.
		Message message = new Message();
		message.arg1 = 2;
		message.arg2 = id;
		Log.i("GoldenMiner2", "GoldenMiner2 pay arg2 = " + message.arg2);
		((HelloCpp) activity).getHandle().sendMessage(message);
		// Picks one event per id: pay(7, ...) records "012"; ids 15 through 30 all share "029";
		// unlisted ids such as 3 or 14 record nothing.
		switch (id) {
		case 1:
			MobclickAgent.onEvent(activity, "011");
			break;
		case 7:
			MobclickAgent.onEvent(activity, "012");
			break;
		case 2:
			MobclickAgent.onEvent(activity, "013");
			break;
		case 10:
			MobclickAgent.onEvent(activity, "014");
			break;
		case 8:
			MobclickAgent.onEvent(activity, "015");
			break;
		case 9:
			MobclickAgent.onEvent(activity, "016");
			break;
		case 11:
			MobclickAgent.onEvent(activity, "017");
			break;
		case 12:
			MobclickAgent.onEvent(activity, "018");
			break;
		case 13:
			MobclickAgent.onEvent(activity, "019");
			break;
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
			MobclickAgent.onEvent(activity, "029");
			break;
		default:
			break;
		}
	}

	/**
	 * 显示悬浮条
	 */
	public static void openBar() {
		// Shares code 6 with hideBar; arg2 of 1 shows the bar and 0 hides it.
		Message message = new Message();
		message.arg1 = 6;
		message.arg2 = 1;
		Log.i("GoldenMiner2", "GoldenMiner2 openBar arg2 = " + message.arg2);
		((HelloCpp) activity).getHandle().sendMessage(message);
	}

	/**
	 * 隐藏悬浮条
	 */
	public static void hideBar() {
		Message message = new Message();
		message.arg1 = 6;
		message.arg2 = 0;
		Log.i("GoldenMiner2", "GoldenMiner2 hideBar arg2 = " + message.arg2);
		((HelloCpp) activity).getHandle().sendMessage(message);
	}

	/**
	 * 统计玩家选择的角色
	 */
	public static void openGameSelectedRoleId(int selectedRoleId) {
		// Example: role 3 records "008"; ids outside -1 to 5 fall to default and record nothing.
		switch (selectedRoleId) {
		case -1:
			MobclickAgent.onEvent(activity, "004");
			break;
		case 0:
			MobclickAgent.onEvent(activity, "005");
			break;
		case 5:
			MobclickAgent.onEvent(activity, "006");
			break;
		case 4:
			MobclickAgent.onEvent(activity, "007");
			break;
		case 3:
			MobclickAgent.onEvent(activity, "008");
			break;
		case 2:
			MobclickAgent.onEvent(activity, "009");
			break;
		case 1:
			MobclickAgent.onEvent(activity, "010");
			break;
		default:
			break;
		}
	}

	/**
	 * 支付中
	 */
	public static void checkTempPayId(String _tempPayId) {
		// Appends the id to ndCheckTempPayIds, then sends code 5 only if the offer succeeded; a
		// failed offer is only logged and sends nothing.
		Boolean success = ndCheckTempPayIds.offer(_tempPayId);
		if (success) {
			Log.i("GoldenMiner2",
					"GoldenMiner2 PayService checkTempPayId   quence off success   tempPayId = "
							+ _tempPayId);
			Message message = new Message();
			message.arg1 = 5;
			((HelloCpp) activity).getHandle().sendMessage(message);
		} else {
			Log.i("GoldenMiner2",
					"GoldenMiner2 PayService checkTempPayId   quence off false");
		}
	}

	/**
	 * Native methods: their bodies must be registered through JNI from a loaded native library, or
	 * a call throws UnsatisfiedLinkError.
	 */
	public native static void getPayAward(int payId);
	public native static void sendSuccess();
	
	public native static void sendFail();
	
	public native static void sendOnCancelExit();
	
	public native static void sendOnConfirmExit();
	
	public native static void canStartGame();
	
	public native static void setIMEI(char[] imei);
	
	public native static void finshResumeFromBackGroud();
	
	public native static void addcheckTempPayId(String tempPayId,int payId);
	
	public native static void resumeSound();
	
	public native static void checkTempPayIdResult(String tempPayId,int result);
	
	public static void gameOverFailed() {
		// Records a fixed event; like the other analytics calls it uses activity as the context.
		MobclickAgent.onEvent(activity, "003");
	}

}

package com.nd.commplatform;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.MessageManager;
import com.nd.commplatform.entry.NdBuyInfo;

import java.util.List;

/**
 *是否判断在一段时间内仍没有发货，如果没有，则自动在一段时间内触发发货回调（delay * 2直到满容延时时间的循环递增）
 *
 */
public abstract class NdOmissiveOrderCallbackListener
{
	/**
	 * Stays -1 until startOmissiveDeal. If goOnOmissiveDeal runs first, -1 doubles to -2, which
	 * fails the >= 0 check and ends the flow.
	 */
	private long delay = -1;
	private Context context;
	private boolean isOmissiveInDeal;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (!isOmissiveInDeal) {
					isOmissiveInDeal = true;
					// The in-progress flag is set before the omissive-order query and cleared only if the
					// query returns false. Otherwise it stays set until endOmissiveDeal, the
					// backoff limit, or destroy.
					if (!MessageManager.getInstance().processOmissiveOrders(context)) {
						isOmissiveInDeal = false;
					}
				}
			}
			super.handleMessage(msg);
		}
		
	};

	public NdOmissiveOrderCallbackListener(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * 发货接口
	 * @param buyInfos 支付的详细信息回传
	 */
	public abstract void deliveryGoods(Context context, final List<NdBuyInfo> buyInfos);

	/**
	 * 销毁
	 */
	public void destroy() {
		isOmissiveInDeal = false;
		context = null;
		if (handler != null) {
			if (handler.hasMessages(0)) {
				handler.removeMessages(0);
			}
			handler = null;
		}
		Logger.logDebug("omissiveOrderCallback destroy: destroyed");
	}
	/**
	 * 完成处理遗漏订单时调用该方法，以结束处理遗漏订单的流程。
	 */
	public void endOmissiveDeal() {
		Logger.logDebug("omissiveOrderCallback end: manual end");
		isOmissiveInDeal = false;
	}

	/**
	 * 获取上下文
	 * @return 上下文
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * 再次回调
	 */
	public void goOnOmissiveDeal() {
		// Backoff: 30 s, then 60, 120, and 240 s. The next step, 480000 ms, exceeds the 240000 ms
		// cap, so the flow ends; after destroy the handler is null and it ends too.
		delay *= 2;
		if (handler != null && delay <= 4 * 60 * 1000 && delay >= 0) {
			Logger.logDebug("omissiveOrderCallback go on delay: " + delay);
			handler.sendEmptyMessageDelayed(0, delay);
		} else {
			Logger.logDebug("omissiveOrderCallback out of delay: " + delay);
			isOmissiveInDeal = false;
		}
	}

	/**
	 * 开始执行回调
	 */
	public void startOmissiveDeal() {
		// Does nothing while a message is pending or a deal is in progress. After destroy the
		// handler is null, so this also does nothing.
		if (handler != null && !handler.hasMessages(0)) {
			if (isOmissiveInDeal) {
				Logger.logDebug("omissiveOrderCallback end: reset in running");
			} else {
				delay = 30 * 1000;
				handler.sendEmptyMessageDelayed(0, delay);
				Logger.logDebug("omissiveOrderCallback start: delay " + delay);
			}
		} else {
			Logger.logDebug("omissiveOrderCallback start: is already run");
		}
	}

	/**
	 * 停止回调遗漏发货
	 */
	public void stopOmissveHandle() {
		if (handler != null && handler.hasMessages(0)) {
			handler.removeMessages(0);
			Logger.logDebug("omissiveOrderCallback stop: stopped");
		}
	}
}

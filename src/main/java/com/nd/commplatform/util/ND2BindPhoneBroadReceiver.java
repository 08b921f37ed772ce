/*
 * Waits for an incoming SMS whose full text equals an expected string and, when one arrives,
 * starts a binding request with the sender's number. The constructor arms a 30-second timeout on a
 * main-looper handler. A matching message removes that pending timeout, unregisters the receiver
 * and calls bindPhone, which picks one of two requests by login state. If the timeout fires first,
 * the receiver unregisters itself and reports -2, -1 through the callback unless the callback is
 * destroyed. Registering the receiver is left to the caller; this class only unregisters it.
 */
package com.nd.commplatform.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.gsm.SmsMessage;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.PhoneNumRequest;
import com.nd.commplatform.support.CanPayTypeRequest;
import com.nd.commplatform.support.ChannelManager;
import com.nd.commplatform.support.Logger;

public class ND2BindPhoneBroadReceiver extends BroadcastReceiver {

	private NdCallbackListener callback;
	private Context context;
	private String smsContent;
	private String bindedNumber;

	private static final int MSG_TIMEOUT = 0x00000003;
	private static final int MSG_SUCCESS = 0x00000002;
	private Handler timeoutHandler;

	public ND2BindPhoneBroadReceiver(String smsContent,
			NdCallbackListener callback, Context context) {
		this.callback = callback;
		this.context = context;
		this.smsContent = smsContent;
		// Armed here, so the 30000 ms window starts when the object is built, not when it is
		// registered.
		scheduleTimeout(30000L);
	}
	
	private void notifySuccess(){
		Message msg = getTimeoutHandler().obtainMessage();
		msg.what = MSG_SUCCESS;
		// The pending timeout is removed first, so a late timeout cannot unregister again or
		// report -2 after a match.
		getTimeoutHandler().removeMessages(MSG_TIMEOUT);
		getTimeoutHandler().sendMessage(msg);
	}

	private void scheduleTimeout(long timeGap){
		Message timeout = getTimeoutHandler().obtainMessage();
		timeout.what = MSG_TIMEOUT;
		getTimeoutHandler().sendMessageDelayed(timeout, timeGap);
	}
	
	private void handleSms(Intent intent,Context context){
		String number = null;
		Bundle bundle =intent.getExtras();
        if (bundle!=null){
            Object[] pdus = (Object[])bundle.get("pdus");
            // Each PDU becomes one SmsMessage; a multi-part text arrives as several PDUs in one
            // broadcast.
            SmsMessage[] msgs = new SmsMessage[pdus.length];
            for(int i=0;i<pdus.length;i++){
                msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
            }

            // Only the first part's sender address is used.
            number = msgs[0].getDisplayOriginatingAddress();
            if (number != null && !number.trim().equals("".trim())) {
                // Keeps the last 11 characters, so an address of +86 followed by 11 digits becomes
                // just the 11 digits; shorter addresses are kept as they are.
                if (number.length() >= 11) {
                    number = number.substring(number.length() - 11, number.length());
                }
            }
            // A long text comes in several parts; the body is all of them in order.
            String msg = msgs[0].getMessageBody();
            for (int i = 1; msg != null && i < msgs.length; i++) {
                msg += msgs[i].getMessageBody();
            }
            if(number != null && msg != null) {
                //判断短信内容是否符合要求
                if(smsContent.equals(msg)){
                    // The timeout is cancelled and the receiver removed before the network request
                    // starts, so later broadcasts stop reaching this receiver.
                    notifySuccess();
                    this.unregisterSmsReceiver();
                    bindPhone(number);
                }
            }
        }
	}

	private void bindPhone(String bindedNumber){
		// A logged-in user gets a pay-type query for the number; otherwise a phone-number request
		// is sent. Both report to the same callback.
		if(ChannelManager.getInstance().isLoggedIn()){
			new CanPayTypeRequest().queryPayType(bindedNumber, context, callback);
		}else{
			new PhoneNumRequest().requestPhoneNum(bindedNumber, context, callback);
		}
	}

	private void unregisterSmsReceiver(){
		try{
			// Reached from both the match path and the timeout path; unregisterReceiver throws if
			// the receiver is not registered, and that is logged and ignored.
			context.unregisterReceiver(this);
		}catch(Exception e){
			Logger.log("ND2BindPhoneBroadReceiver", "unregister sms Receiver fail", context);
		}
	}

	private Handler getTimeoutHandler(){
		// Created lazily on first use and bound to the main looper, so timeout handling runs on
		// the UI thread whatever thread built this object.
		if(timeoutHandler != null) return timeoutHandler;
		timeoutHandler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case MSG_SUCCESS:
				case MSG_TIMEOUT:
					// Both codes share one case, but only the timeout does any work; a success
					// message does nothing.
					if(MSG_TIMEOUT == msg.what){
						unregisterSmsReceiver();
						if(!callback.isDestroy()){
							// bind phone result: timeout
	                        callback.callback(-2, -1);
						}
					}
					break;
				}
			}
		};
		return timeoutHandler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("android.provider.Telephony.SMS_RECEIVED")){
			handleSms(intent,context);
		}
	}
}

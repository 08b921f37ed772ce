/*
 * Sends the reply for a message tag to the server and reacts to its answer. doAction acts only on
 * cmd id 101: it builds the reply text from the tag, posts it through MsgTagRequest, and in the
 * callback syncs the friend relation before showing any server text and telling the listener the
 * outcome. The listener must be set before the response arrives for it to be told anything.
 */
package com.nd.commplatform.entry;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.internal.support.FriendManager;
import com.nd.commplatform.support.MsgTagRequest;

import java.util.List;

public class NdServerEndTagAction {

	private NdTag tag;
	private Context ctx;
	private OnServerEndResultListener mListener;
	
	/**
	 * Each callback pairs an action type with a result. The type is agreement for a first param of
	 * "1" and rejection for "2". The result is success for a server error code of "0", reject for
	 * any other code, and error for a nonzero status code.
	 */
	public static interface OnServerEndResultListener{
		int ACTION_TYPE_REJECT = 32;
		int ACTION_TYPE_AGREEMENT = 16;
		
		int ACTION_RESULT_SUCCESS = 0;
		int ACTION_RESULT_REJECT = 1;
		int ACTION_RESULT_ERROR = 2;
		
		public void onServerEndResult(int actionType, int resultCode);
	}

	public NdServerEndTagAction(NdTag tag, Context ctx) {
		this.tag = tag;
		this.ctx = ctx;
	}
	

	/**
	 * For example, cmd id 101 with params ["1","a","12345"] gives "101|1|a|12345", and with no
	 * params the text is just "101".
	 */
	private String getReplyText(){
		StringBuilder sb = new StringBuilder();
		sb.append(String.valueOf(tag.getCmdId()));
		List<String> params = tag.getParams();
		for(String param : params){
			sb.append("|").append(param);
		}
		return sb.toString();
	}
	
	/**
	 * Acts only when there are at least three params, the first param trimmed is "1" and the
	 * server error code is "0"; the third param is then passed to FriendManager as the friend uin.
	 */
	private void syncFriendList(int statusCode, NdMsgTagResp resp){
		List<String> params = tag.getParams();
		if(params.size() < 3){
			return;
		}
		if(params.get(0).trim().equals("1")){
			String friendUin = params.get(2);
			String errorCode = resp.getErrorCode();
			if(errorCode != null && errorCode.equals("0")){
				FriendManager.getInstance().syncFriend(ctx, friendUin);
			}
		}
	}
	
	/**
	 * A tag with no params has no first param, so the listener hears nothing for it.
	 */
	private void updateRetText(int statusCode, NdMsgTagResp resp){
		
		String answer = tag.getParams().isEmpty() ? null : tag.getParams().get(0);
		switch(statusCode){
			case 0:
				if(resp != null){
					String text = resp.getErrorText();
					if(!TextUtils.isEmpty(text))
						Toast.makeText(ctx, text, Toast.LENGTH_LONG).show();
					//加好友消息的处理结果，通知监听者
					if(tag.getCmdId() == 101 && tag.getParams().size() >= 3){
						// A null error code, like any code other than "0", takes the reject
						// branch.
						if("0".equals(resp.getErrorCode())){
							if(mListener != null && "1".equals(answer))
								mListener.onServerEndResult(OnServerEndResultListener.ACTION_TYPE_AGREEMENT, OnServerEndResultListener.ACTION_RESULT_SUCCESS);
							else if(mListener != null && "2".equals(answer))
								mListener.onServerEndResult(OnServerEndResultListener.ACTION_TYPE_REJECT, OnServerEndResultListener.ACTION_RESULT_SUCCESS);
						}else{
							if(mListener != null && "1".equals(answer))
								mListener.onServerEndResult(OnServerEndResultListener.ACTION_TYPE_AGREEMENT, OnServerEndResultListener.ACTION_RESULT_REJECT);
							else if(mListener != null && "2".equals(answer))
								mListener.onServerEndResult(OnServerEndResultListener.ACTION_TYPE_REJECT, OnServerEndResultListener.ACTION_RESULT_REJECT);
						}
					}
				}
				break;
			// A nonzero status code shows no toast and reports ACTION_RESULT_ERROR.
			default:
				if(mListener != null && "1".equals(answer))
					mListener.onServerEndResult(OnServerEndResultListener.ACTION_TYPE_AGREEMENT, OnServerEndResultListener.ACTION_RESULT_ERROR);
				else if(mListener != null && "2".equals(answer))
					mListener.onServerEndResult(OnServerEndResultListener.ACTION_TYPE_REJECT, OnServerEndResultListener.ACTION_RESULT_ERROR);
				break;
		}
	}


	public void setOnUpdateTextListener(OnServerEndResultListener listener)
	{
		mListener = listener;
	}
	
	public void doAction(){
		if(tag.getCmdId() == 101){
			NdCallbackListener listener = new NdCallbackListener(){
				public void handleResult(int statusCode, NdMsgTagResp resp) {
					// A null response skips both steps, and the sync always runs before the UI
					// update.
					if(resp != null){
						syncFriendList(statusCode, resp);//同步好友关系
						updateRetText(statusCode, resp);//更新UI
					}
				}

				@Override
				public void callback(int statusCode, Object resp) {
					handleResult(statusCode, (NdMsgTagResp) resp);
				}
			};
			new MsgTagRequest().request(getReplyText(), ctx, listener);
		}
	}
}

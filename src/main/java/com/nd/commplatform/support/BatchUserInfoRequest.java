/*
 * Fetches profile data for a list of user ids in one server call and reports it as a list of
 * NdUserInfo. requestUserInfo stores the ids, fetch flags, context and listener, builds a new
 * Downloader and submits a packet of service type 20 with parameters from buildParams. On success,
 * handleResponse looks up the saved DownloadStats and removes the request; for code 0,
 * parseUserList turns the UserList array into user objects. Transport failures with a nonzero
 * status reach the listener as -2, and empty or invalid bodies as -3.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchUserInfoRequest extends BaseRequest {

	private int requestId;
	
	/**
	 * Used both as the URL service number and as the packet type, so the two always agree.
	 */
	private final short serviceType = 20;

	/**
	 * The three flags start true, but requestUserInfo overwrites each one before any request is
	 * built.
	 */
	private boolean fetchBaseInfo = true;

	private boolean fetchPoint = true;

	private boolean fetchEmotion = true;

	/**
	 * The requested ids. Besides building UinList, parseUserList reads this list by position when
	 * a reply entry lacks Uin.
	 */
	private List<String> uins;

	private ServerResponse response;

	private HashMap<Integer, DownloadStats> pendingRequests;

	private Downloader downloader;

	{
		pendingRequests = new HashMap<Integer, DownloadStats>();
	}

	private void registerListeners() {
		downloader = new Downloader();
		downloader.addListener(new Downloader.OnSuccessListener() {

			@Override
			public void onSuccess(int id, int length) {
				if (id != requestId) {
					return;
				}
				handleResponse(id);
			}
		});
		downloader.addListener(new Downloader.ErrorListener() {

			@Override
			public void onError(int id, int statusCode) {
				if (statusCode == 0) {
					return;
				}
				if (id != requestId) {
					return;
				}
				notifyResult(response, -2, null);
			}
		});
		downloader.addListener(new Downloader.FailureListener() {

			@Override
			public void onFailure(int id, int statusCode, Exception e) {
				if (id != requestId) {
					return;
				}
				if (statusCode == 0) {
					return;
				}
				notifyResult(response, -2, null);
			}
		});

	}

	private void resetSessionState() {
		// postAtFrontOfQueue runs the reset on the main thread ahead of messages already waiting
		// there, but not before this call returns. The caller's default branch notifies the
		// listener right away, so the listener may see the result before the flags are cleared.
		new Handler(context.getMainLooper()).postAtFrontOfQueue(new Runnable() {

			@Override
			public void run() {
				AccountState.loggedIn = false;
				AccountState.sessionId = null;
			}
		});
	}

	/**
	 * Result codes: -3 when the body is empty or fails isValid, the parsed list for 0, otherwise
	 * the server code with a null list. Code 2 writes a debug line, clears the session and then also
	 * runs the default branch.
	 */
	private void handleResponse(int id) {
		DownloadStats stats = pendingRequests.get(id);
		// The downloader and the map entry are removed before parsing, so the id is no longer
		// tracked by the time the result is reported.
		removeRequest();
		if (stats.getData() == null || stats.getData().length == 0) {
			notifyResult(response, -3, null);
		} else {
			response = new ServerResponse(stats.getData());
			if (!response.isValid()) {
				Logger.warn(logTag, "Invalid data!", context);
				notifyResult(response, -3, null);
			} else {
				final int code = response.getCode();
				switch (code) {
				case 0:
					Logger.info(logTag, "success request data!", context);
					parseUserList(code);
					break;
				case 2:
					Log.d("BatchGetUserInfoListact", "true");
					resetSessionState();
				default:
					Logger.warn(logTag, "this error code is " + code, context);
					notifyResult(response, code, null);
					break;
				}
			}
		}
	}

	private void removeRequest() {
		try {
			DownloadManager manager = DownloadManager.getInstance();
			manager.cancel(requestId, downloader);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Builds one NdUserInfo per array element, setting only the fields present in that element;
	 * absent ones keep their defaults. A missing or empty UserList still reports code 0 with an
	 * empty list, not null.
	 */
	private void parseUserList(int code) {
		List<NdUserInfo> userList = new ArrayList<NdUserInfo>();
		JSONArray jsonArray = response.getArray("UserList");
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int index = 0, length = jsonArray.length(); index < length; index++) {
				// A JSONException skips only the current element, so the list can be shorter than
				// the number of ids requested.
				try {
					JSONObject object = jsonArray.getJSONObject(index);
					NdUserInfo userInfo = new NdUserInfo();
					if (object.has("Uin")) {
						userInfo.setUin(object.getString("Uin"));
					} else {
						// Pairs reply entries with requested ids by index. For example, with uins
						// ["a","b"], an entry at index 1 without Uin becomes "b".
						userInfo.setUin(uins.get(index));
					}
					if (object.has("NickName")) {
						userInfo.setNickName(object.getString("NickName"));
					}
					if (object.has("BornYear")) {
						userInfo.setBornYear(object.getString("BornYear"));
					}
					if (object.has("BornMonth")) {
						userInfo.setBornMonth(object.getString("BornMonth"));
					}
					if (object.has("BornDay")) {
						userInfo.setBornDay(object.getString("BornDay"));
					}
					if (object.has("Sex")) {
						String sex = object.getString("Sex");
						// "1" maps to Male and "2" to Female. Any other value leaves NdSex.NULL.
						NdSex nsex = NdSex.NULL;
						if(sex != null) {
							if(sex.equals("1")){
								nsex = NdSex.Male;
							}else if(sex.equals("2")) {
								nsex = NdSex.Female;
							}
						}
						userInfo.setSex(nsex);
					}
					if (object.has("Province")) {
						userInfo.setProvince(object.getString("Province"));
					}
					if (object.has("City")) {
						userInfo.setCity(object.getString("City"));
					}
					if (object.has("TrueName")) {
						userInfo.setTrueName(object.getString("TrueName"));
					}
					if (object.has("Point")) {
						userInfo.setPoint(object.getString("Point"));
					}
					if (object.has("Emotion")) {
						userInfo.setEmotion(object.getString("Emotion"));
					}
					if (object.has("CheckSum")) {
						userInfo.setCheckSum(object.getString("CheckSum"));
					}
					userList.add(userInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		notifyResult(response, code, userList);
	}

	private int sendRequest() {
		DownloadStats stats = new DownloadStats();
		DownloadManager manager = DownloadManager.getInstance();
		UrlBuilder.init();
		requestId = manager.submit(UrlBuilder.build(serviceType,
				ApiConstants.MODULE_USER), buildRequestBody(), stats, null,
				downloader, context);
		pendingRequests.put(requestId, stats);
		return requestId;
	}

	private byte[] buildRequestBody() {
		RequestPacket encoder = new RequestPacket((byte) 0, serviceType,
				context);
		return encoder.encode(buildParams());
	}

	/**
	 * Example: ids ["10","20","30"] build "10,20,30,", and cutting the last character sends
	 * "10,20,30". A null or empty list leaves uinList at its initial value. Each flag becomes "1"
	 * for true and "0" for false.
	 */
	private HashMap<String, String> buildParams() {
		Logger.info("TAG", "Set request parameters!", context);
		ParamMap params = new ParamMap<>();
		String uinList = "".trim();
		if (uins != null) {
			StringBuffer sb = new StringBuffer("".trim());
			for (String uin : uins) {
				sb.append(uin).append(",");
			}
			if (sb.length() > 0) {
				uinList = sb.substring(0, sb.length() - 1);
			}
		}
		params.add("UinList", uinList);
		params.add("GetBaseInfo", fetchBaseInfo ? "1" : "0");
		params.add("GetPoint", fetchPoint ? "1" : "0");
		params.add("GetEmotion", fetchEmotion ? "1" : "0");
		return params;
	}

	/**
	 * The fields are set before registerListeners and sendRequest because buildParams reads uins,
	 * the flags and the context while the request body is built. The returned value is the
	 * DownloadManager id for this submission.
	 */
	public int requestUserInfo(List<String> uins, boolean fetchBaseInfo, boolean fetchPoint,
			boolean fetchEmotion, Context context,
			NdCallbackListener<List<NdUserInfo>> listener) {
		this.uins = uins;
		this.fetchBaseInfo = fetchBaseInfo;
		this.fetchPoint = fetchPoint;
		this.fetchEmotion = fetchEmotion;
		this.context = context;
		super.listener = listener;
		registerListeners();
		Logger.info(logTag, "begin request data!", context);
		return sendRequest();
	}
}

/*
 * Caches three kinds of feedback data as UTF-8 JSON text files: service info keyed by an int id,
 * and the menu and the FAQ keyed by a language code. Each public load or save checks whether
 * external storage is mounted and uses a file under the external storage root if so, or else a
 * private app file opened through the Context. Loads read raw bytes and pass them to a parser that
 * builds the entry objects, while saves write the given string as is. updateMenuReplyTime chains a
 * menu read, a JSON edit and saveMenu. I/O, encoding and JSON errors are swallowed, so callers get
 * null or a partly filled result, never an exception.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.os.Environment;

import com.nd.commplatform.entry.FeedbackMenuList;
import com.nd.commplatform.entry.MenuItemInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈数据（菜单、FAQ、客服信息）的缓存读写工具类
 */
public class FeedbackCache {
	/**
	 * The *_PATH values are relative to the external storage root and the *_FILE values name
	 * private internal files; callers append suffixes, e.g. MENU_PATH + "_en.txt" for language
	 * code "en".
	 */
	private static final String SERVICE_PATH = "ndcommplatform/feedback/nd_feedback_serviceinfo";
	private static final String SERVICE_FILE = "nd_feedback_serviceinfo.txt";
	private static final String MENU_FILE = "nd_feedback_menu";
	private static final String MENU_PATH = "ndcommplatform/feedback/nd_feedback_menu";
	private static final String FAQ_FILE = "nd_feedback_faq";
	private static final String FAQ_PATH = "ndcommplatform/feedback/nd_feedback_faq";
	
	
	/**
	 * 
	 * @param context
	 * @param id
	 * @return ServiceInfo
	 */
	public static ServiceInfo loadServiceInfo(Context context, int id) {
		// When storage is mounted the id goes into the file name, e.g. id 3 reads
		// nd_feedback_serviceinfo_3.txt; the internal branch reads one fixed file whatever the id.
		// parseServiceInfo turns null or empty bytes into null.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return parseServiceInfo(readSdcardBytes(SERVICE_PATH + "_" + id + ".txt"));
		}
		else {
			return parseServiceInfo(readInternalFile(context, SERVICE_FILE));
		}
	}
	
	/**
	 * 
	 * @param context
	 * @param languageCode
	 * @return MenuList
	 */
	public static FeedbackMenuList loadMenu(Context context, String languageCode){
		// This is the same storage choice as loadServiceInfo with the test inverted; both branches
		// build base + "_" + languageCode + ".txt", matching saveMenu and updateMenuReplyTime so a
		// saved menu is found again.
		if ( !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return decodeMenu(readInternalFile(context, MENU_FILE + "_" + languageCode + ".txt"));
		}
		else {
			return decodeMenu(readSdcardBytes(MENU_PATH + "_" + languageCode + ".txt"));
		}
	}
	
	/**
	 * 
	 * @param result
	 * @return MenuList
	 */
	public static FeedbackMenuList parseMenuJson(String result) {
		// Returns null only for a null string. Once parsing starts a FeedbackMenuList exists, so
		// invalid JSON or a missing "MenuList" key still yields an object, with list and times
		// unset because getJSONArray throws before the times are read.
		FeedbackMenuList menuList = null;
		if (result != null) {
			try {
				menuList = new FeedbackMenuList();
				JSONObject json = new JSONObject(result);
				JSONArray jsonArray = json.getJSONArray("MenuList");
				if (jsonArray != null && jsonArray.length() > 0) {
					int length = jsonArray.length(); // 获取JSONArray的个数
					List<MenuItemInfo> menuItemList = new ArrayList<MenuItemInfo>();// 创建一个数据列表对象
					// for循环遍历
					for (int i = 0; i < length; i++) {
						// A non-object element throws here and only that element is skipped, so
						// [obj, 5, obj] gives a two-item list.
						try {
							JSONObject object = jsonArray.getJSONObject(i);
							MenuItemInfo menuitem = new MenuItemInfo();
							menuitem.setMenuName(object.optString("MenuName"));
							menuitem.setMenuValue(object.optString("MenuValue"));
							menuitem.setMenuType(object.optInt("MenuType"));
							menuItemList.add(menuitem);
						} catch (JSONException e) {
						}
					}
					menuList.setMenuList(menuItemList);
				}
				// Reached only if the array step did not throw; an empty "MenuList" array leaves
				// the item list unset but still sets both times.
				menuList.setUpdateTime(json.optString("UpdateTime"));
				menuList.setLatestReplyTime(json.optString("LatestReplyTime"));

			} catch (JSONException e) {
				
			}
		}
		return menuList;
	}
	
	/**
	 * decode menulist data 
	 */
	private static FeedbackMenuList decodeMenu(byte[] data) {
		FeedbackMenuList list = null;
		// Null or zero-length bytes, as from a missing cache file, give null without parsing.
		if (data != null && data.length != 0) {
			try {
				list = parseMenuJson(new String(data, "utf-8"));
			} catch (UnsupportedEncodingException e) {
			 
			}
		}
		return list;
	}
	
	/**
	 * 给内容中加入最新LatestReplyTime时间
	 * @param time
	 * @param data
	 * @return
	 */
	private static JSONObject attachReplyTime(String time, byte[] data){
		// Sets LatestReplyTime in the cached menu JSON, replacing any old value and keeping the
		// other keys. It returns null for empty data or text that is not a JSON object, which
		// updateMenuReplyTime takes as nothing to save.
		JSONObject json = null;
		if (data != null && data.length != 0) {
			try {
				if (data != null && data.length > 0) {
					json = new JSONObject(new String(data, "utf-8"));
					json.putOpt("LatestReplyTime", time);
				}
			} catch (UnsupportedEncodingException e) {

			} catch (JSONException e) {
				json = null;
			}
		}
		return json;
	}

	
	/**
	 * 
	 * @param context
	 * @param dataStr
	 * @param id
	 */
	public static void saveServiceInfo(Context context, String dataStr, int id) {
		// Mirrors loadServiceInfo: external writes carry the id in the name, while internal writes
		// always go to the one fixed file.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			writeInternalFile(context, dataStr, SERVICE_FILE );
		}
		else {
			writeToSdcard(dataStr, SERVICE_PATH + "_" + id + ".txt");
		}
	}
	
	/**
	 * 
	 * @param context
	 * @param dataStr
	 * @param languageCode
	 */
	public static void saveMenu(Context context, String dataStr, String languageCode) {
		// loadMenu only gets data back if dataStr is JSON in the shape parseMenuJson reads.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			writeInternalFile(context, dataStr, MENU_FILE + "_" + languageCode + ".txt");
		}
		else {
			writeToSdcard(dataStr, MENU_PATH + "_" + languageCode + ".txt");
		}
	}
	
	/**
	 * 
	 * @param dataStr
	 * @param path
	 */
	private static void writeToSdcard(String dataStr, String path) {
		// An empty root path falls back to "/sdcard", giving e.g.
		// /sdcard/ndcommplatform/feedback/nd_feedback_menu_en.txt.
		String sdcardPath = Environment.getExternalStorageDirectory().getPath();
		if (sdcardPath == null || sdcardPath.equals("")) {
			sdcardPath = "/sdcard";
		}

		JsonUtils.writeText(sdcardPath + "/" + path, dataStr);
	}
	
	/**
	 * 
	 * @param context
	 * @param languageCode
	 * @return
	 */
	public static FaqList loadFaq(Context context, String languageCode) {
		// The FAQ name joins base and language code with no "_", e.g. "nd_feedback_faq" + "en" +
		// ".txt"; saveFaq builds the same name, so saved and loaded files match.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return parseFaq(readSdcardBytes(FAQ_PATH + languageCode + ".txt"));
		}
		else {
			return parseFaq(readInternalFile(context, FAQ_FILE + languageCode + ".txt"));
		}
	}

    /**
     * Returns null for missing or empty data, otherwise a FaqList that may be partly filled. Text
     * that is not a JSON object leaves it empty, a missing "FAQList" key skips the items and
     * UpdateTime, and each non-object array entry is skipped alone.
     */
    private static FaqList parseFaq(byte[] data) {
        FaqList faqList = null;
        try {
            if (data == null || data.length == 0) {
                return faqList;
            } else if (data != null && data.length > 0) {
                faqList = new FaqList();           
                JSONObject json = new JSONObject(new String(data, "utf-8"));
                JSONArray jsonArray = json.getJSONArray("FAQList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    int length = jsonArray.length(); // 获取JSONArray的个数
                    List<FaqItem> items = new ArrayList<FaqItem>();// 创建一个数据列表对象
                    // for循环遍历
                    for (int i = 0; i < length; i++) {
                        try {
                            JSONObject object = jsonArray.getJSONObject(i);
                            FaqItem faq = new FaqItem();
                            faq.setTitle(JsonUtils.getString(object, "Title"));
                            faq.setContent(JsonUtils.getString(object, "Content"));
                            faq.setCreateTime(JsonUtils.getString(object, "CreateTime"));
                            items.add(faq);
                        } catch (JSONException e) {
                        }
                    }
                    faqList.setItems(items);
                }
                faqList.setUpdateTime(JsonUtils.getString(json, "UpdateTime"));
            }
        } catch (UnsupportedEncodingException e) {
        } catch (JSONException e) {
        }
        return faqList;
    }
	
	
	/**
	 * 
	 * @param context
	 * @param languageCode
	 * @param latestReplyTime
	 */
	public static void updateMenuReplyTime(Context context, String languageCode, String latestReplyTime){
		// Blank or whitespace-only times are ignored. Otherwise the cached menu for this language
		// is read from where loadMenu would look, stamped with the time and saved through
		// saveMenu; with no cached menu nothing is written, so a missing cache stays missing.
		if (latestReplyTime != null && !latestReplyTime.trim().equals("".trim())) {
			JSONObject json = null;
			if ( !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				byte[] data = readInternalFile(context, MENU_FILE + "_" + languageCode + ".txt");
				json = FeedbackCache.attachReplyTime(latestReplyTime, data);
			} else {
				byte[] data = readSdcardBytes(MENU_PATH + "_" + languageCode + ".txt");
				json = FeedbackCache.attachReplyTime(latestReplyTime, data);
			}
			if (json != null) {
				saveMenu(context, json.toString(), languageCode);
			}
		}
	}
	

	/**
	 * 
	 * @param path
	 */
	private static byte[] readSdcardBytes(String path) {
		String sdcardPath = Environment.getExternalStorageDirectory().getPath();
		if (sdcardPath == null || sdcardPath.equals("")) {
			sdcardPath = "/sdcard";
		}
		return JsonUtils.readBytes(sdcardPath + "/" + path);
	}
	
	
	/**
	 * 
	 * @param data
	 * @return ServiceInfo
	 */
	private static ServiceInfo parseServiceInfo(byte[] data) {
		// Fills ServiceInfo from two optional arrays, "FeedbackTypeList" into FeedbackType entries
		// and "ServiceInfoList" into QuestionItem entries, then reads "UpdateTime". Null or empty
		// data gives null, and a JSON error after creation returns the object with whatever was
		// filled so far.
		ServiceInfo serviceInfo = null;
		try {
			if (data == null || data.length == 0) {
				return serviceInfo;
			}
			
			if (data != null && data.length > 0) {
				serviceInfo = new ServiceInfo();
				JSONObject json = new JSONObject(new String(data, "utf-8"));
				// Each list is set only when its array has at least one element, so an empty array
				// leaves that list unset.
				JSONArray jsonArray = JsonUtils.getJsonArray(json, "FeedbackTypeList");
				if (jsonArray != null && jsonArray.length() > 0) {
					int length = jsonArray.length(); // 获取JSONArray的个数
					List<FeedbackType> feedbackTypes = new ArrayList<FeedbackType>();// 创建一个数据列表对象
					// for循环遍历
					for (int i = 0; i < length; i++) {
						try {
							JSONObject object = jsonArray.getJSONObject(i);
							FeedbackType feedbackType = new FeedbackType();
							feedbackType.setTypeId(JsonUtils.getString(object, "FeedbackTypeId"));
							feedbackType.setTypeName(JsonUtils.getString(object, "FeedbackTypeName"));
							feedbackType.setBelong(object.optInt("FeedbackBelong"));
							feedbackTypes.add(feedbackType);
						} catch (JSONException e) {

						}
					}
					serviceInfo.setFeedbackTypes(feedbackTypes);
				}
				jsonArray = JsonUtils.getJsonArray(json, "ServiceInfoList");

				if (jsonArray != null && jsonArray.length() > 0) {
					int length = jsonArray.length(); // 获取JSONArray的个数
					List<QuestionItem> quistionItems = new ArrayList<QuestionItem>();// 创建一个数据列表对象
					// for循环遍历
					for (int i = 0; i < length; i++) {
						try {
							JSONObject object = jsonArray.getJSONObject(i);
							QuestionItem item = new QuestionItem();
							item.setNote(object.optString("Note"));
							item.setPhone(object.optString("Phone"));
							item.setType(object.optInt("Type"));
							item.setOtherContacts(object.optString("OtherContacts"));
							quistionItems.add(item);
						} catch (JSONException e) {

						}
					}
					serviceInfo.setQuestionItems(quistionItems);
				}

				serviceInfo.setUpdateTime(JsonUtils.getString(json, "UpdateTime"));
			}
		} catch (UnsupportedEncodingException e) {

		} catch (JSONException e) {

		}

		return serviceInfo;
	}
	
	/**
	 * 
	 * @param context
	 * @param data
	 * @param languageCode
	 */
	public static void saveFaq(Context context, String data, String languageCode) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			writeInternalFile(context, data, FAQ_FILE + languageCode + ".txt");
		}
		else {
			writeToSdcard(data, FAQ_PATH + languageCode + ".txt");
		}
	}

	/**
	 * Reads a private app file in 1024-byte chunks, copying into a new, larger array per chunk, so
	 * a 2500-byte file grows 1024, 2048, then 2500. Returns null if the file is missing or empty;
	 * on a read error it returns what was read so far.
	 */
	private static byte[] readInternalFile(Context context, String fileName) {
		byte[] buff = null;

		FileInputStream in;
		byte[] allData = null;
		try {
			in = context.openFileInput(fileName);
			buff = new byte[1024];
			int bytesRead;
			while ((bytesRead = in.read(buff)) != -1) {
				if (allData == null) {
					// copy the first chunk so later reads into buff don't overwrite it
					allData = new byte[bytesRead];
					System.arraycopy(buff, 0, allData, 0, bytesRead);
				} else {
					// Only the first bytesRead bytes of buff are valid, so a short final read
					// copies just that part.
					byte[] data_temp = new byte[allData.length + bytesRead];
					System.arraycopy(allData, 0, data_temp, 0, allData.length);
					System.arraycopy(buff, 0, data_temp, allData.length, bytesRead);
					allData = data_temp;
				}
			}
			in.close();
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		}
		return allData;
	}

	private static void writeInternalFile(Context context, String data,
			String fileName) {
		FileOutputStream out;
		try {
			// MODE_PRIVATE replaces existing content and keeps the file private to the app;
			// failures are dropped silently.
			out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			byte[] buff = data.getBytes("utf-8");
			out.write(buff);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {

		} catch (UnsupportedEncodingException e) {

		} catch (IOException e) {

		}
	}
}

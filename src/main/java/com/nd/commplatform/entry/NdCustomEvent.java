/*
 * Records one custom analytics event (id, action, label, integer value, millisecond timestamp),
 * checks whether it is acceptable, and copies it through a Parcel. isLegal both validates and
 * normalizes: it strips spaces from action and label in place, so calling it changes what the
 * getters and writeToParcel return afterwards.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NdCustomEvent implements Parcelable {
	private String mId;
	private String mAction;
	private String mLabel;
	private int mValue;
	private long mTime;
	
	public NdCustomEvent() {
		
	}
	
	/**
	 * 是否合法数据，具体条件有：
	 * 1.判断id是否为空或包含特殊符号
	 * 2.action和label所包含是否合法字符
	 * @return 是否合法
	 */
	public boolean isLegal() {
		// 判断具体数据，如有特殊符号、过长则不是合法的数据
		if (mId == null || (mId != null && (mId.contains(",") || mId.contains(";")))) {
			return false;
		} else {
			if (mAction != null) {
				// Spaces are removed before the length test, so "ab cd" becomes "abcd" (length 4)
				// and passes. The stripped value replaces the field even when the check then
				// fails.
				mAction = mAction.replace(" ", "");
				// The limit of 15 characters applies after stripping, so 15 passes and 16 fails.
				if (mAction.length() > 15 || !isLegalCh(mAction)) {
					return false;
				}
			}
			
			if (mLabel != null) {
				mLabel = mLabel.replace(" ", "");
				if (mLabel.length() > 15 || !isLegalCh(mLabel)) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Returns false at the first character outside 0-9, a-z and A-Z, so accented or other
	 * non-ASCII letters fail. An empty string skips the loop and returns true, so an action made
	 * only of spaces becomes "" and is accepted.
	 */
	private static boolean isLegalCh(String text) {
		boolean result = true;
	    int size = text.length();

	    /*
	     * Test for all positive cases
	     */
	    for (int i = 0; i < size; i++) {
	        if ((text.charAt(i) >= '0' && text.charAt(i) <= '9')|| 
	        		(text.charAt(i) >= 'a' && text.charAt(i) <= 'z')||
	        		(text.charAt(i) >= 'A' && text.charAt(i) <= 'Z')) {
	        	result = true;
	        } else {
	        	return false;
	        }
	    }
	    
	    return result;
	}
	
	public String getFormatTime() {
		// Formats the date only, in the default time zone, so the same mTime can give different
		// days on devices in different zones. A new formatter is built on each call because
		// SimpleDateFormat is not thread-safe to share.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(mTime));
	}
	
	/**
	 * 获得自定义事件ID，事件ID用于统计分析
	 * @return 事件id
	 */
	public String getId() {
		return mId;
	}
	
	/**
	 * 获得用户行为，用户对标签进行的动作
	 * @return 用户行为
	 */
	public String getAction() {
		return mAction;
	}
	
	/**
	 * 获得标签，图片，gid或者其他
	 * @return 标签对象
	 */
	public String getLabel() {
		return mLabel;
	}
	
	/**
	 * 获得数字
	 * @return 数字
	 */
	public int getValue() {
		return mValue;
	}
	
	/**
	 * 获得数据记录时间戳
	 */
	public long getTime() {
		return mTime;
	}
	
	public void setId(String id) {
		mId = id;
	}
	
	public void setAction(String action) {
		mAction = action;
	}
	
	public void setLabel(String label) {
		mLabel = label;
	}
	
	public void setValue(int value) {
		mValue = value;
	}
	public void setTime(long time) {
		mTime = time;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Time is written first, then id, action, label and value. readFromParcel mirrors this
		// order.
		dest.writeLong(mTime);
		dest.writeString(mId);
		dest.writeString(mAction);
		dest.writeString(mLabel);
		dest.writeInt(mValue);
	}
	
	public static final Creator<NdCustomEvent> CREATOR = new Creator<NdCustomEvent>() {
		@Override
		public NdCustomEvent createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		@Override
		public NdCustomEvent[] newArray(int size) {
			return createTypedArray(size);
		}

		public NdCustomEvent readFromParcel(Parcel source) {
			NdCustomEvent event = new NdCustomEvent();
			// The setters store values as given, so an unpacked event has not been through
			// isLegal's stripping or checks.
			event.setTime(source.readLong());
			event.setId(source.readString());
			event.setAction(source.readString());
			event.setLabel(source.readString());
			event.setValue(source.readInt());
			return event;
		}

		public NdCustomEvent[] createTypedArray(int size) {
			return null;
		}
	};

}

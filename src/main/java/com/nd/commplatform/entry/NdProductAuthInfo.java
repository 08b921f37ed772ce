/*
 * Describes a user's authorisation for a product: a remaining count, start and end time strings,
 * and whether the product may be used on the current device. It holds and parcels these values
 * only. writeToParcel and CREATOR share the order remainCnt, startTime, endTime, then the usable
 * flag. The ownership, use-result and purchased-product classes in this package nest it through
 * writeParcelable and readParcelable.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  该类中包含了与用户与产品的权限相关的信息。<br/>
 * 
 *
 */
public class NdProductAuthInfo implements Parcelable{
	
	private int remainCnt;		//剩余时间
	/**
	 * Times are plain strings; nothing here parses them or checks that the end comes after the
	 * start.
	 */
	private String startTime;	//授权开始时间
	private String endTime;		//授权结束时间
	
	
	/**
	 * Defaults to true, so an instance built without calling setUsableOnCurrentDevice reports
	 * itself as usable.
	 */
	private boolean mUsableOnCurrentDevice = true;// 当前设备是否能Use
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * 获得授权有效期/天
	 * @return
	 */
	public int getRemainCnt() {
		return remainCnt;
	}
	
	/**
	 * 获得授权开始时间
	 * @return yyyy-MM-dd HH:mm:ss格式
	 */
	public String getStartTime() {
		return startTime;
	}
	
	/**
	 * 获得授权结束时间
	 * @return yyyy-MM-dd HH:mm:ss格式
	 */
	public String getEndTime() {
		return endTime;
	}
	
	/*
	 * 设置授权有效期
	 */
	public void setRemainCnt(int remainCnt) {
		this.remainCnt = remainCnt;
	}

	/*
	 * 设置授权开始时间
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	/*
	 * 设置授权结束时间
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	/*
	 * 设置在当前设备下是否可用
	 */
	public void setUsableOnCurrentDevice(boolean usable) {
		mUsableOnCurrentDevice = usable;
	}
	
	/**
	 * 当前设备下是否可用。
	 * @return
	 */
	public boolean isUsableOnCurrentDevice() {
		return mUsableOnCurrentDevice;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(remainCnt);
		dest.writeString(startTime);
		dest.writeString(endTime);
		// Encoded as 1 or 0; the reader treats any non-zero int as true.
		dest.writeInt(mUsableOnCurrentDevice ? 1 : 0);
	}
	
	public static final Parcelable.Creator<NdProductAuthInfo> CREATOR = new Parcelable.Creator<NdProductAuthInfo>() {

		public NdProductAuthInfo createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		public NdProductAuthInfo[] newArray(int size) {
			return createArray(size);
		}

		public NdProductAuthInfo readFromParcel(Parcel in) {
			NdProductAuthInfo authInfo = new NdProductAuthInfo();
			authInfo.remainCnt = in.readInt();
			authInfo.startTime = in.readString();
			authInfo.endTime = in.readString();
			authInfo.mUsableOnCurrentDevice = in.readInt() != 0;
			return authInfo;
		}

		public NdProductAuthInfo[] createArray(int size) {
			return null;
		}
	};
}

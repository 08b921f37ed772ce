/*
 * Pairs a category id with its name and copies both through a Parcel, id first and name second.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户分享类别信息
 */
public class NdCateInfo implements Parcelable {
	private String cateId; // 分享id
	private String cateName; // 分享名字

	public String getCateId() {
		return cateId;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// readFromParcel reads id and then name, so both sides must change together, or the two
		// strings swap silently.
		dest.writeString(cateId);
		dest.writeString(cateName);
	}

	public static final Creator<NdCateInfo> CREATOR = new Creator<NdCateInfo>() {

		@Override
		public NdCateInfo createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		@Override
		public NdCateInfo[] newArray(int size) {
			return createTypedArray(size);
		}

		public NdCateInfo readFromParcel(Parcel source) {
			NdCateInfo cateInfo = new NdCateInfo();
			// Fields are assigned directly instead of through the setters, which are plain
			// assignments anyway.
			cateInfo.cateId = source.readString();
			cateInfo.cateName = source.readString();
			return cateInfo;
		}

		public NdCateInfo[] createTypedArray(int size) {
			return null;
		}
	};
}

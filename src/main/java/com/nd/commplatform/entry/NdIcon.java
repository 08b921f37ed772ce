/*
 * Describes an icon (id, size code, checksum string, optional bitmap, cached flag) and copies all
 * of it, including the bitmap, through a Parcel. setDimension accepts only the four
 * ICON_DIMENSION_* codes, while readFromParcel assigns the stored code directly.
 */
package com.nd.commplatform.entry;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图标信息
 */
public class NdIcon implements Parcelable {
	public final static int ICON_DIMENSION_TINY = 0;// 微图标

	public final static int ICON_DIMENSION_SMALL = 1;// 小图标

	public final static int ICON_DIMENSION_MIDDLE = 2;// 中图标

	public final static int ICON_DIMENSION_BIG = 3;// 大图标

	public final static String CHECKSUM_null = "ffffffffffffffffffffffffffffffff";

	private String iconId; // 图标ID

	/**
	 * Defaults to ICON_DIMENSION_SMALL (1).
	 */
	private int dimension = ICON_DIMENSION_SMALL; // 尺寸

	private String checkSum = null; // 校验码

	private Bitmap img = null;// 图片
	
	/**
	 * Starts true and is parceled as 1 or 0.
	 */
	private boolean cached = true;

	public String getCheckSum() {
		return checkSum;
	}

	public int getDimension() {
		return dimension;
	}

	public String getId() {
		return iconId;
	}

	public Bitmap getImg() {
		return img;
	}

	public boolean isCached() {
		return cached;
	}

	public void setCached(boolean cached) {
		this.cached = cached;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}
	public void setDimension(int dimension) {
		// Values 0 to 3 replace the dimension. Any other value, such as 5 or -1, is ignored and
		// the previous value is kept.
		switch (dimension) {
		case ICON_DIMENSION_BIG:
		case ICON_DIMENSION_MIDDLE:
		case ICON_DIMENSION_SMALL:
		case ICON_DIMENSION_TINY:
			this.dimension = dimension;
			break;
		default:
			break;
		}
	}

	public void setId(String id) {
		this.iconId = id;
	}

	public void setImg(Bitmap img) {
		this.img = img;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(dimension);
		dest.writeString(iconId);
		dest.writeString(checkSum);
		// Bitmap is Parcelable, so its pixel data goes into the parcel and a large image makes a
		// large parcel. A null img is written as null.
		dest.writeParcelable(img, 0);
		dest.writeInt(cached?1:0);
	}
	
	public static final Creator<NdIcon> CREATOR = new Creator<NdIcon>() {

		@Override
		public NdIcon createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		@Override
		public NdIcon[] newArray(int size) {
			return createTypedArray(size);
		}

		public NdIcon readFromParcel(Parcel source) {
			NdIcon icon = new NdIcon();
			// Direct assignment skips setDimension's range check. The order must match
			// writeToParcel: dimension, id, checksum, bitmap, cached.
			icon.dimension = source.readInt();
			icon.iconId = source.readString();
			icon.checkSum = source.readString();
			icon.img = source.readParcelable(Bitmap.class.getClassLoader());
			icon.cached = source.readInt() != 0;
			return icon;
		}

		public NdIcon[] createTypedArray(int size) {
			return null;
		}
	};
}

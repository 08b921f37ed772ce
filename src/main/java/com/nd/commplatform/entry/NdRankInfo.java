/*
 * Holds a leaderboard's id, name, description and checksum, all as strings, and moves them across
 * a Parcel. writeToParcel writes them and CREATOR reads them back in the order id, name,
 * description, checksum. The setters only store values, so nothing here ties the checksum to the
 * other fields or checks it.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 排行榜信息类
 * 
 */
public class NdRankInfo implements Parcelable {

	/**
	 * 排行榜 Id
	 */
	private String leaderBoardId;
	
	/**
	 * 排行榜名字
	 */
	private String leaderBoardName;
	
	/**
	 * 排行榜说明
	 */
	private String description;
	
	/**
	 * 校验值
	 */
	private String checkSum;

	@Override
	public int describeContents() {

		return 0;
	}

	/**
	 * 排行榜 Id
	 * 
	 * @return 排行榜 Id
	 */
	public String getLeaderBoardId() {
		return leaderBoardId;
	}

	/**
	 * 排行榜名字
	 * 
	 * @return 排行榜名字
	 */
	public String getLeaderBoardName() {
		return leaderBoardName;
	}

	/**
	 * 排行榜说明
	 * 
	 * @return 排行榜说明
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 校验值
	 * 
	 * @return 校验值
	 */
	public String getCheckSum() {
		return checkSum;
	}

	/**
	 * 排行榜 Id
	 * 
	 * @param leaderBoardId
	 *            排行榜 Id
	 * 
	 */
	public void setLeaderBoardId(String leaderBoardId) {
		this.leaderBoardId = leaderBoardId;
	}

	/**
	 * 排行榜名字
	 * 
	 * @param leaderBoardName
	 *            排行榜名字
	 * 
	 */
	public void setLeaderBoardName(String leaderBoardName) {
		this.leaderBoardName = leaderBoardName;
	}

	/**
	 * 排行榜说明
	 * 
	 * @param description
	 *            排行榜说明
	 * 
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 校验值
	 * 
	 * @param checkSum
	 *            校验值
	 * 
	 */
	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Parcel values carry no names, so these four writes must match the four reads in
		// readFromParcel one for one; swapping two lines on one side would swap those fields
		// silently.
		dest.writeString(leaderBoardId);
		dest.writeString(leaderBoardName);
		dest.writeString(description);
		dest.writeString(checkSum);
	}

	public static final Parcelable.Creator<NdRankInfo> CREATOR = new Parcelable.Creator<NdRankInfo>() {

		public NdRankInfo createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		public NdRankInfo[] newArray(int size) {
			return createArray(size);
		}

		public NdRankInfo readFromParcel(Parcel in) {
			NdRankInfo rankInfo = new NdRankInfo();

			// Fields are assigned directly, in the same order as they were written; a null string
			// written on the other side comes back as null.
			rankInfo.leaderBoardId = in.readString();
			rankInfo.leaderBoardName = in.readString();
			rankInfo.description = in.readString();
			rankInfo.checkSum = in.readString();

			return rankInfo;
		}

		public NdRankInfo[] createArray(int size) {

			return null;
		}
	};

}

/*
 * Holds one user's ranking entry: uin, nickname, checksum, score, rank, update time and display
 * text. All seven are kept as strings, and the setters do no parsing or checks. As a Parcelable,
 * the seven strings are written and read in the same fixed order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdUserRankInfo implements Parcelable {
    private String uin;
    private String nickName;
    private String checkSum;
    /**
     * Score and rank are stored as text, so comparing them as strings puts "10" before "9".
     */
    private String score;
    private String userRank;
    private String updateTime;
    private String displayText;

    public static final Parcelable.Creator<NdUserRankInfo> CREATOR = new Parcelable.Creator<NdUserRankInfo>() {  
        @Override  
        public NdUserRankInfo createFromParcel(Parcel in) {  
        	// Reads the seven strings in the order writeToParcel writes them: uin, nickname,
        	// checksum, score, rank, update time, display text. A mismatch shifts every value into
        	// the wrong field.
        	NdUserRankInfo info = new NdUserRankInfo();  
        	info.uin = in.readString();
        	info.nickName = in.readString();
        	info.checkSum = in.readString();
        	info.score = in.readString();
        	info.userRank = in.readString();
        	info.updateTime = in.readString();
        	info.displayText = in.readString();
            return info;  
        }  
  
        @Override  
        public NdUserRankInfo[] newArray(int size) {  
            return null;  
        }  
    };
	
    public NdUserRankInfo() {

	}
    
	@Override
	public int describeContents() {
		return 0;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public String getDisplayText() {
		return displayText;
	}

	public String getNickName() {
		return nickName;
	}

	public String getScore() {
		return score;
	}

	public String getUin() {
		return uin;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getUserRank() {
		return userRank;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserRank(String userRank) {
		this.userRank = userRank;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
        // The field order here is the parcel layout that CREATOR depends on.
        out.writeString(uin);
        out.writeString(nickName);
        out.writeString(checkSum);
        out.writeString(score);
        out.writeString(userRank);
        out.writeString(updateTime);
        out.writeString(displayText);
	}

}

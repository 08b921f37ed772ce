/*
 * Describes one achievement of an app and moves it through a Parcel. It holds an id, name,
 * description, unlock flag, display text, update time, a checksum, and current and completion
 * progress. The progress values are kept as strings, not numbers, so any comparison of
 * currentValue against completValue is left to callers. writeToParcel and CREATOR's readFromParcel
 * handle the nine fields in one shared order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/** 应用的成就信息 */
public class NdAppAchieveInfo implements Parcelable{
	private String achievementId;//成就的ID 
	private String achievementName;//成就名 
	private String description;//成就描述 
	private boolean isUnlock;//是否已解锁 
	private String displayText;//展示用文字 
	private String UpdateTime;//成就的更新时间 
	private String checkSum;
	private String currentValue;//该成就的当前进度
	private String completValue;//该成就的完成进度
	
	public static final Parcelable.Creator<NdAppAchieveInfo> CREATOR = new Parcelable.Creator<NdAppAchieveInfo>() {

		public NdAppAchieveInfo[] createArray(int size) {
			return new NdAppAchieveInfo[size];
		}

		public NdAppAchieveInfo readFromParcel(Parcel parcel) {
			NdAppAchieveInfo info = new NdAppAchieveInfo();
			info.setAchievementId(parcel.readString());
			info.setAchievementName(parcel.readString());
			info.setDescription(parcel.readString());
			// The flag travels as an int, and any nonzero value reads back as unlocked. The 1
			// written by writeToParcel gives true and 0 gives false.
			info.setIsUnlock(parcel.readInt() != 0);
			info.setDisplayText(parcel.readString());
			info.setUpdateTime(parcel.readString()); 
			info.setCheckSum(parcel.readString());
			info.setCurrentValue(parcel.readString());
			info.setCompletValue(parcel.readString());
			return info;
		}

		@Override
		public NdAppAchieveInfo createFromParcel(Parcel parcel) {
			return readFromParcel(parcel);
		}

		@Override
		public NdAppAchieveInfo[] newArray(int size) {
			return createArray(size);
		}
	};
	
	public int describeContents() {
		return 0;
	}

	public String getAchievementId() {
		return this.achievementId;
	}
	
	public String getAchievementName() {
		return this.achievementName;
	}  
	
	public String getCheckSum() {
		return this.checkSum;
	}  
    
    public String getCompletValue() {
        return completValue;
    }

    public String getCurrentValue() {
        return currentValue;
    }
    
    public String getDescription() {
        return description;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getUpdateTime() {
		return UpdateTime;
	} 

	/**
	 * Reads the isUnlock field; setIsUnlock is the matching setter despite the different name.
	 */
	public boolean isUnlock() {
		return this.isUnlock;
	} 

	public void setAchievementId(String achievementId) {
		this.achievementId = achievementId;
	}

	public void setAchievementName(String achievementName) {
		this.achievementName = achievementName;
	}  
	
	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}
	
	
	public void setCompletValue(String completValue) {
        this.completValue = completValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    
    public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}
    
    public void setIsUnlock(boolean isUnlock) {
		this.isUnlock = isUnlock;
	}
	
	public void setUpdateTime(String updateTime) {
		this.UpdateTime = updateTime;
	}  

	/**
	 * The field order here is the contract with readFromParcel: id, name, description, flag as
	 * int, display text, update time, checksum, current, completion. A new field has to be added
	 * at the same position on both sides.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.achievementId);
		dest.writeString(this.achievementName);
		dest.writeString(this.description);
		dest.writeInt(this.isUnlock ? 1 : 0);
		dest.writeString(this.displayText);
		dest.writeString(this.UpdateTime);
		dest.writeString(this.checkSum); 
		dest.writeString(currentValue); 
		dest.writeString(completValue); 
	}
	
}

package com.nd.commplatform.entry;

/**
 * 上传排行榜数据
 */
public class NdUploadRankInfo {

	/** 排行榜 id */
	private String leaderBoardId;

	/** 分数 */
	private int score;

	/** 展示用文字 */
	private String displayText;

	public String getLeaderBoardId() {
		return leaderBoardId;
	}

	public int getScore() {
		return score;
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setLeaderBoardId(String leaderBoardId) {
		this.leaderBoardId = leaderBoardId;
	}

	/**
	 * The score is an int, so it holds at most 2147483647.
	 */
	public void setScore(int score) {
		this.score = score;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}
}

/*
 * Holds one exit ad read from a JSON object, with getters and setters for each field. The JSON
 * constructor copies each known key with a default of 0 or "", then converts the hexadecimal
 * BGColor text into bgColorValue. The label list stays as raw text until getLabels parses it into
 * LabelEntry objects and caches them. Setters change only their own field, so derived values are
 * not recomputed.
 */
package com.nd.commplatform.support;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitAdEntry {
    public static final int                TYPE_ONE             = 1;
    public static final int                TYPE_TWO             = 2;
    public static final int                TYPE_THREE           = 3;
    public static final int                TYPE_FOUR            = 4;

    private int                            belongAppId;
    private int                            adType;
    private String                         imageUrl;
    private int                            gameCenterTargetType;
    private String                         gameCenterTargetAction;
    private int                            normalTargetType;
    private String                         normalTarget;
    private int                            itemRank;
    private String                         targetAppIdentifier;
    private String                         adSummary;
    private int                            projectType;
    private String                         mainTitle;
    private String                         subTitle;
    /**
     * Raw JSON array text for the labels; getLabels parses it on demand.
     */
    private String                         labelList;
    /**
     * Cached parse of labelList; null means not yet parsed or the parse failed.
     */
    private ArrayList<LabelEntry>          labels;
    private String                         bgColor;
    /**
     * Integer form of bgColor; 0 when the text is missing or not hexadecimal.
     */
    private int                            bgColorValue;

    private int                            adId;
    /**
     * Changed only through setVisible; the JSON constructor leaves it false.
     */
    private boolean                        visible;

    /**
     * Leaves every string null and every number 0, so getLabels returns null until labels or
     * labelList is set.
     */
    public ExitAdEntry() {
    }

    /**
     * A null object leaves every field at its Java default, so the strings are null rather than
     * "".
     */
    public ExitAdEntry(final JSONObject jsonObject) {
        if (null != jsonObject) {
            this.adId = jsonObject.optInt("AdId", 0);
            this.belongAppId = jsonObject.optInt("BelongAppId", 0);
            this.adType = jsonObject.optInt("AdType", 0);
            this.imageUrl = jsonObject.optString("ImageUrl", "");
            this.gameCenterTargetType = jsonObject.optInt("GameCenterTargetType", 0);
            this.gameCenterTargetAction = jsonObject.optString("GameCenterTargetAction", "");
            this.normalTargetType = jsonObject.optInt("NormalTargetType", 0);
            this.normalTarget = jsonObject.optString("NormalTarget", "");
            this.itemRank = jsonObject.optInt("ItemRank", 0);
            this.targetAppIdentifier = jsonObject.optString("TargetAppIdentifier", "");
            this.adSummary = jsonObject.optString("AdSummary", "");
            this.projectType = jsonObject.optInt("ProjectType", 0);
            this.mainTitle = jsonObject.optString("MainTitle", "");
            this.subTitle = jsonObject.optString("SubTitle", "");
            this.labelList = jsonObject.optString("LabelList", "");
            this.bgColor = jsonObject.optString("BGColor", "");

            // Long.parseLong accepts eight hex digits that overflow int, and the cast keeps the
            // low 32 bits, so "ff336699" becomes 0xFF336699, which is -13408615 as an int. Empty
            // text, a leading "#" or "0x", or any non-hex character throws, and the catch leaves
            // bgColorValue at 0.
            try {
                this.bgColorValue = (int) Long.parseLong(this.bgColor.toLowerCase(), 16);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * A non-null list takes the place of the lazy parse; passing null lets the next getLabels call
     * parse labelList again.
     */
    public void setLabels(ArrayList<LabelEntry> labels) {
        this.labels = labels;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getBelongAppId() {
        return belongAppId;
    }

    public void setBelongAppId(int belongAppId) {
        this.belongAppId = belongAppId;
    }

    public void setGameCenterTargetAction(String gameCenterTargetAction) {
        this.gameCenterTargetAction = gameCenterTargetAction;
    }

    public int getAdType() {
        return adType;
    }

    public void setNormalTarget(String normalTarget) {
        this.normalTarget = normalTarget;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setTargetAppIdentifier(String targetAppIdentifier) {
        this.targetAppIdentifier = targetAppIdentifier;
    }

    public void setGameCenterTargetType(int gameCenterTargetType) {
        this.gameCenterTargetType = gameCenterTargetType;
    }

    public int getGameCenterTargetType() {
        return gameCenterTargetType;
    }

    public void setAdSummary(String adSummary) {
        this.adSummary = adSummary;
    }

    public void setNormalTargetType(int normalTargettype) {
        this.normalTargetType = normalTargettype;
    }

    public String getGameCenterTargetAction() {
        return gameCenterTargetAction;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setItemRank(int itemRank) {
        this.itemRank = itemRank;
    }

    public int getNormalTargetType() {
        return normalTargetType;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public String getNormalTarget() {
        return normalTarget;
    }

    /**
     * Does not reset labels, so a list that getLabels has already cached keeps being returned.
     */
    public void setLabelList(String labelList) {
        this.labelList = labelList;
    }

    /**
     * Sets the number directly; bgColor is not updated to match.
     */
    public void setBgColorValue(int bgColorValue) {
        this.bgColorValue = bgColorValue;
    }

    public int getItemRank() {
        return itemRank;
    }

    /**
     * Does not recompute bgColorValue; call setBgColorValue to keep the two in step.
     */
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTargetAppIdentifier() {
        return targetAppIdentifier;
    }

    public String getAdSummary() {
        return adSummary;
    }

    public int getProjectType() {
        return projectType;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLabelList() {
        return labelList;
    }

    public String getBgColor() {
        return bgColor;
    }

    /**
     * Lazily parses labelList the first time and caches the list. If the text is null (no-arg
     * constructor, null JSON) or not a JSON array, labels stays null and a later call tries again.
     * A null entry in the array still produces a LabelEntry with default fields.
     */
    public ArrayList<LabelEntry> getLabels() {
        if (this.labels == null && this.labelList != null) {
            try {
                JSONArray labelArray = new JSONArray(this.labelList);
                // The list is created before the loop, so a valid but empty array caches an empty
                // list and later calls skip parsing.
                this.labels = new ArrayList<LabelEntry>();
                if (labelArray != null && labelArray.length() != 0) {
                    LabelEntry label;
                    JSONObject json;
                    int length = labelArray.length();
                    for (int i = 0; i < length; i++) {
                        // Elements that are numbers or strings also come back null here, so the
                        // list always has one entry per array element.
                        json = labelArray.optJSONObject(i);
                        label = new LabelEntry(json);
                        this.labels.add(label);
                    }
                }
            } catch (JSONException e) {
                // ignore
            }
        }
        return this.labels;
    }

    /**
     * Returns the value computed in the constructor or given to setBgColorValue, not one derived
     * from the current bgColor.
     */
    public int getBgColorValue() {
        return bgColorValue;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Leaves out adId, visible, labels and bgColorValue.
     */
    @Override
    public String toString() {
        return "NdExitAdEntry[" + "mBelongAppId=" + belongAppId + ", mAdType=" + adType + ", mImageUrl=" + imageUrl + ", mGameCenterTargetType=" + gameCenterTargetType + ", mGameCenterTargetAction="
                + gameCenterTargetAction + ", mNormalTargetType=" + normalTargetType + ", mNormalTarget=" + normalTarget + ", mItemRank=" + itemRank + ", mTargetAppIdentifier=" + targetAppIdentifier
                + ", mAdSummary=" + adSummary + ", mProjectType=" + projectType + ", mMainTitle=" + mainTitle + ", mSubTitle=" + subTitle + ", mLabelList=" + labelList + ", mBGColor=" + bgColor + "]";
    }
}

/*
 * Holds one label's name, background colour text and font colour text from JSON, plus integer
 * forms of both colours parsed as hexadecimal.
 */
package com.nd.commplatform.support;

import org.json.JSONObject;

public class LabelEntry {
    private String name;
    private String bgColor;
    private String fontColor;
    private int    bgColorValue;
    private int    fontColorValue;

    public LabelEntry() {
    }

    public LabelEntry(final JSONObject jsonObject) {
        if (null != jsonObject) {
            this.name = jsonObject.optString("Name", "");
            this.bgColor = jsonObject.optString("BGColor", "");
            this.fontColor = jsonObject.optString("FontColor", "");
            // Each colour is parsed in its own try block, so bad background text does not stop the
            // font colour from being parsed, and a failure leaves only that value at 0. As in
            // ExitAdEntry, text such as "ff000000" overflows int and the cast keeps its low 32
            // bits.
            try {
                this.bgColorValue = (int) Long.parseLong(this.bgColor.toLowerCase(), 16);
            } catch (Exception e) {
                // ignore
            }
            try {
                this.fontColorValue = (int) Long.parseLong(this.fontColor.toLowerCase(), 16);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBgColor() {
        return bgColor;
    }

    /**
     * Changes only the text; bgColorValue keeps the number parsed in the constructor.
     */
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    /**
     * Changes only the text; fontColorValue is not recomputed.
     */
    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getBgColorValue() {
        return bgColorValue;
    }

    public int getFontColorValue() {
        return fontColorValue;
    }

    @Override
    public String toString() {
        return "NdLabelEntry [mName=" + name + ", mBGColor=" + bgColor + ", mFontColor=" + fontColor + "]";
    }
}

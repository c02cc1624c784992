/*
 * Describes one emoticon. The path argument yields an image path under Smiley.SMILEY_PATH ending
 * in .png and an asset URL, and the second argument is its escape code. getSmileyMapString returns
 * path,escapeCode, the entry form that CommEmotionView saves and splits.
 */
package com.calbedor.emojilib.input;

import android.util.Pair;

public class Emotion {
    private Pair<String, String> pair;
    private String mFilePath;
    private String mFileName;
    private String mSmileyMapString;
    private int start;
    private int end;

    public Emotion(String filePath, String fileName) {
        // Both fields receive the path argument; the fileName argument is used only as the escape
        // code.
        mFilePath = mFileName = filePath;
        setSmileyMapString(filePath, fileName);
    }

    public String getFileAssetPath() {
        return "file:///android_asset/smiley/automoj/" + mFileName + ".png";
    }

    public String getFileName() {
        return mFileName + ".png";
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setSmileyMapString(String path, String escapeCode) {
        pair = new Pair<String, String>(Smiley.SMILEY_PATH + path + ".png", escapeCode);
        mSmileyMapString = path + "," + escapeCode;
    }

    public String getSmileyMapString() {
        return mSmileyMapString;
    }

    public String getFilePath() {
        return pair.first;
    }

    public String getEscapeCode() {
        return pair.second;
    }

    @Override
    public String toString() {
        return "Emotion{" +
            "pair=" + pair +
            ", mSmileyMapString='" + mSmileyMapString + '\'' +
            ", mFilePath='" + mFilePath + '\'' +
            '}';
    }
}

/*
 * Plain mutable holder for video, audio and stream-start details, with no logic of its own, so
 * callers fill and read its public fields directly.
 */
package com.calbedor.tv.danmaku.ijk.media.player.misc;

public class MediaInfoData {
    public String videoBitRateStr;
    public String videoFpsStr;
    public int videoCodecId;
    public String videoCodecName;
    public int videoProfile;
    public String videoProfileStr;
    public int videoLevel;
    public int videoWidth;
    public int videoHeight;
    /**
     * Time bases are kept as a numerator and denominator pair, next to a separate text field.
     */
    public int videoTimeBaseNum;
    public int videoTimeBaseDen;
    public String videoTimeBaseStr;

    public int audioCodecId;
    public String audioCodecName;
    public int audioChannels;
    public int audioSampleRate;
    public int audioChannelLayout;
    public String audioChannelLayoutStr;
    public int audioSampleBits;
    public String audioSampleBitsStr;
    public int audioTimeBaseNum;
    public int audioTimeBaseDen;
    public String audioTimeBaseStr;
    public String audioBitRateStr;
    public String audioSampleRateStr;

    /**
     * The stream start time likewise keeps a numeric value and a text form side by side.
     */
    public int streamStartTime;
    public String streamStartTimeStr;
}

/*
 * Holds descriptive stream metadata. For video it keeps codec, size, bitrate, level, profile,
 * frame rate and timebase; for audio it keeps codec, bitrate, sample rate, channels, bits per raw
 * sample, channel layout, timebase and sample format. It also keeps a start time, audio and video
 * durations, and a format name. Only videoWidth, videoHeight, videoLevel and audioChannel are
 * ints; every other field is a String, so callers must parse those values before any arithmetic or
 * comparison. It is a plain holder with no validation.
 */
package com.calbedor.mediaplayer.entity;

public class VideoMetaInfo {

    /**
     * With no constructor, the strings start null and the four ints start at zero until they are
     * set.
     */
    private String videoCodecName;
    private int videoWidth;
    private int videoHeight;
    /**
     * Bitrate is a String here, whereas MediaResourceInfo keeps its bitrates as longs. Moving a
     * value between the two therefore needs a conversion, and parsing fails on text that is not a
     * number.
     */
    private String videoBitrate;
    private int videoLevel;
    private String videoProfile;
    /**
     * Frame rate and timebase are kept as raw text; this class does not split, parse or normalize
     * them.
     */
    private String videoFrameRate;
    private String videoTimebase;
    private String audioCodecName;
    private String audioBitrate;
    /**
     * audioSampleRate is a String here but an int in MediaResourceInfo, so copying it across
     * requires a parse.
     */
    private String audioSampleRate;
    private int audioChannel;
    private String audioBitsPerRawSample;
    private String audioChannelLayout;
    private String audioTimebase;
    /**
     * The start time and both durations are strings, and this class fixes no unit or format for
     * them.
     */
    private String startTime;
    private String audioDuration;
    private String videoDuration;
    private String formatName;
    private String audioSampleFmt;

    public String getVideoCodecName() {
        return videoCodecName;
    }

    public void setVideoCodecName(String videoCodecName) {
        this.videoCodecName = videoCodecName;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getVideoBitrate() {
        return videoBitrate;
    }

    /**
     * Any string is stored as given, including null or text that is not a number.
     */
    public void setVideoBitrate(String videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public int getVideoLevel() {
        return videoLevel;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    public String getVideoProfile() {
        return videoProfile;
    }

    public void setVideoProfile(String videoProfile) {
        this.videoProfile = videoProfile;
    }

    public String getVideoFrameRate() {
        return videoFrameRate;
    }

    public void setVideoFrameRate(String videoFrameRate) {
        this.videoFrameRate = videoFrameRate;
    }

    public String getVideoTimebase() {
        return videoTimebase;
    }

    public void setVideoTimebase(String videoTimebase) {
        this.videoTimebase = videoTimebase;
    }

    public String getAudioCodecName() {
        return audioCodecName;
    }

    public void setAudioCodecName(String audioCodecName) {
        this.audioCodecName = audioCodecName;
    }

    public String getAudioBitrate() {
        return audioBitrate;
    }

    public void setAudioBitrate(String audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public String getAudioSampleRate() {
        return audioSampleRate;
    }

    public void setAudioSampleRate(String audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public int getAudioChannel() {
        return audioChannel;
    }

    public void setAudioChannel(int audioChannel) {
        this.audioChannel = audioChannel;
    }

    public String getAudioBitsPerRawSample() {
        return audioBitsPerRawSample;
    }

    public void setAudioBitsPerRawSample(String audioBitsPerRawSample) {
        this.audioBitsPerRawSample = audioBitsPerRawSample;
    }

    public String getAudioChannelLayout() {
        return audioChannelLayout;
    }

    public void setAudioChannelLayout(String audioChannelLayout) {
        this.audioChannelLayout = audioChannelLayout;
    }

    public String getAudioTimebase() {
        return audioTimebase;
    }

    public void setAudioTimebase(String audioTimebase) {
        this.audioTimebase = audioTimebase;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getFormatName() {
        return formatName;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public String getAudioSampleFmt() {
        return audioSampleFmt;
    }

    public void setAudioSampleFmt(String audioSampleFmt) {
        this.audioSampleFmt = audioSampleFmt;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }


}

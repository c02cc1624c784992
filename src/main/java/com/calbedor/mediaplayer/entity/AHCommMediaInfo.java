/*
 * A plain holder filled through setters and read through getters. Fields start at zero or null, so
 * such a value means its setter was never called. toString shows only the size, overall bitrate
 * and frame rate.
 */
package com.calbedor.mediaplayer.entity;

/** What the player learned of a stream once prepared: size, bitrates, frame rate and audio format. */
public class AHCommMediaInfo {
    private int videoWidth;
    private int videoHeight;
    /**
     * The overall bitrate, kept apart from the separate video and audio bitrates below.
     */
    private long bitrate;
    private long videoBitrate;
    private long audioBitrate;
    /**
     * A float, so fractional frame rates such as 29.97 keep their fraction.
     */
    private float fps;
    private String channel;
    private long sampleRate;
    private int audioFormat;

    public int getVideoWidth() { return videoWidth; }
    public void setVideoWidth(int videoWidth) { this.videoWidth = videoWidth; }
    public int getVideoHeight() { return videoHeight; }
    public void setVideoHeight(int videoHeight) { this.videoHeight = videoHeight; }
    public long getBitrate() { return bitrate; }
    public void setBitrate(long bitrate) { this.bitrate = bitrate; }
    public long getVideoBitrate() { return videoBitrate; }
    public void setVideoBitrate(long videoBitrate) { this.videoBitrate = videoBitrate; }
    public long getAudioBitrate() { return audioBitrate; }
    public void setAudioBitrate(long audioBitrate) { this.audioBitrate = audioBitrate; }
    public float getFps() { return fps; }
    public void setFps(float fps) { this.fps = fps; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public long getSampleRate() { return sampleRate; }
    public void setSampleRate(long sampleRate) { this.sampleRate = sampleRate; }
    public int getAudioFormat() { return audioFormat; }
    public void setAudioFormat(int audioFormat) { this.audioFormat = audioFormat; }

    @Override
    public String toString() {
        // Example: a 1280x720 stream with bitrate 2000000 and fps 30.0 prints
        // AHCommMediaInfo{1280x720, bitrate=2000000, fps=30.0}. The audio fields and the
        // per-stream bitrates are left out.
        return "AHCommMediaInfo{" + videoWidth + "x" + videoHeight + ", bitrate=" + bitrate + ", fps=" + fps + "}";
    }
}

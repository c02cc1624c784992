/*
 * Carries the parameters of one playable media resource: its URL, duration, frame size, three
 * bitrates, container and codec names, and the audio sample rate. It is a plain holder with one
 * getter and setter per field and no validation, so unset strings are null and unset numbers are
 * zero.
 */
package com.calbedor.mediaplayer.entity;

public class MediaResourceInfo {

    //配置下发到客户端播放视频的时长
    private long videoDuration;
    //配置下发到客户端播放视频的宽度
    private int videoWidth;
    //配置下发到客户端播放视频的高度
    private int videoHeight;
    //配置下发到客户端的播放URL
    private String videoUrl;
    //配置下发到客户端的整体码率
    private long videoBitrate;
    //配置下发到客户端的视频码率
    private long videoTrackBitrate;
    //配置下发到客户端的音频码率
    private long audioTrackBitrate;
    //封装格式
    private String encapsulationFormat;
    //视频编码器类型
    private String videoEncode;
    //音频编码器类型
    private String audioEncode;
    //音频采样率
    private int audioSampleRate;


    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * Width and height are ints while the bitrates are longs, and no method here derives one value
     * from another.
     */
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getVideoBitrate() {
        return videoBitrate;
    }

    /**
     * The overall bitrate is stored on its own; nothing here checks it against the sum of the
     * video and audio track bitrates set below.
     */
    public void setVideoBitrate(long videoBitrate) {
        this.videoBitrate = videoBitrate;
    }


    public long getVideoTrackBitrate() {
        return videoTrackBitrate;
    }

    public void setVideoTrackBitrate(long videoTrackBitrate) {
        this.videoTrackBitrate = videoTrackBitrate;
    }

    public long getAudioTrackBitrate() {
        return audioTrackBitrate;
    }

    public void setAudioTrackBitrate(long audioTrackBitrate) {
        this.audioTrackBitrate = audioTrackBitrate;
    }

    public String getEncapsulationFormat() {
        return encapsulationFormat;
    }

    public void setEncapsulationFormat(String encapsulationFormat) {
        this.encapsulationFormat = encapsulationFormat;
    }

    public String getVideoEncode() {
        return videoEncode;
    }

    public void setVideoEncode(String videoEncode) {
        this.videoEncode = videoEncode;
    }

    public String getAudioEncode() {
        return audioEncode;
    }

    public void setAudioEncode(String audioEncode) {
        this.audioEncode = audioEncode;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    /**
     * Stored as given; a zero here can mean either that the value was never set or that a caller
     * set zero, since the class cannot tell the two apart.
     */
    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }
}

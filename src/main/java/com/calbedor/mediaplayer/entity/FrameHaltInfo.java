/*
 * Describes one stall sample: what kind of stall it was, where playback stood, and how long it
 * lasted, plus a snapshot of playback settings and device state at that moment. Instances go into
 * the list held by FrameHaltReportInfo. Every field is a primitive that defaults to 0, and each
 * setter stores its value unchanged.
 */
package com.calbedor.mediaplayer.entity;

/**
 * 卡顿报表各卡顿点信息model
 */
public class FrameHaltInfo {

    //卡顿信息
    private int haltType; // 卡顿类型
    private long haltProgress; //卡顿时videoEndPt进度
    /**
     * Length of this one stall, kept separate from the watch-time figures below.
     */
    private long haltDuration; //卡顿时长
    //通用
    private long userWatchTotalDuration; //实际用户观看时间（播放时间+卡顿时间）
    /**
     * Counts only sequential playback, while userWatchTotalDuration also adds stall time; e.g. 50
     * of playback plus 10 of stalling gives 50 here against 60 in the total.
     */
    private long userWatchDuration; //实际用户观看时间（视频顺序播放时间）
    /**
     * A float multiplier that defaults to 0 until set, so an unset sample reads as rate 0 rather
     * than normal speed.
     */
    private float playRate; //播放倍率
    private long videoBufferDuration; //videoBuffer缓存到videoPlay的时间
    private long audioBufferDuration; //audioBuffer缓存到audioPlay的时间
    private float renderRate; //渲染帧率
    /**
     * Only 0 and 1 are named; the setter does not reject other values.
     */
    private int contentModel; //内容模式 0 = video 1 = LiveVideo
    private float volume; //播放音量
    /**
     * The next three flags share the same 0/1 convention. They are int rather than boolean, so
     * values outside 0 and 1 can still be stored.
     */
    private int isOpenBarrage; //是否开启弹幕 0：关闭 1：开启 默认0
    private int isOpenBarrageMask; //是否开启弹幕不遮挡内容 0：关闭 1：开启 默认0
    private int isFullScreen; //是否全屏模式 0 = 不是全屏 1 = 全屏
    /**
     * Kept as int here, whereas HardwareInfo stores screen FPS, CPU usage and battery as float. An
     * int cast when copying from there truncates the fraction, e.g. 59.94 becomes 59.
     */
    private int screenFPS;//屏幕帧率
    private int CPUUsed; //CPU使用率
    /**
     * Free memory and disk are int here but long in HardwareInfo, so casting a value above
     * Integer.MAX_VALUE down wraps to a wrong number.
     */
    private int freeMemorySize; //空闲内存
    private int freeDiskSzie; //空闲硬盘空间
    private int dumpEnergy; //剩余电量
    private int deviceTemperature; //设备温度
    private float tcpAverageSpeed; //TCP平均速度

    public int getHaltType() {
        return haltType;
    }

    public void setHaltType(int haltType) {
        this.haltType = haltType;
    }

    public long getHaltProgress() {
        return haltProgress;
    }

    public void setHaltProgress(long haltProgress) {
        this.haltProgress = haltProgress;
    }

    public long getHaltDuration() {
        return haltDuration;
    }

    public void setHaltDuration(long haltDuration) {
        this.haltDuration = haltDuration;
    }

    public long getUserWatchTotalDuration() {
        return userWatchTotalDuration;
    }

    public void setUserWatchTotalDuration(long userWatchTotalDuration) {
        this.userWatchTotalDuration = userWatchTotalDuration;
    }

    public long getUserWatchDuration() {
        return userWatchDuration;
    }

    public void setUserWatchDuration(long userWatchDuration) {
        this.userWatchDuration = userWatchDuration;
    }

    public float getPlayRate() {
        return playRate;
    }

    public void setPlayRate(float playRate) {
        this.playRate = playRate;
    }

    public long getVideoBufferDuration() {
        return videoBufferDuration;
    }

    public void setVideoBufferDuration(long videoBufferDuration) {
        this.videoBufferDuration = videoBufferDuration;
    }

    public long getAudioBufferDuration() {
        return audioBufferDuration;
    }

    public void setAudioBufferDuration(long audioBufferDuration) {
        this.audioBufferDuration = audioBufferDuration;
    }

    public float getRenderRate() {
        return renderRate;
    }

    public void setRenderRate(float renderRate) {
        this.renderRate = renderRate;
    }

    public int getContentModel() {
        return contentModel;
    }

    public void setContentModel(int contentModel) {
        this.contentModel = contentModel;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public int getIsOpenBarrage() {
        return isOpenBarrage;
    }

    public void setIsOpenBarrage(int isOpenBarrage) {
        this.isOpenBarrage = isOpenBarrage;
    }

    public int getIsOpenBarrageMask() {
        return isOpenBarrageMask;
    }

    public void setIsOpenBarrageMask(int isOpenBarrageMask) {
        this.isOpenBarrageMask = isOpenBarrageMask;
    }

    public int getIsFullScreen() {
        return isFullScreen;
    }

    public void setIsFullScreen(int isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public int getScreenFPS() {
        return screenFPS;
    }

    public void setScreenFPS(int screenFPS) {
        this.screenFPS = screenFPS;
    }

    public int getCPUUsed() {
        return CPUUsed;
    }

    public void setCPUUsed(int CPUUsed) {
        this.CPUUsed = CPUUsed;
    }

    public int getFreeMemorySize() {
        return freeMemorySize;
    }

    public void setFreeMemorySize(int freeMemorySize) {
        this.freeMemorySize = freeMemorySize;
    }

    public int getFreeDiskSzie() {
        return freeDiskSzie;
    }

    public void setFreeDiskSzie(int freeDiskSzie) {
        this.freeDiskSzie = freeDiskSzie;
    }

    public int getDumpEnergy() {
        return dumpEnergy;
    }

    public void setDumpEnergy(int dumpEnergy) {
        this.dumpEnergy = dumpEnergy;
    }

    public int getDeviceTemperature() {
        return deviceTemperature;
    }

    public void setDeviceTemperature(int deviceTemperature) {
        this.deviceTemperature = deviceTemperature;
    }

    public float getTcpAverageSpeed() {
        return tcpAverageSpeed;
    }

    public void setTcpAverageSpeed(float tcpAverageSpeed) {
        this.tcpAverageSpeed = tcpAverageSpeed;
    }
}

/*
 * A plain holder of device hardware and system-state values for the common report parameters.
 * Every field is a primitive or a String with a getter and setter and no range checks. Numeric
 * fields default to 0 and strings to null until set.
 */
package com.calbedor.mediaplayer.entity;

/**
 * 硬件相关公参说明model
 */
public class HardwareInfo {

    private int CPUCoreCount; //核心数量
    private String CPUName; //CPU型号
    /**
     * A flag stored as int. The setter takes any value, so keeping it to 0 and 1 is up to callers.
     */
    private int isJailBreak; //是否越狱 0：没越狱 1：越狱
    private long totalMemorySize; //总内存
    /**
     * Stored as float here, whereas FrameHaltInfo keeps screen FPS, CPU usage, free memory, free
     * disk and battery level as int. Copying between the two classes therefore needs an explicit
     * conversion.
     */
    private float screenFPS;//屏幕帧率
    private float CPUUsed; //CPU使用率
    /**
     * Long here but int in FrameHaltInfo; casting a long above Integer.MAX_VALUE down to int
     * overflows.
     */
    private long freeMemorySize; //空闲内存
    private long freeDiskSzie; //空闲硬盘空间
    private float dumpEnergy; //剩余电量
    private String speakerType; //扬声器类型
    private String audioSessionMsg; //系统语音播放状态
    /**
     * A numeric flag kept alongside audioSessionMsg. Its setter accepts any int, not only 0 and 1.
     */
    private int audioSessionActive; //系统语音播放状态 1代表语音播放中，0代表未播放或者失败

    public int getCPUCoreCount() {
        return CPUCoreCount;
    }

    public void setCPUCoreCount(int CPUCoreCount) {
        this.CPUCoreCount = CPUCoreCount;
    }

    public String getCPUName() {
        return CPUName;
    }

    public void setCPUName(String CPUName) {
        this.CPUName = CPUName;
    }

    public int getIsJailBreak() {
        return isJailBreak;
    }

    public void setIsJailBreak(int isJailBreak) {
        this.isJailBreak = isJailBreak;
    }

    public long getTotalMemorySize() {
        return totalMemorySize;
    }

    public void setTotalMemorySize(long totalMemorySize) {
        this.totalMemorySize = totalMemorySize;
    }

    public float getScreenFPS() {
        return screenFPS;
    }

    public void setScreenFPS(float screenFPS) {
        this.screenFPS = screenFPS;
    }

    public float getCPUUsed() {
        return CPUUsed;
    }

    public void setCPUUsed(float CPUUsed) {
        this.CPUUsed = CPUUsed;
    }

    public long getFreeMemorySize() {
        return freeMemorySize;
    }

    public void setFreeMemorySize(long freeMemorySize) {
        this.freeMemorySize = freeMemorySize;
    }

    public long getFreeDiskSzie() {
        return freeDiskSzie;
    }

    public void setFreeDiskSzie(long freeDiskSzie) {
        this.freeDiskSzie = freeDiskSzie;
    }

    public float getDumpEnergy() {
        return dumpEnergy;
    }

    public void setDumpEnergy(float dumpEnergy) {
        this.dumpEnergy = dumpEnergy;
    }

    public String getSpeakerType() {
        return speakerType;
    }

    public void setSpeakerType(String speakerType) {
        this.speakerType = speakerType;
    }

    public String getAudioSessionMsg() {
        return audioSessionMsg;
    }

    public void setAudioSessionMsg(String audioSessionMsg) {
        this.audioSessionMsg = audioSessionMsg;
    }

    public int getAudioSessionActive() {
        return audioSessionActive;
    }

    public void setAudioSessionActive(int audioSessionActive) {
        this.audioSessionActive = audioSessionActive;
    }

}

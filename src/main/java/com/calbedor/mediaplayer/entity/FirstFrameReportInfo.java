/*
 * Accumulates the data for one first-frame report: the common parameters, a series of long values
 * recorded from startPlay through URL construction, core preparation, network setup and decoding
 * to the first rendered video and audio frames, plus cache, hot-link and preload flags. Each value
 * is set independently through its setter, and nothing here orders or checks them. Per the field
 * comments, some longs are time points and others are already durations, so check which before
 * combining them. Two points give a span, e.g. initVideoUrlTime 1250 minus requestUrlTime 1200 is
 * 50.
 */
package com.calbedor.mediaplayer.entity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 首帧报表所需各首帧节点信息说明model
 */
public class FirstFrameReportInfo {

    /**
     * Starts as an empty BaseReportInfo, so getBaseReportInfo is non-null until a setter passes
     * null; setBaseReportInfo swaps the reference without copying.
     */
    private BaseReportInfo mBaseReportInfo = new BaseReportInfo(); //公参
    /**
     * Defaults to 0, which the class cannot tell apart from an unset mark; a span computed against
     * an unset mark equals the other mark itself, e.g. 1250 minus 0 is 1250.
     */
    private long startPlayTime; //startPlay时间节点
    /**
     * requestUrlTime and initVideoUrlTime bracket URL construction, and prepareCoreTime marks the
     * start of the step after it.
     */
    private long requestUrlTime; //构造videoUrl之前的时间节点
    private long initVideoUrlTime; //构造videoUrl后时间节点
    private long prepareCoreTime; //prepareCore之前的时间节点
    private long createFormaterTime; //初始化IJKFormatter之前的时间节点
    private long coreAVFormatTime; //返回AVFormat的时间节点
    /**
     * A duration by its comment, unlike dnsParseStartTime further down, which is the start point
     * of the same step.
     */
    private long dnsParseTime; //域名解析耗时
    /**
     * Likewise a duration, paired with tcpConnectStartTime as its start point.
     */
    private long tcpConnectTime; //TCP连接耗时
    private long tcpFirstPkgTime; //TCP首包耗时
    private long createDemuxerTime; //初始化IJKDemuxer之前的时间节点
    private long coreDecModuleTime; //返回解码器模块的时间节点
    /**
     * The next three video fields and the three audio fields after them form parallel sets, one
     * per stream, so each stream can reach its first frame at a different time.
     */
    private long receiveVideoFirstPkgTime; //视频首帧网络首包耗时
    private long decodeVideoFirstFrameTime; //视频首帧送解码耗时
    private long coreRenderVideoFirstFrameTime; //视频首帧开始渲染的时间
    private long receiveAudioFirstPkgTime; //音频首帧网络首包耗时
    private long decodeAudioFirstFrameTime; //音频首帧送解码耗时
    private long coreRenderAudioFirstFrameTime; //音频首帧开始渲染的时间
    /**
     * Null until setFirstFrameRenderErrorList is called, unlike requestUrlEventRecord. It is a
     * copy-on-write list, so readers iterate a snapshot while another thread appends.
     */
    private CopyOnWriteArrayList<FirstFrameErrorInfo> firstFrameRenderErrorList; //渲染首帧失败的err的记录
    private boolean isHitCache; //是否命中缓存
    /**
     * Kept as the raw passed-through string; nothing here parses it.
     */
    private String extraData; //热链所透传的extradata
    /**
     * Starts empty rather than null. The getter returns the live list, so adding to it changes
     * this report, and the setter replaces it without copying.
     */
    private ArrayList<JSONObject> requestUrlEventRecord = new ArrayList<>(); //req_create-req_free之间所有调用fallbackAPI的记录
    /**
     * Null until set; no default instance is created.
     */
    private VideoMetaInfo videoMetaInfo; //VideoMetaInfo信息
    /**
     * An int used as a flag rather than a boolean, so the setter also accepts values other than 0
     * and 1.
     */
    private int isUsedPreloadMediaInfo; //是否使用了预加载
    private long openInputTime;
    private long dnsParseStartTime; //DNS解析开始时间
    private long tcpConnectStartTime; //TCP连接开始时间
    /**
     * Decoder open points, stored alongside coreDecModuleTime, which marks when the decoder module
     * returned.
     */
    private long audioDecoderOpenTime; //音频decoder初始化开始时间
    private long videoDecoderOpenTime; //视频decoder初始化开始时间
    private String videoId; //视频Id
    /**
     * Defaults to false, so a report that never calls setSourceFromHotLink reads as not hot-link
     * sourced.
     */
    private boolean isSourceFromHotLink; //audioEndPt，videoEndPt，videoId 都是从热链请求回来的
    /**
     * A before/after pair around the HTTP open; their difference is the open time, e.g. 900 and
     * 960 give 60.
     */
    private long willHttpOpenTime;
    private long didHttpOpenTime;

    public BaseReportInfo getBaseReportInfo() {
        return mBaseReportInfo;
    }

    public void setBaseReportInfo(BaseReportInfo baseReportInfo) {
        mBaseReportInfo = baseReportInfo;
    }

    public long getStartPlayTime() {
        return startPlayTime;
    }

    public void setStartPlayTime(long startPlayTime) {
        this.startPlayTime = startPlayTime;
    }

    public long getRequestUrlTime() {
        return requestUrlTime;
    }

    public void setRequestUrlTime(long requestUrlTime) {
        this.requestUrlTime = requestUrlTime;
    }

    public long getInitVideoUrlTime() {
        return initVideoUrlTime;
    }

    public void setInitVideoUrlTime(long initVideoUrlTime) {
        this.initVideoUrlTime = initVideoUrlTime;
    }

    public long getPrepareCoreTime() {
        return prepareCoreTime;
    }

    public void setPrepareCoreTime(long prepareCoreTime) {
        this.prepareCoreTime = prepareCoreTime;
    }

    public long getCreateFormaterTime() {
        return createFormaterTime;
    }

    public void setCreateFormaterTime(long createFormaterTime) {
        this.createFormaterTime = createFormaterTime;
    }

    public long getCoreAVFormatTime() {
        return coreAVFormatTime;
    }

    public void setCoreAVFormatTime(long coreAVFormatTime) {
        this.coreAVFormatTime = coreAVFormatTime;
    }

    public long getDnsParseTime() {
        return dnsParseTime;
    }

    public void setDnsParseTime(long dnsParseTime) {
        this.dnsParseTime = dnsParseTime;
    }

    public long getTcpConnectTime() {
        return tcpConnectTime;
    }

    public void setTcpConnectTime(long tcpConnectTime) {
        this.tcpConnectTime = tcpConnectTime;
    }

    public long getTcpFirstPkgTime() {
        return tcpFirstPkgTime;
    }

    public void setTcpFirstPkgTime(long tcpFirstPkgTime) {
        this.tcpFirstPkgTime = tcpFirstPkgTime;
    }

    public long getCreateDemuxerTime() {
        return createDemuxerTime;
    }

    public void setCreateDemuxerTime(long createDemuxerTime) {
        this.createDemuxerTime = createDemuxerTime;
    }

    public long getCoreDecModuleTime() {
        return coreDecModuleTime;
    }

    public void setCoreDecModuleTime(long coreDecModuleTime) {
        this.coreDecModuleTime = coreDecModuleTime;
    }

    public long getReceiveVideoFirstPkgTime() {
        return receiveVideoFirstPkgTime;
    }

    public void setReceiveVideoFirstPkgTime(long receiveVideoFirstPkgTime) {
        this.receiveVideoFirstPkgTime = receiveVideoFirstPkgTime;
    }

    public long getDecodeVideoFirstFrameTime() {
        return decodeVideoFirstFrameTime;
    }

    public void setDecodeVideoFirstFrameTime(long decodeVideoFirstFrameTime) {
        this.decodeVideoFirstFrameTime = decodeVideoFirstFrameTime;
    }

    public long getCoreRenderVideoFirstFrameTime() {
        return coreRenderVideoFirstFrameTime;
    }

    public void setCoreRenderVideoFirstFrameTime(long coreRenderVideoFirstFrameTime) {
        this.coreRenderVideoFirstFrameTime = coreRenderVideoFirstFrameTime;
    }

    public long getReceiveAudioFirstPkgTime() {
        return receiveAudioFirstPkgTime;
    }

    public void setReceiveAudioFirstPkgTime(long receiveAudioFirstPkgTime) {
        this.receiveAudioFirstPkgTime = receiveAudioFirstPkgTime;
    }

    public long getDecodeAudioFirstFrameTime() {
        return decodeAudioFirstFrameTime;
    }

    public void setDecodeAudioFirstFrameTime(long decodeAudioFirstFrameTime) {
        this.decodeAudioFirstFrameTime = decodeAudioFirstFrameTime;
    }

    public long getCoreRenderAudioFirstFrameTime() {
        return coreRenderAudioFirstFrameTime;
    }

    public void setCoreRenderAudioFirstFrameTime(long coreRenderAudioFirstFrameTime) {
        this.coreRenderAudioFirstFrameTime = coreRenderAudioFirstFrameTime;
    }

    public CopyOnWriteArrayList<FirstFrameErrorInfo> getFirstFrameRenderErrorList() {
        return firstFrameRenderErrorList;
    }

    public void setFirstFrameRenderErrorList(CopyOnWriteArrayList<FirstFrameErrorInfo> firstFrameErrorList) {
        this.firstFrameRenderErrorList = firstFrameErrorList;
    }

    /**
     * The getter uses the boolean is-prefix while the setter drops it, so the bean property name
     * is hitCache.
     */
    public boolean isHitCache() {
        return isHitCache;
    }

    public void setHitCache(boolean hitCache) {
        isHitCache = hitCache;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public ArrayList<JSONObject> getRequestUrlEventRecord() {
        return requestUrlEventRecord;
    }

    public void setRequestUrlEventRecord(ArrayList<JSONObject> requestUrlEventRecord) {
        this.requestUrlEventRecord = requestUrlEventRecord;
    }

    public VideoMetaInfo getVideoMetaInfo() {
        return videoMetaInfo;
    }

    public void setVideoMetaInfo(VideoMetaInfo videoMetaInfo) {
        this.videoMetaInfo = videoMetaInfo;
    }

    public int getIsUsedPreloadMediaInfo() {
        return isUsedPreloadMediaInfo;
    }

    public void setIsUsedPreloadMediaInfo(int isUsedPreloadMediaInfo) {
        this.isUsedPreloadMediaInfo = isUsedPreloadMediaInfo;
    }

    public long getOpenInputTime() {
        return openInputTime;
    }

    public void setOpenInputTime(long openInputTime) {
        this.openInputTime = openInputTime;
    }

    public long getDnsParseStartTime() {
        return dnsParseStartTime;
    }

    public void setDnsParseStartTime(long dnsParseStartTime) {
        this.dnsParseStartTime = dnsParseStartTime;
    }

    public long getTcpConnectStartTime() {
        return tcpConnectStartTime;
    }

    public void setTcpConnectStartTime(long tcpConnectStartTime) {
        this.tcpConnectStartTime = tcpConnectStartTime;
    }

    public long getAudioDecoderOpenTime() {
        return audioDecoderOpenTime;
    }

    public void setAudioDecoderOpenTime(long audioDecoderOpenTime) {
        this.audioDecoderOpenTime = audioDecoderOpenTime;
    }

    public long getVideoDecoderOpenTime() {
        return videoDecoderOpenTime;
    }

    public void setVideoDecoderOpenTime(long videoDecoderOpenTime) {
        this.videoDecoderOpenTime = videoDecoderOpenTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isSourceFromHotLink() {
        return isSourceFromHotLink;
    }

    public void setSourceFromHotLink(boolean sourceFromHotLink) {
        isSourceFromHotLink = sourceFromHotLink;
    }

    public long getWillHttpOpenTime() {
        return willHttpOpenTime;
    }

    public void setWillHttpOpenTime(long willHttpOpenTime) {
        this.willHttpOpenTime = willHttpOpenTime;
    }

    public long getDidHttpOpenTime() {
        return didHttpOpenTime;
    }

    public void setDidHttpOpenTime(long didHttpOpenTime) {
        this.didHttpOpenTime = didHttpOpenTime;
    }
}

package com.calbedor.mediaplayer.entity;

/**
 * 首帧报表首帧链路节点序号
 */
public enum FirstFrameNum {

    /**
     * Codes are four-digit strings in link order from 1001 to 1020; keep them unique and add new
     * nodes after 1020 so existing codes keep their meaning.
     */
    hotLinkRequest("1001"), //热链请求耗时
    initVideoUrl("1002"), //构造videoUrl耗时
    prepareCore("1003"), //IJK核心初始化耗时
    createFormater("1004"), //创建封装格式耗时
    createDemuxer("1005"), //创建解复用耗时
    dnsParse("1006"), //DNS解析耗时
    tcpConnect("1007"), //TCP连接耗时
    tcpFirstPkg("1008"), //TCP首包耗时
    coreAVFormat("1009"), //FFMpeg内核AVFormat调用耗时
    coreDemuxer("1010"), //FFMpeg内核解复用初始化调用耗时
    coreDecModule("1011"), //内核解码器初始化耗时
    receiveFirstPkg("1012"), //音视频首包到递交解码器模块耗时
    decodeFirstFrame("1013"), //音视频解码耗时
    coreRenderFirstFrame("1014"), //音视频渲染耗时
    receiveVideoFirstPkg("1015"), //视频首包到递交解码器耗时
    decodeVideoFirstFrame("1016"), //视频解码耗时
    coreRenderVideoFirstFrame("1017"), //视频渲染耗时
    receiveAudioFirstPkg("1018"), //音频首包到递交解码器耗时
    decodeAudioFirstFrame("1019"), //音频解码耗时
    coreRenderAudioFirstFrame("1020"); //音频渲染耗时


    String number;

    FirstFrameNum(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}

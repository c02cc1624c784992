/*
 * Holds one playback's metrics and error details as a mutable bean that VideoInfoReporter passes
 * unchanged to the callback's error and success methods. Each field has a plain getter and setter
 * with no checks, so values stay at their Java defaults (0, false, null) until set. The exceptions
 * are errormessage and the deprecated httpcode, tcpcode and videoip, which start as empty strings.
 * Deprecated fields keep their accessors but are left out of toString, and two deprecated getters
 * return 0 with no backing field.
 */
package com.calbedor.mediaplayer.utils;

public class VideoLogInfoEntity {

    /**
     * load 操作的耗时
     */
    private long load_cost;

    /**
     * tcp 建联耗时
     */
    private long tcp_prepare_cost;

    /**
     * seek 的耗时
     */
    private long seek_cost;

    /**
     * 视频码率
     */
    private long bit_rate;

    /**
     * 视频宽度
     */
    private long video_width;

    /**
     * 视频高度
     */
    private long video_height;

    /**
     * 视频的总时长
     */
    private long duration;

    /**
     * 视频 URL
     */
    private String url;

    /**
     * URL 请求耗时
     */
    private float request_url_cost;

    /**
     * 设备IMEI
     */
    private String imei;

    /**
     * 视频播放，解码方式
     */
    private String vdecoder;

    /**
     * 设备信息
     */
    private String devicename;

    /**
     * 错误code
     */
    private long errortype;

    /**
     * 错误信息
     */
    private String errormessage = "";

    /**
     * app
     */
    private String appid;

    /**
     * 渠道
     */
    private String channel;

    /**
     * 用户id
     */
    private long userid;

    /**
     * 播放器释放时间
     */
    private long playerReleaseTime;

    /**
     * 播放器加载视频时间
     */
    private long loadingTime;

    /**
     * 视频画质等级
     */
    private long quality;

    /**
     * Set through setInitialPlay and read through isInitialPlay; false until set.
     */
    private boolean isInitialPlay;

    /**
     * Still readable and writable through getTcp_speed and setTcp_speed, but toString does not
     * print it.
     */
    @Deprecated
    private long tcp_speed;

    /**
     * HTTP_code
     */
    @Deprecated
    private String httpcode = "";

    /**
     * TCP_code
     */
    @Deprecated
    private String tcpcode = "";

    /**
     * 视频CDN IP
     */
    @Deprecated
    private String videoip = "";

    /**
     * Like the other deprecated fields, it is reachable only through its accessors and is absent
     * from toString.
     */
    @Deprecated
    private long errorsubtype;

    /**
     * Stored exactly as given to setTimestamp; nothing here fills it in or checks its unit.
     */
    @Deprecated
    private long timestamp;

    /**
     * 卡顿时间总和
     */
    @Deprecated
    private long bufferingTime;

    public long getTcp_speed() {
        return tcp_speed;
    }

    public void setTcp_speed(long tcp_speed) {
        this.tcp_speed = tcp_speed;
    }

    public String getHttpcode() {
        return httpcode;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setHttpcode(String httpcode) {
        this.httpcode = httpcode;
    }

    public String getTcpcode() {
        return tcpcode;
    }

    public void setTcpcode(String tcpcode) {
        this.tcpcode = tcpcode;
    }

    public String getVideoip() {
        return videoip;
    }

    public void setVideoip(String videoip) {
        this.videoip = videoip;
    }

    public long getErrorsubtype() {
        return errorsubtype;
    }

    public void setErrorsubtype(long errorsubtype) {
        this.errorsubtype = errorsubtype;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getBufferingTime() {
        return bufferingTime;
    }

    public void setBufferingTime(long bufferingTime) {
        this.bufferingTime = bufferingTime;
    }

    public long getLoad_cost() {
        return load_cost;
    }

    public void setLoad_cost(long load_cost) {
        this.load_cost = load_cost;
    }

    public long getTcp_prepare_cost() {
        return tcp_prepare_cost;
    }

    public void setTcp_prepare_cost(long tcp_prepare_cost) {
        this.tcp_prepare_cost = tcp_prepare_cost;
    }

    public long getSeek_cost() {
        return seek_cost;
    }

    public void setSeek_cost(long seek_cost) {
        this.seek_cost = seek_cost;
    }

    public long getBit_rate() {
        return bit_rate;
    }

    public void setBit_rate(long bit_rate) {
        this.bit_rate = bit_rate;
    }

    public long getVideo_width() {
        return video_width;
    }

    public void setVideo_width(long video_width) {
        this.video_width = video_width;
    }

    public long getVideo_height() {
        return video_height;
    }

    public void setVideo_height(long video_height) {
        this.video_height = video_height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The only float-typed field, so fractional costs are kept as given, unlike the long cost
     * fields.
     */
    public float getRequest_url_cost() {
        return request_url_cost;
    }

    public void setRequest_url_cost(float request_url_cost) {
        this.request_url_cost = request_url_cost;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getVdecoder() {
        return vdecoder;
    }

    public void setVdecoder(String vdecoder) {
        this.vdecoder = vdecoder;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public long getErrortype() {
        return errortype;
    }

    public void setErrortype(long errortype) {
        this.errortype = errortype;
    }

    /**
     * Returns an empty string, not null, until a message is set, so callers can append to it
     * without a null check unless setErrormessage was given null.
     */
    public String getErrormessage() {
        return errormessage;
    }

    /**
     * No null guard: passing null drops the empty-string default, and toString then prints
     * errormessage='null'.
     */
    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Returns 0 both when unset and when set to 0; the getter cannot tell these cases apart.
     */
    public long getUserid() {
        return userid;
    }


    /**
     * Takes a long id, so an id held as text must be parsed before calling.
     */
    public void setUserid(long userid) {
        this.userid = userid;
    }

    public long getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(long loadingTime) {
        this.loadingTime = loadingTime;
    }

    public long getQuality() {
        return quality;
    }

    public void setQuality(long quality) {
        this.quality = quality;
    }

    public boolean isInitialPlay() {
        return isInitialPlay;
    }

    /**
     * The parameter name differs from the field name, so no this qualifier is needed.
     */
    public void setInitialPlay(boolean initialPlay) {
        isInitialPlay = initialPlay;
    }

    public long getPlayerReleaseTime() {
        return playerReleaseTime;
    }

    public void setPlayerReleaseTime(long playerReleaseTime) {
        this.playerReleaseTime = playerReleaseTime;
    }

    @Override
    public String toString() {
        // Lists fields in declaration order from load_cost through isInitialPlay, wraps string
        // values in single quotes and prints null strings as null. The seven deprecated fields are
        // omitted, so, for example, a tcp_speed that was set never appears here.
        return "VideoLogInfoEntity{" +
                "load_cost=" + load_cost +
                ", tcp_prepare_cost=" + tcp_prepare_cost +
                ", seek_cost=" + seek_cost +
                ", bit_rate=" + bit_rate +
                ", video_width=" + video_width +
                ", video_height=" + video_height +
                ", duration=" + duration +
                ", url='" + url + '\'' +
                ", request_url_cost=" + request_url_cost +
                ", imei='" + imei + '\'' +
                ", vdecoder='" + vdecoder + '\'' +
                ", devicename='" + devicename + '\'' +
                ", errortype=" + errortype +
                ", errormessage='" + errormessage + '\'' +
                ", appid='" + appid + '\'' +
                ", channel='" + channel + '\'' +
                ", userid=" + userid +
                ", playerReleaseTime=" + playerReleaseTime +
                ", loadingTime=" + loadingTime +
                ", quality=" + quality +
                ", isInitialPlay=" + isInitialPlay +
                '}';
    }


    /**
     * 不再使用，固定返回 0
     */
    @Deprecated
    public long getPlayerCreateTime() {
        // No field backs this value, so nothing set on the entity changes it.
        return 0;
    }
    /**
     * 不再使用，固定返回 0
     */
    @Deprecated
    public long getPlayerTotalDuration(){
        // Like getPlayerCreateTime, this is not derived from duration, loadingTime or any other
        // field.
        return 0;
    }

    // 重播原因
    public static int REPLAY_REASON_DEFAULT = 1;
    /**
     * Replay reason codes: the default is 1 and this one is 2, distinct so callers can tell them
     * apart with ==.
     */
    public static int REPLAY_REASON_HD_DECODE_ERROR = 2;
}

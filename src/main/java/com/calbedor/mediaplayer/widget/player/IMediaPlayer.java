/*
 * Declares the contract for a media player: error and info code constants, playback control,
 * property getters, reporting and timing setters, and the nested callback interfaces. A caller
 * registers listeners, gives an output through setDisplay or setSurface, sets a data source, then
 * drives playback with prepareAsync, start, pause, seekTo, stop, reset and release. Outcomes such
 * as preparation, completion, size changes, errors and info events come back through the listener
 * interfaces, whose integer what and extra arguments line up with the constants declared here.
 * Getters expose video size, position, bitrates and cache state, and setters pass session,
 * metadata and cost timings used for reporting.
 */
package com.calbedor.mediaplayer.widget.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.calbedor.business.callback.SimpleReportSystemCollectCallback;
import com.calbedor.mediaplayer.entity.AHCommMediaInfo;
import com.calbedor.mediaplayer.entity.VideoMetaInfo;
import com.calbedor.mediaplayer.utils.VideoLogInfoEntity;

import java.io.IOException;
import java.util.Map;

public interface IMediaPlayer {
    /*Error code  value */
    int AVERROR_DNS_ERROR = 0xFFFFFFFF - 2004 + 1;/*DNS出错*/
    int AVERROR_DNS_TIMEOUT = 0xFFFFFFFF - 2005 + 1;/*DNS超时*/

    /**
     * Same form, so the three socket timeouts evaluate to -1001, -1002 and -1003.
     */
    int AVERROR_TCP_CONNECT_TIMEOUT = 0xFFFFFFFF - 1001 + 1;/*socket connect 超时*/
    int AVERROR_TCP_READ_TIMEOUT = 0xFFFFFFFF - 1002 + 1;/*socket read 读超时*/
    int AVERROR_TCP_WRITE_TIMEOUT = 0xFFFFFFFF - 1003 + 1;/*socket write 超时*/
    /**
     * Evaluates to -1004.
     */
    int AVERROR_IO_INTERRUPT = 0xFFFFFFFF - 1004 + 1;


    /**
     * Equal to -1, the same int as the 0xFFFFFFFF base above, and apart from every AVERROR value,
     * since those all lie at -1001 or below.
     */
    int ERROR_BUSINESS_TIMEOUT = -1;
    /*硬解解码器出错*/
    int ERROR_CODE_HW_DECODE_FAILURE = -2003;
    /*404错误信息*/
    int ERROR_CODE_HTTP_404 = -875574520;
    int ERROR_GET_FIRST_PKG = -1094995529;
    int MEDIA_ERROR_UNKNOWN = 1;
    int MEDIA_ERROR_SERVER_DIED = 100;/*media server 死掉*/
    int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
    /**
     * An alias rather than a new code: it equals AVERROR_IO_INTERRUPT, -1004, so the two names
     * cannot be told apart by value.
     */
    int MEDIA_ERROR_IO = AVERROR_IO_INTERRUPT;
    int MEDIA_ERROR_MALFORMED = -1007;/*媒体不合法*/
    int MEDIA_ERROR_TIMED_OUT = -110;
    int MEDIA_ERROR_UNSUPPORTED = -1010; /*不支持编码，媒体类型*/
    int MEDIA_ERROR_READ_FRAME = -4040;
    //ffp-> Info code
    int MEDIA_INFO_UNKNOWN = 1;     /*未知信息*/
    int MEDIA_INFO_STARTED_AS_NEXT = 2;
    /**
     * Lagging start and end come as a pair, so code that tracks render stalls needs both 1102 and
     * 1103, which sit apart from the 700s and 10000s used by most other info codes.
     */
    int FFP_MSG_VIDEO_RENDER_LAGGING = 1102;/*视频render lagging 开始*/
    int FFP_MSG_VIDEO_RENDER_LAGGING_END = 1103;/*视频render lagging 结束*/
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_FIRST_PACKET_RECEIVED = 4;
    int MEDIA_INFO_FIRST_PACKET_AUDIO_RECEIVED = 5;
    int MEDIA_INFO_FIRST_PACKET_VIDEO_RECEIVED = 6;
    int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    int MEDIA_INFO_BUFFERING_START = 701;/*缓冲开始*/
    int MEDIA_INFO_BUFFERING_END = 702; /*缓冲结束*/
    int MEDIA_INFO_NETWORK_BANDWIDTH = 703;
    int MEDIA_INFO_BAD_INTERLEAVING = 800;
    int MEDIA_INFO_NOT_SEEKABLE = 801;  /*不支持seek*/
    int MEDIA_INFO_METADATA_UPDATE = 802;
    int MEDIA_INFO_TIMED_TEXT_ERROR = 900;
    int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;
    int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;
    /**
     * Codes from 10001 up cover player stages such as decoder opens and first renders; 10012 to
     * 10019 are not assigned here, and the numbering resumes at 10020.
     */
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002; /*音频render开始时机*/
    int MEDIA_INFO_AUDIO_DECODED_START = 10003; /*音频解码开始时机 */
    int MEDIA_INFO_VIDEO_DECODED_START = 10004; /*视频解码开始时机 */
    int MEDIA_INFO_OPEN_INPUT = 10005;/*open文件开始*/
    int MEDIA_INFO_FIND_STREAM_INFO = 10006;
    int MEDIA_INFO_COMPONENT_OPEN = 10007;
    int MEDIA_INFO_VIDEO_SEEK_RENDERING_START = 10008;
    int MEDIA_INFO_AUDIO_SEEK_RENDERING_START = 10009;
    int MEDIA_INFO_FORMATER_CREATE = 10010;
    int MEDIA_INFO_AVFORMAT_OPEN = 10011;
    int MEDIA_INFO_START_LOOP_PLAY = 10020; /*循环播放*/
    int MEDIA_INFO_AUDIO_DECODER_OPEN = 10021;
    int MEDIA_INFO_VIDEO_DECODER_OPEN = 10022;


    /*Set call-back*/
    void setOnPreparedListener(OnPreparedListener listener);

    /**
     * Each event type has one setter taking a single listener, and the interface has no add or
     * remove variants, so a caller that needs several observers for one event has to chain them
     * itself.
     */
    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnTimedTextListener(OnTimedTextListener listener);

    void setOnPlayStateChangedListener(OnPlayStateChangedListener listener);

    void setOnBufferStateChangedListener(OnBufferStateChangedListener listener);

    void setOnTcpSpeedStatusChangeListener(OnTcpSpeedStatusChangeListener listener);

    void setExtendOnInfoListener(OnExtendInfoListener listener);

    void setVideoPlayerHaltListener(OnVideoPlayHaltListener listener);

    void setOnVideoRenderListener(OnVideoRenderListener listener);

    void setOnSeiInfoListener(OnSeiInfoListener listener);

    void setPlayerSessionId(String sessionId);

    /*播放控制*/
    void setDisplay(SurfaceHolder sh);

    /**
     * Alternative to setDisplay: the output is given as a raw Surface instead of a SurfaceHolder.
     */
    void setSurface(Surface surface);

    /**
     * Three overloads: a Uri read with a Context, the same with request headers, or a plain path
     * string; getDataSource reads the address back.
     */
    void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException;

    void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException;

    String getDataSource(); /*获得地址*/

    /**
     * prepareAsync, start, stop, pause and seekTo all declare IllegalStateException, so callers
     * should expect it whenever a call does not fit the player's current state.
     */
    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void setWakeMode(Context context, int mode);

    void setScreenOnWhilePlaying(boolean screenOn);

    VideoLogInfoEntity getVideoLogInfoEntity();

    /*属性获取*/
    //得到video的尺寸
    int getVideoWidth();

    int getVideoHeight();

    /**
     * The sample aspect ratio comes as a numerator and denominator pair, the same pair
     * onVideoSizeChanged delivers; int division by a zero denominator throws ArithmeticException,
     * so check it before computing a ratio.
     */
    int getVideoSarNum();

    int getVideoSarDen();

    boolean isPlaying();

    void setLooping(boolean looping);

    boolean isLooping();

    boolean canSeek();   /*判断是否支持seek的功能*/

    /**
     * The target is an int of milliseconds, so the furthest reachable point is Integer.MAX_VALUE
     * ms, about 24.8 days; what the boolean result means is up to the implementation.
     */
    boolean seekTo(int msec) throws IllegalStateException;

    int getCurrentPosition();

    int getDuration();

    void release();

    void reset();

    void setVolume(float leftVolume, float rightVolume);

    void setAudioStreamType(int streamType);

    void setBufferMaxSize(int size);

    void setCacheKey(String cacheKey);

    void prepareCache();

    void cacheShare();

    void setSpeed(float speed);

    void setIsLive(boolean isLive);

    //切换清晰度
    void setVideoQuality(int isBack);

    /**
     * These three timing setters take long, long and float millis in that order, so only
     * setVideoRequestUrlCost keeps fractional milliseconds.
     */
    void setStartPreparedCoreTime(long millis);

    void setInitVideoUrlCost(long millis);

    void setVideoRequestUrlCost(float millis);

    /**
     * Still part of the contract, so every implementation has to provide it; the annotation only
     * makes callers that use it get a deprecation warning.
     */
    @Deprecated
    void setBusinessPlayType(int playType);

    int getAudioSessionId();

    /**
     * Stream statistics: speeds and bitrates come as long, frame rate as float, channel as a
     * String and audio format as an int.
     */
    long getTcpSpeed();

    boolean isHitCache();

    long getBitrate();

    long getVideoBitrate();

    long getAudioBitrate();

    float getFpsInline();

    String getChannel();

    long getSampleRate();

    int getAudioFormat();

    // 用于设置播放器播放失败的时候是否重试
    void setRetryPlayOnError(boolean isRetryPlayError);


    //设置播放地址metainfo信息
    void setVideoMetaInfo(VideoMetaInfo videoMetainfo);

    //设置前台默认使用软解
    void setForeSoftwareDecode(boolean isForeSoftwareDecode);

    //设置自定义线程池
    void setPlayerThreadPoolExecutorPolicy(PlayerThreadPoolExecutorPolicy threadPoolExecutorPolicy);

    //设置上报错误信息提供接口
   void setReportSystemCollectCallback(SimpleReportSystemCollectCallback callback);

    //用于触发播放器埋点上报
    void notifyReportErrorInfoByTimeout();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    /**
     * Besides the pixel size, each event carries sar_num and sar_den, matching getVideoSarNum and
     * getVideoSarDen.
     */
    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width,
                                int height, int sar_num, int sar_den);
    }

    /**
     * onError and onInfo share the (what, extra) shape; since MEDIA_ERROR_UNKNOWN and
     * MEDIA_INFO_UNKNOWN are both 1, a code is read in the context of the callback that receives
     * it.
     */
    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnTimedTextListener {
        void onTimedText(IMediaPlayer mp, AHTimedText text);
    }

    /**
     * Unlike most listeners here, onInfo receives no player reference, and its payload is an
     * untyped Object to be cast according to what; 1100 is the type declared for SEI data.
     */
    interface OnExtendInfoListener {
        int MEDIA_SEI_INFO_TYPE = 1100; // 上报SEI数据

        boolean onInfo(int what, Object content);
    }

    interface OnPlayStateChangedListener {
        void onPlayStateChanged(IMediaPlayer mp, int playerState, int setState, Bundle bundle);
    }

    interface OnBufferStateChangedListener {
        void onBufferStateChanged(IMediaPlayer mp, int stateId);
    }

    interface OnTcpSpeedStatusChangeListener {
        /**
         * The buffer amount arrives as float milliseconds together with an integer status id.
         */
        void onSpeedStatusChanged(int statueId, float bufferSizeInMillis);
    }

    /**
     * Each halt callback carries a cost in milliseconds; only onHaltPlayOutFiveSecInterval adds a
     * flag saying whether the halt was continuous.
     */
    interface OnVideoPlayHaltListener {
        void onSmoothPlay(long costInMillis);

        void onHaltPlayEvent(long costInMillis);

        void onHaltPlayThreeTimeInOneMin(long costInMillis);

        void onHaltPlayOutFiveSecInterval(long costInMillis, boolean isContinuous);
    }

    interface OnOpenVideoListener {
        void onOpenVideo(IMediaPlayer mp);
    }

    interface OnCommMediaInfoListener {
        void onMediaInfo(AHCommMediaInfo mediaInfo);
    }

    interface OnVideoRenderListener {
        void onVideoWillRender(int width, int height);
    }

    // SEI数据回调
    interface OnSeiInfoListener {
        /**
         * Shares onInfo's what and extra ints and adds an untyped payload, a different shape from
         * OnExtendInfoListener although both concern SEI data.
         */
        void onSeiInfo(int what, int extra, Object content);
    }
}

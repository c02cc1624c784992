package com.calbedor.mediaplayer.widget.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.webkit.URLUtil;

import com.calbedor.business.callback.SimpleReportSystemCollectCallback;
import com.calbedor.mediaplayer.entity.BaseReportInfo;
import com.calbedor.mediaplayer.entity.ErrorType;
import com.calbedor.mediaplayer.entity.FirstFrameErrorInfo;
import com.calbedor.mediaplayer.entity.FirstFrameNum;
import com.calbedor.mediaplayer.entity.FirstFrameReportInfo;
import com.calbedor.mediaplayer.entity.FirstFrameState;
import com.calbedor.mediaplayer.entity.FrameHaltInfo;
import com.calbedor.mediaplayer.entity.FrameHaltReportInfo;
import com.calbedor.mediaplayer.entity.LivePullReportEntity;
import com.calbedor.mediaplayer.entity.LivePullResult;
import com.calbedor.mediaplayer.entity.MediaPlayerInfo;
import com.calbedor.mediaplayer.entity.NetworkInfo;
import com.calbedor.mediaplayer.entity.OperEventType;
import com.calbedor.mediaplayer.entity.PlayFinishReportEntity;
import com.calbedor.mediaplayer.entity.PlayType;
import com.calbedor.mediaplayer.entity.PlayerOperInfo;
import com.calbedor.mediaplayer.entity.VideoMetaInfo;
import com.calbedor.mediaplayer.net.DnsCacheManager;
import com.calbedor.mediaplayer.utils.AHVideoPlayerUtils;
import com.calbedor.mediaplayer.utils.ContextUtils;
import com.calbedor.mediaplayer.utils.DnsUtils;
import com.calbedor.mediaplayer.utils.LogUtil;
import com.calbedor.mediaplayer.utils.NetworkHelpers;
import com.calbedor.mediaplayer.utils.VideoInfoReporter;
import com.calbedor.mediaplayer.utils.VideoLogInfoEntity;
import com.calbedor.mediaplayer.widget.AHMediaPlayerConfig;
import com.calbedor.tv.danmaku.ijk.media.player.IjkLimitedQueue;
import com.calbedor.tv.danmaku.ijk.media.player.IjkMediaMeta;
import com.calbedor.tv.danmaku.ijk.media.player.IjkMediaPlayer;
import com.calbedor.tv.danmaku.ijk.media.player.MediaInfo;
import com.calbedor.tv.danmaku.ijk.media.player.cache.SpeedStatus;
import com.calbedor.tv.danmaku.ijk.media.player.misc.MediaInfoData;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class IjkMediaPlayerProxy extends AbsMediaPlayer implements IMediaPlayer {
    /**
     * Public version constant; nothing in this class reads it.
     */
    public static final String IJK_PLAYER_VERSION = "k0.8.4";
    private static final String TAG = "[LFF]" + IjkMediaPlayerProxy.class.getSimpleName();
    /**
     * The native player behind every call. createPlayer replaces it, and resetPlay calls
     * createPlayer after releasing the old instance, so code must not keep a reference to it
     * across a reconnect.
     */
    private IjkMediaPlayer mInternalMediaPlayer;
    /**
     * Path or URI string exactly as the caller passed it, before any domain replacement. resetPlay
     * passes it back into setDataSource, and error messages and the DNS invalidation host are
     * built from it.
     */
    private String mDataSource;
    /**
     * Single adapter registered for every native callback. A new one is created by each
     * createPlayer call, so its buffer counters and pursue state start over after resetPlay.
     */
    private IjkMediaPlayerListenerHolder mInternalListenerAdapter;
    /**
     * Time and count of pursue read-frame errors (error extra -4040 on a live stream). Both are
     * zeroed by release and when checkPursue turns pursue back on.
     */
    private long mLastPursueReadFrameErrorTime;
    private long mPursueReadFrameErrorCount;
    /**
     * Set by seekTo and cleared by onSeekComplete. The next stall-start event (1102) also clears
     * it and skips the stall notifications, so buffering caused by the seek is not reported as a
     * user-visible stall.
     */
    private boolean isTriggerSeek;
    /**
     * mTcpStartTime is stamped in prepareAsync and mTcpOpenTime in the native TCP-connect
     * callback. Their difference becomes the TCP prepare cost in the log entity.
     */
    private long mTcpStartTime;
    private long mTcpOpenTime;
    /**
     * Set when resetPlay runs, and nothing in this class sets it back. From then on
     * reportFirstFrameRenderEvent and reportLivePullStreamEvent return without reporting.
     */
    private boolean mIsResetPlay;
    /**
     * Application context kept so resetPlay can call the Uri overload of setDataSource again.
     */
    private Context mContext;
    private SimpleReportSystemCollectCallback mSimpleReportSystemCollectCallback;
    /**
     * The caller's header map, or null when none was given. resetPlay uses null to choose the
     * String overload of setDataSource.
     */
    private Map<String, String> mVideoPathHeaders;
    /**
     * Main-looper handler whose only message runs resetPlay. retryPlayDelay schedules it; stop and
     * release clear it.
     */
    private PlayHandler mPlayHandler;
    /**
     * True when the native player accepted the preloaded metadata in setVideoMetaInfo. It is
     * reported as 1 or 0 in the first-frame report.
     */
    private boolean mIsUsedPreloadMediaInfo;
    /**
     * Host taken from the domain-replaced URL. It is written only when DNS replacement changed the
     * URL, and it is passed with the original host to DnsUtils.setIpInvalidate on network errors.
     */
    private String mRemoteIp;
    protected FirstFrameReportInfo mFirstFrameReportInfo;
    /**
     * Latched by the video (3) and audio (10002) render-start events. The first-frame report waits
     * for both, and error routing and the play-finish report check both to decide whether playback
     * has really started.
     */
    private boolean mVideoRenderingStart;
    private boolean mAudioRenderingStart;
    /**
     * Raised by seekTo and lowered by events 10008 and 10009. While a flag is up, the matching
     * render callback resets its last-frame time instead of measuring a gap, so the pause around a
     * seek is not recorded as a frame halt.
     */
    private boolean isVideoSeekHalt;
    private boolean isAudioSeekHalt;
    /**
     * Left-channel volume from setVolume, copied into halt and first-frame reports.
     */
    private float mVolume;
    /**
     * Latest percent from onBufferingUpdate, reported as playable duration in the frame-halt,
     * live-pull and finish reports.
     */
    private int mBufferPercent;
    /**
     * Client stall listener. VideoPlayHaltHandler ignores every message while this is null.
     */
    private IMediaPlayer.OnVideoPlayHaltListener mOnVideoPlayHaltListener;
    //每次视频渲染发出回调的间隔时长大于这个时间，认为播放卡顿
    private final long mVideoFrameHaltIntervalLimit = 500;
    //每次音频渲染发出回调的间隔时长大于这个时间，认为音频卡顿
    private final long mAudioFrameHaltIntervalLimit = 200;
    //收到卡顿消息后5秒检测
    private final int VIDEOPLAY_HALT_CHECK_INTERVAL = 5000;

    /**
     * Window for the repeated-stall check. Three stall starts within 60000 ms trigger
     * onHaltPlayThreeTimeInOneMin.
     */
    private final int VIDEOPLAY_HALT_CHECK_INTERVAL_1MIN = 60000;
    /**
     * Period of the smooth-play check. onSmoothPlay fires after each 180000 ms stretch in which no
     * stall start cancelled the timer.
     */
    private final int VIDEOPLAY_HALT_CHECK_INTERVAL_3MIN = 3 * 60 * 1000;

    /**
     * Number of stall starts the record queue is built for and that the one-minute check requires.
     */
    private final int VIDEOPLAY_HALT_CHECK_COUNT = 3;
    //20秒发送一次卡顿信息上报
    private final int FRAME_HALT_REPORT_INTERVAL = 20000;
    /**
     * Start time of the current stall or prepare. sendHaltInInvervalMsg stamps it; stall end and
     * onPrepared reset it to 0, which means no stall is open.
     */
    private long mVideoPlayerHaltStartTimeMs;
    private long mVideoPlayerHaltEndTimeMs;
    /**
     * Stamped by prepareAsync and onPrepared. Their difference becomes the load cost, and the end
     * time is cleared right after.
     */
    private long mPrepareStartTime = 0;
    private long mPrepareEndTime = 0;
    private static final int MESSAGE_ID_RECONNECTING = 1;
    /**
     * The surface holder and surface are kept even after release so resetPlay can attach the
     * rebuilt native player to the same output. The holder wins when both are set.
     */
    private SurfaceHolder mSurfaceHolder = null;
    private Surface mSurface = null;
    /**
     * Serializes creation of the native player with setDisplay/setSurface, which check mIsReleased
     * under the same lock before touching it.
     */
    private final Object mInitLock;
    /**
     * Start times of recent stalls, created with room for VIDEOPLAY_HALT_CHECK_COUNT entries and
     * cleared whenever the one-minute rule fires.
     */
    private IjkLimitedQueue<Long> mVideoPlayHaltRecordList;
    private Handler mVideoPlayHaltHandler;
    /**
     * Latches after the first play-finish report. Nothing in this class clears it, so one proxy
     * sends at most one such report.
     */
    private boolean hasReportFinishEvent;
    /**
     * Time of the last video/audio render callback. -1 means no baseline: the next callback only
     * stores its time and measures no gap.
     */
    private long mLastVideoFrameHaltTimeMs;
    private long mLastAudioFrameHaltTimeMs;
    /**
     * Halt entries for the next frame-halt report. mFrameHaltReportInfo holds this same list, so
     * adding or clearing here changes what that report carries.
     */
    private CopyOnWriteArrayList<FrameHaltInfo> mFrameHaltInfoArrayList;
    /**
     * Single instance shared by every report entity, so network and media fields written through
     * it appear in all reports.
     */
    private BaseReportInfo mBaseReportInfo;
    private FrameHaltReportInfo mFrameHaltReportInfo;
    private LivePullReportEntity mLivePullReportEntity;
    private PlayFinishReportEntity mPlayFinishReportEntity;
    /**
     * Operation log (play, pause, seek, stop) shared by reference with the play-finish report.
     */
    private CopyOnWriteArrayList<PlayerOperInfo> mPlayerOperInfos;
    /**
     * Random per-proxy id, sent as the reqid request header and reported as the play session id.
     * setPlayerSessionId can replace it with a non-empty value.
     */
    private String mPlayerSessionId;

    /**
     * Executor task that releases the native player. It holds the proxy weakly: if the proxy is
     * collected before the task runs, nothing is released here. Any exception from release is only
     * printed.
     */
    private static class ReleaseRunnable implements Runnable {
        WeakReference<IjkMediaPlayerProxy> weakReference;

        public ReleaseRunnable(IjkMediaPlayerProxy proxy) {
            this.weakReference = new WeakReference<>(proxy);
        }

        @Override
        public void run() {
            try {
                if (weakReference != null) {
                    IjkMediaPlayerProxy proxy = weakReference.get();
                    if (proxy != null && proxy.mInternalMediaPlayer != null) {
                        LogUtil.e(TAG, "Ijk mediaPlayer.release() by PlayerThreadPoolExecutorPolicy");
                        proxy.mInternalMediaPlayer.release();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the report entities, creates the native player, and then links every report to the
     * shared BaseReportInfo. VideoPlayHaltHandler uses Handler's no-argument constructor, so the
     * proxy must be built on a thread that has a Looper, and halt messages run on that thread.
     */
    public IjkMediaPlayerProxy() {
        mInitLock = new Object();
        mPlayHandler = new PlayHandler(this, Looper.getMainLooper());
        mVideoPlayHaltRecordList = new IjkLimitedQueue<>(VIDEOPLAY_HALT_CHECK_COUNT);
        mVideoPlayHaltHandler = new VideoPlayHaltHandler(this);
        mLastVideoFrameHaltTimeMs = -1;
        mLastAudioFrameHaltTimeMs = -1;

        mFrameHaltInfoArrayList = new CopyOnWriteArrayList<>();
        mBaseReportInfo = new BaseReportInfo();
        mFirstFrameReportInfo = new FirstFrameReportInfo();
        mFrameHaltReportInfo = new FrameHaltReportInfo();
        mLivePullReportEntity = new LivePullReportEntity();
        mPlayFinishReportEntity = new PlayFinishReportEntity();
        mPlayerOperInfos = new CopyOnWriteArrayList<>();
        // Default session id. It is copied into the reqid header when setDataSource runs, so a
        // later setPlayerSessionId does not change headers already sent.
        mPlayerSessionId = UUID.randomUUID().toString();
        createPlayer();
        // Linking all reports to one BaseReportInfo lets later writes, such as the remote IP or
        // HTTP codes, show up in each report without copying.
        mFirstFrameReportInfo.setBaseReportInfo(mBaseReportInfo);
        mFrameHaltReportInfo.setBaseReportInfo(mBaseReportInfo);
        // The frame-halt and finish reports keep the live lists, not snapshots. Entries added
        // later through recordFrameHaltInfo and mPlayerOperInfos are what gets sent.
        mFrameHaltReportInfo.setFrameHaltInfoArrayList(mFrameHaltInfoArrayList);
        mLivePullReportEntity.setBaseReportInfo(mBaseReportInfo);
        mPlayFinishReportEntity.setBaseReportInfo(mBaseReportInfo);
        mPlayFinishReportEntity.setPlayerOperInfos(mPlayerOperInfos);
        LogUtil.d(TAG, "create IjkMediaPlayerProxy");
    }

    /**
     * 创建player
     */
    private void createPlayer() {
        // Creation and the native-invoke hookup happen under mInitLock, so setDisplay/setSurface
        // on another thread see either the old or the new instance, not one that is half set up.
        synchronized (mInitLock) {
            mInternalMediaPlayer = new IjkMediaPlayer();
            initNativeInvokeListener(mInternalMediaPlayer);
        }
        mInternalMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Options here are applied to each new native player, including the ones resetPlay builds.
        // judgemp4AndTryOpenMediacodec can later override overlay-format with SDL_FCC_RV32.
        initIjkMediaPlayerOptions();
        // A fresh holder per native player means its buffer count, pursue flag and pursue handler
        // start over after a reconnect.
        mInternalListenerAdapter = new IjkMediaPlayerListenerHolder(this);
        attachInternalListeners();
        resetMediaPlayState();
    }

    /**
     * Handles the two native-invoke codes it knows and returns true for them. It returns false for
     * every other code so the native layer applies its own default.
     */
    private void initNativeInvokeListener(IjkMediaPlayer mediaPlayer) {
        mediaPlayer.setOnNativeInvokeListener(new IjkMediaPlayer.OnNativeInvokeListener() {
            @Override
            public boolean onNativeInvoke(int what, Bundle args) {
                switch (what) {
                    case 2: {//http响应
                        // The integer HTTP code is turned into a string and appended to the shared
                        // network info together with the protocol version, when the bundle carries
                        // one.
                        String httpCode = String.valueOf(args.getInt("http_code"));
                        NetworkInfo networkInfo = mBaseReportInfo.getNetworkInfo();
                        if (networkInfo != null) {
                            if (args.containsKey("http_version")) {
                                networkInfo.setProtocolVersion(args.getString("http_version"));
                            }
                            if (!TextUtils.isEmpty(httpCode)) {
                                networkInfo.addHttpCode(httpCode);
                            }
                        }
                        return true;
                    }
                    case 131074: {//TCP连接完成
                        mTcpOpenTime = System.currentTimeMillis();
                        // The TCP prepare cost is written only while it is still 0, so only the
                        // first connection counts. For example, prepareAsync at t=1000 and the
                        // connect callback at t=1250 store 250 ms.
                        if (mVideoLogInfoEntity.getTcp_prepare_cost() == 0) {
                            mVideoLogInfoEntity.setTcp_prepare_cost(mTcpOpenTime - mTcpStartTime);
                        }
                        if (mFirstFrameReportInfo != null) {
                            NetworkInfo networkInfo = mBaseReportInfo.getNetworkInfo();
                            if (networkInfo != null) {
                                // The IP from the native layer overwrites any host stored from DNS
                                // replacement in setDataSource.
                                networkInfo.setRemoteIp(args.getString("ip"));
                            }
                        }
                        return true;
                    }
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 初始化IjkMediaPlayer 常用参数配置
     */
    private void initIjkMediaPlayerOptions() {
        // Native logging is verbose only when the global config is in debug mode; otherwise only
        // errors are logged.
        int defaultLogLevel = AHMediaPlayerConfig.getInstance().isDebug() ? IjkMediaPlayer.IJK_LOG_DEBUG : IjkMediaPlayer.IJK_LOG_ERROR;
        mInternalMediaPlayer.setNativeLogLevel(defaultLogLevel);
        //开启如果禁用，在setDataSource的时候就有可能会去自动播放。
        mInternalMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        //RGB 5-6-5
        mInternalMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV16);
        mInternalMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        //framedrop 1 = 1表示它必须等最早的一帧播完，剩余的帧开始丢 ；60 = 1表示完全同步
        mInternalMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 60);
        //apply pitch filters in SoundTrack
        mInternalMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
        //跳过环路滤波
        mInternalMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        //开启重连
        mInternalMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
        //设置UA
        mInternalMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", "autohome_android_mediaplayer");
        //清除dns缓存
        mInternalMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
    }

    /**
     * Returns whichever native instance is current. It changes after resetPlay, so callers should
     * fetch it again instead of caching it.
     */
    public IjkMediaPlayer getInternalMediaPlayer() {
        return mInternalMediaPlayer;
    }

    /**
     * The holder is always stored for resetPlay, but it is forwarded to the native player only
     * while the proxy is not released, checked under mInitLock.
     */
    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
        super.setDisplay(surfaceHolder);
        synchronized (mInitLock) {
            if (!mIsReleased) {
                mInternalMediaPlayer.setDisplay(surfaceHolder);
            }
        }
    }

    /**
     * Same rule as setDisplay: stored unconditionally, forwarded only while not released.
     */
    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        super.setSurface(surface);
        synchronized (mInitLock) {
            if (!mIsReleased) {
                mInternalMediaPlayer.setSurface(surface);
            }
        }
    }

    /**
     * Delegates to the three-argument overload with null headers. Both overloads run the parent
     * setDataSource and resetMediaPlayState, so each runs twice on this path.
     */
    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        super.setDataSource(context, uri);
        resetMediaPlayState();
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        mContext = context.getApplicationContext();
        // Stored before the null check below, so mVideoPathHeaders stays null when the caller gave
        // no headers. When a map is given, the reqid entry is added to that same map object.
        mVideoPathHeaders = headers;
        super.setDataSource(context, uri, headers);
        try {
            resetMediaPlayState();
            mDataSource = uri.toString();
            // Decoder and live options are set on the native player before its data source is
            // assigned.
            judgemp4AndTryOpenMediacodec(mDataSource, mInternalMediaPlayer);
            mVideoLogInfoEntity.setUrl(getRealUrl(mDataSource));
            // A fresh map is created only when the caller passed none. A caller's map gets the
            // reqid key added in place.
            if (null == headers) {
                headers = new HashMap<String, String>();
            }
            //添加请求头打印日志用
            headers.put("reqid", mPlayerSessionId);
            // DnsUtils may return a URI whose host has been replaced by a resolved address. The
            // report fields below treat any non-empty result that differs from mDataSource as a
            // replacement.
            uri = DnsUtils.replaceDomainInPath(mInternalMediaPlayer, uri);
            if (mBaseReportInfo != null) {
                mBaseReportInfo.getMediaResourceInfo().setVideoUrl(getRealUrl(mDataSource));
                // For example, if the URI comes back unchanged the httpdns flag is 0 and mRemoteIp
                // keeps its earlier value. If the host was swapped, the flag is 1 and the new host
                // is stored as the remote IP.
                boolean isReplaceDomainInPath = uri != null && !TextUtils.isEmpty(uri.toString()) && !uri.toString().equals(mDataSource);
                DnsCacheManager.DNS_RESULT dnsParseType = DnsUtils.getDnsResult();
                mBaseReportInfo.getNetworkInfo().setHttpdns(isReplaceDomainInPath ? 1 : 0);
                mBaseReportInfo.getNetworkInfo().setDnsResultType(dnsParseType);
                if (isReplaceDomainInPath) {
                    mRemoteIp = Uri.parse(getRealUrl(uri.toString())).getHost();
                    mBaseReportInfo.getNetworkInfo().setRemoteIp(mRemoteIp);
                }
            }

            // The native player receives the possibly replaced URI and the headers that now
            // include reqid. Reports keep the original URL with any cache prefix removed.
            mInternalMediaPlayer.setDataSource(context, uri, headers);

            setCurrentState(1);
        } catch (Exception e) {
            // Any failure marks state -1, releases the whole proxy (reports, handlers and native
            // player) and rethrows. The proxy cannot be reused after that.
            setCurrentState(-1);
            release();
            throw e;
        }
    }

    /**
     * Same flow as the Uri overload, except that a file: URI goes to the native player as a bare
     * path without DNS replacement, and the native data source is set before the report fields.
     */
    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        super.setDataSource(path);
        try {
            resetMediaPlayState();
            mDataSource = path;
            judgemp4AndTryOpenMediacodec(mDataSource, mInternalMediaPlayer);
            Uri uri = Uri.parse(path);
            String replaceUrl = null;
            if (!TextUtils.isEmpty(uri.getScheme())
                    && uri.getScheme().equalsIgnoreCase("file")) {
                mInternalMediaPlayer.setDataSource(uri.getPath());
            } else {
                replaceUrl = DnsUtils.replaceDomainInPath(mInternalMediaPlayer, mDataSource);
                mInternalMediaPlayer.setDataSource(replaceUrl);
            }
            mVideoLogInfoEntity.setUrl(getRealUrl(path));
            if (mBaseReportInfo != null) {
                mBaseReportInfo.getMediaResourceInfo().setVideoUrl(getRealUrl(mDataSource));
                // Replacement counts only when DnsUtils returned a non-empty URL different from
                // the original path.
                boolean isReplaceDomainInPath = !TextUtils.isEmpty(replaceUrl) && !replaceUrl.equals(mDataSource);
                DnsCacheManager.DNS_RESULT dnsParseType = DnsUtils.getDnsResult();
                mBaseReportInfo.getNetworkInfo().setHttpdns(isReplaceDomainInPath ? 1 : 0);
                mBaseReportInfo.getNetworkInfo().setDnsResultType(dnsParseType);
                if (isReplaceDomainInPath) {
                    mRemoteIp = Uri.parse(getRealUrl(replaceUrl)).getHost();
                    mBaseReportInfo.getNetworkInfo().setRemoteIp(mRemoteIp);
                }
            }
            setCurrentState(1);
        } catch (Exception e) {
            setCurrentState(-1);
            release();
            throw e;
        }
    }

    private String getRealUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("ijkio:cache:ffio:")) {
                return url.replace("ijkio:cache:ffio:", "");
            }
        }
        return url;
    }


    @Override
    public String getDataSource() {
        return mDataSource;
    }

    /**
     * Stamps the prepare and TCP start times, then starts preparing. sendHaltInInvervalMsg starts
     * a 5-second timer: if onPrepared has not cancelled it within 5000 ms, the listener gets
     * onHaltPlayOutFiveSecInterval.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        super.prepareAsync();
        mVideoLogInfoEntity.setInitialPlay(true);
        mPrepareStartTime = System.currentTimeMillis();
        mTcpStartTime = System.currentTimeMillis();
        mInternalMediaPlayer.prepareAsync();
        sendHaltInInvervalMsg();
    }

    @Override
    public void start() throws IllegalStateException {
        super.start();
        // The PLAY operation is logged even when the player is not ready yet and start only
        // records a target state.
        mPlayerOperInfos.add(new PlayerOperInfo(OperEventType.PLAY, System.currentTimeMillis()));
        if (isReadyForStart()) {
            // Resuming from state 4 restarts the 20-second frame-halt timer that pause cancelled.
            // On first start, that timer begins instead when both first frames have rendered.
            if (getCurrentState() == 4) {
                startCheckFrameHaltMsg();
            }
            setTargetState(3);
            changeToPlayingState();
            mInternalMediaPlayer.start();
            // The bitrate, size and duration are captured at each successful start, once the
            // native player reports them.
            mVideoLogInfoEntity.setBit_rate(getBitrate());
            mVideoLogInfoEntity.setVideo_width(mInternalMediaPlayer.getVideoWidth());
            mVideoLogInfoEntity.setVideo_height(mInternalMediaPlayer.getVideoHeight());
            mVideoLogInfoEntity.setDuration(mInternalMediaPlayer.getDuration());

            if (mBaseReportInfo != null && mBaseReportInfo.getMediaResourceInfo() != null) {
                mBaseReportInfo.getMediaResourceInfo().setVideoDuration(mInternalMediaPlayer.getDuration());
                mBaseReportInfo.getMediaResourceInfo().setVideoWidth(mInternalMediaPlayer.getVideoWidth());
                mBaseReportInfo.getMediaResourceInfo().setVideoHeight(mInternalMediaPlayer.getVideoHeight());
            }

            recordStartPlayTime();
            // Any pending smooth-play check is dropped and a new 180000 ms countdown starts from
            // this start.
            mVideoPlayHaltHandler.removeMessages(VideoPlayHaltHandler.MSG_VIDEOPLAY_FLUENT);
            mVideoPlayHaltHandler.sendEmptyMessageDelayed(VideoPlayHaltHandler.MSG_VIDEOPLAY_FLUENT,
                    VIDEOPLAY_HALT_CHECK_INTERVAL_3MIN);
        } else {
            // When not ready, only state 1 records the wish to play as target state 3. Any other
            // state ignores the call apart from the logged operation.
            if (getCurrentState() == 1) {
                setTargetState(3);
            }
        }
    }

    @Override
    public long getTcpSpeed() {
        return mInternalMediaPlayer.getTcpSpeed();
    }

    @Override
    public boolean isHitCache() {
        return mInternalMediaPlayer.isHitCache();
    }

    /**
     * This getter and the next four return fixed values and do not query the native player.
     */
    @Override
    public long getAudioBitrate() {
        return 0;
    }

    @Override
    public int getAudioFormat() {
        return 0;
    }

    @Override
    public long getVideoBitrate() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    /**
     * Returns the container bitrate from the native metadata. It returns 0 when the player, media
     * info or metadata is missing or the bitrate is not positive.
     */
    @Override
    public long getBitrate() {
        long bitrate = 0;
        if (mInternalMediaPlayer != null) {
            MediaInfo mediaInfo = mInternalMediaPlayer.getMediaInfo();
            if (mediaInfo != null) {
                IjkMediaMeta ijkMediaMeta = mediaInfo.mMeta;
                if (ijkMediaMeta != null && ijkMediaMeta.mBitrate > 0) {
                    bitrate = ijkMediaMeta.mBitrate;
                }
            }
        }
        return bitrate;
    }

    /**
     * Frame rate is numerator over denominator; for example, 30000/1001 gives about 29.97. It
     * returns -1 when the video stream has a non-positive part, and 0 when there is no video
     * stream or metadata.
     */
    @Override
    public float getFpsInline() {
        float result = 0.0f;
        if (mInternalMediaPlayer != null) {
            MediaInfo mediaInfo = mInternalMediaPlayer.getMediaInfo();
            if (mediaInfo != null) {
                IjkMediaMeta ijkMediaMeta = mediaInfo.mMeta;
                if (ijkMediaMeta != null) {
                    IjkMediaMeta.IjkStreamMeta videoStream = ijkMediaMeta.mVideoStream;
                    if (videoStream != null) {
                        if (videoStream.mFpsNum > 0 && videoStream.mFpsDen > 0) {
                            result = (float) videoStream.mFpsNum / videoStream.mFpsDen;
                        } else {
                            result = -1.0f;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns an empty string when there is no metadata or audio stream.
     */
    @Override
    public String getChannel() {
        String channel = "";
        if (mInternalMediaPlayer != null) {
            MediaInfo mediaInfo = mInternalMediaPlayer.getMediaInfo();
            if (mediaInfo != null) {
                IjkMediaMeta ijkMediaMeta = mediaInfo.mMeta;
                if (ijkMediaMeta != null && ijkMediaMeta.mAudioStream != null) {
                    channel = ijkMediaMeta.mAudioStream.getChannelLayoutInline();
                }
            }
        }
        return channel;
    }

    /**
     * Returns -1 when the audio stream reports a non-positive sample rate, and 0 when there is no
     * audio stream at all.
     */
    @Override
    public long getSampleRate() {
        long sampleRate = 0;
        if (mInternalMediaPlayer != null) {
            MediaInfo mediaInfo = mInternalMediaPlayer.getMediaInfo();
            if (mediaInfo != null) {
                IjkMediaMeta ijkMediaMeta = mediaInfo.mMeta;
                if (ijkMediaMeta != null && ijkMediaMeta.mAudioStream != null) {
                    sampleRate = ijkMediaMeta.mAudioStream.mSampleRate <= 0 ? -1 : ijkMediaMeta.mAudioStream.mSampleRate;
                }
            }
        }
        return sampleRate;
    }

    @Override
    public void stop() throws IllegalStateException {
        super.stop();
        // Pending reconnect messages are removed first so a queued resetPlay cannot revive the
        // player after the stop.
        mPlayHandler.removeCallbacksAndMessages(null);
        if (mVideoLogInfoEntity != null) {
            mVideoLogInfoEntity.setPlayerReleaseTime(System.currentTimeMillis());
        }
        setCurrentState(0);
        mInternalMediaPlayer.stop();
        mVideoLogInfoEntity.setPlayerReleaseTime(System.currentTimeMillis());
    }

    @Override
    public void pause() throws IllegalStateException {
        super.pause();
        mPlayerOperInfos.add(new PlayerOperInfo(OperEventType.PAUSE, System.currentTimeMillis()));
        // Only state 3 really pauses. State 1 just records target 4, and other states do nothing
        // beyond logging the PAUSE operation.
        if (getCurrentState() == 3) {
            setTargetState(4);
            setCurrentState(4);
            mInternalMediaPlayer.pause();
            // Stops the smooth-play and frame-halt timers so time spent paused does not count as
            // play or as a halt.
            mVideoPlayHaltHandler.removeMessages(VideoPlayHaltHandler.MSG_VIDEOPLAY_FLUENT);
            cancelCheckFrameHaltMsg();
            // Clearing the last-render times to -1 means the first frame after resume only sets a
            // baseline. Otherwise the whole pause would be measured as one long halt.
            mLastVideoFrameHaltTimeMs = -1;
            mLastAudioFrameHaltTimeMs = -1;
        } else {
            if (getCurrentState() == 1) {
                setTargetState(4);
            }
        }
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        super.setWakeMode(context, mode);
        mInternalMediaPlayer.setWakeMode(context, mode);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        super.setScreenOnWhilePlaying(screenOn);
        mInternalMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return mInternalMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mInternalMediaPlayer.getVideoHeight();
    }

    /**
     * Any exception from the native call is printed and reported as not playing.
     */
    @Override
    public boolean isPlaying() {
        super.isPlaying();
        try {
            return mInternalMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean seekTo(int msec) throws IllegalStateException {
        super.seekTo(msec);
        // Seek flags go up before any check, so even a rejected seek suppresses the next stall
        // notification and render-gap measurement until the matching events clear them.
        isTriggerSeek = true;
        isVideoSeekHalt = true;
        isAudioSeekHalt = true;
        // While in state 3 or 4 with no network, a seek on a network URL, or when the source is
        // empty, fails at once with error 100001 delivered to the client.
        if ((getCurrentState() == 3 || getCurrentState() == 4) &&
                !NetworkHelpers.isNetworkAvailable(ContextUtils.getApplicationContext()) &&
                (TextUtils.isEmpty(mDataSource) || URLUtil.isNetworkUrl(mDataSource))) {
            //无网络时无法seek网络视频
            notifyOnError(100001, 0, 2);
            return false;
        }
        if (canSeek()) {
            mPlayerOperInfos.add(new PlayerOperInfo(OperEventType.SEEK, System.currentTimeMillis(), String.valueOf(getCurrentPosition()), String.valueOf(msec)));
            // State 1 is set while the native seek runs, and the target position is kept in
            // mSeekWhenPrepared.
            setCurrentState(1);
            mInternalMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = msec;
            return true;
        }
        // Rejected seeks are only logged with the readable state name.
        LogUtil.e(TAG, "cannot seek！current state: " + AHVideoPlayerUtils.convertPlayState(getCurrentState()));
        return false;
    }

    /**
     * Returns 0 until the player is prepared and in a playback state, and 0 when the native call
     * throws.
     */
    @Override
    public int getCurrentPosition() {
        int ret = 0;
        try {
            if (mIsPrepared && isInPlaybackState()) {
                ret = (int) mInternalMediaPlayer.getCurrentPosition();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns -1 until the player is prepared and in a playback state, and also when the native
     * call throws.
     */
    @Override
    public int getDuration() {
        int duration = -1;
        if (mIsPrepared && isInPlaybackState()) {
            try {
                duration = (int) mInternalMediaPlayer.getDuration();
                return duration;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return duration;
        }
        return duration;
    }


    @Override
    public void release() {
        try {
            // The final finish and frame-halt reports run first inside a try, so a reporting
            // failure cannot stop the release steps below.
            reportPlayFinishEvent();
            LogUtil.d(TAG, "reportFrameHaltCost, release");
            reportFrameHaltCost(true);
            resetFrameHalt();
            mPlayHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
        // A second release returns here after the report steps. The finish report is latched, so
        // it is not sent again.
        if (mIsReleased) {
            return;
        }
        if (mVideoLogInfoEntity != null) {
            mVideoLogInfoEntity.setPlayerReleaseTime(System.currentTimeMillis());
        }
        // mIsReleased is set before the native release is dispatched, so later
        // setDisplay/setSurface calls stop reaching the native player.
        mIsReleased = true;
        setTargetState(0);
        setCurrentState(0);
        resetMediaPlayState();
        resetListeners();
        // Listeners are cleared and the holder is registered again on the native player, so
        // callbacks that arrive before the native release still reach this proxy.
        attachInternalListeners();
        // STOP is appended after the finish report has already been sent above, so it is not part
        // of that report.
        mPlayerOperInfos.add(new PlayerOperInfo(OperEventType.STOP, System.currentTimeMillis()));
        // The native release runs on the thread-pool policy when one is set. Otherwise it runs on
        // the release handler, which is then shut down.
        if (mPlayerThreadPoolExecutorPolicy != null) {
            mPlayerThreadPoolExecutorPolicy.execute(new ReleaseRunnable(this));
        } else {
            Handler handler = getReleaseHandler();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LogUtil.e(TAG, "Ijk mediaPlayer.release()");
                            mInternalMediaPlayer.release();
                            releaseHandlerThread();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        mVideoLogInfoEntity.setPlayerReleaseTime(System.currentTimeMillis());
        // Pursue error counters and all stall timers are cleared last.
        mPursueReadFrameErrorCount = 0L;
        mLastPursueReadFrameErrorTime = 0L;
        resetVideoPlayHalt();
    }

    //视频卡顿定时监测机制关闭
    private void resetVideoPlayHalt() {
        // removeCallbacksAndMessages(null) drops every pending message of this handler, including
        // the 20-second frame-halt timer, not only the stall messages.
        if (mVideoPlayHaltRecordList != null) {
            mVideoPlayHaltRecordList.clear();
        }
        mVideoPlayerHaltStartTimeMs = 0L;
        mVideoPlayerHaltEndTimeMs = 0L;
        if (mVideoPlayHaltHandler != null) {
            mVideoPlayHaltHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Drops the halt entries collected since the last report and stops the 20-second timer.
     */
    private void resetFrameHalt() {
        clearFrameHaltInfoData();
        cancelCheckFrameHaltMsg();
    }

    private void clearFrameHaltInfoData() {
        if (mFrameHaltInfoArrayList != null) {
            mFrameHaltInfoArrayList.clear();
        }
    }

    /**
     * With true, a closing entry (type 0, no duration or progress) holding the play totals so far
     * is appended before the report is sent. With false, the list is sent as collected.
     */
    private void reportFrameHaltCost(boolean reportFinishEvent) {
        if (reportFinishEvent) {
            // The current play stretch is added to the totals and a new stretch begins, so the
            // closing entry's watch durations include time up to now.
            accumulateRealPlayDuration();
            recordStartPlayTime();
            FrameHaltInfo frameHaltInfo = new FrameHaltInfo();
            frameHaltInfo.setHaltType(0);
            frameHaltInfo.setHaltDuration(0);
            frameHaltInfo.setHaltProgress(0);
            frameHaltInfo.setUserWatchTotalDuration(mValidPlayDuration);
            frameHaltInfo.setPlayRate(mInternalMediaPlayer.getSpeed());
            frameHaltInfo.setUserWatchDuration(mValidPlayByHaltSplitDuration);
            frameHaltInfo.setRenderRate(mInternalMediaPlayer.getVideoOutputFramesPerSecond());
            frameHaltInfo.setVolume(mVolume);
            frameHaltInfo.setTcpAverageSpeed(mInternalMediaPlayer.getAverageSpeed());
            frameHaltInfo.setVideoBufferDuration(mInternalMediaPlayer.getVideoCachedDuration());
            frameHaltInfo.setAudioBufferDuration(mInternalMediaPlayer.getAudioCachedDuration());
            if (mSimpleReportSystemCollectCallback != null) {
                mSimpleReportSystemCollectCallback.fillFrameHaltReprotParams(frameHaltInfo);
            }
            mFrameHaltInfoArrayList.add(frameHaltInfo);
        }

        if (mFrameHaltReportInfo != null) {
            // Reaches the shared BaseReportInfo through the first-frame report; it is the same
            // instance the frame-halt report holds.
            BaseReportInfo baseReportInfo = mFirstFrameReportInfo.getBaseReportInfo();
            if (baseReportInfo != null) {
                MediaPlayerInfo mediaPlayerInfo = baseReportInfo.getMediaPlayerInfo();
                mediaPlayerInfo.setRenderRate((int) mInternalMediaPlayer.getVideoOutputFramesPerSecond());
                mediaPlayerInfo.setPlayableDuration(mBufferPercent);
            }
        }

        LogUtil.d(TAG, "reportFrameHaltCost, isFinishPlay = " + reportFinishEvent);
        VideoInfoReporter.getInstance().reportFrameHaltEvent(mFrameHaltReportInfo);
    }

    /**
     * Cancelling before sending keeps at most one frame-halt message pending.
     */
    private void startCheckFrameHaltMsg() {
        cancelCheckFrameHaltMsg();
        mVideoPlayHaltHandler.sendEmptyMessageDelayed(VideoPlayHaltHandler.MSG_FRAME_HALT, FRAME_HALT_REPORT_INTERVAL);
    }

    private void cancelCheckFrameHaltMsg() {
        mVideoPlayHaltHandler.removeMessages(VideoPlayHaltHandler.MSG_FRAME_HALT);
    }

    @Override
    public void reset() {
        // Native reset errors are only printed. State and listeners are reset even when the native
        // call fails.
        super.reset();
        try {
            mInternalMediaPlayer.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTargetState(0);
        setCurrentState(0);
        resetListeners();
        // Clearing listeners and registering the holder again keeps native callbacks flowing to
        // this proxy.
        attachInternalListeners();
    }

    @Override
    public void setLooping(boolean looping) {
        super.setLooping(looping);
        mInternalMediaPlayer.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        super.isLooping();
        return mInternalMediaPlayer.isLooping();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        super.setVolume(leftVolume, rightVolume);
        mInternalMediaPlayer.setVolume(leftVolume, rightVolume);
        // Only the left channel is kept for the reports.
        mVolume = leftVolume;
    }

    @Override
    public int getAudioSessionId() {
        return mInternalMediaPlayer.getAudioSessionId();
    }

    /**
     * Replaces the holder's extended-info registration with an adapter around the client listener;
     * null removes the registration. Every later attachInternalListeners call (reset, release,
     * createPlayer) puts the holder back.
     */
    @Override
    public void setExtendOnInfoListener(final IMediaPlayer.OnExtendInfoListener listener) {
        if (listener != null) {
            mInternalMediaPlayer.setExtendOnInfoListener(new com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer.OnExtendInfoListener() {
                @Override
                public boolean onInfo(com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer mp, int what, Object obj) {
                    return listener.onInfo(what, obj);
                }
            });
        } else {
            mInternalMediaPlayer.setExtendOnInfoListener(null);
        }
    }

    @Override
    public void setVideoPlayerHaltListener(IMediaPlayer.OnVideoPlayHaltListener listener) {
        mOnVideoPlayHaltListener = listener;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mInternalMediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public void setBufferMaxSize(int size) {
        super.setBufferMaxSize(size);
        LogUtil.d(TAG, "set buffer max size : " + size);
        mInternalMediaPlayer.setBufferMaxSize(size);
    }

    @Override
    public void setCacheKey(String cacheKey) {
        super.setCacheKey(cacheKey);
        mInternalMediaPlayer.setCacheKey(cacheKey);
    }

    @Override
    public void prepareCache() {
        super.prepareCache();
        mInternalMediaPlayer.prepareCache();
    }

    @Override
    public void cacheShare() {
        super.cacheShare();
        mInternalMediaPlayer.cacheShare();
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        mInternalMediaPlayer.setSpeed(speed);
    }

    /**
     * One holder object is registered for all thirteen native callback types.
     */
    private void attachInternalListeners() {
        if (mInternalMediaPlayer != null) {
            mInternalMediaPlayer.setOnPreparedListener(mInternalListenerAdapter);

            mInternalMediaPlayer.setOnBufferingUpdateListener(mInternalListenerAdapter);
            mInternalMediaPlayer.setOnCompletionListener(mInternalListenerAdapter);
            mInternalMediaPlayer.setOnSeekCompleteListener(mInternalListenerAdapter);
            mInternalMediaPlayer.setOnVideoSizeChangedListener(mInternalListenerAdapter);

            mInternalMediaPlayer.setOnErrorListener(mInternalListenerAdapter);
            mInternalMediaPlayer.setIjkOnInfoListener(mInternalListenerAdapter);
            mInternalMediaPlayer.setOnTcpSpeedStatusChangeListener(mInternalListenerAdapter);
            mInternalMediaPlayer.setExtendOnInfoListener(mInternalListenerAdapter);
            mInternalMediaPlayer.setOnVideoFpsInfoListener(mInternalListenerAdapter);
            mInternalMediaPlayer.setOnVideoRenderListener(mInternalListenerAdapter);
            mInternalMediaPlayer.setOnSeiInfoListener(mInternalListenerAdapter);
            mInternalMediaPlayer.setOnAudioRenderListener(mInternalListenerAdapter);
        }
    }

    /**
     * Snapshots the playback and buffer metrics at the moment of a halt. The render callbacks pass
     * type 1 for video and 2 for audio; the closing entry in reportFrameHaltCost uses 0.
     */
    private void recordFrameHaltInfo(long haltDuration, int haltType) {
        FrameHaltInfo frameHaltInfo = new FrameHaltInfo();
        frameHaltInfo.setHaltType(haltType);
        frameHaltInfo.setHaltDuration(haltDuration);
        frameHaltInfo.setHaltProgress(getCurrentPosition());
        frameHaltInfo.setUserWatchTotalDuration(mValidPlayDuration);
        frameHaltInfo.setPlayRate(mInternalMediaPlayer.getSpeed());
        frameHaltInfo.setUserWatchDuration(mValidPlayByHaltSplitDuration);
        frameHaltInfo.setRenderRate(mInternalMediaPlayer.getVideoOutputFramesPerSecond());
        frameHaltInfo.setVolume(mVolume);
        frameHaltInfo.setTcpAverageSpeed(mInternalMediaPlayer.getAverageSpeed());
        frameHaltInfo.setVideoBufferDuration(mInternalMediaPlayer.getVideoCachedDuration());
        frameHaltInfo.setAudioBufferDuration(mInternalMediaPlayer.getAudioCachedDuration());
        if (mSimpleReportSystemCollectCallback != null) {
            mSimpleReportSystemCollectCallback.fillFrameHaltReprotParams(frameHaltInfo);
        }

        mFrameHaltInfoArrayList.add(frameHaltInfo);
    }

    /**
     * Runs on the Looper of the thread that built the proxy. All three message types are handled
     * only while a halt listener is set; otherwise the message is dropped and the frame-halt timer
     * is not rescheduled.
     */
    private static class VideoPlayHaltHandler extends Handler {
        public static int MSG_VIDEOPLAY_HALT_IN_INTERVAL = 1;
        public static int MSG_VIDEOPLAY_FLUENT = 2;
        public static int MSG_FRAME_HALT = 3;
        private WeakReference<IjkMediaPlayerProxy> reference;

        public VideoPlayHaltHandler(IjkMediaPlayerProxy hlsPlayer) {
            reference = new WeakReference<>(hlsPlayer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference != null) {
                IjkMediaPlayerProxy hlsPlayer = reference.get();
                if (hlsPlayer != null && hlsPlayer.mOnVideoPlayHaltListener != null) {
                    IjkMediaPlayer ijkMediaPlayer = hlsPlayer.getInternalMediaPlayer();
                    long avgSpeed = 0;
                    if (ijkMediaPlayer != null) {
                        // The average speed is read once per message and passed to whichever
                        // callback fires.
                        avgSpeed = (long) ijkMediaPlayer.getAverageSpeed();
                    }
                    if (msg.what == MSG_VIDEOPLAY_HALT_IN_INTERVAL) {
                        boolean isSeek = false;
                        // The obj flag is the isTriggerSeek value from when the stall timer
                        // started, so the listener can tell a seek-caused stall from others.
                        if (msg.obj != null && (msg.obj instanceof Boolean)) {
                            isSeek = (boolean) msg.obj;
                        }
                        hlsPlayer.mOnVideoPlayHaltListener.onHaltPlayOutFiveSecInterval(avgSpeed, isSeek);
                    } else if (msg.what == MSG_VIDEOPLAY_FLUENT) {
                        // The smooth-play chain reschedules itself only while the native player is
                        // playing. Once it stops, the next start, stall end or onPrepared starts
                        // it again.
                        if (ijkMediaPlayer != null && ijkMediaPlayer.isPlaying()) {
                            hlsPlayer.mOnVideoPlayHaltListener.onSmoothPlay(avgSpeed);
                            hlsPlayer.mVideoPlayHaltHandler.sendEmptyMessageDelayed(VideoPlayHaltHandler.MSG_VIDEOPLAY_FLUENT,
                                    hlsPlayer.VIDEOPLAY_HALT_CHECK_INTERVAL_3MIN);
                        }
                    } else if (msg.what == MSG_FRAME_HALT) {
                        // Reports and clears entries only when some were collected, then always
                        // schedules the next check 20000 ms later.
                        if (hlsPlayer.mFrameHaltInfoArrayList != null && hlsPlayer.mFrameHaltInfoArrayList.size() > 0) {
                            hlsPlayer.reportFrameHaltCost(false);
                            hlsPlayer.clearFrameHaltInfoData();
                        }
                        hlsPlayer.startCheckFrameHaltMsg();
                    }
                }

            }
        }
    }

    /**
     * Inner (non-static) class: it reads and writes the proxy's fields directly, and the weak
     * reference serves only as a presence check before handling a callback.
     */
    private class IjkMediaPlayerListenerHolder implements
            com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener,
            com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener,
            com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener,
            com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener,
            com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener,
            IjkMediaPlayer.OnErrorListener,
            com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer.OnExtendInfoListener,
            IjkMediaPlayer.OnInfoListener,
            com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer.OnTcpSpeedStatusChangeListener,
            com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoFpsInfoListener,
            com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoRenderListener,
            com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer.OnAudioRenderListener,
            com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer.OnSeiInfoListener {
        public final WeakReference<IjkMediaPlayerProxy> mWeakMediaPlayer;
        /**
         * Delay before pursue is re-enabled after being stopped: 300000 ms.
         */
        private final static int CHECK_REVERT_PURSUE_DELAY = 300000;
        /**
         * Wait before a still-running live buffering triggers a reconnect: 30 * 400 = 12000 ms.
         */
        private final static int INTERRUPT_TO_RESET_TIME_SECOND = 30 * 400;
        /**
         * Buffering starts needed to stop pursue.
         */
        private final static int INTERRUPT_TO_STOP_PURSUR_COUNT = 5;
        private int mBufferStartCount;
        /**
         * Pursue starts in whatever state the live real-time config gives.
         */
        private boolean mIsPursueEnabled = AHMediaPlayerConfig.getInstance().isOpenLiveRealTime();
        /**
         * Main-looper handler shared by the buffering-restart and pursue-revert checks. One
         * removeCallbacksAndMessages call cancels both.
         */
        private Handler mHandlerPursue = new Handler(android.os.Looper.getMainLooper());
        private long mBufferTimeMs;
        /**
         * Identifies the current live buffering. Buffering end adds 1 to it, so a pending restart
         * check no longer matches and does nothing.
         */
        private long mLastBufferingStartTimeMs;

        public IjkMediaPlayerListenerHolder(IjkMediaPlayerProxy mp) {
            mWeakMediaPlayer = new WeakReference<>(mp);
        }

        /**
         * Maps FAST_SPEED to 1, SLOW_SPEED to 2 and any other status to 0 before notifying.
         */
        @Override
        public void onSpeedStatusChanged(SpeedStatus status, float averageSpeed) {
            notifyOnTcpSpeedStatusChange((status == SpeedStatus.FAST_SPEED) ?
                    1 : ((status == SpeedStatus.SLOW_SPEED) ?
                    2 : 0), averageSpeed);
        }

        @Override
        public void onVideoFpsInfo(final float fps, final float rendFps) {
        }

        @Override
        public boolean onInfo(com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer mp, int what, Object extraInfo) {
            return false;
        }

        /**
         * Turns pursue off on the native player and schedules the 5-minute check with the current
         * buffering count as a token.
         */
        private void stopPursue() {
            LogUtil.d(TAG, "setPurseDelay: false");
            mIsPursueEnabled = false;
            mInternalMediaPlayer.setPurseDelay(false);
            checkPursue(mBufferStartCount);
        }

        /**
         * Only for live streams with real-time mode on. If the same buffering is still open after
         * 12000 ms and the player reports playing, pending pursue checks are dropped and a
         * reconnect runs at once.
         */
        private void restartPlayAfterBufferTooLong(final long currentBufferTime) {
            if (mIsLive && AHMediaPlayerConfig.getInstance().isOpenLiveRealTime()) {
                mHandlerPursue.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, buffering starts at t=100000 and is stored; if it ends, the
                        // stored value becomes 100001 and the check at t=112000 sees a mismatch
                        // and does nothing.
                        if (mLastBufferingStartTimeMs == currentBufferTime) {
                            if (IjkMediaPlayerProxy.this.isPlaying()) {
                                mHandlerPursue.removeCallbacksAndMessages(null);
                                retryPlayDelay(0);
                            }
                        }
                    }
                }, INTERRUPT_TO_RESET_TIME_SECOND);
            }
        }

        /**
         * Only for live streams with real-time mode on. After 300000 ms, if no new buffering start
         * changed the count and the player is playing, pursue is turned back on and the counters
         * are reset.
         */
        private void checkPursue(final int currentBufferCount) {
            if (mIsLive && AHMediaPlayerConfig.getInstance().isOpenLiveRealTime()) {
                mHandlerPursue.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mBufferStartCount == currentBufferCount) {
                            if (IjkMediaPlayerProxy.this.isPlaying()) {
                                mIsPursueEnabled = true;
                                LogUtil.d(TAG, "setPurseDelay: true");
                                mInternalMediaPlayer.setPurseDelay(true);
                                mBufferStartCount = 0;
                                mPursueReadFrameErrorCount = 0;
                                mLastPursueReadFrameErrorTime = 0;
                                mInternalMediaPlayer.resetHwsFirst();
                            }
                        }
                    }
                }, CHECK_REVERT_PURSUE_DELAY);
            }

        }

        private void removePursueEvent() {
            mHandlerPursue.removeCallbacksAndMessages(null);
        }

        /**
         * Cancels the pursue checks, then either handles a pursue read error quietly, or records
         * and reports the error before retrying or notifying the client.
         */
        @Override
        public boolean onError(com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer mp, int what, int extra,
                               String msg) {
            removePursueEvent();
            IjkMediaPlayerProxy ijkMediaPlayer = mWeakMediaPlayer.get();
            //追帧读取帧失败
            if (extra == -4040) {
                if (mIsLive) {
                    mPursueReadFrameErrorCount++;
                    mLastPursueReadFrameErrorTime = System.currentTimeMillis();
                    stopPursue();
                }
                return true;
            }
            // For the five network error codes, the address used for this host is marked invalid
            // in the DNS cache.
            if (isNetError(extra)) {
                DnsUtils.setIpInvalidate(Uri.parse(getRealUrl(mDataSource)).getHost(), mRemoteIp);
            }
            setErrorInfo(what, extra);
            if (ijkMediaPlayer != null) {
                // Decoder and stream details are gathered before the error report so it carries
                // them.
                ijkMediaPlayer.collectVideoReportInfo();
            }
            if (!mIsLive) {
                VideoInfoReporter.getInstance().reportPlayerErrorInfo(mVideoLogInfoEntity);
            }
            reportPlayCostWhenError(what, extra, msg);

            mVideoLogInfoEntity.setInitialPlay(false);
            // With retry enabled, a reconnect is scheduled after 500 ms and the error is consumed,
            // so the client is not notified.
            if (mIsRetryPlayEnabled) {
                retryPlayDelay(500);
                return true;
            }

            return (ijkMediaPlayer != null) && notifyOnError(what, extra, 1);
        }

        /**
         * Returns the payload divided by 1000 when it is a Long; for example, 1500000 gives 1500.
         * Any other payload, or null, gives 0.
         */
        private long parseEventTime(Object extraInfo){
            long timeUs = 0L;
            try {
                if (extraInfo != null) {
                    if (extraInfo instanceof Long) {
                        timeUs = (long) extraInfo / 1000L;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return timeUs;
        }

        /**
         * Records first-frame stage timestamps and drives buffering, pursue and stall logic by
         * event code. Every event is forwarded to the client while the proxy is alive.
         */
        @Override
        public boolean onInfo(com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer mp, int what, int extra, Object extraInfo) {
            LogUtil.d(TAG, "myonInfo, what :" + what + ", extraInfo = " + extraInfo);
            if (mWeakMediaPlayer == null) {
                return false;
            }
            IjkMediaPlayerProxy ijkMediaPlayer = mWeakMediaPlayer.get();
            if (ijkMediaPlayer != null) {
                long timeUs = parseEventTime(extraInfo);
                switch (what) {
                    case 1://http连接开始
                        LogUtil.d(TAG, "report system, http连接开始 = " + timeUs);
                        mFirstFrameReportInfo.setWillHttpOpenTime(timeUs);
                        break;
                    case 2://http连接完成
                        LogUtil.d(TAG, "report system, http连接完成 = " + timeUs);
                        mFirstFrameReportInfo.setDidHttpOpenTime(timeUs);
                        break;
                    case 3://视频渲染开始
                        LogUtil.d(TAG, "report system, 视频渲染开始 = " + timeUs);
                        mVideoRenderingStart = true;
                        mFirstFrameReportInfo.setCoreRenderVideoFirstFrameTime(timeUs);
                        // The first-frame report and the 20-second halt timer start when the
                        // second of the video and audio render events arrives, whichever comes
                        // last.
                        if (mAudioRenderingStart) {
                            reportFirstFrameRenderEvent(false);
                            startCheckFrameHaltMsg();
                        }
                        //直播pull上报
                        if (mIsLive) {
                            // Live-pull success is reported on each video render-start event for a
                            // live stream, unless a reconnect has happened.
                            mLivePullReportEntity.setResultCode(LivePullResult.SUCCESS.ordinal());
                            reportLivePullStreamEvent();
                        }
                        break;
                    case 5://收到音频首包
                        LogUtil.d(TAG, "report system, 收到音频首包 = " + timeUs);
                        mFirstFrameReportInfo.setReceiveAudioFirstPkgTime(timeUs);
                        break;
                    case 6://收到视频首包
                        LogUtil.d(TAG, "report system, 收到视频首包 = " + timeUs);
                        mFirstFrameReportInfo.setReceiveVideoFirstPkgTime(timeUs);
                        break;
                    case 701://开始缓冲
                        // The buffering start time is always stamped. Live tracking starts only
                        // after the first video frame, so startup buffering does not count toward
                        // the restart or pursue rules.
                        mBufferingStartTime = System.currentTimeMillis();
                        if (mIsLive && mVideoRenderingStart) {
                            mLastBufferingStartTimeMs = mBufferingStartTime;
                            restartPlayAfterBufferTooLong(mLastBufferingStartTimeMs);

                            mBufferStartCount++;
                            LogUtil.d(TAG, "MEDIA_INFO_BUFFERING_START: buffer start count = " + mBufferStartCount);
                            // For example, the fifth buffering start since pursue was last
                            // re-enabled turns pursue off.
                            if (mBufferStartCount >= INTERRUPT_TO_STOP_PURSUR_COUNT) {
                                stopPursue();
                            }
                        }
                        break;
                    case 702://缓冲完成
                        if (mIsLive) {
                            mBufferTimeMs = mInternalMediaPlayer.getAudioCachedDuration();
                            //使等待中的缓冲超时重启检测失效
                            mLastBufferingStartTimeMs += 1;
                        }
                        // The buffering start is cleared only once playback has a position above
                        // 0; until then getBufferTime keeps growing.
                        if (mBufferingStartTime > 0
                                && ijkMediaPlayer.getCurrentPosition() > 0) {
                            LogUtil.d(TAG, "MEDIA_INFO_BUFFERING_END: count = " + mBufferStartCount);
                            mBufferingStartTime = 0;
                        }
                        break;
                    case 1102: {//卡顿开始
                        // Falls back to the TCP speed when the average speed reads 0.
                        IjkMediaPlayer internalPlayer = ijkMediaPlayer.getInternalMediaPlayer();
                        long avgSpeed = 0;
                        long downSpeed = 0;
                        if (internalPlayer != null) {
                            avgSpeed = (long) internalPlayer.getAverageSpeed();
                            downSpeed = internalPlayer.getTcpSpeed();
                        }
                        if (avgSpeed == 0) {
                            avgSpeed = downSpeed;
                        }
                        // Stamps the stall start time and starts the 5-second check. This must
                        // come before the record-queue add below, which stores that fresh start
                        // time.
                        ijkMediaPlayer.sendHaltInInvervalMsg();
                        if (mVideoPlayHaltHandler != null) {
                            // A stall cancels the pending smooth-play check; stall end schedules a
                            // new one.
                            mVideoPlayHaltHandler.removeMessages(VideoPlayHaltHandler.MSG_VIDEOPLAY_FLUENT);
                        }
                        if (isTriggerSeek) {
                            isTriggerSeek = false;
                        } else {
                            if (mOnVideoPlayHaltListener != null) {
                                mOnVideoPlayHaltListener.onHaltPlayEvent(avgSpeed);
                            }
                            if (mVideoPlayHaltRecordList != null) {
                                mVideoPlayHaltRecordList.add(mVideoPlayerHaltStartTimeMs);
                            }
                            // For example, with stall starts at t=0, 20000 and 50000, the newest
                            // minus the oldest is 50000 ≤ 60000, so the listener is told and the
                            // queue is emptied.
                            if (mOnVideoPlayHaltListener != null && mVideoPlayHaltRecordList != null && mVideoPlayHaltRecordList.size() >=
                                    VIDEOPLAY_HALT_CHECK_COUNT) {
                                long oldest = mVideoPlayHaltRecordList.get(0);
                                if (mVideoPlayerHaltStartTimeMs - oldest <= VIDEOPLAY_HALT_CHECK_INTERVAL_1MIN) {
                                    mOnVideoPlayHaltListener.onHaltPlayThreeTimeInOneMin(avgSpeed);
                                    mVideoPlayHaltRecordList.clear();
                                }
                            }
                        }
                        break;
                    }
                    case 1103://卡顿结束
                        // A stall shorter than 5000 ms cancels the pending 5-second message. A
                        // longer stall has already delivered it. Either way the stall is closed by
                        // zeroing the start time.
                        if (mVideoPlayerHaltStartTimeMs > 0) {
                            mVideoPlayerHaltEndTimeMs = System.currentTimeMillis();
                            if (mVideoPlayerHaltEndTimeMs - mVideoPlayerHaltStartTimeMs < VIDEOPLAY_HALT_CHECK_INTERVAL) {
                                if (mVideoPlayHaltHandler != null) {
                                    mVideoPlayHaltHandler.removeMessages(VideoPlayHaltHandler.MSG_VIDEOPLAY_HALT_IN_INTERVAL);
                                }
                            }
                            mVideoPlayerHaltStartTimeMs = 0;
                        }
                        if (mVideoPlayHaltHandler != null) {
                            mVideoPlayHaltHandler.sendEmptyMessageDelayed(VideoPlayHaltHandler.MSG_VIDEOPLAY_FLUENT, VIDEOPLAY_HALT_CHECK_INTERVAL_3MIN);
                        }
                        break;
                    case 10021://音频解码器打开
                        LogUtil.d(TAG, "report system, 音频解码器打开 = " + timeUs);
                        mFirstFrameReportInfo.setAudioDecoderOpenTime(timeUs);
                        break;
                    case 10022://视频解码器打开
                        LogUtil.d(TAG, "report system, 视频解码器打开 = " + timeUs);
                        mFirstFrameReportInfo.setVideoDecoderOpenTime(timeUs);
                        break;
                    case 131088://收到 TCP 首包
                        LogUtil.d(TAG, "report system, 收到 TCP 首包 = " + timeUs);
                        // Like the other TCP and DNS events below, this is recorded only after
                        // avformat_open has been seen (event 10011) and only the first time, so
                        // setup traffic before opening is ignored.
                        if (mFirstFrameReportInfo.getCoreAVFormatTime() > 0 && mFirstFrameReportInfo.getTcpFirstPkgTime() <= 0) {
                            mFirstFrameReportInfo.setTcpFirstPkgTime(timeUs);
                        }
                        break;
                    case 10002://音频渲染开始
                        LogUtil.d(TAG, "report system, 音频渲染开始 = " + timeUs);
                        mAudioRenderingStart = true;
                        mFirstFrameReportInfo.setCoreRenderAudioFirstFrameTime(timeUs);
                        if (mVideoRenderingStart) {
                            reportFirstFrameRenderEvent(false);
                            startCheckFrameHaltMsg();
                        }
                        break;
                    case 10003://音频解码开始
                        LogUtil.d(TAG, "report system, 音频解码开始 = " + timeUs);
                        mFirstFrameReportInfo.setDecodeAudioFirstFrameTime(timeUs);
                        break;
                    case 10004://视频解码开始
                        LogUtil.d(TAG, "report system, 视频解码开始 = " + timeUs);
                        mFirstFrameReportInfo.setDecodeVideoFirstFrameTime(timeUs);
                        break;
                    case 10005://开流
                        LogUtil.d(TAG, "report system, 开流 = " + timeUs);
                        mFirstFrameReportInfo.setOpenInputTime(timeUs);
                        break;
                    case 10006:
                        LogUtil.d(TAG, "report system, demuxer 创建事件回调 = " + timeUs);
                        mFirstFrameReportInfo.setCreateDemuxerTime(timeUs);
                        break;
                    case 10007:
                        LogUtil.d(TAG, "report system, dec 创建事件回调 = " + timeUs);
                        mFirstFrameReportInfo.setCoreDecModuleTime(timeUs);
                        break;
                    case 10008://seek后视频渲染开始
                        // Seek render events lower the flags so render-gap measurement resumes
                        // after a seek.
                        isVideoSeekHalt = false;
                        break;
                    case 10009://seek后音频渲染开始
                        isAudioSeekHalt = false;
                        break;
                    case 10010:
                        LogUtil.d(TAG, "report system, formater 创建事件回调 = " + timeUs);
                        mFirstFrameReportInfo.setCreateFormaterTime(timeUs);
                        break;
                    case 10011:
                        LogUtil.d(TAG, "report system, avformat_open 事件回调 = " + timeUs);
                        mFirstFrameReportInfo.setCoreAVFormatTime(timeUs);
                        break;
                    case 131073:
                        LogUtil.d(TAG, "report system, TCP开始连接 = " + timeUs);
                        if (mFirstFrameReportInfo.getCoreAVFormatTime() > 0 && mFirstFrameReportInfo.getTcpConnectStartTime() <= 0) {
                            mFirstFrameReportInfo.setTcpConnectStartTime(timeUs);
                        }
                        break;

                    case 131074:
                        LogUtil.d(TAG, "report system, TCP 连接完成 = " + timeUs);
                        if (mFirstFrameReportInfo.getCoreAVFormatTime() > 0 && mFirstFrameReportInfo.getTcpConnectTime() <= 0) {
                            mFirstFrameReportInfo.setTcpConnectTime(timeUs);
                        }
                        break;

                    case 131080:
                        LogUtil.d(TAG, "report system, DNS开始解析 = " + timeUs);
                        if (mFirstFrameReportInfo.getCoreAVFormatTime() > 0 && mFirstFrameReportInfo.getDnsParseStartTime() <= 0) {
                            mFirstFrameReportInfo.setDnsParseStartTime(timeUs);
                        }
                        break;
                    case 131081:
                        LogUtil.d(TAG, "report system, DNS 解析完成 = " + timeUs);
                        if (mFirstFrameReportInfo.getCoreAVFormatTime() > 0 && mFirstFrameReportInfo.getDnsParseTime() <= 0) {
                            mFirstFrameReportInfo.setDnsParseTime(timeUs);
                        }
                        break;
                    default:
                        break;
                }
            }
            // Returns the client's answer; false when the proxy is gone.
            return (ijkMediaPlayer != null) && notifyOnInfo(what, extra);
        }

        @Override
        public void onSeekComplete(com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer mp) {
            IjkMediaPlayerProxy player = mWeakMediaPlayer.get();
            if (player == null) {
                return;
            }
            // Seek completion clears the seek marker so a later stall is reported normally.
            player.isTriggerSeek = false;
            notifyOnSeekComplete();
        }

        @Override
        public void onPrepared(com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer mp) {
            // For example, prepareAsync at t=2000 and onPrepared at t=2600 give a load cost of 600
            // ms; the end time is then cleared.
            mPrepareEndTime = System.currentTimeMillis();
            mVideoLogInfoEntity.setLoad_cost(mPrepareEndTime - mPrepareStartTime);
            mPrepareEndTime = 0;
            IjkMediaPlayerProxy player = mWeakMediaPlayer.get();
            if (player == null) {
                return;
            }
            // Success is reported before the client hears of preparation, then the play totals
            // restart from 0.
            VideoInfoReporter.getInstance().reportPlayerSuccess(mVideoLogInfoEntity);

            notifyOnPrepared();
            mVideoLogInfoEntity.setInitialPlay(false);
            mValidPlayDuration = 0;
            recordStartPlayTime();
            if (mVideoPlayHaltHandler != null) {
                mVideoPlayHaltHandler.sendEmptyMessageDelayed(VideoPlayHaltHandler.MSG_VIDEOPLAY_FLUENT, VIDEOPLAY_HALT_CHECK_INTERVAL_3MIN);
                // If preparation finished within 5000 ms of prepareAsync, the pending 5-second
                // stall message is cancelled, and the open stall is closed in any case.
                if (mVideoPlayerHaltStartTimeMs > 0) {
                    if (System.currentTimeMillis() - mVideoPlayerHaltStartTimeMs < VIDEOPLAY_HALT_CHECK_INTERVAL) {
                        mVideoPlayHaltHandler.removeMessages(VideoPlayHaltHandler.MSG_VIDEOPLAY_HALT_IN_INTERVAL);
                    }
                    mVideoPlayerHaltStartTimeMs = 0;
                }
            }
        }

        @Override
        public void onCompletion(com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer mp) {

            IjkMediaPlayerProxy ijkMediaPlayer = mWeakMediaPlayer.get();
            if (ijkMediaPlayer == null) {
                return;
            }
            // Order: cancel pursue checks, notify the client, stop the stall timers, send the
            // closing frame-halt report and clear it, then send the finish report. The latch keeps
            // a later release from sending the finish report again.
            removePursueEvent();
            notifyOnCompletion();
            resetVideoPlayHalt();
            reportFrameHaltCost(true);
            resetFrameHalt();
            reportPlayFinishEvent();
        }

        @Override
        public void onBufferingUpdate(com.calbedor.tv.danmaku.ijk.media.player.IMediaPlayer mp, int percent) {
            IjkMediaPlayerProxy player = mWeakMediaPlayer.get();
            if (player == null) {
                return;
            }
            // The percent is kept for the reports before the client is notified.
            mBufferPercent = percent;
            notifyOnBufferingUpdate(percent);
        }

        /**
         * Forwards the render timing to the client, then measures the gap since the last video
         * frame unless a seek is pending or the target is paused. For example, frames at t=1000
         * and t=1700 give 700 > 500 ms, so a type-1 halt of 700 ms is recorded and the play
         * stretch is split.
         */
        @Override
        public void onVideoWillRender(int frameDrawTime, int lastFrameDrawTime) {
            if (mWeakMediaPlayer != null) {
                IjkMediaPlayerProxy ijkMediaPlayer = mWeakMediaPlayer.get();
                if (ijkMediaPlayer != null) {
                    notifyVideoRender(frameDrawTime, lastFrameDrawTime);
                    if (isVideoSeekHalt) {
                        mLastVideoFrameHaltTimeMs = -1;
                    } else if (getTargetState() != 4) {
                        long currentTime = System.currentTimeMillis();
                        if (ijkMediaPlayer.mLastVideoFrameHaltTimeMs != -1) {
                            long videoFrameDelta = currentTime - ijkMediaPlayer.mLastVideoFrameHaltTimeMs;
                            if (videoFrameDelta > mVideoFrameHaltIntervalLimit) {
                                LogUtil.d(TAG, "videoFrameDelta = " + videoFrameDelta);
                                ijkMediaPlayer.accumulateRealPlayDuration();
                                recordStartPlayTime();
                                ijkMediaPlayer.recordFrameHaltInfo(videoFrameDelta, 1);
                                ijkMediaPlayer.resetValidPlayDurationBetweenHalt();
                            }
                        }
                        mLastVideoFrameHaltTimeMs = currentTime;
                    }
                }
            }
        }

        /**
         * Same rule for audio with a 200 ms limit. Callbacks at t=1000 and t=1250 give 250 ms,
         * which records a type-2 halt.
         */
        @Override
        public void onAudioWillRender() {
            if (mWeakMediaPlayer != null) {
                IjkMediaPlayerProxy ijkMediaPlayer = mWeakMediaPlayer.get();
                if (ijkMediaPlayer != null) {
                    if (ijkMediaPlayer.isAudioSeekHalt) {
                        mLastAudioFrameHaltTimeMs = -1;
                    } else if (getTargetState() != 4) {
                        long currentTime = System.currentTimeMillis();
                        if (ijkMediaPlayer.mLastAudioFrameHaltTimeMs != -1) {
                            long audioFrameDelta = currentTime - ijkMediaPlayer.mLastAudioFrameHaltTimeMs;
                            if (audioFrameDelta > mAudioFrameHaltIntervalLimit) {
                                LogUtil.d(TAG, "audioFrameDelta = " + audioFrameDelta);
                                ijkMediaPlayer.accumulateRealPlayDuration();
                                recordStartPlayTime();
                                ijkMediaPlayer.recordFrameHaltInfo(audioFrameDelta, 2);
                                ijkMediaPlayer.resetValidPlayDurationBetweenHalt();
                            }
                        }
                        mLastAudioFrameHaltTimeMs = currentTime;
                    }
                }
            }
        }

        /**
         * Passes SEI data to the client only while the proxy is alive.
         */
        @Override
        public void onSeiInfo(int alert, int traceID, Object extraInfo) {
            if (mWeakMediaPlayer != null) {
                IjkMediaPlayerProxy ijkMediaPlayer = mWeakMediaPlayer.get();
                if (ijkMediaPlayer != null) {
                    ijkMediaPlayer.notifySeiInfo(alert, traceID, extraInfo);
                }
            }
        }

        private int getBufferCount() {
            return mBufferStartCount;
        }

        /**
         * Elapsed time of the open buffering; for example, started at t=5000 and read at t=8000
         * gives 3000. Returns 0 when no buffering is open.
         */
        private long getBufferTime() {
            return mBufferingStartTime > 0 ? System.currentTimeMillis() - mBufferingStartTime : 0;
        }

        private boolean isPursueEnabled() {
            return mIsPursueEnabled;
        }
    }

    /**
     * Restarts the 5-second stall timer and stamps the stall start. The message carries the seek
     * marker from this moment.
     */
    private void sendHaltInInvervalMsg() {
        mVideoPlayerHaltStartTimeMs = System.currentTimeMillis();
        mVideoPlayHaltHandler.removeMessages(VideoPlayHaltHandler.MSG_VIDEOPLAY_HALT_IN_INTERVAL);
        Message message = mVideoPlayHaltHandler.obtainMessage(VideoPlayHaltHandler.MSG_VIDEOPLAY_HALT_IN_INTERVAL);
        message.obj = isTriggerSeek;
        mVideoPlayHaltHandler.sendMessageDelayed(message, VIDEOPLAY_HALT_CHECK_INTERVAL);
    }

    @Override
    public void setVideoQuality(int quality) {
        if (mVideoLogInfoEntity == null) {
            return;
        }
        mVideoLogInfoEntity.setQuality(quality);
    }

    @Override
    public void setVideoRequestUrlCost(float requestUrlCost) {
        if (mVideoLogInfoEntity == null) {
            return;
        }
        mVideoLogInfoEntity.setRequest_url_cost(requestUrlCost);
    }

    @Override
    public void setInitVideoUrlCost(long time) {
        // These setters fill report fields only; they do nothing when their target entity is
        // missing.
        if (mFirstFrameReportInfo == null) {
            return;
        }
        mFirstFrameReportInfo.setInitVideoUrlTime(time);
    }

    @Override
    public void setStartPreparedCoreTime(long startPrepareTime) {
        if (mFirstFrameReportInfo != null) {
            mFirstFrameReportInfo.setPrepareCoreTime(startPrepareTime);
        }
    }

    /**
     * Business timeouts go through the same error routing with what 0 and extra -1, which the
     * first-frame error parser maps to its business-timeout entry.
     */
    @Override
    public void notifyReportErrorInfoByTimeout() {
        mVideoLogInfoEntity.setErrormessage("ERROR_BUSINESS_TIMEOUT");
        reportPlayCostWhenError(0, -1, "ERROR_BUSINESS_TIMEOUT");
    }

    @Override
    public void setReportSystemCollectCallback(SimpleReportSystemCollectCallback callback) {
        mSimpleReportSystemCollectCallback = callback;
    }

    /**
     * Runs resetPlay on the main looper when the reconnect message arrives; does nothing once the
     * proxy has been collected.
     */
    private static class PlayHandler extends Handler {
        private WeakReference<IjkMediaPlayerProxy> mPlayer;

        public PlayHandler(IjkMediaPlayerProxy player, Looper looper) {
            super(looper);
            this.mPlayer = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IjkMediaPlayerProxy proxy = mPlayer.get();
            if (proxy == null) {
                return;
            }
            if (msg.what == MESSAGE_ID_RECONNECTING) {
                proxy.resetPlay();
            }
        }
    }

    /**
     * Chooses hardware or software decoding, plus the high-quality and live options, for a new
     * source. The codec type is "H264" when the URL contains "mp4" and "unknow" otherwise.
     */
    private void judgemp4AndTryOpenMediacodec(String videoUrl, IjkMediaPlayer ijkMediaPlayer) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        if (ijkMediaPlayer == null) {
            return;
        }
        String editType;
        if (videoUrl.contains("mp4")) {
            editType = "H264";
        } else {
            editType = "unknow";
        }

        boolean tryOpenMediaCodec = false;
        String[] supportTypes = AHMediaPlayerConfig.getInstance().getmServerMediacodecSupportType();
        // A null type list from config allows hardware decoding; an empty list allows none;
        // otherwise the computed type must appear in the list. For example, a URL ending in ".mp4"
        // with list {"H264"} qualifies.
        if (supportTypes != null && supportTypes.length > 0) {
            for (int i = 0; i < supportTypes.length; i++) {
                if (supportTypes[i].equals(editType)) {
                    tryOpenMediaCodec = true;
                }
            }
        } else if (supportTypes == null) {
            tryOpenMediaCodec = true;
        }
        if (isForeSoftwareDecode()) {
            LogUtil.d(TAG, "force software decode");
        }
        // Hardware decoding also needs IjkMediaCodecUtil to accept the URL and must not be forced
        // off. When enabled, it switches the overlay to SDL_FCC_RV32.
        if (tryOpenMediaCodec && IjkMediaCodecUtil.isMediaCodecEnable(videoUrl) && !isForeSoftwareDecode()) {
            LogUtil.d(TAG, "尝试启用硬解播放");
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-all-videos", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            if (AHMediaPlayerConfig.getInstance().isEnableTrySoftDecodeWhenMediaCodecFail()) {
                // Sets mediacodec_operating_rate to 60 * 2 = 120 only when the soft-decode
                // fallback is enabled.
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_operating_rate", 60 * 2);
            }
        }
        // High-quality mode sets the SDL_FCC_RV32 overlay whether or not hardware decoding was
        // chosen.
        if (AHMediaPlayerConfig.getInstance().isEnableHighQuality()) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        }
        // Live sources ending in ".flv" get the flv input format set explicitly, and every live
        // source gets the pursue options.
        if (mIsLive) {
            if (videoUrl.endsWith(".flv")) {
                LogUtil.d(TAG, "set live configuration, iformat");
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "iformat", "flv");
            }
            setPursueOptions();
        }
    }

    /**
     * Applies the live pursue options. Buffer-duration settings that are not positive in config
     * are skipped, pursue_type is always 2, and pursue delay is switched on whatever the real_time
     * value.
     */
    private void setPursueOptions() {
        boolean enable = AHMediaPlayerConfig.getInstance().isOpenLiveRealTime();
        int value = enable ? 1 : 0;
        mInternalMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "real_time", value);
        LogUtil.d(TAG, "set live configuration, real_time = " + value);
        long optionValue = AHMediaPlayerConfig.getInstance().getLiveAcacheDuringMin();
        if (optionValue > 0) {
            mInternalMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "acache_during_min", optionValue);
            LogUtil.d(TAG, "set live configuration, acache_during_min = " + optionValue);
        }
        optionValue = AHMediaPlayerConfig.getInstance().getLiveSlowBufferTimeMax();
        if (optionValue > 0) {
            mInternalMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "slow_buffer_time_max", optionValue);
            LogUtil.d(TAG, "set live configuration, slow_buffer_time_max = " + optionValue);
        }
        optionValue = AHMediaPlayerConfig.getInstance().getLiveBufferTimeMax();
        if (optionValue > 0) {
            mInternalMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "buffer_time_max", optionValue);
            LogUtil.d(TAG, "set live configuration, buffer_time_max = " + optionValue);
        }
        int pursueType = 2;
        mInternalMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "pursue_type", pursueType);
        LogUtil.d(TAG, "set live configuration, pursue_type = " + pursueType);
        mInternalMediaPlayer.setPurseDelay(true);
    }

    /**
     * Maps native codes to report codes and names for the log entity; unknown codes pass through
     * with empty names. For example, what -1004 with extra -1001 gives
     * "what:139401,what_msg:MEDIA_ERROR_IO,extraCode:139417,extraMsg:AVERROR_TCP_CONNECT_TIMEOUT,videoUrl:...".
     */
    private void setErrorInfo(int gen_what, int gen_extra) {
        String what_msg = "";
        String extra_msg = "";
        switch (gen_what) {
            case 1:
                what_msg = "MEDIA_ERROR_UNKNOWN";
                gen_what = 139406;
                break;
            case 200:
                what_msg = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                gen_what = 139403;
                break;
            case 100:
                what_msg = "MEDIA_ERROR_SERVER_DIED";
                gen_what = 139404;
                break;
            case -1010:
                what_msg = "MEDIA_ERROR_UNSUPPORTED";
                gen_what = 139407;
                break;
            case -1004:
                what_msg = "MEDIA_ERROR_IO";
                gen_what = 139401;
                break;
            case -1007:
                what_msg = "MEDIA_ERROR_MALFORMED";
                gen_what = 139402;
                break;
            case -110:
                what_msg = "MEDIA_ERROR_TIMED_OUT";
                gen_what = 139405;
                break;
        }

        switch (gen_extra) {
            case 3:
                extra_msg = "MEDIA_INFO_VIDEO_RENDERING_START";
                gen_extra = 139414;
                break;
            case 702:
                extra_msg = "MEDIA_INFO_BUFFERING_END";
                gen_extra = 139409;
                break;
            case 800:
                extra_msg = "MEDIA_INFO_BAD_INTERLEAVING";
                gen_extra = 139408;
                break;
            case 801:
                extra_msg = "MEDIA_INFO_NOT_SEEKABLE";
                gen_extra = 139412;
                break;
            case 701:
                extra_msg = "MEDIA_INFO_METADATA_UPDATE_701";
                gen_extra = 139410;
                break;
            case 802:
                extra_msg = "MEDIA_INFO_METADATA_UPDATE_802";
                gen_extra = 139411;
                break;
            case 1:
                extra_msg = "MEDIA_INFO_UNKNOWN";
                gen_extra = 139413;
                break;
            case 700:
                extra_msg = "MEDIA_INFO_VIDEO_TRACK_LAGGING";
                gen_extra = 139415;
                break;
            case 100:
                extra_msg = "MEDIA_ERROR_SERVER_DIED";
                gen_extra = 139404;
                break;
            case 200:
                extra_msg = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                gen_extra = 139403;
                break;
            case -1010:
                extra_msg = "MEDIA_ERROR_UNSUPPORTED";
                gen_extra = 139407;
                break;
            case -1007:
                extra_msg = "MEDIA_ERROR_MALFORMED";
                gen_extra = 139402;
                break;
            case -110:
                extra_msg = "MEDIA_ERROR_TIMED_OUT";
                gen_extra = 139405;
                break;
            case -1001:
                extra_msg = "AVERROR_TCP_CONNECT_TIMEOUT";
                gen_extra = 139417;
                break;
            case -1002:
                extra_msg = "AVERROR_TCP_READ_TIMEOUT";
                gen_extra = 139418;
                break;
            case -1003:
                extra_msg = "AVERROR_TCP_WRITE_TIMEOUT";
                gen_extra = 139419;
                break;
            case -1004:
                extra_msg = "AVERROR_IO_INTERRUPT";
                gen_extra = 139420;
                break;
            case -875574520:
                extra_msg = "ERROR_CODE_HTTP_404";
                gen_extra = 139423;
                break;
            case -2003:
                extra_msg = "ERROR_CODE_HW_DECODE_FAILURE";
                gen_extra = 139416;
                break;
            case -2004:
                extra_msg = "AVERROR_DNS_ERROR";
                gen_extra = 139421;
                break;
            case -2005:
                extra_msg = "AVERROR_DNS_TIMEOUT";
                gen_extra = 139422;
                break;
            default:
                break;
        }
        // The error type is the same fixed value for every error; the detail is carried in the
        // message.
        mVideoLogInfoEntity.setErrortype(139400L);
        mVideoLogInfoEntity.setErrormessage("what:" + gen_what + ",what_msg:" + what_msg + ",extraCode:" + gen_extra + ",extraMsg:" +
                extra_msg + ",videoUrl:" + mDataSource);
        LogUtil.d(TAG, "error msg: " + mVideoLogInfoEntity.getErrormessage());
    }

    /**
     * Before both first frames have rendered, the error counts against first-frame (and, for live,
     * live-pull) reporting. After that, it closes the frame-halt report and ends the session with
     * a finish report.
     */
    private void reportPlayCostWhenError(int what, int extra, String errorMsg) {
        if (!mVideoRenderingStart || !mAudioRenderingStart) {
            parseFirstFrameReportErrorInfo(what, extra, errorMsg);
            // The flag passed is true only for extra -2003.
            reportFirstFrameRenderEvent(-2003 == extra);
            if (mIsLive) {
                mLivePullReportEntity.setResultCode(LivePullResult.FAIL.ordinal());
                mLivePullReportEntity.setErrorCode(ErrorType.ERROR_CORE.getErrorType());
                mLivePullReportEntity.setErrorSubCode(extra);
                mLivePullReportEntity.setErrorMessage(errorMsg);
                reportLivePullStreamEvent();
            }
        } else {
            reportFrameHaltCost(true);
            resetFrameHalt();
            //硬解失败且允许转软解时不上报播放完成
            if (-2003 != extra || !AHMediaPlayerConfig.getInstance().isEnableTrySoftDecodeWhenMediaCodecFail()) {
                mPlayFinishReportEntity.setErrorCode(ErrorType.ERROR_CORE.getErrorType());
                mPlayFinishReportEntity.setErrorSubCode(extra);
                mPlayFinishReportEntity.setErrorMessage(errorMsg);
                reportPlayFinishEvent();
            }
        }
    }

    /**
     * Fills player and network details into the shared report and lets the callback add its own.
     * When the soft-decode fallback is on and the flag is true, the reporter is not called for
     * this event.
     */
    private void reportFirstFrameRenderEvent(boolean hwConvertSuc) {
        if (mIsResetPlay) {
            return;
        }
        boolean enableReportFirstFrame = false;
        if (AHMediaPlayerConfig.getInstance().isEnableTrySoftDecodeWhenMediaCodecFail()) {
            if (hwConvertSuc) {
                enableReportFirstFrame = true;
            }
        }
        if (mBaseReportInfo != null) {
            MediaPlayerInfo mediaPlayerInfo = mBaseReportInfo.getMediaPlayerInfo();
            mediaPlayerInfo.setPlayRate(mInternalMediaPlayer.getSpeed());
            mediaPlayerInfo.setVolume(mVolume);
            mediaPlayerInfo.setmBusinessPlayType(mIsLive ? PlayType.Live.getTypeValue() : PlayType.Common.getTypeValue());
            mediaPlayerInfo.setRenderRate((int) mInternalMediaPlayer.getVideoOutputFramesPerSecond());
            mediaPlayerInfo.setPlaySessionId(mPlayerSessionId);
            mediaPlayerInfo.setPlayProgress(mInternalMediaPlayer.getCurrentPosition());
            mediaPlayerInfo.setPlayableDuration(mBufferPercent);
            mBaseReportInfo.getNetworkInfo().setTcpAverageSpeed((long) mInternalMediaPlayer.getAverageSpeed());
        }
        if (mFirstFrameReportInfo != null) {
            mFirstFrameReportInfo.setHitCache(mInternalMediaPlayer.isHitCache());
            mFirstFrameReportInfo.setIsUsedPreloadMediaInfo(mIsUsedPreloadMediaInfo ? 1 : 0);
        }
        if (mSimpleReportSystemCollectCallback != null) {
            mSimpleReportSystemCollectCallback.fillFirstFrameRenderReportParams(mFirstFrameReportInfo, enableReportFirstFrame);
        }
        if (!enableReportFirstFrame) {
            VideoInfoReporter.getInstance().reportFirstFrameRenderEvent(mFirstFrameReportInfo);
        }
    }

    /**
     * Lets the callback fill business fields, adds the buffer percent, then sends the live-pull
     * report; skipped once a reconnect has happened.
     */
    private void reportLivePullStreamEvent() {
        if (mIsResetPlay) {
            return;
        }
        if (mSimpleReportSystemCollectCallback != null) {
            mSimpleReportSystemCollectCallback.fillLivePullStreamReportParams(mLivePullReportEntity);
        }
        if (mLivePullReportEntity != null) {
            BaseReportInfo baseReportInfo = mLivePullReportEntity.getBaseReportInfo();
            if (baseReportInfo != null) {
                MediaPlayerInfo mediaPlayerInfo = baseReportInfo.getMediaPlayerInfo();
                if (mediaPlayerInfo != null) {
                    mediaPlayerInfo.setPlayableDuration(mBufferPercent);
                }
            }
        }
        VideoInfoReporter.getInstance().reportLivePullStreamEvent(mLivePullReportEntity);
    }

    /**
     * Sent once per proxy and only after both first frames rendered. Business operations from the
     * callback are appended to the shared operation log before sending.
     */
    private void reportPlayFinishEvent() {
        if (hasReportFinishEvent) {
            return;
        }
        if (!mVideoRenderingStart || !mAudioRenderingStart) {
            return;
        }
        if (mSimpleReportSystemCollectCallback != null) {
            CopyOnWriteArrayList<PlayerOperInfo> playerOperInfos = mSimpleReportSystemCollectCallback.getBusinessPlayFinishReportParams();
            if (playerOperInfos != null && mPlayerOperInfos != null) {
                mPlayerOperInfos.addAll(playerOperInfos);
            }
        }
        BaseReportInfo baseReportInfo = mPlayFinishReportEntity.getBaseReportInfo();
        if (baseReportInfo != null) {
            MediaPlayerInfo mediaPlayerInfo = baseReportInfo.getMediaPlayerInfo();
            if (mediaPlayerInfo != null && mInternalMediaPlayer != null) {
                mediaPlayerInfo.setPlayProgress(mInternalMediaPlayer.getCurrentPosition());
                mediaPlayerInfo.setRenderRate((int) mInternalMediaPlayer.getVideoOutputFramesPerSecond());
                mediaPlayerInfo.setPlayableDuration(mBufferPercent);
            }
        }
        VideoInfoReporter.getInstance().reportPlayFinishEvent(mPlayFinishReportEntity);
        hasReportFinishEvent = true;
    }

    /**
     * Appends one error entry to the first-frame report, but only before both first frames have
     * rendered. Codes not listed below leave the stage id unset and the default message empty.
     */
    private void parseFirstFrameReportErrorInfo(int what, int extra, String errorMsg) {
        if (mFirstFrameReportInfo == null) {
            return;
        }
        if (mVideoRenderingStart && mAudioRenderingStart) {
            return;
        }
        FirstFrameErrorInfo firstFrameErrorInfo = new FirstFrameErrorInfo();
        String defErrorMsg = "";
        switch (extra) {
            case -1001:
                firstFrameErrorInfo.setStageid(FirstFrameNum.tcpConnect.getNumber());
                defErrorMsg = "AVERROR_TCP_CONNECT_TIMEOUT";
                break;
            case -1002:
                firstFrameErrorInfo.setStageid(FirstFrameNum.tcpConnect.getNumber());
                defErrorMsg = "AVERROR_TCP_READ_TIMEOUT";
                break;
            case -1003:
                firstFrameErrorInfo.setStageid(FirstFrameNum.tcpConnect.getNumber());
                defErrorMsg = "AVERROR_TCP_WRITE_TIMEOUT";
                break;
            case -1004:
                firstFrameErrorInfo.setStageid(FirstFrameNum.tcpConnect.getNumber());
                defErrorMsg = "AVERROR_IO_INTERRUPT";
                break;
            case -875574520:
                firstFrameErrorInfo.setStageid(FirstFrameNum.receiveVideoFirstPkg.getNumber());
                defErrorMsg = "ERROR_CODE_HTTP_404";
                break;
            case -2003:
                firstFrameErrorInfo.setStageid(FirstFrameNum.receiveVideoFirstPkg.getNumber());
                defErrorMsg = "ERROR_CODE_HW_DECODE_FAILURE";
                break;
            case -2004:
                firstFrameErrorInfo.setStageid(FirstFrameNum.dnsParse.getNumber());
                defErrorMsg = "AVERROR_DNS_ERROR";
                break;
            case -2005:
                firstFrameErrorInfo.setStageid(FirstFrameNum.dnsParse.getNumber());
                defErrorMsg = "AVERROR_DNS_TIMEOUT";
                break;
            case -1:
                firstFrameErrorInfo.setStageid(FirstFrameNum.receiveVideoFirstPkg.getNumber());
                defErrorMsg = "ERROR_BUSINESS_TIMEOUT";
                break;
            case -1094995529:
                firstFrameErrorInfo.setStageid(FirstFrameNum.receiveFirstPkg.getNumber());
                defErrorMsg = "ERROR_GET_FIRST_PKG";
                break;
        }
        // A hardware decode failure with the soft-decode fallback enabled is marked as an
        // exception, not an error.
        if (-2003 == extra && AHMediaPlayerConfig.getInstance().isEnableTrySoftDecodeWhenMediaCodecFail()) {
            firstFrameErrorInfo.setState(FirstFrameState.exception.getState());
        } else {
            firstFrameErrorInfo.setState(FirstFrameState.error.getState());
        }
        firstFrameErrorInfo.setErrorCode(ErrorType.ERROR_CORE.getErrorType());
        firstFrameErrorInfo.setErrorSubCode(extra);
        // The native message is used when present; otherwise the default message for the code.
        firstFrameErrorInfo.setErrorMsg(TextUtils.isEmpty(errorMsg) ? defErrorMsg : errorMsg);
        CopyOnWriteArrayList<FirstFrameErrorInfo> firstFrameErrorInfoList = mFirstFrameReportInfo.getFirstFrameRenderErrorList();
        // The error list is created on first use and kept in the report.
        if (firstFrameErrorInfoList == null) {
            firstFrameErrorInfoList = new CopyOnWriteArrayList<>();
            mFirstFrameReportInfo.setFirstFrameRenderErrorList(firstFrameErrorInfoList);
        }
        firstFrameErrorInfoList.add(firstFrameErrorInfo);
    }

    /**
     * Clearing the handler first keeps at most one reconnect pending. A delay of 0 runs it on the
     * next main-looper pass.
     */
    private void retryPlayDelay(long delayTime) {
        mPlayHandler.removeCallbacksAndMessages(null);
        Message message = mPlayHandler.obtainMessage(MESSAGE_ID_RECONNECTING);
        mPlayHandler.sendMessageDelayed(message, delayTime);
    }

    @Override
    public void setPlayerSessionId(String playerSessionId) {
        // Null or empty ids are ignored and the current id is kept.
        if (!TextUtils.isEmpty(playerSessionId)) {
            mPlayerSessionId = playerSessionId;
        }
    }

    /**
     * Passes preloaded stream metadata to the native player, keyed by the current mDataSource, so
     * it belongs after setDataSource. A return of 0 marks the preload as used for the first-frame
     * report.
     */
    @Override
    public void setVideoMetaInfo(VideoMetaInfo metaInfo) {
        if (metaInfo != null && mInternalMediaPlayer != null) {
            MediaInfoData mediaInfoData = new MediaInfoData();
            mediaInfoData.videoCodecName = metaInfo.getVideoCodecName();
            mediaInfoData.videoTimeBaseStr = metaInfo.getVideoTimebase();
            mediaInfoData.videoProfileStr = metaInfo.getVideoProfile();
            mediaInfoData.audioCodecName = metaInfo.getAudioCodecName();
            mediaInfoData.audioSampleRateStr = metaInfo.getAudioSampleRate();
            mediaInfoData.audioTimeBaseStr = metaInfo.getAudioTimebase();
            mediaInfoData.audioSampleBitsStr = metaInfo.getAudioBitsPerRawSample();
            mediaInfoData.audioChannelLayoutStr = metaInfo.getAudioChannelLayout();
            mediaInfoData.streamStartTimeStr = metaInfo.getStartTime();
            mediaInfoData.videoWidth = metaInfo.getVideoWidth();
            mediaInfoData.videoHeight = metaInfo.getVideoHeight();
            mediaInfoData.videoLevel = metaInfo.getVideoLevel();
            mediaInfoData.audioChannels = metaInfo.getAudioChannel();
            int value = mInternalMediaPlayer.setMediaInfoData(mediaInfoData, mDataSource);
            mIsUsedPreloadMediaInfo = (value == 0);
        }
    }

    @Override
    public void setBusinessPlayType(int businessPlayType) {

    }

    /**
     * Exactly five error codes count as network errors; they decide whether the DNS cache entry is
     * invalidated.
     */
    private boolean isNetError(int errorType) {
        return errorType == -1001 ||
                errorType == -1002 ||
                errorType == -1003 ||
                errorType == -1004 ||
                errorType == -875574520;
    }

    /**
     * Fills decoder and stream details once per log entity, because later calls return early when
     * the video decoder name is already set. Type 1 maps to "avcodec", 2 to "MediaCodec", and
     * anything else to "Unknow".
     */
    private void collectVideoReportInfo() {
        try {
            if (mInternalMediaPlayer == null || mVideoLogInfoEntity == null || mBaseReportInfo == null) {
                return;
            }
            if (TextUtils.isEmpty(mVideoLogInfoEntity.getVdecoder())) {
                int type = mInternalMediaPlayer.getVideoDecoder();
                String videoDecoderType = "Unknow";
                switch (type) {
                    case 1:
                        videoDecoderType = "avcodec";
                        break;
                    case 2:
                        videoDecoderType = "MediaCodec";
                }
                mBaseReportInfo.getMediaPlayerInfo().setDecoderType(videoDecoderType);
                MediaInfo mediaInfo = mInternalMediaPlayer.getMediaInfo();
                if (mediaInfo != null) {
                    mVideoLogInfoEntity.setVdecoder(mediaInfo.mVideoDecoder + "--" + mediaInfo.mVideoDecoderImpl);
                    if (mediaInfo.mMeta != null) {
                        if (mediaInfo.mMeta.mVideoStream != null) {
                            mBaseReportInfo.getMediaResourceInfo().setVideoBitrate(mediaInfo.mMeta.mBitrate);
                            mBaseReportInfo.getMediaResourceInfo().setVideoTrackBitrate(mediaInfo.mMeta.mVideoStream.mBitrate);
                            mBaseReportInfo.getMediaResourceInfo().setVideoEncode(mediaInfo.mMeta.mVideoStream.mCodecName);
                        }
                        if (mediaInfo.mMeta.mAudioStream != null) {
                            mBaseReportInfo.getMediaResourceInfo().setAudioTrackBitrate(mediaInfo.mMeta.mAudioStream.mBitrate);
                            mBaseReportInfo.getMediaResourceInfo().setAudioEncode(mediaInfo.mMeta.mAudioStream.mCodecName);
                            mBaseReportInfo.getMediaResourceInfo().setAudioSampleRate(mediaInfo.mMeta.mAudioStream.mSampleRate);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public VideoLogInfoEntity getVideoLogInfoEntity() {
        return mVideoLogInfoEntity;
    }

    /**
     * These read from the current holder, so the values start over after resetPlay creates a new
     * one.
     */
    public boolean isPursueEnabled() {
        return mInternalListenerAdapter.isPursueEnabled();
    }

    public int getBufferCount() {
        return mInternalListenerAdapter.getBufferCount();
    }

    public long getBufferTime() {
        return mInternalListenerAdapter.getBufferTime();
    }

    public long getPursueReadFrameErrorCount() {
        return mPursueReadFrameErrorCount;
    }

    public long getLastPursueReadFrameErrorTime() {
        return mLastPursueReadFrameErrorTime;
    }

    /**
     * Rebuilds the native player in place: stop and release the old one, create a new one, set the
     * same source through the matching overload, attach the saved output, and prepare again. It
     * skips release(), so no finish report is sent and mIsReleased is left unchanged.
     */
    private void resetPlay() {
        LogUtil.d(TAG, "restart play...");
        try {
            mIsResetPlay = true;
            mInternalMediaPlayer.stop();
            mInternalMediaPlayer.release();
            createPlayer();
            if (mVideoPathHeaders == null) {
                setDataSource(mDataSource);
            } else {
                setDataSource(mContext, Uri.parse(mDataSource), mVideoPathHeaders);
            }
            // createPlayer attaches no output, so the saved holder or surface is applied here
            // before preparing.
            if (mSurfaceHolder != null) {
                mInternalMediaPlayer.setDisplay(mSurfaceHolder);
            } else if (mSurface != null) {
                mInternalMediaPlayer.setSurface(mSurface);
            }
            mInternalMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

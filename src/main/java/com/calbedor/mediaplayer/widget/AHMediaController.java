/*
 * Drives the playback of one video. It picks and builds a player: an ijk proxy, an Android proxy
 * or one from an out-set proxy, optionally wrapped for MediaCodec. It wires the player's
 * callbacks, prepares it asynchronously and exposes start, pause, seek and release. Player
 * callbacks are mostly posted as messages to a main-looper handler, which updates shared fields
 * (current state, stored positions, buffer percentage) and then notifies Observable-based listener
 * lists; a few callbacks skip the handler and notify directly. A repeating MSG_UPDATE_PROGRESS
 * message polls the player position and smooths it for ijk players before reporting it. openVideo
 * releases any previous player, requests audio focus and registers the controller globally;
 * release(int) undoes those steps and records why playback went idle.
 */
package com.calbedor.mediaplayer.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Observable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.calbedor.business.callback.SimpleReportSystemCollectCallback;
import com.calbedor.mediaplayer.entity.AHCommMediaInfo;
import com.calbedor.mediaplayer.entity.VideoMetaInfo;
import com.calbedor.mediaplayer.net.AHDnsCacheManager;
import com.calbedor.mediaplayer.utils.AHGlobalMediaControllerHelper;
import com.calbedor.mediaplayer.utils.AHVideoPlayerUtils;
import com.calbedor.mediaplayer.utils.LogUtil;
import com.calbedor.mediaplayer.utils.PlayerTimeUtils;
import com.calbedor.mediaplayer.utils.VideoInfoReporter;
import com.calbedor.mediaplayer.utils.VideoLogReporter;
import com.calbedor.mediaplayer.widget.player.AHMediaPlayerType;
import com.calbedor.mediaplayer.widget.player.AHTimedText;
import com.calbedor.mediaplayer.widget.player.AndroidMediaPlayerProxy;
import com.calbedor.mediaplayer.widget.player.IDnsCacheManager;
import com.calbedor.mediaplayer.widget.player.IMediaErrorState;
import com.calbedor.mediaplayer.widget.player.IMediaPlayState;
import com.calbedor.mediaplayer.widget.player.IMediaPlayer;
import com.calbedor.mediaplayer.widget.player.IPlayerOutSetProxy;
import com.calbedor.mediaplayer.widget.player.IjkMediaCodecUtil;
import com.calbedor.mediaplayer.widget.player.IjkMediaPlayerProxy;
import com.calbedor.mediaplayer.widget.player.PlayerThreadPoolExecutorPolicy;
import com.calbedor.mediaplayer.widget.player.TextureCompatMediaPlayer;
import com.calbedor.mediaplayer.widget.videoview.IRenderView;
import com.calbedor.mediaplayer.widget.videoview.ISurfaceTextureHolder;
import com.calbedor.tv.danmaku.ijk.media.player.cache.VideoCacheManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TimerTask;

/**
 * 管理单个视频播放的控制类。
 *
 */
public class AHMediaController implements IMediaController,IMediaPlayState,IMediaErrorState {


    private static final String TAG = "[LFF]" + AHMediaController.class.getSimpleName();
    /**
     * Holds the application context taken from the constructor argument rather than the argument
     * itself; openVideo also passes it to setDataSource.
     */
    private Context mAppContext;
    private AudioManager mAudioManager;
    /**
     * Supplies the focus listener, stream type and duration hint to requestAudioFocus and
     * abandonAudioFocus; setAudioFocusPolicy replaces it only with a non-null policy.
     */
    private IAudioFocusPolicy mAudioFocusPolicy;
    /**
     * 当前播放状态
     */
    private int mCurrentState = 0;
    /**
     * 用于保存当前视频的路径，以及其他一些视频播放时需要的的信息
     */
    private Uri mUri;
    /**
     * 当前视频的媒体信息
     */
    private AHMediaInfo mMediaInfo;
    /**
     * ijkmediaplayer
     * androidplayer
     */
    private IMediaPlayer mMediaPlayer = null;

    /**
     * 播放功能托管类
     */
    private IPlayerOutSetProxy mPlayerOutSetProxy = null;

    /**
     * 保存当前视频播放View的SurfaceHolder
     */
    private IRenderView.ISurfaceHolder mSurfaceHolder = null;

    /**
     * Private and never reassigned in this class, so canPause, canSeekBackward and canSeekForward
     * return true.
     */
    private boolean mCanPause = true;

    private boolean mCanSeekBack = true;

    private boolean mCanSeekForward = true;

    /**
     * 是否自动获取音频焦点
     */
    private boolean mAutoGainFocusEnabled = true;

    /**
     * 标示当前Controller的播放模式是否是静音模式
     */
    private boolean mCurrentControllerIsQuietMode = false;

    /**
     * Set just before prepareAsync; onPrepared subtracts it from mPrepareEndTime to log how long
     * preparation took, in milliseconds from System.currentTimeMillis.
     */
    private long mPrepareStartTime = 0;

    private long mPrepareEndTime = 0;

    /**
     * 用于保存单前播放的位置
     */
    private int mCurrentPlayingPosition = -1;

    /**
     * 用于保存、用户手动暂停时的播放位置
     */
    private int mLastPausedPosition = -1;

    /**
     * 保存当前缓冲的百分比
     */
    private int mCurrentBufferPercentage;

    /**
     * Delay in milliseconds between progress ticks when mUseProgressIntervalOutset is true. It is
     * read each time a tick is rescheduled, so a new value from setProgressUpdateIntervalOutset
     * applies from the next tick.
     */
    public int PROGRESS_UPDATE_INTERVAL_OUTSET = 200;

    /**
     * 是否开始外部的播放时长进行更新
     */
    public boolean mUseProgressIntervalOutset = false;

    /**
     * 当前播放所使用的播放器的类型
     */
    private AHMediaPlayerType mCurrentPlayerType = AHMediaPlayerConfig.getInstance().getPlayerType();

    /**
     * 用于标示播放被暂停的原因：1 用户暂停，2 音频焦点暂时丢失
     */
    private int mPausedBy = 1;

    /**
     * 空闲原因：0 默认，1 用户释放，2 音频焦点丢失，3 播放出错
     */
    private int mIdleBy = 0;

    /**
     * 视频缓存使用的Key
     */
    private String mCacheKey;

    /**
     * 是否是直播播放
     */
    private boolean mIsLive;

    /**
     * 是否循环
     */
    private boolean mIsLooping;

    /**
     * 是否支持缓存
     */
    private boolean mIsCacheVideo;

    /**
     * 是否强制使用软解码器。
     */
    private boolean mIsForceSoftwareDecode;

    /**
     * 可用于http的自定义header
     */
    private Map<String, String> mHeaders;

    /**
     * 内部循环播放开始标记
     */
    private boolean isInnerStartLooper;

    /**
     * 是否开始更新播放进度
     */
    boolean updateProgress = false;

    private int mBusinessPlayType;

    private float mInitVideoUrlCost;

    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    /**
     * Stored here and handed to each player that openVideo creates; changing it later does not
     * reach a player that is already open.
     */
    private String mPlayerSessionId;

    /**
     * Passed to each new player in openVideo together with the force-software-decode flag; it
     * takes effect at the next open.
     */
    private PlayerThreadPoolExecutorPolicy mPlayerThreadPoolExecutorPolicy;

    /**
     * Handed to the player in openVideo; setting it afterwards only affects players created later.
     */
    private SimpleReportSystemCollectCallback mSimpleReportSystemCollectCallback;

    /**
     * Given to the player in openVideo right after setDataSource; later changes apply from the
     * next open.
     */
    private VideoMetaInfo mVideoMetaInfo;


    /**
     * Handler消息类型
     */
    public static final int MSG_UPDATE_PROGRESS = 0;

    /**
     * Each what code selects one branch of mMainHandler. Player callbacks post these codes instead
     * of calling observers, so those observers run on the main thread.
     */
    public static final int MSG_UPDATE_BUFFER_PERCENT = 1;

    public static final int MSG_UPDATE_PLAY_STATE = 2;

    public static final int MSG_UPDATE_BUFFER_STATE = 4;

    public static final int MSG_UPDATE_ONINFO = 8;

    public static final int MSG_UPDATE_EXTEND_ONINFO = 9;

    /**
     * Default gap between MSG_UPDATE_PROGRESS ticks; sendEmptyMessageDelayed takes milliseconds,
     * so this is 200 ms.
     */
    public static final int PROGRESS_UPDATE_INTERVAL = 200;

    /**
     * Bound to the main looper. Progress, buffering, play-state, buffer-state and info observers
     * are notified from here, so they run on the main thread. Size, extend-info, TCP speed, halt,
     * render, SEI and open-video callbacks are forwarded on whatever thread delivers them.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    // With no player, either not yet created or already released, the tick is
                    // still rescheduled. The loop only stops when cancelProgressTimer removes the
                    // pending message.
                    if (mMediaPlayer == null) {
                        LogUtil.e(TAG, "mediaplayer is null -> handleMessage");
                        nextProgressUpdateMsg();
                        return;
                    }
                    int currenPosition = mMediaPlayer.getCurrentPosition();
                    LogUtil.e(TAG, "ijk currenPosition: " + currenPosition);
                    // The first tick after a reset of updateProgress (idle state 0, paused state
                    // 4, or release) only arms the flag. Nothing is reported until the next tick,
                    // one interval later.
                    if (!updateProgress) { //第一次 只更新播放时间 不更新播放进度
                        updateProgress = true;
                        nextProgressUpdateMsg();
                        return;
                    }
                    int duration = mMediaPlayer.getDuration();
                    int position = currenPosition;
                    // For ijk players only, a position lower than the last stored one is treated
                    // as a glitch and the stored value is kept. Example: stored 5000, player
                    // reports 4800, so 5000 is reported. seekTo and onSeekComplete adjust the
                    // stored value, so intended backward seeks are not held back.
                    if (mCurrentPlayingPosition > currenPosition && isUsingIjkMediaPlayer()) {
                        LogUtil.e(TAG, "position jump back: lastPostion->" + mCurrentPlayingPosition + ", position->"
                                + currenPosition + ", duration->" + duration);
                        position = mCurrentPlayingPosition;
                    }
                    // After a pause, a position more than 1000 below the paused position is
                    // replaced by it. Example: paused at 30000, player reports 28500 (gap 1500),
                    // so 30000 is reported. When the gap is 1000 or less, for example at 29500, or
                    // the position is at or above it, the paused position is cleared to -1 and
                    // later ticks use the player value.
                    if (mLastPausedPosition > 0) {
                        if (mLastPausedPosition > position && (mLastPausedPosition - position) > 1000
                                && isUsingIjkMediaPlayer()) {
                            LogUtil.e(TAG, "position jump forward after pause: lastPausedPostion->" + mLastPausedPosition
                                    + ", current position->" + position + ", duration->" + duration);
                            position = mLastPausedPosition;
                        } else {
                            mLastPausedPosition = -1;
                        }
                    }
                    // Clamps overshoot. Example: position 61000 with duration 60000 is reported as
                    // 60000.
                    if (position > duration) {
                        LogUtil.e(TAG, "position error: position->" + position + ", duration->" + duration);
                        position = duration;
                    }
                    // Nothing is reported while either value is zero or negative, for example
                    // before the duration is known; the tick is still rescheduled below.
                    if (position > 0 && duration > 0) {
                        // In inner looping mode, which is switched on by info code 10020, a raw
                        // position below the stored one is taken as the start of a new loop. The
                        // flag is turned off and the stored position reset to -1; without the
                        // reset, the jump-back rule above would keep holding the old end position.
                        // The report on this tick still uses the already adjusted position.
                        if (isInnerStartLooper) {
                            if (currenPosition < mCurrentPlayingPosition) {
                                isInnerStartLooper = false;
                                mCurrentPlayingPosition = -1;
                            } else {
                                mCurrentPlayingPosition = position;
                            }
                        } else {
                            mCurrentPlayingPosition = position;
                        }
                        mProgressChangeObservable.onProgressChange(mMediaInfo, position, duration);
                    }
                    nextProgressUpdateMsg();
                    break;
                case MSG_UPDATE_BUFFER_PERCENT:
                    // arg1 carries the percent posted by mBufferingUpdateListener; it is cached so
                    // getBufferPercentage can return it without asking the player.
                    mCurrentBufferPercentage = msg.arg1;
                    LogUtil.v(TAG, "onBufferingUpdate, mp:" + mMediaPlayer + ", percent : " + mCurrentBufferPercentage);
                    mBufferingUpdateObservable.onBufferingUpdate(mMediaInfo, mCurrentBufferPercentage);
                    break;
                case MSG_UPDATE_PLAY_STATE:
                    // arg1 is the new state, arg2 the target state, and the optional bundle is the
                    // one the player passed. A missing bundle is replaced, so state observers
                    // never receive null.
                    mCurrentState = msg.arg1;
                    int targetState = msg.arg2;
                    Bundle bundle = msg.peekData();
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    // 0: 空闲，4: 暂停
                    if (mCurrentState == 0) {
                        // On idle (0), progress gating is reset and the idle reason is attached
                        // under "idleBy". It is then reset to 0, so an idle state that no
                        // release(int) call preceded reports 0.
                        updateProgress = false;
                        bundle.putInt("idleBy", mIdleBy);
                        mIdleBy = 0;
                    } else {
                        // On pause (4), "pausedBy" is attached: 1 for a user pause, 2 for a
                        // transient focus loss. mPausedBy is not reset here; the next pause(int)
                        // call overwrites it.
                        if (mCurrentState == 4) {
                            updateProgress = false;
                            bundle.putInt("pausedBy", mPausedBy);
                        }
                    }
                    //暂停或播放完成时分享缓存视频
                    if ((mCurrentState == 4 || mCurrentState == 5) && mMediaPlayer != null) {
                        // On pause (4) or completion (5), the player is asked to share cached
                        // data, but only if all caching conditions in isCanCacheVideo still hold.
                        if (isCanCacheVideo()) {
                            mMediaPlayer.cacheShare();
                        }
                    }
                    LogUtil.d(TAG, "[IMediaPlayer]state : " + AHVideoPlayerUtils.convertPlayState(mCurrentState)
                            + ",   target : " + AHVideoPlayerUtils.convertPlayState(targetState) + ", bundle: " + bundle);
                    // Observers see the state after the idle or pause reason has been added to the
                    // bundle above.
                    if (mPlayStateChangeObservable != null) {
                        mPlayStateChangeObservable.onPlayStateChange(mMediaInfo, mCurrentState, targetState, bundle);
                    }
                    //视频播放完成后清空缓存的信息
                    if (mCurrentState == 5) {
                        // Completion clears the cache manager's current key in the same way
                        // release(int) does.
                        VideoCacheManager.getInstance().setCurrentPlayVideoKey(null);
                    }
                    // 2: 准备完成
                    if (mCurrentState == 2) {
                        // On prepared (2), a snapshot of stream properties is copied from the
                        // player into a new AHCommMediaInfo and pushed to the media-info
                        // listeners. The values are whatever the player reports at that moment.
                        IMediaPlayer mediaPlayer = getMediaPlayer();
                        if (mediaPlayer != null) {
                            AHCommMediaInfo mediaInfo = new AHCommMediaInfo();
                            int videoWidth = mediaPlayer.getVideoWidth();
                            int videoHeight = mediaPlayer.getVideoHeight();
                            mediaInfo.setVideoWidth(videoWidth);
                            mediaInfo.setVideoHeight(videoHeight);
                            long bitrate = mediaPlayer.getBitrate();
                            mediaInfo.setBitrate(bitrate);
                            long videoBitrate = mediaPlayer.getVideoBitrate();
                            mediaInfo.setVideoBitrate(videoBitrate);
                            long audioBitRate = mediaPlayer.getAudioBitrate();
                            mediaInfo.setAudioBitrate(audioBitRate);
                            float fpsInline = mediaPlayer.getFpsInline();
                            mediaInfo.setFps(fpsInline);
                            String channel = mediaPlayer.getChannel();
                            mediaInfo.setChannel(channel);
                            long sampleRate = mediaPlayer.getSampleRate();
                            mediaInfo.setSampleRate(sampleRate);
                            int audioFormat = mediaPlayer.getAudioFormat();
                            mediaInfo.setAudioFormat(audioFormat);

                            if (mCommMediaInfoObservable != null) {
                                mCommMediaInfoObservable.notifyMediaInfo(mediaInfo);
                            }
                        }
                    }
                    break;
                case MSG_UPDATE_BUFFER_STATE:
                    int bufferState = msg.arg1;
                    LogUtil.d(TAG, "[IMediaPlayer]onBufferStateChanged, bufferState : " + bufferState);
                    mBufferStateChangeObservable.onBufferStateChange(mMediaInfo, bufferState);
                    break;
                //专门用于视频播放时候的Info回调
                case MSG_UPDATE_ONINFO:
                    int what = msg.arg1;
                    int extra = msg.arg2;
                    // Code 10020 switches on the inner looping mode used by the progress branch;
                    // the code is still forwarded unchanged to the info observers.
                    if (what == 10020) {
                        LogUtil.d(TAG, "isInnerStartLooper");
                        isInnerStartLooper = true;
                    }
                    if (mOnInfoObservable != null) {
                        mOnInfoObservable.onInfo(what, extra);
                    }
                    break;
                case MSG_UPDATE_EXTEND_ONINFO:
                    // Forwards the code and the object payload from msg.obj to the extend-info
                    // observers.
                    int what1 = msg.arg1;
                    Object extra1 = msg.obj;
                    if (mOnExtendInfoObservable != null) {
                        mOnExtendInfoObservable.onInfo(what1, extra1);
                    }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 以下是展示给外部使用的回调
     */
    private ProgressChangeObservable mProgressChangeObservable = new ProgressChangeObservable();
    private BufferingUpdateObservable mBufferingUpdateObservable = new BufferingUpdateObservable();
    private BufferStateChangeObservable mBufferStateChangeObservable = new BufferStateChangeObservable();
    private PlayStateChangeObservable mPlayStateChangeObservable = new PlayStateChangeObservable();
    private OnInfoObservable mOnInfoObservable = new OnInfoObservable();
    private OnExtendInfoObservable mOnExtendInfoObservable = new OnExtendInfoObservable();
    private VideoTcpSpeedChangeObservable mVideoTcpSpeedChangeObservable = new VideoTcpSpeedChangeObservable();
    private VideoSizeChangeObservable mVideoSizeChangeObservable = new VideoSizeChangeObservable();
    private VideoCommMediaInfoObservable mCommMediaInfoObservable = new VideoCommMediaInfoObservable();
    private VideoPlayerHaltObservable mVideoPlayerHaltObservable = new VideoPlayerHaltObservable();
    private OnVideoRenderObservable mVideoRenderObservable = new OnVideoRenderObservable();
    private OnSeiInfoObservable mSeiInfoObservable = new OnSeiInfoObservable();
    private OnOpenVideoObservable mOnOpenVideoObservable = new OnOpenVideoObservable();

    /**
     * 用于接收播放器的的消息回调接口
     */
    IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            // Only positive sizes are pushed to the render view. Observers below receive every
            // reported value, including zero sizes, together with the sample aspect ratio parts.
            LogUtil.d(TAG, "[IMediaPlayer]onVideoSizeChanged, mp:" + mp
                    + ", width : " + width
                    + ", height : " + height
                    + ", sarNum : " + sarNum
                    + ", sarDen : " + sarDen);
            if (width > 0 && height > 0) {
                if (AHMediaController.this != null &&
                        AHMediaController.this.mSurfaceHolder != null &&
                        AHMediaController.this.mSurfaceHolder.getRenderView() != null) {
                    AHMediaController.this.mSurfaceHolder.getRenderView().setVideoSize(width, height);
                }
            }
            //播放器尺寸信息发生改变，需要同步更新到View上
            if (mVideoSizeChangeObservable != null) {
                mVideoSizeChangeObservable.notifyVideoSizeChanged(mp, width, height, sarNum, sarDen);
            }
        }
    };

    /**
     * Only measures the preparation time; the prepared state reaches listeners through the
     * play-state callback as state 2.
     */
    IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            LogUtil.d(TAG, "[IMediaPlayer]onPrepared, mp:" + mp);
            if (AHMediaController.this != null) {
                mPrepareEndTime = System.currentTimeMillis();
                LogUtil.d(TAG, "cost time:" + (mPrepareEndTime - mPrepareStartTime));
            }
        }
    };

    /**
     * Stops the progress ticks. Listeners learn of completion from play-state 5, not from this
     * callback.
     */
    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            LogUtil.d(TAG, "[IMediaPlayer]onCompletion, mp:" + mp);
            cancelProgressTimer();
        }
    };

    /**
     * Posts the codes to the main handler, which may also switch on inner looping mode; returning
     * true tells the player the info was handled.
     */
    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            LogUtil.d(TAG, "[IMediaPlayer]onInfo, mp:" + mp + ", arg1 : " + what + ", arg2 : " + extra);
            mMainHandler.obtainMessage(MSG_UPDATE_ONINFO, what, extra).sendToTarget();
            return true;
        }
    };

    /**
     * Unlike the plain info listener, this one notifies the extend-info observers directly on the
     * player's calling thread, not through mMainHandler.
     */
    private IMediaPlayer.OnExtendInfoListener mExtendInfoListener = new IMediaPlayer.OnExtendInfoListener() {
        @Override
        public boolean onInfo(int what, Object content) {
            LogUtil.d(TAG, "[IMediaPlayer]onInfo: arg1:" + what + " + arg2:" + content);
            mOnExtendInfoObservable.onInfo(what, content);
            return true;
        }
    };

    /**
     * Stops the ticks and releases with reason 3. That path keeps pending play-state messages, so
     * listeners still see the transitions the player queued. openVideo also calls this directly
     * with MEDIA_ERROR_UNKNOWN when opening throws.
     */
    private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            LogUtil.d(TAG, "[IMediaPlayer]Error, mp:" + mp + ", framework_err:" + framework_err + "," + impl_err);
            cancelProgressTimer();
            // 3: 因出错而释放
            AHMediaController.this.release(3);
            return true;
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        /**
         * 缓冲百分比
         * @param mp
         * @param percent
         */
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // Moves the percent to the main thread; any exception from obtaining or sending the
            // message is printed and the update is dropped.
            try {
                mMainHandler.obtainMessage(MSG_UPDATE_BUFFER_PERCENT, percent, 0, null).sendToTarget();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        /**
         * seek完成回调
         * @param mp
         */
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            LogUtil.d(TAG, "[IMediaPlayer]onSeekComplete, mp:" + mp);
            // A seek that lands at 0 resets the stored position to -1, so the jump-back rule does
            // not hold the old value. Example: stored 40000, seek to 0, so the stored value
            // becomes -1 and the next tick reports the real position.
            if (mp != null) {
                if (mp.getCurrentPosition() == 0) {
                    mCurrentPlayingPosition = -1;
                }
            }
        }
    };

    private IMediaPlayer.OnTimedTextListener mTimedTextListener = new IMediaPlayer.OnTimedTextListener() {
        /**
         * 字幕显示
         * @param mp
         * @param text
         */
        @Override
        public void onTimedText(IMediaPlayer mp, AHTimedText text) {
            // Subtitles are only logged; no observer receives them.
            if (text != null) {
                LogUtil.d(TAG, "[IMediaPlayer]onTimedText, mp:" + mp + ", text:" + text);
            }
        }
    };

    private IMediaPlayer.OnPlayStateChangedListener mPlayStateChangedListener = new IMediaPlayer.OnPlayStateChangedListener() {
        @Override
        public void onPlayStateChanged(IMediaPlayer mp, int playState, int targetState, Bundle bundle) {
            // The player's bundle travels as message data; the handler reads it back with peekData
            // and replaces it if it is null.
            if (mMainHandler != null) {
                Message msg = mMainHandler.obtainMessage(MSG_UPDATE_PLAY_STATE, playState, targetState, null);
                if (bundle != null) {
                    msg.setData(bundle);
                }
                msg.sendToTarget();
            }
        }
    };

    private IMediaPlayer.OnBufferStateChangedListener mBufferStateChangedListener = new IMediaPlayer.OnBufferStateChangedListener() {
        @Override
        public void onBufferStateChanged(IMediaPlayer mp, int bufferState) {
            // Posts the buffer state to the main thread for the buffer-state observers.
            mMainHandler.obtainMessage(MSG_UPDATE_BUFFER_STATE, bufferState, 0, null).sendToTarget();
        }
    };

    private IMediaPlayer.OnTcpSpeedStatusChangeListener mOnTcpSpeedStatusChangeListener = new IMediaPlayer.OnTcpSpeedStatusChangeListener() {
        @Override
        public void onSpeedStatusChanged(int speedStatus, float speed) {
            // Notifies only when the status differs from the last one. Example: two reports with
            // the same status but different speeds notify only once, so speed changes inside one
            // status are not passed on.
            if (AHMediaController.this == null || AHMediaController.this.mSpeedStatus == speedStatus) {
                return;
            }
            AHMediaController.this.mSpeedStatus = speedStatus;
            mVideoTcpSpeedChangeObservable.notifyVideoTcpSpeedChanged(mSpeedStatus, speed);
        }
    };

    //当前播放为卡顿、流畅的状态
    private int mSpeedStatus = 0;
    /**
     * Each halt callback is logged and then handed directly to the halt observers on the caller's
     * thread, in registration order.
     */
    private IMediaPlayer.OnVideoPlayHaltListener mVidoOnVideoPlayHaltListener = new IMediaPlayer.OnVideoPlayHaltListener() {
        @Override
        public void onHaltPlayEvent(long diffTime) {
            LogUtil.d(TAG, "mVidoOnVideoPlayHaltListener, onHaltPlayEvent, speed:" + diffTime);
            mVideoPlayerHaltObservable.onHaltPlayEvent(diffTime);
        }

        @Override
        public void onHaltPlayThreeTimeInOneMin(long diffTimeInOneMin) {
            LogUtil.d(TAG, "mVidoOnVideoPlayHaltListener, onHaltPlayThreeTimeInOneMin, speed:" + diffTimeInOneMin);
            mVideoPlayerHaltObservable.onHaltPlayThreeTimeInOneMin(diffTimeInOneMin);
        }

        @Override
        public void onHaltPlayOutFiveSecInterval(long haltInfoDetail, boolean isTriggerSeek) {
            LogUtil.d(TAG, "mVidoOnVideoPlayHaltListener, onHaltPlayOutFiveSecInterval, speed = " + haltInfoDetail + ", isTriggerSeek = " + isTriggerSeek);
            mVideoPlayerHaltObservable.onHaltPlayOutFiveSecInterval(haltInfoDetail, isTriggerSeek);

        }

        @Override
        public void onSmoothPlay(long diffTimeOutFiveSec) {
            LogUtil.d(TAG, "mVidoOnVideoPlayHaltListener, onSmoothPlay, speed:" + diffTimeOutFiveSec);
            mVideoPlayerHaltObservable.onSmoothPlay(diffTimeOutFiveSec);
        }
    };

    private IMediaPlayer.OnVideoRenderListener mOnVideoRenderListener = new IMediaPlayer.OnVideoRenderListener() {
        @Override
        public void onVideoWillRender(int renderMode, int reason) {
            // Forwards render notices straight to the render observers on the caller's thread.
            if (AHMediaController.this == null || mVideoRenderObservable == null) {
                return;
            }
            mVideoRenderObservable.onVideoWillRender(renderMode, reason);
        }
    };

    private IMediaPlayer.OnSeiInfoListener mOnSeiInfoListener = new IMediaPlayer.OnSeiInfoListener() {
        @Override
        public void onSeiInfo(int what, int extra, Object obj) {
            // Forwards SEI data straight to the SEI observers on the caller's thread.
            if (AHMediaController.this == null || mSeiInfoObservable == null) {
                return;
            }
            mSeiInfoObservable.onSeiInfo(what, extra, obj);
        }
    };

    /**
     * 构造方法传递的Context
     * @param context
     */
    public AHMediaController(Context context) {
        // Same as the two-argument form, but with no out-set proxy.
        this(context,null);
    }

    public AHMediaController(Context context, IPlayerOutSetProxy mPlayerOutSetProxy) {
        mAppContext = context.getApplicationContext();
        this.mAudioManager = ((AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE));
        // A null proxy leaves mPlayerOutSetProxy unset.
        if(mPlayerOutSetProxy!=null){
            this.mPlayerOutSetProxy=mPlayerOutSetProxy;
        }
        //初始化音频焦点策略
        this.mAudioFocusPolicy = new IAudioFocusPolicy() {
            private int mStreamType = AudioManager.STREAM_MUSIC;
            private int mDurationHint = AudioManager.AUDIOFOCUS_GAIN;

            private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            LogUtil.d(TAG, String.format("^^^^^^^ onAudioFocusChange:%s", "gain"));
                            // 因音频焦点暂时丢失(2)而处于暂停(4)时恢复播放
                            if ((AHMediaController.this.mPausedBy == 2) &&
                                    AHMediaController.this.mCurrentState == 4) {
                                AHMediaController.this.start();
                            }
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            LogUtil.d(TAG, String.format("^^^^^^^ onAudioFocusChange:%s", "loss"));
                            // Permanent loss releases the player with reason 2, so the idle report
                            // carries idleBy 2.
                            AHMediaController.this.release(2);
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            LogUtil.d(TAG, String.format("^^^^^^^ onAudioFocusChange:%s", "loss_transient"));
                            // Skipped when already paused. A user pause therefore keeps mPausedBy
                            // at 1 and is not resumed later on gain.
                            if (AHMediaController.this.mCurrentState != 4) {
                                AHMediaController.this.pause(2);
                            }
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            LogUtil.d(TAG, String.format("^^^^^^^ onAudioFocusChange:%s", "loss_transient_can_duck"));
                            // Ducking is only logged; the volume is left as it is.
                            break;
                    }
                }
            };

            public int getDurationHint() {
                return this.mDurationHint;
            }

            public int getStreamType() {
                return this.mStreamType;
            }

            public AudioManager.OnAudioFocusChangeListener getOnAudioFocusChangeListener() {
                return this.mAudioFocusChangeListener;
            }
        };
    }

    /**
     * 设置点播视频路径。可用于M3U8或MP4点播类型
     * @param path 点播路径
     */
    @Override
    public void setVideoPath(String path) {
        // Builds a new AHMediaInfo from the path, replacing any previous one, and opens it at
        // once.
        mMediaInfo=new AHMediaInfo(path);
        setVideoInfo(mMediaInfo);
    }

    /**
     * 设置点播视频路径。可用于M3U8或MP4点播类型
     *
     * @param uri 点播路径
     */
    @Override
    public void setVideoURI(Uri uri) {
        mMediaInfo=new AHMediaInfo(uri);
        setVideoInfo(mMediaInfo);
    }

    /**
     * 管理类初始化。
     */
    @Override
    public void setVideoInfo(AHMediaInfo mediaInfo) {
        LogUtil.d(TAG,"setVideoInfo : "+mediaInfo);
        // A null info or one without a URI changes nothing, and any current player keeps playing.
        if (mediaInfo == null || mediaInfo.getUri() == null) {
            return;
        }
        setVideoURI(mediaInfo.getUri(),
                mediaInfo.getHttpHeader(),
                mediaInfo.isCacheVideo(),
                mediaInfo.getCacheKey(),
                mediaInfo.getIsLooping());
    }

    private void setVideoURI(Uri uri, Map<String, String> httpHeader,
                             boolean isCacheVideo,
                             String cacheKey,
                             boolean isLooping) {
        // Only these settings come from the media info. mIsLive and mIsForceSoftwareDecode are set
        // through their own setters before the open.
        this.mUri = uri;
        this.mHeaders = httpHeader;
        this.mIsCacheVideo = isCacheVideo;
        this.mCacheKey = cacheKey;
        this.mIsLooping = isLooping;
        openVideo();
    }



    /**
     * 打开视频
     */
    private void openVideo() {
        // The controller is registered globally after the existing player is released, so it is
        // registered only when a URI is opened.
        long startTimeUs = PlayerTimeUtils.getMicTime();
        // Without a URI nothing is released or opened, so any current playback continues.
        if (mUri == null) {
            return;
        }
        // Does nothing when there is no player. Otherwise release(1) purges messages, abandons
        // focus, clears the cache key and resets mIsForceSoftwareDecode to false, so a
        // force-software request made while a player exists is cleared here before the new player
        // reads it.
        release();
        // Must come after release, because release(int) unregisters this controller.
        AHGlobalMediaControllerHelper.registerMediaController(this);
        // 确保没有多余的消息
        removeAllPendingMessages();

        //每次都要重新监听Dns缓存发生变化的监听
        registerDnsCacheManagerListener();

        requestAudioFocus();
        // A new video starts with no stored position and no paused position for the progress
        // rules.
        mCurrentPlayingPosition = -1;
        mLastPausedPosition = -1;

        try {
            // Builds the player; any exception from here on goes to the catch blocks, which route
            // it through the error listener.
            mMediaPlayer = createPlayer(mCurrentPlayerType);

            //直播
            mMediaPlayer.setIsLive(mIsLive);
            // Open-video observers receive the raw player before the cache, listeners and data
            // source are configured.
            mOnOpenVideoObservable.onOpenVideo(mMediaPlayer);

            // 设置当前播放视频的缓存Key
            VideoCacheManager.getInstance().setCurrentPlayVideoKey(mCacheKey);
            // isCanCacheVideo requires an ijk player, so this check must follow createPlayer. When
            // caching applies, mUri is rewritten to the cache-protocol URL before setDataSource,
            // so the player reads through the cache layer.
            if (isCanCacheVideo()) {
                mUri = Uri.parse(VideoCacheManager.getInstance().genCacheProtocolUrl(mUri.toString()));
                mMediaPlayer.setCacheKey(mCacheKey);
                mMediaPlayer.prepareCache();
            }
            // All listeners are attached before prepareAsync, so no early callback is lost.
            mMediaPlayer.setOnPreparedListener(mPreparedListener);  //播放器准备就绪
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener); //视频尺寸变化
            mMediaPlayer.setOnCompletionListener(mCompletionListener); //播放完毕
            mMediaPlayer.setOnErrorListener(mErrorListener);  //播放出错
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener); //缓存进度改变
            mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
            mMediaPlayer.setOnTimedTextListener(mTimedTextListener);
            mMediaPlayer.setOnPlayStateChangedListener(mPlayStateChangedListener);
            mMediaPlayer.setOnBufferStateChangedListener(mBufferStateChangedListener);
            mMediaPlayer.setOnTcpSpeedStatusChangeListener(mOnTcpSpeedStatusChangeListener);
            mMediaPlayer.setExtendOnInfoListener(mExtendInfoListener);
            mMediaPlayer.setVideoPlayerHaltListener(mVidoOnVideoPlayHaltListener);
            mMediaPlayer.setOnVideoRenderListener(mOnVideoRenderListener);
            mMediaPlayer.setOnSeiInfoListener(mOnSeiInfoListener);
            mMediaPlayer.setLooping(mIsLooping);
            //强制软解码及线程池控制策略
            mMediaPlayer.setForeSoftwareDecode(mIsForceSoftwareDecode);
            mMediaPlayer.setPlayerThreadPoolExecutorPolicy(mPlayerThreadPoolExecutorPolicy);
            mMediaPlayer.setReportSystemCollectCallback(mSimpleReportSystemCollectCallback);
            mMediaPlayer.setPlayerSessionId(mPlayerSessionId);
            // Applies the quiet-mode flag that setQuietPlayMode stored, so a reopened video keeps
            // the mute setting.
            if (mCurrentControllerIsQuietMode) {
                mMediaPlayer.setVolume(0.0F, 0.0F);
            } else {
                mMediaPlayer.setVolume(1.0F, 1.0F);
            }
            // Resets the cached percent so getBufferPercentage does not report the previous video.
            mCurrentBufferPercentage = 0;
            String scheme = mUri.getScheme();
            //判断数据源是否为本地数据
            if (!TextUtils.isEmpty(scheme) && !scheme.equalsIgnoreCase(ContentResolver.SCHEME_FILE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    mMediaPlayer.setDataSource(mAppContext, mUri, mHeaders);
                } else {
                    mMediaPlayer.setDataSource(mUri.toString());
                }
            } else {
                mMediaPlayer.setDataSource(mUri.toString());
            }

            mMediaPlayer.setVideoMetaInfo(this.mVideoMetaInfo);

            // 开启缓冲
            startBuffer();
            // 设置渲染控件
            bindSurfaceHolder(mMediaPlayer, mSurfaceHolder);
            // Matches the STREAM_MUSIC stream used by the default focus policy.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 播放窗口保持常亮
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // Start of the preparation timing that onPrepared logs.
            mPrepareStartTime = System.currentTimeMillis();
            long endTimeUs = PlayerTimeUtils.getMicTime();
            LogUtil.d(TAG, "report system, StartPrepareCoreCost, startTimeUs: " + startTimeUs + ", endTimeUs:" + endTimeUs);
            // startTimeUs was taken at method entry; the end time is converted by PlayerTimeUtils
            // and handed to the player as the moment core preparation starts.
            mMediaPlayer.setStartPreparedCoreTime(PlayerTimeUtils.microsecondToMillFloat(endTimeUs));
            // Returns without waiting; readiness arrives later as play-state 2 through the
            // handler.
            mMediaPlayer.prepareAsync();

            // Ticks start before preparation finishes; until position and duration are both
            // positive they report nothing.
            startProgressTimer();
        } catch (IOException ex) {
            // Open failed with an I/O error: ticks stop, the error listener releases with reason
            // 3, and an error log with the URI and exception text is reported under its own code.
            ex.printStackTrace();
            LogUtil.e(TAG, "openVideo error: " + ex.toString());
            cancelProgressTimer();
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

            StringBuilder sb = new StringBuilder();
            sb.append("uri:");
            sb.append(mUri != null ? mUri.toString() : "");
            sb.append(";\n");
            sb.append(ex.toString());
            VideoLogReporter.reportErrorLog(139601, sb.toString());

        } catch (Exception ex) {
            // Any other failure takes the same steps as the I/O path but reports under a separate
            // code.
            ex.printStackTrace();
            LogUtil.e(TAG, "openVideo error: " + ex.toString());
            cancelProgressTimer();
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

            StringBuilder sb = new StringBuilder();
            sb.append("uri:");
            sb.append(mUri != null ? mUri.toString() : "");
            sb.append(";\n");
            sb.append(ex.toString());
            VideoLogReporter.reportErrorLog(139602, sb.toString());

        }
    }

    private void bindSurfaceHolder(IMediaPlayer mp, IRenderView.ISurfaceHolder holder) {
        LogUtil.d(TAG, "bind surface holder, mp:" + mp + ", holder:" + holder);
        // With no player there is nothing to bind. A null holder detaches the display, and
        // otherwise the holder binds itself to the player.
        if (mp == null)
            return;

        if (holder == null) {
            mp.setDisplay(null);
            return;
        }

        holder.bindToMediaPlayer(mp);
    }

    /**
     * 设置RenderView的SurfaceHolder
     *
     * @param holder
     */
    @Override
    public void setSurfaceHolder(IRenderView.ISurfaceHolder holder) {
        LogUtil.d(TAG, "setSurfaceHolder, holder:" + holder);
        // A null holder first detaches the current player's display before the field is cleared.
        if (holder == null && mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
        this.mSurfaceHolder = holder;
        // Binds at once if a player exists; otherwise openVideo binds the stored holder when it
        // creates one.
        if (this.mMediaPlayer != null) {
            bindSurfaceHolder(mMediaPlayer, holder);
        }
    }

    /**
     * 该方法用于释放窗口
     *
     * @param holder
     */
    @Override
    public void surfaceHolderDestroyed(IRenderView.ISurfaceHolder holder) {
        // Detaches the display first.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
        // On API 16 and above, a player that holds its own SurfaceTexture drops it only when the
        // holder reports it is destroyed. Clearing mSurfaceHolder means a later open binds nothing
        // until setSurfaceHolder is called again.
        if (holder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            IMediaPlayer currentPlayer = mMediaPlayer;
            if (currentPlayer instanceof ISurfaceTextureHolder) {
                ISurfaceTextureHolder textureHolder = (ISurfaceTextureHolder) currentPlayer;
                if (holder.isDestroyed()) {
                    textureHolder.setSurfaceTexture(null);
                }
            }
        }
        this.mSurfaceHolder = null;
    }

    /**
     * 设置音频焦点控制策略
     *
     * @param policy
     */
    @Override
    public void setAudioFocusPolicy(IAudioFocusPolicy policy) {
        // Null is ignored so the focus calls always have a policy.
        if (policy != null) {
            this.mAudioFocusPolicy = policy;
        }
    }

    /**
     * 启动Timer用于控制播放进度的获取
     */
    private void startProgressTimer() {
        if (mMainHandler != null) {
            // Removing pending ticks first keeps a single tick chain, so repeated starts do not
            // speed up reporting.
            cancelProgressTimer();
            LogUtil.d(TAG, "startProgressTimer");
            mMainHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    }

    /**
     * 停止Timer
     */
    private void cancelProgressTimer() {
        try {
            LogUtil.d(TAG, "cancelProgressTimer");
            if (mMainHandler != null) {
                // Removes pending ticks only; play-state and buffer messages stay queued.
                mMainHandler.removeMessages(MSG_UPDATE_PROGRESS);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 启动下一次进度获取
     */
    private void nextProgressUpdateMsg() {
        // Picks the external interval when enabled, otherwise the 200 ms default.
        if (mUseProgressIntervalOutset) {
            mMainHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_UPDATE_INTERVAL_OUTSET);
        } else {
            mMainHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_UPDATE_INTERVAL);
        }
    }

    /**
     * 清理Handler发出的所有消息
     */
    private void removeAllPendingMessages() {
        // Purges state, progress and buffer messages; queued info messages are not removed.
        removePlayerStateMessages();
        removePlayerProgressMessages();
        removePlayerBufferMessages();
    }

    /**
     * 清理播放器状态改变消息
     */
    private void removePlayerStateMessages() {
        try {
            mMainHandler.removeMessages(MSG_UPDATE_PLAY_STATE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 清理播放器进度改变消息
     */
    private void removePlayerProgressMessages() {
        try {
            mMainHandler.removeMessages(MSG_UPDATE_PROGRESS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 清理缓冲消息
     */
    private void removePlayerBufferMessages() {
        try {
            mMainHandler.removeMessages(MSG_UPDATE_BUFFER_PERCENT);
            mMainHandler.removeMessages(MSG_UPDATE_BUFFER_STATE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 注册播放器初始化回调
     *
     * @param listener
     */
    public void registerOpenVideoListenerListener(IMediaPlayer.OnOpenVideoListener listener) {

        // Observable.registerObserver throws for null or for a listener already registered; such
        // cases are printed and ignored.
        try {
            mOnOpenVideoObservable.registerObserver(listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 注销播放器初始化回调
     *
     * @param listener
     */
    public void unregisterOnOpenVideoListener(IMediaPlayer.OnOpenVideoListener listener) {

        // Observable.unregisterObserver throws IllegalStateException for a listener that is not
        // registered; no catch is made here.
        if (listener == null)
            return;

        mOnOpenVideoObservable.unregisterObserver(listener);

    }

    /**
     * 播放进度变化回调注册
     *
     * @param listener
     */
    @Override
    public void registerProgressChangeListener(IProgressChangeListener listener) {
        // Null is skipped, but a duplicate registration throws from Observable, since there is no
        // catch here.
        if (listener != null)
            mProgressChangeObservable.registerObserver(listener);
    }

    /**
     * 播放进度变化回调注销
     *
     * @param listener
     */
    @Override
    public void unregisterProgressChangeListener(IProgressChangeListener listener) {
        // A listener that was never registered makes Observable throw here.
        if (listener != null)
            mProgressChangeObservable.unregisterObserver(listener);
    }

    /**
     * 播放缓冲百分比
     *
     * @param listener
     */
    @Override
    public void registerBufferingUpdateListener(IBufferingUpdateListener listener) {
        // Null is skipped and a duplicate registration is caught and printed.
        if (listener == null || mBufferingUpdateObservable == null)
            return;

        try {
            mBufferingUpdateObservable.registerObserver(listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 播放进度百分比注销
     *
     * @param listener
     */
    @Override
    public void unregisterBufferingUpdateListener(IBufferingUpdateListener listener) {
        if (listener != null)
            mBufferingUpdateObservable.unregisterObserver(listener);
    }

    /**
     * 注册缓冲状态变化回调
     *
     * @param listener
     */
    @Override
    public void registerBufferStateChangeListener(IBufferStateChangeListener listener) {
        // A duplicate registration throws from Observable, since there is no catch here.
        if (listener != null)
            mBufferStateChangeObservable.registerObserver(listener);
    }

    /**
     * 注销缓冲状态回调
     *
     * @param listener
     */
    @Override
    public void unregisterBufferStateChangeListener(IBufferStateChangeListener listener) {
        if (listener != null)
            mBufferStateChangeObservable.unregisterObserver(listener);
    }

    /**
     * 状态回调 播放器发方法回调
     *
     * @param listener
     */
    @Override
    public void registerPlayStateChangeListener(IPlayStateChangeListener listener) {
        // Duplicates are caught and printed rather than thrown.
        if (listener == null || mPlayStateChangeObservable == null)
            return;
        try {
            mPlayStateChangeObservable.registerObserver(listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 状态回调注销
     *
     * @param listener
     */
    @Override
    public void unregisterPlayStateChangeListener(IPlayStateChangeListener listener) {
        if (listener != null)
            mPlayStateChangeObservable.unregisterObserver(listener);
    }

    /**
     * 播放器扩展信息注册
     *
     * @param listener
     */
    @Override
    public void registerOnExtendInfoListener(IMediaPlayer.OnExtendInfoListener listener) {
        if (listener == null)
            return;
        // Duplicates and other registration errors are caught and printed.
        try {
            mOnExtendInfoObservable.registerObserver(listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 播放器播放信息注销
     *
     * @param listener
     */
    @Override
    public void unregisterOnExtendInfoListener(IMediaPlayer.OnExtendInfoListener listener) {
        if (listener != null)
            mOnExtendInfoObservable.unregisterObserver(listener);
    }

    @Override
    public void setIsLive(boolean isLive) {
        // Read only by openVideo and startBuffer, so it must be set before the video is opened.
        this.mIsLive = isLive;
    }

    /**
     * 播放器播放信息注册
     *
     * @param listener
     */
    @Override
    public void registerOnInfoListener(IOnInfoListener listener) {
        if (listener == null)
            return;
        // Duplicates are caught and printed.
        try {
            mOnInfoObservable.registerObserver(listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 播放器播放信息注销
     *
     * @param listener
     */
    @Override
    public void unregisterOnInfoListener(IOnInfoListener listener) {
        if (listener != null)
            mOnInfoObservable.unregisterObserver(listener);
    }

    @Override
    public void registerVideoTcpSpeedChangeListener(IVideoTcpSpeedChangeListener listener) {
        // There is no null check; a null listener makes Observable throw, and that is caught and
        // printed.
        try {
            mVideoTcpSpeedChangeObservable.registerObserver(listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void registerVideoRenderListener(IMediaPlayer.OnVideoRenderListener listener) {
        try {
            // Null listeners are skipped and duplicates are caught.
            if (mVideoRenderObservable != null && listener != null) {
                mVideoRenderObservable.registerObserver(listener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void unregisterVideoRenderListener(IMediaPlayer.OnVideoRenderListener listener) {
        try {
            if (mVideoRenderObservable != null && listener != null) {
                mVideoRenderObservable.unregisterObserver(listener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void registerSeiInfoListener(IMediaPlayer.OnSeiInfoListener listener) {
        try {
            // Null listeners are skipped and duplicates are caught.
            if (mSeiInfoObservable != null && listener != null) {
                mSeiInfoObservable.registerObserver(listener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void unregisterSeiInfoListener(IMediaPlayer.OnSeiInfoListener listener) {
        try {
            if (mSeiInfoObservable != null && listener != null) {
                mSeiInfoObservable.unregisterObserver(listener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void unregisterVideoTcpSpeedChangeListener(IVideoTcpSpeedChangeListener listener) {
        // No null check or catch; a null or unregistered listener throws from Observable.
        mVideoTcpSpeedChangeObservable.unregisterObserver(listener);
    }

    @Override
    public long getTcpSpeed() {
        // Returns 0 when no player is open.
        if (mMediaPlayer != null) {
            return mMediaPlayer.getTcpSpeed();
        }
        return 0;
    }

    /**
     * 自动获取音频焦点
     */
    private void requestAudioFocus() {
        // Called from openVideo and when auto focus is switched on; the result of the request is
        // not checked.
        if (mAutoGainFocusEnabled) {
            this.mAudioManager.requestAudioFocus(mAudioFocusPolicy.getOnAudioFocusChangeListener(),
                    mAudioFocusPolicy.getStreamType(),
                    mAudioFocusPolicy.getDurationHint());
        }
    }

    /**
     * 放弃音频焦点
     */
    private void abandonAudioFocus() {
        if (mAutoGainFocusEnabled) {
            // Uses the listener of the current policy, so focus changes stop reaching this
            // controller's default listener.
            this.mAudioManager.abandonAudioFocus(mAudioFocusPolicy.getOnAudioFocusChangeListener());
        }
    }

    public IMediaPlayer createPlayer(AHMediaPlayerType playerType) {

        IMediaPlayer mediaPlayer = null;

        // Mapping example: PLAYER_AUTO with an M3U8 source and the M3U8-ijk config flag off gives
        // the Android proxy; any non-M3U8 source gives the ijk proxy.
        switch (playerType) {
            case PLAYER_IJK_MEDIAPLAYER:
                mediaPlayer = new IjkMediaPlayerProxy();
                break;
            case PLAYER_ANDROID_MEDIAPLAYER:
                // Even the Android player type yields the ijk proxy when the config prefers ijk
                // for M3U8.
                if (AHMediaPlayerConfig.getInstance().isUseIjkplayerWithM3u8()) {
                    mediaPlayer = new IjkMediaPlayerProxy();
                } else {
                    mediaPlayer = new AndroidMediaPlayerProxy();
                }
                break;
            case PLAYER_AUTO:
                if (isM3u8Type()) {
                    if (AHMediaPlayerConfig.getInstance().isUseIjkplayerWithM3u8()) {
                        mediaPlayer = new IjkMediaPlayerProxy();
                    } else {
                        mediaPlayer = new AndroidMediaPlayerProxy();
                    }
                } else {
                    mediaPlayer = new IjkMediaPlayerProxy();
                }
                break;

            case PLAYER_OUT_SET:
                //外部挂载的Player
                mediaPlayer = this.mPlayerOutSetProxy.getNewOutSetPlayer();
                break;

            default:
                break;
        }
        //是否使用MediaCodec
        if (IjkMediaCodecUtil.isMediaCodecEnable(null)) {
            mediaPlayer = new TextureCompatMediaPlayer(mediaPlayer);
        }
        return mediaPlayer;
    }

    /**
     * 是否是M3U8类型的资源
     * @return
     */
    private boolean isM3u8Type() {

        // With no media info set, the source counts as not M3U8.
        if (mMediaInfo==null) {
            return false;
        }
        return mMediaInfo.isM3u8Type();
    }

    private boolean isUsingIjkMediaPlayer() {

        // True for an ijk proxy used directly or inside a TextureCompatMediaPlayer; the progress
        // smoothing and caching rules depend on it.
        return this.mMediaPlayer != null &&
                (this.mMediaPlayer instanceof IjkMediaPlayerProxy || (this.mMediaPlayer instanceof TextureCompatMediaPlayer &&
                        ((TextureCompatMediaPlayer)this.mMediaPlayer).getInternalMediaPlayer() instanceof IjkMediaPlayerProxy));
    }

    /**
     * 开始播放
     */
    @Override
    public void start() {
        LogUtil.d(TAG, "[controller] -> start");

        if (mMediaPlayer == null) {
            LogUtil.e(TAG, "mediaplayer is null -> start");
            // With no player, the last media info is reopened and started once the player exists.
            // If opening fails, the error path leaves mMediaPlayer null, so start is not entered
            // again.
            createMediaPlayerAndStartPlay();
        } else {
            mMediaPlayer.start();
            // Restarts the tick chain that pause cancelled.
            startProgressTimer();
        }
    }

    private void createMediaPlayerAndStartPlay() {
        LogUtil.e(TAG, "[controller] -> createMediaPlayerAndStartPlay, mediaInfo:"+mMediaInfo);
        // Nothing happens when no video was ever set.
        if (mMediaInfo != null) {
            setVideoInfo(mMediaInfo);
            if (mMediaPlayer != null) {
                start();
            }
        }
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() {
        // 1: 用户暂停
        pause(1);
    }

    public void pause(int pausedBy) {

        // Keeps the last reported position for the after-pause rule in the progress branch;
        // positions of 0 or -1 are not recorded.
        if (mCurrentPlayingPosition > 0) {
            mLastPausedPosition = mCurrentPlayingPosition;
        }

        // Recorded even without a player, so a later paused-state report carries this reason.
        mPausedBy = pausedBy;
        LogUtil.d(TAG, "[controller] -> pause, pauseBy : " + mPausedBy);

        if (mMediaPlayer == null) {
            LogUtil.e(TAG, "mediaplayer is null -> pause, pauseBy" + mPausedBy);
            return;
        }

        mMediaPlayer.pause();
        // 暂停之后取消Timer
        cancelProgressTimer();
    }

    @Override
    public void setQuietPlayMode(boolean isQuiet) {
        // Stored so openVideo reapplies it to any later player; applied now if a player exists.
        this.mCurrentControllerIsQuietMode = isQuiet;
        if (this.mMediaPlayer != null) {
            if (isQuiet) {
                this.mMediaPlayer.setVolume(0f, 0f);
            } else {
                this.mMediaPlayer.setVolume(1f, 1f);
            }
        }
    }

    @Override
    public boolean getQuietPlayMode() {
        return this.mCurrentControllerIsQuietMode;
    }

    /**
     * 设置是否自动获取音频焦点
     *
     * @param enabled 标示
     */
    @Override
    public void setAutoGainFocusEnabled(boolean enabled) {
        // Turning it on from off requests focus at once. Turning it off only clears the flag; no
        // abandon call is made here.
        if (mAutoGainFocusEnabled == false && enabled) {
            mAutoGainFocusEnabled = enabled;
            requestAudioFocus();
        } else if (mAutoGainFocusEnabled && enabled == false) {
            mAutoGainFocusEnabled = enabled;
        }
    }

    @Override
    public boolean getAutoGainFocusEnabled() {
        return mAutoGainFocusEnabled;
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {

        LogUtil.d(TAG, "[controller] -> release");
        LogUtil.d("GKTEST23", "[controller] -> release");

        // Without a player this returns early, so there is no global unregistration and no message
        // purge, unlike release(int).
        if (mMediaPlayer == null) {
            LogUtil.e(TAG, "mediaplayer is null -> release");
            LogUtil.d("GKTEST23", "mediaplayer is null -> release");
            return;
        }
        // 1: 用户释放
        release(1);
    }

    public void release(int idleBy) {

        LogUtil.d(TAG, "[controller] -> release, idleBy:" + idleBy);
        LogUtil.d("GKTEST23", "[controller] -> release, idleBy:" + idleBy);

        // The reason is read when the idle state message is handled, then reset to 0.
        mIdleBy = idleBy;
        mCurrentPlayingPosition = -1;
        mLastPausedPosition = -1;
        updateProgress = false;

        // Unregistration, tick cancellation and message purging run even when there is no player.
        AHGlobalMediaControllerHelper.unregisterMediaController(this);
        cancelProgressTimer();

        // 3: 出错时保留播放状态消息
        if (idleBy == 3) {
            // For errors (3), queued play-state messages stay so listeners still get the idle
            // transition carrying idleBy 3; other reasons purge them.
            removePlayerProgressMessages();
            removePlayerBufferMessages();
        } else {
            // 确保没有多余的消息
            removeAllPendingMessages();
        }

        if (mMediaPlayer == null) {
            LogUtil.e(TAG, "mediaplayer is null -> release");
            return;
        }

        LogUtil.d("GKTEST23", "ahmediacontroller release");
        // After the player is released, the holder, focus, cache key, force-software flag, inner
        // looping mode and DNS listener are cleared. A later open needs setSurfaceHolder again to
        // show video.
        mMediaPlayer.release();
        mMediaPlayer = null;
        mSurfaceHolder = null;
        abandonAudioFocus();

        // 清空当前播放视频的缓存Key
        VideoCacheManager.getInstance().setCurrentPlayVideoKey(null);
        // 重置强制软解码的标志
        setIsForceSoftwareDecode(false);
        isInnerStartLooper = false;
        //取消Dns缓存监听
        unregisterDnsCacheManagerListener();
    }

    @Override
    public void setSpeed(float speed) {
        // Not stored, so a player created later starts at its own default speed.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(speed);
        }
    }

    /**
     * Only detaches the display and clears the stored positions. The player keeps running, ticks
     * continue and the controller stays registered.
     */
    public void releaseWithoutStop() {

        LogUtil.d(TAG, "[controller] -> releaseWithoutStop");
        mCurrentPlayingPosition = -1;
        mLastPausedPosition = -1;

        if (mMediaPlayer == null) {
            LogUtil.e(TAG, "mediaplayer is null -> releaseWithoutStop");
            return;
        }
        mMediaPlayer.setDisplay(null);
    }

    /**
     * 获取视频的总长度
     */
    @Override
    public int getDuration() {

        LogUtil.d(TAG, "[controller] -> getDuration");

        // Returns 0 when no player is open.
        if (mMediaPlayer == null) {
            LogUtil.e(TAG, "mediaplayer is null -> getDuration");
            return 0;
        }

        return mMediaPlayer.getDuration();
    }

    /**
     * 获取视频当前的位置
     */
    @Override
    public int getCurrentPosition() {
        LogUtil.d(TAG, "[controller] -> getCurrentPosition");

        // Returns the player's raw value, without the smoothing the progress ticks apply.
        if (mMediaPlayer == null) {
            LogUtil.e(TAG, "mediaplayer is null -> getCurrentPosition");
            return 0;
        }

        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * 设置视频的当前位置
     *
     */
    @Override
    public void seekTo(int msec) {
        LogUtil.d(TAG, "[controller] -> seekTo, msec:" + msec);
        // Clearing the paused position stops the after-pause rule from pulling the position back
        // to the old pause point.
        mLastPausedPosition = -1;

        if (mMediaPlayer == null) {
            LogUtil.e(TAG, "mediaplayer is null -> seekTo");
            return;
        }

        // Negative targets are ignored and leave the stored position unchanged.
        if (msec < 0) {
            LogUtil.e(TAG, "seek position error! position: " + msec);
            return;
        }

        // An accepted seek stores the target, so the jump-back rule lets the new position through.
        // Example: at 60000, seek to 10000, stored 10000, and the next tick at 10200 is reported
        // as is. A rejected seek resets the stored position to -1.
        if (mMediaPlayer.seekTo(msec)) {
            mCurrentPlayingPosition = msec;
        } else {
            mCurrentPlayingPosition = -1;
        }
    }

    /**
     * 是否正在播放
     */
    @Override
    public boolean isPlaying() {
        LogUtil.d(TAG, "[controller] -> isPlaying");

        if (mMediaPlayer == null) {
            LogUtil.e(TAG, "mediaplayer is null -> isPlaying");
            return false;
        }

        return mMediaPlayer.isPlaying();
    }

    /**
     * 获取当前的缓冲百分比
     *
     * @return
     */
    @Override
    public int getBufferPercentage() {
        LogUtil.d(TAG, "[controller] -> getBufferPercentage");

        // Without a player, the cached percent is reset, so the call returns 0.
        if (mMediaPlayer == null) {
            mCurrentBufferPercentage = 0;
            LogUtil.e(TAG, "mediaplayer is null -> getBufferPercentage");
        }

        return mCurrentBufferPercentage;
    }

    @Override
    public boolean canPause() {
        return mCanPause;
    }

    @Override
    public boolean canSeekBackward() {
        return mCanSeekBack;
    }

    @Override
    public boolean canSeekForward() {
        return mCanSeekForward;
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    public AHMediaPlayerType getMediaPlayerType() {
        return mCurrentPlayerType;
    }

    @Override
    public void setMediaPlayerType(AHMediaPlayerType playerType) {
        LogUtil.d(TAG, "setMediaPlayerType, playerType:" + playerType);
        // Null is ignored. Otherwise the player is released and the same URI reopened with the new
        // type; with no URI, only the type changes.
        if (playerType == null) {
            return;
        }

        mCurrentPlayerType = playerType;
        release();
        openVideo();
    }

    /**
     * 开始缓冲，直播与点播使用不同的最大缓冲大小
     */
    @Override
    public void startBuffer() {

        if (mMediaPlayer == null) {
            LogUtil.e(TAG, "mediaplayer is null -> startBuffer");
            return;
        }
        // Live streams get a smaller buffer cap than on-demand videos.
        mMediaPlayer.setBufferMaxSize(mIsLive ? 15728640 : 26214400);
    }

    /**
     * 清理缓冲
     */
    @Override
    public void stopBuffer() {

        if (mMediaPlayer == null) {
            LogUtil.e(TAG, "mediaplayer is null -> stopBuffer");
            return;
        }
        // Shrinks the cap to 1024 rather than clearing the buffer; startBuffer restores the normal
        // cap.
        mMediaPlayer.setBufferMaxSize(1024);
    }

    private boolean isCanCacheVideo() {

        // Caching needs an ijk player, the cache flag, a non-empty key, a URL the cache manager
        // supports, free external storage and an initialised cache config. mUri must be non-null.
        return this.isUsingIjkMediaPlayer() &&
                (this.mIsCacheVideo &&
                 !TextUtils.isEmpty(this.mCacheKey) &&
                 VideoCacheManager.getInstance().isSupportCacheRequest(this.mUri.toString()) &&
                 !VideoCacheManager.getInstance().isExternalStorageSpaceExhausted() &&
                 VideoCacheManager.getInstance().isInitedCacheConfig());
    }

    @Override
    public long getBitrate() {
        // Reads the ijk meta bitrate, directly or through the MediaCodec wrapper. Other players,
        // or any missing link in the chain, give 0.
        if (mMediaPlayer != null) {
            if (mMediaPlayer instanceof IjkMediaPlayerProxy) {
                if (((IjkMediaPlayerProxy)mMediaPlayer).getInternalMediaPlayer() != null &&
                        ((IjkMediaPlayerProxy)mMediaPlayer).getInternalMediaPlayer().getMediaInfo() != null &&
                        ((IjkMediaPlayerProxy)mMediaPlayer).getInternalMediaPlayer().getMediaInfo().mMeta != null) {
                    return ((IjkMediaPlayerProxy)mMediaPlayer).getInternalMediaPlayer().getMediaInfo().mMeta.mBitrate;
                }
            } else if (mMediaPlayer instanceof TextureCompatMediaPlayer) {
                if (((TextureCompatMediaPlayer)mMediaPlayer).getInternalMediaPlayer() != null) {
                    IMediaPlayer currentInternalPlayer = ((TextureCompatMediaPlayer)mMediaPlayer).getInternalMediaPlayer();
                    if (currentInternalPlayer instanceof IjkMediaPlayerProxy) {
                        if (((IjkMediaPlayerProxy) currentInternalPlayer).getInternalMediaPlayer() != null &&
                                ((IjkMediaPlayerProxy) currentInternalPlayer).getInternalMediaPlayer().getMediaInfo() != null &&
                                ((IjkMediaPlayerProxy) currentInternalPlayer).getInternalMediaPlayer().getMediaInfo().mMeta != null) {
                            return ((IjkMediaPlayerProxy) currentInternalPlayer).getInternalMediaPlayer().getMediaInfo().mMeta.mBitrate;
                        }
                    }
                }
            }
        }
        return 0;
    }

    public void setProgressUpdateIntervalOutset(int progressIntervalOutset) {
        // Takes effect on the next rescheduled tick, and only while mUseProgressIntervalOutset is
        // true.
        PROGRESS_UPDATE_INTERVAL_OUTSET = progressIntervalOutset;
    }

    public void setUseProgressIntervalOutset(boolean useProgressIntervalOutset) {
        mUseProgressIntervalOutset = useProgressIntervalOutset;
    }

    public AHMediaPlayerType getCurrentPlayerType() {
        return mCurrentPlayerType;
    }

    public void setCurrentPlayerType(AHMediaPlayerType currentPlayerType) {
        // Unlike setMediaPlayerType, only stores the type; it is used at the next open.
        mCurrentPlayerType = currentPlayerType;
    }

    @Override
    public void setIsForceSoftwareDecode(boolean force) {
        // Read by openVideo; release(int) resets it to false.
        mIsForceSoftwareDecode = force;
    }

    @Override
    public void registerVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        if (listener != null) {
            mVideoSizeChangeObservable.registerObserver(listener);
        }
    }

    @Override
    public void unregisterVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        // Null is skipped, and an unregistered listener's exception is caught.
        if (listener == null || mVideoSizeChangeObservable == null) {
            return;
        }

        try {
            mVideoSizeChangeObservable.unregisterObserver(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerCommMediaInfoListener(final IMediaPlayer.OnCommMediaInfoListener listener) {
        if (listener != null) {
            mCommMediaInfoObservable.registerObserver(listener);
        }
    }

    @Override
    public void unregisterCommMediaInfoListener(final IMediaPlayer.OnCommMediaInfoListener listener) {
        if (listener != null) {
            mCommMediaInfoObservable.unregisterObserver(listener);
        }
    }

    @Override
    public void registerVideoPlayerHaltListener(final IMediaPlayer.OnVideoPlayHaltListener listener) {

        if (listener == null) {
            return;
        }
        try {
            mVideoPlayerHaltObservable.registerObserver(listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void unregisterVideoPlayerHaltListener(final IMediaPlayer.OnVideoPlayHaltListener listener) {

        if (listener != null) {
            mVideoPlayerHaltObservable.unregisterObserver(listener);
        }
    }

    //进度回调的抽象
    private static class ProgressTimerTask extends TimerTask {

        /**
         * Holds the controller weakly, so a pending task does not keep it reachable; a run posts
         * one progress tick to the handler.
         */
        private WeakReference<AHMediaController> weakReference;

        public ProgressTimerTask(AHMediaController controller) {

            this.weakReference = new WeakReference<AHMediaController>(controller);
        }

        @Override
        public void run() {

            if (weakReference != null) {
                AHMediaController controller = weakReference.get();
                if (controller != null) {
                    controller.mMainHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                }
            }
        }
    }

    /**
     * 设置播放器线程池控制策略
     * @param playerThreadPoolExecutorPolicy
     */
    @Override
    public void setPlayerThreadPoolExecutorPolicy(PlayerThreadPoolExecutorPolicy playerThreadPoolExecutorPolicy) {
        this.mPlayerThreadPoolExecutorPolicy = playerThreadPoolExecutorPolicy;
    }

    @Override
    public void setReportSystemCollectCallback(SimpleReportSystemCollectCallback reportSystemCollectCallback) {
        this.mSimpleReportSystemCollectCallback = reportSystemCollectCallback;
    }

    @Override
    public void setPlayerSessionId(String playerSessionId) {
        this.mPlayerSessionId = playerSessionId;
    }

    @Override
    public void setVideoMetaInfo(VideoMetaInfo metaInfo) {
        this.mVideoMetaInfo = metaInfo;
    }
    /**
     * 监听播放器对dns缓存的管理，如果dns缓存数过多，则触发上报
     */
    private static class PlayerDnsCacheManangerListener implements IDnsCacheManager.DnsCacheManagerListener {
        @Override
        public void onDnsCacheManagerListener(int dnsCacheSize) {
            // Forwards the DNS cache size from the cache manager to the info reporter.
            VideoInfoReporter.getInstance().reportDnsSizeLimitEvent(dnsCacheSize);
        }
    }

    private PlayerDnsCacheManangerListener mPlayerDnsCacheManangerListener = new PlayerDnsCacheManangerListener();

    private void registerDnsCacheManagerListener() {
        // The cache manager holds a single listener, so this replaces any other. openVideo calls
        // it on each open, and release(int) clears it.
        AHDnsCacheManager.getInstance().setDnsCacheManagerListener(mPlayerDnsCacheManangerListener);
    }

    private void unregisterDnsCacheManagerListener() {
        AHDnsCacheManager.getInstance().setDnsCacheManagerListener(null);
    }

    @Override
    public int getAudioSessionId() {
        // Returns 0 without asking the player.
        return 0;
    }

    /**
     * Notified from openVideo on the calling thread with the raw player, before caching and
     * listeners are set up.
     */
    public class OnOpenVideoObservable extends Observable<IMediaPlayer.OnOpenVideoListener> implements IMediaPlayer.OnOpenVideoListener {

        @Override
        public void onOpenVideo(IMediaPlayer iMediaPlayer) {

            LogUtil.d(TAG, "onOpenVideo");
            synchronized (mObservers) {
                // Iterates from the end under the list lock, so an observer that unregisters
                // itself in the callback does not cause the next one to be skipped.
                for (int i = (this.mObservers.size() - 1); i >= 0; i--) {
                    this.mObservers.get(i).onOpenVideo(iMediaPlayer);
                }
            }
        }
    }

    //信息回调用Class
    public class OnExtendInfoObservable extends Observable<IMediaPlayer.OnExtendInfoListener> implements IMediaPlayer.OnExtendInfoListener {
        public boolean onInfo(int what, Object extra) {
            LogUtil.d(TAG, "OnExtendInfoObservable: what = " + what + ", extra = " + extra);
            synchronized (this.mObservers) {
                for (int i = (this.mObservers.size() - 1); i >= 0; i--) {
                    this.mObservers.get(i).onInfo(what, extra);
                }
            }
            // Always reports the info as handled, whatever the observers do.
            return true;
        }
    }

    //信息回调用Class
    public class OnInfoObservable extends Observable<IOnInfoListener> implements IOnInfoListener {
        public void onInfo(int what, int extra) {
            LogUtil.d(TAG, "OnInfoObservable: what = " + what + ", extra = " + extra);
            synchronized (this.mObservers) {
                for (int i = (this.mObservers.size() - 1); i >= 0; i--) {
                    this.mObservers.get(i).onInfo(what, extra);
                }
            }
        }
    }

    public class VideoTcpSpeedChangeObservable extends Observable<IVideoTcpSpeedChangeListener> {
        /**
         * Called only when the speed status changes; notifies from the last registered observer to
         * the first.
         */
        public void notifyVideoTcpSpeedChanged( int speedStatus , float speed) {
            LogUtil.d(TAG, "video tcp-speed changed:");
            synchronized (this.mObservers) {
                for (int i = (this.mObservers.size() - 1); i >= 0; i--) {
                    this.mObservers.get(i).onVieoTcpSpeedChange(speedStatus, speed);
                }
            }
        }
    }

    /**
     * 进度改变回调封装
     */
    public class ProgressChangeObservable extends Observable<IProgressChangeListener> implements IProgressChangeListener {

        @Override
        public void onProgressChange(AHMediaInfo mediaInfo, int position, int duration) {

            LogUtil.v(TAG, "onProgressChange: position = " + position + ", duration = " + duration + ", mediainfo: " + mediaInfo);
            // Runs on the main thread from the progress tick; observers are called from the last
            // registered to the first.
            synchronized (mObservers) {
                for (int i = (this.mObservers.size() - 1); i >= 0; i--) {
                    this.mObservers.get(i).onProgressChange(mediaInfo, position, duration);
                }
            }
        }
    }

    public class BufferingUpdateObservable extends Observable<IBufferingUpdateListener> implements IBufferingUpdateListener {

        @Override
        public void onBufferingUpdate(AHMediaInfo mediaInfo, int percent) {

            LogUtil.v(TAG, "onBufferingUpdate: percent = " + percent + ", mediainfo: " + mediaInfo);
            // Called from the handler with the cached percent, newest observer first.
            synchronized (mObservers) {
                for (int i = (this.mObservers.size() - 1); i >= 0; i--) {
                    this.mObservers.get(i).onBufferingUpdate(mediaInfo, percent);
                }
            }
        }
    }

    public class BufferStateChangeObservable extends Observable<IBufferStateChangeListener> implements IBufferStateChangeListener {

        @Override
        public void onBufferStateChange(AHMediaInfo mediaInfo, int bufferState) {
            LogUtil.d(TAG, "onBufferStateChange: bufferState = " + bufferState + ", mediainfo: " + mediaInfo);
            // Called from the handler, newest observer first.
            synchronized (mObservers) {
                for (int i = (this.mObservers.size() - 1); i >= 0; i--) {
                    this.mObservers.get(i).onBufferStateChange(mediaInfo, bufferState);
                }
            }
        }
    }

    public class PlayStateChangeObservable extends Observable<IPlayStateChangeListener> implements IPlayStateChangeListener {

        @Override
        public void onPlayStateChange(AHMediaInfo mediaInfo, int playState, int targetState, Bundle ext) {

            LogUtil.d(TAG, "onPlayStateChange: playState = " +
                    AHVideoPlayerUtils.convertPlayState(playState) + ", targetState = " +
                    AHVideoPlayerUtils.convertPlayState(targetState) +
                    ", bundle =  " + ext
                    + ", mediainfo: " + mediaInfo);
            synchronized (mObservers) {
                //播放完成(5)时按注册顺序回调，其余状态按倒序回调
                if (playState == 5) {
                    for (int i = 0; i <= (this.mObservers.size() - 1); i++) {
                        this.mObservers.get(i).onPlayStateChange(mediaInfo, playState, targetState, ext);
                    }
                }else {
                    for (int i = (this.mObservers.size() - 1); i >= 0; i--) {
                        this.mObservers.get(i).onPlayStateChange(mediaInfo, playState, targetState, ext);
                    }
                }
            }
        }
    }


    public class VideoSizeChangeObservable extends Observable<IMediaPlayer.OnVideoSizeChangedListener> {
        public void notifyVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            // Called on the player's callback thread, not through the handler; newest observer
            // first.
            synchronized (mObservers) {
                for (int i = (this.mObservers.size() - 1); i >= 0; i--) {
                    IMediaPlayer.OnVideoSizeChangedListener item = this.mObservers.get(i);
                    item.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
                }
            }
        }
    }

    public class VideoCommMediaInfoObservable extends Observable<IMediaPlayer.OnCommMediaInfoListener> {
        public void notifyMediaInfo(final AHCommMediaInfo mediaInfo) {
            // An exception from any listener is printed and stops the loop, so listeners after it
            // miss that update.
            try {
                synchronized (mObservers) {
                    for (int i = (this.mObservers.size() - 1); i >= 0; i--) {
                        IMediaPlayer.OnCommMediaInfoListener item = this.mObservers.get(i);
                        item.onMediaInfo(mediaInfo);
                    }
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other lists, these callbacks run in registration order.
     */
    public class VideoPlayerHaltObservable extends Observable<IMediaPlayer.OnVideoPlayHaltListener> {

        public void onHaltPlayEvent(long haltTime) {
            synchronized (mObservers) {
                for (int i = 0; i < this.mObservers.size(); i++) {
                    this.mObservers.get(i).onHaltPlayEvent(haltTime);
                }
            }
        }

        public void onHaltPlayThreeTimeInOneMin(long haltTimeCount) {
            synchronized (mObservers) {
                for (int i = 0; i < this.mObservers.size(); i++) {
                    this.mObservers.get(i).onHaltPlayThreeTimeInOneMin(haltTimeCount);
                }
            }
        }

        public void onHaltPlayOutFiveSecInterval(long totalHaltTime,boolean isTriggerSeek) {
            synchronized (mObservers) {
                for (int i = 0; i < this.mObservers.size(); i++) {
                    this.mObservers.get(i).onHaltPlayOutFiveSecInterval(totalHaltTime, isTriggerSeek);
                }
            }
        }

        public void onSmoothPlay(long minute) {
            synchronized (mObservers) {
                for (int i = 0; i < this.mObservers.size(); i++) {
                    this.mObservers.get(i).onSmoothPlay(minute);
                }
            }
        }

    }

    public class OnVideoRenderObservable extends Observable<IMediaPlayer.OnVideoRenderListener> implements IMediaPlayer.OnVideoRenderListener {
        @Override
        public void onVideoWillRender(int renderMode, int reason) {
            // Delivered in registration order; an exception from a listener is printed and ends
            // that notification.
            try {
                synchronized (this.mObservers) {
                    for (int i = 0; i <= (this.mObservers.size() - 1); i++) {
                        this.mObservers.get(i).onVideoWillRender(renderMode, reason);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public class OnSeiInfoObservable extends Observable<IMediaPlayer.OnSeiInfoListener> implements IMediaPlayer.OnSeiInfoListener {
        @Override
        public void onSeiInfo(int what, int extra, Object info) {
            // Delivered in registration order on the player's thread; an exception from a listener
            // is printed and ends that notification.
            try {
                synchronized (this.mObservers) {
                    for (int i = 0; i <= (this.mObservers.size() - 1); i++) {
                        this.mObservers.get(i).onSeiInfo(what, extra, info);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}

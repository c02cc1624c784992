/*
 * Presenter between a video view UI and a media controller: it listens to the controller's play,
 * buffer, progress, speed, info and halt callbacks, turns the controller's integer play states
 * into UI changes and business-listener calls, and drives start, pause, seek, resolution switch
 * and release. A start request goes from tryStartPlay through tryStartPresenterPlay to startPlay,
 * using either a VideoInfo the view already holds or one obtained through an asynchronous url
 * request. Fields shared across methods hold the current and previous state, a pending seek
 * target, a saved resume position and microsecond timing stamps. The nested report callback copies
 * those stamps into the player's first-frame reports. bindingIMediaController must run before any
 * play method, because those methods use the controller without a null check.
 */
package com.calbedor.common.player.widget.commvideo.videoview;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.business.callback.SimpleReportSystemCollectCallback;
import com.calbedor.common.player.R;
import com.calbedor.common.player.callback.AbsVideoInfoCallback;
import com.calbedor.common.player.callback.HotLinkRequestPlayDataCallback;
import com.calbedor.common.player.callback.IShowVideo234GAlertCallback;
import com.calbedor.common.player.callback.IVideoInfoListModifyListener;
import com.calbedor.common.player.common.PlayVideoInfoConstants;
import com.calbedor.common.player.listener.SimpleVideoPlayerHaltCallback;
import com.calbedor.common.player.model.AHVideoViewSetting;
import com.calbedor.common.player.model.MediaInfo;
import com.calbedor.common.player.model.VideoBizViewData;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.utils.CheckUtil;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.common.player.utils.NetBroadcastReceiver;
import com.calbedor.common.player.utils.NetUtil;
import com.calbedor.mediaplayer.entity.ErrorType;
import com.calbedor.mediaplayer.entity.FirstFrameErrorInfo;
import com.calbedor.mediaplayer.entity.FirstFrameNum;
import com.calbedor.mediaplayer.entity.FirstFrameReportInfo;
import com.calbedor.mediaplayer.entity.FirstFrameState;
import com.calbedor.mediaplayer.entity.FrameHaltInfo;
import com.calbedor.mediaplayer.entity.PlayerOperInfo;
import com.calbedor.mediaplayer.entity.VideoMetaInfo;
import com.calbedor.mediaplayer.utils.LogUtil;
import com.calbedor.mediaplayer.utils.PlayerTimeUtils;
import com.calbedor.mediaplayer.utils.VideoInfoReporter;
import com.calbedor.mediaplayer.utils.VideoLogInfoEntity;
import com.calbedor.mediaplayer.widget.AHMediaController;
import com.calbedor.mediaplayer.widget.AHMediaInfo;
import com.calbedor.mediaplayer.widget.AHMediaPlayerConfig;
import com.calbedor.mediaplayer.widget.IMediaController;
import com.calbedor.mediaplayer.widget.player.AHMediaPlayerType;
import com.calbedor.mediaplayer.widget.player.IMediaPlayState;
import com.calbedor.mediaplayer.widget.player.IMediaPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class AHCommVideoViewPresenterImpl implements IMediaPlayState, IMediaController.IBufferingUpdateListener, IMediaController.IProgressChangeListener, IMediaController.IPlayStateChangeListener,
        IMediaController.IBufferStateChangeListener, IVideoInfoListModifyListener, IMediaPlayer.OnExtendInfoListener, IMediaController.IVideoTcpSpeedChangeListener ,IMediaPlayer.OnVideoPlayHaltListener,
        IMediaController.IOnInfoListener {
    private final String TAG="AHLiveVideoBizView-AHCommVideoViewPresenterImpl";
    /**
     * UI driven by the presenter; bindUIView swaps it, and both nested callbacks reach it through
     * their weak presenter reference.
     */
    private AHCommVideoViewContract.AHVideoBizViewUI mView;
    /**
     * Video currently loaded. startPlay compares it by identity, not by url, so an equal but
     * distinct instance counts as a new video and replaces it.
     */
    private VideoInfo mVideoInfo;
    /**
     * Video info played before switching resolution, used to fall back on failure
     */
    private VideoInfo mLastVideoInfo;
    /**
     * Used only to read and set the music stream volume.
     */
    AudioManager mAudioManager;
    /**
     * Position saved when playback was interrupted, resumed on the next start
     */
    private int mAudiofocusLossPosition;
    /**
     * State before the latest onPlayStateChange. It starts at -9, which matches no case, so the
     * first idle callback is not taken as following the error state -1.
     */
    private int mOldCurrentState = -9;
    /**
     * Last state reported by the controller. startPlay also forces it to 0 on reset, and
     * setmCurrentState overwrites it. Nearly every branch in this class reads it.
     */
    private int mCurrentState = 0;
    /**
     * When true, reaching the prepared state (2) starts playback at once. When false, only the
     * play UI is shown. stopPlay clears it so a late prepare does not start playing.
     */
    private boolean mIsPreparedToPlaying = true;
    /**
     * Pending-seek flag with its target in mOldSeekDuration. The target is applied once, after
     * prepare or a restart, and the flag is then cleared.
     */
    private boolean mIsSeekDuration = false;
    private boolean mIsError = false;
    private int mOldSeekDuration = 0;
    /**
     * While set, the next paused callback is ignored if a seekPlayerTo target is still pending.
     * Both the playing and paused cases clear it.
     */
    boolean isRecreateTextureView = false;
    private IMediaController mIMediaController;
    /**
     * Target of the last seekPlayerTo, or -1 when none. The playing (3) and paused (4) cases reset
     * it.
     */
    private int mTrySeekTo = -1;
    private Context mContext;
    /**
     * Makes the next startPlay skip the wait UI once after a resolution switch.
     */
    private boolean mIsSwitchingResolution = false;
    private boolean mIsLoopPlay = false;
    /**
     * Optimistic play flag. It is set when a start or seek is issued and cleared on error, idle,
     * pause and completion, so callers can read the intended play state before the controller
     * confirms it.
     */
    private boolean mGuessTheStatePlay = false;
    private boolean mCacheVideo = true;
    /**
     * Wall-clock ms at the last startPlay; the prepared case measures mFirstFrame from it.
     */
    private long mStartPlayTime;
    /**
     * total cache time
     */
    private long mTotalCacheTime;
    /**
     * Wall-clock ms at the last buffering start, used to time the buffering span.
     */
    long startTime = 0;
    private long mBitrate;
    /**
     * speed
     */
    private float mTcpSpeed;
    private long mVideoWidth;
    private long mVideoHeight;
    private long mFirstFrame;
    private long mFirstFrameTime;
    private double mVideoTotalTime;
    private AbsVideoInfoCallback mAbsVideoInfoCallback;
    private SimpleVideoPlayerHaltCallback mVideoPlayerHaltCallback;
    /**
     * APM records collected during the current url request. The list is cleared when a new url
     * starts and on release, and attached to first-frame reports.
     */
    private ArrayList<JSONObject> mRequestUrlEventRecordList = new ArrayList<>();
    private CommReportSystemCollectCallback mCommReportSystemCollectCallback;
    /**
     * First frame report of a failed hardware decode, merged into the next report
     */
    private FirstFrameReportInfo mHardWardFailFirstFrameReportInfo;
    /**
     * Meta info of the video passed to the last startPlay. Only successful first-frame reports
     * receive it.
     */
    private VideoMetaInfo mCurMetaInfo;
    /**
     * Microsecond stamps for the first-frame report: play start, url request start, request end
     * and the hand-over of the url to the controller. Zero means that point was not reached for
     * this play.
     */
    private long mPlayStartTimeUs;
    private long requestUrlStartTimeUs;
    private long mRequestUrlEndTimeUs;
    private long mInitUlrEndTimeUs;
    /**
     * -1 until the first buffer callback; after that, the last state from onBufferStateChange.
     * While it is 0, paused callbacks are ignored.
     */
    private int mBufferState = -1;
    /**
     * Kept only while in state 3 with the only-wifi setting. Any other state, and release,
     * unregisters it.
     */
    NetBroadcastReceiver mNetBroadcastReceiver;
    /**
     * Set by changeTo234G; otherwise only read or written through its accessors.
     */
    private boolean mSaveLockScreen = false;
    private AHCommVideoViewContract.AHVideoBizViewModel mModel;
    /**
     * Lets startPlay restart the same completed video with a plain start instead of reloading its
     * url.
     */
    private boolean mShowingLastFrameWhilePlayComplete = false;

    /**
     * New UUID per tryStartPlay, passed to the controller with the url. Error and completion clear
     * it.
     */
    private String mPlaySessionId;
    /**
     * One-shot flag: startPlay passes it to the controller, then resets it to false.
     */
    private boolean mIsForceSoftwareDecode;

    /**
     * When set, getVideoIndex defers to it instead of the default index lookup.
     */
    private IVideoInfoListModifyListener videoInfoListModifyListener;
    /**
     * Builds its own model and report callback. The controller is not known yet, so
     * bindingIMediaController must be called next.
     */
    public AHCommVideoViewPresenterImpl(AHCommVideoViewContract.AHVideoBizViewUI ahVideoViewUI, Context context) {
        super();
        mView = ahVideoViewUI;
        mContext = context;
        mAudioManager =
                (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mModel = new AHCommVideoViewModelImpl();
        // The report callback holds this presenter weakly, so the controller keeping the callback
        // does not keep the presenter alive.
        mCommReportSystemCollectCallback = new CommReportSystemCollectCallback(this);
    }

    /**
     * Registers this presenter for eight controller callback types and installs the report
     * callback. The state, progress and buffer handlers below run only after this call.
     */
    public void bindingIMediaController(IMediaController iMediaController) {
        mIMediaController = iMediaController;
        mIMediaController.registerBufferingUpdateListener(this);
        mIMediaController.registerBufferStateChangeListener(this);
        mIMediaController.registerPlayStateChangeListener(this);
        mIMediaController.registerProgressChangeListener(this);
        mIMediaController.registerVideoTcpSpeedChangeListener(this);
        mIMediaController.registerOnExtendInfoListener(this);
        mIMediaController.registerVideoPlayerHaltListener(this);
        mIMediaController.registerOnInfoListener(this);
        mIMediaController.setReportSystemCollectCallback(mCommReportSystemCollectCallback);
    }

    @Override
    public void onBufferingUpdate(AHMediaInfo mp, int percent) {
        // Multiplying before dividing keeps integer precision: a max of 200000 with 25 percent
        // gives 50000, while dividing percent by 100 first would give 0.
        mView.setProgressBarSecondaryProgress(mView.getProgressBarMax() * percent / 100);
    }

    @Override
    public void onProgressChange(AHMediaInfo mp, int curProgress, int allDuration) {
        // The max is set before the progress, so a bar that clamps progress to its max is not cut
        // short by a stale max.
        mView.setProgressBarMax(allDuration);
        mView.setProgressBarProgress(curProgress);
        mView.setPlayTime(curProgress ,allDuration);
    }

    /**
     * Central state handler. It stores the old and new states, keeps a wifi watcher only in state
     * 3 under the only-wifi setting, runs the per-state UI and listener actions, then updates
     * keep-screen-on. The early returns in case 4 skip that final screen update.
     */
    @Override
    public void onPlayStateChange(AHMediaInfo mp, int curState, int idleBy, Bundle bundle) {
        LogUtils.d(TAG , "\u64ad\u653e\u72b6\u6001\u4e3a:" + curState + "---" +
                (mVideoInfo==null?"":mVideoInfo.getPlayurl()));
        // Saved before the switch so the idle case can tell whether it follows the error state -1.
        mOldCurrentState = mCurrentState;
        mCurrentState = curState;
        // Only state 3 with the only-wifi setting keeps a receiver. Any other state tears it down,
        // so leaving wifi triggers the mobile-network prompt only while in that state.
        if (AHVideoViewSetting.isOnlyWifiPlay() && curState == 3) {
            mNetBroadcastReceiver = new NetBroadcastReceiver(new NetBroadcastReceiver.NetworkStateSwitch() {
                @Override
                public void changeToNoWifi() {
                    // Checked again when the callback fires, since the state may have moved on
                    // after registration.
                    if (mCurrentState == 3) {
                        changeTo234G();
                    }
                }
            });
            // A failed registration is only logged, and playback goes on without the network
            // watcher.
            try {
                mNetBroadcastReceiver.registerNetBroadcastReceiver(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mNetBroadcastReceiver != null) {
                mNetBroadcastReceiver.unregisterNetBroadcastReceiver(mContext);
                mNetBroadcastReceiver = null;
            }
        }
        switch (curState) {
            case -1:
                // Hardware decode failed: retry with a lower definition
                if (AHMediaPlayerConfig.getInstance().isEnableTrySoftDecodeWhenMediaCodecFail()
                        && bundle !=null
                        && -2003 == bundle.getInt("errorExtra")) {
                    LogUtil.d(TAG, "\u786c\u89e3\u64ad\u653e\u5931\u8d25, \u5c1d\u8bd5\u964d\u7ea7\u6e05\u6670\u5ea6\u64ad\u653e");
                    // A false result means no lower definition could be tried, so the error UI is
                    // shown and the session ends.
                    if (!mView.downDefinitionPlay(true)) {
                        mView.changeUiToError();
                        mPlaySessionId = null;
                    }
                } else if (mLastVideoInfo != null && NetUtil.CheckNetState(mContext)) {
                    mView.setPlayVideoUI(mLastVideoInfo);
                    mView.showToast(mContext.getResources().getString(
                            R.string.ahlib_live_switch_failed_video));
                } else {
                    mView.changeUiToError();
                    mPlaySessionId = null;
                }
                // Cleared on every error path, so each switch gets at most one fallback.
                mLastVideoInfo = null;
                mGuessTheStatePlay = false;
                break;
            case 0:
                // An idle state that is not after loadError or state -1. Only idleBy 2 acts: it
                // saves the bar position for a later resume, resets the UI and reports
                // onAudioFocusLoss. Idle after an error shows the error UI and clears mIsError
                // instead.
                if (!mIsError && mOldCurrentState != -1) {
                    // A missing bundle or key yields -1, so nothing is saved.
                    int idleBy2 = bundle != null ? bundle.getInt("idleBy", -1) : -1;
                    if (idleBy2 == 2) {
                        mAudiofocusLossPosition = mView.getProgressBarProgress();
                        mView.changeUiToInitial();
                        if (mView.getAHVideoPlayBizStateListener() != null) {
                            mView.getAHVideoPlayBizStateListener().onAudioFocusLoss();
                        }
                    }
                } else {
                    mIsError = false;
                    mView.changeUiToError();
                }
                mGuessTheStatePlay = false;
                break;
            case 2:
                // First-frame cost in ms from the last startPlay to prepared; for example, a start
                // at 5000 and prepare at 5800 give 800.
                setFirstFrame(System.currentTimeMillis() - mStartPlayTime);
                mLastVideoInfo = null;
                // Danmaku is told the seek target before playback begins, but only when autostart
                // will apply that seek.
                if (mIsPreparedToPlaying && mIsSeekDuration) {
                    mView.onInnerTriggerDanmakuSeek(mOldSeekDuration);
                }
                mView.changeToPrepared();
                // With autostart, playback starts and the pending seek is applied once and
                // cleared. Without it, the play UI is shown and the player stays prepared.
                if (mIsPreparedToPlaying) {
                    mIMediaController.start();
                    if (mIsSeekDuration) {
                        mIMediaController.seekTo(mOldSeekDuration);
                        mIsSeekDuration = false;
                    }
                } else {
                    mView.setUiToPlay(false);
                    mView.changeUiToPlay();
                }
                break;
            case 3:
                // Stream stats are refreshed each time this state is entered. Duration is divided
                // by 1000.0, so 95500 becomes 95.5.
                if (!CheckUtil.isEmpty(mIMediaController)){
                    setBitrate(mIMediaController.getBitrate());
                    setVideoTotalTime(mIMediaController.getDuration() * 1.0 / 1000);
                    if (!CheckUtil.isEmpty(mIMediaController.getMediaPlayer())) {
                        setVideoWidth(mIMediaController.getMediaPlayer().getVideoWidth());
                        setVideoHeight(mIMediaController.getMediaPlayer().getVideoHeight());
                    }
                }
                // Reaching play turns autostart back on, so the next prepare after a stopPlay
                // starts normally.
                mIsPreparedToPlaying = true;
                mView.changeUiToPlay();
                mView.onPlayStatusUI();
                if (mView.getAHVideoPlayBizStateListener() != null) {
                    mView.getAHVideoPlayBizStateListener().onPlay();
                }
                // Clears the markers the paused case uses to ignore a pause caused by a seek.
                isRecreateTextureView = false;
                mTrySeekTo = -1;
                break;
            case 4:
                // A pause reported while buffering (buffer state 0) is ignored. Returning here
                // also skips the screen-on update.
                if (mBufferState == 0) {
                    return;
                }
                mGuessTheStatePlay = false;
                if (isRecreateTextureView) {
                    isRecreateTextureView = false;
                    // A seek issued after recreating the TextureView: ignore this pause
                    if (mTrySeekTo >= 0) {
                        LogUtils.d(TAG , "TextureView\u9500\u6bc1\u91cd\u65b0\u521b\u5efa\u7684\u7279\u6b8aseek\u6b64\u65f6\u4e0d\u76f8\u5e94STATE_PAUSED \u72b6\u6001 ");
                        return;
                    }
                }
                mView.changeUiToPlay();
                mView.onStopStatusUI();
                if (mView.getAHVideoPlayBizStateListener() != null) {
                    mView.getAHVideoPlayBizStateListener().onPause();
                }
                mTrySeekTo = -1;
                break;
            case 5:
                if (mView.getAHVideoPlayBizStateListener() != null) {
                    mView.getAHVideoPlayBizStateListener().playComplete();
                }
                mView.changeUiToCompleted();
                mGuessTheStatePlay = false;
                mPlaySessionId = null;
                break;
            default:
                break;
        }
        // Uses the new state; -1 and unknown values leave the screen flag as it was.
        updateScreenOnStatus(mCurrentState);
    }

    /**
     * Times buffering spans, and only in states 3 or 4 switches the UI between wait and play.
     */
    @Override
    public void onBufferStateChange(AHMediaInfo mp, int state) {
        switch (state) {
            case 0:
                startTime = System.currentTimeMillis();
                LogUtils.d("AHLiveVideoBizView:buffering_start:"+startTime);
                break;
            case 1:
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.d("AHLiveVideoBizView:"+currentTimeMillis,"startTime:"+startTime+",\u76f8\u51cf\uff1a"+(currentTimeMillis - startTime));
                // Replaces the previous value with the latest span only: a start at 1000 and an
                // end at 1450 store 450.
                setTotalCacheTime(System.currentTimeMillis() - startTime);
                break;
            default:
                break;
        }

        // Stored before the UI switch, so a later paused callback sees whether buffering is still
        // underway.
        mBufferState = state;
        if (mCurrentState == 3 || mCurrentState == 4) {
            switch (state) {
                case 0 :
                    mView.setUiToPlay(false);
                    mView.changeUiToWait(0);
                    mView.onBufferStart();
                    break;
                case 1 :
                    mView.changeUiToPlay();
                    // After buffering, the play button follows the controller's real playing flag
                    // rather than the optimistic one.
                    mView.setUiToPlay(mIMediaController.isPlaying());
                    mView.onBufferEnd();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Plain start without reset; delegates with reset off.
     */
    protected boolean tryStartPlay(IShowVideo234GAlertCallback iShowVideo234GAlertCallback, int oldSeekPosition) {
        return tryStartPlay(iShowVideo234GAlertCallback, false, oldSeekPosition);
    }

    protected boolean tryStartPlay(IShowVideo234GAlertCallback iShowVideo234GAlertCallback, boolean isResetPlay, int oldSeekPosition ) {
        return tryStartPlay(iShowVideo234GAlertCallback, isResetPlay, oldSeekPosition, false);
    }

    /**
     * A new session id and the one-shot soft-decode flag are set before the mobile-network alert
     * check. If the view shows the alert, false is returned and nothing starts here.
     */
    protected boolean tryStartPlay(IShowVideo234GAlertCallback iShowVideo234GAlertCallback, boolean isResetPlay, int oldSeekPosition, boolean mIsForceSoftwareDecode) {
        this.mPlaySessionId = UUID.randomUUID().toString();
        this.setIsForceSoftwareDecode(mIsForceSoftwareDecode);
        if (mView.showVideo234GAlert(iShowVideo234GAlertCallback)) {
            return false;
        }
        tryStartPresenterPlay(isResetPlay, oldSeekPosition);
        return true;
    }

    /**
     * States 0, -1 and 5 count as idle, which makes tryStartPresenterPlay treat the url as changed
     * and reset the report timing.
     */
    private boolean isInIdleState() {
        return mCurrentState == 0 || mCurrentState == -1 || mCurrentState == 5;
    }

    /**
     * Picks the source: the view's current VideoInfo; else an asynchronous request through the
     * media info's callback; else a one-item list built from the media info's url. When the url
     * counts as changed, timing stamps and request records are reset for a new first-frame report.
     */
    public void tryStartPresenterPlay(boolean isResetPlay, int oldSeekPosition) {
        boolean playUrlChange = false;
        VideoInfo videoInfo = mView.getCurrentVideoInfo();
        MediaInfo mediaInfo = mModel.getMediaInfo();
        try {
            // Changed when there is no loaded video, the view holds another instance, a reset is
            // asked for, the player is idle, or the url string differs. The same instance and url
            // while active is not a change.
            if (mVideoInfo == null
                    || videoInfo != mVideoInfo
                    || isResetPlay
                    || isInIdleState()) {
                playUrlChange = true;
            } else if (mVideoInfo != null
                    && videoInfo != null
                    && !TextUtils.isEmpty(mVideoInfo.getPlayurl())
                    && !mVideoInfo.getPlayurl().equals(videoInfo.getPlayurl())) {
                playUrlChange = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (playUrlChange) {
            mPlayStartTimeUs = PlayerTimeUtils.getMicTime();
            LogUtil.d(TAG, "report system, \u89c6\u9891\u6e32\u67d3\u5f00\u59cb\uff08\u5fae\u79d2\uff09 = " + mPlayStartTimeUs);
            mRequestUrlEndTimeUs = 0;
            mInitUlrEndTimeUs = 0;
            mRequestUrlEventRecordList.clear();
        }
        if (videoInfo != null) {
            if (playUrlChange) {
                // No request is made in this path, so the request end equals the play start, which
                // gives a request cost of zero.
                mRequestUrlEndTimeUs = mPlayStartTimeUs;
            }
            // A reset is forced whenever the view's current info is not the loaded instance.
            startPlay(videoInfo, isResetPlay || videoInfo != mVideoInfo, oldSeekPosition, true);
            LogUtils.i(TAG,"\u64ad\u653e\u64cd\u4f5c\u9700\u8981\u65f6\u95f4:" + ((PlayerTimeUtils.getMicTime() - mPlayStartTimeUs) / 1000));
        } else if (mediaInfo != null){
            if (mediaInfo.getVideoRequestCallback() != null) {
                mView.changeUiToGetUrlWait();
                mView.keepScreenOn(true);
                // Start stamp for the request cost that the success callback computes.
                requestUrlStartTimeUs = PlayerTimeUtils.getMicTime();
                // The weakly held callback carries the seek position forward to the play started
                // on success.
                mediaInfo.getVideoRequestCallback().startVideoServant(new CommVideoViewRequestPlayDataCallback(this, oldSeekPosition));
            } else if (mediaInfo.getVideoRequestCallback() == null && !TextUtils.isEmpty(mediaInfo.getUrl())){
                List<VideoInfo> list = new ArrayList<>();
                VideoInfo videoInfo2Play = new VideoInfo();
                videoInfo2Play.setPlayurl(mediaInfo.getUrl());
                videoInfo2Play.setQuality(100);
                list.add(videoInfo2Play);
                mView.setVideoInfos(list);
                // The info is read back from the view after setVideoInfos, so the view's selection
                // decides what plays.
                startPlay(mView.getCurrentVideoInfo(), true, oldSeekPosition, true);
            } else {
                LogUtil.d(TAG, mContext.getResources().getString(R.string.ahlib_live_no_video_found));
            }
        } else {
            LogUtil.d(TAG, mContext.getResources().getString(R.string.ahlib_live_no_video_found));
        }
    }

    /**
     * Reports a business error that happened while requesting the play url
     */
    private void reportFirstFrameCost(int errorCode, String errorMsg) {
        // Builds a report with a single error at the hot-link request stage and a business error
        // type, lets the view fill its fields, then sends it. For example, code 7 with message x
        // gives "errorCode:7, errorMsg:x".
        StringBuffer sb = new StringBuffer();
        sb.append("errorCode:").append(errorCode).append(", errorMsg:").append(errorMsg);
        FirstFrameErrorInfo errorInfo = new FirstFrameErrorInfo();
        errorInfo.setStageid(FirstFrameNum.hotLinkRequest.getNumber());
        errorInfo.setErrorCode(ErrorType.ERROR_BUSINESS.getErrorType());
        errorInfo.setErrorSubCode(errorCode);
        errorInfo.setState(FirstFrameState.error.getState());
        errorInfo.setErrorMsg(sb.toString());
        CopyOnWriteArrayList<FirstFrameErrorInfo> firstFrameRenderErrorList = new CopyOnWriteArrayList<>();
        firstFrameRenderErrorList.add(errorInfo);
        FirstFrameReportInfo firstFrameReportInfo = new FirstFrameReportInfo();
        firstFrameReportInfo.setFirstFrameRenderErrorList(firstFrameRenderErrorList);
        firstFrameReportInfo.setRequestUrlEventRecord(mRequestUrlEventRecordList);
        if (mView != null) {
            mView.onFillFirstFrameReportParams(firstFrameReportInfo, false);
        }
        VideoInfoReporter.getInstance().reportFirstFrameRenderEvent(firstFrameReportInfo);
    }

    /**
     * Writes a quality-free id into a static field by cutting the id at the last occurrence of the
     * quality digits. Id "abc100" with quality 100 gives "abc"; an id without those digits stays
     * whole. A null info or empty id leaves it empty.
     */
    private void recordCurVideoInfo(VideoInfo vInfo) {
        try {
            PlayVideoInfoConstants.mCurVideoId = "";
            if (vInfo != null) {
                if (!TextUtils.isEmpty(vInfo.getId())) {
                    String mediaId = vInfo.getId();
                    int index = mediaId.lastIndexOf(String.valueOf(vInfo.getQuality()));
                    PlayVideoInfoConstants.mCurVideoId = index != -1 ? mediaId.substring(0, index) : mediaId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays the loaded video; -1 means no explicit seek, and autostart is on.
     */
    public void startPlay() {
        startPlay(mVideoInfo, false, -1, true);
    }

    public void startPlay(VideoInfo videoInfo) {
        startPlay(videoInfo, false, -1, true);
    }

    public void startPlay(VideoInfo videoInfo, boolean isResetPlay) {
        startPlay(videoInfo, isResetPlay, -1, true);
    }

    public long getFirstFrame() {
        return mFirstFrame;
    }

    public void setFirstFrame(long firstFrame) {
        mFirstFrame = firstFrame;
    }

    /**
     * Converts the microsecond start stamp to ms before subtracting it from the current time.
     */
    public void calculateFirstFrameTime() {
        mFirstFrameTime = System.currentTimeMillis() - mPlayStartTimeUs / 1000;
    }

    public long getFirstFrameTime() {
        return mFirstFrameTime;
    }

    /**
     * @param isResetPlay release the player before starting
     * @param isPreparedToStart start playing as soon as the player is prepared
     */
    public void startPlay(VideoInfo videoInfo, boolean isResetPlay, int oldSeekDuration, boolean isPreparedToStart) {
        // Main start path: records timing and the current id, registers a pending seek, adopts a
        // new VideoInfo, optionally releases the player, then acts on the current state. Only the
        // idle and completed states hand a url to the controller.
        mStartPlayTime = System.currentTimeMillis();
        recordCurVideoInfo(videoInfo);
        boolean isSamevideo = false;
        mGuessTheStatePlay = true;
        mLastVideoInfo = null;
        // Only positive positions register a seek; 0 and -1 leave any earlier pending seek
        // untouched.
        if (oldSeekDuration > 0) {
            this.mOldSeekDuration = oldSeekDuration;
            mIsSeekDuration = true;
        }
        if (videoInfo != null) {
            mCurMetaInfo = videoInfo.getMetaInfo();
            // The same instance while idle resumes from the progress bar's position when it is
            // non-zero.
            if (videoInfo == mVideoInfo) {
                isSamevideo = true;
                if (mCurrentState == 0) {
                    if (mView.getProgressBarProgress() != 0) {
                        mIsSeekDuration = true;
                        oldSeekDuration = mView.getProgressBarProgress();
                        mOldSeekDuration = oldSeekDuration;
                        mIsPreparedToPlaying = true;
                    }
                }
            } else {
                mVideoInfo = videoInfo;
                mView.setVideoPointData(mVideoInfo.getVideoPointList());
            }
        }

        // Autostart always follows the argument here, whatever the branches above set.
        mIsPreparedToPlaying = isPreparedToStart;

        // Setting the local state to 0 right after release makes the switch below load the url
        // without waiting for an idle callback.
        if (isResetPlay) {
            mIMediaController.release();
            mCurrentState = 0;
        }
        // Buffering resumes only when a player instance exists.
        if (mIMediaController.getMediaPlayer() != null) {
            mIMediaController.startBuffer();
        }
        switch (mCurrentState) {
            case 0:
            case 5:
                // Completed with the last frame still shown: just restart
                if (isSamevideo && mCurrentState == 5) {
                    if (mShowingLastFrameWhilePlayComplete) {
                        mIMediaController.start();
                        return;
                    }
                }
                // Resume from the position saved when playback was interrupted
                if (isSamevideo && mAudiofocusLossPosition > 0) {
                    mIsSeekDuration = true;
                    oldSeekDuration = mAudiofocusLossPosition;
                    mOldSeekDuration = oldSeekDuration;
                    mAudiofocusLossPosition = 0;
                }
                // The wait UI is skipped once for a resolution switch, then the flag is cleared.
                if (!mIsSwitchingResolution) {
                    mView.changeUiToWait(1);
                }
                mIsSwitchingResolution = false;
                // An empty url loads nothing and leaves the state as it was.
                if (!TextUtils.isEmpty(mVideoInfo.getPlayurl())) {
                    LogUtils.d("VideoPreloadManage", "\u5f53\u524d\u64ad\u653e\u5668\u64ad\u653e\u7684CacheKey\uff1a" + mVideoInfo.getCacheKey());
                    AHMediaInfo mediaInfo = new AHMediaInfo(mVideoInfo.getPlayurl());
                    mediaInfo.setCacheKey(mVideoInfo.getCacheKey());
                    mediaInfo.setCacheVideo(mCacheVideo);
                    mediaInfo.setLooping(mIsLoopPlay);
                    // With the default controller, m3u8 urls select the Android system player type
                    // and all others the IJK type. Other controller types keep their own choice.
                    if (mIMediaController instanceof AHMediaController) {
                        if (mediaInfo.isM3u8Type()) {
                            ((AHMediaController) mIMediaController).setCurrentPlayerType(AHMediaPlayerType.PLAYER_ANDROID_MEDIAPLAYER);
                        } else {
                            ((AHMediaController) mIMediaController).setCurrentPlayerType(AHMediaPlayerType.PLAYER_IJK_MEDIAPLAYER);
                        }
                    }
                    mIMediaController.setVideoMetaInfo(mVideoInfo.getMetaInfo());
                    // Session id and decode mode reach the controller before setVideoInfo hands it
                    // the url.
                    mIMediaController.setPlayerSessionId(this.mPlaySessionId);
                    mIMediaController.setIsForceSoftwareDecode(this.mIsForceSoftwareDecode);
                    // Stamp taken just before the url is handed over, reported as the url-init
                    // time.
                    mInitUlrEndTimeUs = PlayerTimeUtils.getMicTime();
                    LogUtil.d(TAG, "report system, initUlrEndTimeUs:" + mInitUlrEndTimeUs);
                    mIMediaController.setVideoInfo(mediaInfo);
                    mView.setPlayUrlUI(mVideoInfo);
                    // Soft decode is one-shot: cleared once passed on.
                    this.setIsForceSoftwareDecode(false);
                }
                break;
            // Only turns autostart on, so the coming prepared callback starts playback.
            case 1:
                mIsPreparedToPlaying = true;
                break;
            // Already prepared: start, and apply the pending seek once.
            case 2:
                mIMediaController.start();
                if (mIsSeekDuration) {
                    mIMediaController.seekTo(mOldSeekDuration);
                    mIsSeekDuration = false;
                }
                break;
            // Already playing: any pending seek is dropped.
            case 3:
                mOldSeekDuration = 0;
                mIsSeekDuration = false;
                break;
            // Paused: resume, and drop the pending seek.
            case 4:
                mIsSeekDuration = false;
                mIMediaController.start();
                break;
            default:
                break;
        }
    }

    /**
     * In states 3 and 4 it pauses and keeps the loaded media; otherwise it releases and resets the
     * UI. Autostart is turned off so a later prepare does not start playback, and any pending url
     * request is cancelled.
     */
    public void stopPlay() {
        mIsPreparedToPlaying = false;
        if (mCurrentState == 4 || mCurrentState == 3) {
            mIMediaController.pause();
        } else {
            mIMediaController.release();
            mView.changeUiToInitial();
        }
        mModel.cancelVideoServant();
    }

    public void pausePlay() {
        mIMediaController.pause();
    }

    public void switchingResolution(VideoInfo videoInfo) {
        // Uses the controller's current position as the resume point.
        switchingResolution(videoInfo, mIMediaController.getCurrentPosition(), false);
    }

    public void switchingResolution(VideoInfo videoInfo, int currPosition, boolean isForceSoftwareDecode) {

        // Restarts the report timing, marks the switch so the wait UI is skipped, and reloads with
        // reset. In states 3 and 4 the live position replaces the argument.
        mPlayStartTimeUs = PlayerTimeUtils.getMicTime();
        mRequestUrlEndTimeUs = 0;
        mInitUlrEndTimeUs = 0;

        mIsSwitchingResolution = true;
        this.setIsForceSoftwareDecode(isForceSoftwareDecode);
        int oldSeekDuration = currPosition;
        if (mCurrentState == 3 || mCurrentState == 4) {
            oldSeekDuration = mIMediaController.getCurrentPosition();
        }
        // Captured before startPlay, which clears mLastVideoInfo. It is stored afterwards for the
        // error fallback.
        VideoInfo lastVideoInfo = mVideoInfo;
        startPlay(videoInfo, true, oldSeekDuration, true);
        if (videoInfo != null) {
            mLastVideoInfo = lastVideoInfo;
        }
    }

    public void changeTo234G() {
        // The position is captured now, so confirming the alert restarts with reset at that point,
        // and cancelling tells the view to stop. The alert is never intercepted.
        final int oldSeekDuration = mIMediaController.getCurrentPosition();
        mSaveLockScreen = true;
        mView.showVideo234GAlert(new IShowVideo234GAlertCallback() {
            @Override
            public void confirm() {
                tryStartPresenterPlay(true, oldSeekDuration);
            }

            @Override
            public void cancel() {
                mView.mobileNetworkIsStopPlay();
            }

            @Override
            public boolean onInterceptAlert() {
                return false;
            }
        });
    }

    /**
     * Reports onStop only from states 1 to 4, releases the player and any url request, and clears
     * the loaded video and timing so the next start counts as a new url. mCurrentState is left for
     * the controller to update.
     */
    public void release() {
        if (mNetBroadcastReceiver != null) {
            mNetBroadcastReceiver.unregisterNetBroadcastReceiver(mContext);
            mNetBroadcastReceiver = null;
        }
        if ((mCurrentState == 1
                || mCurrentState == 2
                || mCurrentState == 3
                || mCurrentState == 4)
                && mView.getAHVideoPlayBizStateListener() != null) {
            mView.getAHVideoPlayBizStateListener().onStop();
        }
        mIMediaController.release();
        mModel.cancelVideoServant();
        mVideoInfo = null;
        mIsSeekDuration = false;
        mPlayStartTimeUs = 0;
        mRequestUrlEndTimeUs = 0;
        mInitUlrEndTimeUs = 0;
        mCurMetaInfo = null;
        if (mRequestUrlEventRecordList != null) {
            mRequestUrlEventRecordList.clear();
        }
    }

    public void loadError() {
        // The flag makes the next idle callback show the error UI instead of running the idle
        // branch.
        mIsError = true;
        mIMediaController.release();
        mView.changeUiToError();
    }

    /**
     * A seek exactly to the duration without looping counts as completion: the listener is
     * notified, the completed UI shown and the player released. With a duration of 60000, a seek
     * to 60000 completes and 59999 seeks normally.
     */
    public void seekPlayerTo(int seekDuration) {
        if (!mIsLoopPlay && seekDuration == mIMediaController.getDuration()) {
            if (mView.getAHVideoPlayBizStateListener() != null) {
                mView.getAHVideoPlayBizStateListener().playComplete();
            }
            mView.changeUiToCompleted();
            mIMediaController.release();
            return;
        }
        if (this.mCurrentState == 4) {
            this.mGuessTheStatePlay = false;
        }
        if (this.mCurrentState == 3) {
            this.mGuessTheStatePlay = true;
        }
        this.mView.changeUiToWait(0);
        // Negative targets are clamped to 0.
        if (seekDuration < 0) seekDuration = 0;

        // A prepared player is started first so the seek lands on a running stream.
        if (this.mCurrentState == 2) {
            this.mIMediaController.start();
            this.mGuessTheStatePlay = true;
        }
        this.mTrySeekTo = seekDuration;
        this.mIMediaController.seekTo(seekDuration);
    }

    public void onResume() {
        startBuffer();
    }

    public void onPause() {
        // Only mobile networks act here: buffering stops.
        if (NetUtil.isMobile(mContext)) {
            stopBuffer();
            // On mobile networks an HLS stream is released and resumed from the saved position later
            if (mVideoInfo != null && !TextUtils.isEmpty(mVideoInfo.getPlayurl())
                    && mVideoInfo.getPlayurl().endsWith(".m3u8")) {
                // The saved position is resumed by the next startPlay of the same video.
                mAudiofocusLossPosition = mIMediaController.getCurrentPosition();
                mView.changeUiToInitial();
                mIMediaController.release();
            }
        }
    }

    public int getCurrentPositionWhenPlaying() {
        return mIMediaController.getCurrentPosition();
    }

    public int getDuration() {
        return mIMediaController.getDuration();
    }

    public int getStreamVolume() {
        // All volume calls use the music stream; flags 0 request no volume UI.
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setStreamVolume(int index) {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
    }

    public int getStreamMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getmCurrentState() {
        return mCurrentState;
    }

    /**
     * Overrides the tracked state without notifying anyone; startPlay, stopPlay, release and seek
     * branches will act on the new value.
     */
    public void setmCurrentState(int mCurrentState) {
        this.mCurrentState = mCurrentState;
    }


    public int getPosition() {
        return mIMediaController.getCurrentPosition();
    }

    public void setIsPreparedToPlaying(boolean isPreparedToPlaying) {
        mIsPreparedToPlaying = isPreparedToPlaying;
    }

    public int getTrySeekTo() {
        return mTrySeekTo;
    }

    public int getOldCurrentState() {
        return mOldCurrentState;
    }

    public int getBufferState() {
        return mBufferState;
    }

    /**
     * Optimistic play flag; see the field for when it changes.
     */
    public boolean isGuessTheStatePlay() {
        return mGuessTheStatePlay;
    }

    public boolean isSaveLockScreen() {
        return mSaveLockScreen;
    }

    public void setSaveLockScreen(boolean saveLockScreen) {
        this.mSaveLockScreen = saveLockScreen;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        mModel.setMediaInfo(mediaInfo);
    }

    public MediaInfo getMediaInfo() {
        return mModel.getMediaInfo();
    }

    public void startBuffer() {
        // Buffer control is skipped when the controller has no player instance.
        if (mIMediaController.getMediaPlayer() != null) {
            mIMediaController.startBuffer();
        }
    }

    public void stopBuffer() {
        if (mIMediaController.getMediaPlayer() != null) {
            mIMediaController.stopBuffer();
        }
    }


    public void setAutoGainFocusEnabled(boolean mIsAutoGainFocusEnabled) {
        mIMediaController.setAutoGainFocusEnabled(mIsAutoGainFocusEnabled);
    }

    public boolean isAutoGainFocusEnabled() {
        return mIMediaController.getAutoGainFocusEnabled();
    }

    void setQuietPlayMode(boolean isQuietPlayMode) {
        mIMediaController.setQuietPlayMode(isQuietPlayMode);
    }

    public boolean isQuietPlayMode() {
        return mIMediaController.getQuietPlayMode();
    }

    @Override
    public int getVideoIndex(List<VideoInfo> videoInfoList) {
        // A registered listener overrides the default, which passes -1 to the play-position
        // lookup.
        if (videoInfoListModifyListener != null) {
           return videoInfoListModifyListener.getVideoIndex(videoInfoList);
        } else {
            return VideoBizViewData.getPlayPosition(mContext, videoInfoList, -1);
        }
    }

    public IVideoInfoListModifyListener getVideoInfoListModifyListener() {
        return videoInfoListModifyListener;
    }

    public void setVideoInfoListModifyListener(IVideoInfoListModifyListener videoInfoListModifyListener) {
        this.videoInfoListModifyListener = videoInfoListModifyListener;
    }

    public boolean isCacheVideo() {
        return mCacheVideo;
    }

    public void setCacheVideo(boolean cacheVideo) {
        mCacheVideo = cacheVideo;
    }

    /**
     * @param isLoopPlayMode
     */
    void setLoopPlayMode(boolean isLoopPlayMode) {
        // Only stored; it reaches the player through the looping flag at the next url load.
        this.mIsLoopPlay = isLoopPlayMode;
    }

    /**
     * Sets loop mode and applies it to the current player right away
     *
     * @param isLooping
     */
    void setLoopPlayModeNow(boolean isLooping) {
        // Also applied to the loaded player at once when one exists.
        this.mIsLoopPlay = isLooping;
        if (mIMediaController != null && mIMediaController.getMediaPlayer() != null) {
            mIMediaController.getMediaPlayer().setLooping(isLooping);
        }
    }

    public boolean isLoopPlay() {
        return mIsLoopPlay;
    }

    @Override
    public void onVieoTcpSpeedChange(int speedStatus, float tcpSpeed) {
        // Shows and stores the speed; getTcpSpeed reads the controller's value instead of this
        // stored one.
        LogUtils.d(TAG , "speedStatus:" + speedStatus + ",tcpSpeed:" + tcpSpeed);
        mView.setLoadingSpeedUI(tcpSpeed);
        setTcpSpeed(tcpSpeed);
    }

    public float getTcpSpeed() {
        return mIMediaController.getTcpSpeed();
    }

    public void setTcpSpeed(float tcpSpeed) {
        mTcpSpeed = tcpSpeed;
    }

    public long getVideoWidth() {
        return mVideoWidth;
    }

    public void setVideoWidth(long videoWidth) {
        mVideoWidth = videoWidth;
    }

    public long getVideoHeight() {
        return mVideoHeight;
    }

    public void setVideoHeight(long videoHeight) {
        mVideoHeight = videoHeight;
    }

    public double getVideoTotalTime() {
        return mVideoTotalTime;
    }

    public void setVideoTotalTime(double videoTotalTime) {
        mVideoTotalTime = videoTotalTime;
    }

    public long getBitrate() {
        return mBitrate;
    }

    public void setBitrate(long bitrate) {
        mBitrate = bitrate;
    }

    public long getTotalCacheTime() {
        return mTotalCacheTime;
    }

    public void setTotalCacheTime(long totalCacheTime) {
        mTotalCacheTime = totalCacheTime;
    }

    public void setShowingLastFrameWhilePlayComplete(boolean showingLastFrameWhilePlayComplete) {
        // Read by startPlay to restart a completed video with a plain start.
        mShowingLastFrameWhilePlayComplete = showingLastFrameWhilePlayComplete;
    }

    public boolean isShowingLastFrameWhilePlayComplete() {
        return mShowingLastFrameWhilePlayComplete;
    }

    /**
     * @param AHVideoBizViewUI
     */
    public void bindUIView(AHCommVideoViewContract.AHVideoBizViewUI AHVideoBizViewUI, Context context) {
        // Replaces the view and context; the AudioManager obtained in the constructor is kept.
        mView = AHVideoBizViewUI;
        mContext = context;
    }

    @Override
    public boolean onInfo(int what, Object extra) {
        // SEI info callback
        if (1100 == what) {
            // Only String extras are forwarded; the instanceof check also rejects null. The method
            // returns false in every case.
            if (mAbsVideoInfoCallback != null && extra !=null && extra instanceof String) {
                mAbsVideoInfoCallback.onVideoSeiInfo(extra.toString());
            }
        }
        return false;
    }

    public AbsVideoInfoCallback getVideoInfoCallback() {
        return mAbsVideoInfoCallback;
    }

    public void setVideoInfoCallback(AbsVideoInfoCallback videoInfoCallback) {
        mAbsVideoInfoCallback = videoInfoCallback;
    }

    public void setVideoPlayerHaltCallback(SimpleVideoPlayerHaltCallback videoPlayerHaltCallback) {
        this.mVideoPlayerHaltCallback = videoPlayerHaltCallback;
    }

    @Override
    public void onHaltPlayEvent(long haltDuration) {
        if (null != mVideoPlayerHaltCallback){
            mVideoPlayerHaltCallback.onHaltPlayEvent(haltDuration);
        }
    }

    @Override
    public void onHaltPlayOutFiveSecInterval(long haltDuration, boolean isPlayerHaltConCanReport) {
        if (null != mVideoPlayerHaltCallback){
            mVideoPlayerHaltCallback.onHaltPlayOutFiveSecInterval(haltDuration, isPlayerHaltConCanReport);
        }
    }

    @Override
    public void onHaltPlayThreeTimeInOneMin(long oneMinHaltCount) {
        if (null != mVideoPlayerHaltCallback){
            mVideoPlayerHaltCallback.onHaltPlayThreeTimeInOneMin(oneMinHaltCount);
        }
    }

    @Override
    public void onSmoothPlay(long totalHaltDuration) {
        if (null != mVideoPlayerHaltCallback){
            mVideoPlayerHaltCallback.onSmoothPlay(totalHaltDuration);
        }

    }

    @Override
    public void onInfo(int what, int extra) {
        // Code 3 is forwarded to onVideoRenderingStart and 10020 to onVideoStartLooper; other
        // codes are ignored.
        if (mView != null) {
            if (what == 3) {
                mView.onVideoRenderingStart();
            } else if (what == 10020) {
                mView.onVideoStartLooper();
            }
        }
    }
    /**
     * Receives the asynchronous url request results. It holds the presenter weakly, so a pending
     * request does not keep it alive, and each callback does nothing once the presenter is
     * collected.
     */
    private static class CommVideoViewRequestPlayDataCallback extends HotLinkRequestPlayDataCallback {
        private WeakReference<AHCommVideoViewPresenterImpl> weakReference;
        private int oldSeekPosition;

        public CommVideoViewRequestPlayDataCallback(AHCommVideoViewPresenterImpl vp, int oldSeekPosition){
            weakReference = new WeakReference<>(vp);
            this.oldSeekPosition = oldSeekPosition;
        }

        @Override
        public void onSuccess(List<VideoInfo> videoInfoList) {
            if (weakReference != null) {
                AHCommVideoViewPresenterImpl viewPresenter = weakReference.get();
                if (viewPresenter != null) {
                    // A null list only releases keep-screen-on, since the request branch turned it
                    // on.
                    if(videoInfoList == null){
                        LogUtils.d(viewPresenter.TAG , "\u9632\u76d7\u94fe\u8bf7\u6c42\u6570\u636e\u4e3anull");
                        viewPresenter.mView.keepScreenOn(false);
                        return;
                    }
                    // Request cost is (end - start) / 1000 in ms: a start at 2,000,000 µs and an
                    // end at 2,350,000 µs give 350.0.
                    viewPresenter.mRequestUrlEndTimeUs = PlayerTimeUtils.getMicTime();
                    viewPresenter.mView.setVideoInfos(videoInfoList);
                    VideoInfo videoInfo = viewPresenter.mView.getCurrentVideoInfo();
                    // Plays with a reset at the position carried from the request, then passes
                    // cost and quality to whichever player the controller holds after that start.
                    viewPresenter.startPlay(videoInfo,true,oldSeekPosition, true);
                    IMediaPlayer mediaPlayer = viewPresenter.mIMediaController.getMediaPlayer();
                    if (mediaPlayer != null) {
                        mediaPlayer.setVideoRequestUrlCost(
                                (viewPresenter.mRequestUrlEndTimeUs - viewPresenter.requestUrlStartTimeUs) * 1.0f / 1000);

                        if (videoInfo != null) {
                            mediaPlayer.setVideoQuality(videoInfo.getQuality());
                        }
                    }
                }
            }
        }

        @Override
        public void onError(final String message) {
            if (weakReference != null) {
                AHCommVideoViewPresenterImpl viewPresenter = weakReference.get();
                if (viewPresenter != null) {
                    viewPresenter.mView.changeUiToError();
                    VideoLogInfoEntity videoLogInfoEntity = new VideoLogInfoEntity();
                    videoLogInfoEntity.setInitialPlay(true);
                    videoLogInfoEntity.setQuality(-1);
                    videoLogInfoEntity.setUrl("");
                    VideoInfoReporter.getInstance().reportPlayerErrorInfo(videoLogInfoEntity);
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // Base handling runs first, then the business error is sent as a first-frame report.
            super.onError(errorCode, errorMsg);
            if (weakReference != null) {
                AHCommVideoViewPresenterImpl viewPresenter = weakReference.get();
                if (viewPresenter != null) {
                    viewPresenter.reportFirstFrameCost(errorCode, errorMsg);
                }
            }
        }

        @Override
        public void onReceiveAPMRecord(JSONObject eventRecord) {
            super.onReceiveAPMRecord(eventRecord);
            if (weakReference != null) {
                AHCommVideoViewPresenterImpl viewPresenter = weakReference.get();
                if (viewPresenter != null) {
                    // Null records are skipped; the list is attached to the next first-frame
                    // report.
                    if (eventRecord !=null && viewPresenter.mRequestUrlEventRecordList != null) {
                        viewPresenter.mRequestUrlEventRecordList.add(eventRecord);
                    }
                }
            }
        }
    }

    public void setIsForceSoftwareDecode(boolean isForceSoftwareDecode) {
        this.mIsForceSoftwareDecode = isForceSoftwareDecode;
    }

    /**
     * States 1 to 3 keep the screen on and states 0, 4 and 5 release it; any other value leaves it
     * unchanged.
     */
    private void updateScreenOnStatus(int currentState) {
        try {
            switch (currentState) {
                case 1:
                case 2:
                case 3:
                    if (mView !=null) {
                        mView.keepScreenOn(true);
                    }
                    break;
                case 0:
                case 4:
                case 5:
                    if (mView !=null) {
                        mView.keepScreenOn(false);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isHitCache() {
        // False when no player is loaded.
        if (mIMediaController!=null && mIMediaController.getMediaPlayer()!=null) {
            return mIMediaController.getMediaPlayer().isHitCache();
        }
        return false;
    }

    /**
     * Fills the presenter's timing and business data into the player's reports
     */
    private static class CommReportSystemCollectCallback extends SimpleReportSystemCollectCallback {
        /**
         * Weak, so the controller keeping this callback does not keep the presenter alive.
         */
        WeakReference<AHCommVideoViewPresenterImpl> weakReference;

        public CommReportSystemCollectCallback(AHCommVideoViewPresenterImpl viewPresenter) {
            weakReference = new WeakReference<>(viewPresenter);
        }

        /**
         * Adds the presenter's stamps converted to ms and the view's parameters. A report marked
         * as a rendering error is stored instead of enriched, and its errors are appended to the
         * next successful report, which also receives the current meta info.
         */
        @Override
        public void fillFirstFrameRenderReportParams(FirstFrameReportInfo firstFrameReportInfo, boolean isErrorWhenRendering) {
            super.fillFirstFrameRenderReportParams(firstFrameReportInfo, isErrorWhenRendering);
            if (weakReference == null) {
                return;
            }
            AHCommVideoViewPresenterImpl presenter = weakReference.get();
            if (presenter != null && presenter.mView !=null && firstFrameReportInfo != null) {
                firstFrameReportInfo.setStartPlayTime(
                        PlayerTimeUtils.microsecondToMillFloat(presenter.mPlayStartTimeUs));

                firstFrameReportInfo.setRequestUrlTime(
                        PlayerTimeUtils.microsecondToMillFloat(presenter.mRequestUrlEndTimeUs));
                firstFrameReportInfo.setInitVideoUrlTime(
                        PlayerTimeUtils.microsecondToMillFloat(presenter.mInitUlrEndTimeUs));
                presenter.mView.onFillFirstFrameReportParams(firstFrameReportInfo, isErrorWhenRendering);

                firstFrameReportInfo.setRequestUrlEventRecord(presenter.mRequestUrlEventRecordList);
                if (!isErrorWhenRendering) {
                    // Merge errors kept from an earlier failed hardware decode
                    if (presenter.mHardWardFailFirstFrameReportInfo != null) {
                        CopyOnWriteArrayList<FirstFrameErrorInfo> cowList
                                = presenter.mHardWardFailFirstFrameReportInfo.getFirstFrameRenderErrorList();
                        if (cowList != null) {
                            CopyOnWriteArrayList<FirstFrameErrorInfo> errorList
                                    = firstFrameReportInfo.getFirstFrameRenderErrorList();
                            if (errorList == null) {
                                errorList = new CopyOnWriteArrayList<>();
                                firstFrameReportInfo.setFirstFrameRenderErrorList(errorList);
                            }
                            errorList.addAll(cowList);
                        }
                        // Cleared after merging, so the stored errors are added to exactly one
                        // report.
                        presenter.mHardWardFailFirstFrameReportInfo = null;
                    }

                    if (presenter.mCurMetaInfo !=null) {
                        firstFrameReportInfo.setVideoMetaInfo(presenter.mCurMetaInfo);
                    }
                } else {
                    // Only the latest failed report is stored; an unmerged earlier one is
                    // replaced.
                    presenter.mHardWardFailFirstFrameReportInfo = firstFrameReportInfo;
                }
            }
        }

        @Override
        public void fillFrameHaltReprotParams(FrameHaltInfo frameHaltInfo) {
            super.fillFrameHaltReprotParams(frameHaltInfo);
            if (weakReference != null) {
                AHCommVideoViewPresenterImpl presenter = weakReference.get();
                if (presenter !=null && presenter.mView !=null) {
                    presenter.mView.onFillFrameHaltReprotParams(frameHaltInfo);
                }
            }
        }

        @Override
        public CopyOnWriteArrayList<PlayerOperInfo> getBusinessPlayFinishReportParams() {
            // Returns the view's list when presenter and view both exist, otherwise the base
            // default.
            if (weakReference != null) {
                AHCommVideoViewPresenterImpl presenter = weakReference.get();
                if (presenter !=null && presenter.mView !=null) {
                    return presenter.mView.getBusinessPlayFinishReportParams();
                }
            }
            return super.getBusinessPlayFinishReportParams();
        }
    }


}

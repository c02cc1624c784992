/*
 * Connects a live-video view to a media controller. It turns the controller's callbacks into view
 * updates and decides how to start, resume, seek, switch quality and stop. A start goes through
 * tryStartPlay and then tryStartPresenterPlay, which takes the video from the view, from an
 * asynchronous request callback, or from a plain URL, and hands it to startPlay. startPlay chooses
 * its action from mCurrentState, which only onPlayStateChange normally updates. When the prepared
 * state arrives, onPlayStateChange runs the pending start and seek. Timestamps taken during
 * start-up are added to first-frame reports through a callback that holds the presenter weakly.
 * bindingIMediaController must run before any method that uses the controller.
 */
package com.calbedor.common.player.widget.livevideo.liveview;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.business.callback.SimpleReportSystemCollectCallback;
import com.calbedor.common.player.R;
import com.calbedor.common.player.callback.IRequestPlayDataCallback;
import com.calbedor.common.player.callback.IShowVideo234GAlertCallback;
import com.calbedor.common.player.callback.IVideoInfoListModifyListener;
import com.calbedor.common.player.listener.SimpleVideoPlayerHaltCallback;
import com.calbedor.common.player.model.AHVideoViewSetting;
import com.calbedor.common.player.model.MediaInfo;
import com.calbedor.common.player.model.VideoBizViewData;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.utils.CheckUtil;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.common.player.utils.NetBroadcastReceiver;
import com.calbedor.common.player.utils.NetUtil;
import com.calbedor.mediaplayer.entity.FirstFrameErrorInfo;
import com.calbedor.mediaplayer.entity.FirstFrameReportInfo;
import com.calbedor.mediaplayer.entity.FrameHaltInfo;
import com.calbedor.mediaplayer.entity.PlayerOperInfo;
import com.calbedor.mediaplayer.utils.LogUtil;
import com.calbedor.mediaplayer.utils.PlayerTimeUtils;
import com.calbedor.mediaplayer.widget.AHMediaInfo;
import com.calbedor.mediaplayer.widget.AHMediaPlayerConfig;
import com.calbedor.mediaplayer.widget.IMediaController;
import com.calbedor.mediaplayer.widget.player.IMediaPlayState;
import com.calbedor.mediaplayer.widget.player.IMediaPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One instance receives every player event: play state, progress, buffering, buffer state, TCP
 * speed and halts. It is built with the view and a context, and only works after a controller is
 * bound.
 */
public class AHLiveVideoViewPresenterImpl implements IMediaPlayState,
        IMediaController.IBufferingUpdateListener, IMediaController.IProgressChangeListener,
        IMediaController.IPlayStateChangeListener, IMediaController.IBufferStateChangeListener,
        IVideoInfoListModifyListener, IMediaController.IVideoTcpSpeedChangeListener, IMediaPlayer.OnVideoPlayHaltListener {

    private final String TAG = "AHLiveVideoBizView-AHLiveVideoViewPresenterImpl";

    //上一次的播放状态
    private int mOldCurrentState = -9;
    //当前状态
    private int mCurrentState = 0;

    /**
     * When true, reaching state 2 starts playback at once; when false, the prepared video stays
     * paused with play UI. startPlay's isPlay sets it, stopPlay clears it and state 3 sets it back
     * to true.
     */
    private boolean mIsPreparedToPlaying = true;
    /**
     * A pending seek, applied just after the player is started on preparation and then cleared.
     * Example: startPlay with currentPosition 30000 sets this flag and mOldSeekDuration to 30000;
     * at state 2 the code calls start() and then seekTo(30000).
     */
    private boolean mIsSeekDuration = false;
    private int mOldSeekDuration = 0;

    /**
     * If this is set and a seek is pending (mTrySeekTo >= 0), the next pause state is ignored.
     * States 3 and 4 clear it.
     */
    boolean isRecreateTextureView = false;

    /**
     * Set by switchingResolution so that startPlay skips the wait UI once. It is reset on the
     * state 0/5 load path.
     */
    private boolean mIsSwitchingResolution = false;


    /**
     * Whether playback is expected to be running. startPlay and seeks from the playing or prepared
     * state set it; idle, pause, completion and error clear it. Other code reads it through
     * isGuessTheStatePlay.
     */
    private boolean mGuessTheStatePlay = false;
    /**
     * 缓存状态
     */
    private int mBufferState = -1;



    /**
     * Used for system services, receiver registration, network checks and string resources.
     */
    private Context mContext;

    /**
     * Optional delegate for getVideoIndex; when it is null, the default lookup is used.
     */
    private IVideoInfoListModifyListener videoInfoListModifyListener;

    private AHLiveVideoViewContract.AHVideoBizViewUI mView;
    private AHLiveVideoViewContract.AHVideoBizViewModel mModel;
    /**
     * Null until bindingIMediaController runs. Most methods use it without a null check.
     */
    private IMediaController mIMediaController;
    /**
     * The video currently loaded. startPlay and tryStartPresenterPlay compare it by reference to
     * tell a resume from a new video. release sets it to null.
     */
    private VideoInfo mVideoInfo;
    //保持最近一次切换前的播放地址信息用来在切换失败时进行展示
    private VideoInfo mLastVideoInfo;
    /**
     * Position saved when the player goes idle with idleBy 2, or when an m3u8 stream is released
     * in onPause on mobile. startPlay uses it once for the same video in state 0 or 5 and then
     * sets it to 0.
     */
    private int mAudiofocusLossPosition;
    /**
     * Set to true when changeTo234G shows the mobile-network alert. Otherwise it is only read and
     * written through its accessors.
     */
    private boolean mSaveLockScreen = false;

    /**
     * Copied into each AHMediaInfo that startPlay builds, along with mIsLoopPlay.
     */
    private boolean mCacheVideo = true;
    /**
     * 是否播放自动重播
     */
    private boolean mIsLoopPlay = false;
    /**
     * Used only for the STREAM_MUSIC volume.
     */
    AudioManager mAudioManager;
    /**
     * Exists only while the only-Wi-Fi setting is on and the state is 3. Any other state change
     * and release() unregister it.
     */
    NetBroadcastReceiver mNetBroadcastReceiver;
    // media信息
    private long mVideoWidth;
    /**
     * Width and height are read from the player each time state 3 arrives.
     */
    private long mVideoHeight;
    //视频总时长(秒)
    private double mVideoTotalTime;

    //本次播放的sessionId
    private String mPlaySessionId;

    /**
     * The presenter builds its own model. The report callback is created here so that its weak
     * reference points at this instance. The controller is attached later through
     * bindingIMediaController.
     */
    public AHLiveVideoViewPresenterImpl(
            AHLiveVideoViewContract.AHVideoBizViewUI view,
            Context context) {
        mView = view;
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mModel = new AHLiveVideoViewModelImpl();
        mLiveReportSystemCollectCallback = new LiveReportSystemCollectCallback(this);
    }

    private LiveReportSystemCollectCallback mLiveReportSystemCollectCallback;

    /**
     * Static so that the controller, which keeps this callback, holds the presenter only through a
     * WeakReference. Each override falls back to the superclass behaviour once the presenter or
     * its view is gone.
     */
    private static class LiveReportSystemCollectCallback extends SimpleReportSystemCollectCallback {
        WeakReference<AHLiveVideoViewPresenterImpl> weakReference;

        public LiveReportSystemCollectCallback(AHLiveVideoViewPresenterImpl ahVideoViewPresenter) {
            weakReference = new WeakReference<>(ahVideoViewPresenter);
        }

        /**
         * Adds the presenter's start-up timestamps, converted from microseconds to milliseconds,
         * and passes the report to the view. A failed first frame is kept back, and its error list
         * is merged into the next successful report. Example: a failing report holds 2 errors; the
         * next report has a null list, so a new list is created and filled with those 2.
         */
        @Override
        public void fillFirstFrameRenderReportParams(FirstFrameReportInfo firstFrameReportInfo, boolean firstFrameFail) {
            super.fillFirstFrameRenderReportParams(firstFrameReportInfo, firstFrameFail);
            if (weakReference != null) {
                AHLiveVideoViewPresenterImpl presenter = weakReference.get();
                if (presenter != null) {
                    AHLiveVideoViewContract.AHVideoBizViewUI view = presenter.mView;
                    if (view != null) {
                        if (firstFrameReportInfo != null) {
                            // mRequestUrlEndTimeUs and mInitUlrEndTimeUs are still 0 if the
                            // request or URL setup never ran in this attempt.
                            firstFrameReportInfo.setStartPlayTime(PlayerTimeUtils.microsecondToMillFloat(presenter.mPlayStartTimeUs));
                            firstFrameReportInfo.setRequestUrlTime(PlayerTimeUtils.microsecondToMillFloat(presenter.mRequestUrlEndTimeUs));
                            firstFrameReportInfo.setInitVideoUrlTime(PlayerTimeUtils.microsecondToMillFloat(presenter.mInitUlrEndTimeUs));

                        }
                        view.onFillFirstFrameReportParams(firstFrameReportInfo, firstFrameFail);
                        // The failing report is stored rather than merged, so its errors reach the
                        // report of the retry that succeeds.
                        if (firstFrameFail) {
                            presenter.mHardWardFailFirstFrameReportInfo = firstFrameReportInfo;
                            return;
                        }
                        if (presenter.mHardWardFailFirstFrameReportInfo != null) {
                            CopyOnWriteArrayList<FirstFrameErrorInfo> firstFrameErrorInfoList = presenter.mHardWardFailFirstFrameReportInfo.getFirstFrameRenderErrorList();
                            if (firstFrameErrorInfoList != null) {
                                CopyOnWriteArrayList<FirstFrameErrorInfo> infos = firstFrameReportInfo.getFirstFrameRenderErrorList();
                                if (infos == null) {
                                    infos = new CopyOnWriteArrayList<>();
                                    firstFrameReportInfo.setFirstFrameRenderErrorList(infos);
                                }
                                infos.addAll(firstFrameErrorInfoList);
                            }
                            // Cleared so that the stored errors are merged into only one later
                            // report.
                            presenter.mHardWardFailFirstFrameReportInfo = null;
                        }
                    }
                }
            }
        }

        /**
         * Forwards the halt report to the view if the presenter and view still exist.
         */
        @Override
        public void fillFrameHaltReprotParams(FrameHaltInfo frameHaltInfo) {
            super.fillFrameHaltReprotParams(frameHaltInfo);
            if (weakReference != null) {
                AHLiveVideoViewPresenterImpl presenter = weakReference.get();
                if (presenter != null) {
                    AHLiveVideoViewContract.AHVideoBizViewUI view = presenter.mView;
                    if (view != null) {
                        view.fillFrameHaltReprotParams(frameHaltInfo);
                    }
                }
            }
        }

        /**
         * Lets the view supply the finish-report operations; otherwise the superclass result is
         * returned.
         */
        @Override
        public CopyOnWriteArrayList<PlayerOperInfo> getBusinessPlayFinishReportParams() {
            if (weakReference != null) {
                AHLiveVideoViewPresenterImpl presenter = weakReference.get();
                if (presenter != null) {
                    AHLiveVideoViewContract.AHVideoBizViewUI view = presenter.mView;
                    if (view != null) {
                        return view.getBusinessPlayFinishReportParams();
                    }
                }
            }
            return super.getBusinessPlayFinishReportParams();
        }
    }


    /**
     * Registers this presenter for every listener type on the controller and installs the weak
     * report callback. It must run before any start, seek or release call.
     */
    public void bindingIMediaController(IMediaController iMediaController) {
        this.mIMediaController = iMediaController;
        mIMediaController.registerBufferingUpdateListener(this);
        mIMediaController.registerBufferStateChangeListener(this);
        mIMediaController.registerPlayStateChangeListener(this);
        mIMediaController.registerProgressChangeListener(this);
        mIMediaController.registerVideoTcpSpeedChangeListener(this);
        mIMediaController.registerVideoPlayerHaltListener(this);
        mIMediaController.setReportSystemCollectCallback(mLiveReportSystemCollectCallback);
    }


    @Override
    public void onBufferingUpdate(AHMediaInfo tag, int percent) {
        // Multiplying before dividing keeps precision. Example: with max 120000 and percent 25,
        // the result is 120000*25/100 = 30000, whereas 25/100 alone would truncate to 0.
        mView.setProgressBarSecondaryProgress(mView.getProgressBarMax() * percent / 100);
        mView.setPlayTime(mIMediaController.getCurrentPosition(),
                mIMediaController.getDuration());
    }

    @Override
    public void onProgressChange(AHMediaInfo tag, int currentPosition, int duration) {
        // The maximum is reset on every tick, so the bar follows any change in duration.
        mView.setProgressBarMax(duration);
        mView.setProgressBarProgress(currentPosition);
        mView.setPlayTime(currentPosition, duration);
    }

    /**
     * The central state machine. It records the previous and current state, manages the Wi-Fi
     * receiver, updates the UI for each state and finally sets keep-screen-on.
     */
    @Override
    public void onPlayStateChange(AHMediaInfo tag, int what, int extra, Bundle bundle) {
        try {
            LogUtils.d(TAG,"播放状态为:" + what + "---" + ( mVideoInfo != null ? mVideoInfo.getPlayurl() : ""));
        }catch (Exception e) {
            e.printStackTrace();
        }
        // The previous state lets case 0 tell an idle that follows an error from an ordinary idle.
        mOldCurrentState = mCurrentState;
        mCurrentState = what;
        //处理网络的变化
        if (AHVideoViewSetting.isOnlyWifiPlay() && what == 3){
            // The callback checks again that the state is still 3 before it asks about mobile
            // data, because the state may have changed since registration.
            mNetBroadcastReceiver  = new NetBroadcastReceiver(new NetBroadcastReceiver.NetworkStateSwitch() {
                @Override
                public void changeToNoWifi() {
                    if (AHLiveVideoViewPresenterImpl.this.mCurrentState == 3) {
                        AHLiveVideoViewPresenterImpl.this.changeTo234G();
                    }
                }
            });
            try {
                mNetBroadcastReceiver.registerNetBroadcastReceiver(mContext);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // Any state other than 3, or the setting being off, removes the receiver.
            if (mNetBroadcastReceiver != null) {
                mNetBroadcastReceiver.unregisterNetBroadcastReceiver(mContext);
                mNetBroadcastReceiver = null;
            }
        }

        // -1 错误, 0 空闲, 2 准备完成, 3 播放中, 4 暂停, 5 播放完成
        switch (what) {
            case 0:
                // An ordinary idle, with no load error and no preceding -1, only acts when idleBy
                // is 2. In that case it saves the position, resets the UI and reports audio focus
                // loss. Otherwise the error UI is shown and mIsError is cleared, so it is shown
                // only once.
                if (!mIsError && mOldCurrentState != -1) {
                    // A missing bundle or key gives -1, so a plain idle changes nothing.
                    int idleBy = bundle != null ? bundle.getInt("idleBy",-1) : -1;
                    if (idleBy == 2) {
                        mAudiofocusLossPosition = mView.getProgressBarProgress();
                        mView.changeUiToInitial();
                        if (mView.getAHVideoPlayBizStateListener() != null){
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
                // The first-frame time is milliseconds since the last startPlay call.
                setFirstFrame(System.currentTimeMillis() - mStartPlayTime);
                //prepare成功后置空切换前的视频信息
                mLastVideoInfo = null;
                mView.changeToPrepared();
                // The pending seek is applied only after start(), so the seek happens on a started
                // player.
                if (mIsPreparedToPlaying) {
                    mIMediaController.start();
                    if (mIsSeekDuration) {
                        mIMediaController.seekTo(mOldSeekDuration);
                        mIsSeekDuration = false;
                    }
                } else {
                    // Prepared while a stop was requested: the player stays paused and the UI
                    // shows the play button.
                    mView.setUiToPlay(false);
                    mView.changeUiToPlay();
                }
                break;
            case 3:
                if (!CheckUtil.isEmpty(mIMediaController)) {
                    setBitrate(mIMediaController.getBitrate());
                    // Duration is in milliseconds and stored in seconds; for example, 90500
                    // becomes 90.5.
                    setVideoTotalTime(mIMediaController.getDuration() * 1.0 / 1000);
                    if (!CheckUtil.isEmpty(mIMediaController.getMediaPlayer())) {
                        setVideoWidth(mIMediaController.getMediaPlayer().getVideoWidth());
                        setVideoHeight(mIMediaController.getMediaPlayer().getVideoHeight());
                    }
                }
                mIsPreparedToPlaying = true;
                mView.changeUiToPlay();
                mView.onPlayStatusUI();
                if (mView.getAHVideoPlayBizStateListener() != null) {
                    mView.getAHVideoPlayBizStateListener().onPlay();
                }
                isRecreateTextureView = false;
                // Playing means any requested seek is finished, so the pending-seek marker is
                // reset.
                mTrySeekTo = -1;
                break;



            case 4:
                mGuessTheStatePlay = false;
                if (isRecreateTextureView) {
                    isRecreateTextureView = false;
                    if (mTrySeekTo >= 0) {
                        LogUtils.d(TAG,"TextureView销毁重新创建的特殊seek此时不相应STATE_PAUSED 状态 ");
                        // This early return also skips updateScreenOnStatus and leaves mTrySeekTo
                        // set.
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
                // Clearing the session id means the next tryStartPlay starts a new session.
                mPlaySessionId = null;
                break;
            case -1:
                // With the soft-decode fallback enabled and an error extra of -2003, the view is
                // asked to play at a lower definition. If it declines, the error UI is shown. A
                // missing errorExtra key reads as 0 and takes the other branch.
                if (AHMediaPlayerConfig.getInstance().isEnableTrySoftDecodeWhenMediaCodecFail()
                        && bundle != null && -2003 == bundle.getInt("errorExtra")) {
                    LogUtil.d(TAG,"硬解播放失败, 尝试降级清晰度播放");
                    if(!mView.downDefinitionPlay(true)){
                        mView.changeUiToError();
                        mPlaySessionId = null;
                    }
                } else {
                    // During a failed quality switch, if the network is available, the previous
                    // video is shown again with a toast instead of the error UI.
                    if (mLastVideoInfo != null && NetUtil.CheckNetState(mContext)) {
                        mView.setPlayVideoUI(mLastVideoInfo);
                        mView.showToast(mContext.getResources().getString(R.string.ahlib_live_switch_failed_video));
                    } else {
                        mView.changeUiToError();
                        mPlaySessionId = null;
                    }
                }
                // Any fallback is used once; a later error shows the plain error UI.
                mLastVideoInfo = null;
                mGuessTheStatePlay = false;
                break;
        }
        // Runs for every state, including -1, which leaves the screen flag as it was.
        updateScreenOnStatus(what);
    }

    /**
     * Measures each buffering stall as the milliseconds between a start (0) and an end (1) event.
     * Example: a start at 1000 and an end at 1800 store 800. Each end replaces the stored value.
     */
    public void onBufferStateChange(AHMediaInfo tag, int state) {
        switch (state) {
            case -1:
                break;
            case 0: // start
                startTime = System.currentTimeMillis();
                LogUtils.d("AHLiveVideoBizView:buffering_start:"+startTime);
                break;
            case 1:// end
                long endTime=System.currentTimeMillis();
                LogUtils.d("AHLiveVideoBizView:"+endTime
                        ,"startTime:"+startTime
                                +",相减："+(endTime-startTime));
                setTotalCacheTime(System.currentTimeMillis() - startTime);
                break;
        }
        // Buffer events change mBufferState and the UI only while playing or paused, so they never
        // overwrite the prepare or error UI.
        if (mCurrentState == 3 || mCurrentState == 4) {
            mBufferState = state;
            switch (state) {
                case 0:
                    mView.setUiToPlay(false);
                    // While buffering, the play control is shown as stopped and the wait UI covers
                    // the video.
                    mView.changeUiToWait(0);
                    break;
                case 1:
                    mView.changeUiToPlay();
                    // After buffering ends, the control reflects whether the player actually
                    // resumed.
                    mView.setUiToPlay(mIMediaController.isPlaying());
                    break;
            }
        }
    }

    /**
     * Time in milliseconds of the last buffering start event, read when buffering ends.
     */
    long startTime = 0;
    /**
     * Overloads with defaults: isChongshi false and is false.
     */
    protected boolean tryStartPlay(IShowVideo234GAlertCallback iShowVideo234GAlertCallback, int currentPosition) {
        return tryStartPlay(iShowVideo234GAlertCallback, false, currentPosition);
    }

    protected boolean tryStartPlay(IShowVideo234GAlertCallback iShowVideo234GAlertCallback, boolean isChongshi, int currentPosition){
        return tryStartPlay(iShowVideo234GAlertCallback, isChongshi, currentPosition, false);
    }

    /**
     * 播放动作参数
     */
    protected boolean tryStartPlay(IShowVideo234GAlertCallback iShowVideo234GAlertCallback, boolean isChongshi, int currentPosition, boolean is){
        // A new session id is made on every attempt, even when the alert then blocks playback. The
        // force-soft-decode flag is set before the alert check, so it stays set for a later
        // startPlay.
        mPlaySessionId = UUID.randomUUID().toString();
        setIsForceSoftwareDecode(is);
        // When the view returns true for its alert, nothing is started here and false is returned.
        if (mView.showVideo234GAlert(iShowVideo234GAlertCallback)){
            return false;
        }
        tryStartPresenterPlay(isChongshi, currentPosition);
        return true;
    }

    //开始播放时间
    private long mStartPlayTime;

    //开始播放时的时间
    private long mPlayStartTimeUs;

    private long mRequestUrlEndTimeUs;

    private long mInitUlrEndTimeUs;

    //第一帧播放的界面时间
    private long mFirstFrame;

    //硬解失败后降级软解的第一帧回报
    private FirstFrameReportInfo mHardWardFailFirstFrameReportInfo;

    //数据请求及处理
    public void tryStartPresenterPlay(boolean isChongshi, int currentPosition){
        // Sources are tried in order: a video already held by the view, then the model's request
        // callback, then the model's plain URL. If there is none, the method only logs.
        VideoInfo videoInfos = mView.getCurrentVideoInfo();
        MediaInfo mediaInfo = mModel.getMediaInfo();
        //开始播放的时间
        mPlayStartTimeUs = PlayerTimeUtils.getMicTime();
        LogUtil.d(TAG, "report system, mPlayStartTimeUs = " + mPlayStartTimeUs);
        // Both timestamps are reset so that a report from this attempt never carries values from
        // an earlier one.
        mRequestUrlEndTimeUs = 0;//服务播放地址成功时的时间
        mInitUlrEndTimeUs = 0;//设置播放地址时的时间
        //判断播放地址是否存在，存在开始播放
        if (videoInfos != null){
            // No request is needed, so the request end time equals the start time and the request
            // cost is zero.
            mRequestUrlEndTimeUs = mPlayStartTimeUs;
            mView.keepScreenOn(true);
            // The player is reloaded when isChongshi is set or when the view's video is a
            // different object from the one loaded.
            startPlay(videoInfos, isChongshi || videoInfos != mVideoInfo, currentPosition, true);
            LogUtils.i(TAG, "播放操作需要时间:" + (PlayerTimeUtils.getMicTime() - mPlayStartTimeUs) / 1000);
            return;
        }
        //判断是否设置了请求播放地址的回调
        if (mediaInfo != null){
            if (mediaInfo.getVideoRequestCallback() != null){
                // The wait UI and screen-on are set before the asynchronous request, because the
                // result arrives later through the callback.
                mView.changeUiToWait(1);
                mView.keepScreenOn(true);
                long requestUrlStartTimeUs = PlayerTimeUtils.getMicTime();
                mediaInfo.getVideoRequestCallback().startVideoServant(new IRequestPlayDataCallback() {
                    @Override
                    public void onSuccess(List<VideoInfo> lstVideos) {
                        //请求播放地址成功
                        if (lstVideos == null){
                            LogUtils.d(TAG, "防盗链请求数据为null");
                            // With no list nothing will play, so screen-on is turned off. No error
                            // UI is shown.
                            mView.keepScreenOn(false);
                            return;
                        }
                        mRequestUrlEndTimeUs = PlayerTimeUtils.getMicTime();
                        LogUtil.d(TAG, "report system, 请求防盗链, requestUrlStartTimeUs = " + requestUrlStartTimeUs + ", requestUrlEndTime = " + mRequestUrlEndTimeUs);
                        // The view takes the list and chooses the current entry, which is then
                        // always reloaded.
                        mView.setVideoInfos(lstVideos);
                        startPlay(mView.getCurrentVideoInfo(), true, currentPosition, true);
                        //设置防盗链接口的耗时
                        IMediaPlayer mediaPlayer = mIMediaController.getMediaPlayer();
                        if (mediaPlayer != null) {
                            // The cost is in milliseconds. Example: a start of 1,000,000 µs and an
                            // end of 1,250,000 µs give 250.0.
                            mediaPlayer.setVideoRequestUrlCost((mRequestUrlEndTimeUs - requestUrlStartTimeUs) * 1.0f / 1000);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        //请求播放地址失败
                        mView.changeUiToError();
                    }
                });
                // This measures only the synchronous part; the request itself finishes later.
                LogUtils.i(TAG, "播放操作需要时间:" + (PlayerTimeUtils.getMicTime() - mPlayStartTimeUs) / 1000);
                return;
            }
            //当回调为空 且 有播放地址时
            else if (mediaInfo.getVideoRequestCallback() == null
                    && !TextUtils.isEmpty(mediaInfo.getUrl())){
                // Wraps the bare URL as a single video of quality 100, so the view's normal
                // selection path still applies.
                ArrayList<VideoInfo> videoInfoList = new ArrayList<VideoInfo>();
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setPlayurl(mediaInfo.getUrl());
                videoInfo.setQuality(100);
                videoInfoList.add(videoInfo);
                mView.setVideoInfos(videoInfoList);
                startPlay(mView.getCurrentVideoInfo(), true, currentPosition, true);
                return;
            }
        }
        LogUtil.d(TAG,mContext.getResources().getString(R.string.ahlib_live_no_video_found));

    }

    public void startPlay(){
        // These overloads queue no seek (-1) and play as soon as the video is prepared.
        startPlay(mVideoInfo, false, -1, true);
    }

    public void startPlay(VideoInfo videoInfo){
        startPlay(videoInfo, false, -1, true);
    }

    public void startPlay(VideoInfo videoInfo, boolean isChongshi){
        startPlay(videoInfo, isChongshi, -1, true);
    }
  
    /**
     * Milliseconds from the last startPlay call to the prepared state.
     */
    public long getFirstFrame() {
        return mFirstFrame;
    }
  
    public void setFirstFrame(long firstFrame) {
        this.mFirstFrame = firstFrame;
    }

    /**
     * Records the current video, queues any seek and then acts on mCurrentState. States 0 and 5
     * load the URL, 1 only marks that playback should start when ready, 2 starts at once, and 4
     * resumes without a seek. States 3 and -1 do nothing.
     */
    public void startPlay(VideoInfo videoInfo, boolean isChongshi, int currentPosition,boolean isPlay){
        // The time base for the first-frame time measured at state 2.
        mStartPlayTime = System.currentTimeMillis();
        mGuessTheStatePlay = true;
        //新播放时置空,为了中断一些切换逻辑
        mLastVideoInfo = null;
        boolean isHaveVideoInfo = false;
        // Only positive positions queue a seek; 0 and -1 start from the beginning.
        if (currentPosition > 0){
            mOldSeekDuration = currentPosition;
            mIsSeekDuration = true;
        }
        //存在当前播放的,则为继续播放
        if (videoInfo != null){
          // The same object means a resume. If the player is idle but the bar shows progress,
          // playback continues from the bar position.
          if (videoInfo == mVideoInfo){
            if(mCurrentState == 0 && mView.getProgressBarProgress() != 0){
              mIsSeekDuration = true;
              mOldSeekDuration = mView.getProgressBarProgress();
              mIsPreparedToPlaying = true;
            }
            isHaveVideoInfo = true;
          }else{
            // A null videoInfo keeps the previously loaded video.
            mVideoInfo = videoInfo;
          }
        }

        // isPlay decides autostart regardless of the value set just above.
        mIsPreparedToPlaying = isPlay;

        if (isChongshi) {
            // After the release, the state is forced to 0 so that the switch below sets the data
            // source again.
            mIMediaController.release();
            mCurrentState = 0;
        }

        if(mIMediaController.getMediaPlayer() != null) {
          mIMediaController.startBuffer();
        }
        switch (mCurrentState) {
            case 0:
            case 5:
                // For the same video, a position saved on audio focus loss replaces any earlier
                // seek target and is used once.
                if (isHaveVideoInfo && mAudiofocusLossPosition > 0){
                    mIsSeekDuration = true;
                    mOldSeekDuration = mAudiofocusLossPosition;
                    mAudiofocusLossPosition = 0;
                }
                if (!mIsSwitchingResolution) {
                    mView.changeUiToWait(1);
                }
                mIsSwitchingResolution = false;
                // An empty URL loads nothing, so the player stays in its current state.
                if (!TextUtils.isEmpty(mVideoInfo.getPlayurl())) {
                    AHMediaInfo tag = new AHMediaInfo(mVideoInfo.getPlayurl());
                    tag.setCacheKey(mVideoInfo.getCacheKey());
                    tag.setCacheVideo(mCacheVideo);
                    tag.setLooping(mIsLoopPlay);
                    mIMediaController.setPlayerSessionId(mPlaySessionId);
                    mIMediaController.setIsForceSoftwareDecode(mIsForceSoftwareDecode);
                    // Recorded just before the data source is set; it becomes the init-URL time in
                    // the first-frame report.
                    mInitUlrEndTimeUs = PlayerTimeUtils.getMicTime();
                    LogUtil.d(TAG, "report system, initVideoUlrCost, initUlrEndTimeUs:" +mInitUlrEndTimeUs);
                    mIMediaController.setVideoInfo(tag);
                    // Forced software decoding applies only to this load.
                    setIsForceSoftwareDecode(false);
                }
                break;
            case 1:
                mIsPreparedToPlaying = true;
                break;
            case 2:
                mIMediaController.start();
                if (mIsSeekDuration) {
                    mIMediaController.seekTo(mOldSeekDuration);
                    mIsSeekDuration = false;
                }
                break;
            case 4:
                // Resuming from pause keeps the current position, so a queued seek is discarded.
                mIsSeekDuration = false;
                mIMediaController.start();
                break;
        }
    }

    /**
     * Clearing the autostart flag first stops a later prepare from starting playback. Playing or
     * paused players are only paused; in any other state the player is released and the UI reset.
     * A pending URL request is always cancelled.
     */
    public void stopPlay(){
        mIsPreparedToPlaying = false;
        switch (mCurrentState) {
            case 3:
            case 4:
                mIMediaController.pause();
                break;
            default:
                mIMediaController.release();
                mView.changeUiToInitial();
                break;
        }
        mModel.cancelVideoServant();
    }

    /**
     * 清晰度切换
     */
    public void switchingResolution(VideoInfo videoInfo) {
        // Switches at the current player position without forced software decoding.
        switchingResolution(videoInfo, getPosition(), false);
    }

    public void switchingResolution(VideoInfo videoInfo, int currentDuration, boolean switchingResolution) {
        //更改时间以计算切换时间
        mPlayStartTimeUs = PlayerTimeUtils.getMicTime();
        mRequestUrlEndTimeUs = 0;//服务播放地址成功时的时间
        mInitUlrEndTimeUs = 0;//设置播放地址时的时间
        // Saved before startPlay, because startPlay replaces mVideoInfo and clears mLastVideoInfo;
        // that is why the fallback is stored after the call.
        VideoInfo playVideoInfo = mVideoInfo;
        int position = currentDuration;
        mIsSwitchingResolution = true;
        setIsForceSoftwareDecode(switchingResolution);
        startPlay(videoInfo, true, position, true);
        //存储切换前的地址用来做失败播放
        if (videoInfo != null){
            mLastVideoInfo = playVideoInfo;
        }
    }

    //4g网络切换
    public void changeTo234G() {
        // Only asks when the stream is not fully buffered. The position is captured now, so
        // confirming reloads the video at that point.
        if (mIMediaController.getBufferPercentage() != 100) {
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
    }

    /**
     * Listeners get onStop only for states 1 to 4. Forgetting mVideoInfo makes the next startPlay
     * treat any video as new.
     */
    public void release() {
        if (mNetBroadcastReceiver != null) {
            mNetBroadcastReceiver.unregisterNetBroadcastReceiver(mContext);
            mNetBroadcastReceiver = null;
        }
        if (mCurrentState == 1 || mCurrentState == 2 || mCurrentState == 3 ||mCurrentState==4){
            if (mView.getAHVideoPlayBizStateListener() != null){
                mView.getAHVideoPlayBizStateListener().onStop();
            }
        }
        mIMediaController.release();
        mModel.cancelVideoServant();
        mVideoInfo=null;
    }

    private boolean mIsError = false;

    /**
     * Setting mIsError makes the following idle state show the error UI instead of the idle
     * handling.
     */
    public void loadError() {
        mIsError = true;
        IMediaPlayer iMediaPlayer = mIMediaController.getMediaPlayer();
        if (iMediaPlayer != null) {
            iMediaPlayer.notifyReportErrorInfoByTimeout();
        }
        mIMediaController.release();
        mView.changeUiToError();
    }

    /**
     * The last requested seek target, or -1 when none is pending. States 3 and 4 clear it.
     */
    private int mTrySeekTo = -1;
    /**
     * A seek to exactly the duration is handled as completion and releases the player. Otherwise a
     * negative target is clamped to 0, for example -500 becomes 0, and a prepared player is
     * started before the seek.
     */
    public void seekPlayerTo(int msec) {
        // seek到结尾时直接按播放完成处理
        if(msec == mIMediaController.getDuration()){
            if (mView.getAHVideoPlayBizStateListener() != null) {
                mView.getAHVideoPlayBizStateListener().playComplete();
            }
            mView.changeUiToCompleted();
            mIMediaController.release();
            return;
        }
        if (mCurrentState == 4) {
            mGuessTheStatePlay = false;

        }
        if (mCurrentState == 3) {
            mGuessTheStatePlay = true;
        }
        mView.changeUiToWait(0);
        if (msec < 0) {
            msec = 0;
        }
        if (mCurrentState == 2) {
            mIMediaController.start();
            mGuessTheStatePlay = true;
        }

        mTrySeekTo = msec;
        mIMediaController.seekTo(msec);
    }

    /**
     * Restarts buffering only if a player exists.
     */
    public void onResume() {
        startBuffer();
    }

    /**
     * Acts only on a mobile network. Buffering stops, and an m3u8 stream is also released with its
     * position saved, so a later startPlay resumes from there.
     */
    public void onPause() {
        if (NetUtil.isMobile(mContext)) {
            stopBuffer();
            if (mVideoInfo != null && !TextUtils.isEmpty(mVideoInfo.getPlayurl()) && mVideoInfo.getPlayurl().endsWith(".m3u8")) {
                mAudiofocusLossPosition = mIMediaController.getCurrentPosition();
                mView.changeUiToInitial();
                mIMediaController.release();

            }
        }
    }

    public int getCurrentPositionWhenPlaying(){
      return mIMediaController.getCurrentPosition();
    }

    public int getDuration() {
        return mIMediaController.getDuration();
    }

    /**
     * Volumes use the STREAM_MUSIC stream; the set call passes flags 0, so the system volume UI is
     * not shown.
     */
    public int getStreamVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setStreamVolume(int volume) {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                volume, 0);
    }

    public int getStreamMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getmCurrentState() {
        return mCurrentState;
    }

    /**
     * Writing the state directly skips onPlayStateChange, so the previous state and the UI stay as
     * they were.
     */
    public void setmCurrentState(int mCurrentState) {
        this.mCurrentState = mCurrentState;
    }

    public int getPosition() {
        return mIMediaController.getCurrentPosition();
    }

    public void setIsPreparedToPlaying(boolean mIsPreparedToPlaying) {
        this.mIsPreparedToPlaying = mIsPreparedToPlaying;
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

    public boolean isGuessTheStatePlay() {
        return mGuessTheStatePlay;
    }

    public boolean isSaveLockScreen() {
        return mSaveLockScreen;
    }

    public void setSaveLockScreen(boolean saveLockScreen) {
        this.mSaveLockScreen = saveLockScreen;
    }

    public void setMediaInfo(MediaInfo mediaInfo){
        mModel.setMediaInfo(mediaInfo);
    }

    public MediaInfo getMediaInfo(){
        return mModel.getMediaInfo();
    }

    /**
     * Both buffer calls do nothing until the controller has a player.
     */
    public void startBuffer() {
      if(mIMediaController.getMediaPlayer() != null) {
        mIMediaController.startBuffer();
      }
    }

    public void stopBuffer() {
      if(mIMediaController.getMediaPlayer() != null) {
        mIMediaController.stopBuffer();
      }
    }

    /**
     * 设置该播放器是否自动获取焦点
     * @param autoGainFocusEnabled 是否获取焦点
     */
    public void setAutoGainFocusEnabled(boolean autoGainFocusEnabled) {
        mIMediaController.setAutoGainFocusEnabled(autoGainFocusEnabled);
    }

    public boolean isAutoGainFocusEnabled() {
        return mIMediaController.getAutoGainFocusEnabled();
    }

    void setQuietPlayMode(boolean quietPlayMode) {
        mIMediaController.setQuietPlayMode(quietPlayMode);
    }

    public boolean isQuietPlayMode() {
        return mIMediaController.getQuietPlayMode();
    }

    /**
     * A registered listener decides the index; otherwise VideoBizViewData chooses it with a
     * default of -1.
     */
    @Override
    public int getVideoIndex(List<VideoInfo> infos) {
        if (videoInfoListModifyListener != null) {
            return videoInfoListModifyListener.getVideoIndex(infos);
        }
        return VideoBizViewData.getPlayPosition(mContext, infos, -1);
    }

    public IVideoInfoListModifyListener getVideoInfoListModifyListener() {
        return videoInfoListModifyListener;
    }

    public void setVideoInfoListModifyListener(IVideoInfoListModifyListener listener) {
        this.videoInfoListModifyListener = listener;
    }

    public boolean isCacheVideo() {
        return mCacheVideo;
    }

    public void setCacheVideo(boolean cacheVideo) {
        mCacheVideo = cacheVideo;
    }

    /**
     * 播放结束后是否自动重播设置
     * @param loopPlay 是否设置
     */
    void setLoopPlayMode(boolean loopPlay){
        mIsLoopPlay = loopPlay;
    }

    public boolean isLoopPlay() {
        return mIsLoopPlay;
    }

    /**
     * The latest speed reported through onVieoTcpSpeedChange.
     */
    private float mTcpSpeed;
    @Override
    public void onVieoTcpSpeedChange(int speedStatus, float tcpSpeed) {
        LogUtils.d(TAG,"speedStatus:" + speedStatus + ",tcpSpeed:" + tcpSpeed);
        setTcpSpeed(tcpSpeed);
    }

    public float getTcpSpeed() {
        return mTcpSpeed;
    }

    public void setTcpSpeed(float tcpSpeed) {
        this.mTcpSpeed = tcpSpeed;
    }

    public long getVideoWidth() {
        return mVideoWidth;
    }

    public void setVideoWidth(long videoWidth) {
        this.mVideoWidth = videoWidth;

    }

    public long getVideoHeight() {
        return mVideoHeight;
    }

    public void setVideoHeight(long videoHeight) {
        this.mVideoHeight = videoHeight;
    }

    public double getVideoTotalTime() {
        return mVideoTotalTime;
    }

    public void setVideoTotalTime(double videoTotalTime) {
        this.mVideoTotalTime = videoTotalTime;
    }
    /**
     * Read from the controller each time state 3 arrives.
     */
    private long mBitrate;
    public long getBitrate() {
        return mBitrate;
    }

    public void setBitrate(long bitrate) {
        this.mBitrate = bitrate;
    }

    /**
     * Holds the most recent stall length in milliseconds from onBufferStateChange.
     */
    private long mTotalCacheTime;
    public long getTotalCacheTime() {
        return mTotalCacheTime;
    }

    public void setTotalCacheTime(long totalCacheTime) {
        this.mTotalCacheTime = totalCacheTime;
    }

    /**
     * Optional target for halt events; while it is null, every halt callback below does nothing.
     */
    private SimpleVideoPlayerHaltCallback mVideoPlayerHaltCallback;

    public void setVideoPlayerHaltCallback(SimpleVideoPlayerHaltCallback videoPlayerHaltCallback) {
        this.mVideoPlayerHaltCallback = videoPlayerHaltCallback;
    }

    @Override
    public void onHaltPlayEvent(long path) {
        if (mVideoPlayerHaltCallback != null){
            mVideoPlayerHaltCallback.onHaltPlayEvent(path);
        }
    }

    @Override
    public void onHaltPlayOutFiveSecInterval(long path, boolean isFirst) {
        if (mVideoPlayerHaltCallback != null){
            mVideoPlayerHaltCallback.onHaltPlayOutFiveSecInterval(path,isFirst);
        }
    }

    @Override
    public void onHaltPlayThreeTimeInOneMin(long playDuration) {
        if (mVideoPlayerHaltCallback != null){
            mVideoPlayerHaltCallback.onHaltPlayThreeTimeInOneMin(playDuration);
        }
    }

    @Override
    public void onSmoothPlay(long playDuration) {
        if (mVideoPlayerHaltCallback != null){
            mVideoPlayerHaltCallback.onSmoothPlay(playDuration);
        }
    }

    /**
     * 首次强制按照软解码播放
     */
    private boolean mIsForceSoftwareDecode;
    /**
     * startPlay reads this flag when it sets a data source and resets it to false afterwards.
     */
    public void setIsForceSoftwareDecode(boolean is) {
        mIsForceSoftwareDecode = is;
    }

    /**
     * States 1, 2 and 3 keep the screen on; 0, 4 and 5 let it turn off. Any other state leaves it
     * as it was, and exceptions from the view are caught and printed.
     */
    private void updateScreenOnStatus(int state) {
        try {
            switch (state) {
                case 1:
                case 2:
                case 3:
                    if (mView != null) {
                        mView.keepScreenOn(true);
                    }
                    break;
                case 0:
                case 4:
                case 5:
                    if (mView != null) {
                        mView.keepScreenOn(false);
                    }
                    break;
            
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

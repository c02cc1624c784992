package com.calbedor.common.player.widget.livevideo.liveview;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.common.player.R;
import com.calbedor.common.player.callback.IShowVideo234GAlertCallback;
import com.calbedor.common.player.callback.IVideoInfoListModifyListener;
import com.calbedor.common.player.callback.ImageCallBack;
import com.calbedor.common.player.imageview.ImageInfo;
import com.calbedor.common.player.listener.IOperateListener;
import com.calbedor.common.player.listener.IPlayStateListener;
import com.calbedor.common.player.listener.PlayStateObservable;
import com.calbedor.common.player.model.AHLiveVideoViewSetting;
import com.calbedor.common.player.model.MediaInfo;
import com.calbedor.common.player.model.VideoBizViewData;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.utils.AHToast;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.utils.ScreenOrientationManager;
import com.calbedor.common.player.utils.ScreenUtils;
import com.calbedor.common.player.widget.VideoPlayDialog;
import com.calbedor.common.player.widget.livevideo.LiveVideoPlayContentLayout;
import com.calbedor.common.player.widget.livevideo.VideoTopBar;
import com.calbedor.common.player.widget.videostateview.error.IVideoErrorView;
import com.calbedor.mediaplayer.utils.AHGlobalMediaControllerHelper;
import com.calbedor.mediaplayer.widget.IAudioFocusPolicy;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;
import java.util.ArrayList;

/**
 * Live video player view. It keeps a normal and a full-screen setting, one of which is current in
 * mAHLiveVideoViewSetting.
 */
public class AHLiveVideoView extends FrameLayout implements AHLiveVideoViewContract.AHVideoBizViewUI, View.OnClickListener {
    private ViewGroup videoViewContainer;
    protected AHVideoView ahVideoView;
    private IOperateListener mIOperateListener;
    IPlayStateListener mPlayStateObservable;//播放状态监听器
    //普通setting
    private AHLiveVideoViewSetting mAHVideoViewNormalSetting;
    //全屏setting
    private AHLiveVideoViewSetting mAHVideoViewFullScreenSetting;

    //视频播放地址,标题等
    protected VideoBizViewData mVideoBizViewData;

    // 当前使用的setting
    protected AHLiveVideoViewSetting mAHLiveVideoViewSetting;
    protected int mCurrentUIState;

    IAudioFocusPolicy mAudioFocusPolicy;
    TextView currentTimeTextView;

    /**
     * 是否全屏状态
     */
    private boolean mIsFullScreen;

    private Context mHostContext;
    private Handler mHandler;
    private ImageCallBack mImageCallBack;
    String mInitialThumbImageUrl;//初始化LIVE封面图片地址
    String mCompleteThumbImageUrl;//播放完毕LIVE封面图片地址
    String mVideoTitle;//LIVE标题
    private ImageCallBack mDefaultImgCallback;
    ImageInfo mInitialThumbImageInfo;
    ImageInfo mCompleteThumbImageInfo;
    //播放器相关
    protected AHLiveVideoViewPresenterImpl mPresenter;
    private boolean isInterceptTouchEvent;
    ProgressBar mLoadingProgressBar;//自定义等待层进度
    private IShowVideo234GAlertCallback mShowVideo234GAlertCallback;//用于显示2/3/4G提示窗
    boolean mIs234GAlert;
    int mStopPlaybackProgress;
    private HideCatonTipRunnalbe mHideCatonTipRunnalbe;
    private HideSmoothTipRunnalbe mHideSmoothTipRunnalbe;
    private DelayShowDefinitionListBySmoothTipRunnalbe mShowDefinitionListBySmoothTipRunnalbe;
    protected VideoTopBar topContainer;//顶部容器
    boolean isFirstClickPlay;//是否首次播放
    boolean mUserLockVideo;//标识用户自己行为,判断是用户锁定,还是横屏自动锁定屏幕
    boolean mIsLockVideo;//是否锁定屏幕
    //播放全部面板
    VideoPlayDialog videoPlayDialog;
    //是否作为小窗
    private boolean isSmallWindow;
    ImageView mLockView;//锁屏图片按钮
    protected LiveVideoPlayContentLayout videoplay_parent_content;//修改播放器尺寸
    IVideoErrorView mVideoErrorView;
    private FrameLayout videolayerBottonExtend;
    TextView titleTextView;
    private AudioManager mAudioManager;
    ProgressBar progressBarAlong;

    /**
     * Resizes the loading and error views for small-window or normal use.
     */
    public void setSmallWindow(boolean isSmallWindow) {
        this.isSmallWindow = isSmallWindow;
        //对控件进行调整
        getLoadFailView();
        getLoadingView();
        if (isSmallWindow) {
            mVideoErrorView.getReplayView().setVisibility(View.GONE);
            if (mLoadingProgressBar != null) {
                // In a small window the loading spinner is a fixed 28dp square; at density 2 that
                // is 56x56 px. The parent is assumed to be a LinearLayout.
                mLoadingProgressBar.setLayoutParams(new LinearLayout.LayoutParams(
                        ScreenUtils.dpToPxInt(getHostContext(), 28),
                        ScreenUtils.dpToPxInt(getHostContext(), 28)));
            }
        } else {
            mVideoErrorView.getReplayView().setVisibility(View.VISIBLE);
            if (mLoadingProgressBar != null) {
                mLoadingProgressBar.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // Leaving small-window mode gives up audio focus.
            abandonAudioFocus();
        }
    }

    private void requestAudioFocus() {
        if (null == mAudioManager) {
            mAudioManager = (AudioManager) getHostContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (null == mAudioFocusPolicy) {
            mAudioFocusPolicy = new IAudioFocusPolicy() {
                private int mStreamType = AudioManager.STREAM_MUSIC;
                private int mDurationHint = AudioManager.AUDIOFOCUS_GAIN;

                private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        // Only gain, loss and loss_transient_can_duck are logged. Other values
                        // leave the string empty, so they skip the log line.
                        String strEvent = "";
                        switch (focusChange) {
                            case AudioManager.AUDIOFOCUS_GAIN:
                                strEvent = "gain";
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS:
                                strEvent = "loss";
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                strEvent = "loss_transient_can_duck";
                                break;
                        }
                        if (!TextUtils.isEmpty(strEvent)) {
                            LogUtils.d("AHLiveVideoBizView-View", String.format("^^^^^^^ onAudioFocusChange:%s", strEvent));
                        }

                        switch (focusChange) {
                            case AudioManager.AUDIOFOCUS_GAIN:
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS:
                                // 小窗时失去焦点通知外部
                                if (isSmallWindow && -1 == mCurrentUIState) {
                                    getAHVideoPlayBizStateListener().onAudioFocusLoss();
                                }
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                break;
                            default:
                        }
                    }
                };

                @Override
                public int getStreamType() {
                    return mStreamType;
                }

                @Override
                public AudioManager.OnAudioFocusChangeListener getOnAudioFocusChangeListener() {
                    return mAudioFocusChangeListener;
                }

                @Override
                public int getDurationHint() {
                    return mDurationHint;
                }
            };
        }
        // The policy and its listener are created once and reused, so abandonAudioFocus() passes
        // the very listener instance that requested focus, which AudioManager needs in order to
        // match the request.
        mAudioManager.requestAudioFocus(mAudioFocusPolicy.getOnAudioFocusChangeListener(),
                mAudioFocusPolicy.getStreamType(), mAudioFocusPolicy.getDurationHint());
    }

    private void abandonAudioFocus() {
        if (mAudioManager != null && mAudioFocusPolicy != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusPolicy.getOnAudioFocusChangeListener());
        }
    }

    /**
     * 设置播放器event监听器
     */
    public void setVideoPlayOperateListener(IOperateListener operateListener) {
        mIOperateListener = operateListener;
    }


    /**
     * 获取当前播放器event监听器
     */
    public IOperateListener getVideoPlayOperateListener() {
        return mIOperateListener;
    }

    /**
     * 把视频状态监听对接到视频监听
     */
    private void setAHVideoPlayBizStateListener(IPlayStateListener playStateListener) {
        mPlayStateObservable = playStateListener;
    }

    /**
     * 可替换播放视频过程的监听器
     *
     * @param playStateListener
     */
    public void replaceAHVideoPlayBizStateListener(PlayStateObservable playStateListener) {
        // Only a PlayStateObservable is accepted here and null is ignored, so register and
        // unregister keep working after a replacement.
        if (playStateListener != null) {
            mPlayStateObservable = playStateListener;
        }
    }

    /**
     * 获取播放状态监听器
     *
     * @return
     */
    @Override
    public IPlayStateListener getAHVideoPlayBizStateListener() {
        return mPlayStateObservable;
    }

    /**
     * 是否当前为全屏播放
     *
     * @return
     */
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    void setIsFullScreen(boolean fullScreen) {
        this.mIsFullScreen = fullScreen;
    }

    public AHLiveVideoViewSetting getVideoViewSetting() {
        return mAHLiveVideoViewSetting;
    }

    /**
     * 获取当前UI状态
     *
     * @return int
     */
    public int getCurrentUIState() {
        return mCurrentUIState;
    }

    public IShowVideo234GAlertCallback getShowVideo234GAlertCallback() {
        return mShowVideo234GAlertCallback;
    }

    public void setShowVideo234GAlertCallback(IShowVideo234GAlertCallback showVideo234GAlertCallback) {
        mShowVideo234GAlertCallback = showVideo234GAlertCallback;
    }

    public AHLiveVideoViewSetting getAHVideoViewNormalSetting() {
        return mAHVideoViewNormalSetting;
    }

    public void setAHVideoViewNormalSetting(AHLiveVideoViewSetting AHVideoViewNormalSetting) {
        this.mAHVideoViewNormalSetting = AHVideoViewNormalSetting;
    }

    public AHLiveVideoViewSetting getAHVideoViewFullScreenSetting() {
        return mAHVideoViewFullScreenSetting;
    }

    public void setAHVideoViewFullScreenSetting(AHLiveVideoViewSetting AHVideoViewFullScreenSetting) {
        this.mAHVideoViewFullScreenSetting = AHVideoViewFullScreenSetting;
    }

    public Context getHostApplicationContext() {
        return getHostContext().getApplicationContext();
    }

    public Context getHostContext() {
        // Falls back to the view's own context while no host context is set.
        return mHostContext == null ? getContext() : mHostContext;
    }

    /**
     * 设置宿主环境上下文
     *
     * @param hostContext
     */
    public void setHostContext(Context hostContext) {
        mHostContext = hostContext;
        if (mHostContext != null) {
            // A non-null host context must be an Activity, or this cast throws. Passing null
            // clears the host context but leaves the video view's attached activity as it was.
            ahVideoView.setAttachActivity((Activity) mHostContext);
        }
    }

    public boolean isInterceptTouchEvent() {
        return isInterceptTouchEvent;
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        isInterceptTouchEvent = interceptTouchEvent;
    }

    /**
     * 缓存视频设置
     *
     * @return
     */
    public boolean isCacheVideo() {
        // mPresenter must be set; unlike the loop and list-listener accessors, this one has no
        // null check.
        return mPresenter.isCacheVideo();
    }

    /**
     * 缓存视频设置
     *
     * @param cacheVideo
     */
    public void setCacheVideo(boolean cacheVideo) {
        mPresenter.setCacheVideo(cacheVideo);
    }

    public void setLoopPlay(boolean loopPlay) {
        if (mPresenter != null) {
            mPresenter.setLoopPlayMode(loopPlay);
        }
    }

    public boolean isLoopPlay() {
        // Reports false when there is no presenter.
        return mPresenter != null && mPresenter.isLoopPlay();
    }

    public IVideoInfoListModifyListener getVideoInfoListModifyListener() {
        if (mPresenter != null) {
            return mPresenter.getVideoInfoListModifyListener();
        }
        return null;
    }

    public void setVideoInfoListModifyListener(IVideoInfoListModifyListener videoInfoListModifyListener) {
        if (mPresenter != null) {
            mPresenter.setVideoInfoListModifyListener(videoInfoListModifyListener);
        }
    }

    public int getVideoWidth() {
        if (ahVideoView.getMediaController() != null
                && ahVideoView.getMediaController().getMediaPlayer() != null) {
            return ahVideoView.getMediaController().getMediaPlayer().getVideoWidth();
        }
        // -1 means there is no controller or player yet, so it cannot be mistaken for a real size.
        return -1;
    }

    public int getVideoHeight() {
        if (ahVideoView.getMediaController() != null
                && ahVideoView.getMediaController().getMediaPlayer() != null) {
            return ahVideoView.getMediaController().getMediaPlayer().getVideoHeight();
        }
        return -1;
    }

    public ViewGroup getVideoViewContainer() {
        return videoViewContainer;
    }

    public FrameLayout getVideolayerBottonExtend() {
        return videolayerBottonExtend;
    }

    public static void releaseAllMediaPlayer() {
        AHGlobalMediaControllerHelper.releaseAllMediaPlayer();
    }

    /**
     * 注册播放状态回调
     *
     * @param playStateListener
     */
    public void registerPlayBizStateListener(IPlayStateListener playStateListener) {
        // Registration works only while the current state listener is a PlayStateObservable;
        // otherwise the call is silently ignored.
        if (playStateListener != null && mPlayStateObservable instanceof PlayStateObservable) {
            ((PlayStateObservable) mPlayStateObservable).registerObserver(playStateListener);
        }
    }

    /**
     * 取消播放期间的监听
     *
     * @param playStateListener
     */
    public void unregisterProgressChangeListener(IPlayStateListener playStateListener) {
        if (playStateListener != null && mPlayStateObservable instanceof PlayStateObservable) {
            // Only a listener that is actually registered is unregistered.
            if (((PlayStateObservable) mPlayStateObservable).isRegisterListener(playStateListener)) {
                ((PlayStateObservable) mPlayStateObservable).unregisterObserver(playStateListener);
            }
        }
    }

    /**
     * 取消所有回调
     */
    public void unregisterProgressChangeListenerAll() {
        if (mPlayStateObservable instanceof PlayStateObservable) {
            ((PlayStateObservable) mPlayStateObservable).unregisterAll();
        }
    }

    /**
     * 对外提供toast接口
     */
    @Override
    public void showToast(String msg) {
        AHToast.showBottomToast(getHostContext(), msg);
    }

    public void resetVideoView() {
        // The no-argument reset also stops orientation handling and clears the top bar.
        resetVideoView(true);
    }

    /**
     * @param isOnlyReleaseNetLink
     */
    public void resetVideoView(boolean isOnlyReleaseNetLink) {
        resetVideoView(isOnlyReleaseNetLink, true);
    }

    /**
     * @param clearTopInfo 是否清空top的信息
     */
    public void resetVideoView(boolean isOnlyReleaseNetLink, boolean clearTopInfo) {
        LogUtils.d("tester", "**********************resetVideoView");
        if (videoPlayDialog != null) {
            videoPlayDialog.dismiss();
        }
        if (clearTopInfo) {
            topContainer.clearVideoInfos();
            topContainer.resetVideoSpeed();
        }
        // The next play is treated as a first play again.
        isFirstClickPlay = true;
        ahVideoView.resetVideoView();
        mPresenter.release();
        cancelDismissControlViewTimer();
        cancelStopPreparingTimer();
        changeUiToInitial();
        // Orientation listening and ScreenOrientationManager are torn down only when this flag is
        // true. Passing false keeps them alive across the reset.
        if (isOnlyReleaseNetLink) {
            unregisterOrientation();
            ScreenOrientationManager.destroy();
        }
        mIs234GAlert = false;
        // -1 is the reset value for the stop-playback progress.
        mStopPlaybackProgress = -1;
        videoplay_parent_content.setPadding(0, 0, 0, 0);
        abandonAudioFocus();

        if (null != mHandler) {
            // Pending tip and definition-list runnables are removed before the tips are hidden, so
            // none fires on a reset view. Without a handler, the tips are not hidden here at all.
            mHandler.removeCallbacks(mHideCatonTipRunnalbe);
            mHandler.removeCallbacks(mHideSmoothTipRunnalbe);
            mHandler.removeCallbacks(mShowDefinitionListBySmoothTipRunnalbe);
            hideSmoothTip();
            hideCatonTip();
        }

        // Each reset returns decoding to the non-forced default.
        setIsForceSoftwareDecode(false);
    }


    /**
     * @param media
     * @return 是否设置成功
     */
    public boolean setContentMediaInfo(MediaInfo media) {
        if (media == null) {
            // Null clears the presenter's media but still reports failure.
            mPresenter.setMediaInfo(null);
            return false;
        }
        boolean canOperatorVideoView = media.getVideoRequestCallback() != null || !TextUtils.isEmpty(media.getUrl());
        // With neither a request callback nor a non-empty URL, the call returns false and leaves
        // the presenter's current media untouched.
        if (!canOperatorVideoView) {
            return false;
        }
        //判断mediainfo是否一致
        MediaInfo mpMediaInfo = mPresenter.getMediaInfo();
        // The callbacks are compared by reference. A different callback drops the business data
        // and fully resets the view. Two URL-only infos both have a null callback, so switching
        // between them does not reset.
        if (mpMediaInfo != null && media.getVideoRequestCallback() != mpMediaInfo.getVideoRequestCallback()) {
            mVideoBizViewData = null;
            resetVideoView();
        }
        // URL-only media gets a single VideoInfo with quality 100 so the top bar still has one
        // entry to show.
        if (media.getVideoRequestCallback() == null && !TextUtils.isEmpty(media.getUrl())) {
            ArrayList<VideoInfo> infoList = new ArrayList<>();
            VideoInfo temp = new VideoInfo();
            temp.setPlayurl(media.getUrl());
            temp.setQuality(100);
            temp.setId(media.getId());
            infoList.add(temp);
            topContainer.setmVideoInfos(infoList);
        }
        mPresenter.setMediaInfo(media);
        return true;
    }

    public MediaInfo getContentMediaInfo() {
        return mPresenter.getMediaInfo();
    }

    public void initVideoViewData(VideoBizViewData videoBizViewData) {
        initVideoViewData(videoBizViewData, true);
    }

    public void initVideoViewData(VideoBizViewData videoBizViewData, boolean isAutoStart) {
        initVideoViewData(videoBizViewData, null, isAutoStart);
    }

    /**
     * 初始化视频数据
     *
     * @param videoBizViewData
     */
    public void initVideoViewData(VideoBizViewData videoBizViewData, ImageInfo imageInfo, boolean isAutoStart) {
        // The data objects are compared by reference. Passing a different object, including null
        // after data was set, resets the view first. Passing the same object again does not.
        if (mVideoBizViewData != null && videoBizViewData != mVideoBizViewData) {
            resetVideoView();
        }
        mVideoBizViewData = videoBizViewData;
        if (mVideoBizViewData != null) {
            getTopBar().setmVideoInfos(mVideoBizViewData.getCopieslist(), false);
            // An empty image URL keeps whatever cover was shown before instead of clearing it.
            if (!TextUtils.isEmpty(mVideoBizViewData.getImg())) {
                setThumbImageUrl(mVideoBizViewData.getImg(), imageInfo);
            }
            setVideoTitle(mVideoBizViewData.getTitle());
        }
    }

    /**
     * LIVE封面
     */
    public void setThumbImageUrl(String thumbImageUrl) {
        // This overload sets the same URL for the initial and completed covers, both with a null
        // ImageInfo.
        setInitialThumbImageUrl(thumbImageUrl);
        setCompleteThumbImageUrl(thumbImageUrl, null);
    }

    /**
     * LIVE封面
     */
    public void setThumbImageUrl(String thumbImageUrl, ImageInfo imageInfo) {
        setInitialThumbImageUrl(thumbImageUrl, imageInfo);
        setCompleteThumbImageUrl(thumbImageUrl, imageInfo);
    }

    /**
     * 初始化LIVE封面
     *
     * @param initialThumbImageUrl
     */
    public void setInitialThumbImageUrl(String initialThumbImageUrl, ImageInfo imageInfo) {
        mInitialThumbImageUrl = initialThumbImageUrl;
        mInitialThumbImageInfo = imageInfo;
        // mDefaultImgCallback is used whenever the caller has set no loader, so it must not be
        // null at that point.
        if (mImageCallBack != null) {
            mImageCallBack.setImageUrl(initialThumbImageUrl, getInitialLayout().getThumbImageView());
        } else {
            mDefaultImgCallback.setImageUrl(initialThumbImageUrl, getInitialLayout().getThumbImageView());
        }
    }

    public void setInitialThumbImageUrl(String initialThumbImageUrl) {
        setInitialThumbImageUrl(initialThumbImageUrl, null);
    }

    /**
     * 播放完毕LIVE封面
     *
     * @param completeThumbImageUrl
     */
    public void setCompleteThumbImageUrl(String completeThumbImageUrl, ImageInfo imageInfo) {
        mCompleteThumbImageUrl = completeThumbImageUrl;
        mCompleteThumbImageInfo = imageInfo;
        if (mImageCallBack != null) {
            mImageCallBack.setImageUrl(completeThumbImageUrl, getCompleteLayout().getThumbImageView());
        } else {
            mDefaultImgCallback.setImageUrl(completeThumbImageUrl, getCompleteLayout().getThumbImageView());
        }
    }

    public void setCompleteThumbImageUrl(String completeThumbImageUrl) {
        setCompleteThumbImageUrl(completeThumbImageUrl, null);
    }

    /**
     * LIVE标题
     */
    public void setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
        titleTextView.setText(mVideoTitle);
    }


    /**
     * 设置VideoViewBiz
     *
     * @param videoViewSetting
     */
    public void initVideoViewSetting(AHLiveVideoViewSetting videoViewSetting) {
        initVideoViewSetting(videoViewSetting, null);
    }

    /**
     * 设置VideoViewBiz
     *
     * @param videoViewNormalSetting
     * @param videoViewFullScreenSetting
     */
    public void initVideoViewSetting(AHLiveVideoViewSetting videoViewNormalSetting, AHLiveVideoViewSetting videoViewFullScreenSetting) {
        if (videoViewNormalSetting != null) {
            mAHVideoViewNormalSetting = videoViewNormalSetting;
        }
        if (videoViewFullScreenSetting != null) {
            mAHVideoViewFullScreenSetting = videoViewFullScreenSetting;
        } else {
            // After this call the full-screen setting is never null; a missing one is replaced by
            // the default.
            mAHVideoViewFullScreenSetting = AHLiveVideoViewSetting.createFullScreenSetting();
        }
        if (isFullScreen()) {
            mAHLiveVideoViewSetting = mAHVideoViewFullScreenSetting;
        } else {
            // A null normal setting keeps the previous current setting. Some setting must have
            // been supplied before non-full-screen use, because the current setting is
            // dereferenced right after.
            mAHLiveVideoViewSetting = mAHVideoViewNormalSetting != null ? mAHVideoViewNormalSetting : mAHLiveVideoViewSetting;
        }

        if (mAHLiveVideoViewSetting.isGravityInduction()) {
            registerOrientation();
        } else {
            unregisterOrientation();
        }
        //对不适用的,进行设置隐藏
        if (!mAHLiveVideoViewSetting.isLockScreen()) {
            mLockView.setVisibility(View.GONE);
            // Turning lock support off also clears both lock flags, so no lock outlives the
            // feature.
            mUserLockVideo = mIsLockVideo = false;
        }
        if (!mAHLiveVideoViewSetting.isShowAlongProgressBar()) {
            progressBarAlong.setVisibility(View.GONE);
        }
        if (!mAHLiveVideoViewSetting.isShowBottomContainer()) {
            hideOrShowBottomContainer(false, true, true);
        }
        if (!mAHLiveVideoViewSetting.isShowTopContainer()) {
            hideOrShowTopContainer(false, true);
        }
        currentTimeTextView.setVisibility(mAHLiveVideoViewSetting.isShowPlayTimer() ? View.VISIBLE : View.GONE);
    }

    /**
     * 由外面调用方设置图片加载方式
     *
     * @param imageCallBack
     */
    public void setImageCallBack(ImageCallBack imageCallBack) {
        mImageCallBack = imageCallBack;
        // Installing a loader clears the initial cover to the default placeholder. The stored
        // cover URL is not reloaded.
        getInitialLayout().getThumbImageView().setImageDrawable(null);
        getInitialLayout().getThumbImageView().setBackgroundResource(R.drawable.ahlib_live_logo_video_card_default_big);
    }

    /**
     * 返回键操作是如何处理,根据控件,在全屏和普通模式下有所不同
     */
    public void goBack() {
        // A listener that returns true from onClickBack() consumes the back action. Otherwise full
        // screen is left, or a host Activity is finished.
        if (mIOperateListener == null || (mIOperateListener != null && !mIOperateListener.onClickBack())) {
            if (isFullScreen()) {
                // This branch runs only in full screen, so the call is always
                // trySwitchBigAndSmall(false, 0, true).
                trySwitchBigAndSmall(!isFullScreen(), !isFullScreen() ? 3 : 0, true);
            } else if (getHostContext() instanceof Activity) {
                ((Activity) getHostContext()).finish();
            }
        }
    }

}

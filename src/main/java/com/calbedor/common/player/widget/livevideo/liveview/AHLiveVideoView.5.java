package com.calbedor.common.player.widget.livevideo.liveview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.common.player.R;
import com.calbedor.common.player.callback.IShowVideo234GAlertCallback;
import com.calbedor.common.player.imageview.ImageInfo;
import com.calbedor.common.player.model.AHLiveVideoViewSetting;
import com.calbedor.common.player.model.MediaInfo;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.utils.CheckUtil;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.utils.NetUtil;
import com.calbedor.common.player.utils.VideoDefinitionSPreferences;
import com.calbedor.common.player.widget.AHVideoPlaySeekBar;
import com.calbedor.common.player.widget.VideoAdjustView;
import com.calbedor.common.player.widget.VideoAnimUtils;
import com.calbedor.common.player.widget.VideoPlayDialog;
import com.calbedor.common.player.widget.livevideo.LiveVideoPlayContentLayout;
import com.calbedor.common.player.widget.videostateview.complete.DefaultVideoCompleteView;
import com.calbedor.common.player.widget.videostateview.complete.IVideoCompleteView;
import com.calbedor.common.player.widget.videostateview.play.IVideoPlayView;
import com.calbedor.mediaplayer.entity.BaseReportInfo;
import com.calbedor.mediaplayer.entity.FirstFrameReportInfo;
import com.calbedor.mediaplayer.entity.FrameHaltInfo;
import com.calbedor.mediaplayer.entity.MediaPlayerInfo;
import com.calbedor.mediaplayer.entity.PlayType;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;
import java.net.InetAddress;
import java.net.URL;
import java.util.List;

/**
 * 直播视频播放视图
 */
public class AHLiveVideoView extends FrameLayout implements AHLiveVideoViewContract.AHVideoBizViewUI, View.OnClickListener {
    protected AHLiveVideoViewPresenterImpl mPresenter;
    protected AHVideoView ahVideoView;
    protected AHLiveVideoViewSetting mAHLiveVideoViewSetting;
    protected LiveVideoPlayContentLayout videoplay_parent_content;

    //控制条
    ImageView bottomStartButton;
    TextView currentTimeTextView;
    TextView totalTimeTextView;
    AHVideoPlaySeekBar progressBar;

    //底部进度条
    ProgressBar progressBarAlong;

    ImageView centerStartButton;

    //锁屏组件
    ImageView mLockView;
    ViewGroup mCompleteLayout;

    private RelativeLayout mListLayout;

    View mMaskLayerView;

    protected int mCurrentUIState;
    protected boolean mIsForceSoftwareDecode;

    boolean isFirstClickPlay;

    private boolean isSmallWindow;

    //是否是首帧
    boolean isFirstFrame;

    //控制手势滑动动画
    private boolean showProgAnim, showVolumAniming, showBriAniming;

    Bitmap mScreenshotBitmap;

    private final long[] mHits;

    String mCompleteThumbImageUrl;//完成状态的背景图
    ImageInfo mCompleteThumbImageInfo;

    boolean mIs234GAlert;
    private Handler mHandler;

    int mStopPlaybackProgress;
    boolean mIsLockVideo;
    VideoAdjustView mVideoAdjustView;
    IVideoPlayView mVideoPlayView;
    IVideoCompleteView mVideoCompleteView;
    View mVideoGesturesTipView;
    VideoPlayDialog videoPlayDialog;

    /**
     * Carries the resume position through the mobile network alert, so confirming starts from the
     * same progress that startPlay resolved.
     */
    class ShowVideo234GAlertCallbackImpl implements IShowVideo234GAlertCallback {
        int progress;

        public ShowVideo234GAlertCallbackImpl(int progress) {
            this.progress = progress;
        }

        @Override
        public void confirm() {
            // Reads the flag before clearing it, so the presenter still sees that this start
            // follows the alert.
            mPresenter.tryStartPresenterPlay(mIs234GAlert, progress);
            if (mIs234GAlert) mIs234GAlert = false;
        }

        @Override
        public void cancel() {
            mobileNetworkIsStopPlay();
        }

        @Override
        public boolean onInterceptAlert() {
            return false;
        }
    }

    private void hideOrShowVideoDefinition(boolean visble) {
        if (visble && !mAHLiveVideoViewSetting.isShowVideoDefinitionView()) return;
        // Showing is skipped when the setting disables the definition view, but hiding always
        // proceeds.
        getTopBar().hideOrShowVideoDefinitionClearSelect(visble ? View.VISIBLE : View.GONE);//控制中间文字
        hideOrShowSwitchDefinition(visble);//控制切换view
    }

    private void hideOrShowSwitchDefinition(boolean visble) {
        getVideoDefinitionView().hideOrShowSwitchDefinition(visble ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏横向清晰度的展示文字
     *
     * @param b 是否显示
     */
    private void hideOrShowVideoDefinitionSelect(boolean b) {
        // With the setting off, the text stays hidden whatever b requests.
        if (!mAHLiveVideoViewSetting.isShowVideoDefinitionView()) {
            getTopBar().hideOrShowVideoDefinitionClearSelect(View.GONE);
        } else {
            getTopBar().hideOrShowVideoDefinitionClearSelect(b ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 播放已完成结束
     */
    @Override
    public void changeUiToCompleted() {
        // State 4 must be set before getCompleteView() runs, because a first inflation sets the
        // view's visibility from this value.
        mCurrentUIState = 4;
        resetVideoViewUI(false);
        getCompleteView().setVisibility(View.VISIBLE);
        // Drops any saved stop position, so the next startPlay() does not resume a finished video.
        mStopPlaybackProgress = -1;
        cancelFullscreenAction();
        if (isFullScreen()) full(false);
        if (getAHVideoPlayBizStateListener() != null)
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
    }

    /**
     * 子线程解析播放地址的ip并发送到主线程
     */
    private void passIPToMainThread() {
        // The host lookup blocks, so it runs off the main thread. An empty address is not posted,
        // and failures are only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String ip = "";
                    URL url = new URL(getCurrentVideoInfo().getPlayurl());
                    InetAddress address = InetAddress.getByName(url.getHost());
                    ip = address.getHostAddress();
                    if (!CheckUtil.isEmpty(ip)) {
                        Message message = new Message();
                        message.obj = ip;
                        mHandler.sendMessage(message);
                    }
                    LogUtils.d("AHLiveVideoBizView-View", "--remote-ip:" + ip);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 清空播放状态的view
     */
    private void resetVideoViewUI(boolean isClearLoadView) {
        // This overload always clears the saved screenshot as well.
        resetVideoViewUI(true, isClearLoadView);
    }
    /**
     * 清理播放出现view的状态
     */
    private void resetVideoViewUI(boolean isClearVideoSurfaceView, boolean isClearLoadView) {
        //初始化view
        getLoadFailView().setVisibility(View.INVISIBLE);
        getLoadingView().setVisibility(View.INVISIBLE);
        getInitialView().setVisibility(View.INVISIBLE);
        getPlayView().setVisibility(View.INVISIBLE);
        getCompleteView().setVisibility(View.INVISIBLE);
        // A full clear hides the mask at once; otherwise it is animated out.
        if (isClearLoadView)
            mMaskLayerView.setVisibility(GONE);
        else
            animMaskLayerView(false);
        hideOrShowCenterStartButton(false);
        hideOrShowTopContainer(false, isClearLoadView);
        hideOrShowBottomContainer(false, false,isClearLoadView);
        mListLayout.setVisibility(GONE);
        hideOrShowVideoDefinitionSelect(false);
        hideOrShowSwitchDefinition(false);
        currentTimeTextView.setText("00:00");
        totalTimeTextView.setText("00:00");
        progressBar.setMax(0);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        progressBar.setEnabled(true);
        progressBarAlong.setMax(0);
        progressBarAlong.setProgress(0);
        progressBarAlong.setSecondaryProgress(0);
        bottomStartButton.setOnClickListener(this);
        cancelStopPreparingTimer();
        hideGestureSlide();
        if (isClearVideoSurfaceView) {
            mScreenshotBitmap = null;
            setVideoViewScreenshot(null);
        }
        // Lock state survives one reset only when the presenter asked to keep it. The request is
        // cleared below, so the next reset unlocks.
        if (!mPresenter.isSaveLockScreen()) {
            mIsLockVideo = false;//锁屏按钮不是锁定状态
            mLockView.setImageResource(R.drawable.ahlib_live_videoplayer_unlock);
        }
        hideOrShowLookView(false);
        mPresenter.setSaveLockScreen(false);
        progressBarAlong.setVisibility(View.GONE);
        hideCatonTip();
    }
    private VideoAdjustView getVideoAdjustView(){
        // After inflation the stub leaves the hierarchy and cannot be found again. The field
        // caches the inflated view, and every later call must use it.
        if(mVideoAdjustView ==null){
            ViewStub viewStub = (ViewStub)videoplay_parent_content.findViewById(R.id.vsb_videoplayer_video_adjust);
            viewStub.inflate();
            mVideoAdjustView = (VideoAdjustView)videoplay_parent_content.findViewById(R.id.video_adjust_view);
        }
        return mVideoAdjustView;
    }
    /***
     * 隐藏手势滑动补位视图
     */
    private void hideGestureSlide() {
        // Only dialogs currently showing are dismissed, so hidden ones are not animated out again.
        if (showProgAnim) dismissProgressDialog();
        if (showVolumAniming) dismissVolumDialog();
        if (showBriAniming) dismissBrightnessDialog();
        //底部控制条不可见时隐藏蒙层
        if (!getBottomContainerIsVisible())
            mMaskLayerView.setVisibility(GONE);
    }

    /***
     * 获取手势滑动提示 view（第一次滑动时提示用户手势滑动功能的可用性）
     */
    private View getVideoGesturesTipView() {
        if (mVideoGesturesTipView == null) {
            ViewStub mVideo_gestures_tip_view_stub = (ViewStub) videoplay_parent_content.findViewById(R.id.vsb_video_gestures_tip_view);
            mVideo_gestures_tip_view_stub.inflate();
            mVideoGesturesTipView = videoplay_parent_content.findViewById(R.id.gestures_view);
            mVideoGesturesTipView.setOnClickListener(this);
        }
        return mVideoGesturesTipView;
    }

    /**
     * 显示 or 隐藏 手势滑动提示 view
     *
     * @param visiblity 是否显示
     */
    private void hideOrShowGesturesTipView(boolean visiblity) {
        // The tip needs both brightness and volume gestures enabled, no stored record in
        // preferences, and state 2.
        if (visiblity) {
            if (mAHLiveVideoViewSetting.isGestureAdjustBrightness()) {
                if (mAHLiveVideoViewSetting.isGestureVolumeControl() && !VideoDefinitionSPreferences.getVideoPlayerGestureTip(getHostContext())) {
                    if (mCurrentUIState == 2)
                        getVideoGesturesTipView().setVisibility(VISIBLE);
                }
            }
        } else {
            getVideoGesturesTipView().setVisibility(GONE);
        }
        // Outside full screen this always wins and hides the tip, even after the branch above
        // showed it.
        if (!isFullScreen()) {//非横屏的情况下都隐藏新手提示
            getVideoGesturesTipView().setVisibility(View.GONE);
        }
    }

    /***
     * 手势左右滑动时显示进度百分比动画
     * @param slideDuration
     * @param slideDurationStr
     * @param seekPosition
     * @param totalDurationStr
     * @param totalDuration
     */
    protected void showProgressDialog(float slideDuration,
                                      String slideDurationStr, int seekPosition, String totalDurationStr, int totalDuration) {
        LogUtils.d("LiveVideoDebug", "showProgressDialog");
        getVideoAdjustView().setProgressViewVisibility();
        // The flag is passed before being set, so the animation gets the state from before this
        // call. Repeated calls during one drag see true.
        VideoAnimUtils.inAlphaAnim(getVideoAdjustView(),showProgAnim);
        showProgAnim = true;
        // Percent of the total; 45000 of 180000 gives 25. Zero or negative totals skip the update
        // rather than divide by zero.
        if (totalDuration > 0) {
            int newPosition = seekPosition * 100 / totalDuration;
            getVideoAdjustView().setProgressValue(slideDurationStr, " / " + totalDurationStr, newPosition);
        }
        if (isFullScreen()) {
            hideOrShowVideoDefinition(false);
            hideOrShowBottomContainer(false);
            hideOrShowTopContainer(false);
            hideOrShowLookView(false);
        }
        animMaskLayerView(true);
    }

    /***
     * 隐藏左右滑动 显示精度调整的动画
     */
    protected void dismissProgressDialog() {
        LogUtils.d("LiveVideoDebug", "dismissProgressDialog");
        getVideoAdjustView().setVideoAdjustViewGone();
        showProgAnim = false;
        // The flag is cleared before the call, so the out animation always receives false.
        VideoAnimUtils.outAlphaAnim(getVideoAdjustView(),showProgAnim);
    }

    protected void showVolumDialog(int curVolum, int maxVolum) {
        LogUtils.d("LiveVideoDebug", "showVolumDialog");
        animMaskLayerView(true);
        getVideoAdjustView().setVolumeViewVisibility();
        getVideoAdjustView().setVolumeProgress(curVolum, maxVolum);
        VideoAnimUtils.inAlphaAnim(getVideoAdjustView(),showVolumAniming);
        showVolumAniming = true;
    }

    /***
     * 隐藏声音进度条
     */
    protected void dismissVolumDialog() {
        LogUtils.d("LiveVideoDebug", "dismissVolumDialog");
        getVideoAdjustView().setVideoAdjustViewGone();
        showVolumAniming = false;
        VideoAnimUtils.outAlphaAnim(getVideoAdjustView(),showVolumAniming);
    }

    protected void showBrightnessDialog(float newBrightnessPercentage, int curPercent) {
        LogUtils.d("LiveVideoDebug", "showBrightnessDialog");
        animMaskLayerView(true);
        getVideoAdjustView().setBrightnessViewVisibility();
        getVideoAdjustView().setBrightnessProgress(curPercent);
        VideoAnimUtils.inAlphaAnim(getVideoAdjustView(),showBriAniming);
        showBriAniming = true;
    }

    /**
     * 隐藏亮度调整进度条
     */
    protected void dismissBrightnessDialog() {
        LogUtils.d("LiveVideoDebug", "dismissBrightnessDialog");
        getVideoAdjustView().setVideoAdjustViewGone();
        showBriAniming = false;
        VideoAnimUtils.outAlphaAnim(getVideoAdjustView(),showBriAniming);
    }


    /**
     * The status of callback execution after playback
     */
    @Override
    public void onPlayStatusUI() {
        if (mVideoPlayView != null) mVideoPlayView.playingStyle();
        setUiToPlay(true);
        if (isFirstClickPlay) {
            isFirstClickPlay = false;
        }
    }

    /**
     * 播放停止后的UI处理
     */
    @Override
    public void onStopStatusUI() {
        if (mVideoPlayView != null) mVideoPlayView.stopStyle();
        setUiToPlay(false);
        // A screenshot is kept only when the previous state was 3. It is posted to the handler, so
        // it runs after the current UI work.
        if (mPresenter.getOldCurrentState() == 3) {
            LogUtils.i("AHLiveVideoBizView-View", "播放暂停状态下截图保存!");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mScreenshotBitmap = ahVideoView.getScreenshot();
                }
            });
        }
    }

    @Override
    public void setPlayVideoUI(VideoInfo dataSource) {
        getTopBar().switchDefinition(dataSource);
    }

    /**
     * 播放源切换结果UI效果
     *
     * @param dataSource
     */
    protected void switchDefinition(VideoInfo dataSource) {
        getTopBar().switchDefinition(dataSource);
    }

    /**
     * 播放未播放UI
     */
    @Override
    public void setUiToPlay(boolean isPlay) {
        LogUtils.d("LiveVideoDebug", "********setUiToPlay*******");
        centerStartButton.setImageResource(isPlay ? R.drawable.ahlib_live_videoplayer_pause_icon : R.drawable.ahlib_live_videoplayer_play_icon);
        // The bottom button is selected when not playing.
        bottomStartButton.setSelected(!isPlay);
    }

    private void hideOrShowCenterStartButton(boolean bl) {
        LogUtils.d("LiveVideoDebug", "hideOrShowCenterStartButton = " + bl);
        // The setting overrides the requested visibility.
        if (!mAHLiveVideoViewSetting.isShowCenterStartButton()) {
            centerStartButton.setVisibility(GONE);
        } else {
            centerStartButton.setVisibility(bl ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Keeps the last mHits.length tap times, oldest first, and is true when the oldest lies within
     * 600 ms of now. With two slots, taps at 1000 and 1400 ms give 1000 >= 1400 - 600, so true.
     * Each call shifts the window, so call it once per tap.
     */
    private boolean isDoubleTouch() {
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] < (SystemClock.uptimeMillis() - 600)) return false;
        else return true;
    }


    public boolean startPlay() {
        LogUtils.d("LiveVideoDebug", "***********startPlay");
        return startPlay(-1);
    }

    public boolean startPlay(int progress) {
        LogUtils.d("AHLiveVideoBizView-View", "----startPlay");
        LogUtils.d("LiveVideoDebug", "***********startPlay(int progress)");
        // A negative progress means resume from the position saved at stop. The saved value is
        // reset to -1 at once, so it is used by one start attempt only.
        if (progress < 0) progress = mStopPlaybackProgress;
        mStopPlaybackProgress = -1;
        // Forced software decoding lasts for one attempt and is cleared right after, whether or
        // not playback started.
        boolean isStartPlay = mPresenter.tryStartPlay(new ShowVideo234GAlertCallbackImpl(progress), mIsForceSoftwareDecode || mIs234GAlert, progress, mIsForceSoftwareDecode);
        setIsForceSoftwareDecode(false);
        // The alert flag is cleared only when playback really started. If the alert stopped the
        // start, the flag stays set so confirm() can pass it on.
        if (isStartPlay && mIs234GAlert) mIs234GAlert = false;
        return isStartPlay;
    }

    /**
     * 非wifi 手机网络播放停止
     */
    @Override
    public void mobileNetworkIsStopPlay() {
        // Full screen is left first, with mode 0. Only a small window is then released and shown
        // as an error.
        if (isFullScreen())
            switchBigAndSmall(!isFullScreen(), !isFullScreen() ? 3 : 0, true);
        if (isSmallWindow) {
            mPresenter.release();
            changeUiToError();
        }
    }

    @Override
    public boolean showVideo234GAlert(final IShowVideo234GAlertCallback alertCallback) {
        boolean isShowAlert = false;
        // A host callback that intercepts suppresses the alert entirely, and false lets the caller
        // go on playing.
        if (getShowVideo234GAlertCallback() != null && getShowVideo234GAlertCallback().onInterceptAlert())
            return false;
        // A dialog already on screen counts as shown, so a second one is not created.
        if (videoPlayDialog != null && videoPlayDialog.isShowing())
            return true;
        // The alert applies only on mobile networks, for network URLs, while the only-wifi setting
        // is on. Playback and buffering stop before asking.
        if (NetUtil.isMobile(getHostContext()) && !isLocalUrl() && AHLiveVideoViewSetting.isOnlyWifiPlay()) {
            stopPlay();
            mPresenter.stopBuffer();
            mIs234GAlert = true;
            try {
                videoPlayDialog = new VideoPlayDialog(getActivity(getHostContext()));
                videoPlayDialog.setMessage("您正在使用非wifi网络，播放将会产生流量费用");
                videoPlayDialog.setOkBtnClickListener("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This setting is static, so confirming once stops the alert for every
                        // player.
                        AHLiveVideoViewSetting.setIsOnlyWifiPlay(false);
                        alertCallback.confirm();
                        if (getShowVideo234GAlertCallback() != null)
                            getShowVideo234GAlertCallback().confirm();
                        videoPlayDialog.dismiss();
                    }
                });
                videoPlayDialog.setCancelBtnClickListener("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertCallback.cancel();
                        if (getShowVideo234GAlertCallback() != null)
                            getShowVideo234GAlertCallback().cancel();
                        videoPlayDialog.dismiss();
                    }
                });
                videoPlayDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isShowAlert = true;
        }
        return isShowAlert;
    }

    /***
     * 本地视频播放不弹提示
     * @return 是否为本地地址
     */
    private boolean isLocalUrl() {
        // A non-empty URL that is not http or https counts as local. A null or empty URL counts as
        // not local.
        MediaInfo mediaInfo = getContentMediaInfo();
        if (mediaInfo != null) {
            String url = mediaInfo.getUrl();
            if (!TextUtils.isEmpty(url))
                if (!URLUtil.isNetworkUrl(url)) {
                    return true;
                }
        }
        return false;
    }


    @Override
    public void setVideoInfos(List<VideoInfo> infos) {
        getTopBar().setmVideoInfos(infos);
    }

    public IVideoCompleteView getCompleteLayout() {
        return mVideoCompleteView;
    }

    public void setCompleteLayout(IVideoCompleteView completeLayout) {
        // Clearing the container makes getCompleteView() rebuild it with the new view. Null
        // installs the default view.
        mCompleteLayout = null;
        if (completeLayout == null) {
            this.mVideoCompleteView = new DefaultVideoCompleteView(getHostApplicationContext());
        } else if(mVideoCompleteView!=completeLayout){
            mVideoCompleteView = completeLayout;
        }
        getCompleteView();
    }

    View getCompleteView() {
        if (mCompleteLayout == null) {
            mCompleteLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_complete_layout);
            // The container holds exactly one complete view, so earlier ones are removed.
            mCompleteLayout.removeAllViews();
            if(mVideoCompleteView==null){
                mVideoCompleteView = new DefaultVideoCompleteView(getHostApplicationContext());
            }
            mCompleteLayout.addView(mVideoCompleteView.getView(),new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mVideoCompleteView.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the view replays unless only the play button may start
                    // playback. The play button below always replays.
                    if(!mAHLiveVideoViewSetting.isOnlyPlaybuttonPlay()) {
                        LogUtils.d("LiveVideoDebug","33333333333333");
                        centerStartButton.performClick();
                    }
                }
            });
            mVideoCompleteView.getPlayButtonView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d("LiveVideoDebug","444444444444444");
                    centerStartButton.performClick();
                }
            });
            // Reapplies a thumbnail set before the view existed.
            if (!TextUtils.isEmpty(mCompleteThumbImageUrl))
                setCompleteThumbImageUrl(mCompleteThumbImageUrl, mCompleteThumbImageInfo);
            mVideoCompleteView.getView().setVisibility(mCurrentUIState == 4 ? VISIBLE : INVISIBLE);
        }
        return mVideoCompleteView.getView();
    }

    @Override
    public void onFillFirstFrameReportParams(FirstFrameReportInfo firstFrameReportInfo, boolean bl) {
        if (firstFrameReportInfo != null) {
            BaseReportInfo baseReportInfo = firstFrameReportInfo.getBaseReportInfo();
            if (baseReportInfo != null) {
                MediaPlayerInfo mediaPlayerInfo = baseReportInfo.getMediaPlayerInfo();
                if (mediaPlayerInfo != null) {
                    mediaPlayerInfo.setmBusinessPlayType(PlayType.Live.getTypeValue());
                    // Flags are reported as 1 or 0. The aspect ratio is -1 when no video view
                    // exists.
                    mediaPlayerInfo.setContentModel(ahVideoView != null ? ahVideoView.getVideoAspectRatio() : -1);
                    mediaPlayerInfo.setIsHiddenBottomBrr(!mAHLiveVideoViewSetting.isShowBottomContainer() ? 1 : 0);
                    mediaPlayerInfo.setIsHiddenTopBar(!mAHLiveVideoViewSetting.isShowTopContainer() ? 1 : 0);
                    mediaPlayerInfo.setIsHiddenControl(!mAHLiveVideoViewSetting.isShowBottomContainer() && !mAHLiveVideoViewSetting.isShowTopContainer() ? 1 : 0);
                    mediaPlayerInfo.setIgnoreNetworkState(getShowVideo234GAlertCallback() != null && getShowVideo234GAlertCallback().onInterceptAlert() ? 1 : 0);
                    mediaPlayerInfo.setIgnoreMotion(!mAHLiveVideoViewSetting.isGravityInduction() ? 1 : 0);
                    mediaPlayerInfo.setIsShowingCoverImage(isFirstFrame ? 1 : 0);
                    mediaPlayerInfo.setIsFullScreen(isFullScreen() ? 1 : 0);
                }
            }
        }


    }

    @Override
    public void fillFrameHaltReprotParams(FrameHaltInfo frameHaltInfo) {
        if (frameHaltInfo != null) {
            frameHaltInfo.setContentModel(ahVideoView != null ? ahVideoView.getVideoAspectRatio() : -1);
            frameHaltInfo.setIsFullScreen(isFullScreen() ? 1 : 0);
        }


    }
}

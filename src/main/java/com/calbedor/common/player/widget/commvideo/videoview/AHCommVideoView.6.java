package com.calbedor.common.player.widget.commvideo.videoview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.calbedor.common.player.R;
import com.calbedor.common.player.callback.IShowVideo234GAlertCallback;
import com.calbedor.common.player.listener.VideoViewOverallSituationObserver;
import com.calbedor.common.player.model.AHVideoViewSetting;
import com.calbedor.common.player.model.DanmakuConfigInfo;
import com.calbedor.common.player.model.MediaInfo;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.utils.AHUIToast;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.utils.NetUtil;
import com.calbedor.common.player.utils.ScreenOrientationManager;
import com.calbedor.common.player.utils.ScreenUtils;
import com.calbedor.common.player.widget.VideoAdjustView;
import com.calbedor.common.player.widget.VideoAnimUtils;
import com.calbedor.common.player.widget.VideoPlayDialog;
import com.calbedor.common.player.widget.commvideo.bottombar.ICommVideoBottomBar;
import com.calbedor.common.player.widget.videostateview.play.IVideoPlayView;
import com.calbedor.danmaku.AHDanmakuView;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;

public class AHCommVideoView extends FrameLayout implements AHCommVideoViewContract.AHVideoBizViewUI, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private ICommVideoBottomBar commVideoBottomBar;
    protected AHVideoView ahVideoView;
    protected AHCommVideoViewPresenterImpl mPresenter;

    private boolean isSmallWindow;

    private boolean isLargeSize;

    VideoAdjustView mVideoAdjustView;
    IVideoPlayView mVideoPlayView;
    VideoPlayDialog videoPlayDialog;
    ImageView centerStartButton;
    private Handler mHandler;
    protected int mCurrentUIState;
    protected AHVideoViewSetting mAHVideoViewSetting;
    protected int mOrientation;
    private boolean mVerticalFullMode;

    boolean isFirstClickPlay;
    boolean mReadyProjectioning;
    private boolean showProgAnim;
    private boolean showVolumAniming;
    private boolean showBriAniming;

    private final long[] mHits;

    Bitmap mScreenshotBitmap;

    boolean mIs234GAlert;

    int mStopPlaybackProgress;

    private ScreenOrientationManager.OrientationCallBack mScreenOrientationCallBack;

    protected long mConfigurationChangedTime;

    int mSwitchClaritySchedule;

    protected boolean mIsForceSoftwareDecode;

    private boolean mUseDanmakuFunc;

    private AHDanmakuView mDanmakuView;

    private DanmakuConfigInfo mDanmakuConfigInfo;

    private DanmakuConfigInfo mDefaultDanmakuConfigInfo;

    /**
     * Holds the arguments of a switch deferred by trySwitchBigAndSmall, so cancelFullscreenAction
     * can remove it from the handler.
     */
    protected class SwitchBigAndSmallRunnable implements Runnable {
        public boolean isFullScreen;
        public boolean switchByClick;
        public int orientation;

        public SwitchBigAndSmallRunnable(boolean isFullScreen, int orientation, boolean click) {
            this.isFullScreen = isFullScreen;
            this.switchByClick = click;
            this.orientation = orientation;
        }

        @Override
        public void run() {
            switchBigAndSmall(isFullScreen, orientation, switchByClick);
        }
    }

    SwitchBigAndSmallRunnable mSwitchBigAndSmallRunnable;

    private String mVoideSpeed;

    /**
     * Keeps the progress in effect when the mobile-data alert was raised, so confirming starts
     * from that position.
     */
    class ShowVideo234GAlertCallbackImpl implements IShowVideo234GAlertCallback {
        int progress;

        public ShowVideo234GAlertCallbackImpl(int progress) {
            this.progress = progress;
        }

        @Override
        public void confirm() {
            // The current alert flag is passed in before it is cleared.
            mPresenter.tryStartPresenterPlay(mIs234GAlert, progress);
            if (mIs234GAlert) {
                mIs234GAlert = false;
            }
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

    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        LogUtils.d("commvideo", "showProgressDialog");
        getVideoAdjustView().setProgressViewVisibility();
        // The flag is still false on the first call of a gesture and true on later calls until the
        // matching dismiss resets it.
        VideoAnimUtils.inAlphaAnim(getVideoAdjustView(), showProgAnim);
        showProgAnim = true;

        if (totalTimeDuration > 0) {
            // Integer percent of the seek position, e.g. 30000 of 120000 gives 25. The guard skips
            // the update when the duration is zero or negative, which would otherwise divide by
            // zero. The product seekTimePosition * 100 overflows int once the position exceeds
            // Integer.MAX_VALUE / 100.
            getVideoAdjustView().setProgressValue(seekTime, " / " + totalTime, seekTimePosition * 100 / totalTimeDuration);
        }
        if (isFullScreen()) {
            hideOrShowVideoDefinition(false);
            hideOrShowBottomContainer(false);
            hideOrShowTopContainer(false);
            hideOrShowLookView(false);
        }
        animMaskLayerView(true);
    }

    protected void dismissProgressDialog() {
        LogUtils.d("commvideo", "dismissProgressDialog");
        getVideoAdjustView().setVideoAdjustViewGone();
        // Reset before the fade-out, so outAlphaAnim always receives false here.
        showProgAnim = false;
        VideoAnimUtils.outAlphaAnim(getVideoAdjustView(), showProgAnim);
    }

    protected void showVolumDialog(int volumePercent, int maxVolume) {
        LogUtils.d("commvideo", "showVolumDialog");
        getVideoAdjustView().setVolumeViewVisibility();
        getVideoAdjustView().setVolumeProgress(volumePercent, maxVolume);
        VideoAnimUtils.inAlphaAnim(getVideoAdjustView(), showVolumAniming);
        showVolumAniming = true;
    }

    protected void dismissVolumDialog() {
        LogUtils.d("commvideo", "dismissVolumDialog");
        getVideoAdjustView().setVideoAdjustViewGone();
        showVolumAniming = false;
        VideoAnimUtils.outAlphaAnim(getVideoAdjustView(), showVolumAniming);
    }

    protected void showBrightnessDialog(float percent, int brightnessPercent) {
        LogUtils.d("commvideo", "showBrightnessDialog");
        getVideoAdjustView().setBrightnessViewVisibility();
        getVideoAdjustView().setBrightnessProgress(brightnessPercent);
        VideoAnimUtils.inAlphaAnim(getVideoAdjustView(), showBriAniming);
        showBriAniming = true;
    }

    protected void dismissBrightnessDialog() {
        LogUtils.d("commvideo", "dismissBrightnessDialog");
        getVideoAdjustView().setVideoAdjustViewGone();
        showBriAniming = false;
        VideoAnimUtils.outAlphaAnim(getVideoAdjustView(), showBriAniming);
    }

    @Override
    public void onPlayStatusUI() {
        if (mVideoPlayView != null) {
            mVideoPlayView.playingStyle();
        }
        setUiToPlay(true);
        isFirstClickPlay = false;
        resumeDanmaku();
    }

    @Override
    public void onStopStatusUI() {
        if (mVideoPlayView != null) {
            mVideoPlayView.stopStyle();
        }

        setUiToPlay(false);

        // Screenshot only when the previous presenter state was 3, the value isPlay treats as
        // playing. It is posted, so the capture runs after the current handler message finishes.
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
    public void setPlayVideoUI(VideoInfo videoInfo) {
        switchDefinition(videoInfo);
    }

    @Override
    public void setUiToPlay(boolean isPlay) {
        LogUtils.d("commvideo", "********setUiToPlay*******");
        centerStartButton.setImageResource(!isPlay
                ? R.drawable.ahlib_live_videoplayer_play_icon : R.drawable.ahlib_live_videoplayer_pause_icon);
        commVideoBottomBar.getBottomStartButton().setSelected(!isPlay);
        if (commVideoBottomBar.getBottomFullscreenMenuStartView() != null) {
            commVideoBottomBar.getBottomFullscreenMenuStartView().setSelected(!isPlay);
        }
    }

    private void hideOrShowCenterStartButton(boolean centerStartButtonVisibility) {
        LogUtils.d("commvideo", "hideOrShowCenterStartButton = " + centerStartButtonVisibility);
        if (!mAHVideoViewSetting.isShowCenterStartButton()) {
            centerStartButton.setVisibility(View.GONE);
        } else {
            centerStartButton.setVisibility(centerStartButtonVisibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Records this tap and reports whether it completes a double tap.
     */
    private boolean isDoubleTouch() {
        // Shift every earlier tap time one slot left, dropping the oldest, then store the current
        // tap in the last slot. The check below is true only when the oldest kept tap is within
        // 600ms, so all mHits.length taps must fall inside that window.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();

        // 最早一次点击在 600ms 内即视为双击
        boolean doubleTouch = mHits[0] >= (SystemClock.uptimeMillis() - 600);
        return doubleTouch;
    }

    public boolean startPlay() {
        LogUtils.d("AHLiveVideoBizView-View", "***********startPlay");
        return startPlay(-1);
    }

    public boolean startPlay(int progress) {
        // Checked before the saved stop progress is consumed, so a refused start keeps that
        // position for a later call.
        if (isProjectioning() || mReadyProjectioning) {
            // 投影状态下不允许直接播放
            return false;
        }
        LogUtils.d("AHLiveVideoBizView-View", "----startPlay");
        LogUtils.d("AHLiveVideoBizView-View", "***********startPlay(int progress)");
        boolean startPlay = false;

        // A negative progress means resume where stopPlay left off. The saved value is reset to -1
        // right after, so it is used by one start only.
        if (progress < 0) {
            progress = mStopPlaybackProgress;
        }
        mStopPlaybackProgress = -1;

        startPlay = mPresenter.tryStartPlay(new ShowVideo234GAlertCallbackImpl(progress),
                (mIsForceSoftwareDecode || mIs234GAlert), progress, mIsForceSoftwareDecode);
        // Forced software decoding is one-shot and applies only to the start just requested.
        setIsForceSoftwareDecode(false);

        // Re-apply the chosen speed on every start.
        setVoideSpeed(mVoideSpeed);

        if (startPlay) {
            resumeDanmaku();
            if (mIs234GAlert) {
                mIs234GAlert = false;
            }
        }
        return startPlay;
    }

    /**
     * 流量控制处理
     */
    @Override
    public void mobileNetworkIsStopPlay() {
        if (isFullScreen()) {
            // Only reached in full screen, so this always requests the non-full-screen switch with
            // orientation 0.
            switchBigAndSmall(!isFullScreen(), !isFullScreen() ? 3 : 0, true);
        }
        // In a small window the player is released and shown as error instead of waiting on the
        // network.
        if (isSmallWindow) {
            mPresenter.release();
            changeUiToError();
        }
    }

    /**
     * 非WIFI下提示用户
     */
    @Override
    public boolean showVideo234GAlert(final IShowVideo234GAlertCallback finalShowVideo234GAlertCallback) {
        boolean onInterceptShowNetChangedAlert = false;
        if (AHVideoViewSetting.isShowNetChangedAlert()) {
            if (getShowVideo234GAlertCallback() != null && getShowVideo234GAlertCallback().onInterceptAlert()) {
                return false;
            }
            // A dialog already on screen counts as intercepted, so repeated checks never stack a
            // second dialog.
            if (videoPlayDialog != null && videoPlayDialog.isShowing()) {
                return true;
            }
            if (NetUtil.isMobileNet(getHostContext()) && !isLocalUrl()
                    && AHVideoViewSetting.isOnlyWifiPlay()) {
                // 停止播放
                stopPlay();
                // 停止缓冲
                mPresenter.stopBuffer();
                // Set before the dialog shows. The next start then passes true for the force
                // argument, and the flag is cleared once a start succeeds.
                mIs234GAlert = true;
                try {
                    videoPlayDialog = new VideoPlayDialog(getActivity(getHostContext()));
                    videoPlayDialog.setMessage("您正在使用非wifi网络，播放将会产生流量费用");
                    videoPlayDialog.setOkBtnClickListener("确认", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming clears the only-wifi setting, so later plays on mobile
                            // data are not asked again.
                            AHVideoViewSetting.setIsOnlyWifiPlay(false);
                            finalShowVideo234GAlertCallback.confirm();
                            if (getShowVideo234GAlertCallback() != null) {
                                getShowVideo234GAlertCallback().confirm();
                            }
                            videoPlayDialog.dismiss();
                        }
                    });

                    videoPlayDialog.setCancelBtnClickListener("取消", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finalShowVideo234GAlertCallback.cancel();
                            if (getShowVideo234GAlertCallback() != null) {
                                getShowVideo234GAlertCallback().cancel();
                            }
                            videoPlayDialog.dismiss();
                        }
                    });

                    videoPlayDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reported as intercepted whenever this branch runs, including when building the
                // dialog threw.
                onInterceptShowNetChangedAlert = true;
            }
        } else {
            if (getShowVideo234GAlertCallback() != null && getShowVideo234GAlertCallback().onInterceptAlert()) {
                return false;
            }
            if (!AHVideoViewSetting.isOnlyWifiPlay()) {
                return false;
            }
            if (NetUtil.isMobileNet(getHostContext()) && !isLocalUrl() && AHVideoViewSetting.isOnlyWifiPlay()) {
                // Without the alert dialog, mobile playback only clears the only-wifi setting and
                // shows a toast once. The method returns false, so playback continues.
                AHVideoViewSetting.setIsOnlyWifiPlay(false);
                // The toast is raised 40dp from the bottom in large size and 72dp otherwise.
                int defaultHeight = isLargeSize ? ScreenUtils.dpToPxInt(getHostContext(), 40.0F) : ScreenUtils.dpToPxInt(getHostContext(), 72.0F);
                AHUIToast.makeBottomText(getHostApplicationContext(), "正在使用流量播放，请注意消耗", 1, defaultHeight);
            }
            onInterceptShowNetChangedAlert = false;
        }
        return onInterceptShowNetChangedAlert;
    }

    private boolean isLocalUrl() {
        MediaInfo mediaInfo = getContentMediaInfo();
        if (mediaInfo != null) {
            String url = mediaInfo.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // Any URL that is not a network URL counts as local. A missing media info or empty
                // URL counts as not local.
                return !URLUtil.isNetworkUrl(url);
            }
        }
        return false;
    }

    public void startPlayNoMatter234G() {
        AHVideoViewSetting.setIsOnlyWifiPlay(false);
        startPlay();
    }

    public void stopPlay() {
        // In UI state -1 the call does nothing, leaving the saved progress and danmaku untouched.
        if (-1 == mCurrentUIState) {
            return;
        }
        pauseDanmaku();
        mStopPlaybackProgress = getProgressBarProgress();
        // In UI state 3 the resume position comes from mSwitchClaritySchedule instead of the
        // progress bar.
        if (3 == mCurrentUIState) {
            mStopPlaybackProgress = mSwitchClaritySchedule;
        }
        LogUtils.d("AHLiveVideoBizView-View", "----stopPlay");
        mPresenter.stopPlay();
    }

    public void pausePlay() {
        mPresenter.pausePlay();
    }

    public boolean isPlay() {
        return mPresenter.getmCurrentState() == 3;
    }

    public boolean isPause() {
        return mPresenter.getmCurrentState() == 4;
    }

    /**
     * A pause is reported as play if the presenter guesses playback will resume. Other states
     * besides play and pause also defer to the presenter.
     */
    public boolean isGuessTheStatePlay() {
        boolean isGuessTheStatePlay = false;
        if (isPause()) {
            isGuessTheStatePlay = mPresenter.isGuessTheStatePlay();
            if (isGuessTheStatePlay) {
                LogUtils.d("AHLiveVideoBizView-View", "----isGuessTheStatePlay=true " + "[此时瞬间暂停状态, 但是等下就播放]");
            } else {
                LogUtils.d("AHLiveVideoBizView-View", "----isGuessTheStatePlay=false " + "[" +
                        "暂停]");
            }
        } else if (isPlay() && !isGuessTheStatePlay) {
            isGuessTheStatePlay = true;
            LogUtils.d("AHLiveVideoBizView-View", "----isGuessTheStatePlay=true " + " [播放]");
        } else {
            LogUtils.d("AHLiveVideoBizView-View", "----isGuessTheStatePlay=" +
                    mPresenter.isGuessTheStatePlay());
            isGuessTheStatePlay = mPresenter.isGuessTheStatePlay();
        }
        return isGuessTheStatePlay;
    }

    /**
     * 注册旋转事件
     */
    public void registerOrientation() {
        ScreenOrientationManager.getInstance(getHostContext()).registerMonitor(mScreenOrientationCallBack, this);
    }

    /**
     * 取消注册的旋转事件
     */
    public void unregisterOrientation() {
        ScreenOrientationManager.getInstance(getHostContext()).unregisterMonitor(this);
    }

    /**
     * 尝试切换全屏和正常屏幕
     */
    public void trySwitchBigAndSmall(final boolean isFullScreen) {
        // Posted so the switch runs later on the handler rather than inside the caller. Full
        // screen maps to orientation 3 and normal to 0.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                trySwitchBigAndSmall(isFullScreen, (isFullScreen ? 3 : 0), false);
            }
        });
    }

    /**
     * 尝试切换全屏和正常屏幕
     * isFullScreen 是否全屏
     *  orientation 屏幕方向
     * switchByClick 是否主动切换的
     */
    protected void trySwitchBigAndSmall(final boolean isFullScreen, final int orientation, final boolean switchByClick) {
        // Drop any still-pending deferred switch first, so only the latest request is ever
        // applied.
        cancelFullscreenAction();

        long duration = 600;

        // Rotation requests within 600ms of the last configuration change are deferred rather than
        // run at once. For example, a change at t and a request at t+200 are delayed by 400ms, so
        // the switch runs 600ms after the change.
        if (mConfigurationChangedTime == 0 || System.currentTimeMillis() -
                mConfigurationChangedTime > duration) {
            // 上次旋转是在600ms前, 或者没有旋转过
            switchBigAndSmall(isFullScreen, orientation, switchByClick);
        } else {
            mSwitchBigAndSmallRunnable = new SwitchBigAndSmallRunnable(isFullScreen, orientation, switchByClick);
            //调用延迟 600-(系统当前时间-上次旋转屏幕时间)
            long delay = duration - (System.currentTimeMillis() - mConfigurationChangedTime);
            LogUtils.i("AHLiveVideoBizView-View", "延迟---旋转屏幕方向请求:" + !isFullScreen() + "延迟时间: " + String.valueOf
                    (delay));
            mHandler.postDelayed(mSwitchBigAndSmallRunnable, delay);
        }
    }

    /**
     * 取消等待中的全屏切换请求
     */
    public void cancelFullscreenAction() {
        if (mSwitchBigAndSmallRunnable != null) {
            LogUtils.i("AHLiveVideoBizView-View", "取消---旋转屏幕方向请求:" + !isFullScreen());
            mHandler.removeCallbacks(mSwitchBigAndSmallRunnable);
        }
    }

    public void switchBigAndSmall(final boolean isFullScreen) {
        switchBigAndSmall(isFullScreen, (isFullScreen ? 3 : 0), false);
    }

    /**
     * 切换画面大小
     */
    protected void switchBigAndSmall(final boolean isFullScreen, int orientation, boolean switchByClick) {
        if (getVideoAdjustView() != null) {
            mVideoAdjustView.setVisibility(GONE);
            mVideoAdjustView.setBigScreen(isFullScreen);
        }

        // Vertical full mode only swaps the UI and never rotates the screen or updates
        // mOrientation.
        if (mVerticalFullMode) {
            changeUiToFullScreen(isFullScreen, orientation);
            full(isFullScreen);
            return;
        }

        LogUtils.e("AHLiveVideoBizView-View", "switchBigAndSmall:" + isFullScreen);
        int currentOrientation = this.mOrientation;
        // Same orientation: the manager is told of it, but the UI is not rebuilt.
        if (currentOrientation == orientation) {
            LogUtils.e("AHLiveVideoBizView-View", "方向一致!!!" + orientation);
            ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(orientation, switchByClick);
            return;
        }
        if (isFullScreen) { //全屏
            // A direct move between orientations 1 and 3 stays full screen, so only the rotation
            // changes. No screenshot, observer call or UI rebuild is made.
            if ((orientation == 3 && currentOrientation == 1)
                    || (orientation == 1 && currentOrientation == 3)) {
                // 判断是否是跟当前方向相反
                switchScreenOrientation(isFullScreen, orientation);
                mOrientation = orientation;
                ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(orientation, switchByClick);
            } else {
                saveScreenshot();
                VideoViewOverallSituationObserver.getInstance().onChangedScreenSizeBefore(getActivity(getHostContext()), isFullScreen);
                switchScreenOrientation(isFullScreen, orientation);
                changeUiToFullScreen(true, orientation);
                full(isFullScreen);

                mOrientation = orientation;
                ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(orientation, switchByClick);
            }

            if (mUseDanmakuFunc) {
                if (mDanmakuView != null) {
                    // Falls back to the default danmaku config when no custom one was set.
                    DanmakuConfigInfo configInfo = mDanmakuConfigInfo == null ? mDefaultDanmakuConfigInfo : mDanmakuConfigInfo;
                    mDanmakuView.setScaleTextSize(configInfo.getFullScreenScaleTextSizeFactor());
                }
            }
        } else {
            saveScreenshot();
            VideoViewOverallSituationObserver.getInstance().onChangedScreenSizeBefore(getActivity(getHostContext()), isFullScreen);
            switchScreenOrientation(isFullScreen, orientation);
            changeUiToFullScreen(false, orientation);
            full(isFullScreen);

            mOrientation = orientation;
            ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(orientation, switchByClick);

            if (mUseDanmakuFunc) {
                if (mDanmakuView != null) {
                    // Leaving full screen restores the normal danmaku text scale.
                    mDanmakuView.setScaleTextSize(1.0f);
                }
            }
        }
        // The projection view is hidden only when leaving full screen.
        if (!isFullScreen) {
            setProjectionView(false);
        }
    }
}

package com.calbedor.common.player.widget.livevideo.liveview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calbedor.common.player.R;
import com.calbedor.common.player.callback.IShowVideo234GAlertCallback;
import com.calbedor.common.player.imageview.AHVideoImageView;
import com.calbedor.common.player.imageview.ImageInfo;
import com.calbedor.common.player.listener.IOperateListener;
import com.calbedor.common.player.listener.VideoClickCall;
import com.calbedor.common.player.model.AHLiveVideoViewSetting;
import com.calbedor.common.player.model.MediaInfo;
import com.calbedor.common.player.utils.ClickUtil;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.utils.NetUtil;
import com.calbedor.common.player.utils.ScreenOrientationManager;
import com.calbedor.common.player.utils.VideoDefinitionSPreferences;
import com.calbedor.common.player.widget.AHCustomToast;
import com.calbedor.common.player.widget.AHVideoPlaySeekBar;
import com.calbedor.common.player.widget.VideoAnimUtils;
import com.calbedor.common.player.widget.livevideo.LiveVideoPlayContentLayout;
import com.calbedor.common.player.widget.videostateview.error.DefaultVideoErrorView;
import com.calbedor.common.player.widget.videostateview.error.IVideoErrorView;
import com.calbedor.common.player.widget.videostateview.initial.DefaultVideoInitialView;
import com.calbedor.common.player.widget.videostateview.initial.IVideoInitialView;
import com.calbedor.common.player.widget.videostateview.loading.DefaultVideoLoadingView;
import com.calbedor.common.player.widget.videostateview.loading.IVideoLoadingView;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;

import org.json.JSONArray;

/**
 * 直播视频播放控件
 */
public class AHLiveVideoView extends FrameLayout implements AHLiveVideoViewContract.AHVideoBizViewUI, View.OnClickListener {

    private RelativeLayout mListLayout;

    private boolean mIsLooper;

    protected AHVideoView ahVideoView;

    protected int mCurrentUIState;
    private VideoClickCall mVideoClickCall;

    boolean isFirstClickPlay;

    ViewGroup mInitialLayout;

    String mInitialThumbImageUrl;

    ImageInfo mInitialThumbImageInfo;

    private Handler mHandler;

    private IOperateListener mIOperateListener;

    protected AHLiveVideoViewSetting mAHLiveVideoViewSetting;

    protected AHLiveVideoViewPresenterImpl mPresenter;

    protected LiveVideoPlayContentLayout videoplay_parent_content;

    ImageView bottomStartButton;

    ImageView centerStartButton;

    AHVideoPlaySeekBar progressBar;

    ProgressBar progressBarAlong;

    AHVideoImageView mLoadingFailBgImg;

    private DelayShowDefinitionListBySmoothTipRunnalbe mShowDefinitionListBySmoothTipRunnalbe;

    IVideoLoadingView mVideoLoadingView;
    IVideoErrorView mVideoErrorView;
    IVideoInitialView mVideoInitialView;

    /** 是否是小窗模式 */
    private boolean isSmallWindow;

    /** 首帧截图消失时间 */
    long screenShotDisappearTime;

    private String mLoadingErrorBgUrl;

    private int mVideoType;

    private JSONArray mJa;

    // 用户是否锁定了视频
    boolean mUserLockVideo;

    private boolean isLargeSize;

    boolean isChangeVolumeOrBrightnessOrPosition;

    float ratio;

    private boolean isHiddenStateView;

    private boolean isInterceptTouchEvent;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of zero or less, which is the default, leaves measuring to FrameLayout.
        if (ratio <= 0.0F) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The width is taken from the parent spec, and the height is then forced to width times
        // ratio. For example, width 1080 and ratio 0.5 measure children at exactly 1080 x 540.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int rw = getMeasuredWidth();
        super.onMeasure(MeasureSpec.makeMeasureSpec(rw, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)(rw * ratio), MeasureSpec.EXACTLY));
    }

    public void setFirstFrameScreenShotDisappearTime(long screenShotDisappearTime) {
        this.screenShotDisappearTime = screenShotDisappearTime;
    }

    /**
     * This is float division, so a zero height gives Infinity (or NaN for 0/0) rather than
     * throwing.
     */
    public void setRatio(float width, float height) {
        ratio = width / height;
        invalidate();
    }

    public void setVideoAspectRatio(int ratio) {
        if (ahVideoView != null) {
            ahVideoView.setOuterVideoRatio(ratio);
        }
    }

    public AHLiveVideoView(Context context) {
        this(context, null);
    }

    public AHLiveVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 全屏时主动申请焦点，以保证onKeyDown可以触发
        if (isFullScreen()) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in this order: leave the lock view, then the listener, then leave full
        // screen. Returning true consumes the key, so the Activity is not finished.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLooking()) {
                hideOrShowLookView(true);
                return true;
            }

            if (mIOperateListener != null && mIOperateListener.onKeyDownBack()) {
                return true;
            }
            if (isFullScreen()) {
                trySwitchBigAndSmall(false, 0, true);
                // 退出全屏不退出activity
                return true;
            }
        }

        // Volume keys are never consumed here. The volume is read before the key falls through to
        // super.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (getAHVideoPlayBizStateListener() != null && mPresenter != null) {
                int streamVolume = mPresenter.getStreamVolume();
                getAHVideoPlayBizStateListener().onVideoVolumeChange(streamVolume);
            }
            LogUtils.i("videoplayer850", "音量键：");
            if (mPresenter != null) {
                LogUtils.i("videoplayer850", "音量值：" + mPresenter.getStreamVolume());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Back is ignored while the lock view is shown.
        if (v.getId() == R.id.back) {
            if (isLooking()) {
                return;
            }

            goBack();

        } else if (v.getId() == R.id.iv_lock) {
            if (isLooking()) {
                clikcULockVideo();
            } else {
                clickLockVideoing();
            }

        } else if (v.getId() == R.id.start || v.getId() == R.id.bottom_start) {

            long currentTimeMillis = System.currentTimeMillis();
            // The listener can veto the first click. The flag is cleared only when it does not, so
            // a vetoed click is offered to the listener again next time.
            if (mIOperateListener != null && isFirstClickPlay) {
                if (mIOperateListener.onFirstClickStartButton()) {
                    return;
                }
                isFirstClickPlay = false;
            }


            if (v.getId() == R.id.bottom_start) {
                //重置一下底部容器的消失时间。
                startDismissControlViewTimer();
                MediaInfo mediaInfo = mPresenter.getMediaInfo();

                //请检查视频是否设置
                if (mediaInfo != null && TextUtils.isEmpty(mediaInfo.getUrl()) && mediaInfo.getVideoRequestCallback() == null) {
                     AHCustomToast.makeTextShow(getHostContext(), 0, "播放失败,未找到播放器内容");
                    return;
                }
            }

            // A listener returning true takes over the click completely. Otherwise state 3 stops
            // playback and any other state starts it.
            if (mIOperateListener == null || !mIOperateListener.onClickPlay()) {
                if (mPresenter.getmCurrentState() == 3) {
                    stopPlay();
                } else {
                    startPlay();
                }
            }
            LogUtils.i("AHLiveVideoBizView-View", "播放按钮需要时间:" + (System.currentTimeMillis() - currentTimeMillis));
        } else if (v.getId() == R.id.fullscreen) {
            if (mIOperateListener == null || (mIOperateListener != null && !mIOperateListener.onClickFullScreen())) {
                if (isFullScreen()) {
                    switchBigAndSmall(false, 0, true);
                } else {
                    // When the screen may rotate, the switch is posted 400 ms later instead of
                    // running immediately.
                    if (ScreenOrientationManager.isCanScreenRotation((Activity) getHostContext())) {
                        cancelFullscreenAction();
                        mSwitchBigAndSmallRunnable = new SwitchBigAndSmallRunnable(true, 3, true);
                        mHandler.postDelayed(mSwitchBigAndSmallRunnable, 400L);
                    } else {
                        switchBigAndSmall(true, 3, true);
                    }
                }
            }
        } else if (v.getId() == R.id.surface_container) {
            LogUtils.d("gaierlin", "点击1");
            // The flag is cleared on the first click after a drag, so only that one click is
            // swallowed.
            if (isChangeVolumeOrBrightnessOrPosition) {
                // 拖动事件触发的点击，处理调整音量，亮度，进度时抬起的点击事件，不需要执行控制的显示隐藏/双击/启动定时任务等
                isChangeVolumeOrBrightnessOrPosition = false;
            } else {
                LogUtils.d("gaierlin", "点击1-1");

                // While the list is open, a tap only closes it and restarts the hide timer.
                if (mListLayout.getVisibility() == VISIBLE) {
                    VideoAnimUtils.rightOutAnim(mListLayout);
                    startDismissControlViewTimer();
                } else {
                    LogUtils.d("gaierlin", "点击1-2");
                    if (mAHLiveVideoViewSetting.isSupportDoubleTouch()) {
                        // Double tap: this tap cancels the pending message 0 from the earlier tap.
                        // It then toggles playback through the bottom start button, so the same
                        // listener, timer and empty-URL checks apply.
                        if (isDoubleTouch()) {
                            mHandler.removeMessages(0);
                            LogUtils.d("gaierlin", "点击1-3");
                            if (isLooking()) {
                                return;
                            }

                            LogUtils.d("gaierlin", "点击1-4");
                            // callOnClick only calls the listener, with no click sound or
                            // accessibility event. performClick is the fallback below API 15.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                bottomStartButton.callOnClick();
                            } else {
                                bottomStartButton.performClick();
                            }
                            mHandler.sendEmptyMessage(0);
                        } else {
                            LogUtils.d("gaierlin", "点击1-5");
                            // On a first tap, message 0 is delayed by 400 ms. A second tap inside
                            // that window removes it at the double-tap branch, so a double tap
                            // never also acts as a single tap.
                            mHandler.sendEmptyMessageDelayed(0, 400L);
                        }
                        LogUtils.d("gaierlin", "点击1-6");
                    } else {
                        LogUtils.d("gaierlin", "点击1-7");
                        // This path sends message 0 at once, and the click callback is throttled
                        // by ClickUtil.isFastDoubleClick.
                        mHandler.sendEmptyMessage(0);

                        if (mVideoClickCall != null) {
                            if (!ClickUtil.isFastDoubleClick()) {
                                mVideoClickCall.onClickCall(getCurrentVideoInfo());
                            }
                        }
                    }
                }
            }
        } else if (v.getId() == R.id.gestures_view) {
            LogUtils.d("gaierlin", "点击2");
            // The gesture tip is stored as seen before it is hidden.
            VideoDefinitionSPreferences.setVideoPlayerGestureTip(getHostContext(), true);
            hideOrShowGesturesTipView(false);

        } else if(v.getId()==R.id.tvDownDefinition) {
            if (getDownVideoInfo() != null) {
                getTopBar().switchDefinition(getDownVideoInfo());
            }
        } else if (v.getId() == R.id.iv_catontip_close) {
            hideCatonTip();
        } else if (v.getId() == R.id.iv_smoothtip_close) {
            hideSmoothTip();
        } else if (v.getId() == R.id.tvUpgradeDefinition) {
            hideSmoothTip();
            if (!isFullScreen()) {
                if (ScreenOrientationManager.isCanScreenRotation((Activity) getHostContext())) {
                    cancelFullscreenAction();
                    mSwitchBigAndSmallRunnable = new SwitchBigAndSmallRunnable(true, 3, true);
                    mHandler.postDelayed(mSwitchBigAndSmallRunnable, 400L);
                } else {
                    switchBigAndSmall(true, 3, true);
                }
            }
            // This is posted with the same 400 ms delay as the full-screen switch above.
            mHandler.postDelayed(mShowDefinitionListBySmoothTipRunnalbe, 400L);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When isInterceptTouchEvent is true, children receive no touch events.
        return isInterceptTouchEvent || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void changeUiToError() {
        // -1 is the error state passed to onChangeUiStateType.
        mCurrentUIState = -1;

        // With isHiddenStateView the view stays INVISIBLE, so it still takes its layout space.
        getLoadFailView().setVisibility(isHiddenStateView ? INVISIBLE : VISIBLE);

        getLoadingView().setVisibility(INVISIBLE);

        hideOrShowSwitchDefinition(false);
        hideOrShowBottomContainer(false);
        hideOrShowTopContainer(false);

        hideOrShowCenterStartButton(false);

        getInitialView().setVisibility(INVISIBLE);
        getPlayView().setVisibility(INVISIBLE);
        getCompleteView().setVisibility(INVISIBLE);

        // 收起计时去掉 那个长时间预加载的问题
        cancelStopPreparingTimer();

        if (getAHVideoPlayBizStateListener() != null) {
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
        }

        // 恢复底部的点击事件
        bottomStartButton.setOnClickListener(this);
        // This restores the listener that changeUiToWait set to null.
        hideGestureSlide();
        cancelLookAndView();
        progressBarAlong.setVisibility(GONE);
        keepScreenOn(false);

        // 小窗模式下重新申请音频焦点
        if (isSmallWindow) {
            requestAudioFocus();
        }
        hideCatonTip();
    }

    /** 加载失败布局容器 */
    FrameLayout mLoadFailLayout;

    public IVideoErrorView getLoadFailLayout() {
        return mVideoErrorView;
    }

    public void setLoadFailLayout(IVideoErrorView videoErrorView) {
        // Clearing the container makes getLoadFailView rebuild it with the new error view. A null
        // argument installs the default view.
        mLoadFailLayout = null;
        if (videoErrorView == null) {
            mVideoErrorView = new DefaultVideoErrorView(getHostApplicationContext());
        } else {
            if (mVideoErrorView != videoErrorView) {
                mVideoErrorView = videoErrorView;
            }
        }

        mLoadingFailBgImg = mVideoErrorView.getAHPictureView();
        getLoadFailView();
    }

    public void setOnRetryButtonClickListener(OnRetryButtonClickListener onRetryButtonClickListener) {
        this.mOnRetryButtonClickListener = onRetryButtonClickListener;
    }

    View getLoadFailView() {
        // The container is built once until it is cleared again. removeAllViews drops any
        // previously attached error view.
        if (mLoadFailLayout == null) {
            mLoadFailLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_load_fail_layout);
            mLoadFailLayout.removeAllViews();
            if (mVideoErrorView == null) {
                mVideoErrorView = new DefaultVideoErrorView(getHostApplicationContext());
            }
            mLoadFailLayout.addView(mVideoErrorView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mVideoErrorView.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandler.sendEmptyMessageDelayed(0, 400L);
                    if (mListLayout.getVisibility() == VISIBLE) {
                        VideoAnimUtils.rightOutAnim(mListLayout);
                    }
                }
            });
            mVideoErrorView.getReplayView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A retry listener replaces the built-in retry entirely.
                    if (mOnRetryButtonClickListener != null) {
                        mOnRetryButtonClickListener.onRetryButtonClick();
                        return;
                    }

                    //如果没网络,强制返回,没网络错误,不能播放正常流程又走到了错误界面.
                    if (!NetUtil.CheckNetState(getHostContext())) {
                        return;
                    }

                    // Retry resumes from the current progress bar position.
                    mPresenter.tryStartPlay(new ShowVideo234GAlertCallbackImpl(getProgressBarProgress()), getProgressBarProgress());


                }
            });
            // The new error view is visible only when the state is already -1.
            mVideoErrorView.getView().setVisibility(mCurrentUIState == -1 ? VISIBLE : INVISIBLE);
        }

        mLoadingFailBgImg = mVideoErrorView.getAHPictureView();
        // This runs on every call. The default background is used only when no error background
        // URL is set, with a large or small drawable chosen by isLargeSize.
        if (TextUtils.isEmpty(mLoadingErrorBgUrl) && mLoadingFailBgImg != null) {
            mLoadingFailBgImg.setImageResource(isLargeSize ? R.drawable.ahlib_live_video_loading_hs_bg_img : R.drawable.ahlib_live_video_loading_ss_bg_img);
        }
        return mVideoErrorView.getView();
    }

    @Override
    public void changeUiToInitial() {
        changeUiToInitial(false);
    }

    public void changeUiToInitial(boolean forceChange) {
        LogUtils.d("gaierlin", "changeUi    ToInitial");
        // Re-entering state 0 is skipped unless forced, so the listener is not notified twice for
        // the same state.
        if (mCurrentUIState != 0 || forceChange) {
            mCurrentUIState = 0;
            getTopBar().resetVideoSpeed();
            resetVideoViewUI(true);

            getInitialView().setVisibility(VISIBLE);

            if (getAHVideoPlayBizStateListener() != null) {
                getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
            }
        }
    }

    public IVideoInitialView getInitialLayout() {
        return mVideoInitialView;
    }

    public void setInitialLayout(IVideoInitialView videoInitialView) {
        LogUtils.d("gaierlin", "*****setInitialLayout*****");
        mInitialLayout = null;
        if (videoInitialView == null) {
            mVideoInitialView = new DefaultVideoInitialView(getHostApplicationContext());
        } else {
            if (mVideoInitialView != videoInitialView) {
                mVideoInitialView = videoInitialView;
            }
        }
        getInitialView();
    }

    View getInitialView() {
        if (mInitialLayout == null) {
            mInitialLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_initial_layout);
            mInitialLayout.removeAllViews();
            if (mVideoInitialView == null) {
                mVideoInitialView = new DefaultVideoInitialView(getHostApplicationContext());
            }
            mInitialLayout.addView(mVideoInitialView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mVideoInitialView.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 未设置只允许播放按钮起播时，点击封面也起播
                    if(!mAHLiveVideoViewSetting.isOnlyPlaybuttonPlay()) {
                        LogUtils.d("gaierlin", "11111111111");
                        centerStartButton.performClick();
                    }
                }
            });
            mVideoInitialView.getPlayButtonView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d("gaierlin", "22222222222");
                    centerStartButton.performClick();
                }
            });
            // A thumbnail stored earlier is applied again to the newly built initial view.
            if (!TextUtils.isEmpty(mInitialThumbImageUrl)) {
                setInitialThumbImageUrl(mInitialThumbImageUrl, mInitialThumbImageInfo);
            }
            // The new initial view is visible only in state 0.
            mVideoInitialView.getView().setVisibility(mCurrentUIState == 0 ? VISIBLE : INVISIBLE);

        }
        return mVideoInitialView.getView();
    }

    @Override
    public void changeUiToWait() {
        changeUiToWait(0);
    }

    public void changeUiToWaitWithoutTimer() {
        changeUiToWait(2);
    }

    /**
     * 传入播放的视频的类型
     */
    public void setVideoType(int type) {
        this.mVideoType = type;

        LogUtils.d("AHLiveVideoBizView-View", "service line  pass type:" + mVideoType);
    }

    @Override
    public void changeUiToWait(int type) {
        // In looper mode, each entry into waiting starts a new empty JSONArray.
        if (mIsLooper) {
            mJa = new JSONArray();
        }
        mCurrentUIState = 1;

        // Type 0 uses the buffering style and type 1 the initial loading style. Type 2 keeps the
        // current style and skips the preparing timer.
        if (type == 0) {
            getLoadingLayout().bufferLoadingStyle();
        } else if (type == 1) {
            getLoadingLayout().initialLoadingStyle();
        }
        LogUtils.d("gaierlin", "************changeUiToWait~~~~~~~");
        getLoadingView().setVisibility(isHiddenStateView ? INVISIBLE : VISIBLE);
        if (isHiddenStateView) {
            hideCatonTip();
        }
        getLoadFailView().setVisibility(INVISIBLE);
        hideOrShowCenterStartButton(false);

        getInitialView().setVisibility(INVISIBLE);
        getPlayView().setVisibility(INVISIBLE);
        getCompleteView().setVisibility(INVISIBLE);


        // 每次执行都去隐藏列表
        mListLayout.setVisibility(GONE);
        hideOrShowSwitchDefinition(false);

        progressBar.setEnabled(false);

        if (type != 2) {
            // 开始计时
            startStopPreparingTimer();
        }

        if (getAHVideoPlayBizStateListener() != null) {
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
        }

        // 进入Waiting流程，锁定底部的点击
        bottomStartButton.setOnClickListener(null);
        hideGestureSlide();

        if (isFullScreen()) {
            full(true);
        }

        // The thin progress bar is shown only while the bottom container is hidden.
        if (mAHLiveVideoViewSetting.isShowAlongProgressBar() && !getBottomContainerIsVisible()) {
            progressBarAlong.setVisibility(VISIBLE);
        }

        // A lock the user had set is applied again after each wait.
        if (mAHLiveVideoViewSetting.isLockScreen() && mUserLockVideo) {
            clickLockVideoing();
        }
    }

    AHVideoImageView mLoadingBgImgView;
    public IVideoLoadingView getLoadingLayout() {

        LogUtils.d("gaierlin", "getLoadingLayout " + (mVideoLoadingView == null ? " is null!" : " not null!"));
        return mVideoLoadingView;
    }

    /** 加载中布局容器 */
    FrameLayout mLoadingLayout;
    public void setLoadingLayout(IVideoLoadingView videoLoadingView) {
        // This follows the same pattern as setLoadFailLayout: clear the container, choose the
        // view, and let getLoadingView rebuild it.
        mLoadingLayout = null;
        if (videoLoadingView == null) {
            mVideoLoadingView = new DefaultVideoLoadingView(getHostApplicationContext());
        } else {
            if (mVideoLoadingView != videoLoadingView) {
                mVideoLoadingView = videoLoadingView;
            }
        }

        mLoadingBgImgView = mVideoLoadingView.getAHPictureView();

        getLoadingView();
    }

    public interface OnRetryButtonClickListener {
        void onRetryButtonClick();
    }

    private OnRetryButtonClickListener mOnRetryButtonClickListener;

    /**
     * The progress is captured when the callback is created, not when the user answers the alert.
     */
    class ShowVideo234GAlertCallbackImpl implements IShowVideo234GAlertCallback {
        int progress;
        public ShowVideo234GAlertCallbackImpl(int progress) {
            this.progress = progress;
        }
        @Override
        public boolean onInterceptAlert() {
            // The alert is never intercepted here.
            return false;
        }

        @Override
        public void confirm() {
            // mIs234GAlert is passed before it is cleared, so a true value reaches the presenter
            // only once.
            mPresenter.tryStartPresenterPlay(mIs234GAlert, progress);
            if (mIs234GAlert) {
                mIs234GAlert = false;
            }
        }

        @Override
        public void cancel() {
            mobileNetworkIsStopPlay();
        }
    }

    /**
     * This holds the arguments of a deferred switchBigAndSmall call, which reads them when it
     * runs.
     */
    protected class SwitchBigAndSmallRunnable implements Runnable {
        //是否全屏播放
        public boolean isFullScreen;
        //点击事件还是横竖屏自动切换
        public boolean switchByClick;
        //当前的横竖屏方向
        public int orientation;

        public SwitchBigAndSmallRunnable(boolean isFullScreen, int orientation, boolean switchByClick) {
            this.isFullScreen = isFullScreen;
            this.switchByClick = switchByClick;
            this.orientation = orientation;
        }

        @Override
        public void run() {
            switchBigAndSmall(isFullScreen, orientation, switchByClick);
        }
    }

    SwitchBigAndSmallRunnable mSwitchBigAndSmallRunnable;

}

package com.calbedor.common.player.widget.commvideo.videoview;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.calbedor.common.player.R;
import com.calbedor.common.player.callback.IShowVideo234GAlertCallback;
import com.calbedor.common.player.common.PlayerModel;
import com.calbedor.common.player.imageview.AHVideoImageView;
import com.calbedor.common.player.imageview.ImageInfo;
import com.calbedor.common.player.listener.InnerSimpleTvFocusEventChangeListener;
import com.calbedor.common.player.model.AHVideoViewSetting;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.utils.NetUtil;
import com.calbedor.common.player.widget.VideoAnimUtils;
import com.calbedor.common.player.widget.commvideo.VideoPlayContentLayout;
import com.calbedor.common.player.widget.commvideo.bottombar.ICommVideoBottomBar;
import com.calbedor.common.player.widget.videostateview.error.DefaultTVVideoPlayerErrorView;
import com.calbedor.common.player.widget.videostateview.error.DefaultVideoErrorView;
import com.calbedor.common.player.widget.videostateview.error.IVideoErrorView;
import com.calbedor.common.player.widget.videostateview.initial.DefaultVideoInitialView;
import com.calbedor.common.player.widget.videostateview.initial.IVideoInitialView;
import com.calbedor.common.player.widget.videostateview.loading.DefaultVideoLoadingView;
import com.calbedor.common.player.widget.videostateview.loading.IVideoLoadingView;
import com.calbedor.mediaplayer.utils.LogUtil;
import java.util.List;

/**
 * <p>func:自定义视频播放View</p>
 *
 */
public class AHCommVideoView extends FrameLayout implements AHCommVideoViewContract.AHVideoBizViewUI,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected VideoPlayContentLayout videoplay_parent_content;
    /**
     * 中心播放按钮
     */
    ImageView centerStartButton;
    /**
     * 未播放时的图
     */
    ViewGroup mInitialLayout;
    IVideoInitialView mVideoInitialView;
    FrameLayout mLoadFailLayout;
    IVideoErrorView mVideoErrorView;
    /**
     * 加载中视图的容器
     */
    FrameLayout mLoadingLayout;
    IVideoLoadingView mVideoLoadingView;
    private ICommVideoBottomBar commVideoBottomBar;

    private RelativeLayout mListLayout;
    protected int mCurrentUIState;

    View mCatonTip;
    ProgressBar progressBarAlong;
    private VideoInfo mCurrentVideo;
    private List<VideoInfo> mVideoInfos;
    private boolean isHiddenStateView = false;

    /**
     * 视频类型的控制Bean
     */
    protected AHVideoViewSetting mAHVideoViewSetting; //根据需求对各种功能的打开或关闭

    /**
     * 是否为小窗播放
     */
    private boolean isSmallWindow;

    /**
     * 播放模型：普通视频播放模型或电视直播间播放模型
     */
    private PlayerModel mPlayerModel;

    /**
     * 视频的初始缩略图地址
     */
    String mInitialThumbImageUrl;
    /**
     * 视频的初始缩略图
     */
    ImageInfo mInitialThumbImageInfo;

    boolean isRefreshInitialThumbImage;

    /**
     * 加载过程中的背景
     */
    AHVideoImageView mLoadingBgImgView;
    private String mLoadingBgUrl;

    /**
     * 加载失败时的背景
     */
    AHVideoImageView mLoadingFailBgImg;
    private String mLoadingErrorBgUrl;
    /**
     * 是否横竖屏是大图，目前只在加载时生效
     */
    private boolean isLargeSize;

    /**
     * 倍速文本
     */
    private String mVoideSpeed;
    boolean enableShowCatonTip;
    private long mLastShowCatonTipTimeMs;

    // 用户是否主动触发了锁屏，如果是，则播放时直接进入lock模式
    boolean mUserLockVideo;

    private TvPlayBottomMenuLayout mTvPlayBottomMenuLayout;
    private boolean isInterceptTouchEvent;
    private OnRetryButtonClickListener mOnRetryButtonClickListener;
    private InnerSimpleTvFocusEventChangeListener mErrorLayoutTvFocusEventListener;

    protected AHCommVideoViewPresenterImpl mPresenter;
    private Handler mHandler;

    /**
     * 五秒消失的runnbale
     */
    Runnable hideCatonTipRunnable;

    class ShowVideo234GAlertCallbackImpl implements IShowVideo234GAlertCallback {

        int progress;

        public ShowVideo234GAlertCallbackImpl(int progress) {
            this.progress = progress;
        }

        @Override
        public boolean onInterceptAlert() {
            return false;
        }

        @Override
        public void confirm() {
            // The 2G/3G/4G alert flag is handed over once and then cleared, so later confirms pass
            // false.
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

    public interface OnRetryButtonClickListener {
        void onRetryButtonClick();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the flag is set, every touch goes to this view and none reaches the children.
        return isInterceptTouchEvent ? true : super.onInterceptTouchEvent(ev);
    }

    @Override
    public void changeUiToError() {
        // UI states as used in this class: -1 error, 0 initial, 1 waiting/loading. The lazily
        // built state views read this value to pick their first visibility.
        mCurrentUIState = -1;
        // With isHiddenStateView set, the state still switches to error but the error view stays
        // invisible.
        getLoadFailView().setVisibility(isHiddenStateView ? View.INVISIBLE : View.VISIBLE);
        hideOrShowLoadingView(false);
        hideOrShowSwitchDefinition(false);
        hideOrShowBottomContainer(false);
        hideOrShowTopContainer(false);
        hideOrShowCenterStartButton(false);
        getInitialView().setVisibility(View.INVISIBLE);
        getPlayView().setVisibility(View.INVISIBLE);
        getCompleteView().setVisibility(View.INVISIBLE);
        // 取消准备超时倒计时
        cancelStopPreparingTimer();
        if (getAHVideoPlayBizStateListener() != null) {
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
        }
        // Waiting clears these click listeners, and the error state restores them so the bottom
        // start buttons work again.
        commVideoBottomBar.getBottomStartButton().setOnClickListener(this);
        if (commVideoBottomBar.getBottomFullscreenMenuStartView() != null) {
            commVideoBottomBar.getBottomFullscreenMenuStartView().setOnClickListener(this);
        }
        hideGestureSlide();
        cancelLookAndView();
        progressBarAlong.setVisibility(GONE);
        keepScreenOn(false);
        if (mPlayerModel == PlayerModel.NOMAL) {
            if (isSmallWindow) {
                requestAudioFocus();
            }
        } else if (mPlayerModel == PlayerModel.TV) {
            //重试按钮需要聚焦
            ((DefaultTVVideoPlayerErrorView) getLoadFailView()).requestRetryBtnFocus();
            mTvPlayBottomMenuLayout.setVisibility(GONE);
        }
    }


    public IVideoErrorView getLoadFailLayout() {
        return mVideoErrorView;
    }

    public void setLoadFailLayout(IVideoErrorView loadFailLayout) {
        // Clearing the container makes getLoadFailView look it up again, empty it and attach the
        // new view. A null argument always installs the non-TV default, whatever the player model.
        mLoadFailLayout = null;
        if (loadFailLayout == null) {
            mVideoErrorView = new DefaultVideoErrorView(getHostApplicationContext());
        } else if (mVideoErrorView != loadFailLayout) {
            mVideoErrorView = loadFailLayout;
        }
        getLoadFailView();
    }

    public void setOnRetryButtonClickListener(OnRetryButtonClickListener onRetryButtonClickListener) {
        mOnRetryButtonClickListener = onRetryButtonClickListener;
    }

    /**
     * The container is resolved and filled once, until a setter clears it. removeAllViews keeps a
     * single child in it. The default background is applied on every call while no error
     * background URL is stored.
     */
    View getLoadFailView() {
        if (mLoadFailLayout == null) {
            mLoadFailLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_load_fail_layout);
            mLoadFailLayout.removeAllViews();
            if (mVideoErrorView == null) {
                if (mPlayerModel == PlayerModel.NOMAL) {
                    mVideoErrorView = new DefaultVideoErrorView(getHostApplicationContext());
                } else {
                    mVideoErrorView = new DefaultTVVideoPlayerErrorView(getHostApplicationContext());
                    ((DefaultTVVideoPlayerErrorView) mVideoErrorView).setTvFocusEventListener(mErrorLayoutTvFocusEventListener);
                }
            }
            mLoadFailLayout.addView(mVideoErrorView.getView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            mVideoErrorView.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHandler.sendEmptyMessageDelayed(0, 400);
                    if (mListLayout.getVisibility() == View.VISIBLE) {
                        VideoAnimUtils.rightOutAnim(mListLayout);
                    }
                }
            });

            mVideoErrorView.getReplayView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An external retry listener replaces the built-in retry completely.
                    if (mOnRetryButtonClickListener != null) {
                        mOnRetryButtonClickListener.onRetryButtonClick();
                        return;
                    }
                    // Without network the tap does nothing and the state stays error.
                    boolean isPass = NetUtil.CheckNetState(getHostContext());
                    if (!isPass) {
                        return;
                    }

                    // Retry restarts from the current progress bar position. The chosen speed is
                    // applied again afterwards so it survives the restart.
                    mPresenter.tryStartPlay(new ShowVideo234GAlertCallbackImpl(getProgressBarProgress()), getProgressBarProgress());
                    setVoideSpeed(mVoideSpeed);
                }
            });
            // A view rebuilt after a swap takes the visibility that matches the current state.
            mVideoErrorView.getView().setVisibility(mCurrentUIState == -1 ? VISIBLE : INVISIBLE);
        }
        mLoadingFailBgImg = mVideoErrorView.getAHPictureView();
        if (TextUtils.isEmpty(mLoadingErrorBgUrl)) {
            if (mLoadingFailBgImg != null) {
                // 未设置背景地址时使用默认背景
                mLoadingFailBgImg.setBackgroundResource(R.drawable.ahlib_live_video_loading_ss_bg_img);
            }
        }
        return mVideoErrorView.getView();
    }

    @Override
    public void changeUiToInitial() {
        changeUiToInitial(false);
    }

    public void changeUiToInitial(boolean isForce) {
        LogUtils.d("gaierlin", "changeUi    ToInitial");
        // A repeated call does nothing unless forced. Entering the initial state resets the speed
        // to "1x" both in the bottom bar and in playback.
        if ((mCurrentUIState != 0) || isForce) {
            mCurrentUIState = 0;
            // 重置倍速状态
            mVoideSpeed = "1x";
            if (getCommVideoBottomBar() != null) {
                getCommVideoBottomBar().resetVideoSpeed();
            }
            setVoideSpeed(mVoideSpeed);
            resetVideoViewUI(true);
            getInitialView().setVisibility(View.VISIBLE);
            if (getAHVideoPlayBizStateListener() != null) {
                getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
            }
        }
    }

    public IVideoInitialView getInitialLayout() {
        return mVideoInitialView;
    }

    public void setInitialLayout(IVideoInitialView initialLayout) {
        LogUtils.d("gaierlin", "*****setInitialLayout*****");
        // Clearing the container makes getInitialView rebuild with the new view. A null argument
        // installs the default.
        mInitialLayout = null;
        if (initialLayout == null) {
            mVideoInitialView = new DefaultVideoInitialView(getHostApplicationContext());
        } else if (mVideoInitialView != initialLayout) {
            mVideoInitialView = initialLayout;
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
            mInitialLayout.addView(mVideoInitialView.getView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mVideoInitialView.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap anywhere on the initial view starts playback unless only the play
                    // button may do so. Both paths go through centerStartButton, so there is a
                    // single start path.
                    if (!mAHVideoViewSetting.isOnlyPlaybuttonPlay()) {
                        LogUtils.d("gaierlin", "11111111111");
                        centerStartButton.performClick();
                    }
                }
            });
            mVideoInitialView.getPlayButtonView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.d("gaierlin", "22222222222");
                    centerStartButton.performClick();
                }
            });
            // A freshly attached initial view gets the stored thumbnail again. The refresh flag is
            // set before the call.
            if (!TextUtils.isEmpty(mInitialThumbImageUrl)) {
                isRefreshInitialThumbImage = true;
                setInitialThumbImageUrl(mInitialThumbImageUrl, mInitialThumbImageInfo);
            }
            mVideoInitialView.getView().setVisibility(mCurrentUIState == 0 ? View.VISIBLE : View.INVISIBLE);
        }
        return mVideoInitialView.getView();
    }

    @Override
    public void changeUiToWait() {
        // loadingType 0 uses the buffer style and 1 the initial style. 2 keeps the current style
        // and also skips the preparing timeout.
        changeUiToWait(0);
    }

    public void changeUiToWaitWithoutTimer() {
        changeUiToWait(2);
    }

    @Override
    public void changeUiToGetUrlWait() {
        changeUiToWait(0, false);
    }

    @Override
    public void changeUiToWait(int loadingType) {
        changeUiToWait(loadingType, true);
    }

    public void changeUiToWait(int loadingType, boolean isPlay) {
        mCurrentUIState = 1;
        if (loadingType == 0) {
            getLoadingLayout().bufferLoadingStyle();
        } else if (loadingType == 1) {
            getLoadingLayout().initialLoadingStyle();
        }

        LogUtils.d("gaierlin", "************changeUiToWait~~~~~~~");
        hideOrShowLoadingView(!isHiddenStateView);
        getLoadFailView().setVisibility(View.INVISIBLE);
        hideOrShowCenterStartButton(false);
        getInitialView().setVisibility(View.INVISIBLE);
        getPlayView().setVisibility(View.INVISIBLE);
        getCompleteView().setVisibility(View.INVISIBLE);
        mListLayout.setVisibility(View.GONE);
        hideOrShowSwitchDefinition(false);
        // Seeking is disabled while waiting.
        commVideoBottomBar.getProgressBar().setEnabled(false);

        // 类型2不启动准备超时倒计时
        if (loadingType != 2) {
            startStopPreparingTimer();
        }

        if (getAHVideoPlayBizStateListener() != null) {
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
        }

        // Start buttons ignore taps while waiting. The error state restores them.
        commVideoBottomBar.getBottomStartButton().setOnClickListener(null);
        if (commVideoBottomBar.getBottomFullscreenMenuStartView() != null) {
            commVideoBottomBar.getBottomFullscreenMenuStartView().setOnClickListener(null);
        }
        hideGestureSlide();
        if (isFullScreen()) {
            full(true);
        }
        // The thin progress bar is only shown when the bottom container is hidden, so the two
        // never appear together.
        if (mAHVideoViewSetting.isShowAlongProgressBar() && !getBottomContainerIsVisible()) {
            progressBarAlong.setVisibility(VISIBLE);
        }

        //如果用户触发了锁屏，则waitUI时直接锁屏
        if (mAHVideoViewSetting.isLockScreen()
                && mUserLockVideo) {
            clickLockVideoing();
        }
    }

    @Override
    public void changeToPrepared() {
        LogUtils.d("AHLiveVideoBizView-View", "changeToPrepared");
        restartDanmaku();
    }

    public IVideoLoadingView getLoadingLayout() {
        LogUtils.d("gaierlin", "getLoadingLayout " + (mVideoLoadingView == null ? " is null!" : " not null!"));
        return mVideoLoadingView;
    }

    public void setLoadingLayout(IVideoLoadingView loadingLayout) {
        // Clearing the container makes getLoadingView attach the new view. The picture view is
        // taken from the new loading view so backgrounds go to it.
        mLoadingLayout = null;
        if (loadingLayout == null) {
            mVideoLoadingView = new DefaultVideoLoadingView(getHostApplicationContext());
        } else if (mVideoLoadingView != loadingLayout) {
            mVideoLoadingView = loadingLayout;
        }
        mLoadingBgImgView = mVideoLoadingView.getAHPictureView();
        getLoadingView();
    }

    View getLoadingView() {
        LogUtils.d("gaierlin", "getLoadingView");
        if (mLoadingLayout == null) {
            mLoadingLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_loading_layout);
            mLoadingLayout.removeAllViews();
            if (mVideoLoadingView == null) {
                mVideoLoadingView = new DefaultVideoLoadingView(getHostApplicationContext());
            }
            mLoadingLayout.addView(mVideoLoadingView.getView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            LogUtils.d("gaierlin", "mCurrentUIState = " + mCurrentUIState + " is " + (mCurrentUIState == 1 ? "VISIBLE" : "INVISIBLE"));
            mVideoLoadingView.getView().setVisibility(mCurrentUIState == 1 ? View.VISIBLE : View.INVISIBLE);
        }
        mLoadingBgImgView = mVideoLoadingView.getAHPictureView();
        // The default is used only while no URL is stored, so a custom background set earlier is
        // not overwritten when the view is rebuilt.
        if (TextUtils.isEmpty(mLoadingBgUrl)) {
            if (mLoadingBgImgView != null) {
                // 未设置背景地址时使用默认背景
                mLoadingBgImgView.setBackgroundResource(R.drawable.ahlib_live_video_loading_ss_bg_img);
            }
        }
        return mVideoLoadingView.getView();
    }

    /**
     * 设置加载过程中的背景图
     *
     * @param bgUrl
     */
    public void setLoadingBackgroupUrl(String bgUrl) {
        getLoadingView();
        if (mLoadingBgImgView != null) {
            // An empty URL picks the large or small default by isLargeSize and leaves any stored
            // URL untouched. Only a non-empty URL is stored.
            if (TextUtils.isEmpty(bgUrl)) {
                mLoadingBgImgView.setBackgroundResource(isLargeSize ? R.drawable.ahlib_live_video_loading_hs_bg_img : R.drawable.ahlib_live_video_loading_ss_bg_img);
            } else {
                mLoadingBgUrl = bgUrl;
                mLoadingBgImgView.setImageUrl(bgUrl);
            }
        }
    }

    public void setLargeSize(boolean largeSize) {
        isLargeSize = largeSize;
    }

    /**
     * 设置加载失败后的背景图
     *
     * @param bgUrl
     */
    public void setLoadingErrorBackgroupUrl(String bgUrl) {
        getLoadFailView();
        if (mLoadingFailBgImg != null) {
            // Same rules as the loading background: empty picks a default by size, non-empty is
            // stored and loaded.
            if (TextUtils.isEmpty(bgUrl)) {
                mLoadingFailBgImg.setBackgroundResource(isLargeSize ? R.drawable.ahlib_live_video_loading_hs_bg_img : R.drawable.ahlib_live_video_loading_ss_bg_img);
            } else {
                mLoadingErrorBgUrl = bgUrl;
                mLoadingFailBgImg.setImageUrl(bgUrl);
            }
        }
    }

    private void hideOrShowLoadingView(boolean isShow) {
        if (!isShow) {
            if (getLoadingLayout() instanceof DefaultVideoLoadingView) {
                ((DefaultVideoLoadingView) getLoadingLayout()).resetLoadingSpeedUI();
            }
            // Hiding the loading view re-arms the stalling tip and removes any tip still shown.
            enableShowCatonTip = true;
            hideCatonTip();
            getLoadingView().setVisibility(View.INVISIBLE);
        } else {
            getLoadingView().setVisibility(View.VISIBLE);
            // Records when loading became visible.
            mShowLoadingViewTime = System.currentTimeMillis();
        }
    }

    long mShowLoadingViewTime;

    private void showCatonTip() {
        if (mAHVideoViewSetting != null && !mAHVideoViewSetting.isShowCatonTip()) {
            LogUtil.d("AHLiveVideoBizView-View", "not support catonTip");
            return;
        }
        // 一分钟内只提示一次
        boolean canShow = true;
        // The tip shows at most once a minute. A zero timestamp means it has never been shown, so
        // the first call is let through. For example, after showing at 10000 ms a call at 70000 ms
        // is still blocked (difference 60000), and one at 70001 ms is allowed.
        if (mLastShowCatonTipTimeMs != 0 && System.currentTimeMillis() - mLastShowCatonTipTimeMs <= 60000) {
            canShow = false;
        }
        // Three conditions must hold: a lower-quality stream must exist to switch to, and the tip
        // must have been re-armed since it last showed (hideOrShowLoadingView(false) re-arms it),
        // on top of the one-minute limit. So it appears at most once per loading episode.
        if (getDownVideoInfo() != null && enableShowCatonTip && canShow) {
            enableShowCatonTip = false;
            VideoAnimUtils.leftInAnim(mCatonTip);
            mCatonTip.setVisibility(View.VISIBLE);
            mLastShowCatonTipTimeMs = System.currentTimeMillis();
            // The tip removes itself after 5000 ms through hideCatonTipRunnable.
            mHandler.postDelayed(hideCatonTipRunnable, 5000);
        }
    }

    /**
     * Returns the first entry, in list order, whose quality is strictly lower than the current
     * one, not the lowest. For example, with current quality 3 and list qualities [3, 1, 2], it
     * returns the entry with 1. Returns null without a current video or with fewer than two
     * entries.
     */
    protected VideoInfo getDownVideoInfo() {
        if (mCurrentVideo != null
                && mVideoInfos != null
                && mVideoInfos.size() > 1) {
            for (int i = 0; i < mVideoInfos.size(); i++) {
                if (mVideoInfos.get(i).getQuality() < mCurrentVideo.getQuality()) {
                    return mVideoInfos.get(i);
                }
            }
        }
        return null;
    }

    private void hideCatonTip() {
        mCatonTip.setVisibility(View.GONE);
    }

}

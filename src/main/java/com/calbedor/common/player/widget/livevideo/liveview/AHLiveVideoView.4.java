package com.calbedor.common.player.widget.livevideo.liveview;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbedor.common.player.R;
import com.calbedor.common.player.callback.VoideSpeedListener;
import com.calbedor.common.player.imageview.AHVideoImageView;
import com.calbedor.common.player.listener.IOperateListener;
import com.calbedor.common.player.listener.SwitchVideoDefinitionListener;
import com.calbedor.common.player.model.AHLiveVideoViewSetting;
import com.calbedor.common.player.model.VideoBizViewData;
import com.calbedor.common.player.rlist.RightListAdapter;
import com.calbedor.common.player.rlist.RightListDataCall;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.utils.ScreenUtils;
import com.calbedor.common.player.widget.AHVideoPlaySeekBar;
import com.calbedor.common.player.widget.VideoAnimUtils;
import com.calbedor.common.player.widget.livevideo.LiveVideoPlayContentLayout;
import com.calbedor.common.player.widget.livevideo.VideoTopBar;
import com.calbedor.common.player.widget.videostateview.loading.DefaultVideoLoadingView;
import com.calbedor.common.player.widget.videostateview.loading.IVideoLoadingView;
import com.calbedor.common.player.widget.videostateview.play.DefaultVideoPlayView;
import com.calbedor.common.player.widget.videostateview.play.IVideoPlayView;
import com.calbedor.mediaplayer.utils.AHVideoPlayerUtils;

/**
 * Player view that owns the loading, play, top and bottom control layers. mCurrentUIState decides
 * which layer shows and whether the controls may be brought back.
 */
public class AHLiveVideoView extends FrameLayout implements AHLiveVideoViewContract.AHVideoBizViewUI, View.OnClickListener {

    protected LiveVideoPlayContentLayout videoplay_parent_content;

    /**
     * 2 is playing and 3 is switching definition. The loading view is created visible only in
     * state 1. The top bar may also be shown in state -1.
     */
    protected int mCurrentUIState;
    /**
     * While true, progress and time updates are dropped, and a tap cannot hide the controls.
     */
    boolean mTouchingProgressBar;

    @Override
    public void changeUiToPlay() {
        LogUtils.d("devlog", "********changeUiToPlay*********");
        // 2: 播放中
        mCurrentUIState = 2;


        // Playback has resumed, so the preparing timer started when switching definition must not
        // fire.
        cancelStopPreparingTimer();

        getLoadFailView().setVisibility(INVISIBLE);
        getLoadingView().setVisibility(INVISIBLE);
        getInitialView().setVisibility(INVISIBLE);
        getCompleteView().setVisibility(INVISIBLE);

        getPlayView().setVisibility(View.VISIBLE);
        progressBar.setEnabled(true);

        mListLayout.setVisibility(View.GONE);
        hideOrShowSwitchDefinition(false);
        if (getAHVideoPlayBizStateListener() != null) {
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
        }
        bottomStartButton.setOnClickListener(this);
        hideGestureSlide();
        if (isFullScreen()) {
            hideOrShowGesturesTipView(true);
        }
        // The thin bar only stands in for the bottom container when that container is hidden.
        if (mAHLiveVideoViewSetting.isShowAlongProgressBar() && !getBottomContainerIsVisible()) {
            progressBarAlong.setVisibility(VISIBLE);
        }
        hideCatonTip();
    }

    /**
     * Its length is compared with each new current-time string to decide when to reset the minimum
     * width.
     */
    String oldCurrentTime;

    FrameLayout mPlayLayout;
    IVideoPlayView mVideoPlayView;

    public IVideoPlayView getPlayLayout() {
        return mVideoPlayView;
    }

    /**
     * Clearing mPlayLayout forces getPlayView to look up the container again, empty it and attach
     * the new view. A null argument falls back to DefaultVideoPlayView.
     */
    public void setPlayLayout(IVideoPlayView videoPlayView) {
        this.mPlayLayout = null;
        if (null != videoPlayView) {
            if (mVideoPlayView != videoPlayView)
                mVideoPlayView = videoPlayView;
        } else {
            mVideoPlayView = new DefaultVideoPlayView(getHostApplicationContext());
        }
        getPlayView();
    }

    /**
     * The view is attached once per container lookup. Its starting visibility follows whether the
     * state is 2.
     */
    View getPlayView() {
        if (mPlayLayout == null) {
            mPlayLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_play_layout);
            // Removes any previously attached play view so only one is ever in the container.
            mPlayLayout.removeAllViews();
            if (null == mVideoPlayView) {
                mVideoPlayView = new DefaultVideoPlayView(getHostApplicationContext());
            }
            mPlayLayout.addView(mVideoPlayView.getView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mVideoPlayView.getView().setVisibility(mCurrentUIState == 2 ? VISIBLE : INVISIBLE);
        }
        return mVideoPlayView.getView();
    }


    private Handler mHandler;
    private boolean mIsLooper;
    private long defaultHideTime;

    /**
     * 开始计时，到时隐藏顶部和底部布局
     */
    private void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        // 消息 2: 隐藏控制栏
        mHandler.sendEmptyMessageDelayed(2, defaultHideTime);
    }

    private void cancelDismissControlViewTimer() {
        mHandler.removeMessages(2);
    }


    //内设底部
    ImageView bottomStartButton;

    ViewGroup bottomContainer;

    TextView currentTimeTextView, totalTimeTextView;

    ImageView fullscreenButton;


    AHVideoPlaySeekBar progressBar;

    ProgressBar progressBarAlong;

    FrameLayout bottomBar;

    View mMaskLayerViewBottom;

    View mMaskLayerView;

    private FrameLayout videolayerBottonExtend;

    /**
     * Rebuilds the bottom bar. Progress, max, secondary progress and both time labels are read
     * from the old views first and put back on the new ones. On the first call they start at 0 and
     * "00:00".
     */
    private void initBottomBar() {
        int progress = 0;
        int max = 0;
        int secondaryProgress = 0;
        if (progressBar != null) {
            progress = progressBar.getProgress();
            max = progressBar.getMax();
            secondaryProgress = progressBar.getSecondaryProgress();
        }
        String totalTimeLabel = "00:00";
        if (totalTimeTextView != null) {
            totalTimeLabel = totalTimeTextView.getText().toString();
        }
        String currentTimeLabel = "00:00";
        if (currentTimeTextView != null) {
            currentTimeLabel = currentTimeTextView.getText().toString();
        }

        if (bottomBar == null) {
            bottomBar = (FrameLayout) findViewById(R.id.videoplayer_bottom_bar);
        }
        // Clears the old bar so re-inflating replaces it instead of stacking a second copy.
        bottomBar.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getHostApplicationContext());
        // With a null root, the inflated view takes FrameLayout's default match-parent params, not
        // those in the layout file.
        bottomBar.addView(inflater.inflate(R.layout.ahlib_live_videoplayer_bottom_bar, null));

        bottomContainer = (ViewGroup) bottomBar.findViewById(R.id.layout_bottom);
        videolayerBottonExtend = (FrameLayout) bottomBar.findViewById(R.id.videolayer_botton_extend);
        ViewGroup pointRoot = (ViewGroup) bottomBar.findViewById(R.id.video_point_root);
        bottomStartButton = (ImageView) bottomBar.findViewById(R.id.bottom_start);
        bottomStartButton.setSelected(true);
        totalTimeTextView = (TextView) bottomBar.findViewById(R.id.total);
        totalTimeTextView.setText(totalTimeLabel);
        currentTimeTextView = (TextView) bottomBar.findViewById(R.id.current);
        currentTimeTextView.setText(currentTimeLabel);
        progressBar = (AHVideoPlaySeekBar) bottomBar.findViewById(R.id.progress);
        progressBar.setOnTouchListener(mProgressBarOnTouchListener);
        progressBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        // Max goes before progress because SeekBar clamps progress to max. Restoring 500 of 1000
        // onto a fresh bar with the default max of 100 would leave 100.
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        progressBar.setSecondaryProgress(secondaryProgress);
        fullscreenButton = (ImageView) bottomBar.findViewById(R.id.fullscreen);
        fullscreenButton.setOnClickListener(this);
    }


    /**
     * Secondary progress is ignored until a max has been applied at least once.
     */
    boolean mIsSetProgressBarMax;

    //内视头部
    FrameLayout topBar;

    protected VideoTopBar topContainer;

    TextView titleTextView;


    String mVideoTitle;

    private ListView mRightListView;

    private RelativeLayout mListLayout;

    private RightListAdapter mRightListAdapter;

    private RightListDataCall mListDataCall;

    private IOperateListener mIOperateListener;

    View.OnTouchListener mProgressBarOnTouchListener;

    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;

    ImageView backButton;

    protected AHLiveVideoViewSetting mAHLiveVideoViewSetting;

    protected VideoBizViewData mVideoBizViewData;

    protected AHLiveVideoViewPresenterImpl mPresenter;

    public VideoTopBar getTopBar() {
        if (topContainer == null) {
            initTopBar();
        }
        return topContainer;
    }

    /**
     * Rebuilds the top bar from scratch on each call and sets up the right-hand list. mPresenter
     * and mListDataCall must already be set, since they are handed over here.
     */
    private void initTopBar() {
        if (topBar == null) {
            topBar = (FrameLayout) findViewById(R.id.videoplayer_list_top_bar);
        }

        topBar.removeAllViews();
        topContainer = new VideoTopBar(getHostApplicationContext());
        topContainer.setRightListDataCall(mListDataCall);
        topBar.addView(topContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The feedback button hides both bars, and it starts hidden below.
        topContainer.getmUserFeedBack().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOrShowTopContainer(false);
                hideOrShowBottomContainer(false);
            }
        });
        topContainer.setSwitchVideoListener(mSwitchVideoDefinitionListener);
        topContainer.setVideoInfoListModifyListener(mPresenter);
        topContainer.setVoideSpeedListener(new VoideSpeedListener() {
            @Override
            public void onVoiceSpeed(String speed) {

            }
        });
        backButton = topContainer.backButton;
        backButton.setOnClickListener(this);
        titleTextView = topContainer.titleTextView;
        // The copies list is passed only when view data is already present.
        if (null != mVideoBizViewData) {
            topContainer.setmVideoInfos(mVideoBizViewData.getCopieslist());
        }
        topContainer.getmUserFeedBack().setVisibility(View.GONE);

        //初始化右侧列表
        mListLayout = (RelativeLayout) findViewById(R.id.list_layout);
        mRightListView = (ListView) findViewById(R.id.right_list_view);
        mRightListAdapter = new RightListAdapter(getHostApplicationContext());
        mRightListView.setAdapter(mRightListAdapter);

    }


    //隐藏显示顶部和底部
    private void topOrBottomContainerShow() {
        boolean bottomContainerIsVisible = getBottomContainerIsVisible();
        boolean topontainerIsVisible = getTopontainerIsVisible();

        boolean finallyVisible = !bottomContainerIsVisible && !topontainerIsVisible;
        // Hiding is refused while the user drags the progress bar.
        if (!finallyVisible) {
            if (mTouchingProgressBar) {
                return;
            }
        }
        // In look mode a tap toggles only the look view.
        if (isLooking()) {
            hideOrShowLookView(!isShowLookView());
        } else {
            hideOrShowLookView(finallyVisible);
            LogUtils.d("devlog", "finallyVisible = " + finallyVisible);
            hideOrShowTopContainer(finallyVisible);
            hideOrShowBottomContainer(finallyVisible);
            animMaskLayerView(finallyVisible);
        }
    }

    private boolean getBottomContainerIsVisible() {
        return bottomContainer.getVisibility() == View.VISIBLE;
    }

    private boolean getTopontainerIsVisible() {
        return topContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideOrShowBottomContainer(boolean isVisible) {
        hideOrShowBottomContainer(isVisible, true);
    }

    public void hideOrShowBottomContainer(boolean isVisible, boolean notifyListener) {
        hideOrShowBottomContainer(isVisible, notifyListener, false);
    }

    /**
     * 隐藏或者显示底部
     *
     * @param isVisible    true 显示
     * @param notifyListener true 通知 mIOperateListener 顶部/底部显示状态变化
     * @param neverAnim    true 不启用动画
     */
    public void hideOrShowBottomContainer(boolean isVisible, boolean notifyListener, boolean neverAnim) {
        // A listener returning true takes over. The thin bar, the hide timer and all visibility
        // stay unchanged.
        if (null != mIOperateListener && mIOperateListener.onChangeBottomContainerDisplay(isVisible)) {
            return;
        }

        // Controls may be shown only in states 1 and 2. Hiding is always allowed.
        if (isVisible && getCurrentUIState() != 2) {
            if (getCurrentUIState() != 1) {
                return;
            }
        }
        // Hiding in state 1 or 2 brings up the thin bar. Showing always removes it, and hiding in
        // other states leaves it as it is.
        if (mAHLiveVideoViewSetting.isShowAlongProgressBar() && !isVisible) {
            if (mCurrentUIState == 1 || mCurrentUIState == 2)
                progressBarAlong.setVisibility(VISIBLE);

        } else {
            LogUtils.d("devlog", "*****************hideOrShowBottomContainer isVisible = " + isVisible);
            progressBarAlong.setVisibility(GONE);
        }
        // This is always true here, so in state 2 the center button simply follows isVisible.
        boolean isDisplayCenterStartButton = true;
        if (isVisible) {
            if (mAHLiveVideoViewSetting.isShowBottomContainer()) {
                startDismissControlViewTimer();
            }
        }


        // In look mode, showing stops here, after the thin bar and the hide timer have already
        // been updated.
        if (isVisible && isLooking()) {
            return;
        } else {

            if (2 == getCurrentUIState()) {
                hideOrShowCenterStartButton(isDisplayCenterStartButton && isVisible);
            }

            // When the setting disables the bottom container, it is hidden whatever isVisible
            // says.
            if (!mAHLiveVideoViewSetting.isShowBottomContainer()) {
                if (neverAnim) {
                    bottomContainer.setVisibility(GONE);
                    mMaskLayerView.setVisibility(GONE);
                } else {
                    VideoAnimUtils.bottomOutAnim(bottomContainer);
                    mHandler.sendEmptyMessage(4);
                    VideoAnimUtils.bottomOutAnim(mMaskLayerViewBottom);
                }
            } else if (neverAnim) {
                bottomContainer.setVisibility(isVisible ? VISIBLE : GONE);
                if (getCurrentUIState() == 2) {
                    mMaskLayerView.setVisibility(isVisible ? VISIBLE : GONE);
                }
                if (isVisible) {
                    // setPlayTime ignores updates while the container is hidden, so the time is
                    // refreshed as soon as it becomes visible.
                    setPlayTime(mPresenter.getPosition(), mPresenter.getDuration());
                }
            } else {
                mMaskLayerView.setVisibility(getVideoViewSetting().isShowMaskLayer() ? VISIBLE : GONE);
                if (isVisible) {
                    VideoAnimUtils.bottomInAnim(bottomContainer);
                    VideoAnimUtils.bottomInAnim(mMaskLayerViewBottom);
                } else {
                    VideoAnimUtils.bottomOutAnim(bottomContainer);
                    mHandler.sendEmptyMessage(4);
                    VideoAnimUtils.bottomOutAnim(mMaskLayerViewBottom);
                }
                if (getCurrentUIState() == 2)
                    animMaskLayerView(isVisible);

                if (isVisible) {
                    setPlayTime(mPresenter.getPosition(), mPresenter.getDuration());
                }
            }
            fullscreenButton.setImageResource(isFullScreen() ?
                    R.drawable.ahlib_live_videoplayer_icon_small :
                    R.drawable.ahlib_live_videoplayer_icon_bigger);
            if (!mAHLiveVideoViewSetting.isShowBottomPlayButton()) {
                bottomStartButton.setVisibility(GONE);
            } else {
                bottomStartButton.setVisibility(mAHLiveVideoViewSetting.isShowBottomPlayButton() ? VISIBLE : GONE);
            }

            // Pass notifyListener false to change visibility without the
            // onChangeTopBottomLayoutVisibility callback.
            if (mIOperateListener != null && notifyListener) {
                mIOperateListener.onChangeTopBottomLayoutVisibility(isVisible);
            }
        }

    }

    private void hideOrShowTopContainer(boolean isVisible, boolean neverAnim) {
        // When the setting hides the top container, the listener is always told false.
        if (null != mIOperateListener && mIOperateListener.onChangeTopContainerDisplay(mAHLiveVideoViewSetting.isShowTopContainer() ? isVisible : false)) {
            return;
        }

        if (isVisible && isLooking()) {
            return;
        }

        // Showing is allowed only in states 2, 1 and -1.
        if (isVisible && getCurrentUIState() != 2) {
            if (getCurrentUIState() != 1) {
                if (getCurrentUIState() != -1) {
                    return;
                }
            }
        }
        if (isVisible) {
            if (mAHLiveVideoViewSetting.isShowTopContainer()) {
                startDismissControlViewTimer();
            }
        }

        hideOrShowVideoDefinitionSelect(isVisible);

        if (!mAHLiveVideoViewSetting.isShowTopContainer()) {
            topContainer.setVisibility(INVISIBLE);
        } else if (neverAnim) {
            topContainer.setVisibility(isVisible ? VISIBLE : INVISIBLE);
        } else {
            if (isVisible) {
                VideoAnimUtils.topInAnim(topContainer);
            } else {
                VideoAnimUtils.topOutAnim(topContainer);
            }
        }
        if (!mAHLiveVideoViewSetting.isShowTitleText()) {
            titleTextView.setVisibility(INVISIBLE);
        } else {
            titleTextView.setVisibility(isVisible ? VISIBLE : INVISIBLE);
        }
        // The title is reapplied on every call, shown or hidden, so a changed mVideoTitle takes
        // effect on the next toggle.
        titleTextView.setText(mVideoTitle);

        hideOrShowVideoSpeed(isVisible);
        hideOrShowPlayListView(isVisible);
    }


    @Override
    public void hideOrShowTopContainer(boolean isVisible) {
        // The public variant always animates.
        hideOrShowTopContainer(isVisible, false);
    }

    /**
     * All three getters return 0 until the bottom bar has been inflated.
     */
    @Override
    public int getProgressBarProgress() {
        return progressBar != null ? progressBar.getProgress() : 0;
    }

    @Override
    public int getProgressBarMax() {
        return progressBar != null ? progressBar.getMax() : 0;
    }

    @Override
    public int getProgressBarSecondaryProgress() {
        return progressBar != null ? progressBar.getSecondaryProgress() : 0;
    }

    @Override
    public void setProgressBarProgress(final int progress) {
        // Posted to the bar's queue, so it runs on the UI thread in call order with the max and
        // secondary setters. The touch check happens when the runnable runs, not when it is
        // posted.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                if (!mTouchingProgressBar) {
                    if (getAHVideoPlayBizStateListener() != null) {
                        getAHVideoPlayBizStateListener().onChangeProgressBarProgress(progress);
                    }
                    progressBar.setProgress(progress);
                    progressBarAlong.setProgress(progress);
                }

            }
        });

    }

    @Override
    public void setProgressBarMax(final int max) {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                mIsSetProgressBarMax = true;
                progressBar.setMax(max);
                progressBarAlong.setMax(max);
            }
        });
    }

    @Override
    public void setProgressBarSecondaryProgress(final int secondaryProgress) {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                // Dropped rather than queued if no max has been set yet.
                if (mIsSetProgressBarMax) {
                    progressBar.setSecondaryProgress(secondaryProgress);
                    progressBarAlong.setSecondaryProgress(secondaryProgress);
                }
            }
        });
    }

    @Override
    public void setPlayTime(String currentTime, String totalTime) {
        // Skipped while hidden or while dragging. hideOrShowBottomContainer refreshes the time
        // when the bar is shown again.
        if (bottomContainer.getVisibility() != VISIBLE) {
            return;
        }
        if (mTouchingProgressBar) {
            return;
        }
        // The minimum width is reset only when the text length changes, so digits changing do not
        // make the label jump. A 5-character "05:12" gets 33dp, an 8-character "01:05:12" gets
        // 52dp.
        if (oldCurrentTime.length() != currentTime.length()) {
            int minWidth = ScreenUtils.dpToPxInt(getHostContext(), 33.0F);
            if (currentTime.length() == 8) {
                minWidth = ScreenUtils.dpToPxInt(getHostContext(), 52.0F);
            }
            currentTimeTextView.setMinWidth(minWidth);
        }
        totalTimeTextView.setText(totalTime);
        oldCurrentTime = currentTime;
        currentTimeTextView.setText(oldCurrentTime);

    }

    private long mLastTime;

    @Override
    public void setPlayTime(int currentTime, int totalTime) {
        LogUtils.d("AHLiveVideoBizView-View", "onProgress-->" + currentTime + "--duration:" + totalTime + ",lastTime:" + mLastTime);
        // A position lower than the previous one sets mIsLooper. Nothing here clears it again.
        if (currentTime < mLastTime) {
            mIsLooper = true;
        }
        // Recorded before the visibility check, so the backward jump is caught even while the
        // controls are hidden.
        mLastTime = currentTime;
        if (bottomContainer.getVisibility() != VISIBLE) {
            return;
        }
        setPlayTime(AHVideoPlayerUtils.stringForTime(currentTime), AHVideoPlayerUtils.stringForTime(totalTime));
    }


    int mSwitchClaritySchedule;

    private boolean isLargeSize;
    AHVideoImageView mLoadingBgImgView;
    private String mLoadingBgUrl;
    FrameLayout mLoadingLayout;
    IVideoLoadingView mVideoLoadingView;
    private String mLoadingErrorBgUrl;
    AHVideoImageView mLoadingFailBgImg;


    /**
     * Same lazy attach as getPlayView, visible only in state 1. The default picture is reapplied
     * on every call while no background URL has been stored.
     */
    View getLoadingView() {
        LogUtils.d("devlog", "getLoadingView");
        if (mLoadingLayout == null) {
            mLoadingLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_loading_layout);
            mLoadingLayout.removeAllViews();
            if (null == mVideoLoadingView) {
                mVideoLoadingView = new DefaultVideoLoadingView(getHostApplicationContext());
            }
            mLoadingLayout.addView(mVideoLoadingView.getView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            LogUtils.d("devlog", "mCurrentUIState = " + mCurrentUIState + " is " + (mCurrentUIState == 1 ? "VISIBLE" : "INVISIBLE"));
            mVideoLoadingView.getView().setVisibility(mCurrentUIState == 1 ? VISIBLE : INVISIBLE);
        }
        mLoadingBgImgView = mVideoLoadingView.getAHPictureView();
        if (TextUtils.isEmpty(mLoadingBgUrl)) {
            if (mLoadingBgImgView != null) {
                mLoadingBgImgView.setImageResource(isLargeSize ? R.drawable.ahlib_live_video_loading_hs_bg_img
                        : R.drawable.ahlib_live_video_loading_ss_bg_img);
            }
        }
        return mVideoLoadingView.getView();
    }

    /**
     * An empty URL sets the default background but keeps any URL stored earlier. A non-empty one
     * is stored and loaded.
     */
    public void setLoadingBackgroupUrl(String mLoadingBackgroupUrl) {
        getLoadingView();
        if (mLoadingBgImgView != null) {
            if (TextUtils.isEmpty(mLoadingBackgroupUrl)) {
                mLoadingBgImgView.setBackgroundResource(isLargeSize ? R.drawable.ahlib_live_video_loading_hs_bg_img
                        : R.drawable.ahlib_live_video_loading_ss_bg_img);
            } else {
                mLoadingBgUrl = mLoadingBackgroupUrl;
                mLoadingBgImgView.setImageUrl(mLoadingBgUrl);
            }
        }
    }

    /**
     * Calls getLoadingView so the loading layer exists before the picture is set.
     */
    public void setLoadingErrorBackgroupUrl(String loadingErrorBackgroupUrl) {
        getLoadingView();
        if (mLoadingFailBgImg != null) {
            if (TextUtils.isEmpty(loadingErrorBackgroupUrl)) {
                mLoadingFailBgImg.setBackgroundResource(isLargeSize ? R.drawable.ahlib_live_video_loading_hs_bg_img
                        : R.drawable.ahlib_live_video_loading_ss_bg_img);
            } else {
                mLoadingErrorBgUrl = loadingErrorBackgroupUrl;
                mLoadingFailBgImg.setImageUrl(mLoadingErrorBgUrl);
            }
        }
    }

    SwitchVideoDefinitionListener mSwitchVideoDefinitionListener;

    /**
     * Setting state 3 first makes the hide calls below skip their state-2-only steps, the center
     * button and the mask layer animation. That is why the center button is hidden explicitly.
     */
    private void changeUIToSwitchClarity() {
        // 3: 切换清晰度中
        mCurrentUIState = 3;
        getLoadFailView().setVisibility(INVISIBLE);
        getLoadingView().setVisibility(INVISIBLE);
        getPlayView().setVisibility(View.INVISIBLE);
        hideOrShowBottomContainer(false);
        hideOrShowTopContainer(false);
        hideOrShowCenterStartButton(false);
        // This timer is cancelled again by changeUiToPlay once playback resumes.
        startStopPreparingTimer();
        // Records the bar position at the moment the definition switch starts.
        mSwitchClaritySchedule = getProgressBarProgress();
        cancelLookAndView();
        if (getAHVideoPlayBizStateListener() != null) {
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
        }
        // With state 3, hideOrShowBottomContainer(false) leaves the thin bar as it was, so it is
        // hidden here.
        progressBarAlong.setVisibility(GONE);
        hideCatonTip();
    }


}

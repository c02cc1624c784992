package com.calbedor.common.player.widget.commvideo.videoview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.calbedor.common.player.R;
import com.calbedor.common.player.common.PlayerModel;
import com.calbedor.common.player.imageview.ImageInfo;
import com.calbedor.common.player.listener.IOperateListener;
import com.calbedor.common.player.model.AHVideoViewSetting;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.utils.CheckUtil;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.utils.ScreenUtils;
import com.calbedor.common.player.utils.VideoDefinitionSPreferences;
import com.calbedor.common.player.widget.VideoAdjustView;
import com.calbedor.common.player.widget.commvideo.VideoPlayContentLayout;
import com.calbedor.common.player.widget.commvideo.bottombar.ICommVideoBottomBar;
import com.calbedor.common.player.widget.videostateview.complete.DefaultVideoCompleteView;
import com.calbedor.common.player.widget.videostateview.complete.IVideoCompleteView;
import com.calbedor.mediaplayer.utils.AHVideoPlayerUtils;
import java.net.InetAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AHCommVideoView extends FrameLayout implements AHCommVideoViewContract.AHVideoBizViewUI, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * 底部控件
     */
    protected ViewGroup bottomContainer;

    protected VideoPlayContentLayout videoplay_parent_content;

    ImageView centerStartButton;
    View mMaskLayerView;

    ProgressBar progressBarAlong;

    private RelativeLayout mListLayout;
    ImageView mLockView;

    private ImageView mDanmakuInputTv;
    VideoAdjustView mVideoAdjustView;
    ViewGroup mCompleteLayout;

    protected AHCommVideoViewPresenterImpl mPresenter;
    protected AHVideoViewSetting mAHVideoViewSetting;

    /**
     * Static, so one worker thread serves all views of this class.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * 上次的播放进度，用于判断是否循环播放
     */
    private long mLastTime;
    /**
     * Becomes true once progress goes backwards; nothing shown here sets it back to false.
     */
    protected boolean mIsLooper;

    private ICommVideoBottomBar commVideoBottomBar;
    IVideoCompleteView mVideoCompleteView;

    private TvPlayBottomMenuLayout mTvPlayBottomMenuLayout;

    private IOperateListener mIOperateListener;
    boolean mTouchingProgressBar;
    boolean mIsSetProgressBarMax;
    private boolean mVerticalFullMode;
    private PlayerModel mPlayerModel;
    int mStopPlaybackProgress;
    boolean mIsLockVideo;
    private String mVoideSpeed;
    boolean isRefreshCompleteThumbImage;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The danmaku input and switches are disabled for the whole drag and re-enabled in
        // onStopTrackingTouch.
        mListLayout.setVisibility(View.GONE);
        mDanmakuInputTv.setEnabled(false);
        getCommVideoBottomBar().getDanmakuSwitchView().setEnabled(false);
        if(null != getCommVideoBottomBar().getBottomFullScreenDanmakuSwitchIv()){
            getCommVideoBottomBar().getBottomFullScreenDanmakuSwitchIv().setEnabled(false);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reads the final value from the bar itself rather than from the SeekBar argument.
        int progress = commVideoBottomBar.getProgressBar().getProgress();
        onStopDragProgress(progress);
        mDanmakuInputTv.setEnabled(true);
        getCommVideoBottomBar().getDanmakuSwitchView().setEnabled(true);
        if(null != getCommVideoBottomBar().getBottomFullScreenDanmakuSwitchIv()){
            getCommVideoBottomBar().getBottomFullScreenDanmakuSwitchIv().setEnabled(true);
        }

    }

    public void onStopDragProgress(int progress) {
        // 仅在播放中状态处理
        if (mCurrentUIState != 2) return;
        setUiToPlay(false);

        commVideoBottomBar.getProgressBar().setProgress(progress);
        progressBarAlong.setProgress(progress);

        commVideoBottomBar.getCurrentTimeTextView().setText(AHVideoPlayerUtils.stringForTime(progress));

        setVideoPoint(progress);

        // 重新开始控制栏自动隐藏计时
        startDismissControlViewTimer();

        if (mIOperateListener != null) {
            mIOperateListener.onChangeProgressBar(progress);
        }
        // The player is seeked after the bar and time text are set, so the UI shows the target
        // position at once.
        mPresenter.seekPlayerTo(progress);

        // 弹幕跟随视频进度
        seekDanmaku(((long) (progress / parseSpeed(mVoideSpeed))));
        // 暂停中时，seekDanmaku之后暂停弹幕
        if (isPause()) {
            // The pause is delayed, not immediate, so it lands after the danmaku seek above
            // instead of being undone by it.
            delayPauseDanmaku(40);
        }

        LogUtils.d("AHLiveVideoBizView-View", "progressBar拖动:" + progress);
    }

    @Override
    public int getProgressBarProgress() {
        // Returns 0 before the bottom bar or its progress bar exists, and likewise in the two
        // getters below.
        if (commVideoBottomBar == null || commVideoBottomBar.getProgressBar() == null) {
            return 0;
        }
        return commVideoBottomBar.getProgressBar().getProgress();
    }

    @Override
    public int getProgressBarMax() {
        if (commVideoBottomBar == null || commVideoBottomBar.getProgressBar() == null) {
            return 0;
        }
        return commVideoBottomBar.getProgressBar().getMax();
    }

    @Override
    public int getProgressBarSecondaryProgress() {
        if (commVideoBottomBar == null || commVideoBottomBar.getProgressBar() == null) {
            return 0;
        }
        return commVideoBottomBar.getProgressBar().getSecondaryProgress();
    }

    /**
     * 设置video的播放进度
     */
    @Override
    public void setProgressBarProgress(final int progress) {
        commVideoBottomBar.getProgressBar().post(new Runnable() {
            public void run() {
                // Playback updates are dropped while the user drags or a key event moves the bar,
                // so the thumb does not jump back under the finger.
                if (!mTouchingProgressBar && !isChangeProgressSeekbarByKeyEvent) {
                    if (getAHVideoPlayBizStateListener() != null) {
                        getAHVideoPlayBizStateListener().onChangeProgressBarProgress(progress);
                    }
                    LogUtils.d("AHLiveVideoBizView-View", "setProgressBarProgress :" + progress);
                    commVideoBottomBar.getProgressBar().setProgress(progress);
                    progressBarAlong.setProgress(progress);
                    setVideoPoint(progress);
                }
            }
        });
    }

    /**
     * 设置Video的总长度，毫秒
     */

    @Override
    public void setProgressBarMax(final int max) {
        commVideoBottomBar.getProgressBar().post(new Runnable() {
            public void run() {
                commVideoBottomBar.getProgressBar().setMax(max);
                commVideoBottomBar.setVideoTotalMills(max);
                progressBarAlong.setMax(max);
                mIsSetProgressBarMax = true;
            }
        });
    }

    /**
     * 设置视频的缓冲进度
     */
    @Override
    public void setProgressBarSecondaryProgress(final int secondaryProgress) {
        commVideoBottomBar.getProgressBar().post(new Runnable() {
            public void run() {
                // Buffer progress is ignored until setProgressBarMax has run once, because a
                // ProgressBar clamps secondary progress to its max, which is 0 after a reset.
                if (mIsSetProgressBarMax) {
                    commVideoBottomBar.getProgressBar().setSecondaryProgress(secondaryProgress);
                    progressBarAlong.setSecondaryProgress(secondaryProgress);
                }
            }
        });
    }

    private boolean isChangeProgressSeekbarByKeyEvent;
    /**
     * 直播当前时长
     */
    String oldCurrentTime = "";
    /**
     * 直播总时长
     */
    String oldTotalTime = "";

    @Override
    public void setPlayTime(String currentTime, String totalTime) {
        // When the bar is hidden, oldCurrentTime and oldTotalTime are not updated, so widths are
        // compared against the last visible values.
        if (bottomContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!mTouchingProgressBar) {
            int widthDp = 37;
            int widthDpForMaxTime = 58;
            int totalWidthDpForMaxTime = 58;
            // NOMAL mode uses narrower widths, and its total-time hour width (47) is smaller than
            // its current-time one (52).
            if (mPlayerModel == PlayerModel.NOMAL) {
                widthDp = 33;
                widthDpForMaxTime = 52;
                totalWidthDpForMaxTime = 47;
            }
            // Min widths are recomputed only when the string length changes, e.g. "59:59" (5
            // chars) to "1:00:00" (7 chars), which switches to the wider hour width.
            if (oldCurrentTime.length() != currentTime.length()) {
                int dp = ScreenUtils.dpToPxInt(getHostContext(), widthDp);
                if (currentTime.length() >= 7) {
                    dp = ScreenUtils.dpToPxInt(getHostContext(), widthDpForMaxTime);
                }
                commVideoBottomBar.getCurrentTimeTextView().setMinWidth(dp);
            }
            if (oldTotalTime.length() != totalTime.length()) {
                int dp = ScreenUtils.dpToPxInt(getHostContext(), widthDp);
                if (totalTime.length() >= 7) {
                    dp = ScreenUtils.dpToPxInt(getHostContext(), totalWidthDpForMaxTime);
                }
                commVideoBottomBar.getTotalTimeTextView().setMinWidth(dp);
            }
            commVideoBottomBar.getTotalTimeTextView().setText(totalTime);
            oldCurrentTime = currentTime;
            oldTotalTime = totalTime;
            commVideoBottomBar.getCurrentTimeTextView().setText(currentTime);
        }
    }

    /**
     * 直播设置当前时长和总时长，毫秒
     */
    @Override
    public void setPlayTime(int currentTime, int duration) {
        LogUtils.d("AHLiveVideoBizView-View", "onProgress-->" + currentTime + "--duration:" + duration + ",lastTime:" + mLastTime);
        // Progress moving backwards is taken as the video starting over in a loop. mLastTime is
        // stored before the visibility check, so loops are still detected while the controls are
        // hidden.
        if (currentTime < mLastTime) {
            mIsLooper = true;
            passIPToMainThread();
        }
        mLastTime = currentTime;
        if (bottomContainer.getVisibility() != View.VISIBLE) {
            return;
        }

        setPlayTime(AHVideoPlayerUtils.stringForTime(currentTime), AHVideoPlayerUtils.stringForTime(duration));
    }


    /**
     * 切换清晰度时的播放进度
     */
    int mSwitchClaritySchedule;

    private void changeUIToSwitchClarity() {
        // State 3 marks a clarity switch in progress; listeners get it below.
        mCurrentUIState = 3;
        getLoadFailView().setVisibility(INVISIBLE);
        hideOrShowLoadingView(false);
        getPlayView().setVisibility(INVISIBLE);
        hideOrShowBottomContainer(false);
        hideOrShowTopContainer(false);
        hideOrShowCenterStartButton(false);
        startStopPreparingTimer();
        //记录切换清晰度时的进度
        mSwitchClaritySchedule = getProgressBarProgress();
        cancelLookAndView();
        if (getAHVideoPlayBizStateListener() != null) {
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
        }
        progressBarAlong.setVisibility(GONE);
    }



    private List<VideoInfo> mVideoInfos;


    /**
     * 当前UI的播放状态
     */
    protected int mCurrentUIState;
    Bitmap mScreenshotBitmap;

    private void hideOrShowVideoDefinition(boolean show) {
        // Only showing is blocked by the setting; hiding always goes through.
        if (show && !mAHVideoViewSetting.isShowVideoDefinitionView()) {
            return;
        }
        // The clarity selector appears only when there is more than one VideoInfo to choose from.
        if (mVideoInfos != null && mVideoInfos.size() > 1 && getCommVideoBottomBar() != null) {
            getCommVideoBottomBar().hideOrShowVideoDefinitionClearSelect(show ? View.VISIBLE : View.GONE);
        }
        hideOrShowSwitchDefinition(show);
    }

    private void hideOrShowSwitchDefinition(boolean show) {
        getVideoDefinitionView().hideOrShowSwitchDefinition(show ? View.VISIBLE : View.GONE);
    }

    private void hideOrShowVideoDefinitionSelect(boolean isShow) {
        if (getCommVideoBottomBar() != null) {
            // In vertical fullscreen the selector is always hidden, whatever isShow says.
            if (mAHVideoViewSetting.isShowVideoDefinitionView() && (!mVerticalFullMode || !isFullScreen())) {
                getCommVideoBottomBar().hideOrShowVideoDefinitionClearSelect(isShow ? View.VISIBLE : View.GONE);
            } else {
                getCommVideoBottomBar().hideOrShowVideoDefinitionClearSelect(View.GONE);
            }
        }
    }

    /**
     * 播放器播放到结尾
     */
    @Override
    public void changeUiToCompleted() {
        // The address is resolved again at the end of every playback, as it is on each loop.
        passIPToMainThread();
        mCurrentUIState = 4;
        resetVideoViewUI(false);
        getCompleteView().setVisibility(VISIBLE);
        // -1 marks that there is no stopped position to resume from after completion.
        mStopPlaybackProgress = -1;
        cancelFullscreenAction();
        // Fullscreen is left on completion only when the setting asks to show the status bar then.
        if (isFullScreen() && mAHVideoViewSetting.isShowStatusBarWhenComplete()) {
            full(false);
        }
        if (getAHVideoPlayBizStateListener() != null) {
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
        }
        stopDanmaku();
    }

    private Handler mHandler;

    private void passIPToMainThread() {
        try {
            // The host lookup blocks, so it runs on the static single-thread executor shared by
            // every instance; lookups from all players run one at a time.
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = getCurrentVideoInfo().getPlayurl();
                        InetAddress inetAddress = InetAddress.getByName(new URL(url).getHost());
                        String ip = inetAddress.getHostAddress();
                        // The address is handed to mHandler only when resolution gave a non-empty
                        // string. Any failure, such as no current video, a malformed URL or an
                        // unknown host, is caught and only printed.
                        if (!CheckUtil.isEmpty(ip)) {
                            Message message = new Message();
                            message.what = 6789;
                            message.obj = ip;
                            mHandler.sendMessage(message);
                        }
                        LogUtils.d("AHLiveVideoBizView-View", "--remote-ip:" + ip);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IVideoCompleteView getCompleteLayout() {
        return mVideoCompleteView;
    }

    public void setCompleteLayout(IVideoCompleteView completeLayout) {
        // Clearing the container forces getCompleteView to rebuild it with the new view. Passing
        // null restores a new default view.
        mCompleteLayout = null;
        if (completeLayout == null) {
            mVideoCompleteView = new DefaultVideoCompleteView(getHostApplicationContext());
        } else if (mVideoCompleteView != completeLayout) {
            mVideoCompleteView = completeLayout;
        }
        getCompleteView();
    }

    View getCompleteView() {
        if (mCompleteLayout == null) {
            mCompleteLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_complete_layout);
            mCompleteLayout.removeAllViews();
            if (mVideoCompleteView == null) {
                mVideoCompleteView = new DefaultVideoCompleteView(getHostApplicationContext());
            }
            mCompleteLayout.addView(mVideoCompleteView.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mVideoCompleteView.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the complete view replays only when replay is not limited
                    // to the play button; the play button below always replays.
                    if (!mAHVideoViewSetting.isOnlyPlaybuttonPlay()) {
                        LogUtils.d("player-debug", "33333333333333");
                        centerStartButton.performClick();
                    }
                }
            });
            mVideoCompleteView.getPlayButtonView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.d("player-debug", "444444444444444");
                    centerStartButton.performClick();
                }
            });
            if (mVideoCompleteView instanceof DefaultVideoCompleteView) {
                final View backButtonView = ((DefaultVideoCompleteView) mVideoCompleteView).getBackButtonView();
                if (backButtonView != null) {
                    backButtonView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            backButtonView.setVisibility(GONE);
                            goBack();
                        }
                    });
                }
            }
            // A thumbnail URL set before the container existed is applied now that the view is
            // attached.
            if (!TextUtils.isEmpty(mCompleteThumbImageUrl)) {
                isRefreshCompleteThumbImage = true;
                setCompleteThumbImageUrl(mCompleteThumbImageUrl, mCompleteThumbImageInfo);
            }
            // Visible only when the UI is in the completed state (4) set by changeUiToCompleted.
            mVideoCompleteView.getView().setVisibility(mCurrentUIState == 4 ? VISIBLE : INVISIBLE);
        }
        // Runs on every call, not only at creation, because the back button depends on the current
        // fullscreen state.
        if (mVideoCompleteView instanceof DefaultVideoCompleteView) {
            final View backButtonView = ((DefaultVideoCompleteView) mVideoCompleteView).getBackButtonView();
            if (backButtonView != null) {
                backButtonView.setVisibility(isFullScreen() && mAHVideoViewSetting.isShowCompleteBackButton() ? VISIBLE : GONE);
            }
        }
        return mVideoCompleteView.getView();
    }

    String mCompleteThumbImageUrl;
    ImageInfo mCompleteThumbImageInfo;

    /**
     * 重置视图
     */
    private void resetVideoViewUI(boolean immediately) {
        resetVideoViewUI(true, immediately);
    }

    /**
     * 重置视图
     */
    private void resetVideoViewUI(boolean clearScreenshot, boolean immediately) {
        getLoadFailView().setVisibility(INVISIBLE);
        hideOrShowLoadingView(false);
        getInitialView().setVisibility(INVISIBLE);
        getPlayView().setVisibility(INVISIBLE);
        getCompleteView().setVisibility(INVISIBLE);
        // Immediate resets hide the mask at once; otherwise it is animated out.
        if (immediately) {
            mMaskLayerView.setVisibility(View.GONE);
        } else {
            animMaskLayerView(false);
        }
        hideOrShowCenterStartButton(false);
        hideOrShowTopContainer(false, immediately);
        hideOrShowBottomContainer(false, false, immediately);
        mListLayout.setVisibility(View.GONE);
        hideOrShowVideoDefinitionSelect(false);
        hideOrShowSwitchDefinition(false);
        commVideoBottomBar.getCurrentTimeTextView().setText("00:00");
        commVideoBottomBar.getTotalTimeTextView().setText("00:00");
        commVideoBottomBar.getProgressBar().setMax(0);
        commVideoBottomBar.getProgressBar().setProgress(0);
        commVideoBottomBar.getProgressBar().setSecondaryProgress(0);
        commVideoBottomBar.getProgressBar().setEnabled(true);
        setVideoPoint(0);
        progressBarAlong.setMax(0);
        progressBarAlong.setProgress(0);
        progressBarAlong.setSecondaryProgress(0);
        // The bottom start buttons get this view as listener again on every reset.
        commVideoBottomBar.getBottomStartButton().setOnClickListener(this);
        if (commVideoBottomBar.getBottomFullscreenMenuStartView() != null) {
            commVideoBottomBar.getBottomFullscreenMenuStartView().setOnClickListener(this);
        }
        cancelStopPreparingTimer();
        hideGestureSlide();
        // Screenshots are cleared unless the two-argument overload is called with false.
        if (clearScreenshot) {
            mScreenshotBitmap = null;
            setVideoViewScreenshot(null);
        }
        // The lock survives one reset only when the presenter asked to keep it; the flag is
        // cleared right after, so the next reset unlocks.
        if (!mPresenter.isSaveLockScreen()) {
            mIsLockVideo = false;
            mLockView.setImageResource(R.drawable.ahlib_live_videoplayer_unlock);
        }
        hideOrShowLookView(false);
        mPresenter.setSaveLockScreen(false);
        progressBarAlong.setVisibility(GONE);
        if (mPlayerModel == PlayerModel.TV) {
            mTvPlayBottomMenuLayout.setVisibility(INVISIBLE);
        }


    }

    /**
     * 手势操作显示进度dialog
     */
    private boolean showProgAnim;
    /**
     * 手势操作显示音量dialog
     */
    private boolean showVolumAniming;
    /**
     * 手势操作显示亮度dialog
     */
    private boolean showBriAniming;

    private VideoAdjustView getVideoAdjustView() {
        if (mVideoAdjustView == null) {
            // A ViewStub can be inflated only once, and it is gone from the tree afterwards, so
            // the null check keeps this from running twice.
            ViewStub viewStub = (ViewStub) videoplay_parent_content.findViewById(R.id.vsb_videoplayer_video_adjust);
            viewStub.inflate();
            mVideoAdjustView = (VideoAdjustView) videoplay_parent_content.findViewById(R.id.video_adjust_view);
        }
        return mVideoAdjustView;
    }

    private void hideGestureSlide() {
        if (showProgAnim) {
            dismissProgressDialog();
        }
        if (showVolumAniming) {
            dismissVolumDialog();
        }
        if (showBriAniming) {
            dismissBrightnessDialog();
        }


        // 底部控制栏仍可见时保留遮罩层
        if (!getBottomContainerIsVisible()) {
            mMaskLayerView.setVisibility(View.GONE);
        }
    }

    private View getVideoGesturesTipView() {
        // Inflated lazily on first use, so even hiding the tip inflates it.
        if (mVideoGesturesTipView == null) {
            ViewStub viewStub = (ViewStub) videoplay_parent_content.findViewById(R.id.vsb_video_gestures_tip_view);
            viewStub.inflate();
            mVideoGesturesTipView = (View) videoplay_parent_content.findViewById(R.id.gestures_view);
            mVideoGesturesTipView.setOnClickListener(this);
        }
        return mVideoGesturesTipView;
    }

    View mVideoGesturesTipView;

    private void hideOrShowGesturesTipView(boolean isShow) {
        // In vertical fullscreen the tip is neither shown nor hidden here.
        if (isVerticalFullMode()) {
            return;
        }
        if (isShow) {
            if (mAHVideoViewSetting.isGestureAdjustBrightness() && mAHVideoViewSetting.isGestureVolumeControl()) {
                // Shown only in the playing state and only until the preference records that the
                // tip was seen; both brightness and volume gestures must be enabled.
                boolean isNeedShow = !VideoDefinitionSPreferences.getVideoPlayerGestureTip(getHostContext()) && mCurrentUIState == 2;
                if (isNeedShow) {
                    getVideoGesturesTipView().setVisibility(VISIBLE);
                }
            }
        } else {
            getVideoGesturesTipView().setVisibility(GONE);
        }
        // Outside fullscreen the tip is always hidden, even right after a show.
        if (!isFullScreen()) {
            getVideoGesturesTipView().setVisibility(GONE);
        }
    }


}

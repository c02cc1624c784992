package com.calbedor.common.player.widget.commvideo.videoview;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.calbedor.common.player.R;
import com.calbedor.common.player.common.PlayerModel;
import com.calbedor.common.player.listener.IOperateListener;
import com.calbedor.common.player.listener.SimpleScreenProjectionListener;
import com.calbedor.common.player.listener.SimpleTvFocusEventListener;
import com.calbedor.common.player.listener.VideoClickCall;
import com.calbedor.common.player.model.AHVideoViewSetting;
import com.calbedor.common.player.model.MediaInfo;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.utils.ClickUtil;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.utils.ScreenOrientationManager;
import com.calbedor.common.player.utils.VideoDefinitionSPreferences;
import com.calbedor.common.player.widget.AHCustomToast;
import com.calbedor.common.player.widget.VideoAnimUtils;
import com.calbedor.common.player.widget.commvideo.bottombar.ICommVideoBottomBar;
import com.calbedor.common.player.widget.commvideo.topbar.ICommVideoTopBar;
import com.calbedor.mediaplayer.utils.AHVideoPlayerUtils;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;
import com.calbedor.videodlna.callback.ProjectionPVCallback;
import com.calbedor.videodlna.callback.ProjectionPlayerListener;
import com.calbedor.videodlna.manager.ScreenProjectionDeviceManager;
import com.calbedor.videodlna.view.ProjectionView;
import java.util.List;

public class AHCommVideoView extends FrameLayout implements AHCommVideoViewContract.AHVideoBizViewUI,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected AHCommVideoViewPresenterImpl mPresenter;
    protected AHVideoView ahVideoView;

    private boolean isChangeProgressSeekbarByKeyEvent;
    private int mFocusSeekStartTime;

    float ratio;

    boolean isFirstClickPlay;

    protected int mCurrentUIState;

    private boolean mIsOpenDanmaku;
    private boolean isDanmakuPrepared;

    boolean isChangeVolumeOrBrightnessOrPosition;

    /**
     * 底部导航栏
     **/
    private ICommVideoBottomBar commVideoBottomBar;

    /**
     * 顶部导航栏
     **/
    private ICommVideoTopBar topContainer;

    /**
     * 底部布局
     **/
    protected ViewGroup bottomContainer;
    protected AHVideoViewSetting mAHVideoViewSetting;
    private IOperateListener mIOperateListener;

    public boolean isDanmakuPrepared() {
        return isDanmakuPrepared;
    }


    /**
     * Only logs here.
     */
    protected void pvReport(Message message) {
        LogUtils.d("AHLiveVideoBizView-View", "pvReport");
    }

    public AHCommVideoView(Context context) {
        this(context, null);
    }

    public AHCommVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    long screenShotDisappearTime;

    public void setFirstFrameScreenShotDisappearTime(long screenShotDisappearTime) {
        this.screenShotDisappearTime = screenShotDisappearTime;
    }

    /**
     * Stores w / h, not h / w, and onMeasure multiplies the width by it. h must be nonzero.
     */
    public void setRatio(float w, float h) {
        ratio = w / h;
        invalidate();
    }

    public void setVideoAspectRatio(int videoRatio) {
        if (ahVideoView != null)
            ahVideoView.setOuterVideoRatio(videoRatio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of zero or less, which is also the value before setRatio is called, keeps the
        // default FrameLayout measuring. A positive ratio forces the height from the width.
        if (ratio <= 0)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else {
            // The measured dimension is set first only so getMeasuredWidth can read it back.
            // getDefaultSize returns the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED,
            // so an unconstrained width gives a 0 by 0 view.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec));
            int width = getMeasuredWidth();
            // Both children specs are EXACTLY, so height equals width times ratio. For example,
            // setRatio(9, 16) gives 0.5625, and a width of 1080 gives a height of 607.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width,
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                    (int) (width * ratio), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                         int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogUtils.i("AHLiveVideoBizView-View", "onLayout 2222");

        // In normal mode the view takes touch focus only while fullscreen, so back and DPAD keys
        // reach onKeyDown there. Outside fullscreen it gives focus up and stays unfocusable.
        if (mPlayerModel == PlayerModel.NOMAL) {

            if (isFullScreen()) {
                setFocusableInTouchMode(true);
                requestFocus();
            } else {
                clearFocus();
                setFocusableInTouchMode(false);
                setFocusable(false);
            }

        } else if (mPlayerModel == PlayerModel.TV) {

            // In TV mode, while the bottom menu is shown and neither of its lists holds focus,
            // focus is moved to the playlist so DPAD keys keep a target after each layout.
            if (mTvPlayBottomMenuLayout.getVisibility() == VISIBLE
                    && mTvPlayBottomMenuLayout != null
                    && (!mTvPlayBottomMenuLayout.getPlaylistView().hasFocus()
                    && !mTvPlayBottomMenuLayout.getDefinitionlistView()
                    .hasFocus())) {
                LogUtils.i("AHLiveVideoBizView-View", "TVPlaylistView has no focus, so request focus");
                mTvPlayBottomMenuLayout.getPlaylistView().requestFocus();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.i("AHLiveVideoBizView-View", "AHLiveVideoBizView-View onKeyDown, code = " + keyCode);
        // The back key is handled in priority order: leave projection, then unlock the look view,
        // then let the listener veto, then leave fullscreen. Each handled case consumes the key.
        // Anything else falls through to the volume and DPAD handling and then to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen() && mProjectionView != null && isProjectioning()) {
                mProjectionView.backperformClick();
                return true;
            }
            if (mPlayerModel == PlayerModel.NOMAL) {
                if (isLooking()) {
                    hideOrShowLookView(true);
                    return true;
                } else if (mIOperateListener != null && mIOperateListener.onKeyDownBack()) {
                    return true;
                } else if (isFullScreen()) {
                    trySwitchBigAndSmall(false, 0, true);
                    return true;
                }
            } else if (mPlayerModel == PlayerModel.TV) {
                if (mSimpleTvFocusEventListener != null) {
                    mSimpleTvFocusEventListener.onFocusBackEvent();
                    return true;
                }
            }
        }
        // Volume keys are never consumed here. The listener gets the stream volume as read at
        // key-down, and super still handles the key.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (getAHVideoPlayBizStateListener() != null) {
                if (mPresenter != null) {
                    int volume = mPresenter.getStreamVolume();
                    getAHVideoPlayBizStateListener().onVideoVolumeChange(volume);
                }
            }
            LogUtils.i("videoplayer850", "音量键：");
            if (mPresenter != null)
                LogUtils.i("videoplayer850", "音量值：" + mPresenter.getStreamVolume());
        }


        if (mPlayerModel == PlayerModel.TV) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                mTvPlayBottomMenuLayout.showMenu();
                mTvPlayBottomMenuLayout.startDismissTvBottomMenuTimer();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (mSimpleTvFocusEventListener != null) {
                    if (isPlay()) {
                        mSimpleTvFocusEventListener.onFocusPauseEvent();
                    } else {
                        mSimpleTvFocusEventListener.onFocusPlayEvent();
                    }
                }
                togglePlayByTvFocusEvent();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                LogUtils.d("AHLiveVideoBizView-View", "onKeyDown, KEYCODE_DPAD_LEFT");
                // A left or right press restarts from the bar's current progress. Each step has
                // already written the bar, so repeated presses accumulate. For example, from 25000
                // three left presses give 15000, 5000 and 0.
                mFocusSeekStartTime = commVideoBottomBar.getProgressBar().getProgress();
                isChangeProgressSeekbarByKeyEvent = true;
                cancelDismissControlViewTimer();
                if (bottomContainer.getVisibility() != View.VISIBLE) {
                    hideOrShowBottomContainer(true, true, false, false);
                }
                tvFocusLeftProgress();
                // Message 8 (9 for right) is queued 800 ms later. onKeyUp removes it if the key is
                // released sooner.
                mHandler.sendEmptyMessageDelayed(8, 800);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                LogUtils.d("AHLiveVideoBizView-View", "onKeyDown, KEYCODE_DPAD_RIGHT");
                mFocusSeekStartTime = commVideoBottomBar.getProgressBar().getProgress();
                isChangeProgressSeekbarByKeyEvent = true;
                cancelDismissControlViewTimer();
                if (bottomContainer.getVisibility() != View.VISIBLE) {
                    hideOrShowBottomContainer(true, true, false, false);
                }
                tvFocusRightProgress();
                mHandler.sendEmptyMessageDelayed(9, 800);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtils.i("AHLiveVideoBizView-View", "onKeyUp, code = " + keyCode);

        if (mPlayerModel == PlayerModel.TV) {
            // Releasing left or right drops any pending 8 and 9 and sends 10 at once. The listener
            // is told one backward or fast-forward per release, however many repeats came before
            // it.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                mHandler.removeMessages(9);
                mHandler.removeMessages(8);
                mHandler.sendEmptyMessage(10);

                if (mSimpleTvFocusEventListener != null) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        mSimpleTvFocusEventListener.onFocusBackward();
                    } else {
                        mSimpleTvFocusEventListener.onFocusFastForward();
                    }
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void tvFocusLeftProgress() {
        LogUtils.d("AHLiveVideoBizView-View", "tvFocusLeftProgress curProgress :" + mFocusSeekStartTime);
        // The step is clamped so progress never goes negative. For example, 7000 becomes 0, not
        // -3000.
        int tvSeekPos = mFocusSeekStartTime;
        // 每次后退 10000 ms，不低于 0
        if (tvSeekPos - 10000 >= 0) {
            mFocusSeekStartTime = tvSeekPos - 10000;
        } else {
            mFocusSeekStartTime = 0;
        }

        LogUtils.d("AHLiveVideoBizView-View", "tvFocusLeftProgress seek, left tvSeekPos = " + mFocusSeekStartTime);
        if (commVideoBottomBar != null) {
            commVideoBottomBar.getProgressBar().setProgress(mFocusSeekStartTime);
            commVideoBottomBar.getCurrentTimeTextView().setText(AHVideoPlayerUtils.stringForTime(mFocusSeekStartTime));
        }
    }

    private void tvFocusRightProgress() {
        LogUtils.d("AHLiveVideoBizView-View", "tvFocusRightProgress curProgress :" + mFocusSeekStartTime);
        int max = commVideoBottomBar.getProgressBar().getMax();
        // 每次快进 10000 ms，不超过进度条最大值
        if (mFocusSeekStartTime + 10000 <= max) {
            mFocusSeekStartTime += 10000;
        } else {
            mFocusSeekStartTime = max;
        }
        LogUtils.d("AHLiveVideoBizView-View", "tvFocusRightProgress seek, right tvSeekPos = " + mFocusSeekStartTime + ", max = " + max);
        if (commVideoBottomBar != null) {
            commVideoBottomBar.getProgressBar().setProgress(mFocusSeekStartTime);
            commVideoBottomBar.getCurrentTimeTextView().setText(AHVideoPlayerUtils.stringForTime(mFocusSeekStartTime));
        }
    }

    private void togglePlayByTvFocusEvent() {
        LogUtils.d("AHLiveVideoBizView-View", "togglePlayByTvFocusEvent");
        // Pausing shows the bottom bar without starting the dismiss timer, so the controls stay up
        // while paused. Resuming starts the timer so they hide again.
        if (isPlay()) {
            stopPlay();
            pauseDanmaku();
            hideOrShowBottomContainer(true, true, false, false);
        } else {
            startPlay();
            startDismissControlViewTimer();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.back) {
            if (isLooking()) {
                return;
            }
            goBack();
            return;

        } else if (v.getId() == R.id.iv_lock) {
            if (isLooking()) {
                clikcULockVideo();
            } else {
                clickLockVideoing();
            }
            return;

        } else if (v.getId() == R.id.start || v == commVideoBottomBar.getBottomStartButton()
                || v == commVideoBottomBar.getBottomFullscreenMenuStartView()) {
            long start = System.currentTimeMillis();
            // After completion with the last frame showing and UI state 4, the first frame is
            // restored before playback restarts.
            if (isShowingLastFrameWhilePlayComplete() && mCurrentUIState == 4) {
                showFirstFrame();
            }
            // If the listener returns true, the click is consumed and isFirstClickPlay stays set,
            // so the hook is asked again on the next click. Returning false clears the flag, so
            // the hook is asked once.
            if (mIOperateListener != null && isFirstClickPlay) {
                if (mIOperateListener.onFirstClickStartButton()) {
                    return;
                } else {
                    isFirstClickPlay = false;
                }
            }
            // Only the bottom start button checks for an empty url with no request callback. It
            // toasts and returns before any state change. A null MediaInfo passes this check.
            if (v == commVideoBottomBar.getBottomStartButton()) {
                startDismissControlViewTimer();
                MediaInfo mediaInfo = mPresenter.getMediaInfo();
                if (mediaInfo != null
                        && TextUtils.isEmpty(mediaInfo.getUrl())
                        && mediaInfo.getVideoRequestCallback() == null) {
                    AHCustomToast.makeTextShow(getHostContext(), 0, "播放失败,未找到播放器内容");
                    return;
                }
            }
            // The listener can take over the play click. Otherwise state 3 pauses and any other
            // state starts.
            if (mIOperateListener == null || !mIOperateListener.onClickPlay()) {
                if (mPresenter.getmCurrentState() == 3) {
                    stopPlay();
                    pauseDanmaku();
                    setUiToPlay(false);
                } else {
                    startPlay();
                    setUiToPlay(true);
                }
            }
            LogUtils.i("AHLiveVideoBizView-View", "播放按钮需要时间:" + (System.currentTimeMillis() - start));
            return;

        } else if (v == commVideoBottomBar.getFullscreenButton()) {
            if (mIOperateListener != null) {
                if (mIOperateListener.onClickFullScreen()) {
                    return;
                }
            }
            if (isFullScreen()) {
                switchBigAndSmall(false, 0, true);
            } else {
                // When the screen may rotate, the switch to fullscreen is deferred 400 ms through
                // a stored runnable. cancelFullscreenAction runs before a new one is stored.
                if (ScreenOrientationManager.isCanScreenRotation(getHostContext())) {
                    cancelFullscreenAction();
                    mSwitchBigAndSmallRunnable = new SwitchBigAndSmallRunnable(true,
                            3, true);
                    mHandler.postDelayed(mSwitchBigAndSmallRunnable, 400);
                } else {
                    switchBigAndSmall(true, 3, true);
                }
            }
            return;

        } else if (v.getId() == R.id.surface_container) {
            LogUtils.d("gaierlin", "点击1");
            // The first tap after a volume, brightness or position gesture is swallowed and only
            // resets the flag.
            if (isChangeVolumeOrBrightnessOrPosition) {
                isChangeVolumeOrBrightnessOrPosition = false;
                return;
            }
            LogUtils.d("gaierlin", "点击1-1");
            // While the list panel is open, a tap closes it instead of toggling the controls.
            if (mListLayout.getVisibility() == View.VISIBLE) {
                VideoAnimUtils.rightOutAnim(mListLayout);
                startDismissControlViewTimer();
                return;
            }

            LogUtils.d("gaierlin", "点击1-2");
            // With double-touch support, a single tap queues message 0 after 400 ms. A second tap
            // in time removes it, clicks the bottom start button and then sends 0 at once. When
            // locked, the second tap removes 0 and sends nothing.
            if (mAHVideoViewSetting.isSupportDoubleTouch()) {
                if (isDoubleTouch()) {
                    mHandler.removeMessages(0);
                    LogUtils.d("gaierlin", "点击1-3");
                    if (isLooking())
                        return;

                    LogUtils.d("gaierlin", "点击1-4");
                    // callOnClick exists from API 15. Older versions use performClick.
                    if (Build.VERSION.SDK_INT >= 15){
                        commVideoBottomBar.getBottomStartButton().callOnClick();
                    } else{
                        commVideoBottomBar.getBottomStartButton().performClick();
                    }

                    mHandler.sendEmptyMessage(0);
                } else {
                    LogUtils.d("gaierlin", "点击1-5");
                    mHandler.sendEmptyMessageDelayed(0, 400);
                }
                LogUtils.d("gaierlin", "点击1-6");
            } else {
                LogUtils.d("gaierlin", "点击1-7");
                mHandler.sendEmptyMessage(0);
                // The click callback is skipped on a fast double click, but message 0 is still
                // sent.
                if (mVideoClickCall != null && !ClickUtil.isFastDoubleClick())
                    mVideoClickCall.onClickCall(getCurrentVideoInfo());
            }
            return;

        } else if (v.getId() == R.id.gestures_view) {
            LogUtils.d("gaierlin", "点击2");
            VideoDefinitionSPreferences.setVideoPlayerGestureTip(getHostContext(), true);
            hideOrShowGesturesTipView(false);
            return;

        } else if (v.getId() == R.id.tvDownDefinition) {
            if (getDownVideoInfo() != null)
                switchDefinition(getDownVideoInfo());
            return;

        } else if (v.getId() == R.id.iv_catontip_close) {
            hideCatonTip();
            return;
        } else if (v.getId() == R.id.iv_danmaku_input) {
            //弹幕输入按钮
            onDanmakuInputBtnClick(isFullScreen());
        }
        // The checks from here run for any view not returned from above, including the danmaku
        // input button.
        if (v == commVideoBottomBar.getDanmakuSwitchView()) {
            switchDanmakuInner(!mIsOpenDanmaku, true);
            onDanmakuSwitchClick(mIsOpenDanmaku);
        }


        if (topContainer.getScreenProjection() == v) {
            // With no videos, projection does nothing. Otherwise local playback stops before any
            // device is used.
            if (mVideoInfos == null || mVideoInfos.size() == 0) return;
            stopPlay();
            if (mProjectionPVCallback != null) {
                mProjectionPVCallback.onScreenProjectionBtnClick();
                LogUtils.d(ScreenProjectionDeviceManager.TAG, hashCode() + " AHCommVideoView:mProjectionPVCallback->tv click");
            }
            if (mScreenProjectionListener != null) {
                mScreenProjectionListener.onScreenProjectionBtnClick();
            }
            if (ScreenProjectionDeviceManager.getInstance().getTargetDevice() != null) {
                mReadyProjectioning = true;
                if (mProjectionView == null) {
                    initProjectionView();
                }
                setProjectionView(true);
                // The projection starts at the bar progress divided by 1000. For example, 65000
                // gives 65.
                mProjectionView.playScreenProjectionVideo(null,getProgressBarProgress()/1000);
                ScreenProjectionDeviceManager.getInstance().setPlayerMonitor(mPlayerMonitor);
            } else {
                // With no target device yet, the TV choice callback is set before discovery opens.
                setChoiceTVCallBack();
                goProjectDiscovery();
            }
        }
        // 全屏时底部的弹幕输入框和弹幕开关
        if (commVideoBottomBar.getBottomFullScreenDanmakuInputTip() != null && v == commVideoBottomBar.getBottomFullScreenDanmakuInputTip()) {
            onDanmakuInputBtnClick(isFullScreen());
        } else if (commVideoBottomBar.getBottomFullScreenDanmakuSwitchIv() != null && v == commVideoBottomBar.getBottomFullScreenDanmakuSwitchIv()) {
            switchDanmakuInner(!mIsOpenDanmaku, true);
            onDanmakuSwitchClick(mIsOpenDanmaku);
        }
    }

    SwitchBigAndSmallRunnable mSwitchBigAndSmallRunnable;

    /**
     * Holds the arguments of a deferred fullscreen switch so it can be posted and run later with
     * the same values.
     */
    protected class SwitchBigAndSmallRunnable implements Runnable {

        public boolean isFullScreen;
        public boolean switchByClick;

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


    private PlayerModel mPlayerModel;

    private TvPlayBottomMenuLayout mTvPlayBottomMenuLayout;
    private SimpleTvFocusEventListener mSimpleTvFocusEventListener;
    /**
     * 投屏回调接口
     **/
    private SimpleScreenProjectionListener mScreenProjectionListener;
    private VideoClickCall mVideoClickCall;
    private Handler mHandler;
    /**
     * 投屏相关
     **/
    private List<VideoInfo> mVideoInfos;

    boolean mReadyProjectioning;

    /**
     * 投屏视图
     **/
    private ProjectionView mProjectionView;

    /**
     * 监听投屏
     **/
    ProjectionPlayerListener mPlayerMonitor;
    private RelativeLayout mListLayout;
    private ProjectionPVCallback mProjectionPVCallback;

}

package com.calbedor.common.player.widget.commvideo.videoview;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.calbedor.common.player.R;
import com.calbedor.common.player.common.PlayerModel;
import com.calbedor.common.player.listener.IOperateListener;
import com.calbedor.common.player.model.AHVideoViewSetting;
import com.calbedor.common.player.model.VideoBizViewData;
import com.calbedor.common.player.rlist.CommRightListCall;
import com.calbedor.common.player.rlist.RightListAdapter;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.widget.VideoAnimUtils;
import com.calbedor.common.player.widget.commvideo.VideoPlayContentLayout;
import com.calbedor.common.player.widget.commvideo.bottombar.CommVideoBottomBar;
import com.calbedor.common.player.widget.commvideo.bottombar.ICommVideoBottomBar;
import com.calbedor.common.player.widget.commvideo.bottombar.TVPlayerBottomBar;
import com.calbedor.common.player.widget.commvideo.topbar.CommVideoTopBar;
import com.calbedor.common.player.widget.commvideo.topbar.ICommVideoTopBar;
import com.calbedor.common.player.widget.commvideo.videopoint.OnVideoPointItemClickListener;
import com.calbedor.common.player.widget.commvideo.videopoint.OnVideoPointVisibleListener;
import com.calbedor.common.player.widget.commvideo.videopoint.VideoPointEntity;
import com.calbedor.common.player.widget.videostateview.play.DefaultVideoPlayView;
import com.calbedor.common.player.widget.videostateview.play.IVideoPlayView;
import com.calbedor.mediaplayer.utils.AHVideoPlayerUtils;
import java.util.List;

/**
 * Player view that holds the play layout, top and bottom bars, masks and right list.
 * mCurrentUIState drives most visibility rules: 2 is playing, 1 buffering and -1 initial, and the
 * bars may be shown only in some of these states.
 */
public class AHCommVideoView extends FrameLayout implements AHCommVideoViewContract.AHVideoBizViewUI, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    private long defaultHideTime;

    // UI状态（2：播放中，1：缓冲中，-1：初始）
    protected int mCurrentUIState;

    protected AHCommVideoViewPresenterImpl mPresenter;
    protected AHVideoViewSetting mAHVideoViewSetting;
    /**
     * 播放内容父布局
     */
    protected VideoPlayContentLayout videoplay_parent_content;
    IVideoPlayView mVideoPlayView;/**播放View*/
    View mMaskLayerView;/**全屏下播放控制面板背景View*/
    View mMaskLayerViewTop;/**全屏下播头部背景*/
    View mMaskLayerViewBottom;/**全屏下播底部部背景*/
    ProgressBar progressBarAlong;/**底部进度条*/
    private RelativeLayout mListLayout;/**右边列表布局*/
    private ListView mRightListView;
    private RightListAdapter mRightListAdapter;
    FrameLayout mPlayLayout;/**播放流*/
    private PopupWindow mProjectionWindowTips;
    /***当前集合数据*/
    protected VideoBizViewData mVideoBizViewData;
    protected ViewGroup bottomContainer;
    private ICommVideoBottomBar commVideoBottomBar;
    FrameLayout bottomBar;/**底部view父容器*/
    /**是否由Touch事件引起的progressBar中的Change事件*/
    boolean mTouchingProgressBar;
    /**是否由KeyEvent事件引起的progressBar中的Change事件（mTouchingProgressBar无法区分）*/
    private boolean isChangeProgressSeekbarByKeyEvent;
    String mVideoTitle;/**节目名称*/

    private PlayerModel mPlayerModel;
    private CommRightListCall mListDataCall;
    View.OnTouchListener mProgressBarOnTouchListener;
    FrameLayout topBar;/**头部view父容器*/
    private ICommVideoTopBar topContainer;
    private IOperateListener mIOperateListener;
    private Handler mHandler;

    /**
     * 改变为播放UI
     */
    @Override
    public void changeUiToPlay() {
        LogUtils.d("gaierlin", "********changeUiToPlay*********");
        // The state is set before getPlayView() runs below, so a play view attached for the first
        // time there starts out VISIBLE.
        mCurrentUIState = 2;

        cancelStopPreparingTimer();
        // 设置控件可见性
        getLoadFailView().setVisibility(View.INVISIBLE);
        hideOrShowLoadingView(false);
        getInitialView().setVisibility(View.INVISIBLE);
        getCompleteView().setVisibility(View.INVISIBLE);
        getPlayView().setVisibility(View.VISIBLE);


        // 底部进度条可拖动
        commVideoBottomBar.getProgressBar().setEnabled(true);
        mListLayout.setVisibility(View.GONE);
        hideOrShowSwitchDefinition(false);
        if (getAHVideoPlayBizStateListener() != null) {
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
        }
        commVideoBottomBar.getBottomStartButton().setOnClickListener(this);

        if (commVideoBottomBar.getBottomFullscreenMenuStartView() != null) {
            commVideoBottomBar.getBottomFullscreenMenuStartView().setOnClickListener(this);
        }
        hideGestureSlide();
        if (isFullScreen()) {
            hideOrShowGesturesTipView(true);
        }

        // The thin bar is shown only while the bottom container is hidden.
        if (mAHVideoViewSetting.isShowAlongProgressBar() && !getBottomContainerIsVisible()) {
            progressBarAlong.setVisibility(VISIBLE);
        }

        if (mAHVideoViewSetting.isShowCenterStartButton() && getBottomContainerIsVisible()) {
            LogUtils.d("gaierlin", "***********XXXXXXXXX*************");
            hideOrShowCenterStartButton(true);
        }
    }

    /**
     * 获取自定义view
     */
    public IVideoPlayView getPlayLayout() {
        return mVideoPlayView;
    }

    /**
     * 设置自定义view
     */
    public void setPlayLayout(IVideoPlayView playView) {
        // Clearing mPlayLayout makes getPlayView() look the layout up again, empty it and attach
        // the current play view. A null argument installs a DefaultVideoPlayView, and passing the
        // current view re-attaches it unchanged.
        mPlayLayout = null;
        if (playView == null) {
            mVideoPlayView = new DefaultVideoPlayView(getHostApplicationContext());
        } else if (mVideoPlayView != playView) {
            mVideoPlayView = playView;
        }
        getPlayView();
    }

    /**
     * Attaches the play view lazily, once per mPlayLayout lookup. removeAllViews() keeps a single
     * play view in the layout, and the -1, -1 size is MATCH_PARENT both ways. A newly attached
     * view is visible only in state 2.
     */
    View getPlayView() {
        if (mPlayLayout == null) {
            mPlayLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_play_layout);
            mPlayLayout.removeAllViews();
            if (mVideoPlayView == null) {
                mVideoPlayView = new DefaultVideoPlayView(getHostApplicationContext());
            }
            mPlayLayout.addView(mVideoPlayView.getView(), new FrameLayout.LayoutParams(-1, -1));
            mVideoPlayView.getView().setVisibility(mCurrentUIState == 2 ? View.VISIBLE : View.INVISIBLE);
        }
        return mVideoPlayView.getView();
    }

    /**
     * The full mask follows only the setting, and just its top and bottom parts animate with
     * isVisible.
     */
    public void animMaskLayerView(boolean isVisible) {

        mMaskLayerView.setVisibility(getVideoViewSetting().isShowMaskLayer() ? VISIBLE : GONE);

        if (isVisible) {
            VideoAnimUtils.bottomInAnim(mMaskLayerViewBottom);
            VideoAnimUtils.topInAnim(mMaskLayerViewTop);
        } else {
            VideoAnimUtils.bottomOutAnim(mMaskLayerViewBottom);
            VideoAnimUtils.topOutAnim(mMaskLayerViewTop);
        }
    }


    /**
     * 开始消失面板定时器
     */
    public void startDismissControlViewTimer() {
        // Removing the pending message first keeps at most one message 2 queued, so each call
        // restarts the full defaultHideTime delay.
        cancelDismissControlViewTimer();
        mHandler.sendEmptyMessageDelayed(2, defaultHideTime);
    }

    /**
     * 取消消失顶部控制栏的定时器
     */
    public void cancelDismissControlViewTimer() {
        mHandler.removeMessages(2);
    }

    /**
     * 设置自定义BottomContainer
     */
    public void setBottomContainer(ICommVideoBottomBar bar) {
        // A null bar makes initBottomBar() build the default one. The new bar starts hidden,
        // without animation.
        commVideoBottomBar = bar;
        initBottomBar();
        hideOrShowBottomContainer(false, true, true);
    }

    /**
     * Progress, max, secondary progress and both time texts are read from commVideoBottomBar
     * before its view is re-added, then written back below. When the bar or a view is null they
     * fall back to 0 and "00:00".
     */
    private void initBottomBar() {
        // 先记录下，播放时间，进度等数据
        int progress = 0;
        int max = 0;
        int secProgress = 0;
        String totalTimeStr = "00:00";
        String currentTimeStr = "00:00";
        if (commVideoBottomBar != null && commVideoBottomBar.getProgressBar() != null) {
            progress = commVideoBottomBar.getProgressBar().getProgress();
            max = commVideoBottomBar.getProgressBar().getMax();
            secProgress = commVideoBottomBar.getProgressBar().getSecondaryProgress();
        }
        if (commVideoBottomBar != null && commVideoBottomBar.getTotalTimeTextView() != null)
            totalTimeStr = commVideoBottomBar.getTotalTimeTextView().getText().toString();
        if (commVideoBottomBar != null && commVideoBottomBar.getCurrentTimeTextView() != null)
            currentTimeStr = commVideoBottomBar.getCurrentTimeTextView().getText().toString();

        // The container is looked up once and emptied on every call, so only one bottom bar view
        // is attached to it.
        if (bottomBar == null)
            bottomBar = (FrameLayout) findViewById(R.id.videoplayer_bottom_bar);
        bottomBar.removeAllViews();
        // A default bar is created only for the NOMAL and TV player models.
        if (commVideoBottomBar == null) {
            if (mPlayerModel == PlayerModel.NOMAL) {
                commVideoBottomBar = new CommVideoBottomBar(getHostContext());
                ((CommVideoBottomBar) commVideoBottomBar).setCommRightListDataCall(mListDataCall);
            } else if (mPlayerModel == PlayerModel.TV) {
                commVideoBottomBar = new TVPlayerBottomBar(getHostContext());
            }
            commVideoBottomBar.setAHCommVideoView(this);
        }
        bottomBar.addView(commVideoBottomBar.getView());
        // bottomContainer must be found inside the added bar view, because
        // getBottomContainerIsVisible() and the show/hide logic read its visibility.
        bottomContainer = (ViewGroup) bottomBar.findViewById(R.id.layout_bottom);

        // 底部暂停图标按钮
        commVideoBottomBar.getBottomStartButton().setSelected(true);
        // 视频总时间文本
        commVideoBottomBar.getTotalTimeTextView().setText(totalTimeStr);
        // 视频当前时间文本
        commVideoBottomBar.getCurrentTimeTextView().setText(currentTimeStr);
        // 底部进度条
        commVideoBottomBar.getProgressBar().setOnTouchListener(mProgressBarOnTouchListener);
        commVideoBottomBar.getProgressBar().setOnSeekBarChangeListener(this);
        // 底部进度条
        commVideoBottomBar.getProgressBar().setMax(max);
        commVideoBottomBar.getProgressBar().setProgress(progress);
        commVideoBottomBar.getProgressBar().setSecondaryProgress(secProgress);
        commVideoBottomBar.getBottomStartButton().setOnClickListener(this);

        if (commVideoBottomBar.getBottomFullscreenMenuStartView() != null) {
            commVideoBottomBar.getBottomFullscreenMenuStartView().setSelected(true);
            commVideoBottomBar.getBottomFullscreenMenuStartView().setOnClickListener(this);
        }
        // 全屏
        commVideoBottomBar.getFullscreenButton().setOnClickListener(this);
        // 弹幕开关
        commVideoBottomBar.getDanmakuSwitchView().setOnClickListener(this);
        if (commVideoBottomBar.getBottomFullScreenDanmakuSwitchIv() != null) {
            commVideoBottomBar.getBottomFullScreenDanmakuSwitchIv().setOnClickListener(this);
        }
        if (commVideoBottomBar.getBottomFullScreenDanmakuInputTip() != null) {
            commVideoBottomBar.getBottomFullScreenDanmakuInputTip().setOnClickListener(this);
        }
        // The progress bar's max is handed over as the total length, and the restored progress as
        // the current video point position.
        commVideoBottomBar.setVideoTotalMills(max);
        setVideoPoint(progress);

    }

    /**
     * 设置自定义TopContainer
     */
    public void setTopContainer(ICommVideoTopBar bar) {
        // A null bar makes initTopBar() build a CommVideoTopBar. The new bar starts hidden,
        // without animation.
        topContainer = bar;
        initTopBar();
        hideOrShowTopContainer(false, true);

    }

    /**
     * Each call also looks up the right list views again and gives the list a fresh
     * RightListAdapter.
     */
    private void initTopBar() {
        if (topBar == null)
            topBar = (FrameLayout) findViewById(R.id.videoplayer_list_top_bar);
        topBar.removeAllViews();
        if (topContainer == null)
            topContainer = new CommVideoTopBar(getHostApplicationContext());
        topContainer.setCommRightListDataCall(mListDataCall);
        topBar.addView(topContainer.getView(), new FrameLayout.LayoutParams(-1, -1));
        topContainer.getBlackImageView().setOnClickListener(this);
        if (topContainer.getScreenProjection() != null) {
            topContainer.getScreenProjection().setOnClickListener(this);
        }
        if (mVideoBizViewData != null) {
            setmVideoInfos(mVideoBizViewData.getCopieslist());
        }
        mListLayout = (RelativeLayout) findViewById(R.id.list_layout);
        mRightListView = (ListView) findViewById(R.id.right_list_view);
        mRightListAdapter = new RightListAdapter(getHostApplicationContext());
        mRightListView.setAdapter(mRightListAdapter);
        initVideoSpeedData();
    }

    public ICommVideoTopBar getTopBar() {
        if (topContainer == null)
            initTopBar();
        return topContainer;
    }

    /**
     * A tap shows both bars only when both are hidden, otherwise it hides both. A hide is skipped
     * while the progress bar is being dragged. While looking, only the look view is toggled and
     * the bars stay as they are.
     */
    private void topOrBottomContainerShow() {
        boolean b1 = getBottomContainerIsVisible();
        boolean b2 = getTopontainerIsVisible();
        boolean isVisible = !b1 && !b2;
        if (isVisible || !mTouchingProgressBar) {
            if (isLooking()) {
                hideOrShowLookView(!isShowLookView());
                return;
            } else {
                hideOrShowLookView(isVisible);
            }

            LogUtils.d("gaierlin", "finallyVisible = " + isVisible);
            hideOrShowTopContainer(isVisible);
            hideOrShowBottomContainer(isVisible);
            animMaskLayerView(isVisible);
        }

    }

    /**
     * Needs initBottomBar() to have run, since bottomContainer is null before that.
     */
    public boolean getBottomContainerIsVisible() {
        return bottomContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Needs a top bar set up through initTopBar() or getTopBar().
     */
    public boolean getTopontainerIsVisible() {
        return topContainer.getView().getVisibility() == View.VISIBLE;
    }

    /**
     * 显示或隐藏底部栏
     *
     * @param isVisible 是否可视
     */
    @Override
    public void hideOrShowBottomContainer(final boolean isVisible) {
        hideOrShowBottomContainer(isVisible, true, false);
    }

    public void hideOrShowBottomContainer(final boolean isVisible, boolean changeTopContainerVisiblry) {
        hideOrShowBottomContainer(isVisible, changeTopContainerVisiblry, false);
    }


    /**
     * 显示或隐藏底部栏
     *
     * @param isVisible 是否可视
     */
    public void hideOrShowBottomContainer(final boolean isVisible, boolean changeTopContainerVisiblry, boolean directShow) {
        hideOrShowBottomContainer(isVisible, changeTopContainerVisiblry, directShow, true);
    }

    /**
     * 显示或隐藏底部栏
     *
     * @param isVisible             是否可视
     * @param changeTopContainerVisiblry 是否需要通知顶部面板状态变化的标志（和底部同态）
     * @param directShow            是否直接设置可见性，不做动画
     * @param startTime             是否需要重新启动消失View的计时器
     */
    public void hideOrShowBottomContainer(final boolean isVisible, boolean changeTopContainerVisiblry, boolean directShow, boolean startTime) {

        if (mIOperateListener != null) {
            if (mIOperateListener.onChangeBottomContainerDisplay(isVisible)) {
                return;
            }
        }

        // Showing is allowed only in states 1 and 2, while hiding always goes on. The listener
        // above may consume the call before this check.
        if (isVisible && getCurrentUIState() != 2 && getCurrentUIState() != 1) {
            return;
        }
        // The thin progress bar and the bottom container are never shown together. Hiding the
        // container reveals the thin bar in states 1 and 2, and any show hides it.
        if (mAHVideoViewSetting.isShowAlongProgressBar() && !isVisible) {
            if (mCurrentUIState == 1 || mCurrentUIState == 2) {
                progressBarAlong.setVisibility(VISIBLE);
            }
        } else {
            LogUtils.d("gaierlin", "*****************hideOrShowBottomContainer isVisible = " + isVisible);
            progressBarAlong.setVisibility(GONE);
        }
        // 重新开始隐藏控制栏的计时
        if (isVisible && mAHVideoViewSetting.isShowBottomContainer() && startTime) {
            startDismissControlViewTimer();
        }

        // While looking, the container stays hidden, but the thin progress bar and the dismiss
        // timer have already been updated.
        if (isVisible && isLooking()) {
            return;
        }
        if (2 == getCurrentUIState()) {
            hideOrShowCenterStartButton(isVisible);
        }
        // With the bottom container disabled by the setting, any call hides it, whatever isVisible
        // says.
        if (!mAHVideoViewSetting.isShowBottomContainer()) {
            if (directShow) {
                bottomContainer.setVisibility(GONE);
                mMaskLayerView.setVisibility(GONE);
                hideOrShowDanmakuInputIcon(false);
            } else {
                VideoAnimUtils.bottomOutAnim(bottomContainer);
                commVideoBottomBar.onBottomOutAnimStart();
                VideoAnimUtils.bottomOutAnim(mMaskLayerViewBottom);
                hideOrShowDanmakuInputIcon(false);
            }
        } else if (directShow) {
            bottomContainer.setVisibility(isVisible ? VISIBLE : GONE);
            hideOrShowDanmakuInputIcon(isVisible);
            if (getCurrentUIState() == 2) {
                // The mask follows the container only in play state.
                mMaskLayerView.setVisibility(isVisible ? VISIBLE : GONE);
            }
            if (isVisible) {
                // On show, the time texts are refreshed from the presenter's current position and
                // duration.
                setPlayTime(mPresenter.getPosition(), mPresenter.getDuration());
            }
        } else {
            mMaskLayerView.setVisibility(getVideoViewSetting().isShowMaskLayer() ? VISIBLE : GONE);
            if (isVisible) {
                VideoAnimUtils.bottomInAnim(bottomContainer);
                VideoAnimUtils.bottomInAnim(mMaskLayerViewBottom);
            } else {
                VideoAnimUtils.bottomOutAnim(bottomContainer);
                commVideoBottomBar.onBottomOutAnimStart();
                VideoAnimUtils.bottomOutAnim(mMaskLayerViewBottom);
            }
            hideOrShowDanmakuInputIcon(isVisible);
            if (getCurrentUIState() == 2) {
                animMaskLayerView(isVisible);
            }
            if (isVisible) {
                setPlayTime(mPresenter.getPosition(), mPresenter.getDuration());
            }
        }
        commVideoBottomBar.getFullscreenButton()
                .setImageResource(isFullScreen() ?
                        R.drawable.ahlib_live_videoplayer_icon_small :
                        R.drawable.ahlib_live_videoplayer_icon_bigger);


        // Fullscreen and normal mode use different start buttons, so only the one for the current
        // mode is changed.
        if (!mAHVideoViewSetting.isShowBottomPlayButton()) {
            if (isFullScreen()) {
                if (null != commVideoBottomBar.getBottomFullscreenMenuStartView()) {
                    commVideoBottomBar.getBottomFullscreenMenuStartView().setVisibility(GONE);
                }
            } else {
                commVideoBottomBar.getBottomStartButton().setVisibility(GONE);
            }
        } else {
            if (isFullScreen()) {
                if (null != commVideoBottomBar.getBottomFullscreenMenuStartView()) {
                    commVideoBottomBar.getBottomFullscreenMenuStartView().setVisibility(VISIBLE);
                }
            } else {
                commVideoBottomBar.getBottomStartButton()
                        .setVisibility((mAHVideoViewSetting.isShowBottomPlayButton() ? VISIBLE : GONE));
            }
        }
        // The top/bottom visibility change is reported only when the caller asks for it.
        if (mIOperateListener != null && changeTopContainerVisiblry)
            mIOperateListener.onChangeTopBottomLayoutVisibility(isVisible);
        commVideoBottomBar.notifyVideoPointVisible();
    }

    private void hideOrShowTopContainer(final boolean isVisible, boolean directShow) {
        if (mIOperateListener != null) {
            // The listener is told false when the top container is disabled by the setting.
            // Returning true consumes the call.
            if (mIOperateListener.onChangeTopContainerDisplay(mAHVideoViewSetting.isShowTopContainer() ? isVisible : false)) {
                return;
            }
        }
        if (isVisible && isLooking()) {
            return;
        }
        // Unlike the bottom container, the top bar may also be shown in the initial state -1.
        if (isVisible && getCurrentUIState() != 2 && getCurrentUIState() != 1
                && getCurrentUIState() != -1) {
            return;
        }
        if (isVisible && mAHVideoViewSetting.isShowTopContainer()) {
            startDismissControlViewTimer();
        }

        hideOrShowVideoDefinitionSelect(isVisible);
        // A disabled or hidden top bar is set INVISIBLE rather than GONE, so it keeps its layout
        // space. getTopontainerIsVisible() treats both as hidden.
        if (!mAHVideoViewSetting.isShowTopContainer()) {
            topContainer.getView().setVisibility(View.INVISIBLE);
        } else if (directShow) {
            topContainer.getView().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        } else {
            if (isVisible)
                VideoAnimUtils.topInAnim(topContainer.getView());
            else
                VideoAnimUtils.topOutAnim(topContainer.getView());
        }

        if (!mAHVideoViewSetting.isShowTitleText()) {
            topContainer.getTitleTextView().setVisibility(INVISIBLE);
        } else {
            topContainer.getTitleTextView().setVisibility(isVisible ? View.VISIBLE : INVISIBLE);
        }
        topContainer.getTitleTextView().setText(mVideoTitle);
        hideOrShowVideoSpeed(isVisible);
        hideOrShowPlayListView(isVisible);
        // The projection button shows only when isABCloseScreenProjection() is false, the setting
        // allows it, the bar is shown and the view is fullscreen. Any hide also dismisses the tip
        // window.
        if (!isABCloseScreenProjection()) {
            if (isVisible && !mAHVideoViewSetting.isScreenProjection()) {
                getTopBar().getScreenProjection().setVisibility(GONE);
            } else {
                getTopBar().getScreenProjection().setVisibility(isVisible && isFullScreen() ? View.VISIBLE : View.GONE);
                if (isVisible) {
                    showProjectionTip();
                } else {
                    if (mProjectionWindowTips != null) {
                        mProjectionWindowTips.dismiss();
                    }
                }
            }
        } else {
            getTopBar().getScreenProjection().setVisibility(GONE);
        }
    }

    @Override
    public void hideOrShowTopContainer(final boolean isVisible) {
        hideOrShowTopContainer(isVisible, false);
    }

    public void setVideoPointItemClickListener(OnVideoPointItemClickListener<VideoPointEntity> listener) {
        commVideoBottomBar.setVideoPointItemClickListener(listener);
    }

    public void setVideoPointVisibleListener(OnVideoPointVisibleListener listener) {
        commVideoBottomBar.setVideoPointVisibleListener(listener);
    }

    @Override
    public void setVideoPointData(List<VideoPointEntity> points) {
        commVideoBottomBar.setVideoPointData(points);
    }

    public void showVideoPointView(boolean isShow) {
        commVideoBottomBar.showVideoPointView(isShow);
    }

    private void setVideoPoint(int position, boolean isVisible) {
        commVideoBottomBar.setVideoPoint(position, isVisible);
    }

    /**
     * Shorthand that always marks the point as visible.
     */
    private void setVideoPoint(int position) {
        commVideoBottomBar.setVideoPoint(position, true);
    }

    /**
     * 当进度条变化的时候
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (commVideoBottomBar != null && commVideoBottomBar.getCurrentTimeTextView() != null) {
            // While the progress is changed by a key event, the time text is left as it is. Every
            // other change, including programmatic ones, shows progress formatted as time.
            if (!isChangeProgressSeekbarByKeyEvent) {
                commVideoBottomBar.getCurrentTimeTextView().setText(
                        AHVideoPlayerUtils.stringForTime(progress));
            }
        }
    }
}

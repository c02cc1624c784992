package com.calbedor.common.player.widget.commvideo.videoview;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.calbedor.common.player.R;
import com.calbedor.common.player.callback.IShowVideoDefinitionView;
import com.calbedor.common.player.callback.VideoPlayList;
import com.calbedor.common.player.common.PlayerModel;
import com.calbedor.common.player.imageview.AHVideoImageView;
import com.calbedor.common.player.listener.PlayListClickListener;
import com.calbedor.common.player.listener.SwitchVideoDefinitionListener;
import com.calbedor.common.player.model.AHVideoViewSetting;
import com.calbedor.common.player.model.VideoBizViewData;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.rlist.RightBean;
import com.calbedor.common.player.rlist.RightListAdapter;
import com.calbedor.common.player.rlist.RightListClickListener;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.utils.NetUtil;
import com.calbedor.common.player.utils.ScreenUtils;
import com.calbedor.common.player.utils.VideoDefinitionSPreferences;
import com.calbedor.common.player.widget.VideoAnimUtils;
import com.calbedor.common.player.widget.VideoDefinitionView;
import com.calbedor.common.player.widget.commvideo.VideoPlayContentLayout;
import com.calbedor.common.player.widget.commvideo.bottombar.ICommVideoBottomBar;
import com.calbedor.common.player.widget.commvideo.topbar.ICommVideoTopBar;
import com.calbedor.common.player.widget.videostateview.error.IVideoErrorView;
import com.calbedor.mediaplayer.widget.IAudioFocusPolicy;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AHCommVideoView extends FrameLayout implements AHCommVideoViewContract.AHVideoBizViewUI,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private Handler mHandler;
    protected int mCurrentUIState;
    protected VideoPlayContentLayout videoplay_parent_content;
    protected AHVideoView ahVideoView;
    protected ViewGroup bottomContainer;
    private ICommVideoTopBar topContainer;
    protected AHVideoViewSetting mAHVideoViewSetting;
    AHVideoImageView videoView_screenshot;
    ProgressBar mLoadingProgressBar;
    boolean mIsLockVideo;
    boolean mUserLockVideo;
    VideoDefinitionView mVideoDefinitionView;
    Bitmap mScreenshotBitmap;
    int mThumbnailWidth;
    int mThumbnailHeight;
    IAudioFocusPolicy mAudioFocusPolicy;
    boolean isFirstFrame;
    IVideoErrorView mVideoErrorView;
    private boolean isSmallWindow;
    private boolean isSurfaceCreatedSetScreenshot;
    private boolean isResumeSetScreenshot;
    private AudioManager mAudioManager;
    private PlayerModel mPlayerModel;
    private IShowVideoDefinitionView mIShowVideoDefinitionView;
    private List<VideoInfo> mVideoInfos;
    SwitchVideoDefinitionListener mSwitchVideoDefinitionListener;
    private VideoInfo mCurrentVideo;
    boolean isFirstGetVideoInfo;
    private List<RightBean> mDefinitionDatas;
    int mNoNetworkIndex;
    private PlayListClickListener mPlayListClickListener;
    private VideoPlayList mVideoPlayList;
    private RelativeLayout mListLayout;
    private String mCurrentRightListType;
    private boolean isClickClosePlayList;
    private RightListAdapter mRightListAdapter;
    private RightListClickListener mPlayerSingleClickLinster;
    private String mVoideSpeed;
    protected AHCommVideoViewPresenterImpl mPresenter;
    ImageView mLockView;

    public void saveScreenshot(int thumbnailWidth, int thumbnailHeight) {
        if (thumbnailWidth > 0 && thumbnailHeight > 0) {
            //截图来之前大小
            int viewWidth = ahVideoView.getWidth();
            int viewHeight = ahVideoView.getHeight();
            //截图来之后大小
            int playerWidth = ahVideoView.getRenderViewWidth();
            int playerHeight = ahVideoView.getRenderViewHeight();
            if(playerWidth > 0 && playerHeight > 0&&viewWidth>0&&viewHeight>0){
                // The thumbnail is scaled by how much of the view the rendered video fills. For a
                // 1080x608 view with a 1080x540 render and a 1080x608 request, the result is
                // 1080x540.
                mThumbnailWidth = (int) (((float) playerWidth / (float) viewWidth) * (float) thumbnailWidth);
                mThumbnailHeight = (int) (((float) playerHeight / (float) viewHeight) * (float) thumbnailHeight);
                saveScreenshot();
                setVideoViewScreenshot(mScreenshotBitmap);
                // These two flags are cleared only when a sized screenshot was taken. The fallback
                // path below leaves them as they were.
                isResumeSetScreenshot = false;
                isSurfaceCreatedSetScreenshot = false;
                return;
            }
        }
        saveScreenshot();
        setVideoViewScreenshot(mScreenshotBitmap);
    }

    private void setVideoViewScreenshot(Bitmap bitmap) {
        setVideoViewScreenshot(bitmap, true);
    }

    private void setVideoViewScreenshot(Bitmap bitmap, boolean isVisibility) {
        // A positive size set by saveScreenshot(int, int) is used once, then reset to 0. Later
        // calls fall back to the unsized setThumbnail.
        if (mThumbnailWidth > 0 && mThumbnailHeight > 0) {
            ahVideoView.setThumbnail(bitmap, mThumbnailWidth, mThumbnailHeight);
            mThumbnailWidth = mThumbnailHeight = 0;
        } else {
            ahVideoView.setThumbnail(bitmap);
        }
        if (!isVisibility) {
            return;
        }
        // A null bitmap hides the screenshot overlay and clears isFirstFrame. This happens only
        // when isVisibility is true.
        if (bitmap == null) {
            isFirstFrame = false;
            videoView_screenshot.setVisibility(GONE);
        }
    }

    private void startStopPreparingTimer() {
        // Cancelling first leaves at most one pending message 1. Each call restarts the full 30s
        // window.
        cancelStopPreparingTimer();
        // message 1: preparing timed out after 30s
        mHandler.sendEmptyMessageDelayed(1, 30000L);
        LogUtils.d("AHLiveVideoBizView-View", "开始30s");
    }

    private void cancelStopPreparingTimer() {
        LogUtils.d("AHLiveVideoBizView-View", "结束30s");
        mHandler.removeMessages(1);
    }

    private void cancelProjectionWindowTipsTimer() {
        LogUtils.d("AHLiveVideoBizView-View", "cancelProjectionWindowTipsTimer");
        // message 7: projection window tips
        mHandler.removeMessages(7);
    }

    public void clickLockVideoing() {
        // Locking hides both bars and starts the dismiss timer, so the lock icon also goes away
        // after the delay.
        mUserLockVideo = true;
        mIsLockVideo = true;
        mLockView.setImageResource(R.drawable.ahlib_live_videoplayer_locking);
        hideOrShowTopContainer(false);
        hideOrShowBottomContainer(false);
        startDismissControlViewTimer();
        hideGestureSlide();
    }

    public void clikcULockVideo() {
        mUserLockVideo = false;
        mIsLockVideo = false;
        mLockView.setImageResource(R.drawable.ahlib_live_videoplayer_unlock);
        hideOrShowTopContainer(true);
        hideOrShowBottomContainer(true);
        startDismissControlViewTimer();
    }

    private void cancelLookAndView() {
        // Only the displayed lock is cleared. mUserLockVideo keeps the user's own choice.
        mIsLockVideo = false;
        mLockView.setImageResource(R.drawable.ahlib_live_videoplayer_unlock);
        hideOrShowLookView(false);
    }

    public boolean isLooking() {
        return mIsLockVideo;
    }

    /**
     * 是否显示锁定状态
     *
     * @param isShow true显示，false隐藏
     */
    public void hideOrShowLookView(boolean isShow) {
        // The lock icon can show only when the setting allows it and the UI state is 1 or 2. In
        // any other state it is hidden whatever isShow says.
        if (mAHVideoViewSetting.isLockScreen() && (mCurrentUIState == 1 || mCurrentUIState == 2)) {
            if (isShow) {
                startDismissControlViewTimer();
            }
            mLockView.setVisibility(isShow ? VISIBLE : GONE);
        } else {
            mLockView.setVisibility(GONE);
        }
    }

    private boolean isShowLookView() {
        return mLockView.getVisibility() == VISIBLE;
    }

    public boolean isSmallWindow() {
        return isSmallWindow;
    }

    public void setSmallWindow(boolean smallWindow) {
        isSmallWindow = smallWindow;
        // Both run before mVideoErrorView and mLoadingProgressBar are used below.
        getLoadFailView();
        getLoadingView();
        if (isSmallWindow) {
            mVideoErrorView.getReplayView().setVisibility(View.GONE);
            if (mLoadingProgressBar != null) {
                // A small window uses a fixed 28dp spinner and hides the replay button. Leaving it
                // restores wrap-content and releases audio focus.
                LinearLayout.LayoutParams loadingProgressBarLayoutParams = new LinearLayout.LayoutParams(
                        ScreenUtils.dpToPxInt(getHostContext(), 28f),
                        ScreenUtils.dpToPxInt(getHostContext(), 28f));
                mLoadingProgressBar.setLayoutParams(loadingProgressBarLayoutParams);
            }
        } else {
            mVideoErrorView.getReplayView().setVisibility(View.VISIBLE);
            if (mLoadingProgressBar != null) {
                LinearLayout.LayoutParams loadingProgressBarLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mLoadingProgressBar.setLayoutParams(loadingProgressBarLayoutParams);
            }
            abandonAudioFocus();
        }
    }

    private void requestAudioFocus() {
        // The AudioManager and focus policy are created once and reused. abandonAudioFocus must
        // pass the same listener instance that was registered here.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getHostContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioFocusPolicy == null) {
            mAudioFocusPolicy = new IAudioFocusPolicy() {

                private int mStreamType = AudioManager.STREAM_MUSIC;
                private int mDurationHint = AudioManager.AUDIOFOCUS_GAIN;

                @Override
                public int getStreamType() {
                    return mStreamType;
                }

                @Override
                public int getDurationHint() {
                    return mDurationHint;
                }

                private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        switch (focusChange) {
                            case AudioManager.AUDIOFOCUS_GAIN:
                                LogUtils.d("AHLiveVideoBizView-View", String.format("^^^^^^^ onAudioFocusChange:%s", "gain"));
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS:
                                LogUtils.d("AHLiveVideoBizView-View", String.format("^^^^^^^ onAudioFocusChange:%s", "loss"));
                                // Focus loss is forwarded only in a small window while the UI
                                // state is -1. Other states just log it.
                                if (isSmallWindow && -1 == mCurrentUIState) {
                                    getAHVideoPlayBizStateListener().onAudioFocusLoss();
                                }
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                LogUtils.d("AHLiveVideoBizView-View", String.format("^^^^^^^ onAudioFocusChange:%s", "loss_transient_can_duck"));
                                break;
                        }
                    }
                };

                @Override
                public AudioManager.OnAudioFocusChangeListener getOnAudioFocusChangeListener() {
                    return mAudioFocusChangeListener;
                }
            };
        }
        mAudioManager.requestAudioFocus(mAudioFocusPolicy.getOnAudioFocusChangeListener(), mAudioFocusPolicy.getStreamType(), mAudioFocusPolicy.getDurationHint());
    }

    private void abandonAudioFocus() {
        // This does nothing if focus was never requested.
        if (mAudioManager != null && mAudioFocusPolicy != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusPolicy.getOnAudioFocusChangeListener());
        }
    }

    /**
     * 清晰度
     *
     * @return
     */
    private VideoDefinitionView getVideoDefinitionView() {
        // The stub can be inflated only once, so the view is cached. The nested
        // getVideoDefinitionView() call returns the field because it is already set.
        if (mVideoDefinitionView == null) {
            ViewStub viewStub = (ViewStub) videoplay_parent_content.findViewById(R.id.vsb_video_definition_layout);
            viewStub.inflate();
            mVideoDefinitionView = (VideoDefinitionView) videoplay_parent_content.findViewById(R.id.video_definition_view);
            mVideoDefinitionView.setSwitchVideoListener(mSwitchVideoDefinitionListener);
            getVideoDefinitionView().hideOrShowBack(mAHVideoViewSetting.isShowTopContainer());
        }
        return mVideoDefinitionView;
    }

    @Override
    public void setVideoInfos(List<VideoInfo> videoInfos) {
        setmVideoInfos(videoInfos);
    }

    private void setmVideoInfos(List<VideoInfo> videoInfos) {
        setmVideoInfos(videoInfos, true);
    }

    private void setmVideoInfos(List<VideoInfo> videoInfos, boolean isDefault) {
        LogUtils.d("gaierlin", "setmVideoInfos size = " + (videoInfos == null ? 0 : videoInfos.size()));
        // A null or empty list is ignored, so the previous videos and definition rows stay in
        // place.
        if (videoInfos == null || videoInfos.isEmpty()) {
            return;
        }
        mDefinitionDatas = new ArrayList<>();
        this.mVideoInfos = videoInfos;
        // This sorts the caller's list in place, highest quality first, since the field keeps the
        // same list object.
        Collections.sort(mVideoInfos, new Comparator<VideoInfo>() {
            @Override
            public int compare(VideoInfo o1, VideoInfo o2) {
                return o2.getQuality() - o1.getQuality();
            }
        });
        // TV mode always plays index 0, which after the sort is the highest quality.
        if (mPlayerModel == PlayerModel.TV) {
            this.mCurrentVideo = mVideoInfos.get(0);
        } else {
            // A non-default update keeps the current selection unless nothing has been selected
            // yet.
            if (isDefault || mCurrentVideo == null) {
                this.mCurrentVideo = mVideoInfos.get(getPosition());
            }
        }

        RightBean rightBean;
        // The list holds one more entry than mVideoInfos because index 0 is a blank header row.
        // Entry i maps to video i - 1 and stores that video as its tag.
        for (int i = 0; i <= mVideoInfos.size(); i++) {
            rightBean = new RightBean();

            if (i == 0) {
                rightBean.setShowText("");
                rightBean.setDistinction("");
                rightBean.setSelected(false);
                rightBean.setIndex(i);
            } else {
                VideoInfo itemVideoInfo = mVideoInfos.get(i - 1);
                rightBean.setShowText(itemVideoInfo.getDesp());
                rightBean.setDistinction(String.valueOf(itemVideoInfo.getQuality()));
                rightBean.setSelected(getPosition() == i - 1);
                rightBean.setIndex(i - 1);
                rightBean.setTag(itemVideoInfo);
            }
            mDefinitionDatas.add(rightBean);
        }
        setVideoDefinitionName();
    }

    private int getPosition() {
        // The listener, when present, overrides the stored preference. The index returned from
        // either source is passed straight to get(), so it must be within range.
        if (mPresenter.getVideoInfoListModifyListener() != null) {
            return mPresenter.getVideoInfoListModifyListener().getVideoIndex(mVideoInfos);
        }
        return VideoBizViewData.getPlayPosition(getHostContext(), mVideoInfos, -1);
    }

    /**
     * 设置清晰度类型文案
     */
    private void setVideoDefinitionName() {
        final ICommVideoBottomBar commVideoBottomBar = getCommVideoBottomBar();
        if (commVideoBottomBar != null) {
            if (mCurrentVideo != null) {
                commVideoBottomBar.setVideoDefinitionName(mCurrentVideo.getDesp());
            } else {
                commVideoBottomBar.setVideoDefinitionName("");
            }
        }
    }

    @Override
    public VideoInfo getCurrentVideoInfo() {
        // This runs once after clearVideoInfos. The flag is cleared even when mVideoInfos is null,
        // so a list set later is not re-selected here.
        if (isFirstGetVideoInfo) {
            isFirstGetVideoInfo = false;
            if (mVideoInfos != null) {
                if (mPlayerModel == PlayerModel.TV) {
                    this.mCurrentVideo = mVideoInfos.get(0);
                } else {
                    mCurrentVideo = mVideoInfos.get(getPosition());
                }
                setVideoDefinitionName();
            }
        }
        if (mCurrentVideo != null) {
            LogUtils.d("AHLiveVideoBizView-View", "getCurrentVideoInfo Desp : " + mCurrentVideo.getDesp());
        }
        return mCurrentVideo;
    }

    private void switchDefinition(int newPosition) {
        // This uses reference comparison, so choosing the current entry again does nothing.
        if (mVideoInfos == null || mVideoInfos.isEmpty() || mCurrentVideo == mVideoInfos.get(newPosition)) {
            return;
        }
        mCurrentVideo = mVideoInfos.get(newPosition);
        // The order matters: preferences and the bottom-bar name are updated first, then the
        // listener gets the new video, then rows are re-marked by tag identity.
        onclickVideoDefinitionItem(newPosition);
        switchVideoDefinition();

        if (mDefinitionDatas != null) {
            for (RightBean data : mDefinitionDatas) {
                data.setSelected(data.getTag() == mCurrentVideo);
            }
        }
    }

    public void switchDefinition(VideoInfo targetVideoInfo) {
        if (targetVideoInfo == null || mVideoInfos == null) {
            return;
        }
        // indexOf matches by equals. A video not in the list is ignored.
        int index = mVideoInfos.indexOf(targetVideoInfo);
        if (index > -1) {
            switchDefinition(index);
        }
    }

    private void onclickVideoDefinitionItem(int itemIndex) {
        if (mVideoInfos == null || mVideoInfos.isEmpty()) {
            return;
        } else {
            VideoInfo mCurItemCheckRadioButton = mVideoInfos.get(itemIndex);
            // On Wi-Fi or mobile, the quality is saved for that network type and mNoNetworkIndex
            // becomes -1. With neither, the quality is held in mNoNetworkIndex instead.
            if (NetUtil.isWifi(getContext())) {
                VideoDefinitionSPreferences.setVideoPlayerSourceDefinitionWifi(
                        getHostContext(), mCurItemCheckRadioButton.getQuality());
                mNoNetworkIndex = -1;
            } else if (NetUtil.isMobile(getContext())) {
                VideoDefinitionSPreferences.setVideoPlayerSourceDefinition4G(
                        getHostContext(), mCurItemCheckRadioButton.getQuality());
                mNoNetworkIndex = -1;
            } else {
                mNoNetworkIndex = mCurItemCheckRadioButton.getQuality();
            }
            // The network-independent preference is written in every case.
            VideoDefinitionSPreferences.setVideoPlayerSourceDefinition(
                    getHostContext(), mCurItemCheckRadioButton.getQuality());

            mCurrentVideo = mCurItemCheckRadioButton;
            setVideoDefinitionName();
        }

    }

    private void switchVideoDefinition() {

        if (mCurrentVideo != null) {
            mSwitchVideoDefinitionListener.onSwitchListener(false, mCurrentVideo);
        }
    }

    public void clearVideoInfos() {
        this.mVideoInfos = null;
        this.mCurrentVideo = null;
        isFirstGetVideoInfo = true;
        LogUtils.d("gaierlin", "********clearVideoInfos");
    }

    public IShowVideoDefinitionView getIShowVideoDefinitionView() {
        return mIShowVideoDefinitionView;
    }

    public void setIShowVideoDefinitionView(
            IShowVideoDefinitionView IShowVideoDefinitionView) {
        this.mIShowVideoDefinitionView = IShowVideoDefinitionView;
    }

    public void setPlayListClickListener(PlayListClickListener clickListener) {
        // When the setting disables the play list, the listener is not stored and stays as before.
        if (mAHVideoViewSetting == null || !mAHVideoViewSetting.isShowPlayListView()) {
            return;
        }
        mPlayListClickListener = clickListener;
    }

    /**
     * 是否显示播放列表
     *
     * @param isShow true 显示；false 隐藏
     */
    private void hideOrShowPlayListView(boolean isShow) {
        LogUtils.d("gaierlin", "hideOrShowPlayListView 隐藏-》》》》" + mAHVideoViewSetting.isShowPlayListView());
        // Hiding is always allowed. Showing also requires a non-empty play list.
        if (isShow && !mAHVideoViewSetting.isShowPlayListView()) {
            return;
        }
        getCommVideoBottomBar().hideOrShowPlayListView(isShow && !isVideoPlayListEmpty(mVideoPlayList));
    }

    private boolean isVideoPlayListEmpty(VideoPlayList videoPlayList) {
        return videoPlayList == null || videoPlayList.getPlayList() == null || videoPlayList.getPlayList().isEmpty();
    }


    public void setVideoPlayList(VideoPlayList videoPlayList) {
        setVideoPlayList(videoPlayList, true);
    }

    public void setVideoPlayList(VideoPlayList videoPlayList, boolean isClickClosePlayList) {
        // Nothing is stored until the top bar exists.
        if (topContainer == null) {
            return;
        }
        this.mVideoPlayList = videoPlayList;
        initVideoSpeedData();
        // Each new play list resets the playback speed to 1x in the view and the bottom bar.
        mVoideSpeed = "1x";
        setVoideSpeed(mVoideSpeed);
        if (getCommVideoBottomBar() != null) {
            getCommVideoBottomBar().resetVideoSpeed();
        }

        this.isClickClosePlayList = isClickClosePlayList;
        LogUtils.d("gaierlin", "********setVideoPlayList");
    }

    /**
     * 打开列表
     */
    public void openPlayList() {
        if (topContainer == null || !mAHVideoViewSetting.isShowPlayListView()) {
            return;
        }
        List<RightBean> datas = null;
        if (mVideoPlayList != null && mVideoPlayList.getPlayList() != null && !mVideoPlayList.getPlayList().isEmpty()) {
            datas = mVideoPlayList.getPlayList();
        }
        // With no play list items the panel is not opened and the bars stay as they are.
        if (datas == null) {
            return;
        }
        VideoAnimUtils.rightInAnim(mListLayout);
        mRightListAdapter.setRightListClickListener(mPlayerSingleClickLinster);
        mRightListAdapter.setData(datas, "playlist");
        mCurrentRightListType = "playlist";
        // message 5: right list request
        Message msg = new Message();
        // Message 5 with "playlist" is posted 100ms after the list data is set.
        msg.what = 5;
        msg.obj = "playlist";
        mHandler.sendMessageDelayed(msg, 100);
        // While the list is open, the mask, both bars and the danmaku input icon are animated out
        // or hidden.
        animMaskLayerView(false);
        VideoAnimUtils.bottomOutAnim(bottomContainer);
        VideoAnimUtils.topOutAnim(topContainer.getView());
        hideOrShowDanmakuInputIcon(false);
    }

    /**
     * 关闭列表
     */
    public void closePlayList() {
        if (topContainer == null || !mAHVideoViewSetting.isShowPlayListView()) {
            return;
        }
        // Only the list panel is animated out here. The bars are not brought back.
        VideoAnimUtils.rightOutAnim(mListLayout);
    }
}

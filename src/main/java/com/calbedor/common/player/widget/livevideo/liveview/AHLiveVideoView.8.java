package com.calbedor.common.player.widget.livevideo.liveview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.common.player.R;
import com.calbedor.common.player.callback.IShowVideo234GAlertCallback;
import com.calbedor.common.player.callback.ImageCallBack;
import com.calbedor.common.player.callback.VideoPlayList;
import com.calbedor.common.player.imageview.AHVideoImageView;
import com.calbedor.common.player.imageview.ImageInfo;
import com.calbedor.common.player.listener.IAHVideoPlayerHaltCallback;
import com.calbedor.common.player.listener.PlayListClickListener;
import com.calbedor.common.player.listener.SimpleVideoPlayerHaltCallback;
import com.calbedor.common.player.listener.VideoClickCall;
import com.calbedor.common.player.model.AHLiveVideoViewSetting;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.rlist.RightBean;
import com.calbedor.common.player.rlist.RightListAdapter;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.utils.NetUtil;
import com.calbedor.common.player.utils.ScreenOrientationManager;
import com.calbedor.common.player.utils.ViewFilletedCornerHelper;
import com.calbedor.common.player.widget.AHVideoPlaySeekBar;
import com.calbedor.common.player.widget.VideoAnimUtils;
import com.calbedor.common.player.widget.livevideo.VideoTopBar;
import com.calbedor.mediaplayer.entity.OperEventType;
import com.calbedor.mediaplayer.entity.PlayerOperInfo;
import com.calbedor.mediaplayer.utils.AHVideoPlayerUtils;
import com.calbedor.mediaplayer.utils.LogUtil;
import com.calbedor.mediaplayer.widget.player.PlayerThreadPoolExecutorPolicy;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * AHVideoView的基础层，上面有面板使用这个AHVideoBizView
 *
 */
public class AHLiveVideoView extends FrameLayout implements AHLiveVideoViewContract.AHVideoBizViewUI, View.OnClickListener {

    private RelativeLayout mListLayout;
    private boolean isClickClosePlayList;
    private VideoClickCall mVideoClickCall;
    private boolean isHiddenStateView;//是否隐藏loading和错误样式
    private AHLiveVideoViewSetting mAHVideoViewFullScreenSetting;
    private ImageCallBack mImageCallBack;
    private RightListAdapter mRightListAdapter;
    ViewFilletedCornerHelper mViewFilletedCornerHelper;
    private IAHVideoPlayerHaltCallback mOutVideoPlayerHaltCallback; //卡顿回调接口
    private boolean enableShowCatonTip; //是否显示卡顿文案框
    private boolean enableShowSmoothTip; //是否显示流畅提示框
    private long mLastShowCatonTipTimeMs; //上一次展示卡顿提示开启时间
    private Handler mHandler;
    private HideCatonTipRunnalbe mHideCatonTipRunnalbe;
    private HideSmoothTipRunnalbe mHideSmoothTipRunnalbe;
    private long defaultHideTime;
    boolean isFirstFrame;
    @AHVideoBizViewStateType
    protected int mCurrentUIState; //当前ui界面状态
    protected AHLiveVideoViewSetting mAHLiveVideoViewSetting; //配置参数
    protected AHLiveVideoViewPresenterImpl mPresenter;
    protected long mConfigurationChangedTime; //屏幕旋转时间
    protected boolean mIsForceSoftwareDecode; //是否强制软解
    private boolean isResumeSetScreenshot;
    View mMaskLayerView; //顶部和底部封面涂层
    View mMaskLayerViewTop; //顶部layer
    View mMaskLayerViewBottom; //底部layer
    boolean mIs234GAlert; //是否需要弹出2/3/4g提示框

    private FrameLayout reserve;
    private FrameLayout mDanmakuReserveLayout;
    protected CopyOnWriteArrayList<PlayerOperInfo> mPlayerOperInfos;

    ImageView fullscreenButton;
    private View mCatonTip;
    private View mSmoothTip;
    protected VideoTopBar topContainer;
    AHVideoPlaySeekBar progressBar;
    ProgressBar progressBarAlong;
    TextView currentTimeTextView;
    ViewGroup bottomContainer;
    protected AHVideoView ahVideoView;
    AHVideoImageView videoView_screenshot;
    Bitmap mScreenshotBitmap;
    private FrameLayout mStartContainer;

    /***
     * 切换回来需要保存参数
     */
    public void onResume() {
        LogUtils.d("AHLiveVideoBizView-View", "----onResume");
        if (mAHLiveVideoViewSetting.isGravityInduction()) { //设置重力感应
            ScreenOrientationManager.getInstance(getHostContext()).enable();
        }
        // The first onResume only arms the flag. Each later resume restores the bitmap that
        // onPause stored through saveScreenshot, if one exists.
        if (isResumeSetScreenshot) {
            if (mScreenshotBitmap != null) {
                setVideoViewScreenshot(mScreenshotBitmap);
            }
        } else {
            //第一次onResume不恢复截图
            isResumeSetScreenshot = true;
        }

        if (mPresenter.getBufferState() == 0 && getCurrentUIState() == 1) {
            changeUiToWait();
        }
        // The gesture tip is shown 200 ms after resume rather than at once; onPause hides it
        // again.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideOrShowGesturesTipView(true);
            }
        }, 200);
        mConfigurationChangedTime = System.currentTimeMillis();
        mPresenter.onResume();
        // Each resume/pause pair appends a foreground event and a background event, stamped with
        // wall-clock time. The list is copy-on-write, so readers iterating it never see a
        // concurrent modification.
        mPlayerOperInfos.add(new PlayerOperInfo(OperEventType.ENTERFORGROUND, System.currentTimeMillis()));
    }

    /***
     * 退出保存参数
     */
    public void onPause() {

        LogUtils.d("AHLiveVideoBizView-View", "----onPause");
        // Mirrors onResume: the orientation sensor is toggled only when gravity induction is
        // enabled.
        if (mAHLiveVideoViewSetting.isGravityInduction()) {
            ScreenOrientationManager.getInstance(getHostContext()).disable();
        }
        hideOrShowGesturesTipView(false);
        // Stores the current frame so that the next onResume can put it back on the screenshot
        // view.
        saveScreenshot();
        cancelFullscreenAction();

        mPresenter.onPause();
        mPlayerOperInfos.add(new PlayerOperInfo(OperEventType.ENTERBACKGROUND, System.currentTimeMillis()));
    }

    /**
     * 获取底部留空区域
     * @return
     */
    public FrameLayout getReserveLayout(){
        // Looked up lazily and cached. Returns null if the layout has no view with R.id.reserve.
        if(reserve == null){
            reserve = (FrameLayout) findViewById(R.id.reserve);
        }
        return reserve;
    }

    public FrameLayout getDanmakuReserveLayout(){
        return mDanmakuReserveLayout;
    }

    public LinearLayout getTopRightCorner() {
        return getTopBar().getTopRightCorner();
    }

    public void keepScreenOn(Activity activity, boolean isKeep) {
        AHVideoView.keepScreenOn(activity, isKeep);
    }

    @Override
    public void keepScreenOn(boolean isKeep) {

        LogUtils.d("AHLiveVideoBizView-View", "AHLiveVideoView keepScreenOn, isKeep = " + isKeep);
        Context context = getHostContext();
        // With an Activity host the window-level keep-screen-on is used. Otherwise it falls back
        // to the video view's own flag.
        if (context != null && context instanceof Activity) {
            keepScreenOn(((Activity) context), isKeep);
        } else {
            ahVideoView.keepScreenOn(isKeep);
        }
    }

    /**
     * 设置自动是否需要播放出现焦点
     *
     * @param isAutoGainFocus
     */
    public void setAutoGainFocusEnabled(boolean isAutoGainFocus) {
        mPresenter.setAutoGainFocusEnabled(isAutoGainFocus);
    }

    /**
     * 获取是否自动获取出现焦点
     *
     * @return 是否自动获取焦点
     */
    public boolean isAutoGainFocusEnabled() {
        return mPresenter.isAutoGainFocusEnabled();
    }

    /**
     * 是否是静音播放
     *
     * @return 是否需要静音播放
     */
    public boolean isQuietPlayMode() {
        return mPresenter.isQuietPlayMode();
    }

    /**
     * 设置是否需要静音播放
     *
     * @param isQuietPlayMode 静音播放
     */
    public void setQuietPlayMode(boolean isQuietPlayMode) {
        mPresenter.setQuietPlayMode(isQuietPlayMode);
    }

    /**
     * 调整进度条
     *
     * @param progress
     */
    public void seekPlayerTo(int progress) {
        // The seek reaches the presenter only in player states 2, 3 and 4. The bars and time text
        // are updated in every state, so the UI follows the requested position even when no seek
        // is made.
        if (mPresenter.getmCurrentState() == 4
                || mPresenter.getmCurrentState() == 3
                || mPresenter.getmCurrentState() == 2) {
            mPresenter.seekPlayerTo(progress);
        }
        progressBar.setProgress(progress);
        progressBarAlong.setProgress(progress);
        currentTimeTextView.setText(AHVideoPlayerUtils.stringForTime(
                progress));
    }

    /**
     * 设置首帧图的Bitmap
     *
     * @param bt
     */
    public void setFirstFrame(Bitmap bt) {
        // Applied only while mCurrentUIState is 0; a null bitmap is ignored. isFirstFrame records
        // that a cover image was set.
        if (mCurrentUIState == 0 && bt != null) {
            isFirstFrame = true;
            videoView_screenshot.setImageBitmap(bt);
            videoView_screenshot.setVisibility(View.VISIBLE);
        }
    }

    public void setFirstFrame(Bitmap bt, ImageView.ScaleType imageViewScaleType) {

        if (mCurrentUIState == 0 && bt != null) {
            isFirstFrame = true;
            videoView_screenshot.setImageBitmap(bt);
            videoView_screenshot.setScaleType(imageViewScaleType);
            videoView_screenshot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置首帧图的Url
     *
     * @param url
     */
    public void setFirstFrame(String url) {
        setFirstFrame(url, null);
    }

    public void setFirstFrame(String imgUrl, ImageInfo mImageInfo) {
        // A null or empty url is ignored, because TextUtils.isEmpty covers both. A host
        // ImageCallBack, when set, loads the image instead of the view's own loader.
        if (mCurrentUIState == 0 && !TextUtils.isEmpty(imgUrl)) {
            isFirstFrame = true;
            videoView_screenshot.setVisibility(View.VISIBLE);
            if (mImageCallBack != null) {
                mImageCallBack.setImageUrl(imgUrl, videoView_screenshot);
            } else {
                videoView_screenshot.setImageUrl(imgUrl);
            }
        }
    }

    public void setFirstFrameImageViewScaleType(ImageView.ScaleType imageViewScaleType) {
        videoView_screenshot.setScaleType(imageViewScaleType);
    }

    /**
     * 获取全屏的按钮
     *
     * @return
     */
    public View getFullScreenButton(){
        return fullscreenButton;
    }

    /**
     * 检测是否需要弹出2/3/4g播放提示框
     *
     * @return
     */
    public boolean isPlayShowVideo234GAlert() {
        // The alert is needed only on a mobile network, for a non-local url, with the only-wifi
        // setting on. isOnlyWifiPlay is read statically, so it is not this view's instance
        // setting.
        return NetUtil.isMobile(getHostContext()) // 当前为移动网络 && 非本地地址 && 是只wifi设置
                && !isLocalUrl() && AHLiveVideoViewSetting.isOnlyWifiPlay();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        mViewFilletedCornerHelper.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The corner helper brackets the children's drawing, so everything drawn between begin and
        // end gets the rounded corners. Keep this order.
        mViewFilletedCornerHelper.dispatchDrawBegin(canvas);
        super.dispatchDraw(canvas);
        mViewFilletedCornerHelper.dispatchDrawEnd(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewFilletedCornerHelper.onDraw(canvas);
    }

    /**
     * 设置圆角
     *
     * @param radius
     */
    public void setBorderRadius(int radius) {
        mViewFilletedCornerHelper.setCornerRadius(radius);
        // Redraws so the new radius takes effect at once.
        invalidate();
    }

    /**
     * Holds the arguments of a switchBigAndSmall call so that the switch can be posted and run
     * later.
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

    /**
     * 2/3/4g用户提示逻辑
     */
    class ShowVideo234GAlertCallbackImpl implements IShowVideo234GAlertCallback {

        int progress;

        public ShowVideo234GAlertCallbackImpl(int progress) {
            this.progress = progress;
        }

        @Override
        public void confirm() {
            // Passes the current alert flag and then clears it. After the first confirm, later
            // confirms start play with false.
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

    public interface OnRetryButtonClickListener {
        void onRetryButtonClick();
    }

    private void hideOrShowVideoSpeed(boolean hideType) {
        // A call with true is dropped when the speed view is disabled in the settings. A call with
        // false is always forwarded to the top bar.
        if (hideType) {
            if (!mAHLiveVideoViewSetting.isShowVideoSpeedView()) {
                return;
            }
        }
        getTopBar().hideOrShowVideoSpeedList(hideType);
    }

    private void hideOrShowPlayListView(boolean hideType) {
        LogUtils.d("devuser", "hideOrShowPlayListView 隐藏-》》》》" + mAHLiveVideoViewSetting.isShowPlayListView());
        // Same rule as hideOrShowVideoSpeed, gated by the play-list setting.
        if (hideType) {
            if (!mAHLiveVideoViewSetting.isShowPlayListView()) {
                return;
            }
        }
        getTopBar().hideOrShowPlayListView(hideType);
    }

    /**
     * 设置播放列表
     *
     * @param videoPlayList
     */
    public void setVideoPlayList(VideoPlayList videoPlayList) {
        setVideoPlayList(videoPlayList, true);
    }

    public void setVideoPlayList(VideoPlayList videoPlayList, boolean isClickClosePlayList) {
        if (topContainer != null) {
            // Without a top bar, or with the play-list view disabled, the list and the
            // close-on-click flag are not stored.
            if (mAHLiveVideoViewSetting.isShowPlayListView()) {
                topContainer.setVideoPlayList(videoPlayList);
                topContainer.resetVideoSpeed();
                this.isClickClosePlayList = isClickClosePlayList;
            }
        }
    }

    /**
     * 打开列表op
     */
    public void openPlayList() {
        if (topContainer != null) {
            if (mAHLiveVideoViewSetting.isShowPlayListView()) {

                // Opens only when the top bar has list data. A null list does nothing; an empty
                // list still opens.
                List<RightBean> videoList = topContainer.getPlayListData();
                if (videoList != null) {
                    VideoAnimUtils.rightInAnim(mListLayout);
                    mRightListAdapter.setRightListClickListener(topContainer.getPlayerSingleClickLinster());
                    mRightListAdapter.setData(videoList, "playlist");

                    // Message 5, carrying "playlist", reaches mHandler 100 ms after the slide-in
                    // starts.
                    Message message = new Message();
                    message.what = 5;
                    message.obj = "playlist";
                    mHandler.sendMessageDelayed(message, 100);
                    animMaskLayerView(false);
                    VideoAnimUtils.bottomOutAnim(bottomContainer);
                    VideoAnimUtils.topOutAnim(topContainer);
                }
            }
        }
    }

    /**
     * 关闭列表op
     */
    public void closePlayList() {
        if (topContainer != null) {
            if (mAHLiveVideoViewSetting.isShowPlayListView()) {
                VideoAnimUtils.rightOutAnim(mListLayout);
            }
        }
    }

    /**
     * 展示动画遮罩层
     */
    public void animMaskLayerView(boolean isAnimOn) {
        // The mask's visibility is reset from the setting on every call, before its top and bottom
        // layers animate.
        mMaskLayerView.setVisibility(getVideoViewSetting().isShowMaskLayer() ? View.VISIBLE : View.GONE);
        if (isAnimOn) {
            VideoAnimUtils.bottomInAnim(mMaskLayerViewBottom);
            VideoAnimUtils.topInAnim(mMaskLayerViewTop);
        } else {
            VideoAnimUtils.bottomOutAnim(mMaskLayerViewBottom);
            VideoAnimUtils.topOutAnim(mMaskLayerViewTop);
        }
    }

    public void setVideoClickCall(VideoClickCall videoClickCall) {
        mVideoClickCall = videoClickCall;
    }

    /**
     * 设置隐藏面板的时间
     *
     * @param defaultHideTime
     */
    public void setDefaultHideTime(long defaultHideTime) {
        this.defaultHideTime = defaultHideTime;
    }

    /**
     * 获取隐藏面板的时间
     *
     */
    public long getDefaultHideTime() {
        return defaultHideTime;
    }

    public AHVideoView getAHVideoView() {
        return ahVideoView;
    }

    /**
     * 设置是否隐藏loading和错误样式
     *
     * @param isHiddenLoadingAndFaile
     */
    public void setIsHiddenLoadingAndFaile(boolean isHiddenLoadingAndFaile) {
        isHiddenStateView = isHiddenLoadingAndFaile;
    }

    /**
     * 外部用作列表中转
     *
     * @param playListClickListener
     */
    public void setPlayListClickListener(PlayListClickListener playListClickListener) {
        if (topContainer != null) {
            if (mAHLiveVideoViewSetting.isShowPlayListView()) {
                topContainer.setPlayListClickListener(playListClickListener);
            }
        }
    }

    /**
     * 获取视频中屏开始和暂停按钮,可以获取来编辑入场出场
     *
     * @return
     */
    public View getCenterStartButton() {
        return mStartContainer;
    }

    /**
     * 显示底部细进度条
     */
    public void setProgressBarAlongVisibility() {
        progressBarAlong.setVisibility(View.VISIBLE);
    }

    /**
     * Passing null stops forwarding; the lag and smooth tips still show.
     */
    public void setVideoPlayerHaltCallback(SimpleVideoPlayerHaltCallback mOutVideoPlayerHaltCallback) {
        this.mOutVideoPlayerHaltCallback = mOutVideoPlayerHaltCallback;
    }

    /**
     * Static class with a WeakReference, so the player holding this callback does not keep the
     * view alive. Each event does its own UI work first and then forwards to the callback set by
     * setVideoPlayerHaltCallback, if there is one.
     */
    private static class LiveVideoPlayerHaltCallback extends SimpleVideoPlayerHaltCallback {

        private WeakReference<AHLiveVideoView> reference;

        public LiveVideoPlayerHaltCallback(AHLiveVideoView view) {
            this.reference = new WeakReference<>(view);
        }

        @Override
        public void onHaltPlayEvent(long cpuSpeed) {
            super.onHaltPlayEvent(cpuSpeed);

            if (this.reference != null) {
                AHLiveVideoView view = this.reference.get();
                LogUtil.d("LiveVideoPlayerHaltCallback onHaltPlayEvent, avgspeed: " +  cpuSpeed);
                if (null != view && view.mOutVideoPlayerHaltCallback != null) {
                    view.mOutVideoPlayerHaltCallback.onHaltPlayEvent(cpuSpeed);
                }

            }
        }

        @Override
        public void onHaltPlayOutFiveSecInterval(long cpuSpeed, boolean isTrgiggerSeek) {
            super.onHaltPlayOutFiveSecInterval(cpuSpeed, isTrgiggerSeek);
            if (this.reference != null) {
                AHLiveVideoView view = this.reference.get();
                LogUtil.d("LiveVideoPlayerHaltCallback onHaltPlayOutFiveSecInterval, avgspeed: " + cpuSpeed + ", isTrgiggerSeek:" + isTrgiggerSeek);
                if (null != view) {
                    view.showCatonTip();
                    if (view.mOutVideoPlayerHaltCallback != null) {
                        view.mOutVideoPlayerHaltCallback.onHaltPlayOutFiveSecInterval(cpuSpeed, isTrgiggerSeek);
                    }

                }
            }

        }

        @Override
        public void onHaltPlayThreeTimeInOneMin(long cpuSpeed) {
            super.onHaltPlayThreeTimeInOneMin(cpuSpeed);
            if (this.reference != null) {
                AHLiveVideoView view = this.reference.get();
                LogUtil.d("LiveVideoPlayerHaltCallback onHaltPlayThreeTimeInOneMin, avgspeed：" + cpuSpeed);
                if (null != view) {
                    view.showCatonTip();
                    if (view.mOutVideoPlayerHaltCallback != null) {
                        view.mOutVideoPlayerHaltCallback.onHaltPlayThreeTimeInOneMin(cpuSpeed);
                    }
                }
            }
        }

        @Override
        public void onSmoothPlay(long cpuSpeed) {
            super.onSmoothPlay(cpuSpeed);

            if (this.reference != null) {
                AHLiveVideoView view = this.reference.get();
                LogUtil.d("LiveVideoPlayerHaltCallback onSmoothPlay, avgspeed：" + cpuSpeed);
                if (null != view) {
                    // Checks mAHVideoViewFullScreenSetting, not mAHLiveVideoViewSetting. The
                    // smooth tip is skipped while that field is null.
                    if (null != view.mAHVideoViewFullScreenSetting && view.mAHVideoViewFullScreenSetting.isShowVideoDefinitionView()) {
                        view.showSmoothTip();
                    }

                    if (view.mOutVideoPlayerHaltCallback != null) {
                        view.mOutVideoPlayerHaltCallback.onSmoothPlay(cpuSpeed);
                    }
                }
            }
        }
    }

    private static class HideCatonTipRunnalbe implements Runnable {

        private WeakReference<AHLiveVideoView> reference;

        public HideCatonTipRunnalbe(AHLiveVideoView view) {
            this.reference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (this.reference != null) {
                AHLiveVideoView view = this.reference.get();
                if (null != view) {
                    view.hideCatonTip();
                }
            }
        }
    }

    private static class HideSmoothTipRunnalbe implements Runnable {

        private WeakReference<AHLiveVideoView> reference;

        public HideSmoothTipRunnalbe(AHLiveVideoView view) {
            this.reference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (this.reference != null) {
                AHLiveVideoView view = this.reference.get();
                if (null != view) {
                    view.hideSmoothTip();
                }
            }
        }
    }

    /**
     * Simulates a tap on the top bar's definition view when run, if the view is still alive.
     */
    private static class DelayShowDefinitionListBySmoothTipRunnalbe implements Runnable {

        private WeakReference<AHLiveVideoView> reference;

        public DelayShowDefinitionListBySmoothTipRunnalbe(AHLiveVideoView view) {
            this.reference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (this.reference != null) {
                AHLiveVideoView view = this.reference.get();
                if (null != view) {
                    view.getTopBar().getVideoDefinitionView().callOnClick();
                }
            }
        }
    }

    /**
     * SOURCE retention: the annotation only marks allowed values for source checks and is absent
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AHVideoBizViewStateType {

    }

    /***
     * 展示网络繁忙提示
     */
    private void showCatonTip() {
        // A null setting does not block the tip; only a setting that explicitly returns false
        // turns it off.
        if (null != mAHLiveVideoViewSetting && !mAHLiveVideoViewSetting.isShowCatonTip()) {
            LogUtil.d("AHLiveVideoBizView-View", "not support catonTip");
            return;
        }
        // Throttles the lag tip. It may show if it has never been shown (timestamp 0) or if more
        // than 60000 ms have passed since it last appeared. For example, last shown at 100000 ms:
        // a halt at 150000 gives 50000 and is dropped, while a halt at 160001 gives 60001 and is
        // allowed.
        boolean isNotInLimitInterval = (mLastShowCatonTipTimeMs == 0 || (System.currentTimeMillis() - mLastShowCatonTipTimeMs) > 60000);
        LogUtil.d("AHLiveVideoBizView-View", "isNotInLimitInterval: " + isNotInLimitInterval);
        // All three must hold: the top bar has a lower-definition VideoInfo, no tip is currently
        // pending, and the interval has passed. The flag is cleared here and only hideCatonTip
        // sets it back, so a second halt during the 5000 ms display cannot stack another tip.
        if (null != getDownVideoInfo() && enableShowCatonTip && isNotInLimitInterval) { //两次提示频率必须大于1分钟
            enableShowCatonTip = false;
            VideoAnimUtils.leftInAnim(mCatonTip);
            mCatonTip.setVisibility(View.VISIBLE);
            mLastShowCatonTipTimeMs = System.currentTimeMillis();
            // Hides after 5000 ms through a runnable that holds only a weak reference, so the
            // pending post does not keep this view alive.
            mHandler.postDelayed(mHideCatonTipRunnalbe, 5000);
        }
    }

    /**
     * Re-arms the lag tip so a later halt can show it again, still subject to the 60000 ms
     * interval.
     */
    private void hideCatonTip() {
        mCatonTip.setVisibility(View.GONE);
        enableShowCatonTip = true;
    }

    private void showSmoothTip() {
        if (null != mAHLiveVideoViewSetting && !mAHLiveVideoViewSetting.isShowSmoothTip()) {
            LogUtil.d("AHLiveVideoBizView-View", "not support smoothTip");
            return;
        }
        // Needs a higher-definition VideoInfo from the top bar. Unlike hideCatonTip, hideSmoothTip
        // does not set this flag back to true.
        if (enableShowSmoothTip && null != getUpVideoInfo()) {
            enableShowSmoothTip = false;
            VideoAnimUtils.leftInAnim(mSmoothTip);
            mSmoothTip.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mHideSmoothTipRunnalbe, 5000);
        }
    }

    private void hideSmoothTip() {
        mSmoothTip.setVisibility(View.GONE);
    }

    protected VideoInfo getDownVideoInfo() {
        return getTopBar().getDownVideoInfo();
    }

    private VideoInfo getUpVideoInfo() {
        return getTopBar().getUpVideoInfo();
    }

    protected void setIsForceSoftwareDecode(boolean isForceSoftwareDecode) {
        this.mIsForceSoftwareDecode = isForceSoftwareDecode;
    }

    /**
     * 外部设置线程池策略
     * @param executorPolicy
     */
    protected void setPlayerThreadPoolExecutorPolicy(PlayerThreadPoolExecutorPolicy executorPolicy) {
        if (null != ahVideoView) {
            ahVideoView.setPlayerThreadPoolExecutorPolicy(executorPolicy);
        }
    }

    /**
     * 清晰度下降
     * @return
     */
    @Override
    public boolean downDefinitionPlay(boolean isAuto) {
        // Always reports false here.
        return false;
    }

    @Override
    public void changeToPrepared() {

    }

    public void showFeedbackDialogPopwindow() {

    }
}

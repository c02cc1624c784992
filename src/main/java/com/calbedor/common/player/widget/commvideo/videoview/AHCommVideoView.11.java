package com.calbedor.common.player.widget.commvideo.videoview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.calbedor.common.player.R;
import com.calbedor.common.player.imageview.AHVideoImageView;
import com.calbedor.common.player.listener.SimpleDanmakuOperateListener;
import com.calbedor.common.player.listener.SimplePlayRenderListener;
import com.calbedor.common.player.model.AHVideoViewSetting;
import com.calbedor.common.player.model.DanmakuConfigInfo;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.utils.ScreenUtils;
import com.calbedor.common.player.widget.commvideo.bottombar.ICommVideoBottomBar;
import com.calbedor.danmaku.AHDanmakuInfo;
import com.calbedor.danmaku.AHDanmakuView;
import com.calbedor.mediaplayer.entity.BaseReportInfo;
import com.calbedor.mediaplayer.entity.FirstFrameReportInfo;
import com.calbedor.mediaplayer.entity.FrameHaltInfo;
import com.calbedor.mediaplayer.entity.MediaPlayerInfo;
import com.calbedor.mediaplayer.entity.OperEventType;
import com.calbedor.mediaplayer.entity.PlayType;
import com.calbedor.mediaplayer.entity.PlayerOperInfo;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AHCommVideoView extends FrameLayout implements AHCommVideoViewContract.AHVideoBizViewUI,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected AHVideoView ahVideoView;
    protected ViewGroup bottomContainer;  // 底bar
    protected CopyOnWriteArrayList<PlayerOperInfo> mPlayerOperInfos;
    private Handler mHandler;
    private ICommVideoBottomBar commVideoBottomBar;
    protected AHVideoViewSetting mAHVideoViewSetting;
    boolean isFirstFrame;
    private boolean mIsOpenDanmaku;

    private boolean needSeekDanmaku;
    private long danmakuSeekPosMs;
    private Object mDanmakuCacheLock;
    long screenShotDisappearTime;
    private String mVoideSpeed;
    AHVideoImageView videoView_screenshot;
    protected AHCommVideoViewPresenterImpl mPresenter;
    private AHDanmakuView mDanmakuView;
    private ImageView mDanmakuInputTv;

    private void switchDanmakuInner(boolean isOpenDanmaku, boolean isAppearOnScreenDirectly) {
        // The report entry is added before mIsOpenDanmaku is overwritten, so the third argument is
        // the new state and the fourth is the previous one, each as "1" or "0".
        mPlayerOperInfos.add(new PlayerOperInfo(OperEventType.SHOWBARRAGECHANGE,
                System.currentTimeMillis(),
                String.valueOf(isOpenDanmaku ? 1 : 0),
                String.valueOf(mIsOpenDanmaku ? 1 : 0)));
        mIsOpenDanmaku = isOpenDanmaku;
        // With the danmaku function off, only the switch state and the report entry change, and
        // the UI is left alone.
        if (mUseDanmakuFunc) {
            if (isFullScreen()) {
                // The full-screen switch icon may be absent, so it is null-checked; the
                // non-full-screen switch view is used without a check.
                if (commVideoBottomBar.getBottomFullScreenDanmakuSwitchIv() != null) {
                    commVideoBottomBar.getBottomFullScreenDanmakuSwitchIv().setSelected(mIsOpenDanmaku);
                }
            }else{
                commVideoBottomBar.getDanmakuSwitchView().setSelected(mIsOpenDanmaku);
            }
            // The input icon shows only while danmaku is open and the bottom bar exists and is
            // visible.
            hideOrShowDanmakuInputIcon(mIsOpenDanmaku && bottomContainer != null
                    && bottomContainer.getVisibility() == View.VISIBLE);
            hideOrShowDanmakuView(mIsOpenDanmaku, isAppearOnScreenDirectly);
            // hideOrShowDanmakuView calls show() but does not set visibility, so opening also
            // forces the view VISIBLE here.
            if (isOpenDanmaku && mDanmakuView.getVisibility() != View.VISIBLE) {
                mDanmakuView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 弹幕设置
     */
    private DanmakuConfigInfo mDanmakuConfigInfo;

    /**
     * 默认弹幕设置
     */
    private DanmakuConfigInfo mDefaultDanmakuConfigInfo;

    /**
     * 开启弹幕功能
     */
    private boolean mUseDanmakuFunc;

    public void setSupportDanmakuFunc(boolean mSupportDanmakuFunc) {
        this.mUseDanmakuFunc = mSupportDanmakuFunc;
        LogUtils.d("AHLiveVideoBizView-View", "setSupportDanmakuFunc mUseDanmakuFunc = " + mUseDanmakuFunc);
        changeDanmakuSwitchBtnStyle();
        // With support off, the input icon is hidden only if it is currently visible.
        if (!mSupportDanmakuFunc) {
            if (mDanmakuInputTv.getVisibility() == View.VISIBLE) {
                hideOrShowDanmakuInputIcon(false);
            }
        } else {
            hideOrShowDanmakuInputIcon(bottomContainer != null && bottomContainer.getVisibility() == View.VISIBLE);
        }
        hideOrShowDanmakuView(mSupportDanmakuFunc, false);
        // The view stays INVISIBLE, not GONE, unless support is on and danmaku is open, so it
        // keeps its place in the layout.
        mDanmakuView.setVisibility(!mSupportDanmakuFunc ? View.INVISIBLE : mIsOpenDanmaku ? VISIBLE : View.INVISIBLE);
    }

    public boolean isSupportDanmakuFunc() {
        return mUseDanmakuFunc;
    }

    private void hideOrShowDanmakuView(boolean isShowDanmakuView, boolean isAppearOnScreenDirectly) {
        LogUtils.d("AHLiveVideoBizView-View", "hideOrShowDanmakuView isShowDanmakuView = " + isShowDanmakuView);
        try {
            if (mDanmakuView != null) {
                if (isShowDanmakuView) {
                    if (!mDanmakuView.isShow()) {
                        mDanmakuView.show();
                    }
                    if (isAppearOnScreenDirectly) {
                        // The seek position is progress divided by playback speed, which matches
                        // the speed time set in addDanmakuListToView. For example, 30000 at "1.5x"
                        // seeks to 20000.
                        seekDanmaku((long) (getProgressBarProgress() / parseSpeed(mVoideSpeed)));
                    }
                    if (isPause()) {
                        // The pause is posted rather than called directly. When it fires,
                        // pauseDanmaku acts only if the view is prepared and not already paused.
                        delayPauseDanmaku(40L);
                    }
                } else {
                    if (mDanmakuView != null && mDanmakuView.isShow()) {
                        mDanmakuView.hide();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendDanmaku(AHDanmakuInfo danmakuInfo) {
        // Sending needs the function enabled. While danmaku is closed, the item is dropped without
        // a log.
        if (!mUseDanmakuFunc) {
            LogUtils.w("AHLiveVideoBizView-View", "sendDanmaku fail, not use danmaku fuction, please set mUseDanmakuFunc true");
            return;
        }
        try {
            if (mIsOpenDanmaku) {
                if (mDanmakuView != null && danmakuInfo != null) {
                    // A sent item is timed 100 ms ahead of the danmaku clock; for example, a clock
                    // at 5000 gives 5100.
                    long danmakuTime = mDanmakuView.getCurrentTime() + 100;
                    LogUtils.d("AHLiveVideoBizView-View", "sendDanmaku mIsOpenDanmaku = " + mIsOpenDanmaku + ", danmakuTime = " + danmakuTime);
                    danmakuInfo.setTime(danmakuTime);
                    danmakuInfo.setLive(true);
                    danmakuInfo.setUnderlineColor(Color.WHITE);
                    danmakuInfo.setTextShadowColor(getResources().getColor(R.color.mediaplayer_danmaku_stroke_color));
                    danmakuInfo.setPadding((int) ScreenUtils.dpToPx(getContext(), 15));
                    mDanmakuView.addDanmaku(danmakuInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* danmaku data */
    private CopyOnWriteArrayList<AHDanmakuInfo> mDanmakuCacheList;

    public void setDanmakus(List<AHDanmakuInfo> danmakuInfoList) {
        LogUtils.w("AHLiveVideoBizView-View", "setDanmakus");
        // A null or empty list leaves the existing cache untouched; resetDanmakuDatas is the way
        // to clear it.
        if (danmakuInfoList != null && danmakuInfoList.size() > 0) {
            try {
                // The lock makes clear and addAll one step for other holders of mDanmakuCacheLock.
                // The loop below runs outside the lock on the list's snapshot iterator.
                synchronized (mDanmakuCacheLock) {
                    mDanmakuCacheList.clear();
                    mDanmakuCacheList.addAll(danmakuInfoList);
                    LogUtils.w("AHLiveVideoBizView-View", "setDanmakus, set new danmaku data");
                }
                // Before the danmaku view is prepared, the items are only cached and nothing is
                // added to the view.
                if (mDanmakuView != null && isDanmakuPrepared) {
                    mDanmakuView.removeAllDanmaku(true);
                    LogUtils.w("AHLiveVideoBizView-View", "setDanmakus, begin to addDanmakus");
                    for (AHDanmakuInfo danmakuInfo : mDanmakuCacheList) {
                        danmakuInfo.setTextShadowColor(getResources().getColor(R.color.mediaplayer_danmaku_stroke_color));
                        mDanmakuView.addDanmaku(danmakuInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.w("AHLiveVideoBizView-View", "setDanmakus fail, danmakuInfoList is null");
        }
    }

    public boolean hasSetDanmakuData() {
        return (mDanmakuCacheList != null && mDanmakuCacheList.size() > 0);
    }

    private float getScreenRefreshRate() {
        // Falls back to 60 when there is no host context or when reading the display fails,
        // including a host context that is not an Activity.
        float refreshRate = 60;
        try {
            if (getHostContext() != null) {
                Display display = ((Activity) getHostContext()).getWindowManager().getDefaultDisplay();
                refreshRate = display.getRefreshRate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return refreshRate;
    }

    private SimpleDanmakuOperateListener mDanmakuOperateListener;

    public void setDanmakuOperateListener(SimpleDanmakuOperateListener listener) {
        this.mDanmakuOperateListener = listener;
    }

    private void resumeDanmaku() {
        if (mDanmakuView != null) {
            try {
                if (mDanmakuView.isPaused() && mDanmakuView.isPrepared()) {
                    LogUtils.d("AHLiveVideoBizView-View", "resumeDanmaku");
                    mDanmakuView.resume();
                    // Resuming reapplies the scroll speed factor for the current playback speed.
                    setDanmakuSpeed(mVoideSpeed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void pauseDanmaku() {
        if (mDanmakuView != null) {
            try {
                if (!mDanmakuView.isPaused() && mDanmakuView.isPrepared()) {
                    LogUtils.d("AHLiveVideoBizView-View", "pauseDanmaku");
                    mDanmakuView.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void delayPauseDanmaku(long delayTimeMs) {
        try {
            if (mDanmakuView != null) {
                LogUtils.w("AHLiveVideoBizView-View", "delayPauseDanmaku");
                mDanmakuView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pauseDanmaku();
                    }
                }, delayTimeMs);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void stopDanmaku() {
        LogUtils.d("AHLiveVideoBizView-View", "stopDanmaku");
        try {
            if (mDanmakuView != null) {
                mDanmakuView.removeAllDanmaku(true);
                mDanmakuView.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The prepared flag is cleared even if removing or stopping threw.
        isDanmakuPrepared = false;
    }

    public void resetDanmakuDatas() {
        LogUtils.d("AHLiveVideoBizView-View", "resetDanmakuDatas");
        try {
            if (mDanmakuCacheList != null) {
                mDanmakuCacheList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike stopDanmaku, this also empties the cached danmaku list.
     */
    private void releaseDanmaku() {
        LogUtils.d("AHLiveVideoBizView-View", "releaseDanmaku");
        try {
            resetDanmakuDatas();
            if (mDanmakuView != null) {
                mDanmakuView.removeAllDanmaku(true);
                mDanmakuView.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isDanmakuPrepared = false;
    }

    private boolean isDanmakuViewPause() {
        boolean isPause = false;
        try {
            if (mDanmakuView != null) {
                isPause = mDanmakuView.isPaused();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPause;
    }

    /**
     * The labels must match exactly (for example "2.0x", not "2x"). A null or unknown label counts
     * as 1. This mapping must stay the same as in parseSpeed.
     */
    private void setDanmakuSpeed(String speed) {
        float finalSpeed = 1;
        if ("0.7x".equals(speed)) {
            finalSpeed = (float) 0.7;
        } else if ("1x".equals(speed)) {
            finalSpeed = 1;
        } else if ("1.25x".equals(speed)) {
            finalSpeed = (float) 1.25;
        } else if ("1.5x".equals(speed)) {
            finalSpeed = (float) 1.5;
        } else if ("2.0x".equals(speed)) {
            finalSpeed = (float) 2.0;
        }
        // The scroll factor is the inverse of playback speed: "2.0x" gives 0.5 and "0.7x" gives
        // about 1.43.
        float speedFactor = 1 / finalSpeed;
        if (mDanmakuView != null) {
            LogUtils.d("AHLiveVideoBizView-View", "setDanmakuSpeed " + speedFactor);
            mDanmakuView.setScrollSpeedFactor(speedFactor);
        }
    }

    private boolean isDanmakuPrepared;

    private void prepareDanmaku() {
        try {
            // A missing config is replaced by the default and the field keeps it, so later
            // prepares reuse the default. Throwable is caught here, not just Exception.
            if (mDanmakuConfigInfo == null) {
                mDanmakuConfigInfo = mDefaultDanmakuConfigInfo;
                LogUtils.d("AHLiveVideoBizView-View", "use default danmaku configuration");
            }
            applyDanmakuConfig(mDanmakuConfigInfo);
            if (mDanmakuView != null) {
                LogUtils.d("AHLiveVideoBizView-View", "prepareDanmaku");
                mDanmakuView.prepare();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void restartDanmaku() {
        if (mDanmakuView != null) {
            LogUtils.d("AHLiveVideoBizView-View", "restartDanmaku ");
            try {
                // The view is stopped only if it was prepared; prepare runs in either case.
                if (isDanmakuPrepared) {
                    mDanmakuView.removeAllDanmaku(true);
                    mDanmakuView.stop();
                    isDanmakuPrepared = false;
                }
                prepareDanmaku();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This returns the same mapping as setDanmakuSpeed, with an unknown or null label giving 1.
     */
    private float parseSpeed(String speed) {
        float finalSpeed = 1;
        if ("0.7x".equals(speed)) {
            finalSpeed = (float) 0.7;
        } else if ("1x".equals(speed)) {
            finalSpeed = 1;
        } else if ("1.25x".equals(speed)) {
            finalSpeed = (float) 1.25;
        } else if ("1.5x".equals(speed)) {
            finalSpeed = (float) 1.5;
        } else if ("2.0x".equals(speed)) {
            finalSpeed = (float) 2.0;
        }
        return finalSpeed;
    }

    private void reAddDanmakuWhenSpeedChange(String newSpeedStr) {
        if (mDanmakuView != null) {
            LogUtils.w("AHLiveVideoBizView-View", "reAddDanmakuWhenSpeedChange");
            float newSpeed = parseSpeed(newSpeedStr);
            mDanmakuView.removeAllDanmaku(true);
            addDanmakuListToView(mDanmakuCacheList, newSpeedStr);
        }
    }

    private void addDanmakuListToView(List<AHDanmakuInfo> danmakus, String speed) {
        if (danmakus != null && mDanmakuView != null) {
            LogUtils.w("AHLiveVideoBizView-View", "addDanmakuListToView");
            try {
                float currentSpeed = parseSpeed(speed);
                for (AHDanmakuInfo danmaku : danmakus) {
                    // Each item's own time is divided by the playback speed and written back into
                    // the cached objects. For example, 6000 at "1.5x" gives 4000, and at "0.7x"
                    // about 8571.
                    long speedTime = (long) (danmaku.getTime() / currentSpeed);
                    LogUtils.w("AHLiveVideoBizView-View", "addDanmakuListToView，text = " + danmaku.getText() + ", speedTime = " + speedTime);
                    danmaku.setSpeedTime(speedTime);
                    danmaku.setTextShadowColor(getResources().getColor(R.color.mediaplayer_danmaku_stroke_color));
                    danmaku.setPadding((int) ScreenUtils.dpToPx(getContext(), 15));
                    mDanmakuView.addDanmaku(danmaku);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清空实时弹幕后seek到指定位置
     **/
    private void seekDanmaku(long seekPosMs) {
        // A negative position is clamped to 0.
        if (seekPosMs < 0) {
            seekPosMs = 0;
        }
        try {
            if (mDanmakuView != null) {
                // Live danmaku are removed before seeking.
                mDanmakuView.removeAllLiveDanmaku();
                mDanmakuView.seekTo(seekPosMs);
                LogUtils.d("AHLiveVideoBizView-View", "seekDanmaku seekPosMs = " + seekPosMs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SimplePlayRenderListener mPlayRenderListener;

    @Override
    public void onBufferStart() {
        LogUtils.d("AHLiveVideoBizView-View", "onBufferStart");
        pauseDanmaku();
    }

    @Override
    public void onBufferEnd() {
        LogUtils.d("AHLiveVideoBizView-View", "onBufferEnd");
        // After buffering, danmaku resumes only if playback is running; otherwise it stays paused.
        if (!isPlay()) {
            LogUtils.d("AHLiveVideoBizView-View", "onBufferEnd111");
            pauseDanmaku();
        } else {
            resumeDanmaku();
        }
    }

    @Override
    public void onInnerTriggerDanmakuSeek(long seekPosMs) {
        LogUtils.d("AHLiveVideoBizView-View", "onInnerSeekTrigger = " + seekPosMs);
        // The seek is only recorded here and is not applied to the danmaku view in this method.
        needSeekDanmaku = true;
        danmakuSeekPosMs = seekPosMs;
    }

    @Override
    public void onVideoRenderingStart() {
        // The first-frame work runs once per isFirstFrame cycle: the first-frame time is
        // calculated, and the screenshot is hidden after screenShotDisappearTime ms.
        if (isFirstFrame) {
            isFirstFrame = false;
            if (mPresenter != null) {
                mPresenter.calculateFirstFrameTime();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoView_screenshot.setVisibility(GONE);
                }
            }, screenShotDisappearTime);
        }
        if (mPlayRenderListener != null) {
            mPlayRenderListener.onVideoRenderStart();
        }
    }

    @Override
    public void onVideoStartLooper() {
        if (mPlayRenderListener != null) {
            mPlayRenderListener.onStartPlayLooper();
        }
    }

    @Override
    public void onFillFirstFrameReportParams(FirstFrameReportInfo firstFrameReportInfo, boolean isHardDecode) {
        if (firstFrameReportInfo != null) {
            VideoInfo videoInfo = getCurrentVideoInfo();
            //设置videoId
            firstFrameReportInfo.setVideoId(videoInfo != null ? videoInfo.getOriginVideoId() : "");
            //是否热点链接进入
            firstFrameReportInfo.setSourceFromHotLink(videoInfo != null &&
                    !TextUtils.isEmpty(videoInfo.getOriginVideoId()));
            // 设置视频信息
            BaseReportInfo reportInfo = firstFrameReportInfo.getBaseReportInfo();
            if (reportInfo != null) {
                MediaPlayerInfo playInfo = reportInfo.getMediaPlayerInfo();
                if (playInfo != null) {
                    playInfo.setmBusinessPlayType(PlayType.Common.getTypeValue());
                    // 视频画幅比例
                    playInfo.setContentModel(ahVideoView != null ? ahVideoView.getVideoAspectRatio() : -1);
                    // 是否开启弹幕
                    playInfo.setIsOpenBarrage(mIsOpenDanmaku ? 1 : 0);
                    // 是否展示底播放栏
                    playInfo.setIsHiddenBottomBrr(!mAHVideoViewSetting.isShowBottomContainer() ? 1 : 0);
                    // 是否展示顶部bar
                    playInfo.setIsHiddenTopBar(!mAHVideoViewSetting.isShowTopContainer() ? 1 : 0);
                    // 控制栏是否显示 (playInfo.setIsHiddenControl())
                    playInfo.setIsHiddenControl(!mAHVideoViewSetting.isShowBottomContainer()
                            && !mAHVideoViewSetting.isShowTopContainer() ? 1 : 0);
                    // 非wifi网络是否设置弹窗
                    playInfo.setIgnoreNetworkState(getShowVideo234GAlertCallback() != null &&
                            getShowVideo234GAlertCallback().onInterceptAlert() ? 1 : 0);
                    // 是否忽略重力感应（setIgnoreMotion）
                    playInfo.setIgnoreMotion(!mAHVideoViewSetting.isGravityInduction() ? 1 : 0);
                    // 是否正在显示封面图（IsShowingCoverImage）
                    playInfo.setIsShowingCoverImage(isFirstFrame ? 1 : 0);
                    // 是否为全屏播放（setIsFullScreen(isFullScreen());）
                    playInfo.setIsFullScreen(isFullScreen() ? 1 : 0);
                }
            }
        }
    }

    @Override
    public void onFillFrameHaltReprotParams(FrameHaltInfo frameHaltInfo) {
        if (frameHaltInfo != null) {
            // This uses the same encodings as the first-frame report: -1 for no video view, and 1
            // or 0 for the flags.
            frameHaltInfo.setContentModel(ahVideoView != null ? ahVideoView.getVideoAspectRatio() : -1);
            frameHaltInfo.setIsOpenBarrage(mIsOpenDanmaku ? 1 : 0);
            frameHaltInfo.setIsFullScreen(isFullScreen() ? 1 : 0);
        }
    }

    @Override
    public CopyOnWriteArrayList<PlayerOperInfo> getBusinessPlayFinishReportParams() {
        // The live list is returned, not a copy, so callers also see entries added later.
        return mPlayerOperInfos;
    }
}

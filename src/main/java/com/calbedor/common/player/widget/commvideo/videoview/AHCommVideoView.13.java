package com.calbedor.common.player.widget.commvideo.videoview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import com.calbedor.common.player.callback.IShowVideo234GAlertCallback;
import com.calbedor.common.player.callback.VideoPlayList;
import com.calbedor.common.player.listener.IAHVideoPlayerHaltCallback;
import com.calbedor.common.player.listener.SimplePlayRenderListener;
import com.calbedor.common.player.listener.SimpleVideoPlayerHaltCallback;
import com.calbedor.common.player.model.DanmakuNetherSwapSaveEntify;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.model.VideoViewNetherSwapSaveEntity;
import com.calbedor.common.player.rlist.RightBean;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.danmaku.AHCallback;
import com.calbedor.danmaku.AHDanmakuInfo;
import com.calbedor.danmaku.AHDanmakuView;
import com.calbedor.danmaku.OnAHDanmakuClickListener;
import com.calbedor.danmaku.methodtrigger.SimpleDanmakuMethodTriggerReportCallback;
import com.calbedor.mediaplayer.utils.LogUtil;
import com.calbedor.mediaplayer.widget.player.PlayerThreadPoolExecutorPolicy;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;
import com.calbedor.mediaplayer.widget.videoview.IRenderView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * Container view for a player. The video view sits in videoViewContainer at index 0 and the
 * danmaku view at index 1. Both can be swapped for saved instances while keeping this view's
 * callbacks, selections and danmaku switches.
 */
public class AHCommVideoView extends FrameLayout implements AHCommVideoViewContract.AHVideoBizViewUI, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private Context mHostContext;
    private ViewGroup videoViewContainer;
    protected ViewGroup bottomContainer;
    protected AHCommVideoViewPresenterImpl mPresenter;
    protected AHVideoView ahVideoView;
    private CopyOnWriteArrayList<AHDanmakuInfo> mDanmakuCacheList;
    ProgressBar progressBarAlong;
    IRenderView.IRenderCallback mIRenderCallback;
    boolean mIs234GAlert;

    protected int systemUIVisibility;
    protected boolean isImmersiveStatusBar;
    protected boolean mIsForceSoftwareDecode;

    private AHDanmakuView mDanmakuView;
    private long danmakuSeekPosMs;
    private RightBean mCurSelectPlaylistBean;
    private boolean needSeekDanmaku;
    private VideoPlayList mVideoPlayList;
    /**
     * Danmaku view visibility needs both this flag and mIsOpenDanmaku. It is VISIBLE only when
     * both are true, otherwise INVISIBLE.
     */
    private boolean mUseDanmakuFunc; // 该属性为决定弹幕view是否显示的一个因素，总的来讲就是是否需要显示弹幕view然后，弹幕view显示的逻辑控制之星需要与mIsOpenDanmaku一起判断
    private boolean mIsOpenDanmaku; // 此属性表示是否开启了弹幕
    private boolean isDanmakuPrepared;
    private Object mDanmakuCacheLock;
    private String mVoideSpeed;
    private IAHVideoPlayerHaltCallback mOutVideoPlayerHaltCallback;
    private SimplePlayRenderListener mPlayRenderListener;
    private ImageView mDanmakuInputTv;
    private List<RightBean> mDefinitionDatas;
    private List<RightBean> mSpeedDatas;

    /**
     * Moves a saved video view and presenter into this container. The speed, definition and
     * playlist lists are then re-marked so exactly the entries matching the saved values are
     * selected. A null args does nothing.
     */
    public void replaceAHVideoView(VideoViewNetherSwapSaveEntity args) {
        if (args == null) return;
        AHVideoView swapAHVideoView = args.getAHVideoView();
        if (this.ahVideoView != null)
            this.videoViewContainer.removeView(this.ahVideoView);
        // Index 0 keeps the video view at the bottom, so the danmaku view added at index 1 draws
        // above it.
        this.videoViewContainer.addView(swapAHVideoView, 0);
        this.ahVideoView = swapAHVideoView;
        // 设置新的callback
        ahVideoView.setRenderCallback(mIRenderCallback);
        if(mHostContext != null) {
            // Re-applied after the new view is assigned, so the stored host context reaches the
            // swapped-in view.
            this.setHostContext(mHostContext);
        }
        // 替换新的presenter
        AHCommVideoViewPresenterImpl presenter = args.getCommVideoViewPresenter();
        if (presenter != null) {
            replaceVideoViewPresener(presenter);
            if (isPlay()) { // 交换元素时若是在播放时，则需要设置状态为播放
                presenter.setmCurrentState(4);
            }
        }

        // 设置video数据
        initVideoViewData(args.getVideoBizViewData());
        // 设置video显示数据，譬如清晰度、播放源等可显示、可操作的信息
        setmVideoInfos(args.getVideoBizViewData().getCopieslist(), true);
        // 设置倍速视图数据以及选中
        if (mSpeedDatas != null) {
            RightBean current;
            // Every entry is rewritten, so stale selections from the previous owner are cleared.
            // If the saved speed is empty, nothing stays selected and the speed is left unchanged.
            for (int i = 0, length = mSpeedDatas.size(); i < length; i++) {
                current = mSpeedDatas.get(i);
                if (current != null && !TextUtils.isEmpty(args.getVoiceSpeed()) && args.getVoiceSpeed().equals(current.getDistinction())) {
                    current.setSelected(true);
                    if (getCommVideoBottomBar() != null) {
                        // The 1x entry shows the generic label "倍速" instead of its own text. Other
                        // speeds show their display text.
                        getCommVideoBottomBar().setVideoSpeedText("1x".equals(current.getDistinction()) ? "倍速" : current.getShowText());
                    }
                    setVoideSpeed(current.getDistinction());
                } else {
                    current.setSelected(false);
                }
            }
        }

        // 设置清晰度视图数据以及选中
        if (mDefinitionDatas != null) {
            RightBean current;
            for (int i = 0, length = mDefinitionDatas.size(); i < length; i++) {
                current = mDefinitionDatas.get(i);
                // Entries are matched on distinction. An empty saved quality deselects every
                // entry.
                if (current != null && !TextUtils.isEmpty(args.getQuality()) && args.getQuality().equals(current.getDistinction())) {
                    current.setSelected(true);
                } else {
                    current.setSelected(false);
                }
            }
        }

        // 设置playlist的选中
        if (mVideoPlayList != null && mVideoPlayList.getPlayList() != null) {
            RightBean current;
            List<RightBean> playLists = mVideoPlayList.getPlayList();
            for (int i = 0, length = playLists.size(); i < length; i++) {
                current = playLists.get(i);
                // Matching needs a saved playlist bean with a non-empty distinction. Otherwise
                // every playlist entry is deselected.
                if (current != null && args.getPlaylistBean() != null && !TextUtils.isEmpty(args.getPlaylistBean().getDistinction())
                        && (args.getPlaylistBean().getDistinction().equals(current.getDistinction())))
                    current.setSelected(true);
                else
                    current.setSelected(false);
            }
        }
    }

    /**
     * Moves a saved danmaku view in at index 1, above the video view. The prepared flag is carried
     * over, so onPrepared will not flush the cache into an already prepared view again.
     */
    public void replaceDanmakuView(DanmakuNetherSwapSaveEntify args) {
        if (args == null) return;
        AHDanmakuView danmakuView = args.getAHDanmakuView();
        isDanmakuPrepared = args.isDanmakuPrepared();
        if (this.mDanmakuView != null)
            this.videoViewContainer.removeView(mDanmakuView);
        this.videoViewContainer.addView(danmakuView, 1);
        this.mDanmakuView = danmakuView;
        // 弹幕view显示或者隐藏，由 mIsOpenDanmaku 与 mUseDanmakuFunc 控制
        mDanmakuView.setVisibility(!mUseDanmakuFunc || !mIsOpenDanmaku ? INVISIBLE : VISIBLE);
    }

    /**
     * Applies the danmaku switches after resuming. The input icon follows the bottom bar's
     * visibility only while the danmaku function is in use.
     */
    public void updateDanmakuUIByResumePlay(boolean isUseFunc, boolean isOpenDanmaku) {
        mIsOpenDanmaku = isOpenDanmaku;
        mUseDanmakuFunc = isUseFunc;
        changeDanmakuSwitchBtnStyle();
        if (!mUseDanmakuFunc) {
            if (mDanmakuInputTv.getVisibility() == VISIBLE)
                hideOrShowDanmakuInputIcon(false);
        } else {
            hideOrShowDanmakuInputIcon(bottomContainer != null && bottomContainer.getVisibility() == View.VISIBLE);
        }
        if (mDanmakuView != null) {
            if (mUseDanmakuFunc && mIsOpenDanmaku) {
                if (!mDanmakuView.isShow()) {
                    mDanmakuView.show();
                }
            } else {
                if (mDanmakuView != null && mDanmakuView.isShow())
                    mDanmakuView.hide();
            }
        }
        mDanmakuView.setVisibility(!mUseDanmakuFunc || !mIsOpenDanmaku ? INVISIBLE : VISIBLE);
    }

    /**
     * The presenter is bound back to this view with the current host context, so its UI calls land
     * here.
     */
    public void replaceVideoViewPresener(AHCommVideoViewPresenterImpl presenterImpl) {
        this.mPresenter = presenterImpl;
        presenterImpl.bindUIView(this, mHostContext);
    }

    public AHCommVideoViewPresenterImpl getCommVideoViewPresenter() {
        return mPresenter;
    }

    public AHDanmakuView getDanmakuView() {
        return mDanmakuView;
    }

    public RightBean getCurSelectPlaylistBean() {
        return mCurSelectPlaylistBean;
    }

    public void setVideoPlayerHaltCallback(SimpleVideoPlayerHaltCallback callback) {
        mOutVideoPlayerHaltCallback = callback;
    }

    public void setPlayRenderListener(SimplePlayRenderListener listener) {
        mPlayRenderListener = listener;
    }

    public ProgressBar getProgressBarAlong() {
        return progressBarAlong;
    }

    protected void setIsForceSoftwareDecode(boolean isForceSoftwareDecode) {
        mIsForceSoftwareDecode = isForceSoftwareDecode;
    }

    protected void setPlayerThreadPoolExecutorPolicy(PlayerThreadPoolExecutorPolicy _policy) {
        if (ahVideoView != null)
            ahVideoView.setPlayerThreadPoolExecutorPolicy(_policy);
    }


    private boolean isImmersiveStatusBar() {
        // Reports immersive mode only for an Activity host on API 19 or later with either window
        // flag bit set. 0x00000200 is 512, so the first test is a plain single-bit check.
        return getHostContext() != null && getHostContext() instanceof Activity && Build.VERSION.SDK_INT >= 19 && ((((Activity) getHostContext()).getWindow().getAttributes().flags & 0x00000200) == 512 || (((Activity) getHostContext()).getWindow().getAttributes().flags & 0x80000000) == 0x80000000);
    }


    private int getSystemOutUiVisibility() {
        if (getHostContext() != null && getHostContext() instanceof Activity) {
            // A host that is not an Activity has no window to read, so 0 is returned.
            return ((Activity) getHostContext()).getWindow().getDecorView().getSystemUiVisibility();
        }
        return 0;
    }

    public boolean isHitCache() {
        if (mPresenter != null) {
            return mPresenter.isHitCache();
        }
        return false;
    }

    public long getFirstFrameTime() {
        // A first-frame time of zero or less is reported as 0.
        if(mPresenter != null && mPresenter.getFirstFrameTime() > 0){
            return mPresenter.getFirstFrameTime();
        }
        return 0;
    }

    public void setImmersiveStatusBar(boolean isImmersiveStatusBar, int systemUIVisibility) {
        this.isImmersiveStatusBar = isImmersiveStatusBar;
        this.systemUIVisibility = systemUIVisibility;
    }

    @Override
    public boolean downDefinitionPlay(boolean downDefinition) {
        return false;
    }

    @Override
    public void setLoadingSpeedUI(float speed) {
    }

    @Override
    @Deprecated
    public void setPlayUrlUI(VideoInfo info) {
    }

    /**
     * Holds the view weakly, so a danmaku engine that outlives the view does not keep it alive.
     * Each report does nothing once the view is collected.
     */
    static class CommDanmakuMethodTriggerReportCallback extends SimpleDanmakuMethodTriggerReportCallback {

        private WeakReference<AHCommVideoView> reference;

        CommDanmakuMethodTriggerReportCallback(AHCommVideoView videoView) {
            this.reference = new WeakReference<>(videoView);
        }

        @Override
        public void reparedReport() {
            super.reparedReport();
            if (reference != null) {
                AHCommVideoView videoView = reference.get();
                if (videoView != null) {
                    Context context = videoView.getHostContext();
                    String event = "reprare";
                    String label = "";
                    // The label is the Activity's local class name. It stays empty for any other
                    // host context.
                    if (context != null && context instanceof Activity) {
                        label = ((Activity) context).getLocalClassName();
                    }
                    // Each trigger has its own code: 222001 reprepare, 222002 stop, 222003
                    // release.
                    videoView.reportDanmakuMethodTrigger(222001, event, label);
                }
            }
        }

        @Override
        public void stopReport() {
            super.stopReport();
            if (reference != null) {
                AHCommVideoView videoView = reference.get();
                if (videoView != null) {
                    Context context = videoView.getHostContext();
                    String event = "stop";
                    String label = "";
                    if (context != null && context instanceof Activity) {
                        label = ((Activity) context).getLocalClassName();
                    }
                    videoView.reportDanmakuMethodTrigger(222002, event, label);
                }
            }
        }

        @Override
        public void releaseReport() {
            super.releaseReport();
            if (reference != null) {
                AHCommVideoView videoView = reference.get();
                if (videoView != null) {
                    Context context = videoView.getHostContext();
                    String event = "release";
                    String label = "";
                    if (context != null && context instanceof Activity) {
                        label = ((Activity) context).getLocalClassName();
                    }
                    videoView.reportDanmakuMethodTrigger(222003, event, label);
                }
            }
        }
    }

    /**
     * Captures the switch arguments when created, so a posted switch runs with those values even
     * if state changes before it executes.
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

    class ShowVideo234GAlertCallbackImpl implements IShowVideo234GAlertCallback {
        int progress;

        public ShowVideo234GAlertCallbackImpl(int progress) {
            this.progress = progress;
        }

        @Override
        public void confirm() {
            // Starts with the current alert flag, then clears it, so the flag is honoured for one
            // confirmation only.
            mPresenter.tryStartPresenterPlay(mIs234GAlert, progress);
            if (mIs234GAlert)
                mIs234GAlert = false;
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

    /**
     * Holds the view weakly and forwards each halt event to the outer callback when one is set.
     * The base class runs first in every method.
     */
    private static class CommVideoPlayerHaltCallback extends SimpleVideoPlayerHaltCallback {

        private WeakReference<AHCommVideoView> reference;

        public CommVideoPlayerHaltCallback(AHCommVideoView videoView) {
            reference = new WeakReference<>(videoView);
        }

        @Override
        public void onSmoothPlay(long avgSpeed) {
            super.onSmoothPlay(avgSpeed);
            if (reference != null) {
                AHCommVideoView videoView = reference.get();
                LogUtil.d("CommVideoPlayerHaltCallback onSmoothPlay, avgspeed：" + avgSpeed);
                if (videoView != null && videoView.mOutVideoPlayerHaltCallback != null) {
                    videoView.mOutVideoPlayerHaltCallback.onSmoothPlay(avgSpeed);
                }
            }
        }

        @Override
        public void onHaltPlayThreeTimeInOneMin(long avgSpeed) {
            super.onHaltPlayThreeTimeInOneMin(avgSpeed);
            if (reference != null) {
                AHCommVideoView videoView = reference.get();
                LogUtil.d("CommVideoPlayerHaltCallback onHaltPlayThreeTimeInOneMin, avgspeed：" + avgSpeed);
                if (videoView != null) {
                    // Only the repeated-halt and long-halt events show the stutter tip. Smooth
                    // play and single halt events are forwarded only.
                    videoView.showCatonTip();
                    if (videoView.mOutVideoPlayerHaltCallback != null) {
                        videoView.mOutVideoPlayerHaltCallback.onHaltPlayThreeTimeInOneMin(avgSpeed);

                    }
                }
            }
        }

        @Override
        public void onHaltPlayOutFiveSecInterval(long avgSpeed, boolean isTriggerSeek) {
            super.onHaltPlayOutFiveSecInterval(avgSpeed, isTriggerSeek);
            if (reference != null) {
                AHCommVideoView videoView = reference.get();
                LogUtil.d("CommVideoPlayerHaltCallback onHaltPlayOutFiveSecInterval, avgspeed: " + avgSpeed + ", isTrgiggerSeek:" + isTriggerSeek);
                if (videoView != null) {
                    videoView.showCatonTip();
                    if (videoView.mOutVideoPlayerHaltCallback != null) {
                        videoView.mOutVideoPlayerHaltCallback.onHaltPlayOutFiveSecInterval(avgSpeed, isTriggerSeek);
                    }
                }
            }
        }

        @Override
        public void onHaltPlayEvent(long avgSpeed) {
            super.onHaltPlayEvent(avgSpeed);
            if (reference != null) {
                AHCommVideoView videoView = reference.get();
                LogUtil.d("CommVideoPlayerHaltCallback onHaltPlayEvent, avgspeed: " + avgSpeed);
                if (videoView != null && videoView.mOutVideoPlayerHaltCallback != null) {
                    videoView.mOutVideoPlayerHaltCallback.onHaltPlayEvent(avgSpeed);
                }
            }
        }
    }

    /**
     * Held weakly for the same reason as the report callback.
     */
    public static class VideoDanmakuCallback implements AHCallback {

        private WeakReference<AHCommVideoView> reference;

        public VideoDanmakuCallback(AHCommVideoView videoView) {
            reference = new WeakReference<>(videoView);
        }

        @Override
        public void onPrepared() {
            LogUtils.d("AHLiveVideoBizView-View", "danmakuview onPrepared");
            if (reference != null) {
                AHCommVideoView videoView = reference.get();
                // Runs its work once per prepared state. A second onPrepared before the flag is
                // reset does nothing.
                if (videoView != null && !videoView.isDanmakuPrepared) {
                    videoView.isDanmakuPrepared = true;
                    if (videoView.mDanmakuView != null) {
                        if (videoView.mDanmakuCacheList != null) {
                            // The cache is flushed under mDanmakuCacheLock, so danmaku added
                            // elsewhere under the same lock are not lost between the copy and the
                            // flag change.
                            synchronized (videoView.mDanmakuCacheLock) {
                                LogUtils.d("AHLiveVideoBizView-View", "onPrepared, add danmaku");
                                videoView.addDanmakuListToView(videoView.mDanmakuCacheList, videoView.mVoideSpeed);
                                if (videoView.needSeekDanmaku) {
                                    videoView.needSeekDanmaku = false;
                                    // The stored position is in playback time and is divided by
                                    // the speed factor. For example, 10000 ms at factor 2 seeks to
                                    // 5000 ms. The cast to long drops any fraction.
                                    videoView.seekDanmaku((long) (videoView.danmakuSeekPosMs / videoView.parseSpeed(videoView.mVoideSpeed)));
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onDanmakuShow(String text) {

        }

        @Override
        public void drawingFinished() {
            LogUtils.d("AHLiveVideoBizView-View", "drawingFinished");
        }
    }


    public static class VideoDanmakuClickListener implements OnAHDanmakuClickListener {
        @Override
        public boolean onDanmakuClick(IDanmakus danmakus) {
            Log.e("AHLiveVideoBizView-View", "onDanmakuClick" + danmakus.last().text);
            // Returning true marks the click as handled. A view click returns false, so it falls
            // through.
            return true;
        }

        @Override
        public boolean onDanmakuLongClick(IDanmakus danmakus) {
            Log.e("AHLiveVideoBizView-View", "onDanmakuLongClick" + danmakus.last().text);
            return true;
        }

        @Override
        public boolean onViewClick(View view) {
            Log.e("AHLiveVideoBizView-View", "onViewClick");
            return false;
        }
    }

    protected void goProjectDiscovery() {
    }

    ;

    protected boolean isABCloseScreenProjection() {
        return false;
    }

    public void showFeedbackDialogPopwindow() {
    }

    protected void reportDanmakuMethodTrigger(int code, String event, String label) {
    }

    ;

    /**
     * SOURCE retention means these annotations are dropped at compile time and only guide tooling
     * and readers.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VoideSpeed {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RightToolType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AHVideoBizViewStateType {
    }

    public interface OnRetryButtonClickListener {
        /**
         * 提供接口，由外部页面自己做重试功能
         */
        void onRetryButtonClick();
    }

}

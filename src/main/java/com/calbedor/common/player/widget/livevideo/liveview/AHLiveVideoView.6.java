package com.calbedor.common.player.widget.livevideo.liveview;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.common.player.R;
import com.calbedor.common.player.imageview.AHVideoImageView;
import com.calbedor.common.player.listener.IOperateListener;
import com.calbedor.common.player.listener.SwitchVideoDefinitionListener;
import com.calbedor.common.player.listener.VideoViewOverallSituationObserver;
import com.calbedor.common.player.model.AHLiveVideoViewSetting;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.utils.ScreenOrientationManager;
import com.calbedor.common.player.utils.ScreenUtils;
import com.calbedor.common.player.widget.VideoAdjustView;
import com.calbedor.common.player.widget.VideoDefinitionView;
import com.calbedor.common.player.widget.livevideo.LiveVideoPlayContentLayout;
import com.calbedor.mediaplayer.entity.OperEventType;
import com.calbedor.mediaplayer.entity.PlayerOperInfo;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 实播视频播放器
 */
public class AHLiveVideoView extends FrameLayout implements AHLiveVideoViewContract.AHVideoBizViewUI,View.OnClickListener {

    /**
     * View状态
     */
    protected int mCurrentUIState;

    protected class SwitchBigAndSmallRunnable implements Runnable{
        public boolean isFullScreen;
        public boolean switchByClick;
        public int orientation;

        public SwitchBigAndSmallRunnable(boolean isFullScreen, int orientation,
                                         boolean switchByClick) {
            this.isFullScreen = isFullScreen;
            this.switchByClick = switchByClick;
            this.orientation = orientation;
        }

        @Override
        public void run() {
            switchBigAndSmall(isFullScreen,orientation,switchByClick);
        }
    }
    @Override
    public CopyOnWriteArrayList<PlayerOperInfo> getBusinessPlayFinishReportParams() {
        return mPlayerOperInfos;
    }
    @Override
    public VideoInfo getCurrentVideoInfo() {
        return getTopBar().getCurrentVideoInfo();
    }

    /**
     * 首帧
     */
    boolean isFirstFrame;
    int mStopPlaybackProgress;
    VideoAdjustView mVideoAdjustView;
    private RelativeLayout mListLayout;
    private Handler mHandler;
    private ScreenOrientationManager.OrientationCallBack mScreenOrientationCallBack;
    int mScreenWidth;
    int mScreenHeight;
    private int mOrientation;
    protected long mConfigurationChangedTime;
    private boolean isResumeSetScreenshot;
    private boolean isSurfaceCreatedSetScreenshot;
    /**
     * 截图高、宽，用于上次截图恢复
     */
    int mThumbnailWidth;
    int mThumbnailHeight;
    private boolean isSmallWindow;
    protected LiveVideoPlayContentLayout videoplay_parent_content;
    SwitchVideoDefinitionListener mSwitchVideoDefinitionListener;
    int mSwitchClaritySchedule;
    SwitchBigAndSmallRunnable mSwitchBigAndSmallRunnable;
    private IOperateListener mIOperateListener;
    private boolean mIsFullScreen;

    boolean mIsLockVideo;
    /**锁屏按钮**/
    ImageView mLockView;
    /**标题**/
    TextView titleTextView;
    /**播放倒计时**/
    TextView currentTimeTextView;
    /**底部开始播放按钮**/
    ImageView bottomStartButton;
    /**播放器外层**/
    ViewGroup videopalyer_layout;
    /**视频首帧和后退的截图**/
    AHVideoImageView videoView_screenshot;
    /**线条样式进度条**/
    ProgressBar progressBarAlong;

    protected AHVideoView ahVideoView;
    protected AHLiveVideoViewPresenterImpl mPresenter;
    /**布局样式**/
    protected AHLiveVideoViewSetting mAHLiveVideoViewSetting;
    private AHLiveVideoViewSetting mAHVideoViewNormalSetting;
    private AHLiveVideoViewSetting mAHVideoViewFullScreenSetting;
    /**视频清晰度选择框**/
    VideoDefinitionView mVideoDefinitionView;
    /**是否已经锁屏**/
    boolean mUserLockVideo;
    /**
     * 播放操作记录
     */
    protected CopyOnWriteArrayList<PlayerOperInfo> mPlayerOperInfos;
    /**截图，用于横竖屏切换</br>*/
    Bitmap mScreenshotBitmap;
    /**
     * 遮罩
     */
    View mMaskLayerViewTop;
    View mMaskLayerViewBottom;

    public void startPlayNoMatter234G(){
        // The setting is changed through the class, not this instance, so it stays in effect after
        // this view.
        AHLiveVideoViewSetting.setIsOnlyWifiPlay(false);

        startPlay();

    }

    public void stopPlay(){

        // State -1 is ignored. In state 3, the saved progress is mSwitchClaritySchedule instead of
        // the progress bar value.
        if (-1 == mCurrentUIState) {
            return;
        }
        mStopPlaybackProgress = getProgressBarProgress();
        if (3 == mCurrentUIState) {
            mStopPlaybackProgress = mSwitchClaritySchedule;
        }
        LogUtils.d("AHLiveVideoBizView-View","----stopPlay");
        mPresenter.stopPlay();
    }

    public boolean isPlay() {
        return mPresenter.getmCurrentState() == 3;
    }
    public boolean isPause() {
        return mPresenter.getmCurrentState() == 4;
    }
    /**
     * A paused player still counts as playing when the presenter expects playback to resume. In
     * states other than play and pause, the presenter's guess decides.
     */
    public boolean isGuessTheStatePlay() {
        if (isPause()) {
            if (mPresenter.isGuessTheStatePlay()) {
                LogUtils.d("AHLiveVideoBizView-View","----isGuessTheStatePlay=true [此时瞬间暂停状态, 但是等下就播放]");
                return true;
            } else {
                LogUtils.d("AHLiveVideoBizView-View","----isGuessTheStatePlay=false [暂停]");
                return false;
            }
        } else if (isPlay()) {
            LogUtils.d("AHLiveVideoBizView-View","----isGuessTheStatePlay=true  [播放]");
            return true;
        } else {
            LogUtils.d("AHLiveVideoBizView-View","----isGuessTheStatePlay=" + mPresenter.isGuessTheStatePlay());
            return mPresenter.isGuessTheStatePlay();
        }
    }

    public void registerOrientation() {
        ScreenOrientationManager.getInstance(getHostContext()).registerMonitor(mScreenOrientationCallBack, this);
    }

    public void unregisterOrientation() {
        ScreenOrientationManager.getInstance(getHostContext()).unregisterMonitor(this);
    }

    public void trySwitchBigAndSmall(boolean isFullScreen) {
        // Full screen maps to code 3 (landscape) and normal mode to 0 (portrait).
        int orientation = isFullScreen ? 3 : 0;
        trySwitchBigAndSmall(isFullScreen, orientation, false);
    }
    protected void trySwitchBigAndSmall(boolean isFullScreen,int orientation ,boolean switchByClick) {
        // Any pending delayed switch is removed first, so only the most recent request can run.
        cancelFullscreenAction();
        final int intervalTime = 600;
        if (0 == mConfigurationChangedTime
                || System.currentTimeMillis() - mConfigurationChangedTime > intervalTime){
            switchBigAndSmall(isFullScreen,orientation,switchByClick);
        }else{
            mSwitchBigAndSmallRunnable = new SwitchBigAndSmallRunnable(isFullScreen, orientation, switchByClick);
            // Requests within 600 ms of the last configuration change are postponed to the end of
            // that window rather than dropped. For example, a change stamped at t and a request at
            // t+250 is posted with a 350 ms delay. A stamp of 0 means no change has been seen yet,
            // so the switch runs at once.
            long delay = intervalTime - (System.currentTimeMillis() - mConfigurationChangedTime);
            LogUtils.i("AHLiveVideoBizView-View",
                    "延迟---旋转屏幕方向请求:" + !isFullScreen() +  "延迟时间: " + String.valueOf(delay));
            mHandler.postDelayed(mSwitchBigAndSmallRunnable, delay);
        }
    }

    public void cancelFullscreenAction(){
        if (mSwitchBigAndSmallRunnable != null) {
            LogUtils.i("AHLiveVideoBizView-View",
                    "取消---旋转屏幕方向请求:" + !isFullScreen());
            mHandler.removeCallbacks(mSwitchBigAndSmallRunnable);
        }
    }
    public void switchBigAndSmall(boolean isFullScreen) {
        int orientation = isFullScreen ? 3 : 0;
        switchBigAndSmall(isFullScreen, orientation, false);
    }
    protected void switchBigAndSmall(boolean isFullScreen, int orientation, boolean switchByClick) {
        if (getVideoAdjustView() != null) {
            mVideoAdjustView.setVisibility(GONE);
            mVideoAdjustView.setBigScreen(isFullScreen);
        }
        LogUtils.e("AHLiveVideoBizView-View", "switchBigAndSmall:" + isFullScreen);
        // When the orientation is unchanged, only the orientation manager is updated and the UI is
        // left as is.
        if (mOrientation == orientation ) {
            LogUtils.e("AHLiveVideoBizView-View", "方向一致!!!" + orientation);
            ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(orientation, switchByClick);
            //当前方向与要切换的方向一致,不需要切换UI
            return;
        }
        // Moving between the two landscape orientations (1 and 3) only rotates the activity. The
        // content stays in the decor view and no screenshot or full() call is made.
        if (isFullScreen) {
            //切换至全屏
            if ((orientation == 3 && mOrientation == 1)
                    ||
                    (orientation == 1 && mOrientation == 3)) {
                //切换至左右方向
                switchScreenOrientation(isFullScreen,orientation);
                mOrientation = orientation;
                ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(orientation, switchByClick);
            } else {
                // A frame is captured before the content is reparented so it can stand in while
                // the surface is rebuilt. A bitmap that is already cached is reused, not
                // recaptured.
                saveScreenshot();
                //竖屏切换至全屏
                VideoViewOverallSituationObserver.getInstance().onChangedScreenSizeBefore(getActivity(getHostContext()), isFullScreen);
                switchScreenOrientation(isFullScreen,orientation);
                changeUiToFullScreen(true,orientation);
                //View全屏
                full(isFullScreen);
                mOrientation = orientation;
                ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(orientation, switchByClick);

            }

        } else {
            //切换回竖屏
            saveScreenshot();
            VideoViewOverallSituationObserver.getInstance().onChangedScreenSizeBefore(getActivity(getHostContext()), isFullScreen);
            switchScreenOrientation(isFullScreen,orientation);
            changeUiToFullScreen(false,orientation);
            //View 竖屏
            full(isFullScreen);
            mOrientation = orientation;
            ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(orientation, switchByClick);
        }
    }

    void changeUiToFullScreen(boolean isFullScreen,int orientation) {
        long startTime = System.currentTimeMillis();

        boolean oldIsFullScreen = isFullScreen();
        LogUtils.i("AHLiveVideoBizView-View",
                "正在---旋转屏幕方向请求:" + !oldIsFullScreen);
        LogUtils.i("AHLiveVideoBizView-View", "isSaveEnabled:" + isSaveEnabled() + ",  ID=" + getId());
        if (isFullScreen) {
            if (mAHVideoViewFullScreenSetting != null) {
                mAHLiveVideoViewSetting = mAHVideoViewFullScreenSetting;
            }
        } else {
            if (mAHVideoViewNormalSetting != null) {
                mAHLiveVideoViewSetting = mAHVideoViewNormalSetting;
            }
        }

        // The log entry pairs the requested state with the current one. isFullScreen() still
        // returns the old value here because setIsFullScreen runs only below, so these two lines
        // must keep this order.
        mPlayerOperInfos.add(new PlayerOperInfo(OperEventType.SWITCHSCREEN, System.currentTimeMillis(), String.valueOf(isFullScreen ? 1 : 0), String.valueOf(isFullScreen() ? 1 : 0)));

        if (mIOperateListener != null) {
            mIOperateListener.onChangedScreenSizeBefore(mIsFullScreen);
        }

        ViewGroup contentView = (ViewGroup) getActivity(getHostContext()).getWindow().getDecorView();
        // Everything after this point, including the mask heights and the padding choice in
        // full(), reads the new state through isFullScreen().
        setIsFullScreen(isFullScreen);
        if (isFullScreen) {
            //切换为全屏,大屏播放
            if (orientation == mOrientation) {
                return;
            }
            // The content is detached from every parent before being added to the decor view,
            // because addView throws IllegalStateException for a child that already has a parent.
            videopalyer_layout.removeView(videoplay_parent_content);
            if (videoplay_parent_content.getParent() != null && videoplay_parent_content.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoplay_parent_content.getParent())
                        .removeView(videoplay_parent_content);
            }
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (contentView.indexOfChild(videoplay_parent_content) == -1) {
                contentView.addView(videoplay_parent_content, lp1);
            } else {
                videoplay_parent_content.setLayoutParams(lp1);
            }

            hideOrShowGesturesTipView(true);
        }
        else {
            // The content is re-added to the player layout only when it is absent. Any exception
            // from addView is printed and otherwise ignored.
            contentView.removeViewInLayout(videoplay_parent_content);
            if (videopalyer_layout.indexOfChild(videoplay_parent_content) < 0) {
                try {
                    videopalyer_layout.addView(videoplay_parent_content, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                } catch (Exception err) {
                    err.printStackTrace();
                }
                hideOrShowGesturesTipView(false);
            }
        }
        // The click listener is set again after every move between parents.
        bottomStartButton.setOnClickListener(this);

        hideOrShowBottomContainer(getCurrentUIState() == 2);

        // The top container stays shown in states 2 and -1. The bottom container stays shown only
        // in state 2.
        hideOrShowTopContainer(getCurrentUIState() == 2 || getCurrentUIState() == -1);
        /** 不支持锁屏时隐藏锁屏按钮*/
        if (!mAHLiveVideoViewSetting.isLockScreen()) {
            hideOrShowLookView(false);
        } else if (mAHLiveVideoViewSetting.isLockScreen()
                && !isShowLookView()
                && getCurrentUIState() == 2) {
            hideOrShowLookView(true);
        }

        if (mIsLockVideo && !mAHLiveVideoViewSetting.isLockScreen()) {
            //如果由竖屏切换至横屏后 屏蔽了锁屏功能还是处于锁定状态，则把状态恢复为初始值
            mIsLockVideo= false;
            mLockView.setImageResource(R.drawable.ahlib_live_videoplayer_unlock);
        }

        // The settings checks that follow can hide the definition selector again, so they must
        // come after this line.
        hideOrShowVideoDefinitionSelect(getCurrentUIState() == 2 || getCurrentUIState() == -1);

        if (!mAHLiveVideoViewSetting.isShowVideoDefinitionView()) {
            mListLayout.setVisibility(GONE);

            hideOrShowVideoDefinitionSelect(false);
        }
        if (!mAHLiveVideoViewSetting.isShowVideoSpeedView()) {
            hideOrShowVideoSpeed(false);
        }

        if (!mAHLiveVideoViewSetting.isShowPlayListView()) {
            hideOrShowPlayListView(false);
        }
        // This call inflates the definition stub if it has not been inflated yet.
        getVideoDefinitionView().hideOrShowBack(mAHLiveVideoViewSetting.isShowTopContainer());

        if (isFullScreen()) {
            // The masks are 140 dp high in full screen and 90 dp otherwise. The bottom mask is
            // pinned to the bottom edge by its gravity.
            mMaskLayerViewTop.setLayoutParams(new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getHostContext(), 140)));
            FrameLayout.LayoutParams top = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getHostContext(), 140));
            top.gravity = Gravity.BOTTOM;
            mMaskLayerViewBottom.setLayoutParams(top);
        } else {
            mMaskLayerViewTop.setLayoutParams(new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getHostContext(), 90)));
            FrameLayout.LayoutParams top = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getHostContext(), 90));
            top.gravity = Gravity.BOTTOM;
            mMaskLayerViewBottom.setLayoutParams(top);
        }

        if (mIOperateListener != null) {
            mIOperateListener.onChangedScreenSizeAfter(mIsFullScreen);
        }
        // The thin progress bar is 4 dp high in full screen and 2 dp otherwise.
        progressBarAlong.getLayoutParams().height = ScreenUtils.dpToPxInt(getHostContext(), isFullScreen ? 4 : 2);
        currentTimeTextView.setVisibility(mAHLiveVideoViewSetting.isShowPlayTimer() ? VISIBLE : GONE);

        long endTime = System.currentTimeMillis();
        long spandTime = (endTime - startTime) / 1;
        LogUtils.i("AHLiveVideoBizView-View",
                "横屏UI花费时间:" + spandTime);
    }

    public void full(boolean enable) {
        Activity activity = getActivity(getHostContext());
        if (enable) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // On API 19 and above, the immersive sticky flag lets the bars appear briefly after a
            // swipe and then hide again. Below that, fixed visibility values are set.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                ((Activity)getHostContext()).getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                ((Activity)getHostContext()).getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                ((Activity)getHostContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            // 横屏视频状态栏透明
            videoplay_parent_content.setPadding(0,0,0,0);
        } else {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(lp);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            ((Activity)getHostContext()).getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // switchBigAndSmall calls this after changeUiToFullScreen(false), so there
            // isFullScreen() is already false and the padding is cleared. The status-bar padding
            // applies only when full(false) runs while the view is still in the full-screen state.
            if (isFullScreen()) {
                // 横屏视频状态栏透明
                videoplay_parent_content.setPadding(0, ScreenUtils.getStatusBarHeight(getHostContext()), 0, 0);
            } else {
                videoplay_parent_content.setPadding(0,0,0,0);
            }

        }

    }

    /**
     * The codes map as 0 to portrait, 1 to reverse landscape and 3 to landscape. Any other value
     * leaves the requested orientation unchanged.
     */
    private void switchScreenOrientation(boolean isFullScreen,int orientation) {
        Activity activity = getActivity(getHostContext());
        switch (orientation) {
            case 0:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case 3:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The stamp is taken 100 ms after the configuration change is delivered. The 600
                // ms debounce in trySwitchBigAndSmall therefore ends about 700 ms after the actual
                // change.
                mConfigurationChangedTime = System.currentTimeMillis();
                titleTextView.requestLayout();
            }
        }, 100);
    }


    private void initScreenSize() {
        mScreenWidth = getHostContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getHostContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The stored size is swapped in full screen. For example, a stored 1080x1920 reads as 1920
     * wide and 1080 high.
     */
    private int getScreenHeight() {
        return isFullScreen() ? mScreenWidth : mScreenHeight;
    }

    private int getScreenWidth() {
        return isFullScreen() ? mScreenHeight : mScreenWidth;
    }

    /**
     * The host context must be an Activity, otherwise the cast throws ClassCastException. When it
     * sits inside a TabActivity or an ActivityGroup, the parent is returned so that window flags
     * and orientation requests reach the hosting activity.
     */
    private Activity getActivity(Context context) {
        Activity activity = ((Activity) context);
        //如果是tab 则是获取当前根activity
        if (activity.getParent() != null && (activity.getParent() instanceof TabActivity ||
                activity.getParent() instanceof ActivityGroup)) {
            activity = activity.getParent();
        }
        return activity;
    }

    public Bitmap saveScreenshot() {

        if (mScreenshotBitmap == null) {
            mScreenshotBitmap = ahVideoView.getScreenshot();
        }
        return mScreenshotBitmap;
    }

    /**
     * The thumbnail size is scaled by the share of the view that the render view covers. For
     * example, render 1080x608 in a view of 1080x810 with a 360x270 thumbnail gives 360x202
     * (608/810*270 = 202.67, truncated). If any size is zero or negative, the bitmap is set
     * without a size.
     */
    public void saveScreenshot(int thumbnailWidth, int thumbnailHeight) {

        int validate = 0;
        if (thumbnailWidth > validate && thumbnailHeight > validate) {

            int videoViewWidth = ahVideoView.getWidth();
            int videoViewHeight = ahVideoView.getHeight();
            int renderViewWidth = ahVideoView.getRenderViewWidth();
            int renderViewHeight = ahVideoView.getRenderViewHeight();
            if (renderViewWidth > validate && renderViewHeight > validate
                    && videoViewWidth > validate && videoViewHeight > validate) {
                mThumbnailWidth = (int) ((float) renderViewWidth / videoViewWidth * thumbnailWidth);
                mThumbnailHeight = (int) ((float) renderViewHeight / videoViewHeight * thumbnailHeight);
                saveScreenshot();
                setVideoViewScreenshot(mScreenshotBitmap);
                isResumeSetScreenshot = false;
                isSurfaceCreatedSetScreenshot = false;
                return;

            }
        }
        saveScreenshot();
        setVideoViewScreenshot(mScreenshotBitmap);

    }

    private void setVideoViewScreenshot(Bitmap bitmap) {
        // The scaled size is used once and then reset to 0, so the next call sets the bitmap
        // without a size.
        if (mThumbnailWidth > 0 && mThumbnailHeight > 0) {
            ahVideoView.setThumbnail(bitmap, mThumbnailWidth, mThumbnailHeight);
            mThumbnailWidth = mThumbnailHeight = 0;
        } else {
            ahVideoView.setThumbnail(bitmap);
        }
        // A null bitmap also clears and hides the screenshot view and resets isFirstFrame.
        if (bitmap == null) {
            isFirstFrame = false;
            videoView_screenshot.setImageBitmap(null);
            videoView_screenshot.setVisibility(GONE);
        }
    }

    private VideoDefinitionView getVideoDefinitionView() {
        // The stub is inflated only on the first call. After that the cached field is returned, so
        // the recursive call on the last line of this block does not inflate again.
        if (mVideoDefinitionView == null) {
            //viewstub在inflate 真实view以后内部是没有了viewstub的
            ViewStub viewStub = (ViewStub) videoplay_parent_content.findViewById(R.id.vsb_video_definition_layout);
            viewStub.inflate();
            mVideoDefinitionView = (VideoDefinitionView) videoplay_parent_content.findViewById(R.id.video_definition_view);
            mVideoDefinitionView.setSwitchVideoListener(mSwitchVideoDefinitionListener);
            getVideoDefinitionView().hideOrShowBack(mAHLiveVideoViewSetting.isShowTopContainer());
        }
        return mVideoDefinitionView;
    }

    private void startStopPreparingTimer() {

        cancelStopPreparingTimer();
        // Cancelling first keeps at most one message 1 pending. It fires after 30 000 ms.
        mHandler.sendEmptyMessageDelayed(1, 30 * 1000);
        LogUtils.d("AHLiveVideoBizView-View","开始30s");
    }

    private void cancelStopPreparingTimer() {
        LogUtils.d("AHLiveVideoBizView-View","结束30s");
        mHandler.removeMessages(1);
    }
    /**
     * Locking hides both control bars. The dismiss timer is still restarted.
     */
    public void clickLockVideoing() {
        mUserLockVideo = true;
        mIsLockVideo= true;
        mLockView.setImageResource(R.drawable.ahlib_live_videoplayer_locking);


        /** 隐藏控制视图 */
        hideOrShowTopContainer(false);
        hideOrShowBottomContainer(false);
        startDismissControlViewTimer();

        /**  锁屏后隐藏手势提示view */
        hideGestureSlide();

    }
    public void clikcULockVideo(){
        mUserLockVideo = false;
        mIsLockVideo= false;
        mLockView.setImageResource(R.drawable.ahlib_live_videoplayer_unlock);

        /** 显示控制视图 */
        hideOrShowTopContainer(true);
        hideOrShowBottomContainer(true);
        startDismissControlViewTimer();
    }
    // 正在解锁屏幕状态
    private void cancelLookAndView() {
        mIsLockVideo = false;
        mLockView.setImageResource(R.drawable.ahlib_live_videoplayer_unlock);
        hideOrShowLookView(false);
    }

    public boolean isLooking() {
        return mIsLockVideo;
    }
    /** 解锁屏幕按钮是否显示 */
    public void hideOrShowLookView(boolean show) {
        // The lock button can be shown only when the setting allows locking and the UI state is 1
        // or 2. Otherwise it is always hidden.
        if (mAHLiveVideoViewSetting.isLockScreen()
                && (mCurrentUIState == 1 || mCurrentUIState == 2)) {
            if (show) {
                startDismissControlViewTimer();
            }
            mLockView.setVisibility(show ? VISIBLE : GONE);
        } else {
            mLockView.setVisibility(GONE);
        }
    }
    private boolean isShowLookView() {

        return mLockView.getVisibility() == VISIBLE ? true : false;
    }

    public boolean isSmallWindow() {
        return isSmallWindow;
    }
}

/*
 * Hosts a video player inside a FrameLayout and runs the screens around it: an initial cover,
 * error, loading, paused and completed overlays, a first-frame cover image, an optional bottom
 * progress bar, a barrage (danmaku) layer and fullscreen switching. Playback goes through the
 * AHVideoView's IMediaController, and its callbacks arrive in playStateChange. That method swaps
 * overlays, pauses or resumes the barrage, seeks to a saved position, loops or moves to the next
 * item, and then forwards the event to outside listeners. Overlay views, barrage support and
 * status bar style come from the ImmersiveConfigured singleton, which resetVideoConfigured reads.
 * Fullscreen, orientation and the barrage switch live in static fields, so every instance in the
 * process shares them. A play request runs from startPlay through an optional mobile-network
 * dialog to reStartPlay, which releases the old session and gives the controller a new
 * AHMediaInfo.
 */
package com.calbedor.ivideo.weiget;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbedor.business.callback.SimpleReportSystemCollectCallback;
import com.calbedor.common.player.R;
import com.calbedor.common.player.callback.IShowVideo234GAlertCallback;
import com.calbedor.common.player.listener.SimpleDanmakuOperateListener;
import com.calbedor.common.player.listener.VideoViewOverallSituationObserver;
import com.calbedor.common.player.model.AHVideoViewSetting;
import com.calbedor.common.player.model.DanmakuConfigInfo;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.common.player.utils.NetUtil;
import com.calbedor.common.player.utils.ScreenOrientationManager;
import com.calbedor.common.player.utils.notchlib.INotchScreen;
import com.calbedor.common.player.utils.notchlib.NotchScreenManager;
import com.calbedor.common.player.widget.VideoPlayDialog;
import com.calbedor.common.player.widget.commvideo.danmaku.VideoJsonDanmakuParser;
import com.calbedor.danmaku.AHCallback;
import com.calbedor.danmaku.AHDanmakuInfo;
import com.calbedor.danmaku.AHDanmakuView;
import com.calbedor.danmaku.OnAHDanmakuClickListener;
import com.calbedor.ivideo.config.ImmersiveConfigured;
import com.calbedor.ivideo.impl.MediaControllerImpl;
import com.calbedor.ivideo.listener.IVideoCompleteView;
import com.calbedor.ivideo.listener.IVideoErrorView;
import com.calbedor.ivideo.listener.IVideoInitialView;
import com.calbedor.ivideo.listener.IVideoLoadingView;
import com.calbedor.ivideo.listener.IVideoPlayView;
import com.calbedor.ivideo.listener.ImmersiveListInfoCallback;
import com.calbedor.ivideo.listener.ImmersivePlayStateChangeListener;
import com.calbedor.ivideo.listener.ImmersiveVideoPlayState;
import com.calbedor.ivideo.listener.ImmersiveVideoRenderListener;
import com.calbedor.ivideo.listener.OnAudioFocusChangeListener;
import com.calbedor.ivideo.modle.ImmersiveVideoBean;
import com.calbedor.ivideo.util.Base64Util;
import com.calbedor.ivideo.util.LogUtil;
import com.calbedor.ivideo.util.ScreenUtils;
import com.calbedor.ivideo.weiget.imageview.AHImageView;
import com.calbedor.mediaplayer.entity.BaseReportInfo;
import com.calbedor.mediaplayer.entity.FirstFrameReportInfo;
import com.calbedor.mediaplayer.entity.MediaPlayerInfo;
import com.calbedor.mediaplayer.entity.OperEventType;
import com.calbedor.mediaplayer.entity.PlayType;
import com.calbedor.mediaplayer.entity.PlayerOperInfo;
import com.calbedor.mediaplayer.utils.PlayerTimeUtils;
import com.calbedor.mediaplayer.widget.AHMediaInfo;
import com.calbedor.mediaplayer.widget.AHMediaPlayerConfig;
import com.calbedor.mediaplayer.widget.IAudioFocusPolicy;
import com.calbedor.mediaplayer.widget.IMediaController;
import com.calbedor.mediaplayer.widget.player.PlayerThreadPoolExecutorPolicy;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;
import com.calbedor.mediaplayer.widget.videoview.IRenderView;
import com.calbedor.videoimageloader.core.DisplayImageOptions;
import com.calbedor.videoimageloader.core.assist.ImageScaleType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * 沉浸式视频播放View
 */
public class AHImmersiveVideoView extends FrameLayout implements ImmersiveVideoPlayState, View.OnClickListener {

    /**
     * Speed labels read by setDanmakuSpeed and parseSpeed. Any other string, including null, is
     * treated as 1x because the equals checks all fail and the factor stays 1.
     */
    public static final String VOIDE_SPEED_TYPE_0_7X = "0.7x";
    public static final String VOIDE_SPEED_TYPE_1_0X = "1x";
    public static final String VOIDE_SPEED_TYPE_1_25X = "1.25x";
    public static final String VOIDE_SPEED_TYPE_1_5X = "1.5x";
    public static final String VOIDE_SPEED_TYPE_2_0X = "2.0x";
    /**
     * UI状态-错误状态
     */
    public static final int UI_STATE_ERROR = -1;
    /**
     * UI状态-正常状态
     */
    public static final int UI_STATE_NORMAL = 0;
    /**
     * UI状态-加载状态
     */
    public static final int UI_STATE_PREPAREINGSHOW = 1;
    /**
     * UI状态-播放状态
     */
    public static final int UI_STATE_COMPLETESHOW = 2;
    /**
     * UI状态-切换清晰度状态
     */
    public static final int UI_STATE_SWITCH_DEFINITION = 3;
    /**
     * UI状态-播放完成状态
     */
    public static final int UI_STATE_COMPLETED = 4;
    /**
     * 切换大小屏的最小间隔时间
     */
    private static final int SWITCH_HINDERED_TIME = 600;
    private static final String TAG = AHImmersiveVideoView.class.getSimpleName();
    /**
     * 当前是否全屏
     */
    private static boolean mIsFullScreen = false;
    /**
     * 静态变量，在单页面对象之间全局同步弹幕开启状态
     */
    private static boolean mIsOpenDanmaku = true;
    /**
     * 当前请求的屏幕方向
     */
    protected static int mOrientation;
    /**
     * 当前是否支持弹幕功能
     */
    private static boolean mUseDanmakuFunc = false;
    /**
     * Built once in the constructor from mConfigured, so it keeps the outside focus listener that
     * was configured at that moment. A later resetVideoConfigured call does not rebuild it.
     */
    private ImmersiveInnerAudioFocusChangeListener mAudioFocusChangeListener;
    /**
     * Handed to the controller by setCustomAudioFocusPolicy on every reStartPlay, before the new
     * media info is set.
     */
    private ImmersiveIAudioFocusPolicy mImmersiveIAudioFocusPolicy;
    /**
     * Decor view flags that full(false) restores when leaving fullscreen. Zero makes full(false)
     * use SYSTEM_UI_FLAG_VISIBLE instead.
     */
    protected int systemUIVisibility;
    private AudioManager mAudioManager;
    /**
     * 内置状态播放状态变化监听器
     */
    private ImmersivePlayStateChangeListener mPlayStateChangeListener;
    /**
     * Outside listener taken from the configuration. Each player callback handled here is passed
     * on to it after the internal handling is done.
     */
    private ImmersiveVideoPlayState mOuterVideoPlayState;
    /**
     * Runs the fullscreen switch posts and the delayed SwitchBigAndSmallRunnable. It is separate
     * from mHandle, which carries the startup state message and the cover-hiding delay.
     */
    private Handler mHandler;
    /**
     * 播放器当前状态
     */
    private int mCurrentState = 0;
    /**
     * targetState from the most recent playStateChange call.
     */
    private int mTargetState = 0;
    private VideoHandle mHandle;
    /**
     * Containers for the five overlays. Each video*View method shows one of them and hides the
     * other four, and goneVideoStateView hides all five when playback is running.
     */
    private FrameLayout mPlayLayout;
    private FrameLayout mInitLayout;
    private FrameLayout mCompleteLayout;
    private FrameLayout mLodingLayout;
    private FrameLayout mFailLayout;
    private IVideoInitialView mVideoInitialView;
    private IVideoLoadingView mVideoLoadingView;
    private IVideoErrorView mVideoErrorView;
    private IVideoCompleteView mVideoCompleteView;
    private IVideoPlayView mVideoPlayView;
    /**
     * While this dialog is showing, showVideo234GAlert reports true without building a second
     * dialog.
     */
    private VideoPlayDialog videoPlayDialog;
    /**
     * Height-to-width ratio used by onMeasure. Any value of zero or below leaves measuring to
     * FrameLayout.
     */
    private float mRatio = -1;
    private ImmersiveConfigured mConfigured;
    /**
     * Cover image drawn over the video. It is hidden screenShotDisappearTime ms after the first
     * rendering that follows a setFirstFrame call.
     */
    private AHImageView mScreenShotView;  //首帧截图View
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Supplies the video URL and cover URL. reStartPlay and getVideoBean read it without a null
     * check, so setVideoInfo has to be called before playing.
     */
    private ImmersiveVideoBean mVideoBean;
    /**
     * 播放位置
     */
    private int mPlayPosition = 0;
    /**
     * 是否初始化后更新了播放位置
     */
    private boolean mIsSeekDuration = false;
    private Context mContext;
    private VideoPlayContentLayout mVideoPlayContentLayout;
    private FrameLayout bottomBar;
    private ImmersiveVideoBottomBar immersiveVideoBottomBar;
    private AHDanmakuView mDanmakuView;
    /**
     * Microsecond timestamp taken in reStartPlay. The first-frame report uses it as the start
     * time.
     */
    private long mReStartTimeUs;
    /**
     * Wraps the controller. It holds the report callback and the render listener installed in the
     * constructor.
     */
    private MediaControllerImpl mMediaController;
    private ImmersiveReportSystemCollectCallback mImmersiveReportSystemCollectCallback;
    // 是否透明状态栏
    private boolean isTransparentStatusBar;
    /**
     * 是否为第一帧
     */
    private boolean isFirstFrame = false;
    /**
     * Most recent capture. resumeScreenShot puts it back on the cover, and the next saveScreenshot
     * recycles it unless the cover still draws it.
     */
    private Bitmap mScreenshotBitmap;
    /**
     * 用来设置是否清除上次退出时保存的位置
     */
    private boolean isClearPos;
    /**
     * 视频第一帧截图View消失的时间，默认200ms
     */
    private long screenShotDisappearTime = 200;
    /**
     * Render view size, read when the player reports state 3.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Content mode passed to AHVideoView and to the reports. A value of 1 makes
     * setImageViewScaleType crop the cover images, and any other value fits them.
     */
    private int mVideoAspectRatio = 0;
    /**
     * Background and foreground events for the finish report. setBackGround appends to it, and
     * reStartPlay clears it for each new session.
     */
    private CopyOnWriteArrayList<PlayerOperInfo> mPlayerOperInfos = new CopyOnWriteArrayList<>();
    // 是否在后台
    private boolean isBackGround;
    /**
     * When auto-next is configured, the completion branch of playStateChange asks this callback
     * whether another video exists.
     */
    private ImmersiveListInfoCallback mImmersiveListInfoCallback;
    private IMediaController mIMediaController;
    private VideoJsonDanmakuParser mVideoJsonDanmakuParser;
    private VideoDanmakuCallback mVideoDanmakuStateCallback;
    /**
     * Set by VideoDanmakuCallback.onPrepared and cleared by stopDanmaku, restartDanmaku and
     * releaseDanmaku. setDanmakus adds data to the view right away only while it is true.
     */
    private boolean isDanmakuPrepared; // 是否已完成弹幕数据准备
    // 默认的弹幕配置
    private DanmakuConfigInfo mDefaultDanmakuConfigInfo;
    // 弹幕配置项
    private DanmakuConfigInfo mDanmakuConfigInfo;
    /**
     * Called after the internal render listener has handled the cover image.
     */
    private ImmersiveVideoRenderListener mOutImmersiveVideoRenderListener;
    private SimpleDanmakuOperateListener mDanmakuOperateListener;

    /**
     * Consumes clicks and long clicks on barrage items and lets plain view clicks pass through.
     */
    private VideoDanmakuClickListener mVideoDanmakuClickListener = new VideoDanmakuClickListener();
    /**
     * Barrage data kept so it can be added again after each prepare. setDanmakus replaces it while
     * holding mDanmakuCacheLock, and onPrepared holds the same lock while it adds the items.
     */
    private CopyOnWriteArrayList<AHDanmakuInfo> mDanmakuCacheList = new CopyOnWriteArrayList<>();
    private Object mDanmakuCacheLock = new Object();
    /**
     * When true, switchBigAndSmall only toggles the window fullscreen flags through full and never
     * rotates the activity.
     */
    private boolean mVerticalFullMode = false; // 当前是否为竖屏全屏模式
    private boolean mIsForceSoftwareDecode; //是否强制使用软解
    private Context mHostContext; //自定义的host container Context
    //内部标记是用于切换视频的时候，外部传入的seek位置
    private boolean needSeekDanmaku; // 是否需要seek弹幕数据
    /**
     * Read by onPrepared, which seeks the barrage here once when needSeekDanmaku is set and then
     * clears that flag.
     */
    private long danmakuSeekPosMs;  // 外部传入的seek位置ms
    /**
     * PLAY、PAUSE时需要记住内置播放器状态是否是期望的状态。例如点击了播放，但是预期和实际播放器的状态是不一样的，播放器会等到缓冲足够才开始播放
     */
    private boolean mGuessTheStatePlay = false;
    private long defaultHideTime = 5000;
    /**
     * Current speed label. The barrage scroll speed and the barrage seek targets are derived from
     * it through setDanmakuSpeed and parseSpeed.
     */
    private String mVoideSpeed = VOIDE_SPEED_TYPE_1_0X;
    /**
     * Overlay most recently chosen, changed through setCurrentUIState. It is kept apart from
     * mCurrentState, which holds the raw player state from playStateChange.
     */
    protected int mCurrentUIState = UI_STATE_NORMAL;
    //与AHVideoView相关
    private AHVideoView mAHVideoView;
    public FrameLayout mAHVideoLayout;

    /**
     * Play button on the completed overlay. It takes the same startPlay path as the initial and
     * error buttons.
     */
    private View.OnClickListener ompleteOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startPlay();
        }
    };

    /**
     * Play button on the paused overlay. It resumes buffering and playback in the existing session
     * and does nothing while the player is already playing.
     */
    private View.OnClickListener playOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!mIMediaController.isPlaying()) {
                mIMediaController.startBuffer();
                mIMediaController.start();
            }
        }
    };
    private View.OnClickListener errorOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startPlay();
        }
    };
    private View.OnClickListener initOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startPlay();
        }
    };
    /**
     * Pending delayed switch. cancelFullscreenAction removes it, so only the newest request runs.
     */
    private SwitchBigAndSmallRunnable mSwitchBigAndSmallRunnable;
    /**
     * Time trySwitchBigAndSmall uses to throttle switches. While it is zero, no throttling
     * happens.
     */
    protected long mConfigurationChangedTime = 0;
    // 进入全屏前的刘海屏显示模式
    int oldLayoutInDisplayCutoutMode = -1;

    public AHImmersiveVideoView(Context context) {
        this(context, null);
    }

    public AHImmersiveVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout, reads an optional ratio from the LiveRatioLayout attributes, wires the
     * video view, controller and report callback, and then loads configuration, audio focus,
     * barrage and bottom bar. Example: heightWeightValue 9 and widthWeightValue 16 give mRatio
     * 0.5625. If either value is zero or missing, mRatio stays -1 and onMeasure uses the normal
     * FrameLayout size.
     */
    public AHImmersiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default. Clearing this flag lets this view draw.
        setWillNotDraw(false);
        mContext = context;
        mHandler = new Handler();
        View inflate = inflate(mContext, R.layout.immersive_video_view, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LiveRatioLayout);
        Float heightWeight = a.getFloat(R.styleable.LiveRatioLayout_heightWeightValue, 0.0f);
        Float widthWeight = a.getFloat(R.styleable.LiveRatioLayout_widthWeightValue, 0.0f);
        if (heightWeight > 0 && widthWeight > 0) {
            mRatio = new Float(heightWeight / widthWeight);
        }
        a.recycle();

        mVideoPlayContentLayout = (VideoPlayContentLayout) inflate.findViewById(R.id
                .videoplay_parent_content);
        mVideoPlayContentLayout.setAHVideoBizView(this);
        mAHVideoLayout = (FrameLayout) inflate.findViewById(R.id.ahvideo_layout);
        mAHVideoView = (AHVideoView) inflate.findViewById(R.id.video_view);
        mPlayLayout = (FrameLayout) inflate.findViewById(R.id.play_layout);
        mInitLayout = (FrameLayout) inflate.findViewById(R.id.initial_layout);
        mCompleteLayout = (FrameLayout) inflate.findViewById(R.id.complete_layout);
        mLodingLayout = (FrameLayout) inflate.findViewById(R.id.loading_layout);
        mFailLayout = (FrameLayout) inflate.findViewById(R.id.fail_layout);
        mScreenShotView = (AHImageView) inflate.findViewById(R.id.videoview_screenshot);
        mHandle = new VideoHandle();
        mImmersiveReportSystemCollectCallback = new ImmersiveReportSystemCollectCallback(this);
        mDanmakuView = (AHDanmakuView) inflate.findViewById(R.id.danmakuview);
        mAHVideoView.setRenderCallback(new IRenderCallBackImpl());

        bottomBar = (FrameLayout) inflate.findViewById(R.id.videoplayer_bottom_bar);

        mIMediaController = mAHVideoView.getMediaController();
        mMediaController = new MediaControllerImpl(mIMediaController, this);
        // Hides the cover only on the first rendering after a cover was set, and waits
        // screenShotDisappearTime so the real frame is on screen first. The outside render
        // listener is then notified on every rendering start.
        mMediaController.setVideoRenderListener(new ImmersiveVideoRenderListener() {
            @Override
            public void onVideoRenderingStart() {
                if (isFirstFrame) {
                    isFirstFrame = false;
                    mHandle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mScreenShotView.setVisibility(View.GONE);
                        }
                    }, screenShotDisappearTime);
                }
                if (mOutImmersiveVideoRenderListener != null) {
                    mOutImmersiveVideoRenderListener.onVideoRenderingStart();
                }
            }
        });

        // Must run before the audio focus listener, barrage setup and bottom bar below, because
        // all three read mConfigured.
        resetVideoConfigured();
        mAudioFocusChangeListener = new ImmersiveInnerAudioFocusChangeListener(mConfigured);
        mImmersiveIAudioFocusPolicy = new ImmersiveIAudioFocusPolicy(mAudioFocusChangeListener);

        // The message's what is 0 and its arg1 defaults to 0. VideoHandle therefore calls
        // playStateChange with state 0 after 10 ms, which shows the initial overlay and cover once
        // construction has finished.
        mHandle.sendEmptyMessageDelayed(0, 10);
        // Scale and rotation transforms on the content layout happen around its top-left corner.
        mVideoPlayContentLayout.setPivotX(0);
        mVideoPlayContentLayout.setPivotY(0);

        initDanmaku();

        // The bar exists only when configured. Other methods check immersiveVideoBottomBar for
        // null before using it.
        if (mConfigured.isShowBottomProgress()) {
            initBottomBar();
        }
    }

    /**
     * Removes any earlier bar first, so calling this again leaves exactly one bar inside
     * bottomBar.
     */
    private void initBottomBar() {
        bottomBar.removeAllViews();
        immersiveVideoBottomBar = new ImmersiveVideoBottomBar(getHostContext());
        bottomBar.addView(immersiveVideoBottomBar);
        immersiveVideoBottomBar.initBottomBar();

        immersiveVideoBottomBar.setImmersiveVideoView(this);
    }


    /**
     * Reads the singleton again on each call, overwriting views set through the setVideo*View
     * methods. Overlays already attached stay on screen, because the video* methods add a root
     * only when their layout is empty.
     */
    public void resetVideoConfigured() {
        mConfigured = ImmersiveConfigured.getInstance();
        mVideoInitialView = mConfigured.getVideoInitialView();
        mVideoLoadingView = mConfigured.getVideoLoadingView();
        mVideoErrorView = mConfigured.getVideoErrorView();
        mVideoPlayView = mConfigured.getVideoPlayView();
        mVideoCompleteView = mConfigured.getVideoCompleteView();
        //监听
        mOuterVideoPlayState = mConfigured.getImmersiveVideoPlayState();
        mDanmakuConfigInfo = mConfigured.getDanmakuConfigInfo();
        isTransparentStatusBar = mConfigured.isTransparentStatusBar();
        systemUIVisibility = mConfigured.getSystemUIVisibility();
    }

    /**
     * Call before startPlay. reStartPlay reads the URL from this bean.
     */
    public void setVideoInfo(ImmersiveVideoBean bean) {
        mVideoBean = bean;
    }

    /**
     * 设置第一帧
     *
     * @param bitmap
     */
    public void setFirstFrame(final Bitmap bitmap) {

        // Only applies when mCurrentState is 0 or 4, and a null bitmap is ignored. Setting
        // isFirstFrame makes the next rendering start hide the cover again.
        if (mCurrentState == UI_STATE_NORMAL || mCurrentState == UI_STATE_COMPLETED) {
            if (bitmap != null) {
                LogUtil.d("gaierlin-surface", "设置setFirstFrame");
                isFirstFrame = true;
                mScreenShotView.setImageBitmap(bitmap);
                mScreenShotView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Same rules as the single-argument version, and it also applies the scale type to the cover.
     */
    public void setFirstFrame(final Bitmap bitmap, ImageView.ScaleType type) {
        if (mCurrentState == UI_STATE_NORMAL || mCurrentState == UI_STATE_COMPLETED) {
            if (bitmap != null) {
                isFirstFrame = true;
                mScreenShotView.setImageBitmap(bitmap);
                mScreenShotView.setScaleType(type);
                mScreenShotView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 设置第一帧
     *
     * @param imageUrl
     */
    public void setFirstFrame(String imageUrl) {
        // Also accepts state 5. The completion branch of playStateChange stores 5 before calling
        // this method, so the cover can reappear at the end. Empty URLs are ignored.
        if (mCurrentState == UI_STATE_NORMAL || mCurrentState == UI_STATE_COMPLETED ||
                mCurrentState == 5) {
            if (!TextUtils.isEmpty(imageUrl)) {
                isFirstFrame = true;
                mScreenShotView.setVisibility(View.VISIBLE);
                mScreenShotView.setImageUrl(imageUrl);

            }
        }
    }

    /**
     * 设置第一帧，不受播放状态限制
     *
     * @param imageUrl
     */
    public void setFirstFrameNoStateLimit(String imageUrl) {
        // The idle branch of playStateChange uses this method, so the cover comes back whatever
        // state was stored before.
        if (!TextUtils.isEmpty(imageUrl)) {
            isFirstFrame = true;
            mScreenShotView.setVisibility(View.VISIBLE);
            mScreenShotView.setImageUrl(imageUrl);

        }
    }

    /**
     * Clears only the image. Visibility and isFirstFrame are left unchanged.
     */
    public void setFirstFrameNull() {
        mScreenShotView.setImageBitmap(null);
    }

    /**
     * Applies one scale type to the cover and, when those views exist, to the initial and
     * completed backgrounds.
     */
    public void setFirstFrameImageViewScaleType(ImageView.ScaleType type) {
        mScreenShotView.setScaleType(type);
        setInitViewBackgroundScaleType(type);
        setCompleteBackgroundScaleType(type);
    }

    /**
     * 设置播放器最开始的尺寸，主要用于流式，已知尺寸的情况，占位用
     *
     * @param ratioHeight 指定宽高的高度
     * @param ratioWidth  指定宽高的宽度
     */
    public void setRatio(float ratioHeight, float ratioWidth) {
        // Example: setRatio(9, 16) stores 0.5625. onMeasure then makes the height 0.5625 times the
        // width.
        mRatio = ratioHeight / ratioWidth;
        requestLayout();
        invalidate();
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
        invalidate();
    }

    /**
     * Sets the ratio on the video view as both the outer and the active aspect ratio and asks it
     * to remeasure. setVideoAspectRatio below sets only the outer value.
     */
    public void setInnerVideoAspectRatio(int videoRatio) {
        mVideoAspectRatio = videoRatio;
        if (mAHVideoView != null) {
            mAHVideoView.setOuterVideoRatio(videoRatio);
            mAHVideoView.setVideoAspectRatio(videoRatio);
            mAHVideoView.requestLayout();
        }
    }

    public void setVideoAspectRatio(int videoRatio) {
        mVideoAspectRatio = videoRatio;
        if (mAHVideoView != null) {
            mAHVideoView.setOuterVideoRatio(videoRatio);
        }
    }

    /**
     * Crops for content mode 1 and fits the whole image otherwise. Null views are ignored.
     */
    public void setImageViewScaleType(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (mVideoAspectRatio == 1) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no ratio set, the frame measures as a plain FrameLayout.
        if (mRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Takes the width the parent allows and forces height to width × mRatio. Example: width
        // 1080 with ratio 0.5625 gives 607.5, which the int cast truncates to 607. Children are
        // then measured with both sizes exact.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int newWidth = getMeasuredWidth();
        int newHeight = (int) (newWidth * mRatio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY), MeasureSpec
                .makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Records a pending seek when starting from state 0 or 4 with a saved position. The call is
     * ignored in states 1, 2 and 3, or while isGuessTheStatePlay reports play. A paused player is
     * resumed in place. Otherwise showVideo234GAlert decides, and a fresh session starts when no
     * dialog intercepts.
     */
    public void startPlay() {
        if (mCurrentState == UI_STATE_COMPLETED || mCurrentState == UI_STATE_NORMAL) {
            // mIsSeekDuration makes the state-2 branch of playStateChange seek to mPlayPosition
            // once the new session is prepared.
            if (mPlayPosition != 0) {
                mIsSeekDuration = true;
                LogUtil.d(TAG, "startPlay mIsSeekDuration = " + mIsSeekDuration + " ,mPlayPosition = " + mPlayPosition);
            }
        }
        if (mCurrentState == UI_STATE_SWITCH_DEFINITION || mCurrentState == UI_STATE_PREPAREINGSHOW
                || mCurrentState == UI_STATE_COMPLETESHOW || isGuessTheStatePlay()) {
            return;
        }
        // State 4 restarts the existing player, so position and buffer are kept and no new session
        // is built.
        if (isPaused()) {
            LogUtil.d(TAG, "startPlay  = ispaused");
            mGuessTheStatePlay = true;
            mIMediaController.start();
            return;
        }
        // 是否需要弹窗
        if (showVideo234GAlert(new IShowVideo234GAlertCallback() {
            @Override
            public void confirm() {
                // 弹框，确定了网络情况，继续播放
                reStartPlay();
            }

            @Override
            public void cancel() {
                hideOrShowInitViewCenterBtn(true);
            }

            @Override
            public boolean onInterceptAlert() {
                return false;
            }
        })) {
            // 拦截提示框
        } else {
            // Set before reStartPlay so repeated taps during preparation return early through
            // isGuessTheStatePlay.
            mGuessTheStatePlay = true;
            reStartPlay();
            fitScreen();
        }
    }

    /**
     * 矫正当前弹幕距离顶部的距离
     */
    public void fitScreen() {
        // Uses the landscape top margin while fullscreen and the regular margin otherwise. The new
        // margin takes effect at the next layout pass.
        if (mDanmakuView != null) {
            ((LayoutParams) mDanmakuView.getLayoutParams()).topMargin =
                    isFullScreen() ?
                            mConfigured.getmDanmakuLandscapeTopMargin()
                            : mConfigured.getDanmakuTopMargin();
        }
    }

    /**
     * Builds a new session in order: report callback and start time, barrage support, media info,
     * release of the old player, state reset to 0, audio focus policy and decode flag, then the
     * video info. Operation events from the previous session are cleared at the end.
     */
    synchronized private void reStartPlay() {
        LogUtils.d(TAG, "reStartPlay");
        mMediaController.setReportSystemCollectCallback(mImmersiveReportSystemCollectCallback);
        mReStartTimeUs = PlayerTimeUtils.getMicTime();

        setSupportDanmakuFunc(mConfigured.isSupportDanmaku());
        AHMediaInfo mediaInfo = new AHMediaInfo(mVideoBean.getVideoUrl());
        // Base64 of the URL gives the same cache key for the same URL, so a cached copy can be
        // reused when caching is enabled.
        mediaInfo.setCacheKey(Base64Util.encode(mVideoBean.getVideoUrl()));
        mediaInfo.setCacheVideo(mConfigured.isCache());

        // The old player is released before the new info is set. Resetting to 0 makes later checks
        // treat the view as idle until the new callbacks arrive.
        mIMediaController.release();
        mCurrentState = UI_STATE_NORMAL;

        // The policy and decode flag are applied before setVideoInfo, the order that
        // setForceSoftwareDecode's note requires.
        setCustomAudioFocusPolicy();
        mIMediaController.setIsForceSoftwareDecode(mIsForceSoftwareDecode);
        mIMediaController.setVideoInfo(mediaInfo);

        if (mPlayerOperInfos != null) {
            mPlayerOperInfos.clear();
        }
    }

    /**
     * 注意在调用 setVideoInfo 之前设置
     *
     * @param isForceSoftwareDecode
     */
    private void setForceSoftwareDecode(boolean isForceSoftwareDecode) {
        mIsForceSoftwareDecode = isForceSoftwareDecode;
    }

    /**
     * 从指定位置开始播放
     *
     * @param playPosition
     */
    public void startPlay(int playPosition) {
        // Forces the seek even when the state is not 0 or 4. The state-2 branch seeks only for a
        // nonzero position, so passing 0 starts from the beginning.
        mIsSeekDuration = true;
        LogUtil.d("mIsSeekDuration", "startPlay mIsSeekDuration = " + mIsSeekDuration);
        mPlayPosition = playPosition;
        startPlay();
    }

    /**
     * Returns true when playback must wait: a dialog is already showing, a new dialog was shown on
     * a mobile network with the wifi-only setting on, or building the dialog threw. Returns false
     * otherwise so the caller starts at once. Current playback is stopped before a new dialog
     * appears.
     */
    public boolean showVideo234GAlert(final IShowVideo234GAlertCallback finalShowVideo234GAlertCallback) {
        boolean isShow = false;
        if (videoPlayDialog != null && videoPlayDialog.isShowing()) {
            isShow = true;
        } else if (NetUtil.isMobile(getContext()) && AHVideoViewSetting.isOnlyWifiPlay()) {
            stopPlay();
            try {
                videoPlayDialog = new VideoPlayDialog(getContext());
                videoPlayDialog.setMessage("您正在使用非wifi网络，播放将会产生流量费用");
                videoPlayDialog.setOkBtnClickListener("确认", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming clears the global wifi-only setting, so later calls on a
                        // mobile network return false and play without asking.
                        AHVideoViewSetting.setIsOnlyWifiPlay(false);
                        finalShowVideo234GAlertCallback.confirm();
                        videoPlayDialog.dismiss();
                    }
                });
                videoPlayDialog.setCancelBtnClickListener("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalShowVideo234GAlertCallback.cancel();
                        videoPlayDialog.dismiss();
                    }
                });
                videoPlayDialog.show();
                isShow = true;
            } catch (Exception e) {
                // Reporting true on failure keeps the caller from starting playback after the
                // dialog could not be shown.
                isShow = true;
                e.printStackTrace();
            }
        }
        return isShow;
    }


    public IVideoInitialView getVideoInitialView() {
        return mVideoInitialView;
    }

    public IVideoLoadingView getVideoLoadingView() {
        return mVideoLoadingView;
    }

    public IVideoErrorView getVideoErrorView() {
        return mVideoErrorView;
    }

    public IVideoCompleteView getVideoCompleteView() {
        return mVideoCompleteView;
    }

    public IVideoPlayView getVideoPlayView() {
        return mVideoPlayView;
    }

    /**
     * A replacement view appears only in an empty layout. If a root is already attached, the
     * video* methods keep showing it.
     */
    public <CustomUI extends IVideoInitialView> void setVideoInitialView(CustomUI initialView) {
        mVideoInitialView = initialView;
    }

    public <CustomUI extends IVideoLoadingView> void setVideoLoadingView(CustomUI loadingView) {
        mVideoLoadingView = loadingView;
    }

    public <CustomUI extends IVideoErrorView> void setVideoErrorView(CustomUI errorView) {
        mVideoErrorView = errorView;
    }

    public <CustomUI extends IVideoCompleteView> void setVideoCompleteView(CustomUI completeView) {
        mVideoCompleteView = completeView;
    }

    public <CustomUI extends IVideoPlayView> void setVideoPlayView(CustomUI playView) {
        mVideoPlayView = playView;
    }

    public boolean isPlaying() {
        return mIMediaController.isPlaying();
    }

    /**
     * Reports whether the player is playing or about to play. In state 4 the answer is the flag.
     * While playing or in state 3 it is true. In any other state it is the flag. Example: right
     * after startPlay from idle, the state is 0, the player is not playing and the flag is true,
     * so a second tap returns early.
     */
    public boolean isGuessTheStatePlay() {

        if (isPaused()) {
            //注意这个判断位置优先级高
            if (mGuessTheStatePlay) {
                //此时瞬间暂停状态, 但是等下就播放
                LogUtils.d(TAG, "----isGuessTheStatePlay=true [此时瞬间暂停状态, 但是等下就播放]");
                return true;
            } else {
                //暂停
                LogUtils.d(TAG, "----isGuessTheStatePlay=false [暂停]");
                return false;
            }
        } else if (isPlaying() || mCurrentState == 3) {
            //播放
            LogUtils.d(TAG, "----isGuessTheStatePlay=true  [播放]");
            return true;
        } else {
            //其他情况, 返回GuessTheStatePlay.
            LogUtils.d(TAG, "----isGuessTheStatePlay=" + mGuessTheStatePlay);
            return mGuessTheStatePlay;
        }
    }

    /**
     * State 4 is stored by playStateChange. Its branch pauses the barrage and shows the paused
     * overlay.
     */
    public boolean isPaused() {
        return mCurrentState == 4;
    }

    /**
     * In states 3 and 4 the player is paused in place. In any other state the player is released
     * and the initial play button shown, so a later startPlay begins a new session.
     */
    public synchronized void pausePlay() {
        if (mCurrentState == 3
                || mCurrentState == 4) {
            mIMediaController.pause();
        } else {
            mIMediaController.release();
            mCurrentState = UI_STATE_NORMAL;
            hideOrShowInitViewCenterBtn(true);
        }
    }

    /**
     * Releases the player and resets the state, then sets the report callback again. Stopping the
     * barrage clears isDanmakuPrepared, and the bottom bar is reinitialised.
     */
    public void stopPlay() {
        if (mIMediaController != null) {
            mIMediaController.release();
            mMediaController.setReportSystemCollectCallback(mImmersiveReportSystemCollectCallback);
            mCurrentState = UI_STATE_NORMAL;
        }
        stopDanmaku();

        resetBottomBar();
    }

    private void resetBottomBar() {
        if (null != immersiveVideoBottomBar) {
            immersiveVideoBottomBar.initBottomBar();
        }
    }

    /**
     * 初始化界面
     */
    public void changeUIToInInital() {
        videoInitialView();
    }

    /**
     * Returns an empty string when the bean or its image URL is missing.
     */
    private String getImageUrl() {
        if (mVideoBean != null && !TextUtils.isEmpty(mVideoBean.getImgUrl())) {
            return mVideoBean.getImgUrl();
        } else {
            LogUtil.d("gaierlin-data", "图片空了");
            return "";
        }
    }

    private void videoInitialView() {

        // An error overlay is not replaced here. playStateChange also skips its idle branch after
        // state -1, so the error overlay stays until a retry.
        if (mCurrentUIState == UI_STATE_ERROR) {
            return;
        }
        // The UI state becomes normal even when the initial layout is already visible and the
        // method returns below.
        setCurrentUIState(UI_STATE_NORMAL);

        if (mInitLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // The default view is created on first use. The configured play icon is applied only to
        // this default view.
        if (mVideoInitialView == null) {
            mVideoInitialView = new DefaultVideoInitialView(mContext);
            if (mConfigured.getPlayIcon() != null) {
                ((ImageView) mVideoInitialView.getPlayButtonView()).setImageDrawable(mConfigured.getPlayIcon());
            }
        }
        // The root is added once, and later calls reuse it.
        if (mInitLayout.getChildCount() == 0) {
            mInitLayout.addView(mVideoInitialView.getRootVideoStateView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        //设置背景图
        final AHImageView ahImageView = mVideoInitialView.getBackgroudView();
        setImageViewScaleType(ahImageView);
        ahImageView.setImageUrl(getImageUrl(), getDisplayImageOptions());
        mVideoInitialView.getPlayButtonView().setOnClickListener(initOnClick);
        mInitLayout.setVisibility(View.VISIBLE);
        mFailLayout.setVisibility(View.GONE);
        mCompleteLayout.setVisibility(View.GONE);
        mLodingLayout.setVisibility(View.GONE);
        mPlayLayout.setVisibility(View.GONE);
    }

    /**
     * The argument only chooses between loading and clearing. The image loaded is the bean's URL
     * from getImageUrl.
     */
    public void setInitViewBackground(final String imgUrl) {
        if (null != mVideoInitialView) {
            if (!TextUtils.isEmpty(imgUrl)) {
                mVideoInitialView.getBackgroudView().setImageUrl(getImageUrl(),
                        getDisplayImageOptions());
            } else {
                mVideoInitialView.getBackgroudView().setImageBitmap(null);
            }
        }
    }

    public void setInitViewBackgroundScaleType(ImageView.ScaleType scaleType) {
        if (null != mVideoInitialView) {
            mVideoInitialView.getBackgroudView().setScaleType(scaleType);
        }
    }

    public void setCompleteBackgroundScaleType(ImageView.ScaleType scaleType) {
        if (null != mVideoCompleteView) {
            mVideoCompleteView.getBackgroudView().setScaleType(scaleType);
        }
    }

    public void hideOrShowInitViewCenterBtn(boolean isShow) {
        if (null != mVideoInitialView) {
            View view = mVideoInitialView.getPlayButtonView();
            if (null != view) {
                view.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 初始化错误状态View
     */
    private void videoErrorView() {
        setCurrentUIState(UI_STATE_ERROR);
        if (mFailLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mVideoErrorView == null) {
            mVideoErrorView = new DefaultVideoErrorView(mContext);
        }
        if (mFailLayout.getChildCount() == 0) {
            mFailLayout.addView(mVideoErrorView.getRootVideoStateView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mVideoErrorView.getReplayView().setOnClickListener(errorOnClick);
        mInitLayout.setVisibility(View.GONE);
        mFailLayout.setVisibility(View.VISIBLE);
        mCompleteLayout.setVisibility(View.GONE);
        mLodingLayout.setVisibility(View.GONE);
        mPlayLayout.setVisibility(View.GONE);
    }

    private void videoLoadingView() {
        setCurrentUIState(UI_STATE_PREPAREINGSHOW);
        if (mLodingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mVideoLoadingView == null) {
            mVideoLoadingView = new DefaultVideoLoadingView(mContext);
        }
        if (mLodingLayout.getChildCount() == 0) {
            // A view that already has a parent cannot be added again, because addView throws
            // IllegalStateException. The configured loading view may still sit in another
            // container, so it is detached first.
            if (mVideoLoadingView.getRootVideoStateView().getParent() != null) {
                ((ViewGroup) mVideoLoadingView.getRootVideoStateView().getParent()).removeView(mVideoLoadingView.getRootVideoStateView());
            }
            mLodingLayout.addView(mVideoLoadingView.getRootVideoStateView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        AHImageView backgroudView = mVideoLoadingView.getBackgroudView();
        if (backgroudView != null) {
            // Sizes the background from the bean's dimensions before loading the cover image into
            // it.
            setImageViewLayoutParams(mVideoBean, backgroudView);
            //设置背景图
            backgroudView.setImageUrl(getImageUrl(), getDisplayImageOptions());
        }
        mInitLayout.setVisibility(View.GONE);
        mFailLayout.setVisibility(View.GONE);
        mCompleteLayout.setVisibility(View.GONE);
        mLodingLayout.setVisibility(View.VISIBLE);
        mPlayLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化播放完毕View
     */
    private void videoCompleteView() {
        // The barrage is stopped before the visibility check, so it stops on every completion even
        // if the overlay is already showing.
        setCurrentUIState(UI_STATE_COMPLETED);
        stopDanmaku();
        if (mCompleteLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mVideoCompleteView == null) {
            mVideoCompleteView = new DefaultVideoCompleteView(mContext);
            if (mConfigured.getPlayIcon() != null) {
                ((ImageView) mVideoCompleteView.getPlayButtonView()).setImageDrawable(mConfigured.getPlayIcon());
            }
        }
        if (mCompleteLayout.getChildCount() == 0) {
            mCompleteLayout.addView(mVideoCompleteView.getRootVideoStateView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        //设置背景图
        AHImageView backgroudView = mVideoCompleteView.getBackgroudView();
        setImageViewScaleType(backgroudView);
        backgroudView.setImageUrl(getImageUrl(), getDisplayImageOptions());
        // The button is made visible each time this overlay first appears, and it restarts
        // playback through startPlay.
        mVideoCompleteView.getPlayButtonView().setVisibility(View.VISIBLE);
        mVideoCompleteView.getPlayButtonView().setOnClickListener(ompleteOnClick);
        mInitLayout.setVisibility(View.GONE);
        mFailLayout.setVisibility(View.GONE);
        mCompleteLayout.setVisibility(View.VISIBLE);
        mLodingLayout.setVisibility(View.GONE);
        mPlayLayout.setVisibility(View.GONE);
    }

    /**
     * Sizes the image to the video's aspect ratio, rounded half-up to two decimals. Above 0.6 it
     * fills the screen width, otherwise the screen height. Example: 1280×720 gives 1.78, so on a
     * 1080-wide screen the size is 1080×606. Example: 720×1280 gives 0.56, so on a 2340-high
     * screen the size is 1310×2340.
     */
    private void setImageViewLayoutParams(ImmersiveVideoBean videoDetail, AHImageView resultImg) {
        if (videoDetail == null || resultImg == null) {
            return;
        }
        int width = ScreenUtils.getScreenWidth(getContext());
        int height = ScreenUtils.getScreenHeight(getContext());
        float scale = (float) videoDetail.getWidth() / (float) videoDetail.getHeight();
        BigDecimal scaleDecimal = new BigDecimal((double) scale);
        double result = scaleDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        ViewGroup.LayoutParams layoutParams = resultImg.getLayoutParams();
        if (result > 0.6) {
            layoutParams.width = width;
            layoutParams.height = (int) (width / result);
        } else {
            layoutParams.width = (int) (height * result);
            layoutParams.height = height;
        }
        resultImg.setLayoutParams(layoutParams);

    }


    /**
     * Paused overlay. It hides its own screenshot view, wires the play button and, on first
     * showing, captures the current frame with saveScreenshot.
     */
    private void videoPlayView() {

        setCurrentUIState(UI_STATE_COMPLETESHOW);
        if (mPlayLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        LogUtil.d(TAG, "PLAY_VIEW:");
        if (mVideoPlayView == null) {
            mVideoPlayView = new DefaultVideoPlayView(mContext);
            if (mConfigured.getPlayIcon() != null) {
                ((ImageView) mVideoPlayView.getPlayButtonView()).setImageDrawable(mConfigured.getPlayIcon());
            }
        }
        if (mPlayLayout.getChildCount() == 0) {
            mPlayLayout.addView(mVideoPlayView.getRootVideoStateView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mVideoPlayView.getScreenshotView().setVisibility(View.GONE);
        mVideoPlayView.getPlayButtonView().setOnClickListener(playOnClick);
        mInitLayout.setVisibility(View.GONE);
        mFailLayout.setVisibility(View.GONE);
        mCompleteLayout.setVisibility(View.GONE);
        mLodingLayout.setVisibility(View.GONE);
        mPlayLayout.setVisibility(View.VISIBLE);
        saveScreenshot();
    }

    /**
     * Used by the state-3 branch so the video shows with no overlay on top.
     */
    private void goneVideoStateView() {
        mInitLayout.setVisibility(View.GONE);
        mFailLayout.setVisibility(View.GONE);
        mCompleteLayout.setVisibility(View.GONE);
        mLodingLayout.setVisibility(View.GONE);
        mPlayLayout.setVisibility(View.GONE);
    }

    /**
     * 恢复第一帧截图
     */
    public void resumeScreenShot() {
        // Only in state 4, which setFirstFrame(Bitmap) also accepts. A null capture leaves the
        // cover unchanged.
        if (mCurrentState == UI_STATE_COMPLETED) {
            setFirstFrame(mScreenshotBitmap);
            LogUtil.d("gaierlin-surface", "resumeScreenShot");
        }
    }

    /**
     * Handles player states. Each branch adjusts the guessed-play flag, the overlay and the
     * barrage, and then the state is stored and forwarded to the configured outside listener and
     * the play-state listener. Branches exist for 0, 2, 3, 4, 5 and -1. Other values are only
     * stored and forwarded.
     */
    @Override
    public void playStateChange(AHMediaInfo mediaInfo, int playState, int targetState, Bundle obj) {
        LogUtil.d(TAG, "playState = " + playState + " , targetState = " + targetState);
        // Skipped when the stored state is -1, so the error overlay stays. isClearPos applies the
        // one-time reset requested by clearPlayPos, in case progress updates set the position
        // again afterwards.
        if (0 == playState && mCurrentState != -1) {
            if (isClearPos) {
                mPlayPosition = 0;
                isClearPos = false;
            }
            mGuessTheStatePlay = false;
            setCurrentUIState(UI_STATE_NORMAL);
            videoInitialView();
            setFirstFrameNoStateLimit(mVideoBean != null ? mVideoBean.getImgUrl() : "");
        } else if (3 == playState) {
            // The render size is captured at this state, then all overlays are hidden and the
            // barrage resumes.
            mVideoWidth = mAHVideoView.getRenderViewWidth();
            mVideoHeight = mAHVideoView.getRenderViewHeight();
            mGuessTheStatePlay = true;
            setCurrentUIState(UI_STATE_COMPLETESHOW);
            goneVideoStateView();
            resumeDanmaku();
        } else if (4 == playState) {
            // The barrage pauses along with the player, and the paused overlay takes a frame
            // capture the first time it shows.
            mGuessTheStatePlay = false;
            pauseDanmaku();
            setCurrentUIState(UI_STATE_COMPLETESHOW);
            videoPlayView();
        } else if (-1 == playState) {
            // With the config option on and an errorExtra of -2003 in the bundle, the session
            // restarts with software decoding. The flag is reset right after, because only
            // reStartPlay reads it. The stored state still becomes -1 afterwards.
            if (AHMediaPlayerConfig.getInstance().isEnableTrySoftDecodeWhenMediaCodecFail() && obj != null && -2003 == obj.getInt("errorExtra")) {
                setForceSoftwareDecode(true);
                reStartPlay();
                setForceSoftwareDecode(false);
            } else {
                mGuessTheStatePlay = false;
                videoErrorView();
            }
        } else if (2 == playState) {
            // The barrage is rebuilt, playback starts and a requested seek runs once. With a
            // requested position of 0, mIsSeekDuration stays set.
            mGuessTheStatePlay = true;
            restartDanmaku();
            mIMediaController.start();
            if (mIsSeekDuration) {
                if (mPlayPosition != 0) {
                    LogUtil.d("mIsSeekDuration", "playStateChange seek = " + mPlayPosition + " ,mIsSeekDuration = " + mIsSeekDuration);
                    mIMediaController.seekTo(mPlayPosition);
                    mIsSeekDuration = false;
                }
            }
        } else if (5 == playState) {
            // The state is stored early so setFirstFrame(String) accepts it and startPlay does not
            // return early. Looping then starts a new session from the beginning.
            mCurrentState = playState;
            mGuessTheStatePlay = false;
            if (ImmersiveConfigured.getInstance().isLooper()) {
                setFirstFrame(mVideoBean != null ? mVideoBean.getImgUrl() : "");
                startPlay();
            } else {
                if (mConfigured.isAutoNextVideo() && mImmersiveListInfoCallback != null) {
                    if (mImmersiveListInfoCallback.hasNextVideo()) {
                        mImmersiveListInfoCallback.nextVideo();
                    } else {

                        if (ImmersiveConfigured.getInstance().getVideoChangeListener() != null) {
                            ImmersiveConfigured.getInstance().getVideoChangeListener().onLastVideoPlayComplete();
                        }

                        setFirstFrame(mVideoBean != null ? mVideoBean.getImgUrl() : "");
                        videoCompleteView();
                    }
                } else {
                    setFirstFrame(mVideoBean != null ? mVideoBean.getImgUrl() : "");
                    videoCompleteView();
                }
            }
            // The position is cleared after completion so the next start begins at zero.
            mPlayPosition = 0;
        }
        // Stored after the branches and overwrites values set inside them. For example, the 0 set
        // by reStartPlay in the retry case becomes -1 here.
        mCurrentState = playState;
        mTargetState = targetState;
        if (mOuterVideoPlayState != null) {
            mOuterVideoPlayState.playStateChange(mediaInfo, playState, targetState, obj);
        }
        if (mPlayStateChangeListener != null) {
            mPlayStateChangeListener.onPlayStateChanged(mediaInfo, mVideoBean != null ? mVideoBean.getVideoUrl() : "", playState);
        }
    }

    @Override
    public void bufferStateChange(AHMediaInfo mediaInfo, int bufferState) {
        LogUtil.d("gaierlin-state", bufferState == 6 ? "开始缓冲……" : "缓冲结束……");
        // Value 6 pauses the barrage. Any other value resumes it, unless the player is in state 4.
        if (bufferState == 6) {
            pauseDanmaku();
        } else {
            if (!isPaused()) {
                //重新打开弹幕
                resumeDanmaku();
            }
        }
        if (mOuterVideoPlayState != null) {
            mOuterVideoPlayState.bufferStateChange(mediaInfo, bufferState);
        }
    }

    @Override
    public void onBufferingUpdate(AHMediaInfo mediaInfo, int percent) {
        if (immersiveVideoBottomBar != null) {
            immersiveVideoBottomBar.setProgressBarSecondaryProgress(percent);
        }
        if (mOuterVideoPlayState != null) {
            mOuterVideoPlayState.onBufferingUpdate(mediaInfo, percent);
        }
    }

    @Override
    public void progressChange(AHMediaInfo ahMediaInfo, int currentPosition, int duration) {
        // Keeps the latest position, so startPlay from state 0 or 4 can resume there through the
        // pending seek.
        mPlayPosition = currentPosition;
        if (immersiveVideoBottomBar != null) {
            immersiveVideoBottomBar.setProgressBarMax(duration);
            immersiveVideoBottomBar.setProgressBarProgress(currentPosition);
            immersiveVideoBottomBar.setPlayTime(currentPosition, duration);
        }
        if (mOuterVideoPlayState != null) {
            mOuterVideoPlayState.progressChange(ahMediaInfo, currentPosition, duration);
        }
        if (mPlayStateChangeListener != null) {
            mPlayStateChangeListener.onPlayProgress(ahMediaInfo, currentPosition, duration);
        }
    }

    @Override
    public int getMaxDuration() {
        if (immersiveVideoBottomBar != null) {
            return immersiveVideoBottomBar.getProgressBarMax();
        }
        if (mOuterVideoPlayState != null) {
            return mOuterVideoPlayState.getMaxDuration();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (mIMediaController.isPlaying()) {
            mIMediaController.pause();
        } else {
            mIMediaController.start();
        }
    }

    /**
     * Pauses while playing, resumes in state 4, and otherwise runs the full startPlay path,
     * including the network dialog.
     */
    public void togglePlay() {
        if (mIMediaController.isPlaying()) {
            mIMediaController.pause();
        } else if (isPaused()) {
            mIMediaController.start();
        } else {
            startPlay();
        }
    }


    /**
     * 根据缩略图尺寸进行截图并设置缩略图，可以设置subWidth和subHeight为0去除此功能
     *
     * @param subWidth
     * @param subHeight
     */
    public void saveScreenshot(int subWidth, int subHeight) {

        if (subWidth > 0 && subHeight > 0) {
            int viewWidth = mAHVideoView.getWidth();
            int viewHeight = mAHVideoView.getHeight();

            int videoActualWidth = mAHVideoView.getRenderViewWidth();
            int videoActualHeight = mAHVideoView.getRenderViewHeight();
            if (videoActualWidth > 0 && videoActualHeight > 0 && viewWidth > 0 && viewHeight > 0
            ) {
                mThumbnailWidth = (int) ((float) videoActualWidth / (float) viewWidth
                        * subWidth);
                mThumbnailHeight = (int) ((float) videoActualHeight / (float) viewHeight
                        * subHeight);
                saveScreenshot();
                setVideoViewScreenshot(getScreenshotBitmap());
                return;
            }
        }
        saveScreenshot();
        setVideoViewScreenshot(getScreenshotBitmap());
    }

    private int mThumbnailWidth;
    private int mThumbnailHeight;

    /**
     * Passes a scaled copy when thumbnail sizes are set and then resets them to 0, so the next
     * call defaults to full size. A null capture hides the cover and clears isFirstFrame.
     */
    private void setVideoViewScreenshot(Bitmap screenshot) {
        if (mThumbnailWidth > 0 && mThumbnailHeight > 0) {
            setFirstFrame(screenshot != null ? Bitmap.createScaledBitmap(screenshot, mThumbnailWidth, mThumbnailHeight, true) : null);
            mThumbnailHeight = 0;
            mThumbnailWidth = 0;
        } else {
            setFirstFrame(screenshot);
        }
        if (screenshot == null) {
            isFirstFrame = false;
            mScreenShotView.setImageBitmap(screenshot);
            mScreenShotView.setVisibility(View.GONE);
        }
    }

    /**
     * 截取当前视频画面
     *
     * @return
     */
    public Bitmap saveScreenshot() {
        // The previous capture is recycled before a new one is taken, unless the cover view still
        // shows it. A bitmap returned by an earlier saveScreenshot or getScreenshotBitmap call
        // must not be drawn after the next call.
        if (mScreenshotBitmap != null && !mScreenshotBitmap.isRecycled() && !isShownByCover(mScreenshotBitmap)) {
            mScreenshotBitmap.recycle();
            mScreenshotBitmap = null;
        }
        mScreenshotBitmap = mAHVideoView.getScreenshot();
        if (mScreenshotBitmap != null) {
            LogUtil.d("gaierlin-surface", "截图成功！");
        } else {
            LogUtil.d("gaierlin-surface", "截图失败！");
        }
        return mScreenshotBitmap;
    }

    /**
     * Compares by identity with the bitmap inside the cover's BitmapDrawable. Any other drawable
     * type counts as not shown.
     */
    private boolean isShownByCover(Bitmap bitmap) {
        Drawable drawable = mScreenShotView.getDrawable();
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == bitmap;
    }

    private void setCustomAudioFocusPolicy() {
        if (mIMediaController != null) {
            mIMediaController.setAudioFocusPolicy(mImmersiveIAudioFocusPolicy);
        }
    }

    /**
     * Built once with memory and disk caching and reused for every cover load.
     */
    private DisplayImageOptions getDisplayImageOptions() {
        if (mDisplayImageOptions == null) {
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        }
        return mDisplayImageOptions;
    }


    /**
     * Builds a new VideoInfo on each call. The id is the bean's content id turned into a string.
     */
    public VideoInfo getVideoBean() {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setId(mVideoBean.getContentId() + "");
        videoInfo.setPlayurl(mVideoBean.getVideoUrl());
        return videoInfo;
    }

    public ImmersiveVideoBean getImmersiveVideoBean() {
        return mVideoBean;
    }

    public Bitmap getScreenshotBitmap() {
        return mScreenshotBitmap;
    }

    public void setFirstFrameScreenShotDisappearTime(long screenShotDisappearTime) {
        this.screenShotDisappearTime = screenShotDisappearTime;
    }

    public void setImmersiveListInfoCallback(ImmersiveListInfoCallback callback) {
        this.mImmersiveListInfoCallback = callback;
    }

    /**
     * Zeroes the position now and marks it so the next state-0 callback zeroes it again,
     * overriding progress updates that arrive in between.
     */
    public void clearPlayPos() {
        this.isClearPos = true;
        mPlayPosition = 0;
    }

    public void setPlayStateChangeListener(ImmersivePlayStateChangeListener listener) {
        this.mPlayStateChangeListener = listener;
    }

    /**
     * 设置视频开始渲染的监听
     *
     * @param listener
     */
    public void setOutImmersiveVideoRenderListener(ImmersiveVideoRenderListener listener) {
        mOutImmersiveVideoRenderListener = listener;
    }

    //判断是否展示报错图片
    public boolean isShowErrorView() {
        return mFailLayout.getVisibility() == View.VISIBLE;
    }

    public void setPlayerThreadPoolExecutorPolicy(PlayerThreadPoolExecutorPolicy playerThreadPoolExecutorPolicy) {
        if (mAHVideoView != null) {
            mAHVideoView.setPlayerThreadPoolExecutorPolicy(playerThreadPoolExecutorPolicy);
        }
    }

    public boolean isBackGround() {
        return isBackGround;
    }

    /**
     * Each call appends an event stamped with wall-clock milliseconds. The finish report reads
     * this list.
     */
    public void setBackGround(boolean backGround) {
        isBackGround = backGround;
        if (mPlayerOperInfos != null) {
            mPlayerOperInfos.add(new PlayerOperInfo(isBackGround ? OperEventType.ENTERBACKGROUND : OperEventType.ENTERFORGROUND, System.currentTimeMillis()));
        }
    }

    /**
     * 判断弹幕数据是否准备好了
     *
     * @return
     */
    public boolean isDanmakuPrepared() {
        return isDanmakuPrepared;
    }


    /**
     * 初始化弹幕配置
     */
    private void initDanmaku() {
        mUseDanmakuFunc = mConfigured.isSupportDanmaku();
        if (mVideoDanmakuStateCallback == null) {
            mVideoDanmakuStateCallback = new VideoDanmakuCallback(this);
        }
        LogUtils.d(TAG, "initDanmaku mUseDanmakuFunc = " + mUseDanmakuFunc);

        if (mDefaultDanmakuConfigInfo == null) {
            mDefaultDanmakuConfigInfo = buildDefaultDanmakuConfig();
        }

        if (mVideoJsonDanmakuParser == null) {
            mVideoJsonDanmakuParser = new VideoJsonDanmakuParser();
        }

        if (mDanmakuView != null) {
            mDanmakuView.setRefreshRate(getScreenRefreshRate());
            // INVISIBLE keeps the barrage view's layout space while hidden.
            mDanmakuView.setVisibility((mUseDanmakuFunc && mIsOpenDanmaku) ? View.VISIBLE : View.INVISIBLE);
            ((LayoutParams) mDanmakuView.getLayoutParams()).topMargin =
                    isFullScreen() ?
                            mConfigured.getmDanmakuLandscapeTopMargin()
                            : mConfigured.getDanmakuTopMargin();
        }
    }

    /**
     * The default config limits scrolling barrage to three lines.
     */
    private DanmakuConfigInfo buildDefaultDanmakuConfig() {
        DanmakuConfigInfo danmakuConfigInfo = new DanmakuConfigInfo();
        danmakuConfigInfo.setMaxlineForScrollRL(3);
        return danmakuConfigInfo;
    }

    /**
     * 重新配置弹幕配置项
     *
     * @param config
     */
    public void setDanmakuConfig(DanmakuConfigInfo config) {
        mDanmakuConfigInfo = config;
    }

    /**
     * Pushes the config into the barrage view: both maps use key 1, a negative track space falls
     * back to 8, and text is scaled only in landscape fullscreen. Exceptions are printed and
     * swallowed, so a failure leaves earlier settings in place.
     */
    private void applyDanmakuConfig(DanmakuConfigInfo config) {
        try {
            if (mDanmakuView != null && config != null) {
                LogUtils.d(TAG, "applyDanmakuConfig");
                // 设置是否禁止重叠
                HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
                overlappingEnablePair.put(1, config.isPreventOverlappingForScrollRL());

                // 限制同屏弹幕行数
                HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
                maxLinesPair.put(1, config.getMaxlineForScrollRL());

                mDanmakuView.setDanmakuStyle(2, 3, 127);
                mDanmakuView.setMaximumLines(maxLinesPair);
                mDanmakuView.preventOverlapping(overlappingEnablePair);

                mDanmakuView.setDuplicateMergingEnabled(config.isDuplicateMergingEnable());

                mDanmakuView.setDanmakuMargin(
                        config.getTrackSpace() >= 0 ? config.getTrackSpace() : 8);
                mDanmakuView.setScrollSpeedFactor(config.getScrollSpeedFactor());
                // 全屏 && 横屏时修改弹幕文本缩放
                float n = 1.0F;
                if (isFullScreen() && !isVerticalFullMode()) {
                    n = config.getFullScreenScaleTextSizeFactor();
                }
                mDanmakuView.setScaleTextSize(n);

                mDanmakuView.setDanmakuParser(mVideoJsonDanmakuParser);
                // Overrides the scroll speed factor set from the config just above, so the current
                // playback speed decides the scroll speed.
                setDanmakuSpeed(mVoideSpeed);

                mDanmakuView.setCallback(mVideoDanmakuStateCallback);
                mDanmakuView.setDanmakuClickListener(mVideoDanmakuClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Writes the static field, so the change is shared by every instance.
     */
    void setIsFullScreen(boolean isFullScreen) {
        this.mIsFullScreen = isFullScreen;
    }

    public boolean isVerticalFullMode() {
        return mVerticalFullMode;
    }

    public void setVerticalFullMode(boolean verticalFullMode) {
        mVerticalFullMode = verticalFullMode;
    }


    /**
     * 弹幕开关
     *
     * @param isOpenDanmuku
     */
    public void switchDanmaku(boolean isOpenDanmuku) {
        // Visibility ends up VISIBLE only when barrage is supported and the switch is on.
        LogUtils.d(TAG, "switchDanmaku isOpenDanmuku = " + isOpenDanmuku);
        switchDanmakuInner(isOpenDanmuku, false);
        mDanmakuView.setVisibility((!mUseDanmakuFunc || !isOpenDanmuku) ? View.INVISIBLE : View.VISIBLE);
    }

    public boolean isOpenDanmakuSwitch() {
        return mIsOpenDanmaku;
    }

    /**
     * 弹幕开关控制内部逻辑
     * 本质上是控制弹幕的隐藏和显示，影响 mIsOpenDanmaku的状态
     *
     * @param isOpenDanmuku true-打开弹幕开关 false-关闭弹幕开关
     * @param isImmedieate  true-显示时按进度条位置seek弹幕
     */
    private void switchDanmakuInner(boolean isOpenDanmuku, boolean isImmedieate) {
        mIsOpenDanmaku = isOpenDanmuku;
        mConfigured.setOpenDanmaku(isOpenDanmuku);
        if (mUseDanmakuFunc) {
            hideOrShowDanmakuView(mIsOpenDanmaku, isImmedieate);
            if (mIsOpenDanmaku && mDanmakuView.getVisibility() != View.VISIBLE) {
                mDanmakuView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置是否支持弹幕
     *
     * @param isSupport
     */
    public void setSupportDanmakuFunc(boolean isSupport) {
        mUseDanmakuFunc = isSupport;
        mConfigured.setSupportDanmaku(isSupport);
        LogUtils.d(TAG, "setSupportDanmakuFunc mUseDanmakuFunc = " + mUseDanmakuFunc);
        hideOrShowDanmakuView(mUseDanmakuFunc, false);
        mDanmakuView.setVisibility((!mUseDanmakuFunc || !mIsOpenDanmaku) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 用来确认是否支持弹幕
     *
     * @return 配置中是否支持弹幕
     */
    public boolean isSupportDanmakuFunc() {
        return mConfigured.isSupportDanmaku();
    }

    /**
     * 根据开关和弹幕功能是否开关 显示和隐藏弹幕view
     *
     * @param isShowDanmakuView 是否显示弹幕View
     */
    private void hideOrShowDanmakuView(boolean isShowDanmakuView, boolean isImmedieate) {
        LogUtils.d(TAG, "hideOrShowDanmakuView isShowDanmakuView = " + isShowDanmakuView);
        try {
            if (mDanmakuView != null) {
                if (isShowDanmakuView) {
                    if (!mDanmakuView.isShow()) {
                        mDanmakuView.show();
                    }
                    // Example: bar progress 30000 ms at "1.5x" seeks the barrage to 20000 ms.
                    if (isImmedieate && immersiveVideoBottomBar != null) {
                        // 根据播放条获取弹幕应该播放的毫秒数
                        seekDanmaku((long) (immersiveVideoBottomBar.getProgressBarProgress() / parseSpeed(mVoideSpeed)));
                    }

                    if (isPaused()) {
                        //暂停功能本身耗费时间比较长, 所以需要延迟处理.
                        delayPauseDanmaku(100);
                    }


                } else if (mDanmakuView != null && mDanmakuView.isShow()) {
                    mDanmakuView.hide();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发射弹幕
     *
     * @param danmakuInfo
     */
    public void sendDanmaku(AHDanmakuInfo danmakuInfo) {
        if (!mUseDanmakuFunc) {
            LogUtils.w(TAG, "sendDanmaku fail, not use danmaku fuction, please set mUseDanmakuFunc true");
            return;
        }
        try {
            if (mIsOpenDanmaku && mDanmakuView != null && danmakuInfo != null) {
                //获取当前的弹幕时间,并且发射新的弹幕
                long danmakuTime = mDanmakuView.getCurrentTime() + 100;
                LogUtils.d(TAG, "sendDanmaku mIsOpenDanmaku = " + mIsOpenDanmaku + ", danmakuTime = " + danmakuTime);
                danmakuInfo.setTime(danmakuTime);
                danmakuInfo.setLive(true);
                danmakuInfo.setUnderlineColor(-1);
                danmakuInfo.setTextShadowColor(getResources().getColor(R.color.mediaplayer_danmaku_stroke_color));
                danmakuInfo.setPadding((int) com.calbedor.common.player.utils.ScreenUtils.dpToPx(getContext(), 15));
                mDanmakuView.addDanmaku(danmakuInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置外部弹幕数据
     *
     * @param danmakuInfoList
     * @return
     */
    public boolean setDanmakus(List<AHDanmakuInfo> danmakuInfoList) {
        LogUtils.w(TAG, "setDanmakus");
        if (danmakuInfoList != null && danmakuInfoList.size() > 0) {
            try {
                synchronized (mDanmakuCacheLock) {
                    mDanmakuCacheList.clear();
                    mDanmakuCacheList.addAll(danmakuInfoList);
                    LogUtils.w(TAG, "setDanmakus, set new danmaku data");
                }

                if (mDanmakuView != null && isDanmakuPrepared) {
                    //先清除所有数据，再重新添加
                    mDanmakuView.removeAllDanmaku(true);
                    LogUtils.w(TAG, "setDanmakus, begin to addDanmakus");
                    for (AHDanmakuInfo info : mDanmakuCacheList) {
                        //设置弹幕描边颜色
                        info.setTextShadowColor(getResources().getColor(R.color.mediaplayer_danmaku_stroke_color));
                        mDanmakuView.addDanmaku(info);
                    }

                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.w(TAG, "setDanmakus fail, danmakuInfoList is null");
        }

        return false;
    }


    /**
     * True when cached barrage data exists.
     */
    public boolean hasSetDanmakuData() {
        return mDanmakuCacheList == null ? false : mDanmakuCacheList.size() > 0;
    }

    /**
     * Falls back to the view's own context when no host was set.
     */
    public Context getHostContext() {
        return mHostContext == null ? this.getContext() : mHostContext;
    }

    /**
     * 重置宿主Activity
     *
     * @param hostContext context
     */
    public void setHostContext(Context hostContext) {
        mHostContext = hostContext;
        if (mHostContext != null) {
            mAHVideoView.setAttachActivity((Activity) mHostContext);
            if (mDanmakuView != null) {
                mDanmakuView.setRefreshRate(getScreenRefreshRate());
            }
        }
    }

    /**
     * Returns 60 when the host context is not an Activity or the display lookup throws.
     */
    private float getScreenRefreshRate() {
        float refreshRate = 60f;
        try {
            if (getHostContext() != null) {
                refreshRate = ((Activity) getHostContext()).getWindowManager().getDefaultDisplay().getRefreshRate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return refreshRate;
    }


    /**
     * 弹幕相关
     *
     * @param listener
     */
    public void setDanmakuOperateListener(SimpleDanmakuOperateListener listener) {
        mDanmakuOperateListener = listener;
    }

    /**
     * 恢复弹幕
     */
    private void resumeDanmaku() {
        if (mDanmakuView != null) {
            try {
                if (mDanmakuView.isPaused() && mDanmakuView.isPrepared()) {
                    LogUtils.d(TAG, "resumeDanmaku");
                    mDanmakuView.resume();
                    setDanmakuSpeed(mVoideSpeed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Acts only when the view is running and prepared.
     */
    private void pauseDanmaku() {
        if (mDanmakuView != null) {
            try {
                if (!mDanmakuView.isPaused() && mDanmakuView.isPrepared()) {
                    LogUtils.d(TAG, "pauseDanmaku");
                    mDanmakuView.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Posted on the barrage view, so it runs on that view's thread after the delay.
     */
    private void delayPauseDanmaku(long delay) {
        try {
            if (mDanmakuView != null) {
                LogUtils.w(TAG, "delayPauseDanmaku");
                mDanmakuView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pauseDanmaku();
                    }
                }, delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears items and stops the view. isDanmakuPrepared is reset even if stopping throws.
     */
    private void stopDanmaku() {
        LogUtils.d(TAG, "stopDanmaku");
        try {
            if (mDanmakuView != null) {
                mDanmakuView.removeAllDanmaku(true);
                mDanmakuView.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isDanmakuPrepared = false;
    }

    /**
     * 清除弹幕缓存数据
     */
    public void resetDanmakuDatas() {
        LogUtils.d(TAG, "resetDanmakuDatas");
        try {
            if (mDanmakuCacheList != null) {
                mDanmakuCacheList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 不再需要使用弹幕时，释放数据
     */
    public void releaseDanmaku() {
        LogUtils.d(TAG, "releaseDanmaku");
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
     * 设置弹幕滚动速率
     *
     * @param speed
     */
    private void setDanmakuSpeed(String speed) {
        float speedFactorValue = 1;
        if (VOIDE_SPEED_TYPE_0_7X.equals(speed)) {
            speedFactorValue = 0.7f;
        } else if (VOIDE_SPEED_TYPE_1_0X.equals(speed)) {
            speedFactorValue = 1f;
        } else if (VOIDE_SPEED_TYPE_1_25X.equals(speed)) {
            speedFactorValue = 1.25f;
        } else if (VOIDE_SPEED_TYPE_1_5X.equals(speed)) {
            speedFactorValue = 1.5f;
        } else if (VOIDE_SPEED_TYPE_2_0X.equals(speed)) {
            speedFactorValue = 2.0f;
        }
        float scrollSpeedFactorValue = 1f / speedFactorValue;
        if (mDanmakuView != null) {
            LogUtils.d(TAG, "setDanmakuSpeed " + scrollSpeedFactorValue);
            mDanmakuView.setScrollSpeedFactor(scrollSpeedFactorValue);
        }
    }

    /**
     * Falls back to the default config when none is set. prepare leads to
     * VideoDanmakuCallback.onPrepared, which adds the cached data.
     */
    private void prepareDanmaku() {
        try {
            if (mDanmakuConfigInfo == null) {
                mDanmakuConfigInfo = mDefaultDanmakuConfigInfo;
                LogUtils.d(TAG, "use default danmaku configuration");
            }
            applyDanmakuConfig(mDanmakuConfigInfo);
            if (mDanmakuView != null) {
                LogUtils.d(TAG, "prepareDanmaku");
                mDanmakuView.prepare();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on each state-2 callback. A previously prepared view is cleared and stopped first, so
     * prepare starts from scratch.
     */
    private void restartDanmaku() {
        if (mDanmakuView != null) {
            LogUtils.d(TAG, "restartDanmaku ");
            try {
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


    //速度设置
    private float parseSpeed(String speed) {
        float speedFactorValue = 1;
        if (VOIDE_SPEED_TYPE_0_7X.equals(speed)) {
            speedFactorValue = 0.7f;
        } else if (VOIDE_SPEED_TYPE_1_0X.equals(speed)) {
            speedFactorValue = 1f;
        } else if (VOIDE_SPEED_TYPE_1_25X.equals(speed)) {
            speedFactorValue = 1.25f;
        } else if (VOIDE_SPEED_TYPE_1_5X.equals(speed)) {
            speedFactorValue = 1.5f;
        } else if (VOIDE_SPEED_TYPE_2_0X.equals(speed)) {
            speedFactorValue = 2.0f;
        }
        return speedFactorValue;
    }

    /**
     * Clears the view and adds the whole cache again.
     */
    private void reAddDanmakuWhenSpeedChange(String speed) {
        if (mDanmakuView != null) {
            LogUtils.w(TAG, "reAddDanmakuWhenSpeedChange");
            parseSpeed(speed);

            //先清除所有数据，再使用当前的弹幕缓存数据重新添加
            mDanmakuView.removeAllDanmaku(true);

            addDanmakuListToView(mDanmakuCacheList);
        }
    }

    /**
     * speedTime equals the item's own time, since it is divided by 1. Each item also gets the
     * stroke color and 15 dp padding.
     */
    private void addDanmakuListToView(List<AHDanmakuInfo> danmakuCacheList) {
        if (danmakuCacheList != null && mDanmakuView != null) {
            LogUtils.w(TAG, "addDanmakuListToView");
            try {
                long speedTime;
                for (AHDanmakuInfo info : danmakuCacheList) {
                    speedTime = (long) (info.getTime() / 1f);
                    LogUtils.w(TAG, "addDanmakuListToView，text = " + info.getText() + ", speedTime = " + speedTime);
                    info.setSpeedTime(speedTime);

                    //设置弹幕描边颜色
                    info.setTextShadowColor(getResources().getColor(R.color.mediaplayer_danmaku_stroke_color));
                    info.setPadding((int) com.calbedor.common.player.utils.ScreenUtils.dpToPx(getContext(), 15));
                    mDanmakuView.addDanmaku(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Negative targets become 0. Live items are removed before the seek.
     */
    private void seekDanmaku(long seekPosMs) {
        if (seekPosMs < 0) {
            seekPosMs = 0;
        }
        try {
            if (mDanmakuView != null) {
                mDanmakuView.removeAllLiveDanmaku();
                mDanmakuView.seekTo(seekPosMs);
                LogUtils.d(TAG, "seekDanmaku seekPosMs = " + seekPosMs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ImmersiveVideoBottomBar getImmersiveVideoBottomBar() {
        return immersiveVideoBottomBar;
    }


    /**
     * 播放器控制，用于进度条等
     *
     * @param playerPosition
     */
    public void seekPlayerTo(int playerPosition) {
        if ((!mConfigured.isLooper()) && playerPosition == mIMediaController.getDuration()) {
            videoCompleteView();
            clearPlayPos();
            mIMediaController.release();
            if (mVideoInitialView != null) {
                mVideoInitialView.getPlayButtonView().setVisibility(View.VISIBLE);
            }
        } else {
            if (mCurrentState == 4) {
                mGuessTheStatePlay = false;
            }
            if (mCurrentState == 3) {
                mGuessTheStatePlay = true;
            }
            if (playerPosition < 0) {
                playerPosition = 0;
            }
            if (mCurrentState == 5) {
                startPlay(playerPosition);
            } else {
                if (mCurrentState == 2) {
                    mIMediaController.start();
                    mGuessTheStatePlay = true;
                }

                mIMediaController.seekTo(playerPosition);
            }
        }
    }

    public int getCurrentUIState() {
        return mCurrentUIState;
    }

    private void setCurrentUIState(int mCurrentUIState) {
        this.mCurrentUIState = mCurrentUIState;
    }

    public AHDanmakuView getDanmakuView() {
        return mDanmakuView;
    }

    /**
     * Posted to the handler so the switch runs on its looper. It toggles fullscreen with
     * orientation 3 when entering and 0 when leaving.
     */
    public void trySwitchBigAndSmall() {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                trySwitchBigAndSmall(!mIsFullScreen, !mIsFullScreen ? 3 : 0, true);
            }

        });
    }

    /**
     * Example: a request 200 ms after mConfigurationChangedTime is delayed by 600 − 200 = 400 ms.
     * Any earlier pending request is cancelled first.
     */
    protected void trySwitchBigAndSmall(final boolean isFullScreen, final int orientation, final boolean switchByClick) {
        if (immersiveVideoBottomBar != null) {
            immersiveVideoBottomBar.hideSeekStatusView();
        }
        cancelFullscreenAction();
        if (mConfigurationChangedTime != 0 && System.currentTimeMillis() - mConfigurationChangedTime <= SWITCH_HINDERED_TIME) {
            mSwitchBigAndSmallRunnable = new SwitchBigAndSmallRunnable(isFullScreen, orientation, switchByClick);
            long delay = SWITCH_HINDERED_TIME - (System.currentTimeMillis() - mConfigurationChangedTime);
            LogUtils.i(TAG, "延迟---旋转屏幕方向请求:" + !isFullScreen() + "延迟时间: " + String.valueOf(delay));
            mHandler.postDelayed(mSwitchBigAndSmallRunnable, delay);
        } else {
            switchBigAndSmall(isFullScreen, orientation, switchByClick);
        }
    }

    public void cancelFullscreenAction() {
        if (mSwitchBigAndSmallRunnable != null) {
            LogUtils.i(TAG, "取消---旋转屏幕方向请求:" + !isFullScreen());
            mHandler.removeCallbacks(mSwitchBigAndSmallRunnable);
        }
    }

    //切换大小屏幕
    protected void switchBigAndSmall(boolean isFullScreen, int orientation, boolean switchByClick) {
        if (mVerticalFullMode) {
            full(isFullScreen);
            if (mConfigured.getOperateListener() != null) {
                mConfigured.getOperateListener().onChangedScreenSizeAfter(mIsFullScreen);
            }
            return;
        }

        LogUtils.e(TAG, "switchBigAndSmall:" + isFullScreen);
        int reOrientation = orientation;
        if (mOrientation == reOrientation) {
            LogUtils.e(TAG, "方向一致!!!" + reOrientation);
            ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(reOrientation, switchByClick);
            return;
        }
        if (isFullScreen) {
            // Flipping between the two landscape orientations only rotates. Window flags and notch
            // padding stay as they are.
            if ((reOrientation == 3 && mOrientation == 1) || (reOrientation == 1 && mOrientation == 3)) {
                switchScreenOrientation(isFullScreen, reOrientation);
                mOrientation = reOrientation;
                ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(reOrientation, switchByClick);
            } else {
                // A full transition: capture a frame, notify the observer, rotate, pad for the
                // notch, set window flags, then record the orientation.
                saveScreenshot();
                VideoViewOverallSituationObserver.getInstance().onChangedScreenSizeBefore(getActivity(getHostContext()), isFullScreen);
                switchScreenOrientation(isFullScreen, reOrientation);

                compatibleliuhai(true);
                full(true);
                mOrientation = reOrientation;
                ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(reOrientation, switchByClick);
                if (mConfigured.getOperateListener() != null) {
                    mConfigured.getOperateListener().onChangedScreenSizeAfter(mIsFullScreen);
                }
            }
            //全屏与半屏设置弹幕文字大小。
            if (mUseDanmakuFunc && mDanmakuView != null) {
                mDanmakuView.setScaleTextSize(
                        (mDanmakuConfigInfo == null ? mDefaultDanmakuConfigInfo : mDanmakuConfigInfo)
                                .getFullScreenScaleTextSizeFactor());
            }
        } else {
            saveScreenshot();
            VideoViewOverallSituationObserver.getInstance().onChangedScreenSizeBefore(getActivity(getHostContext()), isFullScreen);
            switchScreenOrientation(isFullScreen, reOrientation);

            compatibleliuhai(false);
            full(false);
            mOrientation = reOrientation;
            ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(reOrientation, switchByClick);
            //全屏与半屏设置弹幕文字大小。
            if (mUseDanmakuFunc && mDanmakuView != null) {
                mDanmakuView.setScaleTextSize(1.0F);
            }
            if (mConfigured.getOperateListener() != null) {
                mConfigured.getOperateListener().onChangedScreenSizeAfter(mIsFullScreen);
            }
        }
    }

    /**
     * Maps 0 to portrait, 1 to reverse landscape and 3 to landscape. Any other value leaves the
     * requested orientation unchanged.
     */
    protected void switchScreenOrientation(boolean isFullScreen, int reOrientation) {
        Activity activity = getActivity(getHostContext());
        switch (reOrientation) {
            case 0:
                // 竖屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1:
                // 反向横屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case 3:
                // 横屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    /**
     * Toggles window fullscreen and updates the barrage top margin, which takes effect at the next
     * layout pass. Entering saves the display-cutout mode, and leaving restores it.
     */
    public void full(boolean isFullScreen) {
        Activity activity = getActivity(getHostContext());
        this.mIsFullScreen = isFullScreen;

        LayoutParams params = (LayoutParams) mDanmakuView.getLayoutParams();
        params.topMargin =
                isFullScreen ?
                        mConfigured.getmDanmakuLandscapeTopMargin()
                        : mConfigured.getDanmakuTopMargin();

        if (isFullScreen) {
            android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // On API 19 and above, immersive sticky hides the status and navigation bars until the
            // user swipes.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                ((Activity) getHostContext()).getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                ((Activity) getHostContext()).getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                //布局位于状态栏下方
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                //隐藏导航栏
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                //全屏
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                ((Activity) getHostContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }

            // The previous cutout mode is saved so leaving fullscreen can restore it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity.getWindow().getAttributes() != null) {
                //保存原先的刘海屏显示模式
                oldLayoutInDisplayCutoutMode = activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
                NotchScreenManager.getInstance().setDisplayInNotch(activity);
            }
        } else {
            android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags &= (~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(lp);

            // With a transparent status bar configured, the no-limits flag is kept so content
            // stays under the bar.
            if (!isTransparentStatusBar) {
                activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            if (systemUIVisibility != 0) { // 恢复配置的状态栏样式
                ((Activity) getHostContext()).getWindow().getDecorView().setSystemUiVisibility(systemUIVisibility);
            } else {
                ((Activity) getHostContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

            // Restored only when a mode was saved, since -1 means fullscreen was never entered
            // with cutout handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity.getWindow().getAttributes() != null && oldLayoutInDisplayCutoutMode != -1) {
                //恢复原先的刘海屏显示模式
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.layoutInDisplayCutoutMode = oldLayoutInDisplayCutoutMode;
                activity.getWindow().setAttributes(layoutParams);
            }
        }
    }


    /**
     * The context must be an Activity, because the cast throws otherwise. Activities hosted in a
     * TabActivity or ActivityGroup resolve to that parent.
     */
    protected Activity getActivity(Context context) {
        Activity activity = (Activity) context;
        if (activity.getParent() != null && (activity.getParent() instanceof TabActivity || activity.getParent() instanceof ActivityGroup)) {
            activity = activity.getParent();
        }
        return activity;
    }

    /**
     * A listener whose onClickBack returns true handles back itself. Otherwise back leaves
     * fullscreen if active, or finishes the host activity.
     */
    public void goBack() {
        if (mConfigured.getOperateListener() == null || (mConfigured.getOperateListener() != null && !mConfigured.getOperateListener().onClickBack())) {
            if (isFullScreen()) {
                trySwitchBigAndSmall(!isFullScreen(), !isFullScreen() ? 3 : 0, true);
            } else if (getHostContext() instanceof Activity) {
                ((Activity) getHostContext()).finish();
            }
        }
    }

    /**
     * The barrage is seeked to the progress divided by speed, for example 10000 at "2.0x" gives
     * 5000 ms. In state 4 it is paused again after 100 ms.
     */
    public void onEndSeekProgress(int seekProgress) {
        if (mConfigured.getOperateListener() != null) {
            mConfigured.getOperateListener().onChangeProgressBar(seekProgress);
        }
        seekPlayerTo(seekProgress);
        seekDanmaku((long) (seekProgress / parseSpeed(mVoideSpeed)));
        if (isPaused()) {
            delayPauseDanmaku(100);
        }
    }

    public void setImmersiveVideoBottomBar(ImmersiveVideoBottomBar bar) {
        this.immersiveVideoBottomBar = bar;
    }

    /**
     * From API 28, when a notch is reported, the height of the tallest notch rectangle becomes the
     * bottom bar's left padding on entering landscape fullscreen, and the padding is cleared on
     * leaving.
     */
    protected void compatibleliuhai(final boolean isliuhai) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Activity activity = getActivity(getHostContext());
            NotchScreenManager.getInstance().getNotchInfo(activity,
                    new INotchScreen.NotchScreenCallback() {
                        @Override
                        public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                            if (notchScreenInfo.hasNotch) {
                                int margetHeight = 0;
                                for (Rect rect : notchScreenInfo.notchRects) {
                                    if (rect.height() > margetHeight) {
                                        margetHeight = rect.height();
                                    }
                                }
                                if (isliuhai) {
                                    if (!isVerticalFullMode()) {
                                        bottomBar.setPadding(margetHeight, 0, 0, 0);
                                    }
                                } else {
                                    bottomBar.setPadding(0, 0, 0, 0);
                                }
                            }
                        }
                    }
            );
        }
    }


    /**
     * Holds the view weakly so a pending callback does not keep a destroyed view alive.
     */
    public static class VideoDanmakuCallback implements AHCallback {
        private WeakReference<AHImmersiveVideoView> reference;

        public VideoDanmakuCallback(AHImmersiveVideoView orch) {
            reference = new WeakReference<AHImmersiveVideoView>(orch);
        }

        @Override
        public void onPrepared() {
            LogUtils.d(TAG, "danmakuview onPrepared");
            if (reference != null && reference.get() != null) {
                AHImmersiveVideoView orch = reference.get();
                // The guard makes the cached data get added only once per prepare. stopDanmaku and
                // restartDanmaku reset the flag.
                if (!orch.isDanmakuPrepared) {
                    orch.isDanmakuPrepared = true;

                    if (orch.mDanmakuView != null && orch.mDanmakuCacheList != null) {
                        synchronized (orch.mDanmakuCacheLock) {
                            LogUtils.d(TAG, "onPrepared, add danmaku");
                            orch.addDanmakuListToView(orch.mDanmakuCacheList);
                            if (orch.needSeekDanmaku) {
                                orch.needSeekDanmaku = false;
                                orch.seekDanmaku(orch.danmakuSeekPosMs);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onDanmakuShow(String danmaku) {

        }

        @Override
        public void drawingFinished() {
            LogUtils.d(TAG, "drawingFinished");
        }
    }

    public int getVideoAspectRatio() {
        return mVideoAspectRatio;
    }

    public boolean isMutePlay() {
        return mIMediaController != null ? mIMediaController.getQuietPlayMode() : false;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface VoideSpeed {
    }

    /**
     * Returning true consumes barrage clicks and long clicks. Returning false lets plain view
     * clicks through.
     */
    public static class VideoDanmakuClickListener implements OnAHDanmakuClickListener {


        @Override
        public boolean onDanmakuClick(IDanmakus danmakus) {
            return true;
        }

        @Override
        public boolean onDanmakuLongClick(IDanmakus danmakus) {
            return true;
        }

        @Override
        public boolean onViewClick(View view) {
            return false;
        }
    }

    /**
     * Adds this view's start time, size, play type and content mode to first-frame reports, and
     * hands the operation-event list to the finish report.
     */
    private static class ImmersiveReportSystemCollectCallback extends SimpleReportSystemCollectCallback {
        WeakReference<AHImmersiveVideoView> weakReference;

        public ImmersiveReportSystemCollectCallback(AHImmersiveVideoView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void fillFirstFrameRenderReportParams(FirstFrameReportInfo firstFrameReportInfo, boolean realFirstDrawReport) {
            super.fillFirstFrameRenderReportParams(firstFrameReportInfo, realFirstDrawReport);
            if (weakReference != null) {
                AHImmersiveVideoView view = weakReference.get();
                if (view != null && firstFrameReportInfo != null) {
                    // mReStartTimeUs is converted from microseconds to milliseconds.
                    firstFrameReportInfo.setStartPlayTime(PlayerTimeUtils.microsecondToMillFloat(view.mReStartTimeUs));
                    view.getContext().getApplicationContext();
                    BaseReportInfo reportInfo = firstFrameReportInfo.getBaseReportInfo();
                    if (reportInfo != null) {
                        MediaPlayerInfo playerInfo = reportInfo.getMediaPlayerInfo();
                        if (playerInfo != null) {
                            playerInfo.setPlayerViewWidth(view.getWidth());
                            playerInfo.setPlayerViewHeight(view.getHeight());
                            playerInfo.setmBusinessPlayType(PlayType.Common.getTypeValue());
                            playerInfo.setContentModel(view.mVideoAspectRatio);
                        }
                    }
                }
            }
        }

        /**
         * Returns the view's own list, which reStartPlay clears at the next session. Returns null
         * once the view is collected.
         */
        @Override
        public CopyOnWriteArrayList<PlayerOperInfo> getBusinessPlayFinishReportParams() {
            AHImmersiveVideoView view = weakReference.get();
            if (view != null) {
                return view.mPlayerOperInfos;
            }
            return null;
        }
    }

    /**
     * 音频焦点策略配置
     */
    private static class ImmersiveIAudioFocusPolicy implements IAudioFocusPolicy {

        /**
         * Requests permanent focus on the music stream for every session.
         */
        private int mStreamType = AudioManager.STREAM_MUSIC;
        private int mDurationHint = AudioManager.AUDIOFOCUS_GAIN;
        private ImmersiveInnerAudioFocusChangeListener audioFocusChangeListener;

        public ImmersiveIAudioFocusPolicy(ImmersiveInnerAudioFocusChangeListener mAudioFocusChangeListener) {
            this.audioFocusChangeListener = mAudioFocusChangeListener;
        }

        @Override
        public int getDurationHint() {
            return mDurationHint;
        }

        @Override
        public int getStreamType() {
            return mStreamType;
        }


        @Override
        public AudioManager.OnAudioFocusChangeListener getOnAudioFocusChangeListener() {
            return audioFocusChangeListener;
        }
    }

    /**
     * Passes the four focus-change codes handled in its switch on to the configured outside
     * listener. Other codes are ignored.
     */
    private static class ImmersiveInnerAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        private OnAudioFocusChangeListener mOutAudioFocusChangeListener;

        public ImmersiveInnerAudioFocusChangeListener(ImmersiveConfigured mConfig) {
            if (mConfig != null) {
                mOutAudioFocusChangeListener = mConfig.getOnAudioFocusChangeListener();
            }
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (mOutAudioFocusChangeListener != null) {
                        mOutAudioFocusChangeListener.onAudioFocusChange(focusChange);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (mOutAudioFocusChangeListener != null) {
                        mOutAudioFocusChangeListener.onAudioFocusChange(focusChange);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (mOutAudioFocusChangeListener != null) {
                        mOutAudioFocusChangeListener.onAudioFocusChange(focusChange);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (mOutAudioFocusChangeListener != null) {
                        mOutAudioFocusChangeListener.onAudioFocusChange(focusChange);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds the arguments of a delayed switch until the throttle window has passed.
     */
    protected class SwitchBigAndSmallRunnable implements Runnable {
        public boolean isFullScreen;
        public boolean switchByClick;
        public int orientation;//屏幕方向None,vertical,horizon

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
     * Only messages with arg1 0 are handled, which includes the constructor's empty message.
     */
    class VideoHandle extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                playStateChange(null, 0, 0, null);
            }
        }

    }

    /**
     * Installed on AHVideoView in the constructor. Each surface event is received and ignored.
     */
    protected class IRenderCallBackImpl implements IRenderView.IRenderCallback {

        public IRenderCallBackImpl() {
        }

        @Override
        public void onSurfaceChanged(IRenderView.ISurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int width, int height) {
        }

        @Override
        public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
        }

        @Override
        public void onSurfaceUpdated(IRenderView.ISurfaceHolder holder) {
        }

    }

}

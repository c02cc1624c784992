package com.calbedor.common.player.widget.livevideo.liveview;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.calbedor.common.player.callback.IShowVideo234GAlertCallback;
import com.calbedor.common.player.callback.ImageCallBack;
import com.calbedor.common.player.imageview.AHVideoImageView;
import com.calbedor.common.player.imageview.ImageInfo;
import com.calbedor.common.player.listener.IAHVideoPlayerHaltCallback;
import com.calbedor.common.player.listener.IOperateListener;
import com.calbedor.common.player.listener.IPlayStateListener;
import com.calbedor.common.player.listener.SwitchVideoDefinitionListener;
import com.calbedor.common.player.listener.VideoClickCall;
import com.calbedor.common.player.model.AHLiveVideoViewSetting;
import com.calbedor.common.player.model.VideoBizViewData;
import com.calbedor.common.player.rlist.RightListAdapter;
import com.calbedor.common.player.rlist.RightListDataCall;
import com.calbedor.common.player.utils.ScreenOrientationManager;
import com.calbedor.common.player.utils.ViewFilletedCornerHelper;
import com.calbedor.common.player.widget.AHVideoPlaySeekBar;
import com.calbedor.common.player.widget.VideoAdjustView;
import com.calbedor.common.player.widget.VideoDefinitionView;
import com.calbedor.common.player.widget.VideoPlayDialog;
import com.calbedor.common.player.widget.livevideo.LiveVideoPlayContentLayout;
import com.calbedor.common.player.widget.livevideo.VideoTopBar;
import com.calbedor.common.player.widget.videostateview.complete.IVideoCompleteView;
import com.calbedor.common.player.widget.videostateview.error.IVideoErrorView;
import com.calbedor.common.player.widget.videostateview.initial.IVideoInitialView;
import com.calbedor.common.player.widget.videostateview.loading.IVideoLoadingView;
import com.calbedor.common.player.widget.videostateview.play.IVideoPlayView;
import com.calbedor.mediaplayer.entity.PlayerOperInfo;
import com.calbedor.mediaplayer.widget.IAudioFocusPolicy;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;
import com.calbedor.mediaplayer.widget.videoview.IRenderView;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;
import com.calbedor.common.player.R;
import com.calbedor.common.player.listener.PlayStateObservable;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.rlist.RightBean;
import com.calbedor.common.player.rlist.RightListClickListener;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.common.player.utils.ScreenUtils;
import com.calbedor.common.player.utils.SpHelper;
import com.calbedor.common.player.utils.SystemBrightManager;
import com.calbedor.common.player.widget.AHCustomToast;
import com.calbedor.common.player.widget.VideoAnimUtils;
import com.calbedor.mediaplayer.entity.OperEventType;
import com.calbedor.mediaplayer.utils.AHVideoPlayerUtils;
import com.calbedor.mediaplayer.utils.LogUtil;
import java.util.List;
import android.app.Activity;
import android.os.Build;
import android.view.KeyEvent;
import com.calbedor.common.player.model.MediaInfo;
import com.calbedor.common.player.utils.ClickUtil;
import com.calbedor.common.player.utils.NetUtil;
import com.calbedor.common.player.utils.VideoDefinitionSPreferences;
import com.calbedor.common.player.widget.videostateview.error.DefaultVideoErrorView;
import com.calbedor.common.player.widget.videostateview.initial.DefaultVideoInitialView;
import com.calbedor.common.player.widget.videostateview.loading.DefaultVideoLoadingView;
import android.view.LayoutInflater;
import com.calbedor.common.player.callback.VoideSpeedListener;
import com.calbedor.common.player.widget.videostateview.play.DefaultVideoPlayView;
import android.os.SystemClock;
import android.view.ViewStub;
import android.webkit.URLUtil;
import com.calbedor.common.player.utils.CheckUtil;
import com.calbedor.common.player.widget.videostateview.complete.DefaultVideoCompleteView;
import com.calbedor.mediaplayer.entity.BaseReportInfo;
import com.calbedor.mediaplayer.entity.FirstFrameReportInfo;
import com.calbedor.mediaplayer.entity.FrameHaltInfo;
import com.calbedor.mediaplayer.entity.MediaPlayerInfo;
import com.calbedor.mediaplayer.entity.PlayType;
import java.net.InetAddress;
import java.net.URL;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.WindowManager;
import com.calbedor.common.player.listener.VideoViewOverallSituationObserver;
import android.widget.LinearLayout;
import com.calbedor.common.player.callback.IVideoInfoListModifyListener;
import com.calbedor.commonlib.view.toast.AHToast;
import com.calbedor.mediaplayer.utils.AHGlobalMediaControllerHelper;
import java.util.ArrayList;
import android.graphics.Canvas;
import com.calbedor.common.player.callback.VideoPlayList;
import com.calbedor.common.player.listener.PlayListClickListener;
import com.calbedor.common.player.listener.SimpleVideoPlayerHaltCallback;
import com.calbedor.mediaplayer.widget.player.PlayerThreadPoolExecutorPolicy;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AHLiveVideoView extends FrameLayout implements AHLiveVideoViewContract.AHVideoBizViewUI, View.OnClickListener {

    protected static final String AVERAGE_TCP_SPEED = "averageTcpSpeed";
    protected static final String HALT_PERIOD_TIME = "haltPeriodTime";
    protected static final String PLAYBACK_TIME = "playbackTime";

    private static final String TAG = "AHLiveVideoBizView-View";

    /**
     * UI states kept in mCurrentUIState: changeUiToError sets -1, changeUiToInitial sets 0,
     * changeUiToWait sets 1, changeUiToPlay sets 2 (UI_STATE_COMPLETESHOW is the state in which
     * gestures, seeking and the bottom controls are enabled), changeUIToSwitchClarity sets 3, and
     * changeUiToCompleted sets 4. Each panel getter rebuilds its view with visibility taken from
     * this value, so the numbers and the panel checks must stay in step.
     */
    public static final int UI_STATE_ERROR = -1;//错误
    public static final int UI_STATE_NORMAL = 0;//正常播放
    public static final int UI_STATE_PREPAREINGSHOW = 1;//准备中显示
    public static final int UI_STATE_COMPLETESHOW = 2;//播放完成显示
    public static final int UI_STATE_SWITCH_DEFINITION = 3;//切换清晰度
    public static final int UI_STATE_COMPLETED = 4;//播放完成


    /**
     * Minimum gap in milliseconds between a configuration change and a fullscreen switch requested
     * through trySwitchBigAndSmall; a request that comes sooner is posted for the remaining time
     * instead of being dropped.
     */
    private static final int SWITCH_HINDERED_TIME = 600;
    /**
     * 卡顿提示的间隔
     */
    private final long SHOW_CATONTIP_INTERVAL = 60 * 1000;
    /**
     * Message codes for mHandler. Several senders use the plain numbers 0, 1, 2, 4 and 5 rather
     * than these names, so the values must not change. handleMessage has no case for 4, so a
     * message with what 4 does nothing.
     */
    private final int HANDLER_WHAT = 0;
    private final int LOAD_TIMEOUT = 1;
    private final int DISMISS_CONTROL = 2;
    private final int BOTTOM_HIDE_ANIM_END = 4;
    private final int PLAY_SINGLE_WHAT = 5;

    private final boolean isDisableBusinessInvocation = false;
    protected LiveVideoPlayContentLayout videoplay_parent_content;

    FrameLayout topBar;
    FrameLayout bottomBar;
    ImageView backButton;
    TextView titleTextView;
    ImageView bottomStartButton;
    TextView currentTimeTextView;
    AHVideoPlaySeekBar progressBar;
    ProgressBar progressBarAlong;
    TextView totalTimeTextView;
    ImageView fullscreenButton;

    /**
     * Active setting read by nearly every visibility decision. changeUiToFullScreen and
     * initVideoViewSetting replace it with mAHVideoViewFullScreenSetting or
     * mAHVideoViewNormalSetting, so the same getter can return different flags before and after a
     * screen switch.
     */
    protected AHLiveVideoViewSetting mAHLiveVideoViewSetting = new AHLiveVideoViewSetting();

    /**
     * Operation log that gets entries from gesture ends (volume, brightness), screen switches,
     * onResume and onPause, each carrying a timestamp and new/old values.
     * getBusinessPlayFinishReportParams returns this same list, and the copy-on-write list lets a
     * reader iterate it while the UI thread appends.
     */
    protected CopyOnWriteArrayList<PlayerOperInfo> mPlayerOperInfos = new CopyOnWriteArrayList<PlayerOperInfo>();//播放器操作日志
    VideoPlayDialog videoPlayDialog;//音量亮度视频快进弹层
    private ViewGroup videoViewContainer;//videoview的直接根布局
    private FrameLayout mStartContainer;
    ImageView centerStartButton;
    private IOperateListener mIOperateListener;
    private FrameLayout mDanmakuReserveLayout;
    protected VideoBizViewData mVideoBizViewData;
    private VideoClickCall mVideoClickCall;
    private boolean isClickClosePlayList;
    protected boolean mIsForceSoftwareDecode;

    ViewGroup videopalyer_layout;
    /**
     * Last orientation code applied by switchBigAndSmall: 0 portrait, 1 reverse landscape, 3
     * landscape, following switchScreenOrientation. A request for the same code only updates
     * ScreenOrientationManager and leaves the UI as it is.
     */
    private int mOrientation = 0;
    private boolean mIsFullScreen = false;

    ViewFilletedCornerHelper mViewFilletedCornerHelper;

    private FrameLayout reserve;

    private AudioManager mAudioManager;//音量控制器

    private String mLoadingBgUrl;
    private RightListAdapter mRightListAdapter;

    ViewGroup bottomContainer;
    private boolean isHiddenStateView;
    private boolean isInterceptTouchEvent;
    private boolean isLargeSize;
    private AHLiveVideoViewSetting mAHVideoViewFullScreenSetting;
    private AHLiveVideoViewSetting mAHVideoViewNormalSetting;
    IAudioFocusPolicy mAudioFocusPolicy;
    ViewGroup mCompleteLayout;
    ImageInfo mCompleteThumbImageInfo;
    String mCompleteThumbImageUrl;
    private Context mHostContext;
    private ImageCallBack mImageCallBack;
    ViewGroup mInitialLayout;
    ImageInfo mInitialThumbImageInfo;
    String mInitialThumbImageUrl;
    private boolean mIsLooper;
    /**
     * Time of the last stutter tip in wall-clock milliseconds; 0 means none has been shown, which
     * lets showCatonTip skip the 60-second limit the first time.
     */
    private long mLastShowCatonTipTimeMs;
    /**
     * Last position given to setPlayTime(int). A smaller new position sets mIsLooper, which makes
     * the next changeUiToWait replace mJa.
     */
    private long mLastTime;
    private RelativeLayout mListLayout;
    FrameLayout mLoadFailLayout;
    AHVideoImageView mLoadingBgImgView;
    private String mLoadingErrorBgUrl;
    AHVideoImageView mLoadingFailBgImg;
    FrameLayout mLoadingLayout;
    ProgressBar mLoadingProgressBar;
    private OnRetryButtonClickListener mOnRetryButtonClickListener;
    private IAHVideoPlayerHaltCallback mOutVideoPlayerHaltCallback;
    FrameLayout mPlayLayout;
    private ListView mRightListView;
    int mScreenHeight;
    int mScreenWidth;
    Bitmap mScreenshotBitmap;
    private IShowVideo234GAlertCallback mShowVideo234GAlertCallback;
    /**
     * Pending delayed fullscreen switch, if any. cancelFullscreenAction removes it from mHandler
     * before any new switch is scheduled, so only the latest request runs.
     */
    SwitchBigAndSmallRunnable mSwitchBigAndSmallRunnable;
    /**
     * One-shot thumbnail size computed by saveScreenshot(int, int). setVideoViewScreenshot uses it
     * once and then sets both values back to 0, after which thumbnails use the default size.
     */
    int mThumbnailHeight;
    int mThumbnailWidth;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the seek bar. While it is true,
     * progress updates, time labels and control auto-hide are skipped so they don't fight the
     * user's drag.
     */
    boolean mTouchingProgressBar;
    VideoAdjustView mVideoAdjustView;
    IVideoCompleteView mVideoCompleteView;
    VideoDefinitionView mVideoDefinitionView;
    IVideoErrorView mVideoErrorView;
    View mVideoGesturesTipView;
    IVideoInitialView mVideoInitialView;
    IVideoLoadingView mVideoLoadingView;
    IVideoPlayView mVideoPlayView;
    private int mVideoType;
    protected VideoTopBar topContainer;
    private FrameLayout videolayerBottonExtend;//标识是否禁用业务层调用

    private boolean isFloatBallLastShow = false;

    /**
     * 是否显示卡顿提示
     */
    private boolean enableShowCatonTip = true;
    /**
     * 是否显示流畅提示
     */
    private boolean enableShowSmoothTip = true;


    /**
     * Created with no Looper argument, so it runs on the looper of the thread that builds the
     * view. Every timer and posted runnable in this class goes through this one handler, which is
     * why resetVideoView removes its callbacks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                // Toggle message: flips the top and bottom controls. When a VideoClickCall is set
                // and the bottom bar ends up hidden, the thin progress bar is shown in its place.
                case HANDLER_WHAT:
                    topOrBottomContainerShow();
                    if (mVideoClickCall != null) {
                        if (!getBottomContainerIsVisible()) {
                            progressBarAlong.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // Fires 30 s after startStopPreparingTimer. It reports a load error only if the
                // view is still waiting or switching definition; every state change that ends the
                // wait also removes this message.
                case LOAD_TIMEOUT:
                    if (getCurrentUIState() == UI_STATE_PREPAREINGSHOW ||
                            getCurrentUIState() == UI_STATE_SWITCH_DEFINITION) {
                        LogUtils.e("AHLiveVideoBizView-View", "30s错误!");
                        mPresenter.loadError();
                    }
                    break;
                // Auto-hide: acts only when a control or the lock button is showing and the right
                // list is closed, then sends the toggle message. With either container visible the
                // toggle computes finallyVisible as false, so it hides them.
                case DISMISS_CONTROL:
                    if ((getBottomContainerIsVisible() || getTopontainerIsVisible() || (isLooking() && isShowLookView())) &&
                            mListLayout.getVisibility() == GONE) {
                        mHandler.sendEmptyMessage(HANDLER_WHAT);
                    }
                    break;
                // Scrolls the right list to its first selected item. Senders delay this message by
                // 100 ms so the adapter has its new data first; an index outside 0..count-1 is
                // ignored, but the loop still stops at the first selected item.
                case PLAY_SINGLE_WHAT:
                    String type = (String) msg.obj;
                    if ("playlist".equals(type)) {
                        int itemCount = mRightListAdapter.getCount();
                        for (int i = 0; i < itemCount; i++) {
                            RightBean rightBean = mRightListAdapter.getItem(i);
                            if (rightBean != null && rightBean.isSelected()) {
                                int index = rightBean.getIndex();
                                if (index >= 0 && index < itemCount) {
                                    mRightListView.setSelection(index);
                                }
                                break;
                            }
                        }
                    }
                    LogUtils.d("gaierlin", "*******************PLAY_SINGLE_WHAT*********************" + type);
                    break;
            }
        }
    };
    /**
     * Starts at UI_STATE_NORMAL. That is why the constructor has to call changeUiToInitial(true);
     * without the force flag, the equal state would skip setting up the panels.
     */
    protected int mCurrentUIState = UI_STATE_NORMAL;
    IPlayStateListener mPlayStateObservable = new PlayStateObservable();
    String mVideoTitle = "";
    boolean mIsSetProgressBarMax = false;
    /**
     * Height-to-width ratio for onMeasure; -1 or any value that is not positive means normal
     * measuring. It comes from the LiveRatioLayout attributes or from setRatio.
     */
    float ratio = -1.0f;
    /**
     * Milliseconds after mConfigurationChangedTime during which sensor-driven rotation events are
     * dropped by the orientation callback.
     */
    protected int mQuickRotationBlockValue = 600;
    private ImageCallBack mDefaultImgCallback = new ImageCallBack();
    /**
     * Set until the first play. While it is set, a start-button click first asks
     * mIOperateListener.onFirstClickStartButton, which can consume the click. onPlayStatusUI
     * clears it and resetVideoView sets it again.
     */
    boolean isFirstClickPlay = true;
    private boolean isSmallWindow = false;
    /**
     * Set when a first-frame cover is placed in videoView_screenshot. The next surface update
     * clears it and hides the cover after screenShotDisappearTime; it is also reported in the
     * first-frame statistics.
     */
    boolean isFirstFrame = false;
    /**
     * 首帧后截图隐藏的延迟时间
     */
    long screenShotDisappearTime = 1000;

    /**
     * JSON array that changeUiToWait replaces with a new empty one when mIsLooper shows that the
     * position has gone back.
     */
    private JSONArray mJa = new JSONArray();

    /**
     * Milliseconds before the controls hide themselves, used by startDismissControlViewTimer;
     * setDefaultHideTime changes it.
     */
    private long defaultHideTime = 5000;
    /**
     * Called by the top bar to open the right-side list (for example the play list or the speed
     * list). It slides the list in, hides the controls and mask, and for "playlist" schedules a
     * scroll to the selected item.
     */
    private RightListDataCall mListDataCall = new RightListDataCall() {
        @Override
        public void notificationData(String type, RightListClickListener l, List<RightBean> list) {
            VideoAnimUtils.rightInAnim(mListLayout);
            mRightListAdapter.setRightListClickListener(l);

            mRightListAdapter.setData(list, type);
            // The scroll is delayed 100 ms so that setData has finished before handleMessage reads
            // the adapter.
            if ("playlist".equals(type)) {
                Message message = new Message();
                message.what = PLAY_SINGLE_WHAT;
                message.obj = "playlist";
                mHandler.sendMessageDelayed(message, 100);
            }
            animMaskLayerView(false);
            VideoAnimUtils.bottomOutAnim(bottomContainer);
            VideoAnimUtils.topOutAnim(topContainer);
        }

        // Shows the optional "tip" string from the bundle for play-list and speed clicks, then
        // decides whether the list slides out.
        @Override
        public void notificationClick(String type, Bundle bundle) {
            if ("playlist".equals(type) || "speed".equals(type)) {
                if (bundle != null) {
                    String tip = bundle.getString("tip");
                    LogUtils.d("gaierlin", "tip = " + tip);
                    if (!TextUtils.isEmpty(tip)) {
                        AHCustomToast.makeTextShow(getContext(), Toast.LENGTH_SHORT, tip);
                    }
                }
            }
            // A play-list item click keeps the list open only when isClickClosePlayList is false
            // (set through setVideoPlayList); every other click type closes it.
            if ("playlist".equals(type) && !isClickClosePlayList) {
                // 点击的是播放列表项而不是关闭按钮时，不关闭列表
            } else {
                VideoAnimUtils.rightOutAnim(mListLayout);
            }
        }
    };
    /**
     * Held as fields so the same instances can be removed from mHandler in resetVideoView. The
     * runnables and the halt callback keep only a weak reference to this view, so a delayed post
     * does not keep it alive.
     */
    private LiveVideoPlayerHaltCallback mLiveVideoPlayerHaltCallback = new LiveVideoPlayerHaltCallback(this);
    private HideCatonTipRunnalbe mHideCatonTipRunnalbe = new HideCatonTipRunnalbe(this);
    private HideSmoothTipRunnalbe mHideSmoothTipRunnalbe = new HideSmoothTipRunnalbe(this);

    private DelayShowDefinitionListBySmoothTipRunnalbe mShowDefinitionListBySmoothTipRunnalbe = new DelayShowDefinitionListBySmoothTipRunnalbe(this);

    /**
     * Tracks surface life cycle to manage the still frame. oldState records the last callback,
     * isChange marks a size change not yet followed by an update, and isSurfaceDestroyed marks a
     * surface that has gone away and must be refreshed.
     */
    IRenderView.IRenderCallback mIRenderCallback = new IRenderView.IRenderCallback() {
        private final int ON_SURFACE_CREATED = 0;
        private final int ON_SURFACE_CHANGED = 1;
        private final int ON_SURFACE_UPDATED = 2;
        private final int ON_SURFACE_DESTROYED = 3;
        boolean isChange = false;
        boolean isSurfaceDestroyed = false;
        int oldState = -1;

        // Puts the saved screenshot back on a new surface, except once right after
        // saveScreenshot(int, int) cleared isSurfaceCreatedSetScreenshot. A creation after a
        // destroy tells the presenter that the texture view was rebuilt.
        @Override
        public void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int width, int height) {
            LogUtils.d("AHLiveVideoBizView-View", "onSurfaceCreated");
            if (isSurfaceCreatedSetScreenshot) {
                if (mScreenshotBitmap != null) {
                    setVideoViewScreenshot(mScreenshotBitmap);
                }
            } else {
                isSurfaceCreatedSetScreenshot = true;
            }
            if (isSurfaceDestroyed) {
                mPresenter.isRecreateTextureView = true;
            }
            oldState = ON_SURFACE_CREATED;
        }

        @Override
        public void onSurfaceChanged(IRenderView.ISurfaceHolder holder, int format, int width, int height) {
            LogUtils.d("AHLiveVideoBizView-View", "onSurfaceChanged");
            isChange = true;
            oldState = ON_SURFACE_CHANGED;
        }

        // Runs for each rendered frame update. It refreshes a recreated surface by seeking, clears
        // or re-applies the still frame, grabs a new screenshot while paused, and hides the
        // first-frame cover once real frames arrive.
        @Override
        public void onSurfaceUpdated(IRenderView.ISurfaceHolder holder) {

            if (ahVideoView.isThumbnailViewShowing()) {
                if (isSurfaceDestroyed) {
                    // After the surface was destroyed, a seek just before the last attempted
                    // position makes the player draw a frame: a trySeekTo of 5000 seeks to 4900,
                    // and 80 gives -20, which is raised to 50. A value of -1 means no seek.
                    int position = mPresenter.getTrySeekTo();
                    if (position > -1) {
                        position = position - 100;
                        if (position <= 0) {
                            position = 50;
                        }
                        mPresenter.seekPlayerTo(position);
                    }
                } else if (!isChange) {
                    if (isSurfaceCreatedSetScreenshot)
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                setVideoViewScreenshot(null);
                                mScreenshotBitmap = null;
                            }
                        });
                }
            }
            // After a size change the still frame is applied again at the new size; the flag is
            // cleared first so this happens once per change.
            if (isChange) {
                isChange = false;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setVideoViewScreenshot(mScreenshotBitmap);
                    }
                });
            } else {
                isSurfaceDestroyed = false;
            }
            // Checked again inside the runnable because the play state can change before the post
            // runs; only a still-paused player has its frame grabbed and shown.
            if (isStopScreenshot()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isStopScreenshot()) {
                            mScreenshotBitmap = ahVideoView.getScreenshot();
                            setVideoViewScreenshot(mScreenshotBitmap);
                        }
                    }
                });
            }
            // 首帧到来后延迟隐藏截图
            if (isFirstFrame) {
                // screenShotDisappearTime defaults to 1000 ms and can be changed with
                // setFirstFrameScreenShotDisappearTime before playback starts.
                isFirstFrame = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoView_screenshot.setVisibility(GONE);
                    }
                }, screenShotDisappearTime);
            }
            oldState = ON_SURFACE_UPDATED;
        }

        // True only while paused, outside UI_STATE_PREPAREINGSHOW, and when the previous callback
        // was an update or no callback has come yet (-1); right after create, change or destroy
        // the surface may not hold a usable frame.
        private boolean isStopScreenshot() {
            return isPause() && oldState != ON_SURFACE_CREATED
                    && oldState != ON_SURFACE_CHANGED
                    && oldState != ON_SURFACE_DESTROYED
                    && mCurrentUIState != UI_STATE_PREPAREINGSHOW;
        }

        // Only sets flags; the recovery happens in the next onSurfaceCreated and onSurfaceUpdated.
        @Override
        public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
            LogUtils.d("AHLiveVideoBizView-View", "onSurfaceDestroyed");
            isSurfaceDestroyed = true;
            oldState = ON_SURFACE_DESTROYED;
        }
    };
    /**
     * Only records touch state and returns false, so the SeekBar still gets every event and its
     * change listener still runs.
     */
    View.OnTouchListener mProgressBarOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // 记录是否正在触摸进度条
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mTouchingProgressBar = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mTouchingProgressBar = false;
                    break;
            }
            return false;
        }
    };

    /**
     * Seeks when the user lets go of the bar. onProgressChanged keeps the time label in step
     * during the drag, because setPlayTime is skipped while mTouchingProgressBar is set.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Outside UI_STATE_COMPLETESHOW the release does nothing, so no seek is issued even
            // though the bar thumb may have moved.
            if (mCurrentUIState != UI_STATE_COMPLETESHOW) {
                return;
            }
            int progressPosition = progressBar.getProgress();
            // Switches the buttons to the not-playing look first, then writes the released
            // position to both bars and the label so they agree before the presenter seeks. The
            // auto-hide timer is restarted because the user touched the controls.
            setUiToPlay(false);
            progressBar.setProgress(progressPosition);
            progressBarAlong.setProgress(progressPosition);
            currentTimeTextView.setText(AHVideoPlayerUtils.stringForTime(progressPosition));
            startDismissControlViewTimer();
            if (mIOperateListener != null)
                mIOperateListener.onChangeProgressBar(progressPosition);

            mPresenter.seekPlayerTo(progressPosition);
            LogUtils.d("AHLiveVideoBizView-View", "progressBar拖动:" + progressPosition);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The right list is hidden as soon as a drag begins so it does not cover the bar.
            mListLayout.setVisibility(GONE);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (currentTimeTextView != null)
                currentTimeTextView.setText(AHVideoPlayerUtils.stringForTime(progress));
        }
    };

    String oldCurrentTime = "";

    /**
     * 是否正在通过手势调节音量、亮度或进度
     */
    boolean isChangeVolumeOrBrightnessOrPosition = false;
    /**
     * Turns drags on the surface into seeking, volume or brightness changes. The gesture type is
     * fixed on the first move that passes mThreshold, and nothing is applied until then.
     */
    private View.OnTouchListener mVideoViewContainerOnTouchListener = new OnTouchListener() {
        protected int mSeekTimePosition;
        protected float mDownX;// 点击时的X轴坐标
        protected float mDownY;// 点击时的Y轴坐标
        protected float mMoveY;// 移动时的Y轴坐标
        protected float mMoveX;// 移动时的X轴坐标
        protected boolean mChangeVolume = false;// 改变音量
        protected boolean mChangeBrightness = false;// 改变亮度
        protected boolean mChangePosition = false;// 快进快退
        protected boolean mIsActionDown = false;// 是否按下
        // A drag must move more than 120 px on one axis before any gesture starts, so short taps
        // still become clicks.
        protected int mThreshold = 120;// 阈值
        protected boolean isFastForwardORRewind = false; //是否事件快进 快退控制事件
        protected int mGestureDownVolume;// 对话框中显示的音量的数值
        protected int mDownBrightness;// 对话框中显示的亮度的数值
        protected int mDownPosition;// 对话框中显示的 播放进度条的数值
        int changeBeginVolume;
        int changeBeginBrightness;
        // Speed factor: a drag across the full screen width or height changes the value by 2.3
        // times its full range.
        final double mSlipRate = 2.3f;

        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            if (v.getId() == R.id.surface_container) {
                // With all three gesture settings off the listener steps aside at once, and each
                // event goes on to the normal click handling.
                if (!mAHLiveVideoViewSetting.isFastForwardAndRewind() && !mAHLiveVideoViewSetting.isGestureVolumeControl()
                        && !mAHLiveVideoViewSetting.isGestureAdjustBrightness()) {
                    return false;
                }
                // While the player is locked, gestures are ignored; and outside
                // UI_STATE_COMPLETESHOW nothing is playing that could be adjusted.
                if (isLooking()) {

                    return false;
                }
                if (!(getCurrentUIState() == UI_STATE_COMPLETESHOW)) {
                    return false;
                }
                // Touches in the bottom band belong to the seek bar. Only an ending event here
                // closes any open adjust overlay.
                if (isTouchProgress(y)) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_OUTSIDE:
                            hideGestureSlide();
                            break;
                    }
                    return false;
                }
                switch (event.getAction()) {
                    // Resets gesture state and asks the parents not to intercept, so a scrolling
                    // parent does not take the drag. The starting volume and brightness are saved
                    // for the operation log written on ACTION_UP.
                    case MotionEvent.ACTION_DOWN: {
                        mDownX = x;
                        mDownY = y;
                        mMoveX = x;
                        mMoveY = y;
                        mChangeVolume = false;
                        mChangePosition = false;
                        mChangeBrightness = false;
                        isChangeVolumeOrBrightnessOrPosition = false;
                        mIsActionDown = true;
                        if (AHLiveVideoView.this.getParent() != null) {
                            AHLiveVideoView.this.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        changeBeginVolume = mPresenter.getStreamVolume(); // 记录开始时的音量
                        changeBeginBrightness = SpHelper.getScreenBrightnessValue(getHostContext());
                    }
                    break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = x - mDownX;
                        float deltaY = y - mDownY;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);

                        // A move with no recorded down (for example after the parent took the down
                        // event) clears every gesture flag so nothing is applied.
                        if (!mIsActionDown) {
                            mChangeVolume = false;
                            mChangePosition = false;
                            mChangeBrightness = false;
                            isChangeVolumeOrBrightnessOrPosition = false;
                        }

                        // The gesture is chosen only once per drag. Horizontal movement wins: if
                        // both axes pass 120 px in the same move, seeking is chosen, or, with
                        // seeking off, nothing is chosen for that move.
                        if (!mChangePosition && !mChangeVolume && !mChangeBrightness && mIsActionDown) {
                            if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
                                if (absDeltaX > mThreshold) {
                                    if (!mAHLiveVideoViewSetting.isFastForwardAndRewind()) {
                                    } else {
                                        mChangePosition = true;
                                        mDownPosition = mPresenter.getCurrentPositionWhenPlaying();
                                        isFastForwardORRewind = true;
                                    }
                                } else
                                //如果y轴滑动距离超过设置的处理范围，那么进行滑动事件处理
                                if (absDeltaY > mThreshold) {
                                    // With both vertical gestures on, the screen side picks one:
                                    // on a 1080 px wide content area, x = 700 is at least 540 and
                                    // changes volume, while x = 300 changes brightness.
                                    if ((mAHLiveVideoViewSetting.isGestureAdjustBrightness() && mAHLiveVideoViewSetting.isGestureVolumeControl())) {
                                        if (x >= videoplay_parent_content.getWidth() / 2) {//右侧改变声音
                                            mChangeVolume = true;
                                            mGestureDownVolume = mPresenter.getStreamVolume();
                                        } else {//左侧改变亮度
                                            mChangeBrightness = true;
                                            mDownBrightness = SpHelper.getScreenBrightnessValue(getHostContext());
                                        }
                                    } else {
                                        // With only one vertical gesture enabled, a drag anywhere
                                        // on the surface changes that one value.
                                        if (mAHLiveVideoViewSetting.isGestureVolumeControl()) {
                                            mChangeVolume = true;
                                            mGestureDownVolume = mPresenter.getStreamVolume();
                                        }
                                        if (mAHLiveVideoViewSetting.isGestureAdjustBrightness()) {
                                            mChangeBrightness = true;
                                            mDownBrightness = SpHelper.getScreenBrightnessValue(getHostContext());
                                        }
                                    }
                                }
                            }
                        }
                        // Clears the tap history so the click that follows a drag cannot count as
                        // the first half of a double tap.
                        if (mChangePosition || mChangeVolume || mChangeBrightness) {
                            for (int i = 0; i < mHits.length; i++) {
                                mHits[i] = 0;
                            }
                        }
                        if (mChangePosition) {// 快进快退
                            isChangeVolumeOrBrightnessOrPosition = true;
                            mListLayout.setVisibility(GONE);
                            int totalTimeDuration = mPresenter.getDuration();

                            // Example: start at 10000 ms, duration 60000 ms, screen width 1080 px,
                            // drag right 270 px: 270/1080 = 0.25, times 2.3 = 0.575, times 60000 =
                            // 34500, giving 44500. The result is then limited to 0..duration.
                            // getScreenWidth swaps to the portrait height in fullscreen.
                            mSeekTimePosition = mDownPosition + (int) ((double) deltaX
                                    / getScreenWidth() * mSlipRate * totalTimeDuration);
                            if (mSeekTimePosition > totalTimeDuration) {
                                mSeekTimePosition = totalTimeDuration;
                            }
                            if (mSeekTimePosition < 0) {
                                mSeekTimePosition = 0;
                            }
                            String seekTime = AHVideoPlayerUtils.stringForTime(mSeekTimePosition);
                            String totalTime = AHVideoPlayerUtils.stringForTime(totalTimeDuration);

                            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
                        }
                        if (mChangeVolume) {
                            // 声音
                            LogUtils.i("videoplayer850", "音量键：");
                            isChangeVolumeOrBrightnessOrPosition = true;
                            mListLayout.setVisibility(GONE);
                            int maxStreamVolume = mPresenter.getStreamMaxVolume();
                            // Dragging up gives a negative deltaY and raises the volume. Example:
                            // height 1920 px, drag up 480 px, max 15: 0.25 × 2.3 × 15 = 8.625,
                            // cast to 8, added to the start volume. Negative results are raised to
                            // 0, and the listener is told before the stream changes.
                            int volume = mGestureDownVolume + (int) ((double) -deltaY / getScreenHeight() * mSlipRate * maxStreamVolume);
                            if (volume < 0) {
                                volume = 0;
                            }
                            LogUtils.i("videoplayer850", "volume:" + volume);
                            Context activity = mHostContext;
                                if(getAHVideoPlayBizStateListener() != null){
                                    getAHVideoPlayBizStateListener().onVideoVolumeChange(volume);
                                }
                            mPresenter.setStreamVolume(volume);
                            showVolumDialog(volume, mPresenter.getStreamMaxVolume());

                        }
                        if (mChangeBrightness) {// 改变亮度
                            isChangeVolumeOrBrightnessOrPosition = true;
                            mListLayout.setVisibility(GONE);
                            // Same scaling on the 0..255 range: an upward drag of 0.25 of the
                            // screen height adds 0.25 × 2.3 × 255 = 146 to the start brightness.
                            // The result is kept between 1 and 255, so the screen never goes fully
                            // dark.
                            int angle = mDownBrightness
                                    + (int) ((double) -deltaY / getScreenHeight() * mSlipRate * 255);
                            if (angle <= 0) {
                                angle = 1;
                            }
                            if (angle > 255) {
                                angle = 255;
                            }
                            // The value is saved, applied to the host activity's window, and the
                            // system brightness is set to manual mode, so the next gesture starts
                            // from the value saved here.
                            SpHelper.saveScreenBrightnessValue(getContext(), angle);
                            ScreenUtils.setActivityScreenBrightness(getActivity(getHostContext()), angle);
                            SystemBrightManager.setScrennManualMode(getActivity(getHostContext()));
                            showBrightnessDialog(-deltaY, angle);

                        }
                        mMoveX = x;
                        mMoveY = y;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        hideGestureSlide();
                        break;
                    // On release, a seek is applied only while still in UI_STATE_COMPLETESHOW.
                    // Returning true keeps the view from handling this up as a click; volume and
                    // brightness fall through, return false, and their click is absorbed by
                    // onClick through isChangeVolumeOrBrightnessOrPosition.
                    case MotionEvent.ACTION_UP:
                        hideGestureSlide();
                        if (mAHLiveVideoViewSetting.isFastForwardAndRewind()) {
                            if (mChangePosition) {
                                if (mCurrentUIState == UI_STATE_COMPLETESHOW) {
                                    mPresenter.seekPlayerTo(mSeekTimePosition);
                                    progressBar.setProgress(mSeekTimePosition);
                                    progressBarAlong.setProgress(mSeekTimePosition);
                                    currentTimeTextView.setText(AHVideoPlayerUtils.stringForTime(mSeekTimePosition));
                                    setUiToPlay(false);
                                }
                                return true;
                            }
                        }

                        // Logs the final and starting value of the gesture, new value first, old
                        // value second.
                        if (mChangeVolume) {
                            int currentVolume = mPresenter.getStreamVolume();
                            mPlayerOperInfos.add(new PlayerOperInfo(OperEventType.VOLUMECHANGE,
                                    System.currentTimeMillis(), String.valueOf(currentVolume), String
                                    .valueOf(changeBeginVolume)));
                        } else if (mChangeBrightness) {
                            int changeEndBrightness = SpHelper.getScreenBrightnessValue(getHostContext());
                            LogUtil.d("AHLiveVideoBizView-View", "ylq brightness, changeEndBrightness = " + changeEndBrightness);
                            mPlayerOperInfos.add(new PlayerOperInfo(OperEventType.BRIGHTNESSCHANGE,
                                    System.currentTimeMillis(), String.valueOf(changeEndBrightness), String
                                    .valueOf(changeBeginBrightness)));
                        }
                        mIsActionDown = false;
                        break;
                }
                return false;
            }

            return false;
        }

        // Treats a touch as being on the progress area when it lies in the bottom band as tall as
        // the bottom bar. Example: container 600 px, bar 120 px: y = 500 gives 620 > 600 and is
        // true; y = 400 gives 520 and is false.
        private boolean isTouchProgress(float y) {
            if (bottomContainer.getVisibility() == GONE) {
                return false;
            }
            float f = y + bottomContainer.getHeight();
            if (f > videoViewContainer.getHeight()) {
                return true;
            }
            return false;
        }
    };

    /**
     * Which adjust overlay is showing. hideGestureSlide dismisses only the active ones, and each
     * show passes its flag to inAlphaAnim before setting it, so the fade-in runs once per gesture.
     */
    private boolean showProgAnim = false;
    private boolean showVolumAniming = false;
    private boolean showBriAniming = false;

    /**
     * Uptime of the last two surface taps, oldest first, kept by isDoubleTouch; drags reset both
     * to 0.
     */
    private final long[] mHits = new long[2];
    /**
     * Set when the mobile-network alert stops playback. startPlay then passes it on so the
     * presenter can skip a second alert, and clears it once a start succeeds.
     */
    boolean mIs234GAlert = false;

    /**
     * Position saved by stopPlay so that the next startPlay() with no position resumes there; -1
     * means no saved position. changeUiToCompleted and resetVideoView clear it.
     */
    int mStopPlaybackProgress = -1;

    /**
     * Sensor-driven rotation. Codes -1 and 2 are ignored, and a locked player only records the new
     * orientation. When gravity induction is off, rotation into or out of landscape is blocked.
     */
    private ScreenOrientationManager.OrientationCallBack mScreenOrientationCallBack = new ScreenOrientationManager.OrientationCallBack() {
        @Override
        public void onOrientationChanged(int orientation) {
            LogUtils.d("AHLiveVideoBizView-View", "orientation = " + orientation);
            if (orientation == -1 || orientation == 2) {
                return;
            }

            if (isLooking()) {
                ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(orientation, false);
                return;
            }

            // Without gravity induction, a portrait player ignores landscape events (1, 3) and a
            // fullscreen player ignores portrait (0); landscape-to-landscape flips still pass.
            if (!isFullScreen() && (orientation == 3 || orientation == 1)) {
                if (!mAHLiveVideoViewSetting.isGravityInduction()) {
                    return;
                }
            }
            if (isFullScreen() && (orientation == 0)) {
                if (!mAHLiveVideoViewSetting.isGravityInduction()) {
                    return;
                }
            }
            // 与上次配置变化间隔过短时不切换
            if (mConfigurationChangedTime == 0 || System.currentTimeMillis() - mConfigurationChangedTime > mQuickRotationBlockValue) {
                // Unlike trySwitchBigAndSmall, a sensor event in the block window is dropped, not
                // delayed: with the default 600 ms and a configuration change 250 ms ago nothing
                // happens, and the next sensor event decides.
                cancelFullscreenAction();
                switchBigAndSmall(orientation != 0, orientation, false);
            }
        }
    };

    /**
     * Set 100 ms after each onConfigurationChanged and in onResume; 0 means no change seen yet,
     * which lets the first switch go through at once.
     */
    protected long mConfigurationChangedTime = 0;
    /**
     * One-shot skip flags. saveScreenshot(int, int) clears them so the next onResume or surface
     * creation does not re-apply the still frame; each check then sets its flag back to true.
     */
    private boolean isResumeSetScreenshot = true;
    private boolean isSurfaceCreatedSetScreenshot = true;

    // 切换清晰度进度定义
    int mSwitchClaritySchedule = 0;

    /**
     * On a definition pick, the UI enters the switching state (which starts the 30 s timeout)
     * before the presenter switches, and the software-decode flag is passed once and then cleared
     * so later switches use the default.
     */
    SwitchVideoDefinitionListener mSwitchVideoDefinitionListener = new SwitchVideoDefinitionListener() {
        @Override
        public void onSwitchListener(boolean isSwitch, VideoInfo videoInfo) {
            hideOrShowSwitchDefinition(true);
            getVideoDefinitionView().setVideoDefinitionTip(videoInfo, false);
            changeUIToSwitchClarity();
            mPresenter.switchingResolution(videoInfo, -1, mIsForceSoftwareDecode);
            setIsForceSoftwareDecode(false);
            if (mIOperateListener != null)
                mIOperateListener.onClickClaritySwitch(videoInfo);
        }

        @Override
        public void onBackView() {
            onClick(backButton);
        }

    }; // 是否弹出过234G
    /**
     * mIsLockVideo is the current lock that blocks gestures and controls. mUserLockVideo remembers
     * that the user chose to lock, so changeUiToWait can lock again after cancelLookAndView
     * cleared only mIsLockVideo.
     */
    boolean mIsLockVideo = false;
    boolean mUserLockVideo = false;
    ImageView mLockView;
    protected AHVideoView ahVideoView;
    AHVideoImageView videoView_screenshot;
    protected AHLiveVideoViewPresenterImpl mPresenter;
    View mMaskLayerView;
    View mMaskLayerViewTop;
    View mMaskLayerViewBottom;
    private View mCatonTip;
    private View mCatonTipClose;
    private View mDownDefinition;
    private View mSmoothTip;
    private View mSmoothTipClose;
    private View mSmoothUpgradeDefinition;

    /**
     * 封装切换 全屏/半屏 的runnable
     */
    protected class SwitchBigAndSmallRunnable implements Runnable{
        public boolean isFullScreen;
        //是否为用户点击事件
        public boolean switchByClick;
        public int orientation;

        /**
         * Inner (non-static) class so run can call this view's switchBigAndSmall. onClick and
         * trySwitchBigAndSmall store it in mSwitchBigAndSmallRunnable so cancelFullscreenAction
         * can remove it before it runs.
         */
        public SwitchBigAndSmallRunnable(boolean isFullScreen,int orientation,boolean byClick) {
            this.isFullScreen = isFullScreen;
            this.switchByClick = byClick;
            this.orientation = orientation;
        }

        @Override
        public void run() {
            switchBigAndSmall(isFullScreen, orientation, switchByClick);
        }
    }

    /**
     * 延迟显示清晰度列表
     */
    private static class DelayShowDefinitionListBySmoothTipRunnalbe implements Runnable {

        /**
         * Static class with a weak reference, so the 400 ms delayed post does not keep a detached
         * view alive; a cleared reference makes run do nothing.
         */
        private WeakReference<AHLiveVideoView> reference;

        public DelayShowDefinitionListBySmoothTipRunnalbe(AHLiveVideoView layout) {

			this.reference = new WeakReference<>(layout);
        }

        @Override
        public void run() {
            if(null !=reference && null != reference.get()){
                AHLiveVideoView layout = reference.get();
                if( null !=layout){
                    // Simulates a tap on the top bar's definition control, so opening the list
                    // goes through the same path as a user tap.
                    layout.getTopBar().getVideoDefinitionView().callOnClick();
                }
            }
        }

    }

    /**
     * 隐藏切换清晰度的流畅tip
     */
    private static class HideSmoothTipRunnalbe implements Runnable {

        /**
         * Hides the smooth tip 5 s after showSmoothTip posts it, through a weak reference for the
         * same reason as the class above.
         */
        private WeakReference<AHLiveVideoView> reference;

        public HideSmoothTipRunnalbe(AHLiveVideoView layout) {

            this.reference = new WeakReference<AHLiveVideoView>(layout);
        }

        @Override
        public void run() {
            if(null !=reference && null != reference.get()){
                AHLiveVideoView layout = reference.get();
                if( null !=layout){
                    layout.hideSmoothTip();
                }
            }
        }
    }

    /**
     * 隐藏卡顿Tip
     */
    private static class HideCatonTipRunnalbe implements Runnable {

        /**
         * Hides the stutter tip 5 s after showCatonTip posts it; hideCatonTip also allows the next
         * stutter tip.
         */
        private WeakReference<AHLiveVideoView> reference;

        public HideCatonTipRunnalbe(AHLiveVideoView layout) {

            this.reference = new WeakReference<AHLiveVideoView>(layout);
        }

        @Override
        public void run() {
            if(null !=reference && null != reference.get()){
                AHLiveVideoView layout = reference.get();
                if( null !=layout){
                    layout.hideCatonTip();
                }
            }
        }
    }

    /**
     * When set, the error view's retry button calls only this listener, and the built-in network
     * check and restart are skipped.
     */
    public interface OnRetryButtonClickListener {
        void onRetryButtonClick();
    }

    /**
     * Order matters: the layout is inflated before any findViewById, the presenter is created
     * after ahVideoView so it can bind its media controller, and the top and bottom bars exist
     * before changeUiToInitial touches them. The context must be an Activity for later window and
     * orientation calls.
     */
    public AHLiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        View.inflate(getHostContext(), R.layout.ahlib_live_videoplayer_layout, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveRatioLayout);
        Float widthWeightValue = typedArray.getFloat(R.styleable
                .LiveRatioLayout_widthWeightValue, 0);
        Float heightWeightValue = typedArray.getFloat(R.styleable
                .LiveRatioLayout_heightWeightValue, 0);
        // Both weights must be positive; for example width 16 and height 9 give ratio 0.5625, and
        // a missing attribute leaves -1.
        if (heightWeightValue > 0 && widthWeightValue > 0) {
            ratio = new Float(heightWeightValue / widthWeightValue);
        }
        typedArray.recycle();
        this.mViewFilletedCornerHelper = new ViewFilletedCornerHelper();

        /**
         * UI
         */
        videopalyer_layout = (ViewGroup) findViewById(R.id.videopalyer_layout);
        videoplay_parent_content = (LiveVideoPlayContentLayout) findViewById(R.id.videoplay_parent_content);
        videoplay_parent_content.setAhCommVideoView(this);
        mStartContainer = (FrameLayout) findViewById(R.id.start_container);
        centerStartButton = (ImageView) findViewById(R.id.start);
        centerStartButton.setOnClickListener(this);
        mLockView = (ImageView) findViewById(R.id.iv_lock);
        mLockView.setOnClickListener(this);
        videoViewContainer = (ViewGroup) findViewById(R.id.surface_container);
        videoViewContainer.setOnClickListener(this);
        videoViewContainer.setOnTouchListener(mVideoViewContainerOnTouchListener);
        ahVideoView = (AHVideoView) findViewById(R.id.videoView);
        // Marks the player as live before the render callback and presenter are attached.
        ahVideoView.setIsLive(true);
        ahVideoView.setRenderCallback(mIRenderCallback);
        videoView_screenshot = (AHVideoImageView) findViewById(R.id.videoView_screenshot);
        mPresenter = new AHLiveVideoViewPresenterImpl(this, getHostContext());
        mPresenter.bindingIMediaController(ahVideoView.getMediaController());
        mPresenter.setVideoPlayerHaltCallback(mLiveVideoPlayerHaltCallback);

        mMaskLayerView = findViewById(R.id.mask_layer);
        mMaskLayerViewTop = findViewById(R.id.mask_layer_top);
        mMaskLayerViewBottom = findViewById(R.id.mask_layer_bottom);
        progressBarAlong = (ProgressBar) findViewById(R.id.pb_progressbar_along);
        reserve = (FrameLayout) findViewById(R.id.reserve);
        mDanmakuReserveLayout = (FrameLayout) findViewById(R.id.live_danmaku_reserveLayout);

        // 卡顿提示
        mCatonTip = findViewById(R.id.llCatonTip);
        // 卡顿提示 - 关闭按钮
        mCatonTipClose = findViewById(R.id.iv_catontip_close);
        mCatonTipClose.setOnClickListener(this);
        // 卡顿提示 - 按钮 - 降低清晰度
        mDownDefinition = findViewById(R.id.tvDownDefinition);
        mDownDefinition.setOnClickListener(this);

        // 网络优化提示
        mSmoothTip = findViewById(R.id.llSmoothTip);
        // 网络优化提示 - 关闭按钮
        mSmoothTipClose = findViewById(R.id.iv_smoothtip_close);
        // 网络优化提示 - 按钮 - 提高清晰度
        mSmoothUpgradeDefinition = findViewById(R.id.tvUpgradeDefinition);
        mSmoothTipClose.setOnClickListener(this);
        mSmoothUpgradeDefinition.setOnClickListener(this);

        initScreenSize();
        initTopBar();
        initBottomBar();

        // Pivot at the top-left corner, so any scaling of the content keeps that corner in place.
        videoplay_parent_content.setPivotX(0f);
        videoplay_parent_content.setPivotY(0);
        changeUiToInitial(true);
        setIsFullScreen(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a ratio, the width is taken from the parent spec and the height is forced to width
        // × ratio: a 1080 px width with ratio 0.5625 measures children at 1080 × 607 exactly.
        if (ratio <= 0.0F) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int rw = getMeasuredWidth();
        super.onMeasure(MeasureSpec.makeMeasureSpec(rw, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)(rw * ratio), MeasureSpec.EXACTLY));
    }

    public void setFirstFrameScreenShotDisappearTime(long screenShotDisappearTime) {
        this.screenShotDisappearTime = screenShotDisappearTime;
    }

    /**
     * This is float division, so a zero width gives Infinity (or NaN for 0/0) rather than
     * throwing.
     */
    public void setRatio(float width, float height) {
        // For example setRatio(16, 9) stores 0.5625, and the following layout pass uses it in
        // onMeasure.
        ratio = height / width;
        requestLayout();
        invalidate();
    }

    public void setVideoAspectRatio(int ratio) {
        if (ahVideoView != null) {
            // The value is handed to the video view as is; this class does not interpret it, but
            // it is read back as the content model in the statistics reports.
            ahVideoView.setOuterVideoRatio(ratio);
        }
    }

    public AHLiveVideoView(Context context) {
        this(context, null);
    }

    public AHLiveVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 全屏时主动申请焦点，以保证onKeyDown可以触发
        if (isFullScreen()) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key order: a locked player only shows its unlock button, then the operate listener
        // may consume the key, then fullscreen is left. Only a portrait, unlocked, unconsumed back
        // press reaches super.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLooking()) {
                hideOrShowLookView(true);
                return true;
            }

            if (mIOperateListener != null && mIOperateListener.onKeyDownBack()) {
                return true;
            }
            if (isFullScreen()) {
                trySwitchBigAndSmall(false, 0, true);
                // 退出全屏不退出activity
                return true;
            }
        }

        // Volume keys report the stream volume read at this moment to the state listener; the key
        // event itself still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (getAHVideoPlayBizStateListener() != null && mPresenter != null) {
                int streamVolume = mPresenter.getStreamVolume();
                getAHVideoPlayBizStateListener().onVideoVolumeChange(streamVolume);
            }
            LogUtils.i("videoplayer850", "音量键：");
            if (mPresenter != null) {
                LogUtils.i("videoplayer850", "音量值：" + mPresenter.getStreamVolume());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Back is ignored while locked so a locked fullscreen player cannot be left by the
        // on-screen button.
        if (v.getId() == R.id.back) {
            if (isLooking()) {
                return;
            }

            goBack();

        } else if (v.getId() == R.id.iv_lock) {
            // The lock button toggles: locked unlocks and shows the controls, unlocked locks and
            // hides them.
            if (isLooking()) {
                clikcULockVideo();
            } else {
                clickLockVideoing();
            }

        } else if (v.getId() == R.id.start || v.getId() == R.id.bottom_start) {

            long currentTimeMillis = System.currentTimeMillis();
            // On the first click only, the operate listener may take over the start (for example
            // to show its own prompt); if it does not, the flag is cleared and never asked again
            // until a reset.
            if (mIOperateListener != null && isFirstClickPlay) {
                if (mIOperateListener.onFirstClickStartButton()) {
                    return;
                }
                isFirstClickPlay = false;
            }


            if (v.getId() == R.id.bottom_start) {
                //重置一下底部容器的消失时间。
                startDismissControlViewTimer();
                MediaInfo mediaInfo = mPresenter.getMediaInfo();

                //请检查视频是否设置
                if (mediaInfo != null && TextUtils.isEmpty(mediaInfo.getUrl()) && mediaInfo.getVideoRequestCallback() == null) {
                     AHCustomToast.makeTextShow(getHostContext(), 0, "播放失败,未找到播放器内容");
                    return;
                }
            }

            // The listener may handle the play click itself. Otherwise presenter state 3, which
            // isPlay treats as playing, stops playback, and any other state starts it.
            if (mIOperateListener == null || !mIOperateListener.onClickPlay()) {
                if (mPresenter.getmCurrentState() == 3) {
                    stopPlay();
                } else {
                    startPlay();
                }
            }
            LogUtils.i("AHLiveVideoBizView-View", "播放按钮需要时间:" + (System.currentTimeMillis() - currentTimeMillis));
        } else if (v.getId() == R.id.fullscreen) {
            // Entering fullscreen on a device that can rotate is posted 400 ms later after
            // cancelling any pending switch; leaving fullscreen, or a device that cannot rotate,
            // switches at once.
            if (mIOperateListener == null || (mIOperateListener != null && !mIOperateListener.onClickFullScreen())) {
                if (isFullScreen()) {
                    switchBigAndSmall(false, 0, true);
                } else {
                    if (ScreenOrientationManager.isCanScreenRotation((Activity) getHostContext())) {
                        cancelFullscreenAction();
                        mSwitchBigAndSmallRunnable = new SwitchBigAndSmallRunnable(true, 3, true);
                        mHandler.postDelayed(mSwitchBigAndSmallRunnable, 400L);
                    } else {
                        switchBigAndSmall(true, 3, true);
                    }
                }
            }
        } else if (v.getId() == R.id.surface_container) {
            LogUtils.d("gaierlin", "点击1");
            if (isChangeVolumeOrBrightnessOrPosition) {
                // 拖动事件触发的点击，处理调整音量，亮度，进度时抬起的点击事件，不需要执行控制的显示隐藏/双击/启动定时任务等
                isChangeVolumeOrBrightnessOrPosition = false;
            } else {
                LogUtils.d("gaierlin", "点击1-1");

                // A tap while the right list is open only closes the list and restarts the
                // auto-hide timer.
                if (mListLayout.getVisibility() == VISIBLE) {
                    VideoAnimUtils.rightOutAnim(mListLayout);
                    startDismissControlViewTimer();
                } else {
                    LogUtils.d("gaierlin", "点击1-2");
                    // With double tap on, a single tap posts the toggle 400 ms later. A second tap
                    // within 600 ms removes that pending toggle, presses the bottom play button
                    // and toggles at once; a locked player ignores the double tap.
                    if (mAHLiveVideoViewSetting.isSupportDoubleTouch()) {
                        if (isDoubleTouch()) {
                            mHandler.removeMessages(0);
                            LogUtils.d("gaierlin", "点击1-3");
                            if (isLooking()) {
                                return;
                            }

                            LogUtils.d("gaierlin", "点击1-4");
                            // callOnClick exists from API 15; older systems fall back to
                            // performClick, which also plays the click sound.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                bottomStartButton.callOnClick();
                            } else {
                                bottomStartButton.performClick();
                            }
                            mHandler.sendEmptyMessage(0);
                        } else {
                            LogUtils.d("gaierlin", "点击1-5");
                            mHandler.sendEmptyMessageDelayed(0, 400L);
                        }
                        LogUtils.d("gaierlin", "点击1-6");
                    } else {
                        // Without double-tap support the controls toggle at once, and the click
                        // callback is throttled by ClickUtil so quick repeated taps report once.
                        LogUtils.d("gaierlin", "点击1-7");
                        mHandler.sendEmptyMessage(0);

                        if (mVideoClickCall != null) {
                            if (!ClickUtil.isFastDoubleClick()) {
                                mVideoClickCall.onClickCall(getCurrentVideoInfo());
                            }
                        }
                    }
                }
            }
        } else if (v.getId() == R.id.gestures_view) {
            LogUtils.d("gaierlin", "点击2");
            VideoDefinitionSPreferences.setVideoPlayerGestureTip(getHostContext(), true);
            hideOrShowGesturesTipView(false);

        } else if(v.getId()==R.id.tvDownDefinition) {
            // Lowers the definition through the top bar, the same path as a manual pick; with no
            // lower definition the button does nothing.
            if (getDownVideoInfo() != null) {
                getTopBar().switchDefinition(getDownVideoInfo());
            }
        } else if (v.getId() == R.id.iv_catontip_close) {
            hideCatonTip();
        } else if (v.getId() == R.id.iv_smoothtip_close) {
            hideSmoothTip();
        } else if (v.getId() == R.id.tvUpgradeDefinition) {
            // Raises the definition: the smooth tip closes, the player goes fullscreen (posted 400
            // ms later when rotation is possible), and the definition list opens after 400 ms so
            // it appears in the fullscreen layout.
            hideSmoothTip();
            if (!isFullScreen()) {
                if (ScreenOrientationManager.isCanScreenRotation((Activity) getHostContext())) {
                    cancelFullscreenAction();
                    mSwitchBigAndSmallRunnable = new SwitchBigAndSmallRunnable(true, 3, true);
                    mHandler.postDelayed(mSwitchBigAndSmallRunnable, 400L);
                } else {
                    switchBigAndSmall(true, 3, true);
                }
            }
            mHandler.postDelayed(mShowDefinitionListBySmoothTipRunnalbe, 400L);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When setInterceptTouchEvent(true) is set, every touch stops at this view and no child
        // gets it.
        return isInterceptTouchEvent || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void changeUiToError() {
        // Error state: only the error panel can show, and it stays invisible when
        // isHiddenStateView is set. Controls, centre button, lock and thin bar are hidden, and the
        // loading timeout is cancelled.
        mCurrentUIState = UI_STATE_ERROR;

        getLoadFailView().setVisibility(isHiddenStateView ? INVISIBLE : VISIBLE);

        getLoadingView().setVisibility(INVISIBLE);

        hideOrShowSwitchDefinition(false);
        hideOrShowBottomContainer(false);
        hideOrShowTopContainer(false);

        hideOrShowCenterStartButton(false);

        getInitialView().setVisibility(INVISIBLE);
        getPlayView().setVisibility(INVISIBLE);
        getCompleteView().setVisibility(INVISIBLE);

        // 收起计时去掉 那个长时间预加载的问题
        cancelStopPreparingTimer();

        if (getAHVideoPlayBizStateListener() != null) {
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
        }

        // 恢复底部的点击事件
        bottomStartButton.setOnClickListener(this);
        hideGestureSlide();
        cancelLookAndView();
        progressBarAlong.setVisibility(GONE);
        // The screen may sleep again while the error is showing.
        keepScreenOn(false);

        // 小窗模式下重新申请音频焦点
        if (isSmallWindow) {
            // A small window that errors requests audio focus so that a focus loss in this state
            // can be reported by the listener in requestAudioFocus.
            requestAudioFocus();
        }
        hideCatonTip();
    }

    public IVideoErrorView getLoadFailLayout() {
        return mVideoErrorView;
    }

    /**
     * Dropping the cached container makes getLoadFailView rebuild it with the new view; null
     * installs the default error view.
     */
    public void setLoadFailLayout(IVideoErrorView videoErrorView) {
        mLoadFailLayout = null;
        if (videoErrorView == null) {
            mVideoErrorView = new DefaultVideoErrorView(getHostApplicationContext());
        } else {
            if (mVideoErrorView != videoErrorView) {
                mVideoErrorView = videoErrorView;
            }
        }

        mLoadingFailBgImg = mVideoErrorView.getAHPictureView();
        getLoadFailView();
    }

    public void setOnRetryButtonClickListener(OnRetryButtonClickListener onRetryButtonClickListener) {
        this.mOnRetryButtonClickListener = onRetryButtonClickListener;
    }

    /**
     * Lazily puts mVideoErrorView into its container the first time, or again after
     * setLoadFailLayout. The same pattern is used by getInitialView, getPlayView, getLoadingView
     * and getCompleteView: clear the container, add the panel, attach click handlers and take
     * visibility from mCurrentUIState.
     */
    View getLoadFailView() {
        if (mLoadFailLayout == null) {
            mLoadFailLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_load_fail_layout);
            mLoadFailLayout.removeAllViews();
            if (mVideoErrorView == null) {
                mVideoErrorView = new DefaultVideoErrorView(getHostApplicationContext());
            }
            mLoadFailLayout.addView(mVideoErrorView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mVideoErrorView.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the error panel toggles the controls after 400 ms (the top bar may
                    // show in the error state) and closes an open right list.
                    mHandler.sendEmptyMessageDelayed(0, 400L);
                    if (mListLayout.getVisibility() == VISIBLE) {
                        VideoAnimUtils.rightOutAnim(mListLayout);
                    }
                }
            });
            mVideoErrorView.getReplayView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mOnRetryButtonClickListener != null) {
                        mOnRetryButtonClickListener.onRetryButtonClick();
                        return;
                    }

                    //如果没网络,强制返回,没网络错误,不能播放正常流程又走到了错误界面.
                    if (!NetUtil.CheckNetState(getHostContext())) {
                        return;
                    }

                    // Retries from the current bar position, and the alert callback resumes from
                    // the same position if a mobile-network alert has to be confirmed first.
                    mPresenter.tryStartPlay(new ShowVideo234GAlertCallbackImpl(getProgressBarProgress()), getProgressBarProgress());


                }
            });
            mVideoErrorView.getView().setVisibility(mCurrentUIState == UI_STATE_ERROR ? VISIBLE : INVISIBLE);
        }

        mLoadingFailBgImg = mVideoErrorView.getAHPictureView();
        // Without a configured error-background URL, the bundled image for the current size is
        // used each time the view is fetched.
        if (TextUtils.isEmpty(mLoadingErrorBgUrl) && mLoadingFailBgImg != null) {
            mLoadingFailBgImg.setImageResource(isLargeSize ? R.drawable.ahlib_live_video_loading_hs_bg_img : R.drawable.ahlib_live_video_loading_ss_bg_img);
        }
        return mVideoErrorView.getView();
    }

    @Override
    public void changeUiToInitial() {
        changeUiToInitial(false);
    }

    /**
     * Returns to the cover panel. Leaving NORMAL, or forcing, resets speed and all panels with no
     * animation before the initial panel appears; calling it again while already NORMAL does
     * nothing.
     */
    public void changeUiToInitial(boolean forceChange) {
        LogUtils.d("gaierlin", "changeUi    ToInitial");
        if (mCurrentUIState != UI_STATE_NORMAL || forceChange) {
            mCurrentUIState = UI_STATE_NORMAL;
            getTopBar().resetVideoSpeed();
            resetVideoViewUI(true);

            getInitialView().setVisibility(VISIBLE);

            if (getAHVideoPlayBizStateListener() != null) {
                getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
            }
        }
    }

    public IVideoInitialView getInitialLayout() {
        return mVideoInitialView;
    }

    /**
     * Works like setLoadFailLayout: null means the default view, and the cached container is
     * dropped so getInitialView rebuilds.
     */
    public void setInitialLayout(IVideoInitialView videoInitialView) {
        LogUtils.d("gaierlin", "*****setInitialLayout*****");
        mInitialLayout = null;
        if (videoInitialView == null) {
            mVideoInitialView = new DefaultVideoInitialView(getHostApplicationContext());
        } else {
            if (mVideoInitialView != videoInitialView) {
                mVideoInitialView = videoInitialView;
            }
        }
        getInitialView();
    }

    View getInitialView() {
        if (mInitialLayout == null) {
            mInitialLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_initial_layout);
            mInitialLayout.removeAllViews();
            if (mVideoInitialView == null) {
                mVideoInitialView = new DefaultVideoInitialView(getHostApplicationContext());
            }
            mInitialLayout.addView(mVideoInitialView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // A tap on the cover starts playback through the centre button unless only the play
            // button may start it; the play button itself always does.
            mVideoInitialView.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 未设置只允许播放按钮起播时，点击封面也起播
                    if(!mAHLiveVideoViewSetting.isOnlyPlaybuttonPlay()) {
                        LogUtils.d("gaierlin", "11111111111");
                        centerStartButton.performClick();
                    }
                }
            });
            mVideoInitialView.getPlayButtonView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d("gaierlin", "22222222222");
                    centerStartButton.performClick();
                }
            });
            // Reloads the cover image into the new panel, since a rebuilt panel starts empty.
            if (!TextUtils.isEmpty(mInitialThumbImageUrl)) {
                setInitialThumbImageUrl(mInitialThumbImageUrl, mInitialThumbImageInfo);
            }
            mVideoInitialView.getView().setVisibility(mCurrentUIState == UI_STATE_NORMAL ? VISIBLE : INVISIBLE);

        }
        return mVideoInitialView.getView();
    }

    @Override
    public void changeUiToWait() {
        // Type 0 uses the buffering look and starts the 30 s timeout.
        changeUiToWait(0);
    }

    public void changeUiToWaitWithoutTimer() {
        // Type 2 keeps the current loading look and does not start the 30 s timeout.
        changeUiToWait(2);
    }

    /**
     * 传入播放的视频的类型
     */
    public void setVideoType(int type) {
        this.mVideoType = type;

        LogUtils.d("AHLiveVideoBizView-View", "service line  pass type:" + mVideoType);
    }

    @Override
    public void changeUiToWait(int type) {
        // A position that went backwards means a loop was noticed, so the wait starts a new mJa.
        if (mIsLooper) {
            mJa = new JSONArray();
        }
        mCurrentUIState = UI_STATE_PREPAREINGSHOW;

        // 0 selects the buffering style and 1 the initial style; any other type keeps the loading
        // view's current style.
        if (type == 0) {
            getLoadingLayout().bufferLoadingStyle();
        } else if (type == 1) {
            getLoadingLayout().initialLoadingStyle();
        }
        LogUtils.d("gaierlin", "************changeUiToWait~~~~~~~");
        getLoadingView().setVisibility(isHiddenStateView ? INVISIBLE : VISIBLE);
        if (isHiddenStateView) {
            hideCatonTip();
        }
        getLoadFailView().setVisibility(INVISIBLE);
        hideOrShowCenterStartButton(false);

        getInitialView().setVisibility(INVISIBLE);
        getPlayView().setVisibility(INVISIBLE);
        getCompleteView().setVisibility(INVISIBLE);


        // 每次执行都去隐藏列表
        mListLayout.setVisibility(GONE);
        hideOrShowSwitchDefinition(false);

        // Seeking is turned off while waiting; changeUiToPlay and resetVideoViewUI turn it back
        // on.
        progressBar.setEnabled(false);

        if (type != 2) {
            // 开始计时
            startStopPreparingTimer();
        }

        if (getAHVideoPlayBizStateListener() != null) {
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
        }

        // 进入Waiting流程，锁定底部的点击
        bottomStartButton.setOnClickListener(null);
        hideGestureSlide();

        if (isFullScreen()) {
            // Applies the fullscreen window flags again, since they may have been lost while
            // loading.
            full(true);
        }

        if (mAHLiveVideoViewSetting.isShowAlongProgressBar() && !getBottomContainerIsVisible()) {
            progressBarAlong.setVisibility(VISIBLE);
        }

        // A lock the user chose earlier is applied again in the new wait.
        if (mAHLiveVideoViewSetting.isLockScreen() && mUserLockVideo) {
            clickLockVideoing();
        }
    }
    /**
     * Returns the panel object, which is null until getLoadingView or setLoadingLayout has run
     * (the constructor runs both through resetVideoViewUI).
     */
    public IVideoLoadingView getLoadingLayout() {

        LogUtils.d("gaierlin", "getLoadingLayout " + (mVideoLoadingView == null ? " is null!" : " not null!"));
        return mVideoLoadingView;
    }
    /**
     * Same replace-and-rebuild pattern as the other panels. The background image view is taken
     * from the new panel before the rebuild so that getLoadingView can give it its default.
     */
    public void setLoadingLayout(IVideoLoadingView videoLoadingView) {
        mLoadingLayout = null;
        if (videoLoadingView == null) {
            mVideoLoadingView = new DefaultVideoLoadingView(getHostApplicationContext());
        } else {
            if (mVideoLoadingView != videoLoadingView) {
                mVideoLoadingView = videoLoadingView;
            }
        }

        mLoadingBgImgView = mVideoLoadingView.getAHPictureView();

        getLoadingView();
    }

    /**
     * Passed to the presenter as the alert callback. progress is the position to resume from once
     * the user agrees to play on mobile data.
     */
    class ShowVideo234GAlertCallbackImpl implements IShowVideo234GAlertCallback {
        int progress;
        public ShowVideo234GAlertCallbackImpl(int progress) {
            this.progress = progress;
        }
        @Override
        public boolean onInterceptAlert() {
            return false;
        }

        @Override
        public void confirm() {
            // Tells the presenter whether the alert really happened, then clears the flag so the
            // next start shows the alert again if needed.
            mPresenter.tryStartPresenterPlay(mIs234GAlert, progress);
            if (mIs234GAlert) {
                mIs234GAlert = false;
            }
        }

        @Override
        public void cancel() {
            // Cancelling the alert leaves fullscreen, and in a small window releases the player
            // and shows the error panel.
            mobileNetworkIsStopPlay();
        }
    }

    @Override
    public void changeUiToPlay() {
        // Playing state: the loading timeout is cancelled first, so a late timeout message cannot
        // turn a started stream into an error.
        LogUtils.d("devlog", "********changeUiToPlay*********");
        // 2: 播放中
        mCurrentUIState = UI_STATE_COMPLETESHOW;


        cancelStopPreparingTimer();

        getLoadFailView().setVisibility(INVISIBLE);
        getLoadingView().setVisibility(INVISIBLE);
        getInitialView().setVisibility(INVISIBLE);
        getCompleteView().setVisibility(INVISIBLE);

        getPlayView().setVisibility(View.VISIBLE);
        // Seeking works again, and the bottom play button gets its listener back after the wait
        // cleared it.
        progressBar.setEnabled(true);

        mListLayout.setVisibility(View.GONE);
        hideOrShowSwitchDefinition(false);
        if (getAHVideoPlayBizStateListener() != null) {
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
        }
        bottomStartButton.setOnClickListener(this);
        hideGestureSlide();
        if (isFullScreen()) {
            // Entering play in fullscreen may show the one-time gesture hint;
            // hideOrShowGesturesTipView decides whether it qualifies.
            hideOrShowGesturesTipView(true);
        }
        if (mAHLiveVideoViewSetting.isShowAlongProgressBar() && !getBottomContainerIsVisible()) {
            progressBarAlong.setVisibility(VISIBLE);
        }
        hideCatonTip();
    }

    public IVideoPlayView getPlayLayout() {
        return mVideoPlayView;
    }

    /**
     * Same replace-and-rebuild pattern; passing the same instance keeps it and only rebuilds the
     * container.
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

    View getPlayView() {
        if (mPlayLayout == null) {
            mPlayLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_play_layout);
            mPlayLayout.removeAllViews();
            if (null == mVideoPlayView) {
                mVideoPlayView = new DefaultVideoPlayView(getHostApplicationContext());
            }
            mPlayLayout.addView(mVideoPlayView.getView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mVideoPlayView.getView().setVisibility(mCurrentUIState == UI_STATE_COMPLETESHOW ? VISIBLE : INVISIBLE);
        }
        return mVideoPlayView.getView();
    }

    /**
     * 开始计时，到时隐藏顶部和底部布局
     */
    private void startDismissControlViewTimer() {
        // Restarts the auto-hide: any pending message 2 is removed first, so there is at most one
        // and it fires defaultHideTime after the latest interaction.
        cancelDismissControlViewTimer();
        // 消息 2: 隐藏控制栏
        mHandler.sendEmptyMessageDelayed(2, defaultHideTime);
    }

    private void cancelDismissControlViewTimer() {
        mHandler.removeMessages(2);
    }

    /**
     * Rebuilds the bottom bar from its layout. The progress, max, secondary progress and time
     * labels of the old bar are read first and copied onto the new views; on the first call there
     * is no old bar and the defaults 0 and "00:00" are used.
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
        bottomBar.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getHostApplicationContext());
        bottomBar.addView(inflater.inflate(R.layout.ahlib_live_videoplayer_bottom_bar, null));

        bottomContainer = (ViewGroup) bottomBar.findViewById(R.id.layout_bottom);
        videolayerBottonExtend = (FrameLayout) bottomBar.findViewById(R.id.videolayer_botton_extend);
        ViewGroup pointRoot = (ViewGroup) bottomBar.findViewById(R.id.video_point_root);
        bottomStartButton = (ImageView) bottomBar.findViewById(R.id.bottom_start);
        // Selected means not playing, matching setUiToPlay, which sets selected to !isPlay.
        bottomStartButton.setSelected(true);
        totalTimeTextView = (TextView) bottomBar.findViewById(R.id.total);
        totalTimeTextView.setText(totalTimeLabel);
        currentTimeTextView = (TextView) bottomBar.findViewById(R.id.current);
        currentTimeTextView.setText(currentTimeLabel);
        progressBar = (AHVideoPlaySeekBar) bottomBar.findViewById(R.id.progress);
        progressBar.setOnTouchListener(mProgressBarOnTouchListener);
        progressBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        progressBar.setSecondaryProgress(secondaryProgress);
        fullscreenButton = (ImageView) bottomBar.findViewById(R.id.fullscreen);
        fullscreenButton.setOnClickListener(this);
    }

    public VideoTopBar getTopBar() {
        // Built lazily if needed; fields such as backButton and titleTextView are only valid once
        // this has run.
        if (topContainer == null) {
            initTopBar();
        }
        return topContainer;
    }

    /**
     * Replaces the top bar with a new VideoTopBar and connects the list data callback, definition
     * listener, presenter list listener and back button. The right list and its adapter are set up
     * here too, so mListLayout exists only after this call.
     */
    private void initTopBar() {
        if (topBar == null) {
            topBar = (FrameLayout) findViewById(R.id.videoplayer_list_top_bar);
        }

        topBar.removeAllViews();
        topContainer = new VideoTopBar(getHostApplicationContext());
        topContainer.setRightListDataCall(mListDataCall);
        topBar.addView(topContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        topContainer.getmUserFeedBack().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOrShowTopContainer(false);
                hideOrShowBottomContainer(false);
            }
        });
        topContainer.setSwitchVideoListener(mSwitchVideoDefinitionListener);
        // The presenter receives the top bar's video-list changes.
        topContainer.setVideoInfoListModifyListener(mPresenter);
        topContainer.setVoideSpeedListener(new VoideSpeedListener() {
            @Override
            public void onVoiceSpeed(String speed) {

            }
        });
        backButton = topContainer.backButton;
        backButton.setOnClickListener(this);
        titleTextView = topContainer.titleTextView;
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
        // finallyVisible is true only when both bars are hidden, so a toggle shows both if neither
        // is visible and otherwise hides both; holding the seek bar blocks the hide.
        boolean bottomContainerIsVisible = getBottomContainerIsVisible();
        boolean topontainerIsVisible = getTopontainerIsVisible();

        boolean finallyVisible = !bottomContainerIsVisible && !topontainerIsVisible;
        if (!finallyVisible) {
            if (mTouchingProgressBar) {
                return;
            }
        }
        // While locked, only the lock button toggles and the controls stay hidden.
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
        // The operate listener can take over the bottom bar; returning true skips all handling
        // here, including the thin bar and the timer.
        if (null != mIOperateListener && mIOperateListener.onChangeBottomContainerDisplay(isVisible)) {
            return;
        }

        // Showing is allowed only while playing (UI_STATE_COMPLETESHOW) or waiting; hiding is
        // always allowed.
        if (isVisible && getCurrentUIState() != UI_STATE_COMPLETESHOW) {
            if (getCurrentUIState() != UI_STATE_PREPAREINGSHOW) {
                return;
            }
        }
        // The thin bar takes the place of the hidden bottom bar, but only while waiting or
        // playing; in all other cases it is hidden.
        if (mAHLiveVideoViewSetting.isShowAlongProgressBar() && !isVisible) {
            if (mCurrentUIState == UI_STATE_PREPAREINGSHOW || mCurrentUIState == UI_STATE_COMPLETESHOW)
                progressBarAlong.setVisibility(VISIBLE);

        } else {
            LogUtils.d("devlog", "*****************hideOrShowBottomContainer isVisible = " + isVisible);
            progressBarAlong.setVisibility(GONE);
        }
        boolean isDisplayCenterStartButton = true;
        if (isVisible) {
            if (mAHLiveVideoViewSetting.isShowBottomContainer()) {
                startDismissControlViewTimer();
            }
        }


        // When locked, a show request stops here after the thin bar was updated, so the bottom bar
        // stays hidden.
        if (isVisible && isLooking()) {
            return;
        } else {

            // While playing, the centre button follows the bottom bar; in other states this method
            // leaves it alone.
            if (UI_STATE_COMPLETESHOW == getCurrentUIState()) {
                hideOrShowCenterStartButton(isDisplayCenterStartButton && isVisible);
            }

            // A bar disabled in the settings always hides, with animation unless neverAnim is set,
            // whatever isVisible asks.
            if (!mAHLiveVideoViewSetting.isShowBottomContainer()) {
                if (neverAnim) {
                    bottomContainer.setVisibility(GONE);
                    mMaskLayerView.setVisibility(GONE);
                } else {
                    VideoAnimUtils.bottomOutAnim(bottomContainer);
                    // Message 4 is sent after the hide animation starts; handleMessage has no case
                    // for it.
                    mHandler.sendEmptyMessage(4);
                    VideoAnimUtils.bottomOutAnim(mMaskLayerViewBottom);
                }
            } else if (neverAnim) {
                bottomContainer.setVisibility(isVisible ? VISIBLE : GONE);
                if (getCurrentUIState() == UI_STATE_COMPLETESHOW) {
                    mMaskLayerView.setVisibility(isVisible ? VISIBLE : GONE);
                }
                if (isVisible) {
                    // A bar that appears without animation has its times filled in at once from
                    // the presenter, since setPlayTime ignores updates while the bar is hidden.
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
                if (getCurrentUIState() == UI_STATE_COMPLETESHOW)
                    animMaskLayerView(isVisible);

                if (isVisible) {
                    setPlayTime(mPresenter.getPosition(), mPresenter.getDuration());
                }
            }
            // The icon follows the current screen mode: the shrink icon in fullscreen, the enlarge
            // icon otherwise.
            fullscreenButton.setImageResource(isFullScreen() ?
                    R.drawable.ahlib_live_videoplayer_icon_small :
                    R.drawable.ahlib_live_videoplayer_icon_bigger);
            // The bottom play button is shown exactly when the setting allows it; both branches
            // end at the same result.
            if (!mAHLiveVideoViewSetting.isShowBottomPlayButton()) {
                bottomStartButton.setVisibility(GONE);
            } else {
                bottomStartButton.setVisibility(mAHLiveVideoViewSetting.isShowBottomPlayButton() ? VISIBLE : GONE);
            }

            if (mIOperateListener != null && notifyListener) {
                // Listeners are told about every change that got this far, unless the caller asked
                // for no notice (resetVideoViewUI does).
                mIOperateListener.onChangeTopBottomLayoutVisibility(isVisible);
            }
        }

    }

    private void hideOrShowTopContainer(boolean isVisible, boolean neverAnim) {
        // The listener is asked with false when the top bar is disabled, so it never hears a show
        // request for a bar that cannot appear.
        if (null != mIOperateListener && mIOperateListener.onChangeTopContainerDisplay(mAHLiveVideoViewSetting.isShowTopContainer() ? isVisible : false)) {
            return;
        }

        if (isVisible && isLooking()) {
            return;
        }

        // The top bar may show while playing, waiting or in the error state, so the user can still
        // go back from the error panel.
        if (isVisible && getCurrentUIState() != UI_STATE_COMPLETESHOW) {
            if (getCurrentUIState() != UI_STATE_PREPAREINGSHOW) {
                if (getCurrentUIState() != UI_STATE_ERROR) {
                    return;
                }
            }
        }
        if (isVisible) {
            if (mAHLiveVideoViewSetting.isShowTopContainer()) {
                startDismissControlViewTimer();
            }
        }

        // The definition text, title, speed and play-list controls follow the top bar; each has
        // its own setting and stays hidden if that setting is off.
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
        titleTextView.setText(mVideoTitle);

        hideOrShowVideoSpeed(isVisible);
        hideOrShowPlayListView(isVisible);
    }


    @Override
    public void hideOrShowTopContainer(boolean isVisible) {
        hideOrShowTopContainer(isVisible, false);
    }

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
        // Posted to the seek bar so the presenter may call from any thread; the value is dropped
        // if the user is holding the bar when the post runs.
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
                // Marks that a max is known; secondary progress updates that come before any max
                // are dropped.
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
                if (mIsSetProgressBarMax) {
                    progressBar.setSecondaryProgress(secondaryProgress);
                    progressBarAlong.setSecondaryProgress(secondaryProgress);
                }
            }
        });
    }

    @Override
    public void setPlayTime(String currentTime, String totalTime) {
        // Skipped while the bar is hidden or being dragged, and the time label is updated when the
        // bar is shown again.
        if (bottomContainer.getVisibility() != VISIBLE) {
            return;
        }
        if (mTouchingProgressBar) {
            return;
        }
        // The minimum width is set again only when the label length changes: 33 dp in general and
        // 52 dp for 8-character labels, so the text does not jump each second.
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

    @Override
    public void setPlayTime(int currentTime, int totalTime) {
        // Runs for every position report, visible or not, so loop detection works with the bar
        // hidden.
        LogUtils.d("AHLiveVideoBizView-View", "onProgress-->" + currentTime + "--duration:" + totalTime + ",lastTime:" + mLastTime);
        if (currentTime < mLastTime) {
            mIsLooper = true;
        }
        mLastTime = currentTime;
        if (bottomContainer.getVisibility() != VISIBLE) {
            return;
        }
        setPlayTime(AHVideoPlayerUtils.stringForTime(currentTime), AHVideoPlayerUtils.stringForTime(totalTime));
    }


    View getLoadingView() {
        LogUtils.d("devlog", "getLoadingView");
        if (mLoadingLayout == null) {
            mLoadingLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_loading_layout);
            mLoadingLayout.removeAllViews();
            if (null == mVideoLoadingView) {
                mVideoLoadingView = new DefaultVideoLoadingView(getHostApplicationContext());
            }
            mLoadingLayout.addView(mVideoLoadingView.getView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            LogUtils.d("devlog", "mCurrentUIState = " + mCurrentUIState + " is " + (mCurrentUIState == UI_STATE_PREPAREINGSHOW ? "VISIBLE" : "INVISIBLE"));
            mVideoLoadingView.getView().setVisibility(mCurrentUIState == UI_STATE_PREPAREINGSHOW ? VISIBLE : INVISIBLE);
        }
        mLoadingBgImgView = mVideoLoadingView.getAHPictureView();
        // Without a background URL the bundled image for the current size is set each time;
        // isLargeSize picks the large or small image.
        if (TextUtils.isEmpty(mLoadingBgUrl)) {
            if (mLoadingBgImgView != null) {
                mLoadingBgImgView.setImageResource(isLargeSize ? R.drawable.ahlib_live_video_loading_hs_bg_img
                        : R.drawable.ahlib_live_video_loading_ss_bg_img);
            }
        }
        return mVideoLoadingView.getView();
    }

    public void setLoadingBackgroupUrl(String mLoadingBackgroupUrl) {
        // Makes sure the loading panel exists first. An empty URL sets the default as the
        // background resource, while a URL is stored and loaded as the image.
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

    public void setLoadingErrorBackgroupUrl(String loadingErrorBackgroupUrl) {
        // mLoadingFailBgImg is filled from the error panel by getLoadFailView, which the
        // constructor already runs through resetVideoViewUI.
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

    /**
     * Switching state: panels and controls are hidden, the 30 s timeout starts, and the bar
     * position is saved in mSwitchClaritySchedule so stopPlay can resume there during the switch.
     */
    private void changeUIToSwitchClarity() {
        // 3: 切换清晰度中
        mCurrentUIState = UI_STATE_SWITCH_DEFINITION;
        getLoadFailView().setVisibility(INVISIBLE);
        getLoadingView().setVisibility(INVISIBLE);
        getPlayView().setVisibility(View.INVISIBLE);
        hideOrShowBottomContainer(false);
        hideOrShowTopContainer(false);
        hideOrShowCenterStartButton(false);
        startStopPreparingTimer();
        mSwitchClaritySchedule = getProgressBarProgress();
        cancelLookAndView();
        if (getAHVideoPlayBizStateListener() != null) {
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
        }
        progressBarAlong.setVisibility(GONE);
        hideCatonTip();
    }

    private void hideOrShowVideoDefinition(boolean visble) {
        // A show is ignored when the definition view is disabled; a hide always goes through to
        // both the text and the switch view.
        if (visble && !mAHLiveVideoViewSetting.isShowVideoDefinitionView()) return;
        getTopBar().hideOrShowVideoDefinitionClearSelect(visble ? View.VISIBLE : View.GONE);//控制中间文字
        hideOrShowSwitchDefinition(visble);//控制切换view
    }

    private void hideOrShowSwitchDefinition(boolean visble) {
        getVideoDefinitionView().hideOrShowSwitchDefinition(visble ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏横向清晰度的展示文字
     *
     * @param isShow 是否显示
     */
    private void hideOrShowVideoDefinitionSelect(boolean isShow) {
        // With the setting off, the text stays hidden whatever isShow requests.
        if (!mAHLiveVideoViewSetting.isShowVideoDefinitionView()) {
            getTopBar().hideOrShowVideoDefinitionClearSelect(View.GONE);
        } else {
            getTopBar().hideOrShowVideoDefinitionClearSelect(isShow ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 播放已完成结束
     */
    @Override
    public void changeUiToCompleted() {
        // Completed state: panels are reset with animation but the still frame is kept, the saved
        // stop position is cleared so a restart begins fresh, and fullscreen window flags are
        // removed.
        mCurrentUIState = UI_STATE_COMPLETED;
        resetVideoViewUI(false);
        getCompleteView().setVisibility(View.VISIBLE);
        mStopPlaybackProgress = -1;
        cancelFullscreenAction();
        if (isFullScreen()) full(false);
        if (getAHVideoPlayBizStateListener() != null)
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
    }

    /**
     * 子线程解析播放地址的ip并发送到主线程
     */
    private void passIPToMainThread() {
        // Resolves the play URL's host on a new thread, because name lookup blocks and Android
        // does not allow network calls on the main thread. A non-empty address is posted to
        // mHandler in obj; a malformed URL, an unknown host or a missing video info ends in the
        // catch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String ip = "";
                    URL url = new URL(getCurrentVideoInfo().getPlayurl());
                    InetAddress address = InetAddress.getByName(url.getHost());
                    ip = address.getHostAddress();
                    if (!CheckUtil.isEmpty(ip)) {
                        Message message = new Message();
                        message.obj = ip;
                        mHandler.sendMessage(message);
                    }
                    LogUtils.d("AHLiveVideoBizView-View", "--remote-ip:" + ip);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 清空播放状态的view
     */
    private void resetVideoViewUI(boolean isClearLoadView) {
        // The one-argument form always also clears the still frame.
        resetVideoViewUI(true, isClearLoadView);
    }
    /**
     * 清理播放出现view的状态
     */
    private void resetVideoViewUI(boolean isClearVideoSurfaceView, boolean isClearLoadView) {
        //初始化view
        getLoadFailView().setVisibility(View.INVISIBLE);
        // Every panel is hidden first; callers then show the one they need. isClearLoadView hides
        // the mask and controls at once, and otherwise they are animated out.
        getLoadingView().setVisibility(View.INVISIBLE);
        getInitialView().setVisibility(View.INVISIBLE);
        getPlayView().setVisibility(View.INVISIBLE);
        getCompleteView().setVisibility(View.INVISIBLE);
        if (isClearLoadView)
            mMaskLayerView.setVisibility(GONE);
        else
            animMaskLayerView(false);
        hideOrShowCenterStartButton(false);
        hideOrShowTopContainer(false, isClearLoadView);
        hideOrShowBottomContainer(false, false,isClearLoadView);
        mListLayout.setVisibility(GONE);
        hideOrShowVideoDefinitionSelect(false);
        hideOrShowSwitchDefinition(false);
        // The times and both bars go back to zero, and seeking and the bottom button are turned
        // back on.
        currentTimeTextView.setText("00:00");
        totalTimeTextView.setText("00:00");
        progressBar.setMax(0);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        progressBar.setEnabled(true);
        progressBarAlong.setMax(0);
        progressBarAlong.setProgress(0);
        progressBarAlong.setSecondaryProgress(0);
        bottomStartButton.setOnClickListener(this);
        cancelStopPreparingTimer();
        hideGestureSlide();
        // Dropping the bitmap also hides the screenshot view and clears isFirstFrame through
        // setVideoViewScreenshot(null).
        if (isClearVideoSurfaceView) {
            mScreenshotBitmap = null;
            setVideoViewScreenshot(null);
        }
        // The lock survives this reset only when the presenter asked to keep it; the keep flag is
        // then cleared so it covers one reset.
        if (!mPresenter.isSaveLockScreen()) {
            mIsLockVideo = false;//锁屏按钮不是锁定状态
            mLockView.setImageResource(R.drawable.ahlib_live_videoplayer_unlock);
        }
        hideOrShowLookView(false);
        mPresenter.setSaveLockScreen(false);
        progressBarAlong.setVisibility(View.GONE);
        hideCatonTip();
    }
    private VideoAdjustView getVideoAdjustView(){
        // The adjust overlay is inflated from its ViewStub on first use; after inflate the stub is
        // gone, so the cached field must be used from then on.
        if(mVideoAdjustView ==null){
            ViewStub viewStub = (ViewStub)videoplay_parent_content.findViewById(R.id.vsb_videoplayer_video_adjust);
            viewStub.inflate();
            mVideoAdjustView = (VideoAdjustView)videoplay_parent_content.findViewById(R.id.video_adjust_view);
        }
        return mVideoAdjustView;
    }
    /***
     * 隐藏手势滑动补位视图
     */
    private void hideGestureSlide() {
        // Each overlay is dismissed only if it is showing. The mask is hidden too unless the
        // bottom bar, which uses it, is visible.
        if (showProgAnim) dismissProgressDialog();
        if (showVolumAniming) dismissVolumDialog();
        if (showBriAniming) dismissBrightnessDialog();
        //底部控制条不可见时隐藏蒙层
        if (!getBottomContainerIsVisible())
            mMaskLayerView.setVisibility(GONE);
    }

    /***
     * 获取手势滑动提示 view（第一次滑动时提示用户手势滑动功能的可用性）
     */
    private View getVideoGesturesTipView() {
        // The gesture hint is inflated from its ViewStub on first use and closes itself on click
        // through onClick.
        if (mVideoGesturesTipView == null) {
            ViewStub mVideo_gestures_tip_view_stub = (ViewStub) videoplay_parent_content.findViewById(R.id.vsb_video_gestures_tip_view);
            mVideo_gestures_tip_view_stub.inflate();
            mVideoGesturesTipView = videoplay_parent_content.findViewById(R.id.gestures_view);
            mVideoGesturesTipView.setOnClickListener(this);
        }
        return mVideoGesturesTipView;
    }

    /**
     * 显示 or 隐藏 手势滑动提示 view
     *
     * @param visiblity 是否显示
     */
    private void hideOrShowGesturesTipView(boolean visiblity) {
        // The hint shows only when both brightness and volume gestures are on, the hint has not
        // been dismissed before, and the player is playing. Outside fullscreen it is always
        // hidden.
        if (visiblity) {
            if (mAHLiveVideoViewSetting.isGestureAdjustBrightness()) {
                if (mAHLiveVideoViewSetting.isGestureVolumeControl() && !VideoDefinitionSPreferences.getVideoPlayerGestureTip(getHostContext())) {
                    if (mCurrentUIState == UI_STATE_COMPLETESHOW)
                        getVideoGesturesTipView().setVisibility(VISIBLE);
                }
            }
        } else {
            getVideoGesturesTipView().setVisibility(GONE);
        }
        if (!isFullScreen()) {//非横屏的情况下都隐藏新手提示
            getVideoGesturesTipView().setVisibility(View.GONE);
        }
    }

    /***
     * 手势左右滑动时显示进度百分比动画
     * @param slideDuration
     * @param slideDurationStr
     * @param seekPosition
     * @param totalDurationStr
     * @param totalDuration
     */
    protected void showProgressDialog(float slideDuration,
                                      String slideDurationStr, int seekPosition, String totalDurationStr, int totalDuration) {
        LogUtils.d("LiveVideoDebug", "showProgressDialog");
        // Shows the seek overlay. In fullscreen the controls, definition and lock button are
        // hidden so only the overlay and the mask remain.
        getVideoAdjustView().setProgressViewVisibility();
        VideoAnimUtils.inAlphaAnim(getVideoAdjustView(),showProgAnim);
        showProgAnim = true;
        if (totalDuration > 0) {
            // Percent of the duration: seeking to 30000 of 120000 ms gives 25. A zero duration
            // skips the update, which also avoids a division by zero.
            int newPosition = seekPosition * 100 / totalDuration;
            getVideoAdjustView().setProgressValue(slideDurationStr, " / " + totalDurationStr, newPosition);
        }
        if (isFullScreen()) {
            hideOrShowVideoDefinition(false);
            hideOrShowBottomContainer(false);
            hideOrShowTopContainer(false);
            hideOrShowLookView(false);
        }
        animMaskLayerView(true);
    }

    /***
     * 隐藏左右滑动 显示精度调整的动画
     */
    protected void dismissProgressDialog() {
        LogUtils.d("LiveVideoDebug", "dismissProgressDialog");
        // Only this overlay's flag is cleared; the fade-out is told it is not showing any more.
        getVideoAdjustView().setVideoAdjustViewGone();
        showProgAnim = false;
        VideoAnimUtils.outAlphaAnim(getVideoAdjustView(),showProgAnim);
    }

    protected void showVolumDialog(int curVolum, int maxVolum) {
        LogUtils.d("LiveVideoDebug", "showVolumDialog");
        animMaskLayerView(true);
        // The volume bar shows curVolum out of maxVolum as given; the gesture code passes the
        // raised value and the stream maximum.
        getVideoAdjustView().setVolumeViewVisibility();
        getVideoAdjustView().setVolumeProgress(curVolum, maxVolum);
        VideoAnimUtils.inAlphaAnim(getVideoAdjustView(),showVolumAniming);
        showVolumAniming = true;
    }

    /***
     * 隐藏声音进度条
     */
    protected void dismissVolumDialog() {
        LogUtils.d("LiveVideoDebug", "dismissVolumDialog");
        getVideoAdjustView().setVideoAdjustViewGone();
        showVolumAniming = false;
        VideoAnimUtils.outAlphaAnim(getVideoAdjustView(),showVolumAniming);
    }

    protected void showBrightnessDialog(float newBrightnessPercentage, int curPercent) {
        LogUtils.d("LiveVideoDebug", "showBrightnessDialog");
        animMaskLayerView(true);
        // curPercent is the 1..255 brightness from the gesture, passed on unchanged; the first
        // parameter is not read here.
        getVideoAdjustView().setBrightnessViewVisibility();
        getVideoAdjustView().setBrightnessProgress(curPercent);
        VideoAnimUtils.inAlphaAnim(getVideoAdjustView(),showBriAniming);
        showBriAniming = true;
    }

    /**
     * 隐藏亮度调整进度条
     */
    protected void dismissBrightnessDialog() {
        LogUtils.d("LiveVideoDebug", "dismissBrightnessDialog");
        getVideoAdjustView().setVideoAdjustViewGone();
        showBriAniming = false;
        VideoAnimUtils.outAlphaAnim(getVideoAdjustView(),showBriAniming);
    }


    /**
     * The status of callback execution after playback
     */
    @Override
    public void onPlayStatusUI() {
        // Called when playback starts: playing look, pause icon, and the first-click gate is
        // closed.
        if (mVideoPlayView != null) mVideoPlayView.playingStyle();
        setUiToPlay(true);
        if (isFirstClickPlay) {
            isFirstClickPlay = false;
        }
    }

    /**
     * 播放停止后的UI处理
     */
    @Override
    public void onStopStatusUI() {
        if (mVideoPlayView != null) mVideoPlayView.stopStyle();
        setUiToPlay(false);
        // When the presenter's previous state was 3 (playing), the current frame is saved on the
        // next loop pass so it can be shown again after the surface returns.
        if (mPresenter.getOldCurrentState() == 3) {
            LogUtils.i("AHLiveVideoBizView-View", "播放暂停状态下截图保存!");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mScreenshotBitmap = ahVideoView.getScreenshot();
                }
            });
        }
    }

    @Override
    public void setPlayVideoUI(VideoInfo dataSource) {
        getTopBar().switchDefinition(dataSource);
    }

    /**
     * 播放源切换结果UI效果
     *
     * @param dataSource
     */
    protected void switchDefinition(VideoInfo dataSource) {
        getTopBar().switchDefinition(dataSource);
    }

    /**
     * 播放未播放UI
     */
    @Override
    public void setUiToPlay(boolean isPlay) {
        LogUtils.d("LiveVideoDebug", "********setUiToPlay*******");
        // The centre button shows pause while playing and play otherwise; the bottom button stays
        // selected while not playing.
        centerStartButton.setImageResource(isPlay ? R.drawable.ahlib_live_videoplayer_pause_icon : R.drawable.ahlib_live_videoplayer_play_icon);
        bottomStartButton.setSelected(!isPlay);
    }

    private void hideOrShowCenterStartButton(boolean bl) {
        LogUtils.d("LiveVideoDebug", "hideOrShowCenterStartButton = " + bl);
        // A centre button disabled in the settings is always hidden, whatever bl asks.
        if (!mAHLiveVideoViewSetting.isShowCenterStartButton()) {
            centerStartButton.setVisibility(GONE);
        } else {
            centerStartButton.setVisibility(bl ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isDoubleTouch() {
        // Shifts the tap history left and adds now. A double tap is when the older entry is under
        // 600 ms old: taps at 1000 and 1400 give true, taps at 1000 and 1700 give false, and
        // zeroed entries never count.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] < (SystemClock.uptimeMillis() - 600)) return false;
        else return true;
    }


    public boolean startPlay() {
        LogUtils.d("LiveVideoDebug", "***********startPlay");
        return startPlay(-1);
    }

    public boolean startPlay(int progress) {
        LogUtils.d("AHLiveVideoBizView-View", "----startPlay");
        LogUtils.d("LiveVideoDebug", "***********startPlay(int progress)");
        // A negative progress means no position was given, so the position saved by stopPlay is
        // used and then cleared; -1 from both means no set position.
        if (progress < 0) progress = mStopPlaybackProgress;
        mStopPlaybackProgress = -1;
        // Forced software decoding or an alert already shown sets the flag that lets the presenter
        // skip the network alert. The decode flag is used once and then cleared.
        boolean isStartPlay = mPresenter.tryStartPlay(new ShowVideo234GAlertCallbackImpl(progress), mIsForceSoftwareDecode || mIs234GAlert, progress, mIsForceSoftwareDecode);
        setIsForceSoftwareDecode(false);
        if (isStartPlay && mIs234GAlert) mIs234GAlert = false;
        return isStartPlay;
    }

    /**
     * 非wifi 手机网络播放停止
     */
    @Override
    public void mobileNetworkIsStopPlay() {
        // Leaves fullscreen. The arguments work out to switchBigAndSmall(false, 0, true) because
        // this runs only in fullscreen.
        if (isFullScreen())
            switchBigAndSmall(!isFullScreen(), !isFullScreen() ? 3 : 0, true);
        // A small window cannot show the alert, so it releases the player and shows the error
        // panel instead.
        if (isSmallWindow) {
            mPresenter.release();
            changeUiToError();
        }
    }

    @Override
    public boolean showVideo234GAlert(final IShowVideo234GAlertCallback alertCallback) {
        // Returns true when the alert is already up or has just been shown, which means playback
        // must wait for a button. An outside callback can veto the alert, and then false is
        // returned.
        boolean isShowAlert = false;
        if (getShowVideo234GAlertCallback() != null && getShowVideo234GAlertCallback().onInterceptAlert())
            return false;
        if (videoPlayDialog != null && videoPlayDialog.isShowing())
            return true;
        // The alert is needed only on a mobile network, for a network URL, with the only-Wi-Fi
        // setting on; playback and buffering stop before the dialog opens.
        if (NetUtil.isMobile(getHostContext()) && !isLocalUrl() && AHLiveVideoViewSetting.isOnlyWifiPlay()) {
            stopPlay();
            mPresenter.stopBuffer();
            mIs234GAlert = true;
            try {
                videoPlayDialog = new VideoPlayDialog(getActivity(getHostContext()));
                videoPlayDialog.setMessage("您正在使用非wifi网络，播放将会产生流量费用");
                videoPlayDialog.setOkBtnClickListener("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming turns off the only-Wi-Fi setting through a static call on
                        // AHLiveVideoViewSetting, then resumes through the given callback and
                        // tells the outside callback.
                        AHLiveVideoViewSetting.setIsOnlyWifiPlay(false);
                        alertCallback.confirm();
                        if (getShowVideo234GAlertCallback() != null)
                            getShowVideo234GAlertCallback().confirm();
                        videoPlayDialog.dismiss();
                    }
                });
                videoPlayDialog.setCancelBtnClickListener("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertCallback.cancel();
                        if (getShowVideo234GAlertCallback() != null)
                            getShowVideo234GAlertCallback().cancel();
                        videoPlayDialog.dismiss();
                    }
                });
                videoPlayDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isShowAlert = true;
        }
        return isShowAlert;
    }

    /***
     * 本地视频播放不弹提示
     * @return 是否为本地地址
     */
    private boolean isLocalUrl() {
        // A URL without an http or https scheme, as judged by URLUtil.isNetworkUrl, is treated as
        // local. A missing media info or an empty URL counts as not local.
        MediaInfo mediaInfo = getContentMediaInfo();
        if (mediaInfo != null) {
            String url = mediaInfo.getUrl();
            if (!TextUtils.isEmpty(url))
                if (!URLUtil.isNetworkUrl(url)) {
                    return true;
                }
        }
        return false;
    }


    @Override
    public void setVideoInfos(List<VideoInfo> infos) {
        getTopBar().setmVideoInfos(infos);
    }

    public IVideoCompleteView getCompleteLayout() {
        return mVideoCompleteView;
    }

    /**
     * Same replace-and-rebuild pattern as the other panels; null installs the default complete
     * view.
     */
    public void setCompleteLayout(IVideoCompleteView completeLayout) {
        mCompleteLayout = null;
        if (completeLayout == null) {
            this.mVideoCompleteView = new DefaultVideoCompleteView(getHostApplicationContext());
        } else if(mVideoCompleteView!=completeLayout){
            mVideoCompleteView = completeLayout;
        }
        getCompleteView();
    }

    View getCompleteView() {
        if (mCompleteLayout == null) {
            mCompleteLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_complete_layout);
            mCompleteLayout.removeAllViews();
            if(mVideoCompleteView==null){
                mVideoCompleteView = new DefaultVideoCompleteView(getHostApplicationContext());
            }
            mCompleteLayout.addView(mVideoCompleteView.getView(),new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Tapping the complete panel replays through the centre button unless only the play
            // button may start playback.
            mVideoCompleteView.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!mAHLiveVideoViewSetting.isOnlyPlaybuttonPlay()) {
                        LogUtils.d("LiveVideoDebug","33333333333333");
                        centerStartButton.performClick();
                    }
                }
            });
            mVideoCompleteView.getPlayButtonView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d("LiveVideoDebug","444444444444444");
                    centerStartButton.performClick();
                }
            });
            if (!TextUtils.isEmpty(mCompleteThumbImageUrl))
                setCompleteThumbImageUrl(mCompleteThumbImageUrl, mCompleteThumbImageInfo);
            // Visible only in UI_STATE_COMPLETED; other states keep it hidden when it is rebuilt.
            mVideoCompleteView.getView().setVisibility(mCurrentUIState == UI_STATE_COMPLETED ? VISIBLE : INVISIBLE);
        }
        return mVideoCompleteView.getView();
    }

    @Override
    public void onFillFirstFrameReportParams(FirstFrameReportInfo firstFrameReportInfo, boolean bl) {
        // Fills the live play type, aspect setting and UI flags into the first-frame report; each
        // flag is 1 for true and 0 for false, and -1 marks a missing video view.
        if (firstFrameReportInfo != null) {
            BaseReportInfo baseReportInfo = firstFrameReportInfo.getBaseReportInfo();
            if (baseReportInfo != null) {
                MediaPlayerInfo mediaPlayerInfo = baseReportInfo.getMediaPlayerInfo();
                if (mediaPlayerInfo != null) {
                    mediaPlayerInfo.setmBusinessPlayType(PlayType.Live.getTypeValue());
                    mediaPlayerInfo.setContentModel(ahVideoView != null ? ahVideoView.getVideoAspectRatio() : -1);
                    mediaPlayerInfo.setIsHiddenBottomBrr(!mAHLiveVideoViewSetting.isShowBottomContainer() ? 1 : 0);
                    mediaPlayerInfo.setIsHiddenTopBar(!mAHLiveVideoViewSetting.isShowTopContainer() ? 1 : 0);
                    mediaPlayerInfo.setIsHiddenControl(!mAHLiveVideoViewSetting.isShowBottomContainer() && !mAHLiveVideoViewSetting.isShowTopContainer() ? 1 : 0);
                    mediaPlayerInfo.setIgnoreNetworkState(getShowVideo234GAlertCallback() != null && getShowVideo234GAlertCallback().onInterceptAlert() ? 1 : 0);
                    mediaPlayerInfo.setIgnoreMotion(!mAHLiveVideoViewSetting.isGravityInduction() ? 1 : 0);
                    mediaPlayerInfo.setIsShowingCoverImage(isFirstFrame ? 1 : 0);
                    mediaPlayerInfo.setIsFullScreen(isFullScreen() ? 1 : 0);
                }
            }
        }


    }

    @Override
    public void fillFrameHaltReprotParams(FrameHaltInfo frameHaltInfo) {
        if (frameHaltInfo != null) {
            // Adds the aspect setting and fullscreen flag to a stutter report; a null report is
            // ignored.
            frameHaltInfo.setContentModel(ahVideoView != null ? ahVideoView.getVideoAspectRatio() : -1);
            frameHaltInfo.setIsFullScreen(isFullScreen() ? 1 : 0);
        }


    }
    @Override
    public CopyOnWriteArrayList<PlayerOperInfo> getBusinessPlayFinishReportParams() {
        // Returns the live list, not a copy, so the caller sees later entries too.
        return mPlayerOperInfos;
    }
    @Override
    public VideoInfo getCurrentVideoInfo() {
        // The current definition comes from the top bar's list, so it may be null before any list
        // is set.
        return getTopBar().getCurrentVideoInfo();
    }

    public void startPlayNoMatter234G(){
        // Turns off the only-Wi-Fi setting before starting so showVideo234GAlert does not stop
        // this start.
        AHLiveVideoViewSetting.setIsOnlyWifiPlay(false);

        startPlay();

    }

    public void stopPlay(){

        // An errored player has nothing to pause. Otherwise the bar position is saved for the next
        // startPlay, or the position from before a definition switch if one is running.
        if (UI_STATE_ERROR == mCurrentUIState) {
            return;
        }
        mStopPlaybackProgress = getProgressBarProgress();
        if (UI_STATE_SWITCH_DEFINITION == mCurrentUIState) {
            mStopPlaybackProgress = mSwitchClaritySchedule;
        }
        LogUtils.d("AHLiveVideoBizView-View","----stopPlay");
        mPresenter.stopPlay();
    }

    public boolean isPlay() {
        // Presenter state 3 counts as playing and 4 as paused; other codes are neither.
        return mPresenter.getmCurrentState() == 3;
    }
    public boolean isPause() {
        return mPresenter.getmCurrentState() == 4;
    }
    public boolean isGuessTheStatePlay() {
        // Besides the real state, asks the presenter whether a pause is only a short stop before
        // playback goes on, or whether another state is about to become playing.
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
        // The manager is a singleton keyed to the host context; unregisterOrientation removes this
        // view by itself.
        ScreenOrientationManager.getInstance(getHostContext()).registerMonitor(mScreenOrientationCallBack, this);
    }

    public void unregisterOrientation() {
        ScreenOrientationManager.getInstance(getHostContext()).unregisterMonitor(this);
    }

    public void trySwitchBigAndSmall(boolean isFullScreen) {
        // Orientation 3 means landscape and 0 portrait.
        int orientation = isFullScreen ? 3 : 0;
        trySwitchBigAndSmall(isFullScreen, orientation, false);
    }
    /**
     * Example: configuration changed 200 ms ago, so the switch is posted 600 - 200 = 400 ms later;
     * 700 ms ago, it runs at once. Any older pending switch is cancelled first so only the latest
     * request runs.
     */
    protected void trySwitchBigAndSmall(boolean isFullScreen,int orientation ,boolean switchByClick) {
        cancelFullscreenAction();
        final int intervalTime = SWITCH_HINDERED_TIME;
        if (0 == mConfigurationChangedTime
                || System.currentTimeMillis() - mConfigurationChangedTime > intervalTime){
            switchBigAndSmall(isFullScreen,orientation,switchByClick);
        }else{
            mSwitchBigAndSmallRunnable = new SwitchBigAndSmallRunnable(isFullScreen, orientation, switchByClick);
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
        // The adjust overlay is created if needed, hidden, and told the new size before the
        // switch.
        if (getVideoAdjustView() != null) {
            mVideoAdjustView.setVisibility(GONE);
            mVideoAdjustView.setBigScreen(isFullScreen);
        }
        LogUtils.e("AHLiveVideoBizView-View", "switchBigAndSmall:" + isFullScreen);
        // Same code: only the manager is updated and the layout stays as it is.
        if (mOrientation == orientation ) {
            LogUtils.e("AHLiveVideoBizView-View", "方向一致!!!" + orientation);
            ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(orientation, switchByClick);
            //当前方向与要切换的方向一致,不需要切换UI
            return;
        }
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
                // Portrait to landscape: a screenshot is saved to cover the surface while it is
                // recreated, observers are told first, then the activity rotates, the content
                // moves into the decor view, and the window goes fullscreen.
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
            // Back to portrait, in the same order: screenshot, observers, rotation, reparent back,
            // window flags cleared, then the orientation is recorded.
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

        // Read before setIsFullScreen so the log entry and the operate listener get the old mode.
        boolean oldIsFullScreen = isFullScreen();
        LogUtils.i("AHLiveVideoBizView-View",
                "正在---旋转屏幕方向请求:" + !oldIsFullScreen);
        LogUtils.i("AHLiveVideoBizView-View", "isSaveEnabled:" + isSaveEnabled() + ",  ID=" + getId());
        // The setting matching the target mode becomes active, so all visibility decisions below
        // use the new mode's flags; a missing setting keeps the current one.
        if (isFullScreen) {
            if (mAHVideoViewFullScreenSetting != null) {
                mAHLiveVideoViewSetting = mAHVideoViewFullScreenSetting;
            }
        } else {
            if (mAHVideoViewNormalSetting != null) {
                mAHLiveVideoViewSetting = mAHVideoViewNormalSetting;
            }
        }

        // Logs the screen switch with the new mode first and the old mode second, 1 for
        // fullscreen.
        mPlayerOperInfos.add(new PlayerOperInfo(OperEventType.SWITCHSCREEN, System.currentTimeMillis(), String.valueOf(isFullScreen ? 1 : 0), String.valueOf(isFullScreen() ? 1 : 0)));

        if (mIOperateListener != null) {
            mIOperateListener.onChangedScreenSizeBefore(mIsFullScreen);
        }

        // The decor view is the window's top view, so adding the content there covers the whole
        // screen. The host must be an Activity.
        ViewGroup contentView = (ViewGroup) getActivity(getHostContext()).getWindow().getDecorView();
        setIsFullScreen(isFullScreen);
        if (isFullScreen) {
            //切换为全屏,大屏播放
            if (orientation == mOrientation) {
                return;
            }
            // The content is taken out of its current parent first, because a view cannot be added
            // to a second parent.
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
            // removeViewInLayout does not request a layout of the decor view, and the content is
            // put back into the original container only if it is not there already; an add failure
            // is only printed.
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
        bottomStartButton.setOnClickListener(this);

        // Controls, lock button and definition text are shown or hidden to match the new setting
        // and the current state.
        hideOrShowBottomContainer(getCurrentUIState() == UI_STATE_COMPLETESHOW);

        hideOrShowTopContainer(getCurrentUIState() == UI_STATE_COMPLETESHOW || getCurrentUIState() == UI_STATE_ERROR);
        /** 不支持锁屏时隐藏锁屏按钮*/
        if (!mAHLiveVideoViewSetting.isLockScreen()) {
            hideOrShowLookView(false);
        } else if (mAHLiveVideoViewSetting.isLockScreen()
                && !isShowLookView()
                && getCurrentUIState() == UI_STATE_COMPLETESHOW) {
            hideOrShowLookView(true);
        }

        // A lock is dropped when the new mode does not support locking, so the player cannot stay
        // locked with no unlock button.
        if (mIsLockVideo && !mAHLiveVideoViewSetting.isLockScreen()) {
            //如果由竖屏切换至横屏后 屏蔽了锁屏功能还是处于锁定状态，则把状态恢复为初始值
            mIsLockVideo= false;
            mLockView.setImageResource(R.drawable.ahlib_live_videoplayer_unlock);
        }

        hideOrShowVideoDefinitionSelect(getCurrentUIState() == UI_STATE_COMPLETESHOW || getCurrentUIState() == UI_STATE_ERROR);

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
        getVideoDefinitionView().hideOrShowBack(mAHLiveVideoViewSetting.isShowTopContainer());

        // Mask strips are 140 dp in fullscreen and 90 dp otherwise; the bottom strip is placed at
        // the bottom by gravity.
        if (isFullScreen()) {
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
        // The thin bar becomes 4 dp in fullscreen and 2 dp otherwise; the new height takes effect
        // at the next layout.
        progressBarAlong.getLayoutParams().height = ScreenUtils.dpToPxInt(getHostContext(), isFullScreen ? 4 : 2);
        currentTimeTextView.setVisibility(mAHLiveVideoViewSetting.isShowPlayTimer() ? VISIBLE : GONE);

        long endTime = System.currentTimeMillis();
        long spandTime = (endTime - startTime) / 1;
        LogUtils.i("AHLiveVideoBizView-View",
                "横屏UI花费时间:" + spandTime);
    }

    public void full(boolean enable) {
        // Changes only window flags and system bars; the view tree is moved by
        // changeUiToFullScreen.
        Activity activity = getActivity(getHostContext());
        if (enable) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // SDK 12..18 pass View.GONE as system UI flags. SDK 19 and above use sticky immersive
            // mode, so swiped-in bars hide again; below 12 only the navigation bar is hidden.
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
            // Clears fullscreen and no-limits and shows the system bars. If the view is still
            // marked fullscreen, top padding equal to the status bar keeps the content below it.
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(lp);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            ((Activity)getHostContext()).getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            if (isFullScreen()) {
                // 横屏视频状态栏透明
                videoplay_parent_content.setPadding(0, ScreenUtils.getStatusBarHeight(getHostContext()), 0, 0);
            } else {
                videoplay_parent_content.setPadding(0,0,0,0);
            }

        }

    }

    private void switchScreenOrientation(boolean isFullScreen,int orientation) {
        Activity activity = getActivity(getHostContext());
        // Maps codes to activity orientations; any other code, such as 2, leaves the request
        // unchanged.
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
        // The time is recorded 100 ms after the change, and the title is laid out again for the
        // new width.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mConfigurationChangedTime = System.currentTimeMillis();
                titleTextView.requestLayout();
            }
        }, 100);
    }


    private void initScreenSize() {
        // Read once at construction, so these keep the orientation the view was created in; the
        // getters below swap them in fullscreen.
        mScreenWidth = getHostContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getHostContext().getResources().getDisplayMetrics().heightPixels;
    }

    private int getScreenHeight() {
        // In fullscreen the portrait width stands in for the height, and getScreenWidth does the
        // reverse, so gestures scale to the landscape size.
        return isFullScreen() ? mScreenWidth : mScreenHeight;
    }

    private int getScreenWidth() {
        return isFullScreen() ? mScreenHeight : mScreenWidth;
    }

    private Activity getActivity(Context context) {
        // Casts the context, so a context that is not an Activity throws ClassCastException.
        // Inside a TabActivity or ActivityGroup the parent is used because it owns the window.
        Activity activity = ((Activity) context);
        //如果是tab 则是获取当前根activity
        if (activity.getParent() != null && (activity.getParent() instanceof TabActivity ||
                activity.getParent() instanceof ActivityGroup)) {
            activity = activity.getParent();
        }
        return activity;
    }

    public Bitmap saveScreenshot() {

        // Grabs a frame only if none is cached, so repeated calls while paused return the same
        // bitmap.
        if (mScreenshotBitmap == null) {
            mScreenshotBitmap = ahVideoView.getScreenshot();
        }
        return mScreenshotBitmap;
    }

    public void saveScreenshot(int thumbnailWidth, int thumbnailHeight) {

        int validate = 0;
        // With positive thumbnail and view sizes, the thumbnail is scaled by the render area's
        // share of the view and the one-shot skip flags are set. Otherwise the screenshot is shown
        // at default size.
        if (thumbnailWidth > validate && thumbnailHeight > validate) {

            int videoViewWidth = ahVideoView.getWidth();
            int videoViewHeight = ahVideoView.getHeight();
            int renderViewWidth = ahVideoView.getRenderViewWidth();
            int renderViewHeight = ahVideoView.getRenderViewHeight();
            if (renderViewWidth > validate && renderViewHeight > validate
                    && videoViewWidth > validate && videoViewHeight > validate) {
                // Example: render 810 px wide inside a 1080 px view, thumbnail width 400: 810/1080
                // = 0.75, giving 300. Heights use the same rule.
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
        // The computed thumbnail size is used once and then reset to 0, so later calls use the
        // default size.
        if (mThumbnailWidth > 0 && mThumbnailHeight > 0) {
            ahVideoView.setThumbnail(bitmap, mThumbnailWidth, mThumbnailHeight);
            mThumbnailWidth = mThumbnailHeight = 0;
        } else {
            ahVideoView.setThumbnail(bitmap);
        }
        // A null bitmap also hides and empties the first-frame cover, so clearing the still frame
        // clears both images.
        if (bitmap == null) {
            isFirstFrame = false;
            videoView_screenshot.setImageBitmap(null);
            videoView_screenshot.setVisibility(GONE);
        }
    }

    private VideoDefinitionView getVideoDefinitionView() {
        // Inflated from its ViewStub on first use. The back button follows the top-bar setting in
        // effect at that moment, and changeUiToFullScreen updates it later.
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

        // Any older timeout is removed first, so only one 30 s message is pending at a time.
        cancelStopPreparingTimer();
        mHandler.sendEmptyMessageDelayed(1, 30 * 1000);
        LogUtils.d("AHLiveVideoBizView-View","开始30s");
    }

    private void cancelStopPreparingTimer() {
        LogUtils.d("AHLiveVideoBizView-View","结束30s");
        mHandler.removeMessages(1);
    }
    public void clickLockVideoing() {
        // Locking hides both bars and restarts the auto-hide so the lock button itself hides
        // later; any gesture overlay closes.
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
        // Unlocking forgets the user's lock choice and shows the controls; their own checks still
        // apply.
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
        // Clears the current lock but keeps mUserLockVideo, so changeUiToWait can lock again.
        mIsLockVideo = false;
        mLockView.setImageResource(R.drawable.ahlib_live_videoplayer_unlock);
        hideOrShowLookView(false);
    }

    public boolean isLooking() {
        return mIsLockVideo;
    }
    /** 解锁屏幕按钮是否显示 */
    public void hideOrShowLookView(boolean show) {
        // The lock button can show only if locking is enabled and the player is waiting or
        // playing. Showing it restarts the auto-hide timer so it disappears with the controls.
        if (mAHLiveVideoViewSetting.isLockScreen()
                && (mCurrentUIState == UI_STATE_PREPAREINGSHOW || mCurrentUIState == UI_STATE_COMPLETESHOW)) {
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

    public void setSmallWindow(boolean isSmallWindow) {
        // Builds the error and loading panels first so their views exist. A small window hides the
        // retry button; leaving small-window mode shows it again and gives up the audio focus
        // taken in the error state.
        this.isSmallWindow = isSmallWindow;
        //对控件进行调整
        getLoadFailView();
        getLoadingView();
        if (isSmallWindow) {
            mVideoErrorView.getReplayView().setVisibility(View.GONE);
            if (mLoadingProgressBar != null) {
                mLoadingProgressBar.setLayoutParams(new LinearLayout.LayoutParams(
                        ScreenUtils.dpToPxInt(getHostContext(), 28),
                        ScreenUtils.dpToPxInt(getHostContext(), 28)));
            }
        } else {
            mVideoErrorView.getReplayView().setVisibility(View.VISIBLE);
            if (mLoadingProgressBar != null) {
                mLoadingProgressBar.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            abandonAudioFocus();
        }
    }

    private void requestAudioFocus() {
        // The audio manager and a single focus policy (music stream, full gain) are created on
        // first use and reused, so abandonAudioFocus can release with the same listener.
        if (null == mAudioManager) {
            mAudioManager = (AudioManager) getHostContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (null == mAudioFocusPolicy) {
            mAudioFocusPolicy = new IAudioFocusPolicy() {
                private int mStreamType = AudioManager.STREAM_MUSIC;
                private int mDurationHint = AudioManager.AUDIOFOCUS_GAIN;

                private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        String strEvent = "";
                        switch (focusChange) {
                            case AudioManager.AUDIOFOCUS_GAIN:
                                strEvent = "gain";
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS:
                                strEvent = "loss";
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                strEvent = "loss_transient_can_duck";
                                break;
                        }
                        if (!TextUtils.isEmpty(strEvent)) {
                            LogUtils.d("AHLiveVideoBizView-View", String.format("^^^^^^^ onAudioFocusChange:%s", strEvent));
                        }

                        switch (focusChange) {
                            case AudioManager.AUDIOFOCUS_GAIN:
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS:
                                // 小窗时失去焦点通知外部
                                if (isSmallWindow && UI_STATE_ERROR == mCurrentUIState) {
                                    getAHVideoPlayBizStateListener().onAudioFocusLoss();
                                }
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                break;
                            default:
                        }
                    }
                };

                @Override
                public int getStreamType() {
                    return mStreamType;
                }

                @Override
                public AudioManager.OnAudioFocusChangeListener getOnAudioFocusChangeListener() {
                    return mAudioFocusChangeListener;
                }

                @Override
                public int getDurationHint() {
                    return mDurationHint;
                }
            };
        }
        mAudioManager.requestAudioFocus(mAudioFocusPolicy.getOnAudioFocusChangeListener(),
                mAudioFocusPolicy.getStreamType(), mAudioFocusPolicy.getDurationHint());
    }

    private void abandonAudioFocus() {
        // Does nothing if focus was never requested, since both objects are created only by
        // requestAudioFocus.
        if (mAudioManager != null && mAudioFocusPolicy != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusPolicy.getOnAudioFocusChangeListener());
        }
    }

    /**
     * 设置播放器event监听器
     */
    public void setVideoPlayOperateListener(IOperateListener operateListener) {
        mIOperateListener = operateListener;
    }


    /**
     * 获取当前播放器event监听器
     */
    public IOperateListener getVideoPlayOperateListener() {
        return mIOperateListener;
    }

    /**
     * 把视频状态监听对接到视频监听
     */
    private void setAHVideoPlayBizStateListener(IPlayStateListener playStateListener) {
        // Private; replaceAHVideoPlayBizStateListener is the public way to swap the listener and
        // ignores null.
        mPlayStateObservable = playStateListener;
    }

    /**
     * 可替换播放视频过程的监听器
     *
     * @param playStateListener
     */
    public void replaceAHVideoPlayBizStateListener(PlayStateObservable playStateListener) {
        if (playStateListener != null) {
            mPlayStateObservable = playStateListener;
        }
    }

    /**
     * 获取播放状态监听器
     *
     * @return
     */
    @Override
    public IPlayStateListener getAHVideoPlayBizStateListener() {
        // This listener receives every UI state change, progress change and volume change reported
        // by the view.
        return mPlayStateObservable;
    }

    /**
     * 是否当前为全屏播放
     *
     * @return
     */
    public boolean isFullScreen() {
        // Tracks the view layout mode; the window flags and activity orientation are changed
        // separately.
        return mIsFullScreen;
    }

    void setIsFullScreen(boolean fullScreen) {
        this.mIsFullScreen = fullScreen;
    }

    public AHLiveVideoViewSetting getVideoViewSetting() {
        return mAHLiveVideoViewSetting;
    }

    /**
     * 获取当前UI状态
     *
     * @return int
     */
    public int getCurrentUIState() {
        return mCurrentUIState;
    }

    public IShowVideo234GAlertCallback getShowVideo234GAlertCallback() {
        return mShowVideo234GAlertCallback;
    }

    public void setShowVideo234GAlertCallback(IShowVideo234GAlertCallback showVideo234GAlertCallback) {
        mShowVideo234GAlertCallback = showVideo234GAlertCallback;
    }

    public AHLiveVideoViewSetting getAHVideoViewNormalSetting() {
        return mAHVideoViewNormalSetting;
    }

    public void setAHVideoViewNormalSetting(AHLiveVideoViewSetting AHVideoViewNormalSetting) {
        this.mAHVideoViewNormalSetting = AHVideoViewNormalSetting;
    }

    public AHLiveVideoViewSetting getAHVideoViewFullScreenSetting() {
        return mAHVideoViewFullScreenSetting;
    }

    public void setAHVideoViewFullScreenSetting(AHLiveVideoViewSetting AHVideoViewFullScreenSetting) {
        this.mAHVideoViewFullScreenSetting = AHVideoViewFullScreenSetting;
    }

    public Context getHostApplicationContext() {
        return getHostContext().getApplicationContext();
    }

    public Context getHostContext() {
        // Falls back to the view's own context until setHostContext supplies another one.
        return mHostContext == null ? getContext() : mHostContext;
    }

    /**
     * 设置宿主环境上下文
     *
     * @param hostContext
     */
    public void setHostContext(Context hostContext) {
        // The host context is cast to Activity for the video view, so a context that is not an
        // Activity throws here.
        mHostContext = hostContext;
        if (mHostContext != null) {
            ahVideoView.setAttachActivity((Activity) mHostContext);
        }
    }

    public boolean isInterceptTouchEvent() {
        return isInterceptTouchEvent;
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        isInterceptTouchEvent = interceptTouchEvent;
    }

    /**
     * 缓存视频设置
     *
     * @return
     */
    public boolean isCacheVideo() {
        return mPresenter.isCacheVideo();
    }

    /**
     * 缓存视频设置
     *
     * @param cacheVideo
     */
    public void setCacheVideo(boolean cacheVideo) {
        mPresenter.setCacheVideo(cacheVideo);
    }

    public void setLoopPlay(boolean loopPlay) {
        if (mPresenter != null) {
            mPresenter.setLoopPlayMode(loopPlay);
        }
    }

    public boolean isLoopPlay() {
        return mPresenter != null && mPresenter.isLoopPlay();
    }

    public IVideoInfoListModifyListener getVideoInfoListModifyListener() {
        if (mPresenter != null) {
            return mPresenter.getVideoInfoListModifyListener();
        }
        return null;
    }

    public void setVideoInfoListModifyListener(IVideoInfoListModifyListener videoInfoListModifyListener) {
        if (mPresenter != null) {
            mPresenter.setVideoInfoListModifyListener(videoInfoListModifyListener);
        }
    }

    public int getVideoWidth() {
        // Returns -1 until a media controller with a player exists.
        if (ahVideoView.getMediaController() != null
                && ahVideoView.getMediaController().getMediaPlayer() != null) {
            return ahVideoView.getMediaController().getMediaPlayer().getVideoWidth();
        }
        return -1;
    }

    public int getVideoHeight() {
        if (ahVideoView.getMediaController() != null
                && ahVideoView.getMediaController().getMediaPlayer() != null) {
            return ahVideoView.getMediaController().getMediaPlayer().getVideoHeight();
        }
        return -1;
    }

    public ViewGroup getVideoViewContainer() {
        return videoViewContainer;
    }

    public FrameLayout getVideolayerBottonExtend() {
        return videolayerBottonExtend;
    }

    public static void releaseAllMediaPlayer() {
        // Static, so it affects players outside this view as well.
        AHGlobalMediaControllerHelper.releaseAllMediaPlayer();
    }

    /**
     * 注册播放状态回调
     *
     * @param playStateListener
     */
    public void registerPlayBizStateListener(IPlayStateListener playStateListener) {
        // Registration works only while the state listener is still a PlayStateObservable; after a
        // replace with another kind the call does nothing.
        if (playStateListener != null && mPlayStateObservable instanceof PlayStateObservable) {
            ((PlayStateObservable) mPlayStateObservable).registerObserver(playStateListener);
        }
    }

    /**
     * 取消播放期间的监听
     *
     * @param playStateListener
     */
    public void unregisterProgressChangeListener(IPlayStateListener playStateListener) {
        if (playStateListener != null && mPlayStateObservable instanceof PlayStateObservable) {
            // Unregisters only a listener that is registered, and does nothing otherwise.
            if (((PlayStateObservable) mPlayStateObservable).isRegisterListener(playStateListener)) {
                ((PlayStateObservable) mPlayStateObservable).unregisterObserver(playStateListener);
            }
        }
    }

    /**
     * 取消所有回调
     */
    public void unregisterProgressChangeListenerAll() {
        if (mPlayStateObservable instanceof PlayStateObservable) {
            ((PlayStateObservable) mPlayStateObservable).unregisterAll();
        }
    }

    /**
     * 对外提供toast接口
     */
    @Override
    public void showToast(String msg) {
        AHToast.showBottomToast(getHostContext(), msg);
    }

    public void resetVideoView() {
        resetVideoView(true);
    }

    /**
     * @param isOnlyReleaseNetLink
     */
    public void resetVideoView(boolean isOnlyReleaseNetLink) {
        resetVideoView(isOnlyReleaseNetLink, true);
    }

    /**
     * @param clearTopInfo 是否清空top的信息
     */
    public void resetVideoView(boolean isOnlyReleaseNetLink, boolean clearTopInfo) {
        LogUtils.d("tester", "**********************resetVideoView");
        // Full reset: closes the alert, optionally clears the top-bar list and speed, resets the
        // video view, releases the presenter, cancels timers and shows the initial panel.
        if (videoPlayDialog != null) {
            videoPlayDialog.dismiss();
        }
        if (clearTopInfo) {
            topContainer.clearVideoInfos();
            topContainer.resetVideoSpeed();
        }
        isFirstClickPlay = true;
        ahVideoView.resetVideoView();
        mPresenter.release();
        cancelDismissControlViewTimer();
        cancelStopPreparingTimer();
        changeUiToInitial();
        // The true case also drops orientation monitoring and destroys the orientation manager
        // singleton, which affects any other view using it.
        if (isOnlyReleaseNetLink) {
            unregisterOrientation();
            ScreenOrientationManager.destroy();
        }
        mIs234GAlert = false;
        mStopPlaybackProgress = -1;
        videoplay_parent_content.setPadding(0, 0, 0, 0);
        abandonAudioFocus();

        if (null != mHandler) {
            // Pending tip runnables are removed before the tips are hidden, so a delayed show or
            // hide cannot run after the reset.
            mHandler.removeCallbacks(mHideCatonTipRunnalbe);
            mHandler.removeCallbacks(mHideSmoothTipRunnalbe);
            mHandler.removeCallbacks(mShowDefinitionListBySmoothTipRunnalbe);
            hideSmoothTip();
            hideCatonTip();
        }

        setIsForceSoftwareDecode(false);
    }


    /**
     * @param media
     * @return 是否设置成功
     */
    public boolean setContentMediaInfo(MediaInfo media) {
        // Null clears the presenter's media and returns false. Media with neither a URL nor a
        // request callback is rejected without changing anything.
        if (media == null) {
            mPresenter.setMediaInfo(null);
            return false;
        }
        boolean canOperatorVideoView = media.getVideoRequestCallback() != null || !TextUtils.isEmpty(media.getUrl());
        if (!canOperatorVideoView) {
            return false;
        }
        //判断mediainfo是否一致
        MediaInfo mpMediaInfo = mPresenter.getMediaInfo();
        // A different request callback means different content, so the old data and playback are
        // reset first.
        if (mpMediaInfo != null && media.getVideoRequestCallback() != mpMediaInfo.getVideoRequestCallback()) {
            mVideoBizViewData = null;
            resetVideoView();
        }
        // A plain URL becomes a one-item definition list with quality 100 and the media id, so the
        // top bar has a current definition to play.
        if (media.getVideoRequestCallback() == null && !TextUtils.isEmpty(media.getUrl())) {
            ArrayList<VideoInfo> infoList = new ArrayList<>();
            VideoInfo urlVideoInfo = new VideoInfo();
            urlVideoInfo.setPlayurl(media.getUrl());
            urlVideoInfo.setQuality(100);
            urlVideoInfo.setId(media.getId());
            infoList.add(urlVideoInfo);
            topContainer.setmVideoInfos(infoList);
        }
        mPresenter.setMediaInfo(media);
        return true;
    }

    public MediaInfo getContentMediaInfo() {
        return mPresenter.getMediaInfo();
    }

    public void initVideoViewData(VideoBizViewData videoBizViewData) {
        initVideoViewData(videoBizViewData, true);
    }

    public void initVideoViewData(VideoBizViewData videoBizViewData, boolean isAutoStart) {
        initVideoViewData(videoBizViewData, null, isAutoStart);
    }

    /**
     * 初始化视频数据
     *
     * @param videoBizViewData
     */
    public void initVideoViewData(VideoBizViewData videoBizViewData, ImageInfo imageInfo, boolean isAutoStart) {
        // New data that is not the same object resets playback first; passing the same object
        // again only refreshes the list, cover and title.
        if (mVideoBizViewData != null && videoBizViewData != mVideoBizViewData) {
            resetVideoView();
        }
        mVideoBizViewData = videoBizViewData;
        if (mVideoBizViewData != null) {
            // The video list is handed over with false as the second argument; with null data
            // nothing but the field changes.
            getTopBar().setmVideoInfos(mVideoBizViewData.getCopieslist(), false);
            if (!TextUtils.isEmpty(mVideoBizViewData.getImg())) {
                setThumbImageUrl(mVideoBizViewData.getImg(), imageInfo);
            }
            setVideoTitle(mVideoBizViewData.getTitle());
        }
    }

    /**
     * LIVE封面
     */
    public void setThumbImageUrl(String thumbImageUrl) {
        // The one-argument form uses setInitialThumbImageUrl(String), which passes a null
        // ImageInfo, so both covers load with no image info.
        setInitialThumbImageUrl(thumbImageUrl);
        setCompleteThumbImageUrl(thumbImageUrl, null);
    }

    /**
     * LIVE封面
     */
    public void setThumbImageUrl(String thumbImageUrl, ImageInfo imageInfo) {
        setInitialThumbImageUrl(thumbImageUrl, imageInfo);
        setCompleteThumbImageUrl(thumbImageUrl, imageInfo);
    }

    /**
     * 初始化LIVE封面
     *
     * @param initialThumbImageUrl
     */
    public void setInitialThumbImageUrl(String initialThumbImageUrl, ImageInfo imageInfo) {
        // The URL is stored so a rebuilt initial panel can load it again. The caller's image
        // loader is used when set, and the default loader otherwise.
        mInitialThumbImageUrl = initialThumbImageUrl;
        mInitialThumbImageInfo = imageInfo;
        if (mImageCallBack != null) {
            mImageCallBack.setImageUrl(initialThumbImageUrl, getInitialLayout().getThumbImageView());
        } else {
            mDefaultImgCallback.setImageUrl(initialThumbImageUrl, getInitialLayout().getThumbImageView());
        }
    }

    public void setInitialThumbImageUrl(String initialThumbImageUrl) {
        setInitialThumbImageUrl(initialThumbImageUrl, null);
    }

    /**
     * 播放完毕LIVE封面
     *
     * @param completeThumbImageUrl
     */
    public void setCompleteThumbImageUrl(String completeThumbImageUrl, ImageInfo imageInfo) {
        // Same as the initial cover but for the complete panel; the stored URL is reloaded when
        // that panel is rebuilt.
        mCompleteThumbImageUrl = completeThumbImageUrl;
        mCompleteThumbImageInfo = imageInfo;
        if (mImageCallBack != null) {
            mImageCallBack.setImageUrl(completeThumbImageUrl, getCompleteLayout().getThumbImageView());
        } else {
            mDefaultImgCallback.setImageUrl(completeThumbImageUrl, getCompleteLayout().getThumbImageView());
        }
    }

    public void setCompleteThumbImageUrl(String completeThumbImageUrl) {
        setCompleteThumbImageUrl(completeThumbImageUrl, null);
    }

    /**
     * LIVE标题
     */
    public void setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
        // The title is also set again each time the top bar is shown or hidden.
        titleTextView.setText(mVideoTitle);
    }


    /**
     * 设置VideoViewBiz
     *
     * @param videoViewSetting
     */
    public void initVideoViewSetting(AHLiveVideoViewSetting videoViewSetting) {
        initVideoViewSetting(videoViewSetting, null);
    }

    /**
     * 设置VideoViewBiz
     *
     * @param videoViewNormalSetting
     * @param videoViewFullScreenSetting
     */
    public void initVideoViewSetting(AHLiveVideoViewSetting videoViewNormalSetting, AHLiveVideoViewSetting videoViewFullScreenSetting) {
        // A null normal setting keeps the previous one, and a null fullscreen setting is replaced
        // by the built-in fullscreen default, so fullscreen always has a setting after this call.
        if (videoViewNormalSetting != null) {
            mAHVideoViewNormalSetting = videoViewNormalSetting;
        }
        if (videoViewFullScreenSetting != null) {
            mAHVideoViewFullScreenSetting = videoViewFullScreenSetting;
        } else {
            mAHVideoViewFullScreenSetting = AHLiveVideoViewSetting.createFullScreenSetting();
        }
        if (isFullScreen()) {
            // The setting for the current mode becomes active right away; in portrait with no
            // normal setting the active one stays as it was.
            mAHLiveVideoViewSetting = mAHVideoViewFullScreenSetting;
        } else {
            mAHLiveVideoViewSetting = mAHVideoViewNormalSetting != null ? mAHVideoViewNormalSetting : mAHLiveVideoViewSetting;
        }

        // Orientation monitoring follows gravity induction.
        if (mAHLiveVideoViewSetting.isGravityInduction()) {
            registerOrientation();
        } else {
            unregisterOrientation();
        }
        //对不适用的,进行设置隐藏
        if (!mAHLiveVideoViewSetting.isLockScreen()) {
            mLockView.setVisibility(View.GONE);
            // Turning locking off also ends any current or remembered lock so gestures are not
            // left blocked.
            mUserLockVideo = mIsLockVideo = false;
        }
        if (!mAHLiveVideoViewSetting.isShowAlongProgressBar()) {
            progressBarAlong.setVisibility(View.GONE);
        }
        if (!mAHLiveVideoViewSetting.isShowBottomContainer()) {
            // Disabled bars are hidden with no animation. The bottom bar still notifies the
            // listener because the second argument is true.
            hideOrShowBottomContainer(false, true, true);
        }
        if (!mAHLiveVideoViewSetting.isShowTopContainer()) {
            hideOrShowTopContainer(false, true);
        }
        currentTimeTextView.setVisibility(mAHLiveVideoViewSetting.isShowPlayTimer() ? View.VISIBLE : View.GONE);
    }

    /**
     * 由外面调用方设置图片加载方式
     *
     * @param imageCallBack
     */
    public void setImageCallBack(ImageCallBack imageCallBack) {
        // Clears the current cover and shows the default card until the new loader fills it; only
        // the initial panel is cleared here.
        mImageCallBack = imageCallBack;
        getInitialLayout().getThumbImageView().setImageDrawable(null);
        getInitialLayout().getThumbImageView().setBackgroundResource(R.drawable.ahlib_live_logo_video_card_default_big);
    }

    /**
     * 返回键操作是如何处理,根据控件,在全屏和普通模式下有所不同
     */
    public void goBack() {
        // The operate listener may handle back. Otherwise fullscreen switches to portrait
        // (orientation 0, held back after a recent rotation), and in portrait an Activity host is
        // finished.
        if (mIOperateListener == null || (mIOperateListener != null && !mIOperateListener.onClickBack())) {
            if (isFullScreen()) {
                trySwitchBigAndSmall(!isFullScreen(), !isFullScreen() ? 3 : 0, true);
            } else if (getHostContext() instanceof Activity) {
                ((Activity) getHostContext()).finish();
            }
        }
    }

    /***
     * 切换回来需要保存参数
     */
    public void onResume() {
        LogUtils.d("AHLiveVideoBizView-View", "----onResume");
        // Re-enables sensor rotation when gravity induction is on, pairing with the disable in
        // onPause.
        if (mAHLiveVideoViewSetting.isGravityInduction()) { //设置重力感应
            ScreenOrientationManager.getInstance(getHostContext()).enable();
        }
        // Shows the still frame again after returning, except once after saveScreenshot(int, int)
        // cleared the flag.
        if (isResumeSetScreenshot) {
            if (mScreenshotBitmap != null) {
                setVideoViewScreenshot(mScreenshotBitmap);
            }
        } else {
            //第一次onResume不恢复截图
            isResumeSetScreenshot = true;
        }

        // A wait that has no buffering (buffer state 0) is entered again so the loading view and
        // the 30 s timeout restart.
        if (mPresenter.getBufferState() == 0 && getCurrentUIState() == UI_STATE_PREPAREINGSHOW) {
            changeUiToWait();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideOrShowGesturesTipView(true);
            }
        }, 200);
        // Counts the return as a configuration change, so rotations in the next 600 ms are held
        // back while the activity settles.
        mConfigurationChangedTime = System.currentTimeMillis();
        mPresenter.onResume();
        mPlayerOperInfos.add(new PlayerOperInfo(OperEventType.ENTERFORGROUND, System.currentTimeMillis()));
    }

    /***
     * 退出保存参数
     */
    public void onPause() {

        LogUtils.d("AHLiveVideoBizView-View", "----onPause");
        // Sensor rotation stops, the hint hides, a screenshot is kept for onResume, and any
        // pending fullscreen switch is cancelled before the presenter pauses.
        if (mAHLiveVideoViewSetting.isGravityInduction()) {
            ScreenOrientationManager.getInstance(getHostContext()).disable();
        }
        hideOrShowGesturesTipView(false);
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
        // Found again if the field is null, so the reserved area can always be fetched.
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
        // An Activity host keeps its window awake; any other host leaves it to the video view.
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
        // The presenter is asked to seek only in states 2, 3 or 4; the bar and label move to the
        // value in every state.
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
        // A cover is accepted only in the initial state, and a null bitmap is ignored; the first
        // surface update after playback starts hides it again.
        if (mCurrentUIState == UI_STATE_NORMAL && bt != null) {
            isFirstFrame = true;
            videoView_screenshot.setImageBitmap(bt);
            videoView_screenshot.setVisibility(View.VISIBLE);
        }
    }

    public void setFirstFrame(Bitmap bt, ImageView.ScaleType imageViewScaleType) {

        if (mCurrentUIState == UI_STATE_NORMAL && bt != null) {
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
        // A URL cover is shown at once and loaded by the caller's image loader when set, or by the
        // screenshot view itself.
        if (mCurrentUIState == UI_STATE_NORMAL && !TextUtils.isEmpty(imgUrl)) {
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
        // Same test that showVideo234GAlert uses to decide whether to stop and ask, without
        // showing anything.
        return NetUtil.isMobile(getHostContext()) // 当前为移动网络 && 非本地地址 && 是只wifi设置
                && !isLocalUrl() && AHLiveVideoViewSetting.isOnlyWifiPlay();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The corner helper needs the size to build its clip shape; dispatchDraw wraps child
        // drawing between its begin and end calls so children are clipped too.
        mViewFilletedCornerHelper.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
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
        // A new radius takes effect on the next draw, which invalidate requests.
        mViewFilletedCornerHelper.setCornerRadius(radius);
        invalidate();
    }

    private void hideOrShowVideoSpeed(boolean hideType) {
        // True means show and needs the speed setting; false always hides.
        if (hideType) {
            if (!mAHLiveVideoViewSetting.isShowVideoSpeedView()) {
                return;
            }
        }
        getTopBar().hideOrShowVideoSpeedList(hideType);
    }

    private void hideOrShowPlayListView(boolean hideType) {
        LogUtils.d("devuser", "hideOrShowPlayListView 隐藏-》》》》" + mAHLiveVideoViewSetting.isShowPlayListView());
        // True means show and needs the play-list setting; false always hides.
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
        // Only takes effect when the top bar exists and play lists are enabled; the speed is reset
        // and the close-on-click choice is stored for notificationClick.
        if (topContainer != null) {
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
        // Opens the play list the same way the top bar does: slide in, set data and the bar's
        // click listener, scroll to the selected item after 100 ms, and hide the controls.
        if (topContainer != null) {
            if (mAHLiveVideoViewSetting.isShowPlayListView()) {

                List<RightBean> videoList = topContainer.getPlayListData();
                if (videoList != null) {
                    VideoAnimUtils.rightInAnim(mListLayout);
                    mRightListAdapter.setRightListClickListener(topContainer.getPlayerSingleClickLinster());
                    mRightListAdapter.setData(videoList, "playlist");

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
        // The main mask follows the setting; the top and bottom strips slide in or out with the
        // controls.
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
        // Applies to later state changes only; changeUiToWait and changeUiToError read it when
        // they run.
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
        // Returns the container around the centre button, so animations move the whole container.
        return mStartContainer;
    }

    /**
     * 显示底部细进度条
     */
    public void setProgressBarAlongVisibility() {
        progressBarAlong.setVisibility(View.VISIBLE);
    }

    public void setVideoPlayerHaltCallback(SimpleVideoPlayerHaltCallback mOutVideoPlayerHaltCallback) {
        this.mOutVideoPlayerHaltCallback = mOutVideoPlayerHaltCallback;
    }

    /**
     * Passes the player's halt events on to the outside callback set by
     * setVideoPlayerHaltCallback. Long or repeated stutters also show the stutter tip, and smooth
     * playback may show the upgrade tip.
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
                    // The smooth tip is offered only when the fullscreen setting shows the
                    // definition view, since its button opens the definition list in fullscreen.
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

    /**
     * Source-only annotation with no members; it does not exist at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AHVideoBizViewStateType {

    }

    /***
     * 展示网络繁忙提示
     */
    private void showCatonTip() {
        // Shows the stutter tip only if supported, a lower definition exists, no tip is up, and
        // more than 60 s have passed. Example: shown at t = 0 s, another stutter at 45 s is
        // skipped, one at 61 s shows. Each tip hides after 5 s.
        if (null != mAHLiveVideoViewSetting && !mAHLiveVideoViewSetting.isShowCatonTip()) {
            LogUtil.d("AHLiveVideoBizView-View", "not support catonTip");
            return;
        }
        boolean isNotInLimitInterval = (mLastShowCatonTipTimeMs == 0 || (System.currentTimeMillis() - mLastShowCatonTipTimeMs) > 60000);
        LogUtil.d("AHLiveVideoBizView-View", "isNotInLimitInterval: " + isNotInLimitInterval);
        if (null != getDownVideoInfo() && enableShowCatonTip && isNotInLimitInterval) { //两次提示频率必须大于1分钟
            enableShowCatonTip = false;
            VideoAnimUtils.leftInAnim(mCatonTip);
            mCatonTip.setVisibility(View.VISIBLE);
            mLastShowCatonTipTimeMs = System.currentTimeMillis();
            mHandler.postDelayed(mHideCatonTipRunnalbe, 5000);
        }
    }

    private void hideCatonTip() {
        // Hiding re-enables the tip; the 60 s gap still applies through mLastShowCatonTipTimeMs.
        mCatonTip.setVisibility(View.GONE);
        enableShowCatonTip = true;
    }

    private void showSmoothTip() {
        // Shows the upgrade tip when a higher definition exists. hideSmoothTip does not reset
        // enableShowSmoothTip, so after the first display later calls skip.
        if (null != mAHLiveVideoViewSetting && !mAHLiveVideoViewSetting.isShowSmoothTip()) {
            LogUtil.d("AHLiveVideoBizView-View", "not support smoothTip");
            return;
        }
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
        // Comes from the top bar's definition list; null means no lower definition, which blocks
        // the stutter tip and makes the lower-definition button do nothing.
        return getTopBar().getDownVideoInfo();
    }

    private VideoInfo getUpVideoInfo() {
        return getTopBar().getUpVideoInfo();
    }

    protected void setIsForceSoftwareDecode(boolean isForceSoftwareDecode) {
        // Read by the next startPlay or definition switch, which then clear it.
        this.mIsForceSoftwareDecode = isForceSoftwareDecode;
    }

    /**
     * 外部设置线程池策略
     * @param executorPolicy
     */
    protected void setPlayerThreadPoolExecutorPolicy(PlayerThreadPoolExecutorPolicy executorPolicy) {
        // Passed straight to the video view; with no video view nothing happens.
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
        // Always false: this view never lowers the definition on its own, so the caller keeps the
        // current one.
        return false;
    }

    @Override
    public void changeToPrepared() {

    }

    public void showFeedbackDialogPopwindow() {

    }
}

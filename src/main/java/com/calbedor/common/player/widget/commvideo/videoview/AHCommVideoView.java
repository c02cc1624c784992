/*
 * Implements an embeddable video player view that layers state screens (initial, loading, error,
 * playing, completed), top and bottom control bars, a right-side list for definition, speed and
 * episodes, danmaku, swipe gestures, fullscreen rotation and screen projection over an
 * AHVideoView. User input arrives through onClick, the surface touch listener, seek bar callbacks
 * and key events, and is passed to an AHCommVideoViewPresenterImpl. The presenter drives playback
 * and calls back the changeUiTo* methods, which set mCurrentUIState and swap the visible state
 * views. One main-thread mHandler holds the timers, each keyed by message code. Danmaku time
 * follows video position divided by playback speed.
 */
package com.calbedor.common.player.widget.commvideo.videoview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import com.calbedor.common.player.R;
import com.calbedor.common.player.callback.IShowVideoDefinitionView;
import com.calbedor.common.player.callback.ImageCallBack;
import com.calbedor.common.player.callback.VideoPlayList;
import com.calbedor.common.player.callback.VoideSpeedListener;
import com.calbedor.common.player.common.PlayerModel;
import com.calbedor.common.player.imageview.AHVideoImageView;
import com.calbedor.common.player.listener.IOperateListener;
import com.calbedor.common.player.listener.IPlayStateListener;
import com.calbedor.common.player.listener.InnerSimpleTvFocusEventChangeListener;
import com.calbedor.common.player.listener.PlayListClickListener;
import com.calbedor.common.player.listener.PlayStateObservable;
import com.calbedor.common.player.listener.SimpleTVPlayBottomMenuListener;
import com.calbedor.common.player.listener.SimpleTvFocusEventListener;
import com.calbedor.common.player.listener.SwitchVideoDefinitionListener;
import com.calbedor.common.player.listener.VideoClickCall;
import com.calbedor.common.player.model.AHVideoViewSetting;
import com.calbedor.common.player.model.VideoBizViewData;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.rlist.CommRightListCall;
import com.calbedor.common.player.rlist.RightBean;
import com.calbedor.common.player.rlist.RightListAdapter;
import com.calbedor.common.player.rlist.RightListClickListener;
import com.calbedor.common.player.trace.VideoPerfTrace;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.common.player.utils.NetUtil;
import com.calbedor.common.player.utils.ScreenOrientationManager;
import com.calbedor.common.player.utils.ScreenUtils;
import com.calbedor.common.player.utils.SpHelper;
import com.calbedor.common.player.utils.SystemBrightManager;
import com.calbedor.common.player.utils.ViewFilletedCornerHelper;
import com.calbedor.common.player.widget.AHCustomToast;
import com.calbedor.common.player.widget.VideoAnimUtils;
import com.calbedor.common.player.widget.commvideo.VideoPlayContentLayout;
import com.calbedor.common.player.widget.commvideo.bottombar.ICommVideoBottomBar;
import com.calbedor.common.player.widget.commvideo.topbar.ICommVideoTopBar;
import com.calbedor.danmaku.AHDanmakuInfo;
import com.calbedor.danmaku.AHDanmakuView;
import com.calbedor.mediaplayer.entity.OperEventType;
import com.calbedor.mediaplayer.entity.PlayerOperInfo;
import com.calbedor.mediaplayer.utils.AHVideoPlayerUtils;
import com.calbedor.mediaplayer.utils.LogUtil;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;
import com.calbedor.mediaplayer.widget.videoview.IRenderView;
import com.calbedor.videodlna.callback.ProjectionPlayerListener;
import com.calbedor.videodlna.manager.ScreenProjectionDeviceManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import android.os.Build;
import android.view.KeyEvent;
import com.calbedor.common.player.listener.SimpleScreenProjectionListener;
import com.calbedor.common.player.model.MediaInfo;
import com.calbedor.common.player.utils.ClickUtil;
import com.calbedor.common.player.utils.VideoDefinitionSPreferences;
import com.calbedor.videodlna.callback.ProjectionPVCallback;
import com.calbedor.videodlna.view.ProjectionView;
import com.calbedor.common.player.callback.IShowVideo234GAlertCallback;
import com.calbedor.common.player.imageview.ImageInfo;
import com.calbedor.common.player.widget.videostateview.error.DefaultTVVideoPlayerErrorView;
import com.calbedor.common.player.widget.videostateview.error.DefaultVideoErrorView;
import com.calbedor.common.player.widget.videostateview.error.IVideoErrorView;
import com.calbedor.common.player.widget.videostateview.initial.DefaultVideoInitialView;
import com.calbedor.common.player.widget.videostateview.initial.IVideoInitialView;
import com.calbedor.common.player.widget.videostateview.loading.DefaultVideoLoadingView;
import com.calbedor.common.player.widget.videostateview.loading.IVideoLoadingView;
import com.calbedor.common.player.widget.commvideo.bottombar.CommVideoBottomBar;
import com.calbedor.common.player.widget.commvideo.bottombar.TVPlayerBottomBar;
import com.calbedor.common.player.widget.commvideo.topbar.CommVideoTopBar;
import com.calbedor.common.player.widget.commvideo.videopoint.OnVideoPointItemClickListener;
import com.calbedor.common.player.widget.commvideo.videopoint.OnVideoPointVisibleListener;
import com.calbedor.common.player.widget.commvideo.videopoint.VideoPointEntity;
import com.calbedor.common.player.widget.videostateview.play.DefaultVideoPlayView;
import com.calbedor.common.player.widget.videostateview.play.IVideoPlayView;
import android.view.ViewStub;
import com.calbedor.common.player.utils.CheckUtil;
import com.calbedor.common.player.widget.VideoAdjustView;
import com.calbedor.common.player.widget.videostateview.complete.DefaultVideoCompleteView;
import com.calbedor.common.player.widget.videostateview.complete.IVideoCompleteView;
import java.net.InetAddress;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import android.os.SystemClock;
import android.webkit.URLUtil;
import com.calbedor.common.player.listener.VideoViewOverallSituationObserver;
import com.calbedor.common.player.model.DanmakuConfigInfo;
import com.calbedor.common.player.utils.AHUIToast;
import com.calbedor.common.player.widget.VideoPlayDialog;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.WindowManager;
import com.calbedor.common.player.utils.notchlib.INotchScreen;
import com.calbedor.common.player.utils.notchlib.NotchScreenManager;
import android.media.AudioManager;
import android.widget.LinearLayout;
import com.calbedor.common.player.widget.VideoDefinitionView;
import com.calbedor.mediaplayer.widget.IAudioFocusPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import com.calbedor.common.player.callback.AbsVideoInfoCallback;
import com.calbedor.common.player.callback.IVideoInfoListModifyListener;
import com.calbedor.common.player.listener.AbsPlayStateListener;
import com.calbedor.commonlib.view.toast.AHToast;
import com.calbedor.mediaplayer.utils.AHGlobalMediaControllerHelper;
import com.calbedor.mediaplayer.widget.IMediaController;
import android.app.Application;
import android.graphics.Canvas;
import com.calbedor.common.player.widget.commvideo.danmaku.VideoJsonDanmakuParser;
import java.util.HashMap;
import android.graphics.Color;
import android.view.Display;
import com.calbedor.common.player.listener.SimpleDanmakuOperateListener;
import com.calbedor.common.player.listener.SimplePlayRenderListener;
import com.calbedor.mediaplayer.entity.BaseReportInfo;
import com.calbedor.mediaplayer.entity.FirstFrameReportInfo;
import com.calbedor.mediaplayer.entity.FrameHaltInfo;
import com.calbedor.mediaplayer.entity.MediaPlayerInfo;
import com.calbedor.mediaplayer.entity.PlayType;
import android.os.Looper;
import android.view.LayoutInflater;
import com.calbedor.common.player.widget.videostateview.loading.DefaultTVVideoPlayerLoadingView;
import com.calbedor.videodlna.callback.ChoiceTVCallBack;
import com.calbedor.videodlna.view.CastViewDateListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import android.util.Log;
import com.calbedor.common.player.listener.IAHVideoPlayerHaltCallback;
import com.calbedor.common.player.listener.SimpleVideoPlayerHaltCallback;
import com.calbedor.common.player.model.DanmakuNetherSwapSaveEntify;
import com.calbedor.common.player.model.VideoViewNetherSwapSaveEntity;
import com.calbedor.danmaku.AHCallback;
import com.calbedor.danmaku.OnAHDanmakuClickListener;
import com.calbedor.danmaku.methodtrigger.SimpleDanmakuMethodTriggerReportCallback;
import com.calbedor.mediaplayer.widget.player.PlayerThreadPoolExecutorPolicy;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class AHCommVideoView extends FrameLayout implements AHCommVideoViewContract.AHVideoBizViewUI, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "AHLiveVideoBizView-View";

    private ICommVideoTopBar topContainer;
    /**
     * Assigned by initBottomBar to the layout_bottom view inside the current bottom bar.
     * getBottomContainerIsVisible, isTouchProgress, setPlayTime and the danmaku input logic all
     * read its visibility, so it must be set before any of them run, and it changes whenever a new
     * bottom bar is installed.
     */
    protected ViewGroup bottomContainer;
    private ICommVideoBottomBar commVideoBottomBar;
    private Context mHostContext;
    private IOperateListener mIOperateListener;
    private OnRetryButtonClickListener mOnRetryButtonClickListener;
    private SimpleTVPlayBottomMenuListener mSimpleTVPlayBottomMenuListener;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on the seek bar, as set by
     * mProgressBarOnTouchListener. While it is set, setProgressBarProgress ignores player updates,
     * setPlayTime leaves the time texts alone, and the auto-hide toggle does not hide the bars, so
     * a drag in progress is not overwritten or hidden.
     */
    boolean mTouchingProgressBar;
    private VideoClickCall mVideoClickCall;
    private VoideSpeedListener mVoideSpeedListener;
    private final long SHOW_CATONTIP_INTERVAL = 60 * 1000;
    /**
     * Log of user operations (volume, brightness, screen size and danmaku switch), each stored
     * with a timestamp, the new value and the old value. getBusinessPlayFinishReportParams returns
     * the live list and resetVideoView clears it. Being a CopyOnWriteArrayList, it can be iterated
     * while the gesture and click handlers append to it.
     */
    protected CopyOnWriteArrayList<PlayerOperInfo> mPlayerOperInfos = new CopyOnWriteArrayList<>();
    /**
     * When true, full(false) keeps FLAG_LAYOUT_NO_LIMITS on the window instead of clearing it.
     * setImmersiveStatusBar sets it together with systemUIVisibility, which full(false) then
     * restores on the decor view.
     */
    protected boolean isImmersiveStatusBar = false;

    /**
     * Message codes for mHandler. Several senders use the bare numbers instead (0 in onClick, 1 in
     * startStopPreparingTimer, 2 in startDismissControlViewTimer, 5 in openPlayList, 7 in
     * showProjectionTip), so a change to any value here has to be made at those sites as well.
     * Codes 8, 9, 10 and 6789 have no named constant.
     */
    private final int HANDLER_WHAT = 0;
    private final int LOAD_TIMEOUT = 1;
    private final int DISMISS_CONTROL = 2;
    private final int PLAY_SINGLE_WHAT = 5;
    private final int PLAY_LOADING_SPEED = 6;
    private final int DISMISS_PROJECTIONTIP = 7;
    /**
     * Final and false, so the 6789 branch of the handler reaches pvReport every time.
     */
    private final boolean isDisableBusinessInvocation = false;
    private boolean isFloatBallLastShow = false;

    /**
     * Single queue for every delayed action of this view, so a timer is cancelled with
     * removeMessages for its code. Created without an explicit Looper, it uses the looper of the
     * thread that constructs the view, and all its branches touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Toggle of the bars. A tap sends it at once, a tap with double-tap support sends
                // it after 400 ms so a second tap can remove it, and DISMISS_CONTROL sends it to
                // hide the bars after the idle time.
                case HANDLER_WHAT:
                    // 显示控制栏和顶栏
                    topOrBottomContainerShow();
                    // When a click callback is set and the toggle left the bottom bar hidden, the
                    // thin along progress bar is shown in its place.
                    if (mVideoClickCall != null && !getBottomContainerIsVisible()) {
                        progressBarAlong.setVisibility(View.VISIBLE);
                    }
                    break;
                // Sent 30 s after startStopPreparingTimer. States 1 (wait, set by changeUiToWait)
                // and 3 (definition switch, set by changeUIToSwitchClarity) mean loading never
                // finished, so the presenter is told to fail; in any other state the message is
                // ignored because loading already ended.
                case LOAD_TIMEOUT:
                    // 超时后仍在加载，则按加载失败处理
                    if (getCurrentUIState() == 1
                            || getCurrentUIState() == 3) {
                        LogUtils.e(TAG, "30s错误!");
                        mPresenter.loadError();
                    }
                    break;
                // Auto-hide. When any control is up (bottom bar, top bar, or the lock icon while
                // locked) and the right list is closed, it sends HANDLER_WHAT; the toggle then
                // hides them because at least one is visible. An open right list keeps everything
                // as it is.
                case DISMISS_CONTROL:
                    if (((getBottomContainerIsVisible()
                            || getTopontainerIsVisible()
                            || (isLooking() && isShowLookView()))
                            && mListLayout.getVisibility() == View.GONE)) {
                        mHandler.sendEmptyMessage(HANDLER_WHAT);
                    }
                    break;
                // Sent 100 ms after the playlist opens, so the adapter already holds the new rows.
                // It scrolls the list to the first selected bean.
                case PLAY_SINGLE_WHAT:
                    if ("playlist".equals((String) msg.obj)) {
                        int index = mRightListAdapter.getCount();
                        for (int i = 0; i < index; i++) {
                            RightBean rb = mRightListAdapter.getItem(i);
                            if (rb != null && rb.isSelected()) {
                                int in = rb.getIndex();
                                // The bean index is checked against the adapter count before
                                // setSelection, and the loop stops at the first selected bean
                                // whether or not the index was usable.
                                if (in >= 0 && in < index) {
                                    mRightListView.setSelection(in);
                                }
                                break;
                            }
                        }
                    }
                    LogUtils.d("jdoe", "*******************PLAY_SINGLE_WHAT*********************" + msg.obj);
                    break;
                // Sent 3000 ms after the projection tip popup appears. The popup's dismiss
                // listener removes this message when the popup closes earlier.
                case DISMISS_PROJECTIONTIP:
                    if (mProjectionWindowTips != null) {
                        mProjectionWindowTips.dismiss();
                    }
                    break;
                // Carries the IP string that passIPToMainThread resolved, in msg.obj. pvReport
                // only logs in this class and is meant to be overridden.
                case 6789:
                    if (!isDisableBusinessInvocation)
                        pvReport(msg);
                    break;
                // Repeat step while DPAD left is held: one more 10 s step back, rescheduled every
                // 800 ms. onKeyUp removes codes 8 and 9 and sends 10, so the steps stop as soon as
                // the key is released.
                case 8:
                    tvFocusLeftProgress();
                    sendEmptyMessageDelayed(8, 800);
                    break;
                // Repeat step for DPAD right, rescheduled every 800 ms like code 8 and stopped the
                // same way on key up.
                case 9:
                    tvFocusRightProgress();
                    sendEmptyMessageDelayed(9, 800);
                    break;
                // Sent on DPAD left or right key up. It performs the one real seek to the position
                // built up by the repeated steps, restarts the auto-hide that the key down
                // cancelled, and clears the key flag so player progress reaches the seek bar
                // again.
                case 10:
                    LogUtils.d(TAG, "handleMessage seek, final tvSeekPos = " + mFocusSeekStartTime);
                    seekPlayerTo(mFocusSeekStartTime);
                    /*恢复进度条自动隐藏*/
                    startDismissControlViewTimer();

                    isChangeProgressSeekbarByKeyEvent = false;
                    break;
            }
        }
    };

    /*当前视频*/
    private VideoInfo mCurrentVideo;
    /*清晰度列表*/
    private List<RightBean> mDefinitionDatas;
    /*视频信息列表*/
    private VideoPlayList mVideoPlayList;
    /*是否强制使用软解播放器*/
    protected boolean mIsForceSoftwareDecode;


    /**
     * Shared by the definition, speed and playlist lists. showRightList resets its height to
     * MATCH_PARENT and clears centring on every open; only a definition list with fewer than 4
     * rows shrinks it to WRAP_CONTENT and centres it.
     */
    private ListView mRightListView;//右侧视频信息
    private RightListAdapter mRightListAdapter;
    private RelativeLayout mListLayout;
    /**
     * Built by initVideoSpeedData: a blank header row at index 0, then 0.7x, 1x, 1.25x, 1.5x and
     * 2.0x, with 1x selected. The distinction strings are the same ones setVoideSpeed and
     * parseSpeed recognise.
     */
    private List<RightBean> mSpeedDatas;//倍速播放信息
    /**
     * Type of the list last opened: "speed", "playlist" or "definition". The speed listener shows
     * a toast only for "speed", and the episode listener closes the list only for "playlist" with
     * isClickClosePlayList set.
     */
    private String mCurrentRightListType;
    /**
     * Set by setVideoPlayList (true by default). When false, the playlist stays open after an
     * episode is picked so another can be chosen.
     */
    private boolean isClickClosePlayList;
    private RightBean mCurSelectPlaylistBean;
    /**
     * Popup shown once under the projection button in fullscreen. The handler's
     * DISMISS_PROJECTIONTIP branch and hideOrShowTopContainer close it.
     */
    private PopupWindow mProjectionWindowTips;

    /**
     * Given to the presenter in the constructor. It holds this view weakly, forwards halt events
     * to mOutVideoPlayerHaltCallback, and shows the stall tip for the repeated and the long halts.
     */
    private CommVideoPlayerHaltCallback mCommVideoPlayerHaltCallback = new CommVideoPlayerHaltCallback(this);

    private IShowVideoDefinitionView mIShowVideoDefinitionView;
    /**
     * One-shot gate for showCatonTip. It is cleared when the tip appears and set again each time
     * the loading view is hidden, so a tip can show at most once per loading period.
     */
    boolean enableShowCatonTip = true;

    /**
     * Handles choices made in the TV bottom menu. A source choice loads the new view data and
     * starts it, and a definition choice makes it current and runs the switch; the outer menu
     * listener is told after the internal change.
     */
    private TvPlayBottomMenuLayout.OnTVPlayBottomMenuChooseListener mTvPlayBottomMenuChooseListener = new TvPlayBottomMenuLayout.OnTVPlayBottomMenuChooseListener() {
        @Override
        public void onTVPlayVideoSourceChoosed(VideoBizViewData videoBizViewData) {
            initVideoViewData(videoBizViewData);
            startPlay();
            if (mSimpleTVPlayBottomMenuListener != null) {
                mSimpleTVPlayBottomMenuListener.onTVPlayVideoSourceChoosed(videoBizViewData);
            }
        }

        @Override
        public void onTVPlayVideoDefinitionChoosed(VideoInfo videoInfo) {
            // Set before switchVideoDefinition, which reads mCurrentVideo to decide the stream to
            // reload.
            mCurrentVideo = videoInfo;
            switchVideoDefinition();
            if (mSimpleTVPlayBottomMenuListener != null) {
                mSimpleTVPlayBottomMenuListener.onTVPlayVideoDefinitionChoosed(videoInfo);
            }
        }
    };

    /**
     * Remote-key handling for the TV error view. The centre key acts like the replay button, the
     * back key goes to the outer TV focus listener.
     */
    private InnerSimpleTvFocusEventChangeListener mErrorLayoutTvFocusEventListener = new InnerSimpleTvFocusEventChangeListener() {
        @Override
        public void onDpadCenterKeyPress() {
            super.onDpadCenterKeyPress();
            LogUtils.d(TAG, "mErrorLayoutTvFocusEventListener onDpadCenterKeyPress");
            // An outer retry listener replaces the built-in retry entirely; nothing below runs.
            if (mOnRetryButtonClickListener != null) {
                mOnRetryButtonClickListener.onRetryButtonClick();
                return;
            }
            // Retry is skipped when NetUtil reports no usable network.
            if (!NetUtil.CheckNetState(getHostContext())) {
                return;
            }
            // Retries from the current seek bar position. The same position is kept in the 234G
            // callback, so confirming a mobile-network alert resumes there.
            mPresenter.tryStartPlay(new ShowVideo234GAlertCallbackImpl(getProgressBarProgress()), getProgressBarProgress());
        }

        @Override
        public void onBackKeyPress() {
            super.onBackKeyPress();
            LogUtils.d(TAG, "mErrorLayoutTvFocusEventListener onBackKeyPress");
            if (mSimpleTvFocusEventListener != null) {
                mSimpleTvFocusEventListener.onFocusBackEvent();
            }
        }
    };

    /**
     * The value changeUiToPlay assigns. Gestures, seek bar drops, bar display and the play-related
     * branches all test for it, so it is the state in which the video is on screen and
     * controllable.
     */
    public static final int UI_STATE_COMPLETESHOW = 2;//播放完成显示
    /**
     * UI state: 0 initial, 1 waiting, 2 playing (UI_STATE_COMPLETESHOW), 3 switching definition, 4
     * completed, -1 error, as set by the changeUiTo* methods and changeUIToSwitchClarity. Most
     * visibility rules test this value, and state views created later read it to pick their first
     * visibility.
     */
    protected int mCurrentUIState = 0;
    /**
     * Active setting. changeUiToFullScreen swaps in the normal or the fullscreen setting when one
     * is set, and initVideoViewSetting picks one, so checks read this field at call time instead
     * of caching its values.
     */
    protected AHVideoViewSetting mAHVideoViewSetting = new AHVideoViewSetting();
    /**
     * A PlayStateObservable that fans events out to listeners added with
     * registerPlayBizStateListener. The instanceof tests in the register and unregister methods
     * guard the casts.
     */
    IPlayStateListener mPlayStateObservable = new PlayStateObservable();
    String mVideoTitle = "";
    private boolean mIsFullScreen = false;
    /**
     * Last orientation applied by switchBigAndSmall: 0 portrait, 1 reverse landscape, 3 landscape,
     * as switchScreenOrientation maps them. It starts at 0, so a request for portrait before any
     * rotation returns early without changing the UI.
     */
    protected int mOrientation = 0;
    /**
     * Set once setProgressBarMax has run. Buffered progress is ignored until then, since the bar's
     * max is still 0 after a reset.
     */
    boolean mIsSetProgressBarMax = false;
    /**
     * Height divided by width. Any value of 0 or less, such as the initial -1, leaves measuring to
     * FrameLayout.
     */
    float ratio = -1.0f;
    /**
     * Milliseconds after the last configuration change during which sensor rotations are ignored.
     */
    protected int mQuickRotationBlockValue = 600;

    /* 默认Image调度器 */
    private ImageCallBack mDefaultImgCallback = new ImageCallBack();

    /**
     * Last frame grabbed from the video view. It is put back as the thumbnail when the surface is
     * recreated or the activity resumes, and resetVideoViewUI clears it.
     */
    Bitmap mScreenshotBitmap;
    /*标记是否第一次点击播放*/
    boolean isFirstClickPlay = true;
    /**
     * In small-window mode the error view hides its replay button, changeUiToError requests audio
     * focus, and mobileNetworkIsStopPlay releases the player; leaving the mode abandons audio
     * focus.
     */
    private boolean isSmallWindow = false;
    /**
     * True while the first-frame image lies over the video. onVideoRenderingStart uses it to time
     * the first frame once and to hide the image after screenShotDisappearTime.
     */
    boolean isFirstFrame = false;
    /**
     * User switch for danmaku. The view and the input icon show only when it and mUseDanmakuFunc
     * are both true.
     */
    private boolean mIsOpenDanmaku = true;//是否开启弹幕
    private VideoDanmakuClickListener mVideoDanmakuClickListener = new VideoDanmakuClickListener();
    /*弹幕缓存数据*/
    private CopyOnWriteArrayList<AHDanmakuInfo> mDanmakuCacheList = new CopyOnWriteArrayList<>();
    /**
     * Guards replacement of mDanmakuCacheList in setDanmakus against the re-add in
     * VideoDanmakuCallback.onPrepared.
     */
    private Object mDanmakuCacheLock = new Object();
    /*控制条自动隐藏的默认时间*/
    private long defaultHideTime = 5000L;

    /**
     * When set, switchBigAndSmall toggles only the fullscreen UI and window flags without
     * requesting an orientation, sensor rotations are ignored, and the gesture tip is not shown.
     */
    private boolean mVerticalFullMode = false;

    /**
     * NOMAL for touch use, TV for remote keys. It chooses the default bottom bar, error view and
     * focus handling, and which keys onKeyDown handles.
     */
    private PlayerModel mPlayerModel = PlayerModel.NOMAL;

    /*是否投屏中*/
    boolean mProjectioning = false;
    /**
     * Set when the user picks a different projection device. The onStop caused by disconnecting
     * the old device then keeps the projection UI and skips the outer onStop, and the flag is
     * cleared there.
     */
    boolean mChangeProjectioningDevice = false;
    /*是否准备投屏中*/
    boolean mReadyProjectioning = false;
    /**
     * Start time of the current projection in ms, or -1 when none. setProjectionView(false) turns
     * the elapsed time into seconds for mProjectionPVCallback.
     */
    private long mProjectionTime = -1;
    /**
     * Delay in ms before the first-frame image is hidden once video rendering starts.
     */
    long screenShotDisappearTime = 1000L;

    /*外部投屏监听对象*/
    private ProjectionPlayerListener mOutPlayerMonitor;
    /*体验指标*/
    protected VideoPerfTrace mPrefTrace = new VideoPerfTrace();

    /**
     * Keeps a still frame on screen across surface loss. It restores the saved screenshot when the
     * surface is recreated, seeks back near the old position after recreation, and grabs a fresh
     * screenshot once a paused picture has settled.
     */
    IRenderView.IRenderCallback mIRenderCallback = new IRenderView.IRenderCallback() {
        private final int ON_SURFACE_CREATED = 0;
        private final int ON_SURFACE_CHANGED = 1;
        private final int ON_SURFACE_UPDATED = 2;
        private final int ON_SURFACE_DESTROYED = 3;
        // Set by onSurfaceChanged and consumed by the next onSurfaceUpdated.
        boolean isChange = false;
        // Set by onSurfaceDestroyed and cleared by the first update that does not follow a size
        // change.
        boolean isSurfaceDestroyed = false;
        // Last surface callback seen. isStopScreenshot reads it to avoid capturing right after a
        // create, change or destroy.
        int oldState = -1;

        @Override
        public void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int width, int height) {
            LogUtils.d(TAG, "onSurfaceCreated");
            // isSurfaceCreatedSetScreenshot is false only after saveScreenshot(width, height) set
            // a sized thumbnail, so that one creation skips re-applying the bitmap and sets the
            // flag back to true.
            if (isSurfaceCreatedSetScreenshot) {
                if (mScreenshotBitmap != null) {
                    setVideoViewScreenshot(mScreenshotBitmap);
                }
            } else {
                isSurfaceCreatedSetScreenshot = true;
            }
            // Tells the presenter the texture view is being recreated after it was destroyed.
            if (isSurfaceDestroyed) {
                mPresenter.isRecreateTextureView = true;
            }
            oldState = ON_SURFACE_CREATED;
        }

        @Override
        public void onSurfaceChanged(IRenderView.ISurfaceHolder holder, int format, int width, int height) {
            LogUtils.d(TAG, "onSurfaceChanged");
            isChange = true;
            oldState = ON_SURFACE_CHANGED;
        }

        @Override
        public void onSurfaceUpdated(IRenderView.ISurfaceHolder holder) {
            // Only acts while the thumbnail overlay covers the video.
            if (ahVideoView.isThumbnailViewShowing()) {
                if (isSurfaceDestroyed) {
                    // Surface重建后回到之前的播放位置
                    int trySeekTo = mPresenter.getTrySeekTo();
                    // Seeks 100 ms before the remembered position, with a floor of 50 ms: 5000
                    // becomes 4900, while 80 becomes 50 because 80 - 100 is not above 0. A value
                    // of -1 means nothing to restore.
                    if (trySeekTo > -1) {
                        trySeekTo -= 100;
                        int seekTo = trySeekTo <= 0 ? 50 : trySeekTo;
                        mPresenter.seekPlayerTo(seekTo);
                    }
                } else if (!isChange && isSurfaceCreatedSetScreenshot) {
                    // With no size change and the re-arm flag set, the first fresh frame replaces
                    // the overlay, so the thumbnail and the saved bitmap are cleared on the next
                    // loop turn.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setVideoViewScreenshot(null);
                            mScreenshotBitmap = null;
                        }
                    });
                }
            }
            // After a size change the saved screenshot is set again without touching the
            // first-frame image; otherwise the update shows the surface is live and the destroyed
            // flag is cleared.
            if (isChange) {
                isChange = false;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(TAG, "jd hide screen");
                        setVideoViewScreenshot(mScreenshotBitmap, false);
                    }
                });
            } else {
                isSurfaceDestroyed = false;
            }
            // Tested again inside the posted runnable because the player state may change before
            // it runs.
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
            oldState = ON_SURFACE_UPDATED;
        }

        // 暂停中且画面已稳定更新时，需要截取当前画面
        private boolean isStopScreenshot() {
            // oldState holds the previous callback, so the first update right after a create,
            // change or destroy never captures. State 1 also blocks capture, while the loading
            // view covers the video.
            return isPause()
                    && oldState != ON_SURFACE_CREATED
                    && oldState != ON_SURFACE_CHANGED
                    && oldState != ON_SURFACE_DESTROYED
                    && mCurrentUIState != 1;
        }

        @Override
        public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
            LogUtils.d(TAG, "onSurfaceDestroyed");
            // Marks the surface as lost so the next creation and update restore the picture and
            // the position.
            isSurfaceDestroyed = true;
            oldState = ON_SURFACE_DESTROYED;
        }
    };

    /**
     * Time the loading view was last shown by hideOrShowLoadingView.
     */
    long mShowLoadingViewTime = 0L;

    /**
     * Posted 5000 ms after showCatonTip shows the stall tip.
     */
    Runnable hideCatonTipRunnable = new Runnable() {
        @Override
        public void run() {
            hideCatonTip();
        }
    };

    /**
     * Returns false so the seek bar still handles every touch; it only mirrors the touching state
     * into mTouchingProgressBar.
     */
    View.OnTouchListener mProgressBarOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                mTouchingProgressBar = true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouchingProgressBar = false;
            }
            return false;
        }
    };

    /**
     * Time strings last written by setPlayTime. A change in string length is what triggers a new
     * min width for the text views, so the bar layout does not shift on every tick.
     */
    String oldCurrentTime = "";
    String oldTotalTime = "";

    /**
     * Order matters here: the speed and projection listeners exist before use, the layout is
     * inflated before findViewById, and the presenter is built before the bars and
     * changeUiToInitial, which reads the presenter in resetVideoViewUI.
     */
    public AHCommVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Speed list click. An empty show text marks the blank header row and is ignored. Danmaku
        // are re-added at the new speed and sought to progress / speed before the player changes
        // speed: at 30000 ms and 1.5x the danmaku clock goes to 20000 ms.
        mSpeedClickListner = new RightListClickListener() {//点击倍速

            @Override
            public void onClick(RightBean bean) {
                if (TextUtils.isEmpty(bean.getShowText())) {
                    return;
                }
                if (getCommVideoBottomBar() != null) {
                    // "1x" shows the generic speed label on the bar instead of the row text.
                    getCommVideoBottomBar().setVideoSpeedText("1x".equals(bean.getDistinction()) ? "倍速" : bean.getShowText());
                }
                float speed = parseSpeed(bean.getDistinction());//获取倍速
                reAddDanmakuWhenSpeedChange(bean.getDistinction());//弹幕信息出现调整
                seekDanmaku((long) (getProgressBarProgress() / speed));
                if (isPause()) {
                    // Seeking danmaku starts them moving again, so a paused video pauses them once
                    // more 40 ms later.
                    delayPauseDanmaku(40);
                }
                setVoideSpeed(bean.getDistinction());
                // The toast appears only when the list open is the speed list.
                if ("speed".equals(mCurrentRightListType)) {//如果是点击倍速，会弹出toast提示
                    AHCustomToast.makeTextShow(getContext(), Toast.LENGTH_SHORT, "1x".equals(bean.getDistinction()) ? "正常倍速" : bean.getShowText());
                }
                VideoAnimUtils.rightOutAnim(mListLayout);
            }
        };
        // Forces the first thumbnail calls to load even when the URL matches the stored one.
        isRefreshInitialThumbImage = true;
        isRefreshCompleteThumbImage = true;
        isReserveLayoutHandleLiuHai = false;
        /**
         * 投屏监听器
         */
        mPlayerMonitor = new ProjectionPlayerListener() {
            // Projection listener registered with ScreenProjectionDeviceManager. Each callback
            // sets mProjectioning and mReadyProjectioning before forwarding to mOutPlayerMonitor,
            // so the outer listener sees the new state; loading and start also show the projection
            // UI.
            @Override
            public void onLoading() {
                LogUtils.d(ScreenProjectionDeviceManager.TAG, AHCommVideoView.this.hashCode() + " AHCommVideoView:mPlayerMonitor->onLoading");
                mProjectioning = true;
                mReadyProjectioning = false;
                setProjectionView(true);
                if (mOutPlayerMonitor != null) {
                    mOutPlayerMonitor.onLoading();
                }
            }

            @Override
            public void onStart() {
                LogUtils.d(ScreenProjectionDeviceManager.TAG, AHCommVideoView.this.hashCode() + " AHCommVideoView:mPlayerMonitor->onStart");
                mProjectioning = true;
                mReadyProjectioning = false;
                setProjectionView(true);
                if (mOutPlayerMonitor != null) {
                    mOutPlayerMonitor.onStart();
                }
            }

            @Override
            public void onPause() {
                // A pause on the device keeps projection active, so the projection UI stays up.
                LogUtils.d(ScreenProjectionDeviceManager.TAG, AHCommVideoView.this.hashCode() + " AHCommVideoView:mPlayerMonitor->onPause");
                mProjectioning = true;
                mReadyProjectioning = false;
                if (mOutPlayerMonitor != null) {
                    mOutPlayerMonitor.onPause();
                }
            }

            @Override
            public void onCompletion() {
                LogUtils.d(ScreenProjectionDeviceManager.TAG, AHCommVideoView.this.hashCode() + " AHCommVideoView:mPlayerMonitor->onCompletion");
                // Completion ends projection and hides its UI; setProjectionView(false) also
                // reports the elapsed time.
                mProjectioning = false;
                mReadyProjectioning = false;
                setProjectionView(false);
                if (mOutPlayerMonitor != null) {
                    mOutPlayerMonitor.onCompletion();
                }
            }

            @Override
            public void onStop() {
                LogUtils.d(ScreenProjectionDeviceManager.TAG, AHCommVideoView.this.hashCode() + " AHCommVideoView:mPlayerMonitor->onStop mChangeProjectioningDevice->" + mChangeProjectioningDevice);
                mProjectioning = false;
                mReadyProjectioning = false;
                // A stop caused by switching devices keeps the UI and is not forwarded; a real
                // stop hides the UI and is forwarded.
                if (!mChangeProjectioningDevice) {
                    setProjectionView(false);
                    if (mOutPlayerMonitor != null) {
                        mOutPlayerMonitor.onStop();
                    }
                }
                mChangeProjectioningDevice = false;
            }

            @Override
            public void onInfo(int what, String errorMsg) {
                // Info events only clear the ready flag; the projecting flag is left as it was.
                mReadyProjectioning = false;
                LogUtils.d(ScreenProjectionDeviceManager.TAG, AHCommVideoView.this.hashCode() + " AHCommVideoView:mPlayerMonitor->onInfo");
                if (mOutPlayerMonitor != null) {
                    mOutPlayerMonitor.onInfo(what, errorMsg);
                }
            }

            @Override
            public void onError(int what, int extra) {
                LogUtils.d(ScreenProjectionDeviceManager.TAG, AHCommVideoView.this.hashCode() + " AHCommVideoView:mPlayerMonitor->onError what=" + what + " extra=" + extra);
                mProjectioning = false;
                mReadyProjectioning = false;
                setProjectionView(false);
                if (mOutPlayerMonitor != null) {
                    mOutPlayerMonitor.onError(what, extra);
                }
            }

            @Override
            public void onPositionUpdate(long i, long j) {
                // Position updates mark projection as active, which also covers updates that
                // arrive before onStart.
                mProjectioning = true;
                mReadyProjectioning = false;
                if (mOutPlayerMonitor != null) {
                    mOutPlayerMonitor.onPositionUpdate(i, j);
                }
            }
        };
        mPrefTrace.i("AHCommVideoView");
        // ViewGroups skip onDraw by default; enabling it lets onDraw call the rounded-corner
        // helper.
        setWillNotDraw(false);
        mPrefTrace.i("CommVideoInflate");
        // Uses getHostContext, which is still getContext() here because mHostContext is set later
        // through setHostContext.
        inflate(getHostContext(), R.layout.ahlib_comm_videoplayer_layout, this);
        mPrefTrace.o("CommVideoInflate");
        // Ratio from XML: both weights must be positive, so height 9 and width 16 give 0.5625;
        // otherwise ratio stays -1 and normal measuring is used.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveRatioLayout);
        Float heightWeightValue = typedArray.getFloat(R.styleable.LiveRatioLayout_heightWeightValue, 0);
        Float widthWeightValue = typedArray.getFloat(R.styleable.LiveRatioLayout_widthWeightValue, 0);
        if (heightWeightValue > 0 && widthWeightValue > 0) {
            ratio = heightWeightValue / widthWeightValue;
        }
        typedArray.recycle();

        mViewFilletedCornerHelper = new ViewFilletedCornerHelper();
        videopalyer_layout = (ViewGroup) findViewById(R.id.videopalyer_layout);
        mTvPlayBottomMenuLayout = (TvPlayBottomMenuLayout) findViewById(R.id.tv_bottommenu_layout);
        videoplay_parent_content = (VideoPlayContentLayout) findViewById(R.id.videoplay_parent_content);
        // Gives the content layout a back reference to this view.
        videoplay_parent_content.setAhCommVideoView(this);
        mStartContainer = (FrameLayout) findViewById(R.id.start_container);
        centerStartButton = (ImageView) findViewById(R.id.start);
        centerStartButton.setOnClickListener(this);

        mLockView = (ImageView) findViewById(R.id.iv_lock);
        mLockView.setOnClickListener(this);

        videoViewContainer = (ViewGroup) findViewById(R.id.surface_container);
        videoViewContainer.setOnClickListener(this);
        // Taps on the surface go to onClick and drags to the gesture listener. The listener
        // returns false for most events, so the click still fires after a touch.
        videoViewContainer.setOnTouchListener(mVideoViewContainerOnTouchListener);
        ahVideoView = (AHVideoView) findViewById(R.id.videoView);
        // Set before any playback so that surface events drive the screenshot logic from the first
        // frame.
        ahVideoView.setRenderCallback(mIRenderCallback);
        // 播放结束时不保留最后一帧画面
        ahVideoView.setShowingLastFrameWhilePlayComplete(false);

        videoView_screenshot = (AHVideoImageView) findViewById(R.id.videoView_screenshot);

        // The presenter gets this view as its UI and is bound to the video view's media
        // controller; halt events return through mCommVideoPlayerHaltCallback.
        mPresenter = new AHCommVideoViewPresenterImpl(this, getHostContext());
        mPresenter.bindingIMediaController(ahVideoView.getMediaController());
        mPresenter.setVideoPlayerHaltCallback(mCommVideoPlayerHaltCallback);
        mMaskLayerView = findViewById(R.id.mask_layer);
        mMaskLayerViewTop = findViewById(R.id.mask_layer_top);
        mMaskLayerViewBottom = findViewById(R.id.mask_layer_bottom);
        progressBarAlong = (ProgressBar) findViewById(R.id.pb_progressbar_along);
        reserve = (FrameLayout) findViewById(R.id.reserve);

        mCatonTip = findViewById(R.id.llCatonTip);
        mCatonTipClose = findViewById(R.id.iv_catontip_close);
        mCatonTipClose.setOnClickListener(this);

        mDownDefinition = findViewById(R.id.tvDownDefinition);
        mDownDefinition.setOnClickListener(this);
        mDanmakuView = (AHDanmakuView) findViewById(R.id.danmakuview);
        // The report callback holds this view weakly and calls reportDanmakuMethodTrigger, an
        // empty hook in this class.
        mDanmakuView.setSimpleDanmakuMethodTriggerCallback(new CommDanmakuMethodTriggerReportCallback(this));

        mDanmakuInputTv = (ImageView) findViewById(R.id.iv_danmaku_input);
        mDanmakuInputTv.setOnClickListener(this);
        mTvPlayBottomMenuLayout.setTvPlayBottomMenuChooseListener(mTvPlayBottomMenuChooseListener);
        // Caches the display size once; getScreenWidth and getScreenHeight swap the two values
        // while in fullscreen.
        initScreenSize();
        mPrefTrace.i("initTopBar");
        initTopBar();
        mPrefTrace.o("initTopBar");
        mPrefTrace.i("initBottomBar");
        initBottomBar();
        mPrefTrace.o("initBottomBar");

        // Pivot at the top-left corner for any scale applied to the content layout.
        videoplay_parent_content.setPivotX(0);
        videoplay_parent_content.setPivotY(0);
        mPrefTrace.i("changeUiToInitial");
        // Forced because mCurrentUIState already starts at 0, which would otherwise skip the setup
        // of the initial view.
        changeUiToInitial(true);
        mPrefTrace.o("changeUiToInitial");

        setIsFullScreen(false);
        // Builds the danmaku callback, default config and parser; the danmaku view itself is
        // prepared later by restartDanmaku.
        initDanmaku();

        if (getCommVideoBottomBar() != null) {
            getCommVideoBottomBar().hideOrShowBottomFullscreenMenuBar(isFullScreen());
        }
        mPrefTrace.o("AHCommVideoView");

    }


    /**
     * True from a TV DPAD left or right key down until message 10 runs. While set, player progress
     * and onProgressChanged do not overwrite the seek bar or the time text, so the key steps stay
     * visible.
     */
    private boolean isChangeProgressSeekbarByKeyEvent = false;
    /**
     * Target position in ms built up by TV key steps, starting from the seek bar progress at key
     * down.
     */
    private int mFocusSeekStartTime;
    /**
     * 用于处理触摸播放窗的滑动事件：
     * - 左右滑动进行视频的快进或后退
     * - 上下滑动：
     * 屏幕左侧调节屏幕亮度
     * 屏幕右侧调节音量大小
     * 核心过程大体分为down、move、up三个步骤
     */
    private OnTouchListener mVideoViewContainerOnTouchListener = new OnTouchListener() {
        // Brightness and volume at the start of the gesture, kept for the operation log written on
        // ACTION_UP.
        int changeBeginBrightness;
        int changeBeginVolume;
        protected float mDownX;
        protected float mDownY;
        protected float mMoveX;
        protected float mMoveY;
        protected boolean mChangeVolume = false;
        protected boolean mChangeBrightness = false;
        protected boolean mChangePosition = false;
        protected boolean mIsActionDown = false;
        // Set while a position swipe is chosen; not read elsewhere in the listener.
        protected int mThreshold = 120; // 最小滑动偏移量
        protected int mDownPosition;
        protected int mGestureDownVolume;
        protected int mDownBrightness;
        protected int mSeekTimePosition;
        protected boolean isFastForwardORRewind = false;
        // Scales vertical swipes: a swipe of 1/2.3 of the screen height moves volume or brightness
        // across its whole range.
        final double mSlipRate = 2.3f;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 获取当前触摸坐标
            final float curX = event.getX();
            final float curY = event.getY();

            // Only the surface container is handled, since this listener is attached there.
            if (v.getId() != R.id.surface_container) {
                return false;
            }

            // 检查滑动开关
            if (!mAHVideoViewSetting.isFastForwardAndRewind()
                    && !mAHVideoViewSetting.isGestureVolumeControl()
                    && !mAHVideoViewSetting.isGestureAdjustBrightness()) {
                // With all three gesture settings off, the touch passes through and only the click
                // path remains.
                return false;
            }

            // 限制滑动的条件
            {
                // No gestures while locked, or in any state other than playing.
                if (isLooking()) {
                    return false;
                }

                if (getCurrentUIState() != UI_STATE_COMPLETESHOW) {
                    return false;
                }
            }

            // 底部栏显示时，如果滑动的位置大于视频窗高度的位置，则不处理
            {
                // isTouchProgress tests curY + bar height > container height, so the touch lies
                // within the bar's height from the bottom; with a 600 px container and an 80 px
                // bar, a touch at y 530 counts. The overlays are closed when such a touch ends.
                if (isTouchProgress(curY)) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
                        hideGestureSlide();
                    }
                    return false;
                }
            }

            switch (event.getAction()) {
                // Resets the modes, records the start point and start values, and asks the parent
                // not to intercept.
                case MotionEvent.ACTION_DOWN:
                    mDownX = curX; // 记录下按住点的坐标
                    mDownY = curY;
                    // 初始化移动点的坐标
                    mMoveX = curX;
                    mMoveY = curY;
                    mChangeVolume = false;
                    mChangePosition = false;
                    mChangeBrightness = false;
                    isChangeVolumeOrBrightnessOrPosition = false;
                    mIsActionDown = true;
                    // Stops a scrolling parent from taking the move events of a gesture.
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    // 记录开始时的音量和亮度
                    changeBeginVolume = mPresenter.getStreamVolume();
                    // Brightness is read from preferences, where the brightness swipe saves each
                    // value it sets.
                    changeBeginBrightness = SpHelper.getScreenBrightnessValue(getHostContext());
                    LogUtil.d(TAG, "jd brightness, changeBeginBrightness = " + changeBeginBrightness);
                    break;

                case MotionEvent.ACTION_MOVE: // 移动中
                    // 获取移动尺寸
                    float deltaX = curX - mDownX;
                    float deltaY = curY - mDownY;

                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    // A move with no recorded down, such as after an up, clears all modes.
                    if (!mIsActionDown) {
                        mChangeVolume = false;
                        mChangePosition = false;
                        mChangeBrightness = false;
                        isChangeVolumeOrBrightnessOrPosition = false;
                    }

                    // The mode is chosen once per gesture, at the first move past the threshold;
                    // horizontal wins when both axes pass it.
                    if ((!mChangePosition) && (!mChangeVolume) && (!mChangeBrightness) && (mIsActionDown)) {

                        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
                            if (absDeltaX > mThreshold) { // 当滑动偏移量大于阈值时，按快进快退处理
                                if (mAHVideoViewSetting.isFastForwardAndRewind()) {
                                    mChangePosition = true;
                                    mDownPosition = mPresenter.getCurrentPositionWhenPlaying();
                                    isFastForwardORRewind = true;
                                }
                            } else if (absDeltaY > mThreshold && mDownY > 70) {
                                //按下点离顶部足够远时才调节亮度、音量
                                if (mAHVideoViewSetting.isGestureAdjustBrightness() && mAHVideoViewSetting.isGestureVolumeControl()) {
                                    // With both enabled, the right half of the content changes
                                    // volume and the left half brightness: with a width of 1080, a
                                    // touch at x 600 changes volume.
                                    if (curX >= (videoplay_parent_content.getWidth() / 2)) {
                                        // 调节音量
                                        mChangeVolume = true;
                                        mGestureDownVolume = mPresenter.getStreamVolume();
                                    } else {
                                        // 调节亮度
                                        mChangeBrightness = true;
                                        mDownBrightness = SpHelper.getScreenBrightnessValue(getHostContext());
                                    }
                                } else {
                                    // Only one of the two is enabled on this path, so at most one
                                    // mode is set.
                                    if (mAHVideoViewSetting.isGestureVolumeControl()) {
                                        mChangeVolume = true;
                                        mGestureDownVolume = mPresenter.getStreamVolume();
                                    }
                                    if (mAHVideoViewSetting.isGestureAdjustBrightness()) {
                                        mChangeBrightness = true;
                                        mDownBrightness = SpHelper.getScreenBrightnessValue(getHostContext());
                                    }
                                }
                            }
                        }
                    }

                    // Any gesture clears the tap history, so it does not count as half of a double
                    // tap.
                    if (mChangePosition || mChangeVolume || mChangeBrightness) {
                        for (int i = 0; i < mHits.length; i++) {
                            mHits[i] = 0;
                        }
                    }

                    if (mChangePosition) {
                        isChangeVolumeOrBrightnessOrPosition = true;
                        mListLayout.setVisibility(View.GONE);
                        int totalTimeDuration = mPresenter.getDuration();
                        // 按滑动距离占屏幕宽度的比例换算跳转时间
                        double ratio = (double) deltaX / getScreenWidth() * 1.0;
                        // Preview position = start + (deltaX / width) * duration, clamped to [0,
                        // duration]: for a 120000 ms video, a 270 px swipe of a 1080 px width from
                        // 30000 ms gives 30000 + 0.25 * 120000 = 60000. The real seek waits for
                        // ACTION_UP.
                        mSeekTimePosition = mDownPosition + (int) (ratio * totalTimeDuration);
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

                    // Volume = start volume + (-deltaY / height * 2.3) * max, with a floor of 0:
                    // max 15, start 5 and an upward swipe of 20% of the height give 5 + (int)(0.46
                    // * 15) = 5 + 6 = 11.
                    if (mChangeVolume) {
                        LogUtils.i("videoplayer850", "音量键：");
                        isChangeVolumeOrBrightnessOrPosition = true;
                        mListLayout.setVisibility(View.GONE);
                        int maxVolume = mPresenter.getStreamMaxVolume();
                        double gestureRatio = (double) -deltaY / getScreenHeight() * mSlipRate;
                        int gestureVolume = (int) (gestureRatio * maxVolume) + mGestureDownVolume;
                        if (gestureVolume < 0) {
                            gestureVolume = 0;
                        }
                        LogUtils.i("videoplayer850", "volume:" + gestureVolume);
                        Context mContext = mHostContext;
                        if (mIOperateListener != null) {
                            getAHVideoPlayBizStateListener().onVideoVolumeChange(gestureVolume);
                        }
                        // The volume is applied during the move, so the change is heard while
                        // swiping.
                        mPresenter.setStreamVolume(gestureVolume);
                        showVolumDialog(gestureVolume, mPresenter.getStreamMaxVolume());
                    }

                    // 处理亮度调节
                    if (mChangeBrightness) {
                        isChangeVolumeOrBrightnessOrPosition = true;
                        mListLayout.setVisibility(View.GONE);
                        // Brightness on a 0 to 255 scale from the same ratio, clamped to 1..255:
                        // start 128 and an upward swipe of 20% give 128 + (int)(0.46 * 255) = 128
                        // + 117 = 245.
                        double gestureRatio = (double) -deltaY / getScreenHeight() * mSlipRate;
                        int mScreenBrightness = (int) (gestureRatio * 255) + mDownBrightness;
                        if (mScreenBrightness <= 0) {
                            mScreenBrightness = 1;
                        }
                        if (mScreenBrightness > 255) {
                            mScreenBrightness = 255;
                        }

                        LogUtil.d(TAG, "jd brightness, screenBrightness = " + mScreenBrightness);
                        // Saved to preferences so the next gesture starts from this value, then
                        // applied to the activity window, and SystemBrightManager is asked for
                        // manual mode.
                        SpHelper.saveScreenBrightnessValue(getContext(), mScreenBrightness);
                        ScreenUtils.setActivityScreenBrightness(getActivity(getHostContext()), mScreenBrightness);
                        SystemBrightManager.setScrennManualMode(getActivity(getHostContext()));
                        showBrightnessDialog(-deltaY, mScreenBrightness);
                    }

                    //记录移动的坐标
                    mMoveX = curX;
                    mMoveY = curY;
                    break;

                // Hides the overlays first; then a position swipe commits its seek, while volume
                // and brightness swipes log start and end values.
                case MotionEvent.ACTION_UP:
                    hideGestureSlide();

                    //处理快进和快退的逻辑
                    if (mAHVideoViewSetting.isFastForwardAndRewind() && mChangePosition) {
                        // 播放状态中
                        if (mCurrentUIState == UI_STATE_COMPLETESHOW) {
                            // The seek commits only in the playing state. Seek bar, along bar,
                            // time text and video points are set directly, and danmaku go to
                            // position / speed.
                            if (mIOperateListener != null) {
                                mIOperateListener.onChangeProgressBar(mSeekTimePosition);
                            }
                            mPresenter.seekPlayerTo(mSeekTimePosition);
                            seekDanmaku((long) (mSeekTimePosition / parseSpeed(mVoideSpeed)));
                            if (isPause()) {
                                delayPauseDanmaku(40);
                            }
                            commVideoBottomBar.getProgressBar().setProgress(mSeekTimePosition);
                            progressBarAlong.setProgress(mSeekTimePosition);
                            commVideoBottomBar.getCurrentTimeTextView().setText(AHVideoPlayerUtils.stringForTime(mSeekTimePosition));
                            setVideoPoint(mSeekTimePosition);
                            setUiToPlay(false);
                        }
                        // Returning true consumes the up, so no click follows a seek swipe. The
                        // other modes return false and rely on
                        // isChangeVolumeOrBrightnessOrPosition to swallow the click in onClick.
                        return true;
                    }

                    // Volume and brightness are logged with the end value first and the start
                    // value second.
                    if (mChangeVolume) {
                        int changeEndValue = mPresenter.getStreamVolume();
                        mPlayerOperInfos.add(new PlayerOperInfo(OperEventType.VOLUMECHANGE, System.currentTimeMillis(), String.valueOf(changeEndValue), String
                                .valueOf(changeBeginVolume)));
                    } else if (mChangeBrightness) {
                        int changeEndValue = SpHelper.getScreenBrightnessValue(getHostContext());
                        LogUtil.d(TAG, "jd brightness, changeEndBrightness = " + changeEndValue);
                        mPlayerOperInfos.add(new PlayerOperInfo(OperEventType.BRIGHTNESSCHANGE, System.currentTimeMillis(), String.valueOf(changeEndValue), String
                                .valueOf(changeBeginBrightness)));
                    }

                    // Clears the down marker so stray moves after the up select nothing.
                    mIsActionDown = false;
                    break;

                // A cancelled or outside touch only hides the overlays; modes stay set until the
                // next down resets them.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    hideGestureSlide();
                    break;
            }

            return false;
        }

        //触摸点是否落在显示中的底部栏上
        private boolean isTouchProgress(float curY) {
            // True only while the bottom bar is visible and the touch falls within its height from
            // the bottom of the video container.
            return bottomContainer.getVisibility() != View.GONE && bottomContainer.getVisibility() != View.INVISIBLE
                    && curY + bottomContainer.getHeight() > videoViewContainer.getHeight();
        }
    };

    /**
     * Whether the seek overlay is showing; hideGestureSlide dismisses only the overlays whose flag
     * is set.
     */
    private boolean showProgAnim = false;
    private boolean showVolumAniming = false;
    private boolean showBriAniming = false;
    /**
     * Uptimes of the last two taps for isDoubleTouch; a gesture clears them.
     */
    private final long[] mHits = new long[2];
    /**
     * Set when the mobile-network alert stopped playback. The next start passes it to the
     * presenter and then clears it.
     */
    boolean mIs234GAlert = false;

    /**
     * Position saved by stopPlay for the next startPlay without a position; -1 means nothing is
     * saved.
     */
    int mStopPlaybackProgress = -1;
    /**
     * Sensor orientation: 0 portrait, 1 and 3 landscape as switchScreenOrientation maps them; -1
     * and 2 are ignored. Rotation is skipped while projecting, in vertical full mode, and within
     * mQuickRotationBlockValue ms of the last configuration change.
     */
    private ScreenOrientationManager.OrientationCallBack mScreenOrientationCallBack = new ScreenOrientationManager.OrientationCallBack() {

        @Override
        public void onOrientationChanged(int orientation) {
            LogUtils.d(TAG, "orientation = " + orientation);
            // 处理OrientationLisenter回调
            if (!isABCloseScreenProjection() && mProjectioning) {
                LogUtils.d(ScreenProjectionDeviceManager.TAG, AHCommVideoView.this.hashCode() + " AHCommVideoView:onOrientationChanged->" + "return");
                return;
            }

            // Vertical full mode never follows the sensor.
            if (mVerticalFullMode) {

                return;
            }
            if (orientation != -1
                    && orientation != 2) {
                // While locked, only the manager's stored orientation is updated and the view does
                // not switch.
                if (isLooking()) {
                    ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(orientation, false);
                } else {
                    //在竖屏，没有开启重力感应，屏蔽横屏
                    if (!isFullScreen() && (orientation == 3 ||
                            orientation == 1)) {
                        // Without gravity induction the sensor cannot move between portrait and
                        // landscape; a flip between the two landscapes in fullscreen still passes,
                        // and portrait while already normal ends in the early return of
                        // switchBigAndSmall.
                        if (!mAHVideoViewSetting.isGravityInduction()) {
                            return;
                        }
                    }
                    //在全屏，没有开启重力感应，屏蔽竖屏
                    if (isFullScreen() && orientation == 0) {
                        if (!mAHVideoViewSetting.isGravityInduction()) {
                            return;
                        }
                    }
                    // 如果两次转屏时间间隔过短，则禁止转屏
                    if (mConfigurationChangedTime == 0 || System.currentTimeMillis() - mConfigurationChangedTime > mQuickRotationBlockValue) {
                        // A pending delayed switch is dropped first; orientation 0 asks for normal
                        // size, 1 or 3 for fullscreen.
                        cancelFullscreenAction();
                        switchBigAndSmall(orientation == 0 ? false : true, orientation, false);
                    }
                }
            }
        }
    };

    /**
     * 标记是否进行了调节：
     * (1)音量调节；(2)亮度调节；(3)进度位置调节
     */
    boolean isChangeVolumeOrBrightnessOrPosition = false;
    /**
     * Window cutout mode saved by full(true) on API 28 or later and restored by full(false); -1
     * means nothing was saved.
     */
    int oldLayoutInDisplayCutoutMode = -1;

    // 上次配置变化的时间
    protected long mConfigurationChangedTime = 0;

    // 是否由Resume触发setScreenshot的动作
    private boolean isResumeSetScreenshot = true;

    // 是否由SurfaceCreated触发setScreenshot的动作
    private boolean isSurfaceCreatedSetScreenshot = true;


    /**
     * Lock state shown by the lock icon; isLooking returns it.
     */
    boolean mIsLockVideo = false;
    /**
     * Remembers a lock made by the user so changeUiToWait can apply it again after a reload.
     */
    boolean mUserLockVideo = false;

    /**
     * Opens the right list for a bar button. It picks the rows and click listener by type, returns
     * without opening when there are no rows, then slides out the bars and mask and hides the
     * danmaku input icon.
     */
    private CommRightListCall mListDataCall = new CommRightListCall() {
        @Override
        public void showRightList(String mType) {//清晰度:definition  倍速：speed   选集：playlist
            List<RightBean> dataList = null;
            RightListClickListener rightListClickListener = null;
            // Each open starts from full height without centring; the definition branch may shrink
            // it again.
            if (mRightListView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                mRightListView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                ((RelativeLayout.LayoutParams) mRightListView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            }
            if (mType == "speed") {//速度
                rightListClickListener = mSpeedClickListner;
                dataList = mSpeedDatas;
            } else if (mType == "playlist") {
                // An empty or missing playlist keeps the list closed, and the playlist click
                // listener is not told.
                if (mVideoPlayList == null || mVideoPlayList.getPlayList() == null || mVideoPlayList.getPlayList().size() == 0) {
                    return;
                }
                dataList = mVideoPlayList.getPlayList();
                rightListClickListener = mPlayerSingleClickLinster;
                if (mPlayListClickListener != null)
                    mPlayListClickListener.onPlayListClick();
            } else if (mType == "definition") {//清晰度
                // Fewer than 4 definition rows, counting the blank header, shrink the list to its
                // content and centre it.
                if (mRightListView.getLayoutParams() instanceof RelativeLayout.LayoutParams && mDefinitionDatas != null && mDefinitionDatas.size() < 4) {
                    ((RelativeLayout.LayoutParams) mRightListView.getLayoutParams()).height = LayoutParams.WRAP_CONTENT;
                    ((RelativeLayout.LayoutParams) mRightListView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                }
                rightListClickListener = mDefinitionClickListener;
                dataList = mDefinitionDatas;
                if (mIShowVideoDefinitionView != null) {
                    mIShowVideoDefinitionView.changeVisibility();
                }
            }
            // Null rows, such as definitions not yet set, leave the list closed and the type
            // unchanged.
            if (dataList == null)
                return;
            // The type is recorded only once the list really opens.
            mCurrentRightListType = mType;
            VideoAnimUtils.rightInAnim(mListLayout);
            mRightListAdapter.setRightListClickListener(rightListClickListener);
            mRightListAdapter.setData(dataList, mType);
            // Scroll to the selected episode once the new rows are in the adapter.
            if ("playlist".equals(mType)) {
                Message message = new Message();
                message.what = PLAY_SINGLE_WHAT;
                message.obj = "playlist";
                mHandler.sendMessageDelayed(message, 100);
            }
            animMaskLayerView(false);
            VideoAnimUtils.bottomOutAnim(bottomContainer);
            VideoAnimUtils.topOutAnim(topContainer.getView());
            hideOrShowDanmakuInputIcon(false);//弹幕输入框图标 隐藏
        }
    };
    private SimpleTvFocusEventListener mSimpleTvFocusEventListener;
    /**
     * Progress saved when a definition switch starts; stopPlay uses it in state 3 instead of the
     * seek bar.
     */
    int mSwitchClaritySchedule = 0;

    /**
     * Core of a definition switch: pauses danmaku, shows the switching tip, enters state 3 with
     * its 30 s timeout, asks the presenter to reload at the current progress with the one-shot
     * software flag, then clears that flag and sets the speed again.
     */
    SwitchVideoDefinitionListener mSwitchVideoDefinitionListener = new SwitchVideoDefinitionListener() {
        @Override
        public void onSwitchListener(boolean isAutoChooseVideo, VideoInfo videoInfo) {
            pauseDanmaku();
            hideOrShowSwitchDefinition(true);
            getVideoDefinitionView().setVideoDefinitionTip(videoInfo, false);
            changeUIToSwitchClarity();
            mPresenter.switchingResolution(videoInfo, getProgressBarProgress(), mIsForceSoftwareDecode);
            setIsForceSoftwareDecode(false);
            setVoideSpeed(mVoideSpeed);
            if (mIOperateListener != null) {
                mIOperateListener.onClickClaritySwitch(videoInfo);

            }
        }

        @Override
        public void onBackView() {
            // Back from the definition view reuses the click path of the top bar back button.
            onClick(topContainer.getBlackImageView());
        }
    };
    private View mCatonTipClose;
    private View mDownDefinition;
    private RightListClickListener mSpeedClickListner;
    /**
     * Definition click: the blank header row is ignored and so is the current definition, compared
     * by identity; otherwise the choice is stored as a preference and the switch runs.
     */
    private RightListClickListener mDefinitionClickListener = new RightListClickListener() {//点击切换
        @Override
        public void onClick(RightBean bean) {
            if (TextUtils.isEmpty(bean.getShowText())) {
                return;
            }

            // The list closes even when the click turns out to be the current definition.
            VideoAnimUtils.rightOutAnim(mListLayout);
            VideoInfo videoInfo = (VideoInfo) bean.getTag();
            if (mCurrentVideo != null && videoInfo == mCurrentVideo) {
                return;
            }
            if (getCommVideoBottomBar() != null) {
                getCommVideoBottomBar().setVideoDefinitionName(bean.getShowText());
            }

            mCurrentVideo = videoInfo;
            onclickVideoDefinitionItem(bean.getIndex());
            switchVideoDefinition();
        }
    };

    private PlayListClickListener mPlayListClickListener;
    boolean isFirstGetVideoInfo = true;

    int mNoNetworkIndex = -1;

    /**
     * Episode click: resets the speed rows, restarts danmaku and passes the bean to
     * VideoPlayList.onClick.
     */
    private RightListClickListener mPlayerSingleClickLinster = new RightListClickListener() { //点击选集
        @Override
        public void onClick(RightBean bean) {
            mCurSelectPlaylistBean = bean;
            topContainer.getTitleTextView().setText(bean.getShowText());
            // resetVideoSpeed rebuilds the rows and resets the bar label; the speed string itself
            // is reset to 1x below only for playlist clicks.
            resetVideoSpeed();
            Bundle bundle = new Bundle();
            bundle.putString("tip", "");
            // Read before mVideoPlayList.onClick runs, so the later test uses the type at click
            // time.
            final String CUR_ITEM_TYPE = mCurrentRightListType;
            restartDanmaku();
            if (mVideoPlayList != null) {
                mVideoPlayList.onClick(bean);
            }

            if ("playlist".equals(CUR_ITEM_TYPE)) {//点击选集
                mVoideSpeed = "1x";//切集恢复为1x倍速
                if (!isClickClosePlayList) return; //未开启点击关闭时保持列表显示
            }
            VideoAnimUtils.rightOutAnim(mListLayout);
        }
    };

    /**
     * Current speed string. setVoideSpeed and parseSpeed know "0.7x", "1x", "1.25x", "1.5x" and
     * "2.0x"; any other string counts as 1.0 for danmaku math and leaves the player speed
     * unchanged.
     */
    private String mVoideSpeed = "1x";

    /**
     * Replaced by replaceVideoViewPresener when views are swapped.
     */
    protected AHCommVideoViewPresenterImpl mPresenter;
    protected AHVideoView ahVideoView;
    /**
     * Set by VideoDanmakuCallback.onPrepared and cleared by stopDanmaku, releaseDanmaku and
     * restartDanmaku. setDanmakus adds to the view only while it is true; otherwise onPrepared
     * adds the cache.
     */
    private boolean isDanmakuPrepared;

    public boolean isDanmakuPrepared() {
        return isDanmakuPrepared;
    }


    /**
     * Receives the message built by passIPToMainThread; this class only logs it.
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

    /**
     * Delay before the first-frame image disappears once rendering starts.
     */
    public void setFirstFrameScreenShotDisappearTime(long screenShotDisappearTime) {
        this.screenShotDisappearTime = screenShotDisappearTime;
    }

    /**
     * Stores h / w, as the constructor's weights do, and onMeasure multiplies the width by it. w
     * must be nonzero.
     */
    public void setRatio(float w, float h) {
        ratio = h / w;
        requestLayout();
        invalidate();
    }

    public void setVideoAspectRatio(int videoRatio) {
        if (ahVideoView != null)
            ahVideoView.setOuterVideoRatio(videoRatio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of 0 or less keeps the normal FrameLayout measure.
        if (ratio <= 0)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else {
            // getDefaultSize with 0 takes the spec size for AT_MOST and EXACTLY and 0 for
            // UNSPECIFIED.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec));
            int width = getMeasuredWidth();
            // Both children specs are EXACTLY, so height equals width times ratio. For example,
            // setRatio(16, 9) gives 0.5625, and a width of 1080 gives a height of 607.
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

        // In touch mode the view takes focus in fullscreen so that key events such as BACK reach
        // onKeyDown, and drops it otherwise.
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

            // On TV, while the bottom menu is visible, focus is kept on one of its two lists.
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
        // BACK is taken in this order: fullscreen projection closes through its view; while locked
        // BACK only shows the lock icon; then the operate listener; then fullscreen is left. On TV
        // it goes to the focus listener. Anything else falls to super.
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
        // Volume keys are not consumed; listeners get the stream volume read at key down.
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


        // TV keys: down opens the bottom menu with its timer, centre or enter toggles play, and
        // left or right start a stepped seek.
        if (mPlayerModel == PlayerModel.TV) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                mTvPlayBottomMenuLayout.showMenu();
                mTvPlayBottomMenuLayout.startDismissTvBottomMenuTimer();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (mSimpleTvFocusEventListener != null) {
                    // The focus listener is told with the state before the toggle.
                    if (isPlay()) {
                        mSimpleTvFocusEventListener.onFocusPauseEvent();
                    } else {
                        mSimpleTvFocusEventListener.onFocusPlayEvent();
                    }
                }
                togglePlayByTvFocusEvent();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                LogUtils.d("AHLiveVideoBizView-View", "onKeyDown, KEYCODE_DPAD_LEFT");
                // A new press restarts from the bar's current progress, stops auto-hide, shows the
                // bottom bar without a new hide timer, steps once and starts the 800 ms repeat.
                mFocusSeekStartTime = commVideoBottomBar.getProgressBar().getProgress();
                isChangeProgressSeekbarByKeyEvent = true;
                cancelDismissControlViewTimer();
                if (bottomContainer.getVisibility() != View.VISIBLE) {
                    hideOrShowBottomContainer(true, true, false, false);
                }
                tvFocusLeftProgress();
                mHandler.sendEmptyMessageDelayed(8, 800);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                LogUtils.d("AHLiveVideoBizView-View", "onKeyDown, KEYCODE_DPAD_RIGHT");
                // Same setup as left, stepping forward and repeating through code 9.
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
            // Key up stops both repeats before sending 10, so exactly one seek runs.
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

    /**
     * Steps back by 10000 ms: 25000 becomes 15000, and 7000 becomes 0. Only the bar and the time
     * text move; the seek waits for key up.
     */
    private void tvFocusLeftProgress() {
        LogUtils.d("AHLiveVideoBizView-View", "tvFocusLeftProgress curProgress :" + mFocusSeekStartTime);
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

    /**
     * Steps forward by 10000 ms, capped at the bar max: with max 300000, 295000 becomes 300000.
     */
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

    /**
     * Pause shows the bottom bar without a hide timer; play starts the auto-hide.
     */
    private void togglePlayByTvFocusEvent() {
        LogUtils.d("AHLiveVideoBizView-View", "togglePlayByTvFocusEvent");
        if (isPlay()) {
            stopPlay();
            pauseDanmaku();
            hideOrShowBottomContainer(true, true, false, false);
        } else {
            startPlay();
            startDismissControlViewTimer();
        }
    }

    /**
     * One handler for every control. Branches match by view id or identity and most return; the
     * danmaku switch, projection button and fullscreen danmaku branches are tested in turn at the
     * end.
     */
    @Override
    public void onClick(View v) {

        // Back is ignored while locked.
        if (v.getId() == R.id.back) {
            if (isLooking()) {
                return;
            }
            goBack();
            return;

        } else if (v.getId() == R.id.iv_lock) {
            // The lock icon toggles between locked and unlocked.
            if (isLooking()) {
                clikcULockVideo();
            } else {
                clickLockVideoing();
            }
            return;

        } else if (v.getId() == R.id.start || v == commVideoBottomBar.getBottomStartButton()
                || v == commVideoBottomBar.getBottomFullscreenMenuStartView()) {
            long start = System.currentTimeMillis();
            // In the completed state with the last frame kept, the first-frame image is shown
            // again before replay.
            if (isShowingLastFrameWhilePlayComplete() && mCurrentUIState == 4) {
                showFirstFrame();
            }
            // The operate listener may take over the first click; once it declines, later clicks
            // skip the question.
            if (mIOperateListener != null && isFirstClickPlay) {
                if (mIOperateListener.onFirstClickStartButton()) {
                    return;
                } else {
                    isFirstClickPlay = false;
                }
            }
            // The bottom button refuses to start when the media info has neither a URL nor a
            // request callback, and shows a toast.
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
            // Presenter state 3 is playing, the same test as isPlay, so the button pauses or
            // starts.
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
            // The operate listener may take over the fullscreen button.
            if (mIOperateListener != null) {
                if (mIOperateListener.onClickFullScreen()) {
                    return;
                }
            }
            if (isFullScreen()) {
                switchBigAndSmall(false, 0, true);
            } else {
                // When the system allows rotation the switch runs 400 ms later through a
                // cancellable runnable; otherwise it runs at once.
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
            // A tap that ends a volume, brightness or seek gesture is swallowed here and the flag
            // cleared.
            if (isChangeVolumeOrBrightnessOrPosition) {
                isChangeVolumeOrBrightnessOrPosition = false;
                return;
            }
            LogUtils.d("gaierlin", "点击1-1");
            // With the right list open, a tap only closes it and restarts auto-hide.
            if (mListLayout.getVisibility() == View.VISIBLE) {
                VideoAnimUtils.rightOutAnim(mListLayout);
                startDismissControlViewTimer();
                return;
            }

            LogUtils.d("gaierlin", "点击1-2");
            // Double tap: the first tap schedules the bar toggle in 400 ms; a second tap within
            // 600 ms cancels it, toggles play through the bottom button and toggles the bars at
            // once.
            if (mAHVideoViewSetting.isSupportDoubleTouch()) {
                if (isDoubleTouch()) {
                    mHandler.removeMessages(0);
                    LogUtils.d("gaierlin", "点击1-3");
                    if (isLooking())
                        return;

                    LogUtils.d("gaierlin", "点击1-4");
                    // callOnClick exists from API 15; older versions use performClick.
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
                // Single-tap mode toggles the bars at once and reports the click unless ClickUtil
                // sees a fast double click.
                mHandler.sendEmptyMessage(0);
                if (mVideoClickCall != null && !ClickUtil.isFastDoubleClick())
                    mVideoClickCall.onClickCall(getCurrentVideoInfo());
            }
            return;

        } else if (v.getId() == R.id.gestures_view) {
            LogUtils.d("gaierlin", "点击2");
            // Tapping the gesture tip stores that it was seen, so it never shows again.
            VideoDefinitionSPreferences.setVideoPlayerGestureTip(getHostContext(), true);
            hideOrShowGesturesTipView(false);
            return;

        } else if (v.getId() == R.id.tvDownDefinition) {
            // The stall tip's button steps one definition down, when a lower one exists.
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
        // The small-screen danmaku switch flips the state and tells the danmaku listener.
        if (v == commVideoBottomBar.getDanmakuSwitchView()) {
            switchDanmakuInner(!mIsOpenDanmaku, true);
            onDanmakuSwitchClick(mIsOpenDanmaku);
        }


        // Projection needs a definition list. It stops local playback, reports the click, then
        // either plays on the chosen device or registers a device chooser and opens discovery.
        if (topContainer.getScreenProjection() == v) {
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
                // Progress is in ms and the device takes seconds: 65432 ms becomes 65.
                mProjectionView.playScreenProjectionVideo(null,getProgressBarProgress()/1000);
                ScreenProjectionDeviceManager.getInstance().setPlayerMonitor(mPlayerMonitor);
            } else {
                setChoiceTVCallBack();
                goProjectDiscovery();
            }
        }
        // 全屏时底部的弹幕输入框和弹幕开关
        if (commVideoBottomBar.getBottomFullScreenDanmakuInputTip() != null && v == commVideoBottomBar.getBottomFullScreenDanmakuInputTip()) {
            // The fullscreen danmaku input and switch mirror the small-screen ones.
            onDanmakuInputBtnClick(isFullScreen());
        } else if (commVideoBottomBar.getBottomFullScreenDanmakuSwitchIv() != null && v == commVideoBottomBar.getBottomFullScreenDanmakuSwitchIv()) {
            switchDanmakuInner(!mIsOpenDanmaku, true);
            onDanmakuSwitchClick(mIsOpenDanmaku);
        }
    }

    /**
     * Latest pending delayed switch; cancelFullscreenAction removes only this one.
     */
    SwitchBigAndSmallRunnable mSwitchBigAndSmallRunnable;

    /**
     * Holds the switch arguments so a delayed switch can be posted and later removed by identity.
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
     * TV bottom menu with the source and definition lists; touch mode never shows it.
     */
    private TvPlayBottomMenuLayout mTvPlayBottomMenuLayout;
    /**
     * 投屏回调接口
     **/
    private SimpleScreenProjectionListener mScreenProjectionListener;
    /**
     * 投屏相关
     **/
    private List<VideoInfo> mVideoInfos;

    /**
     * 投屏视图
     **/
    private ProjectionView mProjectionView;

    /**
     * 监听投屏
     **/
    ProjectionPlayerListener mPlayerMonitor;
    private ProjectionPVCallback mProjectionPVCallback;

    /**
     * Content layout holding video, state views and bars. Fullscreen moves it from
     * videopalyer_layout into the activity decor view, and leaving moves it back.
     */
    protected VideoPlayContentLayout videoplay_parent_content;
    /**
     * 中心播放按钮
     */
    ImageView centerStartButton;
    /**
     * 未播放时的图
     */
    ViewGroup mInitialLayout;
    /**
     * Each state view has a container field that its setter nulls, so the next getter call fills
     * the container again with the new view and listeners.
     */
    IVideoInitialView mVideoInitialView;
    FrameLayout mLoadFailLayout;
    IVideoErrorView mVideoErrorView;
    /**
     * 加载中视图的容器
     */
    FrameLayout mLoadingLayout;
    IVideoLoadingView mVideoLoadingView;

    View mCatonTip;
    ProgressBar progressBarAlong;
    /**
     * When set, the error and loading views turn INVISIBLE instead of VISIBLE as their state is
     * entered.
     */
    private boolean isHiddenStateView = false;

    /**
     * 视频的初始缩略图地址
     */
    String mInitialThumbImageUrl;
    /**
     * 视频的初始缩略图
     */
    ImageInfo mInitialThumbImageInfo;

    /**
     * Forces the next setInitialThumbImageUrl call to load even when the URL is unchanged.
     */
    boolean isRefreshInitialThumbImage;

    /**
     * 加载过程中的背景
     */
    AHVideoImageView mLoadingBgImgView;
    /**
     * Stored only for a non-empty URL; while empty, getLoadingView applies the default background.
     */
    private String mLoadingBgUrl;

    /**
     * 加载失败时的背景
     */
    AHVideoImageView mLoadingFailBgImg;
    private String mLoadingErrorBgUrl;
    /**
     * 是否横竖屏是大图，目前只在加载时生效
     */
    private boolean isLargeSize;
    /**
     * Time the stall tip last appeared, for the 60 s spacing in showCatonTip.
     */
    private long mLastShowCatonTipTimeMs;
    /**
     * When set, onInterceptTouchEvent takes every touch from the children.
     */
    private boolean isInterceptTouchEvent;

    /**
     * Callback the presenter uses for the mobile-network alert. It keeps the start progress so
     * confirm resumes there; cancel leaves fullscreen and, in small-window mode, releases the
     * player.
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
            // The alert flag is passed to the presenter and then cleared, so it applies to one
            // start only.
            mPresenter.tryStartPresenterPlay(mIs234GAlert, progress);
            if (mIs234GAlert) {
                mIs234GAlert = false;
            }
        }

        @Override
        public void cancel() {
            // Cancel goes to mobileNetworkIsStopPlay.
            mobileNetworkIsStopPlay();
        }
    }

    public interface OnRetryButtonClickListener {
        void onRetryButtonClick();
    }

    /**
     * When set, children get no touches and the host handles them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isInterceptTouchEvent ? true : super.onInterceptTouchEvent(ev);
    }

    @Override
    public void changeUiToError() {
        // State -1: only the error view shows. Bars, loading and start button are hidden and the
        // preparing timeout is cancelled. The start buttons keep this view as listener, so
        // pressing them calls startPlay again.
        mCurrentUIState = -1;
        getLoadFailView().setVisibility(isHiddenStateView ? View.INVISIBLE : View.VISIBLE);
        hideOrShowLoadingView(false);
        hideOrShowSwitchDefinition(false);
        hideOrShowBottomContainer(false);
        hideOrShowTopContainer(false);
        hideOrShowCenterStartButton(false);
        getInitialView().setVisibility(View.INVISIBLE);
        getPlayView().setVisibility(View.INVISIBLE);
        getCompleteView().setVisibility(View.INVISIBLE);
        // 取消准备超时倒计时
        cancelStopPreparingTimer();
        if (getAHVideoPlayBizStateListener() != null) {
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
        }
        commVideoBottomBar.getBottomStartButton().setOnClickListener(this);
        if (commVideoBottomBar.getBottomFullscreenMenuStartView() != null) {
            commVideoBottomBar.getBottomFullscreenMenuStartView().setOnClickListener(this);
        }
        hideGestureSlide();
        cancelLookAndView();
        progressBarAlong.setVisibility(GONE);
        // Lets the screen turn off again while the error shows.
        keepScreenOn(false);
        if (mPlayerModel == PlayerModel.NOMAL) {
            // In small-window mode focus is requested, so a later loss in this state reaches
            // onAudioFocusLoss.
            if (isSmallWindow) {
                requestAudioFocus();
            }
        } else if (mPlayerModel == PlayerModel.TV) {
            //重试按钮需要聚焦
            ((DefaultTVVideoPlayerErrorView) getLoadFailView()).requestRetryBtnFocus();
            // On TV the bottom menu hides while the error shows.
            mTvPlayBottomMenuLayout.setVisibility(GONE);
        }
    }


    public IVideoErrorView getLoadFailLayout() {
        return mVideoErrorView;
    }

    /**
     * Null restores the default view. The container is dropped first so getLoadFailView rebuilds
     * it and attaches the listeners to the new view.
     */
    public void setLoadFailLayout(IVideoErrorView loadFailLayout) {
        mLoadFailLayout = null;
        if (loadFailLayout == null) {
            mVideoErrorView = new DefaultVideoErrorView(getHostApplicationContext());
        } else if (mVideoErrorView != loadFailLayout) {
            mVideoErrorView = loadFailLayout;
        }
        getLoadFailView();
    }

    public void setOnRetryButtonClickListener(OnRetryButtonClickListener onRetryButtonClickListener) {
        mOnRetryButtonClickListener = onRetryButtonClickListener;
    }

    /**
     * Fills the container on first use after a reset; later calls only refresh the background
     * fallback.
     */
    View getLoadFailView() {
        if (mLoadFailLayout == null) {
            mLoadFailLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_load_fail_layout);
            mLoadFailLayout.removeAllViews();
            // TV mode defaults to the TV error view with the remote-key listener.
            if (mVideoErrorView == null) {
                if (mPlayerModel == PlayerModel.NOMAL) {
                    mVideoErrorView = new DefaultVideoErrorView(getHostApplicationContext());
                } else {
                    mVideoErrorView = new DefaultTVVideoPlayerErrorView(getHostApplicationContext());
                    ((DefaultTVVideoPlayerErrorView) mVideoErrorView).setTvFocusEventListener(mErrorLayoutTvFocusEventListener);
                }
            }
            mLoadFailLayout.addView(mVideoErrorView.getView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // Tapping the error area toggles the bars after 400 ms and closes the right list.
            mVideoErrorView.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHandler.sendEmptyMessageDelayed(0, 400);
                    if (mListLayout.getVisibility() == View.VISIBLE) {
                        VideoAnimUtils.rightOutAnim(mListLayout);
                    }
                }
            });

            // Replay: an outer retry listener wins; otherwise the network is checked, playback
            // retries from the bar progress and the speed is set again.
            mVideoErrorView.getReplayView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnRetryButtonClickListener != null) {
                        mOnRetryButtonClickListener.onRetryButtonClick();
                        return;
                    }
                    boolean isPass = NetUtil.CheckNetState(getHostContext());
                    if (!isPass) {
                        return;
                    }

                    mPresenter.tryStartPlay(new ShowVideo234GAlertCallbackImpl(getProgressBarProgress()), getProgressBarProgress());
                    setVoideSpeed(mVoideSpeed);
                }
            });
            // First visibility follows the state when the view is created.
            mVideoErrorView.getView().setVisibility(mCurrentUIState == -1 ? VISIBLE : INVISIBLE);
        }
        mLoadingFailBgImg = mVideoErrorView.getAHPictureView();
        // Without a stored error background URL the default image is used.
        if (TextUtils.isEmpty(mLoadingErrorBgUrl)) {
            if (mLoadingFailBgImg != null) {
                // 未设置背景地址时使用默认背景
                mLoadingFailBgImg.setBackgroundResource(R.drawable.ahlib_live_video_loading_ss_bg_img);
            }
        }
        return mVideoErrorView.getView();
    }

    @Override
    public void changeUiToInitial() {
        changeUiToInitial(false);
    }

    /**
     * Re-entering state 0 is skipped unless forced. It resets speed to 1x, clears all state views,
     * bars, progress and screenshot, then shows the initial view and notifies listeners.
     */
    public void changeUiToInitial(boolean isForce) {
        LogUtils.d("gaierlin", "changeUi    ToInitial");
        if ((mCurrentUIState != 0) || isForce) {
            mCurrentUIState = 0;
            // 重置倍速状态
            mVoideSpeed = "1x";
            if (getCommVideoBottomBar() != null) {
                getCommVideoBottomBar().resetVideoSpeed();
            }
            setVoideSpeed(mVoideSpeed);
            resetVideoViewUI(true);
            getInitialView().setVisibility(View.VISIBLE);
            if (getAHVideoPlayBizStateListener() != null) {
                getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
            }
        }
    }

    public IVideoInitialView getInitialLayout() {
        return mVideoInitialView;
    }

    /**
     * Null restores the default; dropping the container makes getInitialView rebuild it.
     */
    public void setInitialLayout(IVideoInitialView initialLayout) {
        LogUtils.d("gaierlin", "*****setInitialLayout*****");
        mInitialLayout = null;
        if (initialLayout == null) {
            mVideoInitialView = new DefaultVideoInitialView(getHostApplicationContext());
        } else if (mVideoInitialView != initialLayout) {
            mVideoInitialView = initialLayout;
        }
        getInitialView();
    }

    /**
     * Rebuilding also reapplies the stored thumbnail to the new view, forcing the load even when
     * the URL is unchanged.
     */
    View getInitialView() {
        if (mInitialLayout == null) {
            mInitialLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_initial_layout);
            mInitialLayout.removeAllViews();
            if (mVideoInitialView == null) {
                mVideoInitialView = new DefaultVideoInitialView(getHostApplicationContext());
            }
            mInitialLayout.addView(mVideoInitialView.getView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mVideoInitialView.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When only the play button may start playback, taps on the rest of the view
                    // do nothing.
                    if (!mAHVideoViewSetting.isOnlyPlaybuttonPlay()) {
                        LogUtils.d("gaierlin", "11111111111");
                        centerStartButton.performClick();
                    }
                }
            });
            mVideoInitialView.getPlayButtonView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.d("gaierlin", "22222222222");
                    centerStartButton.performClick();
                }
            });
            if (!TextUtils.isEmpty(mInitialThumbImageUrl)) {
                isRefreshInitialThumbImage = true;
                setInitialThumbImageUrl(mInitialThumbImageUrl, mInitialThumbImageInfo);
            }
            mVideoInitialView.getView().setVisibility(mCurrentUIState == 0 ? View.VISIBLE : View.INVISIBLE);
        }
        return mVideoInitialView.getView();
    }

    @Override
    public void changeUiToWait() {
        changeUiToWait(0);
    }

    /**
     * Type 2 keeps the current loading style and starts no timeout.
     */
    public void changeUiToWaitWithoutTimer() {
        changeUiToWait(2);
    }

    /**
     * Buffer style while the URL is fetched.
     */
    @Override
    public void changeUiToGetUrlWait() {
        changeUiToWait(0, false);
    }

    @Override
    public void changeUiToWait(int loadingType) {
        changeUiToWait(loadingType, true);
    }

    /**
     * State 1: type 0 uses the buffer style, 1 the initial style, others keep the style; any type
     * but 2 starts the 30 s timeout. The start buttons lose their listener, so play cannot be
     * toggled during loading.
     */
    public void changeUiToWait(int loadingType, boolean isPlay) {
        mCurrentUIState = 1;
        if (loadingType == 0) {
            getLoadingLayout().bufferLoadingStyle();
        } else if (loadingType == 1) {
            getLoadingLayout().initialLoadingStyle();
        }

        LogUtils.d("gaierlin", "************changeUiToWait~~~~~~~");
        hideOrShowLoadingView(!isHiddenStateView);
        getLoadFailView().setVisibility(View.INVISIBLE);
        hideOrShowCenterStartButton(false);
        getInitialView().setVisibility(View.INVISIBLE);
        getPlayView().setVisibility(View.INVISIBLE);
        getCompleteView().setVisibility(View.INVISIBLE);
        mListLayout.setVisibility(View.GONE);
        hideOrShowSwitchDefinition(false);
        // Disabled during loading; changeUiToPlay and resetVideoViewUI enable it again.
        commVideoBottomBar.getProgressBar().setEnabled(false);

        // 类型2不启动准备超时倒计时
        if (loadingType != 2) {
            startStopPreparingTimer();
        }

        if (getAHVideoPlayBizStateListener() != null) {
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
        }

        commVideoBottomBar.getBottomStartButton().setOnClickListener(null);
        if (commVideoBottomBar.getBottomFullscreenMenuStartView() != null) {
            commVideoBottomBar.getBottomFullscreenMenuStartView().setOnClickListener(null);
        }
        hideGestureSlide();
        // Window flags for fullscreen are applied again while loading in fullscreen.
        if (isFullScreen()) {
            full(true);
        }
        if (mAHVideoViewSetting.isShowAlongProgressBar() && !getBottomContainerIsVisible()) {
            progressBarAlong.setVisibility(VISIBLE);
        }

        //如果用户触发了锁屏，则waitUI时直接锁屏
        if (mAHVideoViewSetting.isLockScreen()
                && mUserLockVideo) {
            // A lock set by the user earlier is applied again after a reload.
            clickLockVideoing();
        }
    }

    /**
     * Every prepared player restarts danmaku from scratch.
     */
    @Override
    public void changeToPrepared() {
        LogUtils.d("AHLiveVideoBizView-View", "changeToPrepared");
        restartDanmaku();
    }

    public IVideoLoadingView getLoadingLayout() {
        LogUtils.d("gaierlin", "getLoadingLayout " + (mVideoLoadingView == null ? " is null!" : " not null!"));
        return mVideoLoadingView;
    }

    /**
     * Null restores the default view. The picture view reference is refreshed before the container
     * is rebuilt.
     */
    public void setLoadingLayout(IVideoLoadingView loadingLayout) {
        mLoadingLayout = null;
        if (loadingLayout == null) {
            mVideoLoadingView = new DefaultVideoLoadingView(getHostApplicationContext());
        } else if (mVideoLoadingView != loadingLayout) {
            mVideoLoadingView = loadingLayout;
        }
        mLoadingBgImgView = mVideoLoadingView.getAHPictureView();
        getLoadingView();
    }

    /**
     * Fills the container on first use after a reset and sets the first visibility from the state.
     */
    View getLoadingView() {
        LogUtils.d("gaierlin", "getLoadingView");
        if (mLoadingLayout == null) {
            mLoadingLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_loading_layout);
            mLoadingLayout.removeAllViews();
            if (mVideoLoadingView == null) {
                mVideoLoadingView = new DefaultVideoLoadingView(getHostApplicationContext());
            }
            mLoadingLayout.addView(mVideoLoadingView.getView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            LogUtils.d("gaierlin", "mCurrentUIState = " + mCurrentUIState + " is " + (mCurrentUIState == 1 ? "VISIBLE" : "INVISIBLE"));
            mVideoLoadingView.getView().setVisibility(mCurrentUIState == 1 ? View.VISIBLE : View.INVISIBLE);
        }
        mLoadingBgImgView = mVideoLoadingView.getAHPictureView();
        // Without a stored loading background URL the default image is used.
        if (TextUtils.isEmpty(mLoadingBgUrl)) {
            if (mLoadingBgImgView != null) {
                // 未设置背景地址时使用默认背景
                mLoadingBgImgView.setBackgroundResource(R.drawable.ahlib_live_video_loading_ss_bg_img);
            }
        }
        return mVideoLoadingView.getView();
    }

    /**
     * 设置加载过程中的背景图
     *
     * @param bgUrl
     */
    public void setLoadingBackgroupUrl(String bgUrl) {
        // An empty URL picks a default image by isLargeSize and keeps the old URL; a URL is
        // stored, so later getLoadingView calls skip the default.
        getLoadingView();
        if (mLoadingBgImgView != null) {
            if (TextUtils.isEmpty(bgUrl)) {
                mLoadingBgImgView.setBackgroundResource(isLargeSize ? R.drawable.ahlib_live_video_loading_hs_bg_img : R.drawable.ahlib_live_video_loading_ss_bg_img);
            } else {
                mLoadingBgUrl = bgUrl;
                mLoadingBgImgView.setImageUrl(bgUrl);
            }
        }
    }

    /**
     * Chooses the large default images and a 40 dp toast offset instead of 72 dp.
     */
    public void setLargeSize(boolean largeSize) {
        isLargeSize = largeSize;
    }

    /**
     * 设置加载失败后的背景图
     *
     * @param bgUrl
     */
    public void setLoadingErrorBackgroupUrl(String bgUrl) {
        // Same rule as the loading background, applied to the error view.
        getLoadFailView();
        if (mLoadingFailBgImg != null) {
            if (TextUtils.isEmpty(bgUrl)) {
                mLoadingFailBgImg.setBackgroundResource(isLargeSize ? R.drawable.ahlib_live_video_loading_hs_bg_img : R.drawable.ahlib_live_video_loading_ss_bg_img);
            } else {
                mLoadingErrorBgUrl = bgUrl;
                mLoadingFailBgImg.setImageUrl(bgUrl);
            }
        }
    }

    /**
     * Hiding also resets the default view's speed text and makes the stall tip possible again
     * while hiding it.
     */
    private void hideOrShowLoadingView(boolean isShow) {
        if (!isShow) {
            if (getLoadingLayout() instanceof DefaultVideoLoadingView) {
                ((DefaultVideoLoadingView) getLoadingLayout()).resetLoadingSpeedUI();
            }
            enableShowCatonTip = true;
            hideCatonTip();
            getLoadingView().setVisibility(View.INVISIBLE);
        } else {
            getLoadingView().setVisibility(View.VISIBLE);
            mShowLoadingViewTime = System.currentTimeMillis();
        }
    }

    /**
     * Stall tip offering a lower definition. It needs the setting, a lower definition, the
     * one-shot gate and 60 s since the last tip: shown at 0 s, a halt at 45 s is ignored, one at
     * 61 s may show it. It hides after 5 s.
     */
    private void showCatonTip() {
        if (mAHVideoViewSetting != null && !mAHVideoViewSetting.isShowCatonTip()) {
            LogUtil.d("AHLiveVideoBizView-View", "not support catonTip");
            return;
        }
        // 一分钟内只提示一次
        boolean canShow = true;
        if (mLastShowCatonTipTimeMs != 0 && System.currentTimeMillis() - mLastShowCatonTipTimeMs <= 60000) {
            canShow = false;
        }
        if (getDownVideoInfo() != null && enableShowCatonTip && canShow) {
            enableShowCatonTip = false;
            VideoAnimUtils.leftInAnim(mCatonTip);
            mCatonTip.setVisibility(View.VISIBLE);
            mLastShowCatonTipTimeMs = System.currentTimeMillis();
            mHandler.postDelayed(hideCatonTipRunnable, 5000);
        }
    }

    /**
     * mVideoInfos is sorted by descending quality, so the first lower entry is the next step down:
     * qualities 300, 200, 100 with current 300 give 200. Null with one entry or none lower.
     */
    protected VideoInfo getDownVideoInfo() {
        if (mCurrentVideo != null
                && mVideoInfos != null
                && mVideoInfos.size() > 1) {
            for (int i = 0; i < mVideoInfos.size(); i++) {
                if (mVideoInfos.get(i).getQuality() < mCurrentVideo.getQuality()) {
                    return mVideoInfos.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Hides without animation; the runnable and the close button both end here.
     */
    private void hideCatonTip() {
        mCatonTip.setVisibility(View.GONE);
    }
    /**
     * Play-state overlay; onPlayStatusUI and onStopStatusUI switch its style.
     */
    IVideoPlayView mVideoPlayView;/**播放View*/
    /**
     * Full mask behind the controls; hideGestureSlide keeps it while the bottom bar is visible.
     */
    View mMaskLayerView;/**全屏下播放控制面板背景View*/
    View mMaskLayerViewTop;/**全屏下播头部背景*/
    View mMaskLayerViewBottom;
    FrameLayout mPlayLayout;
    /***当前集合数据*/
    protected VideoBizViewData mVideoBizViewData;
    /**
     * Frame holding the current bottom bar; initBottomBar finds it once and empties it on each
     * install.
     */
    FrameLayout bottomBar;
    FrameLayout topBar;

    /**
     * 改变为播放UI
     */
    @Override
    public void changeUiToPlay() {
        // State 2: play view visible, seek bar enabled, preparing timeout cancelled. The gesture
        // tip may show in fullscreen, the along bar when the bottom bar is hidden, and the centre
        // button when it is shown.
        LogUtils.d("gaierlin", "********changeUiToPlay*********");
        mCurrentUIState = UI_STATE_COMPLETESHOW;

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
        // Null restores the default; dropping the container makes getPlayView rebuild it.
        mPlayLayout = null;
        if (playView == null) {
            mVideoPlayView = new DefaultVideoPlayView(getHostApplicationContext());
        } else if (mVideoPlayView != playView) {
            mVideoPlayView = playView;
        }
        getPlayView();
    }

    /**
     * Fills the container on first use after a reset.
     */
    View getPlayView() {
        if (mPlayLayout == null) {
            mPlayLayout = (FrameLayout) videoplay_parent_content.findViewById(R.id.fl_play_layout);
            mPlayLayout.removeAllViews();
            if (mVideoPlayView == null) {
                mVideoPlayView = new DefaultVideoPlayView(getHostApplicationContext());
            }
            mPlayLayout.addView(mVideoPlayView.getView(), new FrameLayout.LayoutParams(-1, -1));
            mVideoPlayView.getView().setVisibility(mCurrentUIState == UI_STATE_COMPLETESHOW ? View.VISIBLE : View.INVISIBLE);
        }
        return mVideoPlayView.getView();
    }

    /**
     * The full mask follows the setting alone; the top and bottom masks slide in or out with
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
        // Cancels before sending, so only one hide is pending. It fires after defaultHideTime,
        // 5000 ms unless changed.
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
        // Installs a new bar, carrying over progress and times through initBottomBar, then hides
        // it without animation.
        commVideoBottomBar = bar;
        initBottomBar();
        hideOrShowBottomContainer(false, true, true);
    }

    /**
     * Reads state from the old bar before the swap, so a replacement keeps position, max, buffered
     * progress and time texts. With no bar set, the player model picks the default type.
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

        // The frame is found once; later calls reuse it.
        if (bottomBar == null)
            bottomBar = (FrameLayout) findViewById(R.id.videoplayer_bottom_bar);
        bottomBar.removeAllViews();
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
        // The bar layout must contain a view with id layout_bottom; every later visibility check
        // reads it.
        bottomContainer = (ViewGroup) bottomBar.findViewById(R.id.layout_bottom);

        // 底部暂停图标按钮
        commVideoBottomBar.getBottomStartButton().setSelected(true);
        // 视频总时间文本
        commVideoBottomBar.getTotalTimeTextView().setText(totalTimeStr);
        // 视频当前时间文本
        commVideoBottomBar.getCurrentTimeTextView().setText(currentTimeStr);
        // 底部进度条
        commVideoBottomBar.getProgressBar().setOnTouchListener(mProgressBarOnTouchListener);
        // This view handles seek changes; the touch listener only tracks the drag.
        commVideoBottomBar.getProgressBar().setOnSeekBarChangeListener(this);
        // 底部进度条
        commVideoBottomBar.getProgressBar().setMax(max);
        // Max is restored before progress because a ProgressBar clamps progress to its max.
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
        // Also feeds the video point markers the total length.
        commVideoBottomBar.setVideoTotalMills(max);
        setVideoPoint(progress);

    }

    /**
     * 设置自定义TopContainer
     */
    public void setTopContainer(ICommVideoTopBar bar) {
        // Installs a new top bar and hides it without animation.
        topContainer = bar;
        initTopBar();
        hideOrShowTopContainer(false, true);

    }

    /**
     * Also creates the right list views and a new adapter and rebuilds the speed rows, so calling
     * it again resets the list.
     */
    private void initTopBar() {
        if (topBar == null)
            topBar = (FrameLayout) findViewById(R.id.videoplayer_list_top_bar);
        topBar.removeAllViews();
        if (topContainer == null)
            topContainer = new CommVideoTopBar(getHostApplicationContext());
        // The top bar's buttons open the right list through the same data call as the bottom bar.
        topContainer.setCommRightListDataCall(mListDataCall);
        topBar.addView(topContainer.getView(), new FrameLayout.LayoutParams(-1, -1));
        topContainer.getBlackImageView().setOnClickListener(this);
        if (topContainer.getScreenProjection() != null) {
            topContainer.getScreenProjection().setOnClickListener(this);
        }
        if (mVideoBizViewData != null) {
            setmVideoInfos(mVideoBizViewData.getCopieslist());
        }
        // The right list lives in this view's layout, not in the top bar.
        mListLayout = (RelativeLayout) findViewById(R.id.list_layout);
        mRightListView = (ListView) findViewById(R.id.right_list_view);
        mRightListAdapter = new RightListAdapter(getHostApplicationContext());
        mRightListView.setAdapter(mRightListAdapter);
        initVideoSpeedData();
    }

    /**
     * Builds the default top bar on first use.
     */
    public ICommVideoTopBar getTopBar() {
        if (topContainer == null)
            initTopBar();
        return topContainer;
    }

    /**
     * Shows both bars when both are hidden, otherwise hides them. It is ignored while the seek bar
     * is touched, unless both are hidden. While locked, only the lock icon toggles.
     */
    private void topOrBottomContainerShow() {
        boolean bottomVisible = getBottomContainerIsVisible();
        boolean topVisible = getTopontainerIsVisible();
        boolean isVisible = !bottomVisible && !topVisible;
        // isVisible means neither bar is visible now, so the call shows them.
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
     * Visible means VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    public boolean getBottomContainerIsVisible() {
        return bottomContainer.getVisibility() == View.VISIBLE;
    }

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

        // The outer listener may take over. Showing is allowed only in states 2 and 1, and the
        // along bar takes the bar's place when hidden in those states.
        if (mIOperateListener != null) {
            if (mIOperateListener.onChangeBottomContainerDisplay(isVisible)) {
                return;
            }
        }

        // Hiding is always allowed; showing in other states returns before any change.
        if (isVisible && getCurrentUIState() != UI_STATE_COMPLETESHOW && getCurrentUIState() != 1) {
            return;
        }
        // The along bar shows only when the setting allows it and the bar is being hidden.
        if (mAHVideoViewSetting.isShowAlongProgressBar() && !isVisible) {
            if (mCurrentUIState == 1 || mCurrentUIState == UI_STATE_COMPLETESHOW) {
                progressBarAlong.setVisibility(VISIBLE);
            }
        } else {
            LogUtils.d("gaierlin", "*****************hideOrShowBottomContainer isVisible = " + isVisible);
            progressBarAlong.setVisibility(GONE);
        }
        // 重新开始隐藏控制栏的计时
        if (isVisible && mAHVideoViewSetting.isShowBottomContainer() && startTime) {
            // Each show restarts auto-hide unless startTime is false.
            startDismissControlViewTimer();
        }

        // While locked, showing restarts the timer but keeps the bars hidden.
        if (isVisible && isLooking()) {
            return;
        }
        if (UI_STATE_COMPLETESHOW == getCurrentUIState()) {
            hideOrShowCenterStartButton(isVisible);
        }
        // With the bottom bar off in the setting, every call hides it.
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
            // Without animation the mask follows the bar only in the playing state.
            bottomContainer.setVisibility(isVisible ? VISIBLE : GONE);
            hideOrShowDanmakuInputIcon(isVisible);
            if (getCurrentUIState() == UI_STATE_COMPLETESHOW) {
                mMaskLayerView.setVisibility(isVisible ? VISIBLE : GONE);
            }
            if (isVisible) {
                // Time texts are refreshed from the presenter, since setPlayTime skips them while
                // the bar is hidden.
                setPlayTime(mPresenter.getPosition(), mPresenter.getDuration());
            }
        } else {
            // The full mask follows the setting, then the bar and bottom mask slide.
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
            if (getCurrentUIState() == UI_STATE_COMPLETESHOW) {
                animMaskLayerView(isVisible);
            }
            if (isVisible) {
                setPlayTime(mPresenter.getPosition(), mPresenter.getDuration());
            }
        }
        // The fullscreen icon shows shrink in fullscreen and grow otherwise.
        commVideoBottomBar.getFullscreenButton()
                .setImageResource(isFullScreen() ?
                        R.drawable.ahlib_live_videoplayer_icon_small :
                        R.drawable.ahlib_live_videoplayer_icon_bigger);


        // Fullscreen uses the menu play button and normal size the bottom one; the other is left
        // as it is.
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
        // The outer listener hears about the show or hide only when the flag asks for it.
        if (mIOperateListener != null && changeTopContainerVisiblry)
            mIOperateListener.onChangeTopBottomLayoutVisibility(isVisible);
        // Video point markers refresh their visibility after each change.
        commVideoBottomBar.notifyVideoPointVisible();
    }

    /**
     * Showing is allowed in states 2, 1 and -1, and not while locked. Besides the bar it drives
     * the definition select, title, speed and playlist buttons and the projection button.
     */
    private void hideOrShowTopContainer(final boolean isVisible, boolean directShow) {
        if (mIOperateListener != null) {
            // The outer listener is passed false when the top bar is off in the setting.
            if (mIOperateListener.onChangeTopContainerDisplay(mAHVideoViewSetting.isShowTopContainer() ? isVisible : false)) {
                return;
            }
        }
        if (isVisible && isLooking()) {
            return;
        }
        // The error state may show the top bar, unlike the bottom one.
        if (isVisible && getCurrentUIState() != UI_STATE_COMPLETESHOW && getCurrentUIState() != 1
                && getCurrentUIState() != -1) {
            return;
        }
        if (isVisible && mAHVideoViewSetting.isShowTopContainer()) {
            startDismissControlViewTimer();
        }

        // Definition select is shown or hidden together with the top bar.
        hideOrShowVideoDefinitionSelect(isVisible);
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
        // The projection button shows only when visible in fullscreen with projection on; showing
        // may pop the one-time tip, hiding closes it.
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

    /**
     * Passes the visibility to the bar, which owns the markers.
     */
    private void setVideoPoint(int position, boolean isVisible) {
        commVideoBottomBar.setVideoPoint(position, isVisible);
    }

    private void setVideoPoint(int position) {
        commVideoBottomBar.setVideoPoint(position, true);
    }

    /**
     * 当进度条变化的时候
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Skipped during a TV key seek, so player ticks do not overwrite the stepped time.
        if (commVideoBottomBar != null && commVideoBottomBar.getCurrentTimeTextView() != null) {
            if (!isChangeProgressSeekbarByKeyEvent) {
                commVideoBottomBar.getCurrentTimeTextView().setText(
                        AHVideoPlayerUtils.stringForTime(progress));
            }
        }
    }
    ImageView mLockView;

    private ImageView mDanmakuInputTv;
    VideoAdjustView mVideoAdjustView;
    ViewGroup mCompleteLayout;

    /**
     * One background thread shared by every instance for the DNS lookups of passIPToMainThread, so
     * lookups run one after another.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * 上次的播放进度，用于判断是否循环播放
     */
    private long mLastTime;
    /**
     * Set once the reported position goes backwards, which is taken as the start of a loop.
     */
    protected boolean mIsLooper;
    IVideoCompleteView mVideoCompleteView;
    /**
     * Forces the next setCompleteThumbImageUrl call to load even when the URL is unchanged.
     */
    boolean isRefreshCompleteThumbImage;

    /**
     * Danmaku input and switches are disabled while dragging; onStopTrackingTouch enables them
     * again.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mListLayout.setVisibility(View.GONE);
        mDanmakuInputTv.setEnabled(false);
        getCommVideoBottomBar().getDanmakuSwitchView().setEnabled(false);
        if(null != getCommVideoBottomBar().getBottomFullScreenDanmakuSwitchIv()){
            getCommVideoBottomBar().getBottomFullScreenDanmakuSwitchIv().setEnabled(false);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Uses the bar's progress at release as the seek target.
        int progress = commVideoBottomBar.getProgressBar().getProgress();
        onStopDragProgress(progress);
        mDanmakuInputTv.setEnabled(true);
        getCommVideoBottomBar().getDanmakuSwitchView().setEnabled(true);
        if(null != getCommVideoBottomBar().getBottomFullScreenDanmakuSwitchIv()){
            getCommVideoBottomBar().getBottomFullScreenDanmakuSwitchIv().setEnabled(true);
        }

    }

    /**
     * A drop is ignored outside state 2. The UI moves first, then the player seeks and danmaku
     * follow at progress / speed: 40000 ms at 2.0x seeks danmaku to 20000 ms.
     */
    public void onStopDragProgress(int progress) {
        // 仅在播放中状态处理
        if (mCurrentUIState != UI_STATE_COMPLETESHOW) return;
        setUiToPlay(false);

        // The along bar and time text are set here because the bar's own change ends at
        // onProgressChanged.
        commVideoBottomBar.getProgressBar().setProgress(progress);
        progressBarAlong.setProgress(progress);

        commVideoBottomBar.getCurrentTimeTextView().setText(AHVideoPlayerUtils.stringForTime(progress));

        setVideoPoint(progress);

        // 重新开始控制栏自动隐藏计时
        startDismissControlViewTimer();

        if (mIOperateListener != null) {
            mIOperateListener.onChangeProgressBar(progress);
        }
        // The operate listener hears the target before the player seeks.
        mPresenter.seekPlayerTo(progress);

        // 弹幕跟随视频进度
        seekDanmaku(((long) (progress / parseSpeed(mVoideSpeed))));
        // 暂停中时，seekDanmaku之后暂停弹幕
        if (isPause()) {
            delayPauseDanmaku(40);
        }

        LogUtils.d("AHLiveVideoBizView-View", "progressBar拖动:" + progress);
    }

    @Override
    public int getProgressBarProgress() {
        // 0 when no bar or progress bar exists.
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
        // Posted to the seek bar, so calls from any thread update it on its own thread; skipped
        // while dragging or during a TV key seek.
        commVideoBottomBar.getProgressBar().post(new Runnable() {
            public void run() {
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
        // Also marks the max as known, which enables buffered progress.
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
                // Buffered progress is dropped until the max is known.
                if (mIsSetProgressBarMax) {
                    commVideoBottomBar.getProgressBar().setSecondaryProgress(secondaryProgress);
                    progressBarAlong.setSecondaryProgress(secondaryProgress);
                }
            }
        });
    }

    @Override
    public void setPlayTime(String currentTime, String totalTime) {
        // Skipped while the bar is hidden or dragged. Min widths change only when a string's
        // length changes, and a length of 7 or more picks the wider width.
        if (bottomContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!mTouchingProgressBar) {
            // Widths in dp: TV uses 37 for short times and 58 for long; touch mode uses 33, with
            // 52 for a long current time and 47 for a long total.
            int widthDp = 37;
            int widthDpForMaxTime = 58;
            int totalWidthDpForMaxTime = 58;
            if (mPlayerModel == PlayerModel.NOMAL) {
                widthDp = 33;
                widthDpForMaxTime = 52;
                totalWidthDpForMaxTime = 47;
            }
            // Comparison uses the previous strings, so the width is reset only when the digit
            // count changes.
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
        // A position below the previous one marks looping and reports the IP again.
        LogUtils.d("AHLiveVideoBizView-View", "onProgress-->" + currentTime + "--duration:" + duration + ",lastTime:" + mLastTime);
        // mLastTime is updated before the visibility check, so loop detection works with the bar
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
     * State 3: hides play, error and loading views, bars and the centre button, starts the 30 s
     * timeout and records progress for stopPlay.
     */
    private void changeUIToSwitchClarity() {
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

    /**
     * Showing needs the definition setting; the bar's select button shows only with more than one
     * definition.
     */
    private void hideOrShowVideoDefinition(boolean show) {
        if (show && !mAHVideoViewSetting.isShowVideoDefinitionView()) {
            return;
        }
        if (mVideoInfos != null && mVideoInfos.size() > 1 && getCommVideoBottomBar() != null) {
            getCommVideoBottomBar().hideOrShowVideoDefinitionClearSelect(show ? View.VISIBLE : View.GONE);
        }
        hideOrShowSwitchDefinition(show);
    }

    /**
     * Shows or hides the switching tip in the definition view, inflating it if needed.
     */
    private void hideOrShowSwitchDefinition(boolean show) {
        getVideoDefinitionView().hideOrShowSwitchDefinition(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Definition select shows only when enabled and not in vertical fullscreen.
     */
    private void hideOrShowVideoDefinitionSelect(boolean isShow) {
        if (getCommVideoBottomBar() != null) {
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
        // State 4: reports the IP, resets the UI with animation, shows the complete view, forgets
        // saved progress and stops danmaku; fullscreen may restore the status bar per setting.
        passIPToMainThread();
        mCurrentUIState = 4;
        resetVideoViewUI(false);
        getCompleteView().setVisibility(VISIBLE);
        mStopPlaybackProgress = -1;
        cancelFullscreenAction();
        if (isFullScreen() && mAHVideoViewSetting.isShowStatusBarWhenComplete()) {
            full(false);
        }
        if (getAHVideoPlayBizStateListener() != null) {
            getAHVideoPlayBizStateListener().onChangeUiStateType(mCurrentUIState);
        }
        stopDanmaku();
    }

    /**
     * Resolves the host of the current play URL on the background executor and posts the IP as
     * code 6789. Failures, such as no current video or a bad URL, are caught and printed.
     */
    private void passIPToMainThread() {
        try {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getCurrentVideoInfo runs on the background thread here.
                        String url = getCurrentVideoInfo().getPlayurl();
                        InetAddress inetAddress = InetAddress.getByName(new URL(url).getHost());
                        String ip = inetAddress.getHostAddress();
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

    /**
     * Null restores the default; dropping the container makes getCompleteView rebuild it.
     */
    public void setCompleteLayout(IVideoCompleteView completeLayout) {
        mCompleteLayout = null;
        if (completeLayout == null) {
            mVideoCompleteView = new DefaultVideoCompleteView(getHostApplicationContext());
        } else if (mVideoCompleteView != completeLayout) {
            mVideoCompleteView = completeLayout;
        }
        getCompleteView();
    }

    /**
     * Fills the container on first use after a reset, wiring taps to the centre start button and
     * reapplying the thumbnail.
     */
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
            // The default view's back button hides itself and goes back when tapped.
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
            // The stored thumbnail is reapplied to the new view with a forced refresh.
            if (!TextUtils.isEmpty(mCompleteThumbImageUrl)) {
                isRefreshCompleteThumbImage = true;
                setCompleteThumbImageUrl(mCompleteThumbImageUrl, mCompleteThumbImageInfo);
            }
            mVideoCompleteView.getView().setVisibility(mCurrentUIState == 4 ? VISIBLE : INVISIBLE);
        }
        // The back button is shown only in fullscreen when the setting allows, checked on every
        // call.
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
        // Always clears the screenshot.
        resetVideoViewUI(true, immediately);
    }

    /**
     * 重置视图
     */
    private void resetVideoViewUI(boolean clearScreenshot, boolean immediately) {
        // Clears every state view, bar, list, time, progress and timer. The lock is cleared unless
        // the presenter saved it, and the saved flag is consumed.
        getLoadFailView().setVisibility(INVISIBLE);
        hideOrShowLoadingView(false);
        getInitialView().setVisibility(INVISIBLE);
        getPlayView().setVisibility(INVISIBLE);
        getCompleteView().setVisibility(INVISIBLE);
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
        commVideoBottomBar.getBottomStartButton().setOnClickListener(this);
        if (commVideoBottomBar.getBottomFullscreenMenuStartView() != null) {
            commVideoBottomBar.getBottomFullscreenMenuStartView().setOnClickListener(this);
        }
        cancelStopPreparingTimer();
        hideGestureSlide();
        // Clearing drops the bitmap and removes the thumbnail and first-frame image.
        if (clearScreenshot) {
            mScreenshotBitmap = null;
            setVideoViewScreenshot(null);
        }
        // A lock saved by the presenter survives one reset.
        if (!mPresenter.isSaveLockScreen()) {
            mIsLockVideo = false;
            mLockView.setImageResource(R.drawable.ahlib_live_videoplayer_unlock);
        }
        hideOrShowLookView(false);
        mPresenter.setSaveLockScreen(false);
        progressBarAlong.setVisibility(GONE);
        // On TV the bottom menu is hidden on reset.
        if (mPlayerModel == PlayerModel.TV) {
            mTvPlayBottomMenuLayout.setVisibility(INVISIBLE);
        }


    }

    /**
     * Inflates the ViewStub on first use and reuses the view after that.
     */
    private VideoAdjustView getVideoAdjustView() {
        if (mVideoAdjustView == null) {
            ViewStub viewStub = (ViewStub) videoplay_parent_content.findViewById(R.id.vsb_videoplayer_video_adjust);
            viewStub.inflate();
            mVideoAdjustView = (VideoAdjustView) videoplay_parent_content.findViewById(R.id.video_adjust_view);
        }
        return mVideoAdjustView;
    }

    /**
     * Dismisses only the overlays marked as showing.
     */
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

    /**
     * Inflates the tip stub on first use and makes the tip clickable.
     */
    private View getVideoGesturesTipView() {
        if (mVideoGesturesTipView == null) {
            ViewStub viewStub = (ViewStub) videoplay_parent_content.findViewById(R.id.vsb_video_gestures_tip_view);
            viewStub.inflate();
            mVideoGesturesTipView = videoplay_parent_content.findViewById(R.id.gestures_view);
            mVideoGesturesTipView.setOnClickListener(this);
        }
        return mVideoGesturesTipView;
    }

    View mVideoGesturesTipView;

    /**
     * The tip shows only in fullscreen while playing, with both gestures on, until the user taps
     * it once; that tap is stored in preferences.
     */
    private void hideOrShowGesturesTipView(boolean isShow) {
        if (isVerticalFullMode()) {
            return;
        }
        if (isShow) {
            if (mAHVideoViewSetting.isGestureAdjustBrightness() && mAHVideoViewSetting.isGestureVolumeControl()) {
                // Read from preferences on every show.
                boolean isNeedShow = !VideoDefinitionSPreferences.getVideoPlayerGestureTip(getHostContext()) && mCurrentUIState == UI_STATE_COMPLETESHOW;
                if (isNeedShow) {
                    getVideoGesturesTipView().setVisibility(VISIBLE);
                }
            }
        } else {
            getVideoGesturesTipView().setVisibility(GONE);
        }
        // Outside fullscreen the tip is hidden whatever was asked.
        if (!isFullScreen()) {
            getVideoGesturesTipView().setVisibility(GONE);
        }
    }
    /**
     * Mobile-network alert dialog; resetVideoView dismisses it.
     */
    VideoPlayDialog videoPlayDialog;

    /**
     * Whether the host enabled danmaku at all; the user switch mIsOpenDanmaku only matters while
     * this is true.
     */
    private boolean mUseDanmakuFunc;

    private AHDanmakuView mDanmakuView;

    /**
     * Config set by the host; when null, prepareDanmaku stores the default here.
     */
    private DanmakuConfigInfo mDanmakuConfigInfo;

    private DanmakuConfigInfo mDefaultDanmakuConfigInfo;

    /**
     * Percent = position * 100 / duration: 45000 of 180000 gives 25. Zero duration skips the bar.
     * In fullscreen the bars are hidden during the preview.
     */
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        LogUtils.d("commvideo", "showProgressDialog");
        getVideoAdjustView().setProgressViewVisibility();
        VideoAnimUtils.inAlphaAnim(getVideoAdjustView(), showProgAnim);
        showProgAnim = true;

        // Guards the division by a zero duration.
        if (totalTimeDuration > 0) {
            getVideoAdjustView().setProgressValue(seekTime, " / " + totalTime, seekTimePosition * 100 / totalTimeDuration);
        }
        if (isFullScreen()) {
            hideOrShowVideoDefinition(false);
            hideOrShowBottomContainer(false);
            hideOrShowTopContainer(false);
            hideOrShowLookView(false);
        }
        animMaskLayerView(true);
    }

    /**
     * The flag is cleared before the fade, which receives it.
     */
    protected void dismissProgressDialog() {
        LogUtils.d("commvideo", "dismissProgressDialog");
        getVideoAdjustView().setVideoAdjustViewGone();
        showProgAnim = false;
        VideoAnimUtils.outAlphaAnim(getVideoAdjustView(), showProgAnim);
    }

    /**
     * The value passed as volumePercent is the raw stream volume, shown against the max.
     */
    protected void showVolumDialog(int volumePercent, int maxVolume) {
        LogUtils.d("commvideo", "showVolumDialog");
        getVideoAdjustView().setVolumeViewVisibility();
        getVideoAdjustView().setVolumeProgress(volumePercent, maxVolume);
        VideoAnimUtils.inAlphaAnim(getVideoAdjustView(), showVolumAniming);
        showVolumAniming = true;
    }

    protected void dismissVolumDialog() {
        LogUtils.d("commvideo", "dismissVolumDialog");
        getVideoAdjustView().setVideoAdjustViewGone();
        showVolumAniming = false;
        VideoAnimUtils.outAlphaAnim(getVideoAdjustView(), showVolumAniming);
    }

    /**
     * Only brightnessPercent reaches the view, on the 1 to 255 scale.
     */
    protected void showBrightnessDialog(float percent, int brightnessPercent) {
        LogUtils.d("commvideo", "showBrightnessDialog");
        getVideoAdjustView().setBrightnessViewVisibility();
        getVideoAdjustView().setBrightnessProgress(brightnessPercent);
        VideoAnimUtils.inAlphaAnim(getVideoAdjustView(), showBriAniming);
        showBriAniming = true;
    }

    protected void dismissBrightnessDialog() {
        LogUtils.d("commvideo", "dismissBrightnessDialog");
        getVideoAdjustView().setVideoAdjustViewGone();
        showBriAniming = false;
        VideoAnimUtils.outAlphaAnim(getVideoAdjustView(), showBriAniming);
    }

    @Override
    public void onPlayStatusUI() {
        // The play overlay may be unset, in which case only the buttons change.
        if (mVideoPlayView != null) {
            mVideoPlayView.playingStyle();
        }
        setUiToPlay(true);
        isFirstClickPlay = false;
        resumeDanmaku();
    }

    @Override
    public void onStopStatusUI() {
        if (mVideoPlayView != null) {
            mVideoPlayView.stopStyle();
        }

        setUiToPlay(false);

        // When the presenter's previous state was 3 (playing), a screenshot is taken on the next
        // loop turn to cover the paused surface.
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
    public void setPlayVideoUI(VideoInfo videoInfo) {
        switchDefinition(videoInfo);
    }

    @Override
    public void setUiToPlay(boolean isPlay) {
        LogUtils.d("commvideo", "********setUiToPlay*******");
        // Selected means paused on the bottom buttons, the opposite of isPlay.
        centerStartButton.setImageResource(!isPlay
                ? R.drawable.ahlib_live_videoplayer_play_icon : R.drawable.ahlib_live_videoplayer_pause_icon);
        commVideoBottomBar.getBottomStartButton().setSelected(!isPlay);
        if (commVideoBottomBar.getBottomFullscreenMenuStartView() != null) {
            commVideoBottomBar.getBottomFullscreenMenuStartView().setSelected(!isPlay);
        }
    }

    /**
     * With the centre button off in the setting it stays hidden.
     */
    private void hideOrShowCenterStartButton(boolean centerStartButtonVisibility) {
        LogUtils.d("commvideo", "hideOrShowCenterStartButton = " + centerStartButtonVisibility);
        if (!mAHVideoViewSetting.isShowCenterStartButton()) {
            centerStartButton.setVisibility(View.GONE);
        } else {
            centerStartButton.setVisibility(centerStartButtonVisibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shifts the two-slot history and adds now; a double tap when the older tap is within 600 ms,
     * such as taps at 1000 and 1450 ms.
     */
    private boolean isDoubleTouch() {
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();

        // 最早一次点击在 600ms 内即视为双击
        return mHits[0] >= (SystemClock.uptimeMillis() - 600);
    }

    /**
     * -1 resumes from the progress saved by stopPlay.
     */
    public boolean startPlay() {
        LogUtils.d("AHLiveVideoBizView-View", "***********startPlay");
        return startPlay(-1);
    }

    /**
     * Refused while projecting or preparing to project. A negative progress uses stopPlay's saved
     * position, which is then cleared.
     */
    public boolean startPlay(int progress) {
        if (isProjectioning() || mReadyProjectioning) {
            // 投影状态下不允许直接播放
            return false;
        }
        LogUtils.d("AHLiveVideoBizView-View", "----startPlay");
        LogUtils.d("AHLiveVideoBizView-View", "***********startPlay(int progress)");
        boolean startPlay = false;

        if (progress < 0) {
            progress = mStopPlaybackProgress;
        }
        mStopPlaybackProgress = -1;

        startPlay = mPresenter.tryStartPlay(new ShowVideo234GAlertCallbackImpl(progress),
                (mIsForceSoftwareDecode || mIs234GAlert), progress, mIsForceSoftwareDecode);
        // The software decode flag is one-shot.
        setIsForceSoftwareDecode(false);

        // The speed is set again on every start.
        setVoideSpeed(mVoideSpeed);

        // The alert flag is cleared only when the start went through.
        if (startPlay) {
            resumeDanmaku();
            if (mIs234GAlert) {
                mIs234GAlert = false;
            }
        }
        return startPlay;
    }

    /**
     * 流量控制处理
     */
    @Override
    public void mobileNetworkIsStopPlay() {
        // Cancelling the mobile alert leaves fullscreen; in small-window mode the player is
        // released and the error shown.
        if (isFullScreen()) {
            // isFullScreen is true inside this branch, so the call is switchBigAndSmall(false, 0,
            // true).
            switchBigAndSmall(!isFullScreen(), !isFullScreen() ? 3 : 0, true);
        }
        if (isSmallWindow) {
            mPresenter.release();
            changeUiToError();
        }
    }

    /**
     * 非WIFI下提示用户
     */
    @Override
    public boolean showVideo234GAlert(final IShowVideo234GAlertCallback finalShowVideo234GAlertCallback) {
        // Returns true when playback is held for the alert. With the alert on, a visible dialog
        // counts as holding; on mobile, a non-local URL and only-wifi, playback and buffering stop
        // and a dialog asks.
        boolean onInterceptShowNetChangedAlert = false;
        if (AHVideoViewSetting.isShowNetChangedAlert()) {
            if (getShowVideo234GAlertCallback() != null && getShowVideo234GAlertCallback().onInterceptAlert()) {
                return false;
            }
            // A second call while the dialog is up holds playback without another dialog.
            if (videoPlayDialog != null && videoPlayDialog.isShowing()) {
                return true;
            }
            if (NetUtil.isMobileNet(getHostContext()) && !isLocalUrl()
                    && AHVideoViewSetting.isOnlyWifiPlay()) {
                // 停止播放
                stopPlay();
                // 停止缓冲
                mPresenter.stopBuffer();
                // The flag makes the confirmed start pass the alert state to the presenter.
                mIs234GAlert = true;
                try {
                    videoPlayDialog = new VideoPlayDialog(getActivity(getHostContext()));
                    videoPlayDialog.setMessage("您正在使用非wifi网络，播放将会产生流量费用");
                    videoPlayDialog.setOkBtnClickListener("确认", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm clears only-wifi for later plays and calls both callbacks
                            // before closing.
                            AHVideoViewSetting.setIsOnlyWifiPlay(false);
                            finalShowVideo234GAlertCallback.confirm();
                            if (getShowVideo234GAlertCallback() != null) {
                                getShowVideo234GAlertCallback().confirm();
                            }
                            videoPlayDialog.dismiss();
                        }
                    });

                    videoPlayDialog.setCancelBtnClickListener("取消", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel calls both callbacks, the first of which leaves fullscreen or
                            // shows the error.
                            finalShowVideo234GAlertCallback.cancel();
                            if (getShowVideo234GAlertCallback() != null) {
                                getShowVideo234GAlertCallback().cancel();
                            }
                            videoPlayDialog.dismiss();
                        }
                    });

                    videoPlayDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // True means playback waits for the dialog.
                onInterceptShowNetChangedAlert = true;
            }
        } else {
            // Without the alert, playback goes on and a toast is shown once, by clearing
            // only-wifi.
            if (getShowVideo234GAlertCallback() != null && getShowVideo234GAlertCallback().onInterceptAlert()) {
                return false;
            }
            if (!AHVideoViewSetting.isOnlyWifiPlay()) {
                return false;
            }
            if (NetUtil.isMobileNet(getHostContext()) && !isLocalUrl() && AHVideoViewSetting.isOnlyWifiPlay()) {
                AHVideoViewSetting.setIsOnlyWifiPlay(false);
                // Toast offset 40 dp for large size, 72 dp otherwise.
                int defaultHeight = isLargeSize ? ScreenUtils.dpToPxInt(getHostContext(), 40.0F) : ScreenUtils.dpToPxInt(getHostContext(), 72.0F);
                AHUIToast.makeBottomText(getHostApplicationContext(), "正在使用流量播放，请注意消耗", 1, defaultHeight);
            }
            onInterceptShowNetChangedAlert = false;
        }
        return onInterceptShowNetChangedAlert;
    }

    /**
     * Local means a non-empty URL that URLUtil does not see as http or https; an empty or missing
     * URL counts as not local.
     */
    private boolean isLocalUrl() {
        MediaInfo mediaInfo = getContentMediaInfo();
        if (mediaInfo != null) {
            String url = mediaInfo.getUrl();
            if (!TextUtils.isEmpty(url)) {
                return !URLUtil.isNetworkUrl(url);
            }
        }
        return false;
    }

    /**
     * Clears only-wifi so no alert stops this start.
     */
    public void startPlayNoMatter234G() {
        AHVideoViewSetting.setIsOnlyWifiPlay(false);
        startPlay();
    }

    /**
     * Does nothing in the error state. It saves progress for the next startPlay, using the switch
     * position in state 3, and pauses danmaku.
     */
    public void stopPlay() {
        if (-1 == mCurrentUIState) {
            return;
        }
        pauseDanmaku();
        mStopPlaybackProgress = getProgressBarProgress();
        if (3 == mCurrentUIState) {
            mStopPlaybackProgress = mSwitchClaritySchedule;
        }
        LogUtils.d("AHLiveVideoBizView-View", "----stopPlay");
        mPresenter.stopPlay();
    }

    public void pausePlay() {
        mPresenter.pausePlay();
    }

    /**
     * Presenter state 3 is playing and 4 paused.
     */
    public boolean isPlay() {
        return mPresenter.getmCurrentState() == 3;
    }

    public boolean isPause() {
        return mPresenter.getmCurrentState() == 4;
    }

    /**
     * Paused: asks the presenter whether play is about to resume. Playing: true. Other states: the
     * presenter's guess.
     */
    public boolean isGuessTheStatePlay() {
        boolean isGuessTheStatePlay = false;
        if (isPause()) {
            isGuessTheStatePlay = mPresenter.isGuessTheStatePlay();
            if (isGuessTheStatePlay) {
                LogUtils.d("AHLiveVideoBizView-View", "----isGuessTheStatePlay=true " + "[此时瞬间暂停状态, 但是等下就播放]");
            } else {
                LogUtils.d("AHLiveVideoBizView-View", "----isGuessTheStatePlay=false " + "[" +
                        "暂停]");
            }
        } else if (isPlay() && !isGuessTheStatePlay) {
            isGuessTheStatePlay = true;
            LogUtils.d("AHLiveVideoBizView-View", "----isGuessTheStatePlay=true " + " [播放]");
        } else {
            LogUtils.d("AHLiveVideoBizView-View", "----isGuessTheStatePlay=" +
                    mPresenter.isGuessTheStatePlay());
            isGuessTheStatePlay = mPresenter.isGuessTheStatePlay();
        }
        return isGuessTheStatePlay;
    }

    /**
     * 注册旋转事件
     */
    public void registerOrientation() {
        // Registers this view as the owner of the orientation callback.
        ScreenOrientationManager.getInstance(getHostContext()).registerMonitor(mScreenOrientationCallBack, this);
    }

    /**
     * 取消注册的旋转事件
     */
    public void unregisterOrientation() {
        ScreenOrientationManager.getInstance(getHostContext()).unregisterMonitor(this);
    }

    /**
     * 尝试切换全屏和正常屏幕
     */
    public void trySwitchBigAndSmall(final boolean isFullScreen) {
        // Posted so it can be called from any thread; 3 picks landscape for fullscreen and 0
        // portrait.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                trySwitchBigAndSmall(isFullScreen, (isFullScreen ? 3 : 0), false);
            }
        });
    }

    /**
     * 尝试切换全屏和正常屏幕
     * isFullScreen 是否全屏
     *  orientation 屏幕方向
     * switchByClick 是否主动切换的
     */
    protected void trySwitchBigAndSmall(final boolean isFullScreen, final int orientation, final boolean switchByClick) {
        // Within 600 ms of the last configuration change the switch is delayed until 600 ms after
        // it: 250 ms after, the delay is 350 ms.
        cancelFullscreenAction();

        long duration = 600;

        if (mConfigurationChangedTime == 0 || System.currentTimeMillis() -
                mConfigurationChangedTime > duration) {
            // 上次旋转是在600ms前, 或者没有旋转过
            switchBigAndSmall(isFullScreen, orientation, switchByClick);
        } else {
            // The delayed request replaces any earlier one, which was cancelled above.
            mSwitchBigAndSmallRunnable = new SwitchBigAndSmallRunnable(isFullScreen, orientation, switchByClick);
            //调用延迟 600-(系统当前时间-上次旋转屏幕时间)
            long delay = duration - (System.currentTimeMillis() - mConfigurationChangedTime);
            LogUtils.i("AHLiveVideoBizView-View", "延迟---旋转屏幕方向请求:" + !isFullScreen() + "延迟时间: " + String.valueOf
                    (delay));
            mHandler.postDelayed(mSwitchBigAndSmallRunnable, delay);
        }
    }

    /**
     * 取消等待中的全屏切换请求
     */
    public void cancelFullscreenAction() {
        // Removes only the last runnable kept in mSwitchBigAndSmallRunnable.
        if (mSwitchBigAndSmallRunnable != null) {
            LogUtils.i("AHLiveVideoBizView-View", "取消---旋转屏幕方向请求:" + !isFullScreen());
            mHandler.removeCallbacks(mSwitchBigAndSmallRunnable);
        }
    }

    /**
     * 3 picks landscape for fullscreen and 0 portrait.
     */
    public void switchBigAndSmall(final boolean isFullScreen) {
        switchBigAndSmall(isFullScreen, (isFullScreen ? 3 : 0), false);
    }

    /**
     * 切换画面大小
     */
    protected void switchBigAndSmall(final boolean isFullScreen, int orientation, boolean switchByClick) {
        // getVideoAdjustView inflates the stub if needed, so the adjust view exists for the lines
        // below.
        if (getVideoAdjustView() != null) {
            mVideoAdjustView.setVisibility(GONE);
            mVideoAdjustView.setBigScreen(isFullScreen);
        }

        // Vertical full mode changes the UI and window flags only, with no rotation.
        if (mVerticalFullMode) {
            changeUiToFullScreen(isFullScreen, orientation);
            full(isFullScreen);
            return;
        }

        LogUtils.e("AHLiveVideoBizView-View", "switchBigAndSmall:" + isFullScreen);
        int currentOrientation = this.mOrientation;
        // Same orientation: only the manager is told.
        if (currentOrientation == orientation) {
            LogUtils.e("AHLiveVideoBizView-View", "方向一致!!!" + orientation);
            ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(orientation, switchByClick);
            return;
        }
        // A flip between the two landscapes only rotates. Other changes save a screenshot, notify
        // the observer, rotate, rebuild the UI and set the window flags.
        if (isFullScreen) { //全屏
            if ((orientation == 3 && currentOrientation == 1)
                    || (orientation == 1 && currentOrientation == 3)) {
                // 判断是否是跟当前方向相反
                switchScreenOrientation(isFullScreen, orientation);
                mOrientation = orientation;
                ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(orientation, switchByClick);
            } else {
                saveScreenshot();
                VideoViewOverallSituationObserver.getInstance().onChangedScreenSizeBefore(getActivity(getHostContext()), isFullScreen);
                switchScreenOrientation(isFullScreen, orientation);
                changeUiToFullScreen(true, orientation);
                full(isFullScreen);

                mOrientation = orientation;
                ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(orientation, switchByClick);
            }

            // Danmaku text is scaled by the fullscreen factor from the set config, or the default
            // one.
            if (mUseDanmakuFunc) {
                if (mDanmakuView != null) {
                    DanmakuConfigInfo configInfo = mDanmakuConfigInfo == null ? mDefaultDanmakuConfigInfo : mDanmakuConfigInfo;
                    mDanmakuView.setScaleTextSize(configInfo.getFullScreenScaleTextSizeFactor());
                }
            }
        } else {
            // Normal size resets the danmaku scale to 1.0 and hides the projection UI below.
            saveScreenshot();
            VideoViewOverallSituationObserver.getInstance().onChangedScreenSizeBefore(getActivity(getHostContext()), isFullScreen);
            switchScreenOrientation(isFullScreen, orientation);
            changeUiToFullScreen(false, orientation);
            full(isFullScreen);

            mOrientation = orientation;
            ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(orientation, switchByClick);

            if (mUseDanmakuFunc) {
                if (mDanmakuView != null) {
                    mDanmakuView.setScaleTextSize(1.0f);
                }
            }
        }
        // Leaving fullscreen always hides the projection UI.
        if (!isFullScreen) {
            setProjectionView(false);
        }
    }
    /**
     * Display size cached at construction by initScreenSize.
     */
    int mScreenWidth;
    int mScreenHeight;
    /**
     * Setting swapped in for normal size when set; the fullscreen one is used in fullscreen.
     */
    private AHVideoViewSetting mAHVideoViewNormalSetting;
    private AHVideoViewSetting mAHVideoViewFullScreenSetting;
    /**
     * Right margin of the small-screen danmaku input icon, read from the landscape or portrait
     * dimension.
     */
    private int mDanmakuInputMarginRight;

    /**
     * Fullscreen uses the bar's input tip and hides the small icon; normal size uses the small
     * icon. Both need danmaku support and the user switch.
     */
    private void changeDanmakuInputBtnStyleWithScreenSwitch(boolean isFullScreen) {
        if (isFullScreen) {
            if (commVideoBottomBar.getBottomFullScreenDanmakuInputTip() != null) {
                if (mAHVideoViewSetting.isShowDanmakuInput()) {
                    commVideoBottomBar.getBottomFullScreenDanmakuInputTip().setVisibility((!mUseDanmakuFunc
                            || !mIsOpenDanmaku)
                            ? View.INVISIBLE : View.VISIBLE);
                } else {
                    commVideoBottomBar.getBottomFullScreenDanmakuInputTip().setVisibility(View.INVISIBLE);
                }
            }
            mDanmakuInputTv.setVisibility(View.GONE);
        } else {
            if (mAHVideoViewSetting.isShowDanmakuInput()) {
                mDanmakuInputTv.setVisibility((!mUseDanmakuFunc
                        || !mIsOpenDanmaku)
                        ? View.GONE : View.VISIBLE);
            } else {
                mDanmakuInputTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the switch for the current size is updated; the other keeps its last state.
     */
    private void changeDanmakuSwitchBtnStyle() {
        if (commVideoBottomBar != null) {
            if (mAHVideoViewSetting.isShowDanmakuSwitch()) {
                if (isFullScreen()) {
                    if (commVideoBottomBar.getBottomFullScreenDanmakuSwitchIv() != null) {
                        commVideoBottomBar.getBottomFullScreenDanmakuSwitchIv().setVisibility(mUseDanmakuFunc ? VISIBLE : View.GONE);
                        commVideoBottomBar.getBottomFullScreenDanmakuSwitchIv().setSelected(mIsOpenDanmaku);
                    }
                } else {
                    if (commVideoBottomBar.getDanmakuSwitchView() != null) {
                        commVideoBottomBar.getDanmakuSwitchView().setVisibility(mUseDanmakuFunc ? VISIBLE : View.GONE);
                        commVideoBottomBar.getDanmakuSwitchView().setSelected(mIsOpenDanmaku);
                    }
                }
            } else {
                if (isFullScreen()) {
                    if (commVideoBottomBar.getBottomFullScreenDanmakuSwitchIv() != null) {
                        commVideoBottomBar.getBottomFullScreenDanmakuSwitchIv().setVisibility(GONE);
                    }
                } else {
                    if (commVideoBottomBar.getDanmakuSwitchView() != null) {
                        commVideoBottomBar.getDanmakuSwitchView().setVisibility(GONE);
                    }
                }
            }
        }
    }

    // 切换为横屏
    protected void changeUiToFullScreen(boolean changeScreen, int orientation) {
        // Swaps settings, logs the switch, then reparents the content: into the decor view for
        // fullscreen, back into videopalyer_layout otherwise. A fullscreen request for the current
        // orientation returns after settings and flags, without reparenting.
        LogUtils.i("AHLiveVideoBizView-View", "正在---旋转屏幕方向请求:" + !isFullScreen());
        long beginTime = System.currentTimeMillis();
        LogUtils.i("AHLiveVideoBizView-View", "isSaveEnabled:" + isSaveEnabled() + ",  ID=" + getId());
        // Picks the setting for the new size when one is set; otherwise the current one stays.
        if (changeScreen) {
            if (mAHVideoViewFullScreenSetting != null) {
                mAHVideoViewSetting = mAHVideoViewFullScreenSetting;
            }
        } else {
            if (mAHVideoViewNormalSetting != null) {
                mAHVideoViewSetting = mAHVideoViewNormalSetting;
            }
        }
        changeDanmakuInputBtnStyleWithScreenSwitch(changeScreen);
        if (mIOperateListener != null) {
            mIOperateListener.onChangedScreenSizeBefore(mIsFullScreen);
        }
        // Logs new and old size as 1 or 0; it must run before setIsFullScreen changes
        // isFullScreen.
        mPlayerOperInfos.add(new PlayerOperInfo(OperEventType.SWITCHSCREEN, System.currentTimeMillis(), (changeScreen ? "1" : "0"), (isFullScreen() ? "1" : "0")));
        // getActivity casts the host context, so the host must be an Activity here.
        ViewGroup content = (ViewGroup) getActivity(getHostContext()).getWindow().getDecorView();
        setIsFullScreen(changeScreen);
        changeDanmakuSwitchBtnStyle();
        if (changeScreen) {
            if (orientation == mOrientation) {
                // 不处理同方向的横屏
                return;
            }
            // Removed from any parent before addView, which throws when the child already has one.
            videopalyer_layout.removeView(videoplay_parent_content);
            if (videoplay_parent_content.getParent() != null && videoplay_parent_content.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) videoplay_parent_content.getParent();
                parent.removeView(videoplay_parent_content);
            }
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // When the decor view already holds it, only the layout params change.
            int index = content.indexOfChild(videoplay_parent_content);
            if (index == -1) {
                content.addView(videoplay_parent_content, fl);
            } else {
                videoplay_parent_content.setLayoutParams(fl);
            }
            hideOrShowGesturesTipView(true);
        } else {
            // removeViewInLayout avoids an extra layout request; the addView below triggers one.
            content.removeViewInLayout(videoplay_parent_content);
            if (videopalyer_layout.indexOfChild(videoplay_parent_content) < 0) {
                try {
                    videopalyer_layout.addView(videoplay_parent_content, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideOrShowGesturesTipView(false);
            }
        }
        commVideoBottomBar.getBottomStartButton().setOnClickListener(this);
        if (commVideoBottomBar.getBottomFullscreenMenuStartView() != null) {
            commVideoBottomBar.getBottomFullscreenMenuStartView().setOnClickListener(this);
        }

        // After the move, the bars show only in the playing state and the top bar also in the
        // error state.
        hideOrShowBottomContainer(getCurrentUIState() == UI_STATE_COMPLETESHOW);
        hideOrShowTopContainer(getCurrentUIState() == UI_STATE_COMPLETESHOW || getCurrentUIState() == -1);

        if (!mAHVideoViewSetting.isLockScreen()) {
            hideOrShowLookView(false);
        } else if (mAHVideoViewSetting.isLockScreen() && !isShowLookView()
                && getCurrentUIState() == UI_STATE_COMPLETESHOW) {
            hideOrShowLookView(true);
        }

        // A lock is dropped when the new setting has no lock.
        if (mIsLockVideo && !mAHVideoViewSetting.isLockScreen()) {
            mIsLockVideo = !mIsLockVideo;
            mLockView.setImageResource(R.drawable.ahlib_live_videoplayer_unlock);
        }
        hideOrShowVideoDefinitionSelect(getCurrentUIState() == UI_STATE_COMPLETESHOW
                || getCurrentUIState() == -1);

        if(!mAHVideoViewSetting.isShowVideoDefinitionView()){
            mListLayout.setVisibility(GONE);
            hideOrShowVideoDefinitionSelect(false);
        }
        if(!mAHVideoViewSetting.isShowVideoSpeedView()){
            hideOrShowVideoSpeed(false);
        }
        hideOrShowPlayListView(mAHVideoViewSetting.isShowPlayListView());
        getVideoDefinitionView().hideOrShowBack(mAHVideoViewSetting.isShowTopContainer());


        // Masks are 140 dp high in fullscreen and 90 dp otherwise.
        if (isFullScreen()) {
            mMaskLayerViewTop.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPxInt(getHostContext(), 140f)));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPxInt(getHostContext(), 140f));
            lp.gravity = Gravity.BOTTOM;
            mMaskLayerViewBottom.setLayoutParams(lp);
            commVideoBottomBar.setLargeSize(true);
            commVideoBottomBar.getDanmakuSwitchView()
                    .setImageResource(R.drawable.ahlib_comm_video_danmaku_switch_big_selector);
            mDanmakuInputTv.setImageResource(R.drawable.ahlib_comm_videoplayer_danmaku_intput_big);
            mDanmakuInputMarginRight = getResources()
                    .getDimensionPixelOffset(R.dimen.ahlib_common_player_danmakuinput_padding_right_landscape);
        } else {
            mMaskLayerViewTop.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPxInt(getHostContext(), 90f)));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPxInt(getHostContext(), 90f));
            lp.gravity = Gravity.BOTTOM;
            mMaskLayerViewBottom.setLayoutParams(lp);
            commVideoBottomBar.setLargeSize(false);
            commVideoBottomBar.getDanmakuSwitchView()
                    .setImageResource(R.drawable.ahlib_comm_video_danmaku_switch_selector);
            mDanmakuInputTv.setImageResource(R.drawable.ahlib_comm_videoplayer_danmaku_intput);
            mDanmakuInputMarginRight = getResources()
                    .getDimensionPixelOffset(R.dimen.ahlib_common_player_danmakuinput_padding_right_portrait);
        }
        // The fullscreen menu bar replaces the bottom play, fullscreen and danmaku buttons.
        commVideoBottomBar.hideOrShowBottomFullscreenMenuBar(changeScreen);
        commVideoBottomBar.getBottomStartButton().setVisibility(changeScreen ? View.GONE : View.VISIBLE);
        commVideoBottomBar.getFullscreenButton().setVisibility(changeScreen ? View.GONE : View.VISIBLE);
        commVideoBottomBar.getDanmakuSwitchView().setVisibility(changeScreen ? View.GONE :
                (!mUseDanmakuFunc || !mAHVideoViewSetting.isShowDanmakuSwitch() ? GONE : VISIBLE));
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mDanmakuInputTv
                .getLayoutParams();
        marginLayoutParams.rightMargin = mDanmakuInputMarginRight;
        mDanmakuInputTv.setLayoutParams(marginLayoutParams);
        if (mIOperateListener != null) {
            mIOperateListener.onChangedScreenSizeAfter(mIsFullScreen);
        }
        // The along bar is 4 dp in fullscreen and 2 dp otherwise.
        progressBarAlong.getLayoutParams().height = ScreenUtils.dpToPxInt(getHostContext(), changeScreen ?
                4f : 2f);
        LogUtils.i("AHLiveVideoBizView-View", "横屏UI花费时间:" + (System.currentTimeMillis() - beginTime) / 1);
        commVideoBottomBar.notifyVideoPointVisible();
        // Notch padding is applied last, after the new layout params.
        compatibleliuhai(changeScreen);

    }
    /**
     * When set, compatibleliuhai also offsets the reserve layout.
     */
    boolean isReserveLayoutHandleLiuHai;

    /**
     * On API 28 or later, pads by the tallest notch rect: top padding in vertical fullscreen, left
     * padding in landscape fullscreen, none at normal size. A notch 80 px tall pads the landscape
     * top bar 80 px left, and the lock icon margin becomes 21 dp plus 80 px.
     */
    protected void compatibleliuhai(boolean isFullScreen) {
        if (Build.VERSION.SDK_INT >= 28) {
            Activity activity = getActivity(getHostContext());
            NotchScreenManager.getInstance().getNotchInfo(activity, new INotchScreen
                    .NotchScreenCallback() {
                @Override
                public void onResult(INotchScreen.NotchScreenInfo info) {
                    LogUtil.i("AHLiveVideoBizView-View", "Is this screen notch? " + info.hasNotch);
                    // Screens without a notch keep their current padding.
                    if (info.hasNotch) {
                        int hi = 0;
                        for (Rect rect : info.notchRects) {
                            if (rect.height() > hi) {
                                hi = rect.height();
                            }
                        }
                        if (isFullScreen) {
                            //横屏
                            if (isVerticalFullMode()) {
                                // 竖的全屏模式
                                topBar.setPadding(0, hi, 0, 0);
                                getVideoGesturesTipView().setPadding(0, hi, 0, 0);
                                if (isReserveLayoutHandleLiuHai) {
                                    FrameLayout.LayoutParams reserveLayoutParams = (FrameLayout.LayoutParams)
                                            getReserveLayout()
                                                    .getLayoutParams();
                                    reserveLayoutParams.topMargin = hi;
                                    getReserveLayout().setLayoutParams(reserveLayoutParams);
                                }
                            } else {
                                // 横全屏模式
                                mCatonTip.setPadding(hi, 0, 0, 0);
                                topBar.setPadding(hi, 0, 0, 0);
                                bottomBar.setPadding(hi, 0, 0, 0);
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLockView
                                        .getLayoutParams();
                                layoutParams.leftMargin = ScreenUtils.dpToPxInt(activity, 21f) + hi;
                                mLockView.setLayoutParams(layoutParams);
                                if (isReserveLayoutHandleLiuHai) {
                                    FrameLayout.LayoutParams reserveLayoutParams = (FrameLayout.LayoutParams)
                                            getReserveLayout()
                                                    .getLayoutParams();
                                    reserveLayoutParams.leftMargin = hi;
                                    getReserveLayout().setLayoutParams(reserveLayoutParams);
                                }
                            }
                        } else {
                            //竖屏
                            bottomBar.setPadding(0, 0, 0, 0);
                            topBar.setPadding(0, 0, 0, 0);
                            getVideoGesturesTipView().setPadding(0, 0, 0, 0);
                            mCatonTip.setPadding(0, 0, 0, 0);
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLockView.getLayoutParams();
                            layoutParams.leftMargin = ScreenUtils.dpToPxInt(activity, 21f);
                            mLockView.setLayoutParams(layoutParams);
                            if (isReserveLayoutHandleLiuHai) {
                                FrameLayout.LayoutParams reserveLayoutParams = (FrameLayout.LayoutParams) getReserveLayout
                                        ().getLayoutParams();
                                reserveLayoutParams.leftMargin = 0;
                                getReserveLayout().setLayoutParams(reserveLayoutParams);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Fullscreen hides the status bar and navigation, and API 19 or later adds immersive sticky.
     * Leaving restores systemUIVisibility, 0 by default.
     */
    public void full(boolean enable) {
        Activity activity = getActivity(getHostContext());

        if (enable) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // Between API 12 and 18 the bars are hidden without immersive mode.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                ((Activity) getHostContext()).getWindow().getDecorView().setSystemUiVisibility(View
                        .SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= 19) {
                ((Activity) getHostContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View
                        .SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else {
                ((Activity) getHostContext()).getWindow().getDecorView().setSystemUiVisibility(View
                        .SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            videoplay_parent_content.setPadding(0, 0, 0, 0);
            // On API 28 or later the cutout mode is saved and the window may draw into the notch.
            if (Build.VERSION.SDK_INT >= 28) {
                if (activity.getWindow().getAttributes() != null) {
                    oldLayoutInDisplayCutoutMode = activity.getWindow().getAttributes()
                            .layoutInDisplayCutoutMode;
                    NotchScreenManager.getInstance().setDisplayInNotch(activity);
                }
            }

        } else {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            // An immersive host keeps FLAG_LAYOUT_NO_LIMITS.
            if (!isImmersiveStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            if (systemUIVisibility != 0) {
                ((Activity) getHostContext()).getWindow().getDecorView().setSystemUiVisibility(systemUIVisibility);
            } else {
                ((Activity) getHostContext()).getWindow().getDecorView().setSystemUiVisibility(0);
            }
            // Still marked fullscreen, as after completion with the status bar shown, the content
            // is padded below the status bar.
            if (isFullScreen()) {
                videoplay_parent_content.setPadding(0, ScreenUtils.getStatusBarHeight(getHostContext()), 0, 0);
            } else {
                videoplay_parent_content.setPadding(0, 0, 0, 0);
            }
            // Restores the cutout mode only when one was saved.
            if (Build.VERSION.SDK_INT >= 28) {
                if (activity.getWindow().getAttributes() != null) {
                    if (oldLayoutInDisplayCutoutMode != -1) {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.layoutInDisplayCutoutMode = oldLayoutInDisplayCutoutMode;
                        activity.getWindow().setAttributes(lp);
                    }
                }
            }
        }
    }

    /**
     * Decor view flags restored by full(false); set with setImmersiveStatusBar.
     */
    protected int systemUIVisibility;

    /**
     * 0 portrait, 1 reverse landscape, 3 landscape; other values change nothing.
     */
    protected void switchScreenOrientation(boolean changeScreen, int orientation) {
        Activity activity = getActivity(getHostContext());
        switch (orientation) {
            case 0://竖屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case 3://横屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    /**
     * Records the rotation time 100 ms later; sensor rotation and click switches read it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mConfigurationChangedTime = System.currentTimeMillis();
                topContainer.getTitleTextView().requestLayout();
            }
        }, 100);
    }

    private void initScreenSize() {
        mScreenWidth = getHostContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getHostContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The cached size is swapped in fullscreen, so a size cached in portrait reads as landscape.
     */
    private int getScreenHeight() {
        return isFullScreen() ? mScreenWidth : mScreenHeight;
    }

    private int getScreenWidth() {
        return isFullScreen() ? mScreenHeight : mScreenWidth;
    }


    /**
     * Casts the context, so the host must be an Activity; a TabActivity or ActivityGroup parent is
     * returned instead.
     */
    protected Activity getActivity(Context mActivity) {
        Activity activity = (Activity) mActivity;

        if (activity.getParent() != null && (activity.getParent() instanceof TabActivity ||
                activity.getParent() instanceof ActivityGroup)) {
            return activity.getParent();
        } else {
            return activity;
        }

    }

    /**
     * Keeps the first capture until something clears it.
     */
    public Bitmap saveScreenshot() {
        if (mScreenshotBitmap == null) {
            mScreenshotBitmap = ahVideoView.getScreenshot();
        }
        return mScreenshotBitmap;
    }
    ViewGroup videopalyer_layout;
    AHVideoImageView videoView_screenshot;
    ProgressBar mLoadingProgressBar;
    VideoDefinitionView mVideoDefinitionView;
    int mThumbnailWidth;
    int mThumbnailHeight;
    IAudioFocusPolicy mAudioFocusPolicy;
    private AudioManager mAudioManager;

    /**
     * Scales the thumbnail by render size over view size: render 1080x608 in a 1080x810 view with
     * a 200x150 thumbnail gives 200x112. Then the next resume and surface creation skip reapplying
     * it.
     */
    public void saveScreenshot(int thumbnailWidth, int thumbnailHeight) {
        if (thumbnailWidth > 0 && thumbnailHeight > 0) {
            //截图来之前大小
            int viewWidth = ahVideoView.getWidth();
            int viewHeight = ahVideoView.getHeight();
            //截图来之后大小
            int playerWidth = ahVideoView.getRenderViewWidth();
            int playerHeight = ahVideoView.getRenderViewHeight();
            // All four sizes must be positive; otherwise the plain capture path below runs.
            if(playerWidth > 0 && playerHeight > 0&&viewWidth>0&&viewHeight>0){
                mThumbnailWidth = (int) (((float) playerWidth / (float) viewWidth) * (float) thumbnailWidth);
                mThumbnailHeight = (int) (((float) playerHeight / (float) viewHeight) * (float) thumbnailHeight);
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
        setVideoViewScreenshot(bitmap, true);
    }

    /**
     * The size is one-shot and consumed by the next call. A null bitmap with visibility on also
     * hides the first-frame image.
     */
    private void setVideoViewScreenshot(Bitmap bitmap, boolean isVisibility) {
        if (mThumbnailWidth > 0 && mThumbnailHeight > 0) {
            ahVideoView.setThumbnail(bitmap, mThumbnailWidth, mThumbnailHeight);
            mThumbnailWidth = mThumbnailHeight = 0;
        } else {
            ahVideoView.setThumbnail(bitmap);
        }
        if (!isVisibility) {
            return;
        }
        if (bitmap == null) {
            isFirstFrame = false;
            videoView_screenshot.setVisibility(GONE);
        }
    }

    /**
     * Cancels before sending, so only one timeout is pending.
     */
    private void startStopPreparingTimer() {
        cancelStopPreparingTimer();
        // message 1: preparing timed out after 30s
        mHandler.sendEmptyMessageDelayed(1, 30000L);
        LogUtils.d("AHLiveVideoBizView-View", "开始30s");
    }

    private void cancelStopPreparingTimer() {
        LogUtils.d("AHLiveVideoBizView-View", "结束30s");
        mHandler.removeMessages(1);
    }

    /**
     * Removes a pending auto-dismiss of the projection tip.
     */
    private void cancelProjectionWindowTipsTimer() {
        LogUtils.d("AHLiveVideoBizView-View", "cancelProjectionWindowTipsTimer");
        // message 7: projection window tips
        mHandler.removeMessages(7);
    }

    /**
     * Lock: icon set to locked, bars hidden, overlays closed; the timer later hides the lock icon.
     */
    public void clickLockVideoing() {
        mUserLockVideo = true;
        mIsLockVideo = true;
        mLockView.setImageResource(R.drawable.ahlib_live_videoplayer_locking);
        hideOrShowTopContainer(false);
        hideOrShowBottomContainer(false);
        startDismissControlViewTimer();
        hideGestureSlide();
    }

    /**
     * Unlock shows both bars and restarts auto-hide.
     */
    public void clikcULockVideo() {
        mUserLockVideo = false;
        mIsLockVideo = false;
        mLockView.setImageResource(R.drawable.ahlib_live_videoplayer_unlock);
        hideOrShowTopContainer(true);
        hideOrShowBottomContainer(true);
        startDismissControlViewTimer();
    }

    /**
     * Clears the lock without touching mUserLockVideo, so a later wait state can lock again.
     */
    private void cancelLookAndView() {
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
        // The lock icon shows only with the lock setting in states 1 or 2; showing restarts
        // auto-hide.
        if (mAHVideoViewSetting.isLockScreen() && (mCurrentUIState == 1 || mCurrentUIState == UI_STATE_COMPLETESHOW)) {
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

    /**
     * Read-only view of the flag set by setSmallWindow.
     */
    public boolean isSmallWindow() {
        return isSmallWindow;
    }

    /**
     * Builds the error and loading views first so their replay button and progress bar can be
     * changed.
     */
    public void setSmallWindow(boolean smallWindow) {
        isSmallWindow = smallWindow;
        getLoadFailView();
        getLoadingView();
        if (isSmallWindow) {
            // Small window hides replay and uses a 28 dp loading spinner.
            mVideoErrorView.getReplayView().setVisibility(View.GONE);
            if (mLoadingProgressBar != null) {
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
            // Leaving small window gives up audio focus.
            abandonAudioFocus();
        }
    }

    /**
     * Builds once a policy asking for full music-stream focus. A loss while in small window and
     * the error state tells the state listener.
     */
    private void requestAudioFocus() {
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
                        // Gain and transient duck are only logged.
                        switch (focusChange) {
                            case AudioManager.AUDIOFOCUS_GAIN:
                                LogUtils.d("AHLiveVideoBizView-View", String.format("^^^^^^^ onAudioFocusChange:%s", "gain"));
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS:
                                LogUtils.d("AHLiveVideoBizView-View", String.format("^^^^^^^ onAudioFocusChange:%s", "loss"));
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

    /**
     * Only acts after focus was requested once.
     */
    private void abandonAudioFocus() {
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
        // Inflates the definition stub on first use and wires the switch listener.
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

    /**
     * Sorts the given list in place by descending quality, picks the current video (TV: best;
     * otherwise by getPosition when isDefault or none yet), and builds rows with a blank header.
     * Three videos make four rows.
     */
    private void setmVideoInfos(List<VideoInfo> videoInfos, boolean isDefault) {
        LogUtils.d("gaierlin", "setmVideoInfos size = " + (videoInfos == null ? 0 : videoInfos.size()));
        if (videoInfos == null || videoInfos.isEmpty()) {
            return;
        }
        mDefinitionDatas = new ArrayList<>();
        this.mVideoInfos = videoInfos;
        // The list is sorted in place, so the caller's list order changes too.
        Collections.sort(mVideoInfos, new Comparator<VideoInfo>() {
            @Override
            public int compare(VideoInfo o1, VideoInfo o2) {
                return o2.getQuality() - o1.getQuality();
            }
        });
        // On TV the best quality is always current.
        if (mPlayerModel == PlayerModel.TV) {
            this.mCurrentVideo = mVideoInfos.get(0);
        } else {
            if (isDefault || mCurrentVideo == null) {
                this.mCurrentVideo = mVideoInfos.get(getPosition());
            }
        }

        RightBean rightBean;
        // Runs to size inclusive because row 0 is the header and row i holds video i - 1.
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
                // Selection comes from getPosition, not mCurrentVideo; switchDefinition later
                // marks rows by the current video's identity.
                rightBean.setSelected(getPosition() == i - 1);
                rightBean.setIndex(i - 1);
                rightBean.setTag(itemVideoInfo);
            }
            mDefinitionDatas.add(rightBean);
        }
        setVideoDefinitionName();
    }

    /**
     * An outer listener picks the index when set; otherwise VideoBizViewData chooses from the
     * list, given -1.
     */
    private int getPosition() {
        if (mPresenter.getVideoInfoListModifyListener() != null) {
            return mPresenter.getVideoInfoListModifyListener().getVideoIndex(mVideoInfos);
        }
        return VideoBizViewData.getPlayPosition(getHostContext(), mVideoInfos, -1);
    }

    /**
     * 设置清晰度类型文案
     */
    private void setVideoDefinitionName() {
        // An empty name shows when there is no current video.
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
        // The first call after clearVideoInfos picks the current video again from the list; later
        // calls return it as is.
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
        // Identity test, so the switch is skipped only for the very same object.
        if (mVideoInfos == null || mVideoInfos.isEmpty() || mCurrentVideo == mVideoInfos.get(newPosition)) {
            return;
        }
        mCurrentVideo = mVideoInfos.get(newPosition);
        onclickVideoDefinitionItem(newPosition);
        switchVideoDefinition();

        // Rows are marked by tag identity with the new current video; the header's tag matches
        // nothing.
        if (mDefinitionDatas != null) {
            for (RightBean data : mDefinitionDatas) {
                data.setSelected(data.getTag() == mCurrentVideo);
            }
        }
    }

    /**
     * indexOf uses equals, so an equal copy finds its entry.
     */
    public void switchDefinition(VideoInfo targetVideoInfo) {
        if (targetVideoInfo == null || mVideoInfos == null) {
            return;
        }
        int index = mVideoInfos.indexOf(targetVideoInfo);
        if (index > -1) {
            switchDefinition(index);
        }
    }

    /**
     * Stores the quality preference for the current network kind, wifi or mobile, and in general;
     * with neither, the quality is kept in mNoNetworkIndex.
     */
    private void onclickVideoDefinitionItem(int itemIndex) {
        if (mVideoInfos == null || mVideoInfos.isEmpty()) {
            return;
        } else {
            VideoInfo mCurItemCheckRadioButton = mVideoInfos.get(itemIndex);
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
            VideoDefinitionSPreferences.setVideoPlayerSourceDefinition(
                    getHostContext(), mCurItemCheckRadioButton.getQuality());

            mCurrentVideo = mCurItemCheckRadioButton;
            setVideoDefinitionName();
        }

    }

    /**
     * Needs a current video; the listener does the UI and presenter work.
     */
    private void switchVideoDefinition() {

        if (mCurrentVideo != null) {
            mSwitchVideoDefinitionListener.onSwitchListener(false, mCurrentVideo);
        }
    }

    /**
     * Next getCurrentVideoInfo call picks a current video afresh.
     */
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
        // Ignored unless the playlist is enabled in the current setting.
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
        // Showing needs the playlist setting and a non-empty playlist.
        LogUtils.d("gaierlin", "hideOrShowPlayListView 隐藏-》》》》" + mAHVideoViewSetting.isShowPlayListView());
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

    /**
     * Needs the top bar; resets speed to 1x and rebuilds the speed rows.
     */
    public void setVideoPlayList(VideoPlayList videoPlayList, boolean isClickClosePlayList) {
        if (topContainer == null) {
            return;
        }
        this.mVideoPlayList = videoPlayList;
        initVideoSpeedData();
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
        // Opens the same list as the bar button, without telling the playlist click listener.
        if (topContainer == null || !mAHVideoViewSetting.isShowPlayListView()) {
            return;
        }
        List<RightBean> datas = null;
        if (mVideoPlayList != null && mVideoPlayList.getPlayList() != null && !mVideoPlayList.getPlayList().isEmpty()) {
            datas = mVideoPlayList.getPlayList();
        }
        if (datas == null) {
            return;
        }
        VideoAnimUtils.rightInAnim(mListLayout);
        mRightListAdapter.setRightListClickListener(mPlayerSingleClickLinster);
        mRightListAdapter.setData(datas, "playlist");
        mCurrentRightListType = "playlist";
        // message 5: right list request
        Message msg = new Message();
        msg.what = 5;
        msg.obj = "playlist";
        // Scrolls to the selected episode after the rows are in.
        mHandler.sendMessageDelayed(msg, 100);
        animMaskLayerView(false);
        VideoAnimUtils.bottomOutAnim(bottomContainer);
        VideoAnimUtils.topOutAnim(topContainer.getView());
        hideOrShowDanmakuInputIcon(false);
    }

    /**
     * 关闭列表
     */
    public void closePlayList() {
        // Closes with the slide-out animation.
        if (topContainer == null || !mAHVideoViewSetting.isShowPlayListView()) {
            return;
        }
        VideoAnimUtils.rightOutAnim(mListLayout);
    }


    /**
     * 视频view的容器
     */
    private ViewGroup videoViewContainer;
    /**
     * 声明业务视频数据模型, TV播放模式下 播放列表的视频业务数据模型
     */
    private ArrayList<VideoBizViewData> mTvPlayListData;
    private IShowVideo234GAlertCallback mShowVideo234GAlertCallback;
    /**
     * 设置倍速
     */
    public void setVoideSpeed(String voideSpeed) {
        // Unknown strings leave the player speed as is but are still stored. The danmaku factor
        // becomes 1 / speed unless danmaku is paused: 1.25x gives 0.8.
        if (ahVideoView != null) {
            IMediaController mediaController = ahVideoView.getMediaController();
            if (mediaController != null) {
                if ("0.7x".equals(voideSpeed)) {
                    mediaController.setSpeed(0.7f);
                } else if ("1x".equals(voideSpeed)) {
                    mediaController.setSpeed(1.0f);
                } else if ("1.25x".equals(voideSpeed)) {
                    mediaController.setSpeed(1.25f);
                } else if ("1.5x".equals(voideSpeed)) {
                    mediaController.setSpeed(1.5f);
                } else if ("2.0x".equals(voideSpeed)) {
                    mediaController.setSpeed(2.0f);
                }

                mVoideSpeed = voideSpeed;

                // A paused danmaku view gets the factor later through resumeDanmaku.
                if (!isDanmakuViewPause()) {
                    setDanmakuSpeed(voideSpeed);
                }

                if (mVoideSpeedListener != null) {
                    mVoideSpeedListener.onVoiceSpeed(voideSpeed);
                }
            }
        }

    }

    /**
     * 获取播放倍速
     * @return
     */
    public String getVoideSpeed() {
        return mVoideSpeed;
    }

    public void setOnVoideSpeedListener(VoideSpeedListener voideSpeedListener) {
        mVoideSpeedListener = voideSpeedListener;
    }


    private void hideOrShowVideoSpeed(boolean isShow) {
        if (isShow && !mAHVideoViewSetting.isShowVideoSpeedView()) {
            return;
        }

        if (getCommVideoBottomBar() != null) {
            getCommVideoBottomBar().hideOrShowVideoSpeedList(isShow);
        }

    }

    /**
     * Index 0 is the blank header, 1x is selected by default, and the distinctions match
     * setVoideSpeed.
     */
    private void initVideoSpeedData() {
        mSpeedDatas = new ArrayList<>();

        RightBean rightBean = new RightBean();
        rightBean.setIndex(0);
        rightBean.setDistinction("");
        rightBean.setShowText("");
        mSpeedDatas.add(rightBean);

        rightBean = new RightBean();
        rightBean.setIndex(1);
        rightBean.setDistinction("0.7x");
        rightBean.setShowText("0.7x");
        mSpeedDatas.add(rightBean);

        rightBean = new RightBean();
        rightBean.setIndex(2);
        rightBean.setDistinction("1x");
        rightBean.setShowText("正常倍速");
        rightBean.setSelected(true);
        mSpeedDatas.add(rightBean);

        rightBean = new RightBean();
        rightBean.setIndex(3);
        rightBean.setDistinction("1.25x");
        rightBean.setShowText("1.25x");
        mSpeedDatas.add(rightBean);

        rightBean = new RightBean();
        rightBean.setIndex(4);
        rightBean.setDistinction("1.5x");
        rightBean.setShowText("1.5x");
        mSpeedDatas.add(rightBean);

        rightBean = new RightBean();
        rightBean.setIndex(5);
        rightBean.setDistinction("2.0x");
        rightBean.setShowText("2.0x");
        mSpeedDatas.add(rightBean);

    }

    /**
     *  恢复播放速度，原始播放倍速是正常(1.0x)
     */
    public void resetVideoSpeed() {
        // Resets the bar label and rebuilds the rows; the speed string itself is not changed.
        if (getCommVideoBottomBar() != null) {
            getCommVideoBottomBar().resetVideoSpeed();
        }
        initVideoSpeedData();
    }

    /**
     * 设置界面操作监听器
     * @param listener
     */
    public void setVideoPlayOperateListener(IOperateListener listener) {
        mIOperateListener = listener;
    }

    public IOperateListener getVideoPlayOperateListener() {
        return mIOperateListener;
    }

    /**
     * 获取AH视频播放器的播放生命周期监听者
     * @return
     */
    @Override
    public IPlayStateListener getAHVideoPlayBizStateListener() {
        return mPlayStateObservable;
    }

    /**
     * 当前视频是否全屏模式: true表示全屏，false表示非全屏
     * @return
     */
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Only the flag changes; callers update the UI.
     */
    void setIsFullScreen(boolean full) {
        this.mIsFullScreen = full;
    }


    @Override
    public AHVideoViewSetting getVideoViewSetting() {
        return mAHVideoViewSetting;
    }

    /**
     * 获取当前UI状态
     * @return
     */
    public int getCurrentUIState() {
        return mCurrentUIState;
    }

    public IShowVideo234GAlertCallback getShowVideo234GAlertCallback() {
        return mShowVideo234GAlertCallback;
    }

    public void setShowVideo234GAlertCallback(IShowVideo234GAlertCallback showVideo234GAlertCallback) {
        this.mShowVideo234GAlertCallback = showVideo234GAlertCallback;
    }

    /**
     * 获取正常模式下的视频播放设置项
     * @return
     */
    public AHVideoViewSetting getAHVideoViewNormalSetting() {
        return mAHVideoViewNormalSetting;
    }

    /**
     * 设置正常模式下视频播放设置项
     * @param videoViewSetting
     */
    public void setAHVideoViewNormalSetting(AHVideoViewSetting videoViewSetting) {
        this.mAHVideoViewNormalSetting = videoViewSetting;
    }

    /**
     * 获取全屏模式下的视频播放设置项
     * @return
     */
    public AHVideoViewSetting getAHVideoViewFullScreenSetting() {
        return mAHVideoViewFullScreenSetting;
    }

    /**
     * 设置全屏模式下视频播放设置项
     * @param videoViewSetting
     */
    public void setAHVideoViewFullScreenSetting(AHVideoViewSetting videoViewSetting) {
        this.mAHVideoViewFullScreenSetting = videoViewSetting;
    }

    /**
     * 获取宿主的ApplicationContext
     * @return
     */
    public Context getHostApplicationContext() {
        return getHostContext().getApplicationContext();
    }



    /**
     * 获取宿主中的context
     * @return
     */
    public Context getHostContext() {
        // Falls back to getContext() until setHostContext.
        if (mHostContext == null) {
            return this.getContext();
        }
        return mHostContext;
    }

    /**
     * 设置宿主中的context
     * @param context
     */
    public void setHostContext(Context context) {
        // The context is cast to Activity, so only Activity hosts may be passed.
        mHostContext = context;
        if (mHostContext != null) {
            ahVideoView.setAttachActivity((Activity) context);
            if (mDanmakuView != null) {
                mDanmakuView.setRefreshRate(getScreenRefreshRate());
            }
        }
    }

    /**
     * 除暂停按钮和控制面板处于显示状态外，其他时候视频控件的onTouchEvent()处于激活状态。
     * 例如：控制面板处于显示状态，点击在控制面板外时，则不会走onTouchEvent()方法
     * @return
     */
    public boolean isInterceptTouchEvent() {
        return isInterceptTouchEvent;
    }

    /**
     * 处理视频播放View事件交给宿主自己处理，内部不处理
     * @param interceptTouchEvent
     */
    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        this.isInterceptTouchEvent = interceptTouchEvent;
    }

    /**
     * 是否是需要缓存的模式：true表示缓存模式；false表示不缓存
     */
    public boolean isCacheVideo() {
        // The presenter owns the cache setting.
        return mPresenter.isCacheVideo();
    }

    /**
     * 设置是不是需要缓存模式：true表示开启缓存模式；false表示不开启
     * @param cacheVideo
     */
    public void setCacheVideo(boolean cacheVideo) {
        mPresenter.setCacheVideo(cacheVideo);
    }

    /**
     * 设置是不是循环播放
     * @param loopPlay
     */
    public void setLoopPlay(boolean loopPlay) {
        // Loop flag held by the presenter; setLoopPlayNow applies it to the playing media.
        if (mPresenter != null) {
            mPresenter.setLoopPlayMode(loopPlay);
        }
    }

    /**
     * 设置是不是循环播放，立即生效
     * @param loopPlay
     */
    public void setLoopPlayNow(boolean loopPlay) {
        if (mPresenter != null) {
            mPresenter.setLoopPlayModeNow(loopPlay);
        }
    }

    /**
     * 是否是循环播放
     */
    public boolean isLoopPlay() {
        // False without a presenter.
        return mPresenter != null && mPresenter.isLoopPlay();
    }

    /**
     * 获取对外监听视频切换动作相关的回调接口
     */
    public IVideoInfoListModifyListener getVideoInfoListModifyListener() {
        IVideoInfoListModifyListener mVideoInfoListModifyListener = null;
        if (mPresenter != null) {
            mVideoInfoListModifyListener = mPresenter.getVideoInfoListModifyListener();
        }
        return mVideoInfoListModifyListener;
    }

    /**
     * 设置视频切换时相关的回调接口
     * @param callback
     */
    public void setVideoInfoListModifyListener(IVideoInfoListModifyListener callback) {
        if (mPresenter != null) {
            mPresenter.setVideoInfoListModifyListener(callback);
        }
    }

    /**
     * Get video width
     * @return
     */
    public int getVideoWidth() {
        // -1 when no media player exists yet.
        if (ahVideoView.getMediaController() != null && ahVideoView.getMediaController().getMediaPlayer() != null) {
            return ahVideoView.getMediaController().getMediaPlayer().getVideoWidth();
        } else {
            return -1;
        }
    }

    /**
     * Get video height
     * @return
     */
    public int getVideoHeight() {
        if (ahVideoView.getMediaController() != null && ahVideoView.getMediaController().getMediaPlayer() != null) {
            return ahVideoView.getMediaController().getMediaPlayer().getVideoHeight();
        } else {
            return -1;
        }
    }

    /**
     * 获取视频View的容器
     *
     * @return
     */
    public ViewGroup getVideoViewContainer() {
        return videoViewContainer;
    }

    /**
     * 获取面板 底部栏业务功能（含有弹出面板控制中心、分享、重试、下载、选集、剧集、截图、火箭等） 业务层模式
     *
     * @return
     */
    public ICommVideoBottomBar getCommVideoBottomBar() {
        return commVideoBottomBar;
    }

    /**
     * 是否是竖屏全屏模式: true 表示是竖屏全屏模式; false 表示是横屏全屏
     *
     * @return
     */
    public boolean isVerticalFullMode() {
        return mVerticalFullMode;
    }

    /**
     * 设置竖屏全屏模式为全屏或者横屏全屏
     *
     * @param mode true 表示是竖屏全屏; false 表示是横屏全屏
     */
    public void setVerticalFullMode(boolean mode) {
        mVerticalFullMode = mode;
    }

    /**
     * 设置播放完成时,是否需要显示最后一帧
     *
     * @param show
     */
    public void setShowingLastFrameWhilePlayComplete(boolean show) {
        // Presenter and video view both get the flag.
        mPresenter.setShowingLastFrameWhilePlayComplete(show);
        ahVideoView.setShowingLastFrameWhilePlayComplete(show);
    }

    /**
     * 播放完成时,是否需要显示最后一帧
     *
     * @return
     */
    public boolean isShowingLastFrameWhilePlayComplete() {
        return ahVideoView.isShowingLastFrameWhilePlayComplete();
    }

    public AbsVideoInfoCallback getVideoInfoCallback() {
        return mPresenter.getVideoInfoCallback();
    }

    /**
     * 视频数据请求回调
     *
     * @param mCallback
     */
    public void setVideoInfoCallback(AbsVideoInfoCallback mCallback) {
        mPresenter.setVideoInfoCallback(mCallback);
    }

    /**
     * 释放所有的MediaPlayer
     */
    public static void releaseAllMediaPlayer() {
        // Static; affects players created by other views too.
        AHGlobalMediaControllerHelper.releaseAllMediaPlayer();
    }

    /**
     * 注册传入一个 视频播放生命周期监听器
     *
     * @param listener
     */
    public void registerPlayBizStateListener(AbsPlayStateListener listener) {
        // Null listeners are ignored.
        if (listener != null && ((mPlayStateObservable instanceof PlayStateObservable) ? true : false)) {
            PlayStateObservable observable = (PlayStateObservable) mPlayStateObservable;
            observable.registerObserver(listener);
        }
    }


    /**
     * 获取已经注册的业务视频播放生命周期监听者的集合
     * 如果没有已注册，则返回null; 否则，返回结合。
     * @return
     */
    public ArrayList<IPlayStateListener> getAHVideoPlayBizStateListeners() {
        if (mPlayStateObservable instanceof PlayStateObservable) {
            PlayStateObservable observable = (PlayStateObservable) mPlayStateObservable;
            return observable.getRegisterListeners();
        }
        return null;
    }

    /**
     * 是否已有注册业务视频播放生命周期监听者
     * @return
     */
    public boolean isRegisterPlayBizStateListener() {
        if (mPlayStateObservable instanceof PlayStateObservable) {
            PlayStateObservable observable = (PlayStateObservable) mPlayStateObservable;
            return observable.isRegisterListener();
        }
        return false;
    }


    /**
     * 是否已经某个业务视频播放生命周期监听器已经注册过了
     * 如果未注册，则返回false；如果已注册，则返回true.
     *
     * @param listener
     * @return
     */
    public boolean isRegisterPlayBizStateListener(AbsPlayStateListener listener) {
        if (listener != null && ((mPlayStateObservable instanceof PlayStateObservable) ? true : false)) {
            PlayStateObservable observable = (PlayStateObservable) mPlayStateObservable;
            return observable.isRegisterListener(listener);
        }
        return false;
    }

    /**
     * 清除一个 视频播放生命周期监听器
     * <p>
     *
     * @param listener
     */
    public void unregisterPlayBizStateListener(AbsPlayStateListener listener) {
        // Unregisters only a listener that is registered.
        if (listener != null && ((mPlayStateObservable instanceof PlayStateObservable) ? true : false)) {
            PlayStateObservable observable = (PlayStateObservable) mPlayStateObservable;
            if (observable.isRegisterListener(listener)) {
                observable.unregisterObserver(listener);
            }
        }
    }

    /**
     * 清除一个播放生命周期监听器
     * <p>
     * 已废弃，请使用unregisterPlayBizStateListener
     *
     * @param listener
     */
    @Deprecated
    public void unregisterProgressChangeListener(AbsPlayStateListener listener) {
        if (listener != null && ((mPlayStateObservable instanceof PlayStateObservable) ? true : false)) {
            PlayStateObservable observable = (PlayStateObservable) mPlayStateObservable;
            if (observable.isRegisterListener(listener)) {
                observable.unregisterObserver(listener);
            }
        }
    }

    /**
     * 释放所有的播放生命周期监听器
     * <p>
     * 已废弃
     */
    @Deprecated
    public void unregisterPlayBizStateListenerAll() {
        if (mPlayStateObservable instanceof PlayStateObservable) {
            PlayStateObservable observable = (PlayStateObservable) mPlayStateObservable;
            observable.unregisterAll();
        }
    }

    /**
     * 释放所有的播放生命周期监听器
     * <p>
     * 已废弃
     */
    @Deprecated
    public void unregisterProgressChangeListenerAll() {
        if (mPlayStateObservable instanceof PlayStateObservable) {
            PlayStateObservable observable = (PlayStateObservable) mPlayStateObservable;
            observable.unregisterAll();
        }
    }

    /**
     * 吐司
     * @param msg
     */
    @Override
    public void showToast(String msg) {
        AHToast.showBottomToast(getHostContext(), msg);
    }

    /**
     * 清除已获取的当前视频的信息和一些设置以及状态
     *
     */
    public void resetVideoView() {
        // Releases image loading as well, and resets the video list and speed.
        resetVideoView(true);
    }

    public void resetVideoView(boolean isReleaseImageLoader) {
        resetVideoView(isReleaseImageLoader, true);
    }

    /**
     * 清除已获得的当前视频信息和一些设置以及状态
     *
     * @param isReleaseImageLoader
     * @param isShowLoadingBar
     */
    public void resetVideoView(boolean isReleaseImageLoader, boolean isShowLoadingBar) {
        // Full teardown: dismisses the dialog, optionally clears the list and speed, releases the
        // presenter, cancels timers, returns to the initial state, may unregister orientation,
        // abandons focus, releases danmaku, clears the device chooser and the op log.
        LogUtils.d("player_dev", "**********************resetVideoView");
        if (videoPlayDialog != null) {
            videoPlayDialog.dismiss();
        }
        // False keeps the video list and current speed.
        if ( isShowLoadingBar ) {
            clearVideoInfos();
            /**
             * 播放倍速
             */
            mVoideSpeed = "1x";
            if (getCommVideoBottomBar() != null) {
                getCommVideoBottomBar().resetVideoSpeed();
            }
            resetVideoSpeed();
            setVoideSpeed(mVoideSpeed);
        }
        isFirstClickPlay = true;

        // The video view resets before the presenter releases.
        ahVideoView.resetVideoView();
        /**
         * 释放播放引擎
         */
        mPresenter.release();
        // 移除定时器
        cancelDismissControlViewTimer();
        // 停止loading定时器
        cancelStopPreparingTimer();
        // 切换UI至控制面板隐藏、标题隐藏、时间bar隐藏、AH视频View的其余触摸时间响应
        changeUiToInitial();
        // 停止投屏临时message
        cancelProjectionWindowTipsTimer();
        // Also destroys the shared orientation manager, which other views using it lose.
        if ( isReleaseImageLoader ) {
            unregisterOrientation();// 取消注册重力感应
            ScreenOrientationManager.destroy();
        }
        // 播放赋值
        mIs234GAlert = false;
        //Progress 播放进度赋值
        mStopPlaybackProgress = -1;
        videoplay_parent_content.setPadding(0,0,0,0);

        // 取消音频焦点
        abandonAudioFocus();
        releaseDanmaku();

        ScreenProjectionDeviceManager.getInstance().setChoiceTVCallBack(null);

        setIsForceSoftwareDecode(false);

        if ( mPlayerOperInfos != null ) {
            mPlayerOperInfos.clear();
        }

    }

    /**
     * 设置内容的视频信息
     *
     * @param mediaInfo
     * @return
     */
    public boolean setContentMediaInfo(MediaInfo mediaInfo) {
        // 媒体信息为null
        if ( mediaInfo == null ) {
            // Null clears the presenter's media info and returns false.
            mPresenter.setMediaInfo(null);
            return false;
        }

        // 视频播放接口或则视频播放的url都为空，则场景为错误
        if ( mediaInfo.getVideoRequestCallback() == null && TextUtils.isEmpty(mediaInfo.getUrl()) ) {
            // Needs a URL or a request callback; otherwise nothing changes.
            return false;
        }

        final MediaInfo currMediaInfo = mPresenter.getMediaInfo();
        if ( currMediaInfo != null ) {

            // A different request callback, compared by identity, means a different video, so the
            // view is fully reset.
            if (mediaInfo.getVideoRequestCallback() != currMediaInfo.getVideoRequestCallback()) {
                // 当前视频的信息与已播放的视频信息不相同，则需要清除已播放的视备信息和业务视频模型数据，防止脏数据影响
                mVideoBizViewData = null;
                resetVideoView();
            }
        }

        if (mediaInfo.getVideoRequestCallback() == null && !TextUtils.isEmpty(mediaInfo.getUrl())) {
            // url场景
            ArrayList<VideoInfo> videoinfos = new ArrayList<>();

            // URL-only media becomes a single definition of quality 100, so the definition code
            // has a current video.
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setPlayurl(mediaInfo.getUrl());
            videoInfo.setQuality(100);
            videoInfo.setId(mediaInfo.getId());
            videoinfos.add(videoInfo);
            setVideoInfos(videoinfos);
        }


        // Stored after any reset, which would otherwise lose it.
        mPresenter.setMediaInfo(mediaInfo);

        return true;
    }


    /**
     * 获取内容视频信息
     *
     * @return
     */
    public MediaInfo getContentMediaInfo() {
        return mPresenter.getMediaInfo();
    }

    /**
     * 设置业务视频数据
     *
     * @param videoBizViewData
     */
    public void initVideoViewData(VideoBizViewData videoBizViewData) {
        initVideoViewData(videoBizViewData, true);
    }

    /**
     * 设置业务视频数据
     *
     * @param videoBizViewData 视频的实体类
     * @param isAutoPlay
     */
    public void initVideoViewData(VideoBizViewData videoBizViewData, boolean isAutoPlay) {
        initVideoViewData(videoBizViewData, null, isAutoPlay);
    }

    /**
     * data转化为VideoInfo然后传递；若与之前的数据不同，先调用resetVideoView清除
     *
     * @param videoBizViewData
     * @param imageInfo        封面图的信息
     */
    public void initVideoViewData(VideoBizViewData videoBizViewData, ImageInfo imageInfo, boolean isAutoPlay) {
        // A different data object, by identity, resets the view first; null data just clears the
        // field.
        if (mVideoBizViewData != null && videoBizViewData != mVideoBizViewData) {
            resetVideoView();
        }

        mVideoBizViewData = videoBizViewData;
        if (videoBizViewData != null) {
            // isDefault false keeps a current video already chosen.
            setmVideoInfos(videoBizViewData.getCopieslist(), false);

            if (!TextUtils.isEmpty(mVideoBizViewData.getImg())){
                setThumbImageUrl(mVideoBizViewData.getImg(), imageInfo);
            }
            setVideoTitle(mVideoBizViewData.getTitle());

        }
        // 如果是TV播放模式，则需要传递相关数据给播放列表
        if (mPlayerModel == PlayerModel.TV) {
            // On TV the bottom menu is told the current data.
            if (mTvPlayBottomMenuLayout != null) {
                mTvPlayBottomMenuLayout.setCurrentPlayVideoViewData(mVideoBizViewData);
            }
        }

    }

    public VideoBizViewData getVideoViewData() {
        return mVideoBizViewData;
    }


    /**
     * 初始化TV播放列表数据
     *
     * @param tvPlayListData
     */
    public void initTvPlayListData(ArrayList<VideoBizViewData> tvPlayListData) {
        // Kept and also given to the TV menu when it exists.
        mTvPlayListData = tvPlayListData;
        if (mTvPlayBottomMenuLayout != null) {
            mTvPlayBottomMenuLayout.setPlaylistDatas(tvPlayListData);
        }
    }

    /**
     * 设置TV播放模式下列表的默认子控件ITEM的placeHolder
     *
     * @param placeHolder
     */
    public void setTVPlayListDefaultItemPlaceHolder(int placeHolder) {
        if (mTvPlayBottomMenuLayout != null) {
            mTvPlayBottomMenuLayout.setTVPlayListDefaultItemPlaceHolder(placeHolder);
        }
    }

    /**
     * 设置封面图的地址，用于在不同的情况显示封面图
     */
    public void setThumbImageUrl(String imgUrl) {
        // Initial and complete views share one URL.
        setInitialThumbImageUrl(imgUrl);
        setCompleteThumbImageUrl(imgUrl, null);
    }

    public void setThumbImageUrl(String imgUrl, ImageInfo imageInfo) {
        setInitialThumbImageUrl(imgUrl, imageInfo);
        setCompleteThumbImageUrl(imgUrl, imageInfo);
    }

    private VideoDanmakuCallback mVideoDanmakuStateCallback;

    private VideoJsonDanmakuParser mVideoJsonDanmakuParser;

    ViewFilletedCornerHelper mViewFilletedCornerHelper;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The corner helper needs the size to build its clip.
        super.onSizeChanged(w, h, oldw, oldh);
        mViewFilletedCornerHelper.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The helper wraps child drawing, so the rounded clip applies to children.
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
     * 设置四角统一的圆角半径
     *
     * @param radius 圆角半径
     */
    public void setBorderRadius(int radius) {
        // Redraw applies the new radius.
        mViewFilletedCornerHelper.setCornerRadius(radius);
        invalidate();
    }

    /**
     * 分别设置四个角圆角半径
     *
     * @param topLeft     左上角
     * @param topRight    右上角
     * @param bottomLeft  左下角
     * @param bottomRight 右下角
     */
    public void setBorderRadius(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        mViewFilletedCornerHelper.setTopLeftRadius(topLeft);
        mViewFilletedCornerHelper.setTopRightRadius(topRight);
        mViewFilletedCornerHelper.setBottomLeftRadius(bottomLeft);
        mViewFilletedCornerHelper.setBottomRightRadius(bottomRight);
        invalidate();
    }

    private ImageCallBack mImageCallBack;

    private FrameLayout reserve;

    public void setVideoClickCall(VideoClickCall videoClickCall) {
        mVideoClickCall = videoClickCall;
    }

    public void setDefaultHideTime(long hideTime) {
        defaultHideTime = hideTime;
    }

    public long getDefaultHideTime() {
        return defaultHideTime;
    }

    /**
     * 获取AHVideoView用以播放视频
     */
    public AHVideoView getAHVideoView() {
        return ahVideoView;
    }

    /**
     * Skips reloading a non-empty URL that matches the stored one unless the refresh flag is set;
     * a custom ImageCallBack wins over the default.
     */
    public void setInitialThumbImageUrl( String initialThumbImageUrl,ImageInfo imageInfo){
        if (!TextUtils.isEmpty(initialThumbImageUrl) && initialThumbImageUrl.equals(mInitialThumbImageUrl) && !isRefreshInitialThumbImage) {
            return;
        }
        isRefreshInitialThumbImage = false;
        mInitialThumbImageUrl = initialThumbImageUrl;
        mInitialThumbImageInfo = imageInfo;
        if( mImageCallBack != null ) {
            mImageCallBack.setImageUrl(mInitialThumbImageUrl, getInitialLayout().getThumbImageView());
        }else {
            mDefaultImgCallback.setImageUrl(mInitialThumbImageUrl, getInitialLayout().getThumbImageView());
        }
    }

    public void setInitialThumbImageUrl( String initialThumbImageUrl){
        setInitialThumbImageUrl(initialThumbImageUrl,null);
    }

    /**
     * Same rules as the initial thumbnail, on the complete view.
     */
    public void setCompleteThumbImageUrl( String completeThumbImageUrl,ImageInfo imageInfo){
        if (!TextUtils.isEmpty(completeThumbImageUrl) && completeThumbImageUrl.equals(mCompleteThumbImageUrl) && !isRefreshCompleteThumbImage) {
            return;
        }
        isRefreshCompleteThumbImage = false;
        mCompleteThumbImageUrl = completeThumbImageUrl;
        mCompleteThumbImageInfo = imageInfo;

        if( mImageCallBack != null ) {
            mImageCallBack.setImageUrl(completeThumbImageUrl, getCompleteLayout().getThumbImageView());
        }else {
            mDefaultImgCallback.setImageUrl(completeThumbImageUrl, getCompleteLayout().getThumbImageView());
        }
    }

    public void setCompleteThumbImageUrl( String completeThumbImageUrl){
        setCompleteThumbImageUrl(completeThumbImageUrl,null);
    }
    /**
     * The title is shown again by hideOrShowTopContainer on each show.
     */
    public void setVideoTitle( String videoTitle ) {
        mVideoTitle = videoTitle;
        topContainer.getTitleTextView().setText(mVideoTitle);
    }
    /**
     * 初始化对应场景配置，不区分全屏和非全屏场景
     * @param videoViewSetting 配置信息
     */
    public void initVideoViewSetting( AHVideoViewSetting videoViewSetting ) {
        initVideoViewSetting( videoViewSetting,null );
    }

    /**
     * 初始化对应场景配置，区分全屏和非全屏场景
     * @param normalSetting 非全屏配置信息
     * @param fullScreenSetting 全屏配置信息
     */
    public void initVideoViewSetting( AHVideoViewSetting normalSetting,AHVideoViewSetting fullScreenSetting ) {
        // Without a fullscreen setting a default one is created. The active setting is picked by
        // current size, gravity induction registers or unregisters the sensor, and the projection
        // SDK starts if any setting enables projection.
        if( normalSetting != null )
            mAHVideoViewNormalSetting = normalSetting;
        if( fullScreenSetting != null )
            mAHVideoViewFullScreenSetting = fullScreenSetting;
        else { //全屏没有单独配置, 创建默认的全屏配置
            mAHVideoViewFullScreenSetting = AHVideoViewSetting.createFullScreenSetting();
        }
        mAHVideoViewSetting = isFullScreen() ? mAHVideoViewFullScreenSetting : (mAHVideoViewNormalSetting!=null?mAHVideoViewNormalSetting:mAHVideoViewSetting);

        if( mAHVideoViewSetting.isGravityInduction() ) {
            registerOrientation();
        }else unregisterOrientation();

        // Without lock support the lock is cleared, including the user's lock.
        if( !mAHVideoViewSetting.isLockScreen() ) {
            mLockView.setVisibility(GONE);
            mIsLockVideo = false;
            mUserLockVideo = false;
        }
        if( !mAHVideoViewSetting.isShowAlongProgressBar() ) {
            progressBarAlong.setVisibility(GONE);
        }

        // Hidden bars are hidden at once, without animation.
        if( !mAHVideoViewSetting.isShowBottomContainer() )
            hideOrShowBottomContainer(false,true ,true);
        if( !mAHVideoViewSetting.isShowTopContainer() )
            hideOrShowTopContainer(false,true);


        //投屏初始化
         if (!isABCloseScreenProjection() && ((mAHVideoViewNormalSetting != null && mAHVideoViewNormalSetting.isScreenProjection())
                || (mAHVideoViewFullScreenSetting != null && mAHVideoViewFullScreenSetting.isScreenProjection()))){
            ScreenProjectionDeviceManager.initSdk((Application) getHostContext().getApplicationContext());
        }
    }

    /**
     * A custom image loader resets the initial thumbnail to a default image.
     */
    public void setImageCallBack(ImageCallBack imageCallBack) {
        mImageCallBack = imageCallBack;
        getInitialLayout().getThumbImageView().setBackgroundResource(R.drawable.ahlib_live_logo_640_480);
    }

    /***
     * 处理BACK键
     */
    public void goBack() {
        // The operate listener may take over; otherwise fullscreen shrinks, or an Activity host
        // finishes.
        if(mIOperateListener!=null&&mIOperateListener.onClickBack()){
            return;
        }
        if (isFullScreen()) {
            trySwitchBigAndSmall(!isFullScreen(), !isFullScreen() ? 3 : 0,true);
        }else
        if (getHostContext() instanceof Activity){
            ((Activity)getHostContext()).finish();
        }

    }
    /**
     * Re-enables the sensor, reapplies the screenshot unless saveScreenshot(width, height) skipped
     * it once, shows waiting when the presenter's buffer state is 0, shows the gesture tip after
     * 200 ms, and stamps the rotation time.
     */
    public void onResume() {
        LogUtils.d("AHLiveVideoBizView-View","----onResume");

        if( mAHVideoViewSetting.isGravityInduction() ) {
            ScreenOrientationManager.getInstance(getHostContext()).enable();
        }

        if (isResumeSetScreenshot) {
            if (mScreenshotBitmap!=null){
                setVideoViewScreenshot(mScreenshotBitmap);
            }
        }else {
            isResumeSetScreenshot=true;
        }
        if(mPresenter.getBufferState()==0){
            changeUiToWait();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideOrShowGesturesTipView(true);
            }
        },200);

        // Stamping here blocks sensor rotations for the block window after resume.
        mConfigurationChangedTime = System.currentTimeMillis();

        mPresenter.onResume();

    }

    /**
     * Disables the sensor, hides the tip, keeps a screenshot for resume and drops any pending
     * switch before the presenter pauses.
     */
    public void onPause() {
        LogUtils.d("AHLiveVideoBizView-View","----onPause");

        if( mAHVideoViewSetting.isGravityInduction() ) {
            ScreenOrientationManager.getInstance(getHostContext()).disable();
        }

        hideOrShowGesturesTipView(false);
        saveScreenshot();
        cancelFullscreenAction();
        mPresenter.onPause();
    }



    /**
     * Looked up on first use when the constructor did not find it.
     */
    public FrameLayout getReserveLayout() {
        if (reserve == null) {
            reserve = (FrameLayout) findViewById(R.id.reserve);
        }
        return reserve;
    }
    public void reserveLayoutHandleLiuHai( boolean handle ) {
        isReserveLayoutHandleLiuHai = handle;
    }

    /**
     * @return 返回顶部右侧容器，它是LinearLayout，可以增加布局
     */
    public LinearLayout getTopRightCorner() {
        return getTopBar().getTopRightCorner();
    }

    /**
     * @return 返回顶部左侧容器，它是LinearLayout，可以增加布局
     */
    public LinearLayout getTopLeftCorner() {
        return getTopBar().getTopLeftCorner();
    }


    public void keepScreenOn(Activity context, boolean isKeep) {
        AHVideoView.keepScreenOn(context, isKeep);
    }

    @Override
    public void keepScreenOn(boolean isKeep) {
        // Activity hosts use the static helper; others ask the video view.
        LogUtils.d("AHLiveVideoBizView-View","keepScreenOn, isKeep = " + isKeep);
        try {
            Context context = getHostContext();
            if( context != null && context instanceof Activity )
                keepScreenOn((Activity) context,isKeep);
            else ahVideoView.keepScreenOn(isKeep);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAutoGainFocusEnabled(boolean enabled) {
        mPresenter.setAutoGainFocusEnabled(enabled);
    }

    public boolean isAutoGainFocusEnabled() {

        return mPresenter.isAutoGainFocusEnabled();
    }



    public boolean isQuietPlayMode() {
        return mPresenter.isQuietPlayMode();
    }

    public void setQuietPlayMode(boolean quietPlayMode) {
        mPresenter.setQuietPlayMode(quietPlayMode);
    }


    /**
     * Seeks the player only in presenter states 2, 3 and 4; the UI moves in every state. Danmaku
     * are not moved here.
     */
    public void seekPlayerTo( int progress ){
        LogUtils.d("AHLiveVideoBizView-View","seekPlayerTo = " + progress + ", currentState = " + mPresenter.getmCurrentState());
        if( mPresenter.getmCurrentState() == 4
                || mPresenter.getmCurrentState() == 3
                || mPresenter.getmCurrentState() == 2 ) {
            if(mIOperateListener!=null){
                mIOperateListener.onChangeProgressBar(progress);
            }
            mPresenter.seekPlayerTo(progress);
        }
        commVideoBottomBar.getProgressBar().setProgress(progress);
        progressBarAlong.setProgress(progress);
        commVideoBottomBar.getCurrentTimeTextView().setText(AHVideoPlayerUtils.stringForTime(progress));
        setVideoPoint(progress);
    }


    /**
     * Only in the initial state with a non-null bitmap.
     */
    public void setFirstFrame( Bitmap bitmap ) {
        if( mCurrentUIState == 0 && bitmap != null ) {
            isFirstFrame = true;
            videoView_screenshot.setImageBitmap(bitmap);
            videoView_screenshot.setVisibility(VISIBLE);
        }
    }

    public void setFirstFrame( Bitmap bitmap , ImageView.ScaleType scaleType) {
        if( mCurrentUIState == 0 && bitmap != null ) {
            isFirstFrame = true;
            videoView_screenshot.setImageBitmap(bitmap);
            videoView_screenshot.setScaleType(scaleType);
            videoView_screenshot.setVisibility(VISIBLE);
        }
    }

    public void setFirstFrame( String url ) {
        setFirstFrame(url,null);
    }

    /**
     * 首帧图
     * @param url
     * @param imageInfo
     */
    public void setFirstFrame(String url,ImageInfo imageInfo) {
        LogUtil.d("AHLiveVideoBizView-View","setFirstFrame url = " + url + ", mCurrentUIState = " + mCurrentUIState);
        // Only in the initial state with a non-empty URL; the old bitmap is cleared before
        // loading.
        if( mCurrentUIState == 0 && !TextUtils.isEmpty(url)) {
            isFirstFrame = true;
            videoView_screenshot.setVisibility(VISIBLE);
            videoView_screenshot.setImageBitmap(null);
            // A custom image loader wins over the image view's own loader.
            if( mImageCallBack != null ) {
                mImageCallBack.setImageUrl(url, videoView_screenshot);
            }else {
                videoView_screenshot.setImageUrl(url);
            }
        }
    }

    /**
     * Shows the current image again, with no new load.
     */
    private void showFirstFrame() {
        isFirstFrame = true;
        videoView_screenshot.setVisibility(VISIBLE);
    }

    public void setFirstFrameImageViewScaleType( ImageView.ScaleType scaleType ) {
        videoView_screenshot.setScaleType(scaleType);
    }

    public View getFullScreenButton() {
        return commVideoBottomBar.getFullscreenButton();
    }



    /**
     * Same test as the alert, using NetUtil.isMobile.
     */
    public boolean isPlayShowVideo234GAlert(){
        if (NetUtil.isMobile(getHostContext()) && !isLocalUrl() && AHVideoViewSetting.isOnlyWifiPlay() ){
            return true;
        }else {
            return false;
        }
    }





    /**
     * 默认情况下不隐藏
     *
     * @param hidden
     */
    public void setIsHiddenLoadingAndFaile(boolean hidden) {
        isHiddenStateView = hidden;
    }

    private FrameLayout mStartContainer;
    /**
     * 获取中心播放按钮
     */
    public View getCenterStartButton() {
        // Returns the container, not the image button.
        return mStartContainer;
    }

    public void setProgressBarAlongVisibility() {
        progressBarAlong.setVisibility(VISIBLE);
    }

    /**
     * Builds the danmaku callback, default config and parser once; visibility follows support and
     * the user switch.
     */
    private void initDanmaku() {
        if (mVideoDanmakuStateCallback==null){
            mVideoDanmakuStateCallback = new VideoDanmakuCallback(this);
        }
        LogUtils.d("AHLiveVideoBizView-View", "initDanmaku mUseDanmakuFunc = " + mUseDanmakuFunc);
        if (mDefaultDanmakuConfigInfo==null){
            mDefaultDanmakuConfigInfo = buildDefaultDanmakuConfig();
        }
        if (mVideoJsonDanmakuParser==null){
            mVideoJsonDanmakuParser = new  VideoJsonDanmakuParser();
        }
        changeDanmakuSwitchBtnStyle();
        if (mDanmakuView != null) {
            mDanmakuView.setRefreshRate(getScreenRefreshRate());
        }
        mDanmakuView.setVisibility(mUseDanmakuFunc && mIsOpenDanmaku ? VISIBLE : INVISIBLE);

    }

    /**
     * 构建默认弹幕配置
     */
    private DanmakuConfigInfo buildDefaultDanmakuConfig() {

        // The default differs from a new DanmakuConfigInfo only in the scroll line count.
        DanmakuConfigInfo danmakuConfigInfo = new DanmakuConfigInfo();
        danmakuConfigInfo.setMaxlineForScrollRL(3);

        return danmakuConfigInfo;
    }

    /**
     * 设置弹幕配置
     * @param danmakuConfigInfo
     */
    public void setDanmakuConfig( DanmakuConfigInfo danmakuConfigInfo ) {
        mDanmakuConfigInfo = danmakuConfigInfo;
    }

    /**
     * 应用弹幕配置
     * @param danmakuConfigInfo
     */
    private void applyDanmakuConfig( DanmakuConfigInfo danmakuConfigInfo ) {
        // Applies the config to the danmaku view; failures are caught and printed.
        try {
            if (mDanmakuView != null && danmakuConfigInfo != null ) {

                LogUtils.d("AHLiveVideoBizView-View", "applyDanmakuConfig");

                HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
                overlappingEnablePair.put(1, danmakuConfigInfo.isPreventOverlappingForScrollRL());//ture表示防止重叠

                HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
                maxLinesPair.put(1, danmakuConfigInfo.getMaxlineForScrollRL());

                mDanmakuView.setDanmakuStyle(2, 3, 127);

                mDanmakuView.setMaximumLines(maxLinesPair);
                mDanmakuView.preventOverlapping(overlappingEnablePair);
                mDanmakuView.setDuplicateMergingEnabled(danmakuConfigInfo.isDuplicateMergingEnable());

                int trackSpace = danmakuConfigInfo.getTrackSpace();
                // A negative track space falls back to 8.
                mDanmakuView.setDanmakuMargin(trackSpace >= 0 ? trackSpace: 8);
                mDanmakuView.setScrollSpeedFactor(danmakuConfigInfo.getScrollSpeedFactor());
                // Text is scaled only in landscape fullscreen.
                mDanmakuView.setScaleTextSize(isFullScreen() && !isVerticalFullMode() ? danmakuConfigInfo.getFullScreenScaleTextSizeFactor() : 1.0f);
                mDanmakuView.setDanmakuParser(mVideoJsonDanmakuParser);
                // Overrides the config's speed factor with 1 / playback speed.
                setDanmakuSpeed(mVoideSpeed);
                mDanmakuView.setCallback(mVideoDanmakuStateCallback);
                mDanmakuView.setDanmakuClickListener(mVideoDanmakuClickListener);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Programmatic switch: shows or hides without seeking.
     */
    public void switchDanmaku( boolean isOpen ) {
        LogUtils.d("AHLiveVideoBizView-View", "switchDanmaku isOpenDanmuku = " + isOpen);
        switchDanmakuInner(isOpen,false);
        mDanmakuView.setVisibility(mUseDanmakuFunc && isOpen ? VISIBLE : INVISIBLE);
    }

    /**
     * Click path: shows with a seek to the current position and tells the danmaku listener.
     */
    public void switchDanmakuByClick( boolean isOpen ) {
        switchDanmakuInner(isOpen,true);
        onDanmakuSwitchClick(isOpen);
    }

    public boolean isOpenDanmakuSwitch() {
        return mIsOpenDanmaku;
    }

    private boolean needSeekDanmaku;
    private long danmakuSeekPosMs;

    /**
     * Logs new and old state, then updates the switch buttons, input icon and view;
     * isAppearOnScreenDirectly seeks danmaku to the current position.
     */
    private void switchDanmakuInner(boolean isOpenDanmaku, boolean isAppearOnScreenDirectly) {
        mPlayerOperInfos.add(new PlayerOperInfo(OperEventType.SHOWBARRAGECHANGE,
                System.currentTimeMillis(),
                String.valueOf(isOpenDanmaku ? 1 : 0),
                String.valueOf(mIsOpenDanmaku ? 1 : 0)));
        mIsOpenDanmaku = isOpenDanmaku;
        // Without danmaku support only the flag changes.
        if (mUseDanmakuFunc) {
            if (isFullScreen()) {
                if (commVideoBottomBar.getBottomFullScreenDanmakuSwitchIv() != null) {
                    commVideoBottomBar.getBottomFullScreenDanmakuSwitchIv().setSelected(mIsOpenDanmaku);
                }
            }else{
                commVideoBottomBar.getDanmakuSwitchView().setSelected(mIsOpenDanmaku);
            }
            hideOrShowDanmakuInputIcon(mIsOpenDanmaku && bottomContainer != null
                    && bottomContainer.getVisibility() == View.VISIBLE);
            hideOrShowDanmakuView(mIsOpenDanmaku, isAppearOnScreenDirectly);
            if (isOpenDanmaku && mDanmakuView.getVisibility() != View.VISIBLE) {
                mDanmakuView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turning support off hides the view and input icon; turning it on shows them per the user
     * switch.
     */
    public void setSupportDanmakuFunc(boolean mSupportDanmakuFunc) {
        this.mUseDanmakuFunc = mSupportDanmakuFunc;
        LogUtils.d("AHLiveVideoBizView-View", "setSupportDanmakuFunc mUseDanmakuFunc = " + mUseDanmakuFunc);
        changeDanmakuSwitchBtnStyle();
        if (!mSupportDanmakuFunc) {
            if (mDanmakuInputTv.getVisibility() == View.VISIBLE) {
                hideOrShowDanmakuInputIcon(false);
            }
        } else {
            hideOrShowDanmakuInputIcon(bottomContainer != null && bottomContainer.getVisibility() == View.VISIBLE);
        }
        hideOrShowDanmakuView(mSupportDanmakuFunc, false);
        mDanmakuView.setVisibility(!mSupportDanmakuFunc ? View.INVISIBLE : mIsOpenDanmaku ? VISIBLE : View.INVISIBLE);
    }

    public boolean isSupportDanmakuFunc() {
        return mUseDanmakuFunc;
    }

    /**
     * Showing may seek to the current position and re-pauses danmaku when the video is paused.
     */
    private void hideOrShowDanmakuView(boolean isShowDanmakuView, boolean isAppearOnScreenDirectly) {
        LogUtils.d("AHLiveVideoBizView-View", "hideOrShowDanmakuView isShowDanmakuView = " + isShowDanmakuView);
        try {
            if (mDanmakuView != null) {
                if (isShowDanmakuView) {
                    if (!mDanmakuView.isShow()) {
                        mDanmakuView.show();
                    }
                    if (isAppearOnScreenDirectly) {
                        seekDanmaku((long) (getProgressBarProgress() / parseSpeed(mVoideSpeed)));
                    }
                    if (isPause()) {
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

    /**
     * Live danmaku are placed 100 ms after the view's clock: 12000 gives 12100. They are dropped
     * when danmaku is off.
     */
    public void sendDanmaku(AHDanmakuInfo danmakuInfo) {
        if (!mUseDanmakuFunc) {
            LogUtils.w("AHLiveVideoBizView-View", "sendDanmaku fail, not use danmaku fuction, please set mUseDanmakuFunc true");
            return;
        }
        try {
            if (mIsOpenDanmaku) {
                if (mDanmakuView != null && danmakuInfo != null) {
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

    /**
     * Replaces the cache under the lock and adds to the view only when prepared; an empty or null
     * list keeps the old cache.
     */
    public void setDanmakus(List<AHDanmakuInfo> danmakuInfoList) {
        LogUtils.w("AHLiveVideoBizView-View", "setDanmakus");
        if (danmakuInfoList != null && danmakuInfoList.size() > 0) {
            try {
                synchronized (mDanmakuCacheLock) {
                    mDanmakuCacheList.clear();
                    mDanmakuCacheList.addAll(danmakuInfoList);
                    LogUtils.w("AHLiveVideoBizView-View", "setDanmakus, set new danmaku data");
                }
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

    /**
     * 60 when the host is not an Activity, since the cast throws and is caught.
     */
    private float getScreenRefreshRate() {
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

    /**
     * Resumes only a prepared, paused view and sets the speed factor again.
     */
    private void resumeDanmaku() {
        if (mDanmakuView != null) {
            try {
                if (mDanmakuView.isPaused() && mDanmakuView.isPrepared()) {
                    LogUtils.d("AHLiveVideoBizView-View", "resumeDanmaku");
                    mDanmakuView.resume();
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

    /**
     * Posted on the danmaku view so the pause runs after a seek has started drawing.
     */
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

    /**
     * Also clears the prepared flag, so cached danmaku are added again on the next prepare.
     */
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
     * Clears the cache too, unlike stopDanmaku.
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
     * Factor = 1 / speed: 2.0x gives 0.5, and unknown strings give 1.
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
        float speedFactor = 1 / finalSpeed;
        if (mDanmakuView != null) {
            LogUtils.d("AHLiveVideoBizView-View", "setDanmakuSpeed " + speedFactor);
            mDanmakuView.setScrollSpeedFactor(speedFactor);
        }
    }

    /**
     * Falls back to the default config and stores it, then prepares the view.
     */
    private void prepareDanmaku() {
        try {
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

    /**
     * A prepared view is cleared and stopped before a new prepare.
     */
    private void restartDanmaku() {
        if (mDanmakuView != null) {
            LogUtils.d("AHLiveVideoBizView-View", "restartDanmaku ");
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

    /**
     * Unknown strings give 1.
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

    /**
     * Clears the view and adds the cache again with times for the new speed.
     */
    private void reAddDanmakuWhenSpeedChange(String newSpeedStr) {
        if (mDanmakuView != null) {
            LogUtils.w("AHLiveVideoBizView-View", "reAddDanmakuWhenSpeedChange");
            float newSpeed = parseSpeed(newSpeedStr);
            mDanmakuView.removeAllDanmaku(true);
            addDanmakuListToView(mDanmakuCacheList, newSpeedStr);
        }
    }

    /**
     * Each cached item gets speed time = time / speed: 9000 ms at 1.5x gives 6000 ms. Items are
     * changed in place.
     */
    private void addDanmakuListToView(List<AHDanmakuInfo> danmakus, String speed) {
        if (danmakus != null && mDanmakuView != null) {
            LogUtils.w("AHLiveVideoBizView-View", "addDanmakuListToView");
            try {
                float currentSpeed = parseSpeed(speed);
                for (AHDanmakuInfo danmaku : danmakus) {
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
        // Negative positions become 0; live danmaku are removed before the seek.
        if (seekPosMs < 0) {
            seekPosMs = 0;
        }
        try {
            if (mDanmakuView != null) {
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
        // Danmaku stop during buffering.
        pauseDanmaku();
    }

    @Override
    public void onBufferEnd() {
        LogUtils.d("AHLiveVideoBizView-View", "onBufferEnd");
        // Resumes only when the player is playing at the end of buffering.
        if (!isPlay()) {
            LogUtils.d("AHLiveVideoBizView-View", "onBufferEnd111");
            pauseDanmaku();
        } else {
            resumeDanmaku();
        }
    }

    @Override
    public void onInnerTriggerDanmakuSeek(long seekPosMs) {
        // Saved for when danmaku become prepared; onPrepared applies it divided by speed.
        LogUtils.d("AHLiveVideoBizView-View", "onInnerSeekTrigger = " + seekPosMs);
        needSeekDanmaku = true;
        danmakuSeekPosMs = seekPosMs;
    }

    @Override
    public void onVideoRenderingStart() {
        // Times the first frame once and hides the first-frame image after
        // screenShotDisappearTime.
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
        // Fills the report with video id, display mode and settings for the current state.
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
        // Adds aspect, danmaku and fullscreen state to halt reports.
        if (frameHaltInfo != null) {
            frameHaltInfo.setContentModel(ahVideoView != null ? ahVideoView.getVideoAspectRatio() : -1);
            frameHaltInfo.setIsOpenBarrage(mIsOpenDanmaku ? 1 : 0);
            frameHaltInfo.setIsFullScreen(isFullScreen() ? 1 : 0);
        }
    }

    @Override
    public CopyOnWriteArrayList<PlayerOperInfo> getBusinessPlayFinishReportParams() {
        // Returns the live list, not a copy.
        return mPlayerOperInfos;
    }

    //半屏、全屏下是否投屏
    boolean isNormalProjection;
    boolean isFullProjection;//视频倍数


    /**********************底部按钮设置事件监听*****************/
    private void onDanmakuInputBtnClick(boolean isFullScreen) {
        if (mDanmakuOperateListener != null) {
            mDanmakuOperateListener.onDanmakuInputClick(isFullScreen);
        }
    }

    private void onDanmakuSwitchClick(boolean isOpen) {
        if (mDanmakuOperateListener != null) {
            mDanmakuOperateListener.onDanmakuSwitchClick(isOpen);
        }
    }

    /**
     * 隐藏或者显示 弹幕输入功能
     *
     * @param isShow
     */
    private void hideOrShowDanmakuInputIcon(boolean isShow) {
        // Input icon needs the setting; when showing it also needs support and the user switch.
        if (mAHVideoViewSetting.isShowDanmakuInput()) {
            LogUtils.w(TAG, "showOrHideDanmakuInputIcon isShow = " + isShow);
            if (isFullScreen()) {
                //全屏下，只有弹幕开启才显示
                if (commVideoBottomBar.getBottomFullScreenDanmakuInputTip() != null) {
                    if (isShow) {
                        commVideoBottomBar.getBottomFullScreenDanmakuInputTip().setVisibility(mUseDanmakuFunc && mIsOpenDanmaku ? View.VISIBLE : View.INVISIBLE);
                    } else {
                        commVideoBottomBar.getBottomFullScreenDanmakuInputTip().setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                //半屏下，只有弹幕开启才显示
                if (isShow) {
                    //显示弹幕输入框的时候，就需要判断是否可以显示：在使用弹幕功能并且当前开启弹幕情况下显示
                    mDanmakuInputTv.setVisibility(mUseDanmakuFunc && mIsOpenDanmaku ? View.VISIBLE : View.GONE);
                } else {
                    mDanmakuInputTv.setVisibility(View.GONE);
                }
            }
        } else {
            if (isFullScreen()) {
                if (commVideoBottomBar.getBottomFullScreenDanmakuInputTip() != null) {
                    commVideoBottomBar.getBottomFullScreenDanmakuInputTip().setVisibility(View.INVISIBLE);
                }
            } else {
                //半屏不显示
                mDanmakuInputTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 以视频播放器的进度为基准，同步弹幕进度
     */
    public void syncDanmakuProgressWithPlayer() {
        // Seeks danmaku to the bar position divided by speed.
        if (mDanmakuView != null) {
            int progress = getProgressBarProgress();
            long danmakuTime = mDanmakuView.getCurrentTime();
            LogUtils.w(TAG, "syncDanmakuProgressWithPlayer danmakuCurTime = " + danmakuTime + ", videoProgress = " + progress);
            seekDanmaku((long) (progress / parseSpeed(mVoideSpeed)));
        }
    }

    /****************************************投屏模块************************************/
    //设置投屏监听
    public void setScreenProjectionListener(SimpleScreenProjectionListener listener) {
        mScreenProjectionListener = listener;
    }

    //初始化投屏回调，2次分装
    public void setPlayerMonitor(ProjectionPlayerListener playerMonitor) {
        mOutPlayerMonitor = playerMonitor;
    }

    //初始化投屏的pv回调
    public void setProjectionPVCallback(ProjectionPVCallback pvCallback) {
        mProjectionPVCallback = pvCallback;
    }

    //初始化投屏View
    public void initProjectionView() {
        //延迟加载
        if (mProjectionView == null && !isABCloseScreenProjection()) {

            ((ViewStub) videoplay_parent_content.findViewById(R.id.vsb_comm_castview)).inflate();
            LogUtils.d(ScreenProjectionDeviceManager.TAG, "version->20210121-1714");
            // The projection view is built once; the listener gives it the list, default index,
            // title, progress in seconds, state and window control.
            mProjectionView = new ProjectionView(getHostApplicationContext(), videoplay_parent_content);
            mProjectionView.setCastViewDateListener(new CastViewDateListener() {
                @Override
                public ArrayList<VideoInfo> getVideoInfos() {
                    return (ArrayList<VideoInfo>) mVideoInfos;
                }

                @Override
                public int getDefaultDefinitionIndex() {
                    return getPosition();
                }

                @Override
                public String getTitle() {
                    return mVideoTitle;
                }

                // Seconds, truncated: 65999 ms gives 65.
                @Override
                public int getProgressBarProgress() {
                    // TODO: 这里需要修复0点几秒误差问题
                    return AHCommVideoView.this.getProgressBarProgress() / 1000;
                }

                @Override
                public boolean isVideoPlay() {
                    return isPlay();
                }

                @Override
                public boolean isVideoPause() {
                    return isPause();
                }

                @Override
                public boolean isFullScreen() {
                    return AHCommVideoView.this.isFullScreen();
                }

                @Override
                public Activity getActivity() {
                    return AHCommVideoView.this.getActivity(getHostContext());
                }

                @Override
                public void changeScreenProjectionDevice() {
                    //投屏到电视
                    AHCommVideoView.this.setChoiceTVCallBack();
                }

                @Override
                public SimpleScreenProjectionListener getSimpleScreenProjectionListener() {
                    return mScreenProjectionListener;
                }

                @Override
                public int getOrientation() {
                    return mOrientation;
                }

                @Override
                public void full(boolean full) {
                    AHCommVideoView.this.full(full);
                }
            });
            //加载投屏UI
            mProjectionView.init();
        }
    }

    /**
     * 设置是否是投屏界面
     *
     * @param isShow
     */
    public void setProjectionView(final boolean isShow) {
        // The start time is recorded on the first show only.
        if (isShow && mProjectionTime == -1)
            mProjectionTime = System.currentTimeMillis();
        if (!isShow) {
            // Started 95000 ms ago gives 95 s, reported when at least 1.
            long time = (System.currentTimeMillis() - mProjectionTime) / 1000;
            mProjectionTime = -1;
            //未记录开始时间时，time与当前秒级时间戳位数相同，此时不上报
            if (String.valueOf(time).length() != String.valueOf(System.currentTimeMillis() / 1000).length()) {
                if (time >= 1) {
                    LogUtils.d(ScreenProjectionDeviceManager.TAG, hashCode() + " AHCommVideoView:mProjectionPVCallback->" + time);
                    if (mProjectionPVCallback != null) {
                        mProjectionPVCallback.onProjectionTime(time);
                    }
                }
            }
        }
        //设置UI
        if (isShow) {
            // Showing the projection UI stops local playback.
            AHCommVideoView.this.stopPlay();
        }
        LogUtils.d(ScreenProjectionDeviceManager.TAG, hashCode() + " setProjectionView->" + isShow + " ismain->" + (Looper.getMainLooper() == Looper.myLooper()));
        // Posted, so it runs on the layout's thread even when called from elsewhere.
        videopalyer_layout.post(new Runnable() {
            @Override
            public void run() {
                initProjectionView();
                if (mProjectionView != null) {
                    if (isShow) {
                        mProjectionView.setVisibility(View.VISIBLE);
                        mProjectionView.showScreenProjectionUI(VideoBizViewData.getScreenprojectionPlaySourcePosition(getHostContext(), mVideoInfos, mCurrentVideo));
                        liuhaiProjection();
                    } else {
                        mProjectionView.setVisibility(View.GONE);
                    }
                    // Fullscreen window flags are applied again after the change.
                    if (isFullScreen())
                        AHCommVideoView.this.full(true);
                }
            }
        });
    }

    /**
     * 投屏界面全面屏适配
     */
    public void liuhaiProjection() {
        // On API 28 or later, pads the projection layout on the left in fullscreen by the smaller
        // side of the last notch rect, and clears it otherwise.
        if (Build.VERSION.SDK_INT >= 28 && mProjectionView != null && mProjectionView.mScreenProjectionLayout != null) {
            final Activity activity = getActivity(getHostContext());
            NotchScreenManager.getInstance().getNotchInfo(activity, new INotchScreen.NotchScreenCallback() {
                @Override
                public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                    LogUtil.i(ScreenProjectionDeviceManager.TAG, "Is this screen notch? " + notchScreenInfo.hasNotch);
                    if (notchScreenInfo.hasNotch) {
                        int max = 0;
                        for (Rect rect : notchScreenInfo.notchRects) {
                            max = Math.min(Math.abs(rect.height()), Math.abs(rect.width()));
                        }
                        if (isFullScreen())
                            mProjectionView.mScreenProjectionLayout.setPadding(max, 0, 0, 0);
                        else
                            mProjectionView.mScreenProjectionLayout.setPadding(0, 0, 0, 0);
                    }
                }
            });
        }
    }

    /**
     * 检测手机是否投屏中
     *
     * @return
     */
    public boolean isProjectioning() {
        if (isABCloseScreenProjection())
            return false;
        return mProjectioning;
    }

    /**
     * 检测手机是否正在投屏中
     *
     * @return
     */
    public boolean isReadyProjectioning() {
        if (isABCloseScreenProjection())
            return false;
        return mReadyProjectioning;
    }

    public void setProjectionScreen(boolean isNormalProjection, boolean isFullProjection) {
        this.isNormalProjection = isNormalProjection;
        this.isFullProjection = isFullProjection;
    }

    /**
     * Shows once in fullscreen; the preference remembers that it was shown.
     */
    public void showProjectionTip() {
        /**
         * 全屏模式下显示投屏提示，并且只显示一次，提示消失后设置已经提示过为true
         */
        if (isFullScreen() && !VideoDefinitionSPreferences.getVideoScreenprojectionTip(getHostContext())) {
            topContainer.getScreenProjection().post(new Runnable() {
                @Override
                public void run() {
                    View contentView = LayoutInflater.from(getHostContext()).inflate(R.layout.ahlib_dlna_tip, null, false);
                    // Focusable popup under the projection button; any dismissal stores the shown
                    // flag and removes message 7.
                    mProjectionWindowTips = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
                    mProjectionWindowTips.setOutsideTouchable(true);
                    mProjectionWindowTips.setTouchable(true);
                    mProjectionWindowTips.showAsDropDown(topContainer.getScreenProjection(), 0, 0);
                    LogUtils.e(ScreenProjectionDeviceManager.TAG, "mProjectionWindowTips->onShow");
                    contentView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mProjectionWindowTips.dismiss();
                        }
                    });
                    mProjectionWindowTips.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            LogUtils.e(ScreenProjectionDeviceManager.TAG, "mProjectionWindowTips->onDismiss");
                            mHandler.removeMessages(7);
                            VideoDefinitionSPreferences.setVideoScreenprojectionTip(getHostContext(), true);
                        }
                    });
                    //投屏tip的延迟消失消息
                    mHandler.sendEmptyMessageDelayed(7, 3000);
                }
            });

        }
    }

    /**
     * 投屏视频
     */
    public void setChoiceTVCallBack() {
        //接收搜索返回对象，如果对象为空，则终止投屏事件包括发起连接，以及播放事件
        ScreenProjectionDeviceManager.getInstance().setChoiceTVCallBack(new ChoiceTVCallBack() {
            @Override
            public void onChoice(LelinkServiceInfo lelinkServiceInfo) {
                // Null means discovery closed without a choice.
                if (lelinkServiceInfo != null) {
                    try {
                        mReadyProjectioning = true;
                        if (ScreenProjectionDeviceManager.getInstance().getTargetDevice() != null) {
                            // A different device, by IP, marks the change so the resulting onStop
                            // keeps the UI; the old device is disconnected and stopped.
                            if (!ScreenProjectionDeviceManager.getInstance().getTargetDevice().getIp().equalsIgnoreCase(lelinkServiceInfo.getIp())) {
                                //如果当前选中投屏的设备ip，不一致时，需要切换其他的投屏，退出投屏，断开服务
                                mChangeProjectioningDevice = true;
                                ScreenProjectionDeviceManager.getInstance().disConnectLelinkService();
                                ScreenProjectionDeviceManager.getInstance().stopPlay();
                            }
                        }
                        //设置投屏目标
                        ScreenProjectionDeviceManager.getInstance().setTargetDevice(lelinkServiceInfo);
                        if (mVideoInfos != null) {
                            // Position in seconds from the bar progress.
                            ScreenProjectionDeviceManager.getInstance().playVideo(VideoBizViewData.getScreenprojectionPlaySourcePosition(getHostContext(), mVideoInfos, mCurrentVideo), getProgressBarProgress() / 1000, mVideoTitle);
                        }
                        setProjectionView(true);
                        ScreenProjectionDeviceManager.getInstance().setPlayerMonitor(mPlayerMonitor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtils.e(ScreenProjectionDeviceManager.TAG, "搜索页面直接关闭了");
                    if (mScreenProjectionListener != null)
                        mScreenProjectionListener.onProjectionDiscoveryFinish();
                }
            }
        });
    }

    /**
     * TV UI初始化
     */
    public void setPlayerModel(PlayerModel playerModel) {
        // Switches to TV: TV bottom bar, error and loading views, and focus for keys. Only TV
        // parts are built, whatever model is passed.
        mPlayerModel = playerModel;
        //设置TV底部栏
        TVPlayerBottomBar tvBottomBar = new TVPlayerBottomBar(getHostContext());
        tvBottomBar.setAHCommVideoView(this);
        setBottomContainer(tvBottomBar);
        DefaultTVVideoPlayerErrorView errorView = new DefaultTVVideoPlayerErrorView(getHostApplicationContext());
        errorView.setTvFocusEventListener(mErrorLayoutTvFocusEventListener);
        setLoadFailLayout(errorView);
        setLoadingLayout(new DefaultTVVideoPlayerLoadingView(getHostApplicationContext()));
        //获取焦点，接收遥控器事件
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public void setSimpleTvFocusEventListener(SimpleTvFocusEventListener listener) {
        this.mSimpleTvFocusEventListener = listener;
    }

    public void setSimpleTVPlayBottomMenuListener( SimpleTVPlayBottomMenuListener listener) {
        this.mSimpleTVPlayBottomMenuListener = listener;
    }
    private IAHVideoPlayerHaltCallback mOutVideoPlayerHaltCallback;

    /**
     * Swaps in a video view and presenter from a saved entity, then restores data, speed,
     * definition and playlist selection by distinction. getVideoBizViewData must not be null.
     */
    public void replaceAHVideoView(VideoViewNetherSwapSaveEntity args) {
        if (args == null) return;
        AHVideoView swapAHVideoView = args.getAHVideoView();
        if (this.ahVideoView != null)
            this.videoViewContainer.removeView(this.ahVideoView);
        // Index 0 keeps the video below the other children.
        this.videoViewContainer.addView(swapAHVideoView, 0);
        this.ahVideoView = swapAHVideoView;
        // 设置新的callback
        ahVideoView.setRenderCallback(mIRenderCallback);
        if(mHostContext != null) {
            this.setHostContext(mHostContext);
        }
        // 替换新的presenter
        AHCommVideoViewPresenterImpl presenter = args.getCommVideoViewPresenter();
        if (presenter != null) {
            replaceVideoViewPresener(presenter);
            // If the swapped-in presenter reports playing (3), it is set to 4, the state isPause
            // reads.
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
            // Selects the speed row matching the saved speed and applies it.
            RightBean current;
            for (int i = 0, length = mSpeedDatas.size(); i < length; i++) {
                current = mSpeedDatas.get(i);
                if (current != null && !TextUtils.isEmpty(args.getVoiceSpeed()) && args.getVoiceSpeed().equals(current.getDistinction())) {
                    current.setSelected(true);
                    if (getCommVideoBottomBar() != null) {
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
            // Marks the definition row whose distinction equals the saved quality.
            RightBean current;
            for (int i = 0, length = mDefinitionDatas.size(); i < length; i++) {
                current = mDefinitionDatas.get(i);
                if (current != null && !TextUtils.isEmpty(args.getQuality()) && args.getQuality().equals(current.getDistinction())) {
                    current.setSelected(true);
                } else {
                    current.setSelected(false);
                }
            }
        }

        // 设置playlist的选中
        if (mVideoPlayList != null && mVideoPlayList.getPlayList() != null) {
            // Marks the episode whose distinction matches the saved bean.
            RightBean current;
            List<RightBean> playLists = mVideoPlayList.getPlayList();
            for (int i = 0, length = playLists.size(); i < length; i++) {
                current = playLists.get(i);
                if (current != null && args.getPlaylistBean() != null && !TextUtils.isEmpty(args.getPlaylistBean().getDistinction())
                        && (args.getPlaylistBean().getDistinction().equals(current.getDistinction())))
                    current.setSelected(true);
                else
                    current.setSelected(false);
            }
        }
    }

    /**
     * Index 1 places it above the video view at index 0.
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
     * Restores danmaku flags and UI after a swap.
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
     * The presenter is bound to this view and host context.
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

    public SimplePlayRenderListener getPlayRenderListener() {
        return mPlayRenderListener;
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
        // flag set.
        return getHostContext() != null && getHostContext() instanceof Activity && Build.VERSION.SDK_INT >= 19 && ((((Activity) getHostContext()).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS || (((Activity) getHostContext()).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) == WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }


    private int getSystemOutUiVisibility() {
        if (getHostContext() != null && getHostContext() instanceof Activity) {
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
        if(mPresenter != null && mPresenter.getFirstFrameTime() > 0){
            return mPresenter.getFirstFrameTime();
        }
        return 0;
    }

    /**
     * Read by full(false) on leaving fullscreen.
     */
    public void setImmersiveStatusBar(boolean isImmersiveStatusBar, int systemUIVisibility) {
        this.isImmersiveStatusBar = isImmersiveStatusBar;
        this.systemUIVisibility = systemUIVisibility;
    }

    /**
     * Hook returning false in this class.
     */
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
     * Holds the view weakly so the danmaku view does not keep it alive; each report passes a code,
     * event name and the host activity's local class name to reportDanmakuMethodTrigger.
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
                    if (context != null && context instanceof Activity) {
                        label = ((Activity) context).getLocalClassName();
                    }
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
     * Forwards halt events; three halts in a minute and halts longer than five seconds also show
     * the stall tip.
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
     * onPrepared marks prepared once, adds cached danmaku at the current speed, and applies a seek
     * saved by onInnerTriggerDanmakuSeek.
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
                if (videoView != null && !videoView.isDanmakuPrepared) {
                    videoView.isDanmakuPrepared = true;
                    if (videoView.mDanmakuView != null) {
                        if (videoView.mDanmakuCacheList != null) {
                            synchronized (videoView.mDanmakuCacheLock) {
                                LogUtils.d("AHLiveVideoBizView-View", "onPrepared, add danmaku");
                                videoView.addDanmakuListToView(videoView.mDanmakuCacheList, videoView.mVoideSpeed);
                                if (videoView.needSeekDanmaku) {
                                    videoView.needSeekDanmaku = false;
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


    /**
     * Logs the last danmaku text; clicks and long clicks are consumed, view clicks passed on.
     */
    public static class VideoDanmakuClickListener implements OnAHDanmakuClickListener {
        @Override
        public boolean onDanmakuClick(IDanmakus danmakus) {
            Log.e("AHLiveVideoBizView-View", "onDanmakuClick" + danmakus.last().text);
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

    /**
     * Hook for opening device discovery; empty here.
     */
    protected void goProjectDiscovery() {
    }

    ;

    /**
     * Hook returning false here; true turns projection off across the view.
     */
    protected boolean isABCloseScreenProjection() {
        return false;
    }

    public void showFeedbackDialogPopwindow() {
    }

    /**
     * Hook for danmaku reports; empty here.
     */
    protected void reportDanmakuMethodTrigger(int code, String event, String label) {
    }

    ;

    /**
     * Source-retention marker annotations with no members.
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
}

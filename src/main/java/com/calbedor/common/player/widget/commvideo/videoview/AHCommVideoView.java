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
import com.calbedor.common.player.utils.LogUtils;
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

public class AHCommVideoView extends FrameLayout implements AHCommVideoViewContract.AHVideoBizViewUI, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "AHLiveVideoBizView-View";

    private ICommVideoTopBar topContainer;
    protected ViewGroup bottomContainer;
    private ICommVideoBottomBar commVideoBottomBar;
    private Context mHostContext;
    private IOperateListener mIOperateListener;
    private OnRetryButtonClickListener mOnRetryButtonClickListener;
    private SimpleTVPlayBottomMenuListener mSimpleTVPlayBottomMenuListener;
    boolean mTouchingProgressBar;
    private VideoClickCall mVideoClickCall;
    private VoideSpeedListener mVoideSpeedListener;
    /**
     * 60 s, in milliseconds.
     */
    private final long SHOW_CATONTIP_INTERVAL = 60 * 1000;
    protected CopyOnWriteArrayList<PlayerOperInfo> mPlayerOperInfos = new CopyOnWriteArrayList<>();
    protected boolean isImmersiveStatusBar = false;

    private final int HANDLER_WHAT = 0;
    private final int LOAD_TIMEOUT = 1;
    private final int DISMISS_CONTROL = 2;
    private final int PLAY_SINGLE_WHAT = 5;
    private final int PLAY_LOADING_SPEED = 6;
    private final int DISMISS_PROJECTIONTIP = 7;
    private final boolean isDisableBusinessInvocation = false;
    private boolean isFloatBallLastShow = false;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_WHAT:
                    // 显示控制栏和顶栏
                    topOrBottomContainerShow();
                    // The thin progress bar is shown only when a click callback is set and the
                    // bottom bar is hidden.
                    if (mVideoClickCall != null && !getBottomContainerIsVisible()) {
                        progressBarAlong.setVisibility(View.VISIBLE);
                    }
                    break;
                case LOAD_TIMEOUT:
                    // 超时后仍在加载，则按加载失败处理
                    if (getCurrentUIState() == 1
                            || getCurrentUIState() == 3) {
                        LogUtils.e(TAG, "30s错误!");
                        mPresenter.loadError();
                    }
                    break;
                case DISMISS_CONTROL:
                    // Dismissal is routed through HANDLER_WHAT only while a bar or the look view
                    // is showing and the right list is gone. Otherwise nothing happens.
                    if (((getBottomContainerIsVisible()
                            || getTopontainerIsVisible()
                            || (isLooking() && isShowLookView()))
                            && mListLayout.getVisibility() == View.GONE)) {
                        mHandler.sendEmptyMessage(HANDLER_WHAT);
                    }
                    break;
                case PLAY_SINGLE_WHAT:
                    // The list is scrolled to the selected entry. The bean's index is used only if
                    // it is within the adapter's count, and the search stops at the first selected
                    // bean.
                    if ("playlist".equals((String) msg.obj)) {
                        int index = mRightListAdapter.getCount();
                        for (int i = 0; i < index; i++) {
                            RightBean rb = mRightListAdapter.getItem(i);
                            if (rb != null && rb.isSelected()) {
                                int in = rb.getIndex();
                                if (in >= 0 && in < index) {
                                    mRightListView.setSelection(in);
                                }
                                break;
                            }
                        }
                    }
                    LogUtils.d("jdoe", "*******************PLAY_SINGLE_WHAT*********************" + msg.obj);
                    break;
                case DISMISS_PROJECTIONTIP:
                    if (mProjectionWindowTips != null) {
                        mProjectionWindowTips.dismiss();
                    }
                    break;
                case 6789:
                    // isDisableBusinessInvocation is a final false, so pvReport always runs.
                    if (!isDisableBusinessInvocation)
                        pvReport(msg);
                    break;
                case 8:
                    // This reschedules itself every 800 ms, so the progress keeps stepping until
                    // the message is removed.
                    tvFocusLeftProgress();
                    sendEmptyMessageDelayed(8, 800);
                    break;
                case 9:
                    tvFocusRightProgress();
                    sendEmptyMessageDelayed(9, 800);
                    break;
                case 10:
                    LogUtils.d(TAG, "handleMessage seek, final tvSeekPos = " + mFocusSeekStartTime);
                    // The seek is applied once at the end, using the position built up from key
                    // presses. Key-driven progress changes are then marked as finished.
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


    private ListView mRightListView;//右侧视频信息
    private RightListAdapter mRightListAdapter;
    private RelativeLayout mListLayout;
    private List<RightBean> mSpeedDatas;//倍速播放信息
    private String mCurrentRightListType;
    private boolean isClickClosePlayList;
    private RightBean mCurSelectPlaylistBean;
    private PopupWindow mProjectionWindowTips;

    private CommVideoPlayerHaltCallback mCommVideoPlayerHaltCallback = new CommVideoPlayerHaltCallback(this);

    private IShowVideoDefinitionView mIShowVideoDefinitionView;
    boolean enableShowCatonTip = true;

    private TvPlayBottomMenuLayout.OnTVPlayBottomMenuChooseListener mTvPlayBottomMenuChooseListener = new TvPlayBottomMenuLayout.OnTVPlayBottomMenuChooseListener() {
        @Override
        public void onTVPlayVideoSourceChoosed(VideoBizViewData videoBizViewData) {
            // The data is loaded before playback starts. The outside listener is told only
            // afterwards.
            initVideoViewData(videoBizViewData);
            startPlay();
            if (mSimpleTVPlayBottomMenuListener != null) {
                mSimpleTVPlayBottomMenuListener.onTVPlayVideoSourceChoosed(videoBizViewData);
            }
        }

        @Override
        public void onTVPlayVideoDefinitionChoosed(VideoInfo videoInfo) {
            // The chosen definition becomes current before the switch, because
            // switchVideoDefinition works from mCurrentVideo.
            mCurrentVideo = videoInfo;
            switchVideoDefinition();
            if (mSimpleTVPlayBottomMenuListener != null) {
                mSimpleTVPlayBottomMenuListener.onTVPlayVideoDefinitionChoosed(videoInfo);
            }
        }
    };

    private InnerSimpleTvFocusEventChangeListener mErrorLayoutTvFocusEventListener = new InnerSimpleTvFocusEventChangeListener() {
        @Override
        public void onDpadCenterKeyPress() {
            super.onDpadCenterKeyPress();
            LogUtils.d(TAG, "mErrorLayoutTvFocusEventListener onDpadCenterKeyPress");
            // A retry listener, when set, replaces the default retry. Without a network connection
            // nothing happens. Otherwise playback restarts from the progress bar position.
            if (mOnRetryButtonClickListener != null) {
                mOnRetryButtonClickListener.onRetryButtonClick();
                return;
            }
            if (!NetUtil.CheckNetState(getHostContext())) {
                return;
            }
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

    protected int mCurrentUIState = 0;
    protected AHVideoViewSetting mAHVideoViewSetting = new AHVideoViewSetting();
    IPlayStateListener mPlayStateObservable = new PlayStateObservable();
    String mVideoTitle = "";
    private boolean mIsFullScreen = false;
    protected int mOrientation = 0;
    boolean mIsSetProgressBarMax = false;
    float ratio = -1.0f;
    protected int mQuickRotationBlockValue = 600;

    /* 默认Image调度器 */
    private ImageCallBack mDefaultImgCallback = new ImageCallBack();

    Bitmap mScreenshotBitmap;
    /*标记是否第一次点击播放*/
    boolean isFirstClickPlay = true;
    private boolean isSmallWindow = false;
    boolean isFirstFrame = false;
    private boolean mIsOpenDanmaku = true;//是否开启弹幕
    private VideoDanmakuClickListener mVideoDanmakuClickListener = new VideoDanmakuClickListener();
    /*弹幕缓存数据*/
    private CopyOnWriteArrayList<AHDanmakuInfo> mDanmakuCacheList = new CopyOnWriteArrayList<>();
    private Object mDanmakuCacheLock = new Object();
    /*控制条自动隐藏的默认时间*/
    private long defaultHideTime = 5000L;

    private boolean mVerticalFullMode = false;

    private PlayerModel mPlayerModel = PlayerModel.NOMAL;

    /*是否投屏中*/
    boolean mProjectioning = false;
    boolean mChangeProjectioningDevice = false;
    /*是否准备投屏中*/
    boolean mReadyProjectioning = false;
    private long mProjectionTime = -1;
    long screenShotDisappearTime = 1000L;

    /*外部投屏监听对象*/
    private ProjectionPlayerListener mOutPlayerMonitor;
    /*体验指标*/
    protected VideoPerfTrace mPrefTrace = new VideoPerfTrace();

    IRenderView.IRenderCallback mIRenderCallback = new IRenderView.IRenderCallback() {
        private final int ON_SURFACE_CREATED = 0;
        private final int ON_SURFACE_CHANGED = 1;
        private final int ON_SURFACE_UPDATED = 2;
        private final int ON_SURFACE_DESTROYED = 3;
        boolean isChange = false;
        boolean isSurfaceDestroyed = false;
        int oldState = -1;

        @Override
        public void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int width, int height) {
            LogUtils.d(TAG, "onSurfaceCreated");
            // The flag starts true, so the first surface creation restores any saved screenshot.
            // When the flag is false, this creation skips the restore and re-arms it for the next
            // one.
            if (isSurfaceCreatedSetScreenshot) {
                if (mScreenshotBitmap != null) {
                    setVideoViewScreenshot(mScreenshotBitmap);
                }
            } else {
                isSurfaceCreatedSetScreenshot = true;
            }
            // A surface recreated after a destroy is reported to the presenter. The next update
            // then seeks back to the presenter's stored position.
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
            if (ahVideoView.isThumbnailViewShowing()) {
                if (isSurfaceDestroyed) {
                    // Surface重建后回到之前的播放位置
                    int trySeekTo = mPresenter.getTrySeekTo();
                    // The stored position moves back 100 ms before the seek, and anything at or
                    // below 0 becomes 50. For example, 3000 seeks to 2900, and 80 seeks to 50. A
                    // value of -1 means there is no position to restore.
                    if (trySeekTo > -1) {
                        trySeekTo -= 100;
                        int seekTo = trySeekTo <= 0 ? 50 : trySeekTo;
                        mPresenter.seekPlayerTo(seekTo);
                    }
                } else if (!isChange && isSurfaceCreatedSetScreenshot) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setVideoViewScreenshot(null);
                            mScreenshotBitmap = null;
                        }
                    });
                }
            }
            // After a size change, the screenshot is hidden without dropping the bitmap.
            // isSurfaceDestroyed stays set until an update arrives with no pending change.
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
            // isStopScreenshot is checked again inside the posted runnable. Pause or surface state
            // can change before the runnable runs on the main thread.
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
            return isPause()
                    && oldState != ON_SURFACE_CREATED
                    && oldState != ON_SURFACE_CHANGED
                    && oldState != ON_SURFACE_DESTROYED
                    && mCurrentUIState != 1;
        }

        @Override
        public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
            LogUtils.d(TAG, "onSurfaceDestroyed");
            isSurfaceDestroyed = true;
            oldState = ON_SURFACE_DESTROYED;
        }
    };

    long mShowLoadingViewTime = 0L;

    Runnable hideCatonTipRunnable = new Runnable() {
        @Override
        public void run() {
            hideCatonTip();
        }
    };

    View.OnTouchListener mProgressBarOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                mTouchingProgressBar = true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouchingProgressBar = false;
            }
            // Returning false leaves the seek bar's own touch handling in place. This listener
            // only records whether a drag is in progress.
            return false;
        }
    };

    String oldCurrentTime = "";
    String oldTotalTime = "";

    public AHCommVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpeedClickListner = new RightListClickListener() {//点击倍速

            @Override
            public void onClick(RightBean bean) {
                if (TextUtils.isEmpty(bean.getShowText())) {
                    return;
                }
                if (getCommVideoBottomBar() != null) {
                    // Choosing 1x shows the label "倍速" instead of the speed text.
                    getCommVideoBottomBar().setVideoSpeedText("1x".equals(bean.getDistinction()) ? "倍速" : bean.getShowText());
                }
                if (mVoideSpeedListener != null) {
                    mVoideSpeedListener.onVoiceSpeed(bean.getDistinction());
                }
                float speed = parseSpeed(bean.getDistinction());//获取倍速
                reAddDanmakuWhenSpeedChange(bean.getDistinction());//弹幕信息出现调整
                // Danmaku time is the progress divided by the new speed. 60000 ms of progress at
                // 2x seeks danmaku to 30000.
                seekDanmaku((long) (getProgressBarProgress() / speed));
                // When paused, danmaku is paused again 40 ms after the seek.
                if (isPause()) {
                    delayPauseDanmaku(40);
                }
                setVoideSpeed(bean.getDistinction());
                if ("speed".equals(mCurrentRightListType)) {//如果是点击倍速，会弹出toast提示
                    AHCustomToast.makeTextShow(getContext(), Toast.LENGTH_SHORT, "1x".equals(bean.getDistinction()) ? "正常倍速" : bean.getShowText());
                }
                VideoAnimUtils.rightOutAnim(mListLayout);
            }
        };
        isRefreshInitialThumbImage = true;
        isRefreshCompleteThumbImage = true;
        isReserveLayoutHandleLiuHai = false;
        /**
         * 投屏监听器
         */
        mPlayerMonitor = new ProjectionPlayerListener() {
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
                LogUtils.d(ScreenProjectionDeviceManager.TAG, AHCommVideoView.this.hashCode() + " AHCommVideoView:mPlayerMonitor->onPause");
                // Pause keeps the projection view as it is and only refreshes the flags.
                mProjectioning = true;
                mReadyProjectioning = false;
                if (mOutPlayerMonitor != null) {
                    mOutPlayerMonitor.onPause();
                }
            }

            @Override
            public void onCompletion() {
                LogUtils.d(ScreenProjectionDeviceManager.TAG, AHCommVideoView.this.hashCode() + " AHCommVideoView:mPlayerMonitor->onCompletion");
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
                // During a device switch, this stop keeps the projection view and is not forwarded
                // outside. The flag is then reset so that later stops are handled normally.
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
                mProjectioning = true;
                mReadyProjectioning = false;
                if (mOutPlayerMonitor != null) {
                    mOutPlayerMonitor.onPositionUpdate(i, j);
                }
            }
        };
        mPrefTrace.i("AHCommVideoView");
        setWillNotDraw(false);
        mPrefTrace.i("CommVideoInflate");
        inflate(getHostContext(), R.layout.ahlib_comm_videoplayer_layout, this);
        mPrefTrace.o("CommVideoInflate");
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveRatioLayout);
        Float heightWeightValue = typedArray.getFloat(R.styleable.LiveRatioLayout_heightWeightValue, 0);
        Float widthWeightValue = typedArray.getFloat(R.styleable.LiveRatioLayout_widthWeightValue, 0);
        // The ratio is set only when both weights are positive. Weights of 9 and 16 give 0.5625.
        // Otherwise it stays at -1.
        if (heightWeightValue > 0 && widthWeightValue > 0) {
            ratio = heightWeightValue / widthWeightValue;
        }
        // The TypedArray is recycled as soon as both weights have been read.
        typedArray.recycle();

        mViewFilletedCornerHelper = new ViewFilletedCornerHelper();
        videopalyer_layout = (ViewGroup) findViewById(R.id.videopalyer_layout);
        mTvPlayBottomMenuLayout = (TvPlayBottomMenuLayout) findViewById(R.id.tv_bottommenu_layout);
        videoplay_parent_content = (VideoPlayContentLayout) findViewById(R.id.videoplay_parent_content);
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
        ahVideoView.setRenderCallback(mIRenderCallback);
        // 播放结束时不保留最后一帧画面
        ahVideoView.setShowingLastFrameWhilePlayComplete(false);

        videoView_screenshot = (AHVideoImageView) findViewById(R.id.videoView_screenshot);

        // The presenter must exist before the media controller and halt callback are bound to it.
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
        mDanmakuView.setSimpleDanmakuMethodTriggerCallback(new CommDanmakuMethodTriggerReportCallback(this));

        mDanmakuInputTv = (ImageView) findViewById(R.id.iv_danmaku_input);
        mDanmakuInputTv.setOnClickListener(this);
        mTvPlayBottomMenuLayout.setTvPlayBottomMenuChooseListener(mTvPlayBottomMenuChooseListener);
        initScreenSize();
        mPrefTrace.i("initTopBar");
        initTopBar();
        mPrefTrace.o("initTopBar");
        mPrefTrace.i("initBottomBar");
        initBottomBar();
        mPrefTrace.o("initBottomBar");

        // A pivot at (0,0) makes scaling and rotation of the content use its top-left corner.
        videoplay_parent_content.setPivotX(0);
        videoplay_parent_content.setPivotY(0);
        mPrefTrace.i("changeUiToInitial");
        // The initial UI is applied only after the top and bottom bars exist, since it updates
        // them.
        changeUiToInitial(true);
        mPrefTrace.o("changeUiToInitial");

        setIsFullScreen(false);
        initDanmaku();

        // The bottom menu bar follows the fullscreen state set just above, which is always false
        // here.
        if (getCommVideoBottomBar() != null) {
            getCommVideoBottomBar().hideOrShowBottomFullscreenMenuBar(isFullScreen());
        }
        mPrefTrace.o("AHCommVideoView");

    }


    private boolean isChangeProgressSeekbarByKeyEvent = false;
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
        protected int mThreshold = 120; // 最小滑动偏移量
        protected int mDownPosition;
        protected int mGestureDownVolume;
        protected int mDownBrightness;
        protected int mSeekTimePosition;
        protected boolean isFastForwardORRewind = false;
        final double mSlipRate = 2.3f;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 获取当前触摸坐标
            final float curX = event.getX();
            final float curY = event.getY();

            if (v.getId() != R.id.surface_container) {
                return false;
            }

            // 检查滑动开关
            if (!mAHVideoViewSetting.isFastForwardAndRewind()
                    && !mAHVideoViewSetting.isGestureVolumeControl()
                    && !mAHVideoViewSetting.isGestureAdjustBrightness()) {
                return false;
            }

            // 限制滑动的条件
            {
                if (isLooking()) {
                    return false;
                }

                if (getCurrentUIState() != 2) {
                    return false;
                }
            }

            // 底部栏显示时，如果滑动的位置大于视频窗高度的位置，则不处理
            {
                // Touches on the bottom bar are left to the bar. If the gesture ends there, the
                // slide overlay is hidden anyway.
                if (isTouchProgress(curY)) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
                        hideGestureSlide();
                    }
                    return false;
                }
            }

            switch (event.getAction()) {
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
                    // The parent is stopped from intercepting so it cannot take over the drag once
                    // it moves.
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    // 记录开始时的音量和亮度
                    changeBeginVolume = mPresenter.getStreamVolume();
                    changeBeginBrightness = SpHelper.getScreenBrightnessValue(getHostContext());
                    LogUtil.d(TAG, "jd brightness, changeBeginBrightness = " + changeBeginBrightness);
                    break;

                case MotionEvent.ACTION_MOVE: // 移动中
                    // 获取移动尺寸
                    float deltaX = curX - mDownX;
                    float deltaY = curY - mDownY;

                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    // A MOVE without a preceding DOWN clears every gesture flag, so nothing is
                    // adjusted.
                    if (!mIsActionDown) {
                        mChangeVolume = false;
                        mChangePosition = false;
                        mChangeBrightness = false;
                        isChangeVolumeOrBrightnessOrPosition = false;
                    }

                    if ((!mChangePosition) && (!mChangeVolume) && (!mChangeBrightness) && (mIsActionDown)) {

                        // A gesture is chosen only once either axis passes 120 px. Horizontal
                        // travel wins when both do. The choice then holds until the next
                        // ACTION_DOWN.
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

                    // Once any swipe is recognized, both slots of mHits are zeroed.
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
                        mSeekTimePosition = mDownPosition + (int) (ratio * totalTimeDuration);
                        if (mSeekTimePosition > totalTimeDuration) {
                            mSeekTimePosition = totalTimeDuration;
                        }
                        String seekTime = AHVideoPlayerUtils.stringForTime(mSeekTimePosition);
                        String totalTime = AHVideoPlayerUtils.stringForTime(totalTimeDuration);
                        showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
                    }

                    if (mChangeVolume) {
                        LogUtils.i("videoplayer850", "音量键：");
                        isChangeVolumeOrBrightnessOrPosition = true;
                        mListLayout.setVisibility(View.GONE);
                        int maxVolume = mPresenter.getStreamMaxVolume();
                        // The vertical travel is scaled by mSlipRate (2.3) and flipped, so swiping
                        // up raises the volume. A 480 px upward swipe on a 1920 px screen gives
                        // 0.575, which adds 8 steps when the maximum is 15. Values below 0 are
                        // raised to 0.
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
                        mPresenter.setStreamVolume(gestureVolume);
                        showVolumDialog(gestureVolume, mPresenter.getStreamMaxVolume());
                    }

                    // 处理亮度调节
                    if (mChangeBrightness) {
                        isChangeVolumeOrBrightnessOrPosition = true;
                        mListLayout.setVisibility(View.GONE);
                        // This uses the same 2.3 scaling on a 0 to 255 brightness scale. A 480 px
                        // upward swipe on a 1920 px screen adds 146. The result is kept within 1
                        // to 255.
                        double gestureRatio = (double) -deltaY / getScreenHeight() * mSlipRate;
                        int mScreenBrightness = (int) (gestureRatio * 255) + mDownBrightness;
                        if (mScreenBrightness <= 0) {
                            mScreenBrightness = 1;
                        }
                        if (mScreenBrightness > 255) {
                            mScreenBrightness = 255;
                        }

                        LogUtil.d(TAG, "jd brightness, screenBrightness = " + mScreenBrightness);
                        SpHelper.saveScreenBrightnessValue(getContext(), mScreenBrightness);
                        ScreenUtils.setActivityScreenBrightness(getActivity(getHostContext()), mScreenBrightness);
                        SystemBrightManager.setScrennManualMode(getActivity(getHostContext()));
                        showBrightnessDialog(-deltaY, mScreenBrightness);
                    }

                    //记录移动的坐标
                    mMoveX = curX;
                    mMoveY = curY;
                    break;

                case MotionEvent.ACTION_UP:
                    hideGestureSlide();

                    //处理快进和快退的逻辑
                    if (mAHVideoViewSetting.isFastForwardAndRewind() && mChangePosition) {
                        // 播放状态中
                        if (mCurrentUIState == 2) {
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
                        return true;
                    }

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

                    mIsActionDown = false;
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    hideGestureSlide();
                    break;
            }

            // Returning false lets the container's own touch handling and its click listener still
            // receive the event.
            return false;
        }

        //触摸点是否落在显示中的底部栏上
        private boolean isTouchProgress(float curY) {
            return bottomContainer.getVisibility() != View.GONE && bottomContainer.getVisibility() != View.INVISIBLE
                    && curY + bottomContainer.getHeight() > videoViewContainer.getHeight();
        }
    };

    private boolean showProgAnim = false;
    private boolean showVolumAniming = false;
    private boolean showBriAniming = false;
    private final long[] mHits = new long[2];
    boolean mIs234GAlert = false;

    int mStopPlaybackProgress = -1;
    private ScreenOrientationManager.OrientationCallBack mScreenOrientationCallBack = new ScreenOrientationManager.OrientationCallBack() {

        @Override
        public void onOrientationChanged(int orientation) {
            LogUtils.d(TAG, "orientation = " + orientation);
            // 处理OrientationLisenter回调
            if (!isABCloseScreenProjection() && mProjectioning) {
                LogUtils.d(ScreenProjectionDeviceManager.TAG, AHCommVideoView.this.hashCode() + " AHCommVideoView:onOrientationChanged->" + "return");
                return;
            }

            if (mVerticalFullMode) {

                return;
            }
            // Orientations -1 and 2 are ignored. 0 switches to the small view and any other value
            // switches to the big view.
            if (orientation != -1
                    && orientation != 2) {
                // While isLooking, the orientation is only recorded with the manager, and the
                // layout is not switched.
                if (isLooking()) {
                    ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(orientation, false);
                } else {
                    //在竖屏，没有开启重力感应，屏蔽横屏
                    if (!isFullScreen() && (orientation == 3 ||
                            orientation == 1)) {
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
    int oldLayoutInDisplayCutoutMode = -1;

    // 上次配置变化的时间
    protected long mConfigurationChangedTime = 0;

    // 是否由Resume触发setScreenshot的动作
    private boolean isResumeSetScreenshot = true;

    // 是否由SurfaceCreated触发setScreenshot的动作
    private boolean isSurfaceCreatedSetScreenshot = true;


    boolean mIsLockVideo = false;
    boolean mUserLockVideo = false;

    private CommRightListCall mListDataCall = new CommRightListCall() {
        @Override
        public void showRightList(String mType) {//清晰度:definition  倍速：speed   选集：playlist
            List<RightBean> dataList = null;
            RightListClickListener rightListClickListener = null;
            // Height and centering are reset on every open, because the definition branch may have
            // changed them last time.
            if (mRightListView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                mRightListView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                ((RelativeLayout.LayoutParams) mRightListView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            }
            if (mType == "speed") {//速度
                rightListClickListener = mSpeedClickListner;
                dataList = mSpeedDatas;
            } else if (mType == "playlist") {
                // A missing or empty play list leaves the panel closed, and the current list type
                // is not changed.
                if (mVideoPlayList == null || mVideoPlayList.getPlayList() == null || mVideoPlayList.getPlayList().size() == 0) {
                    return;
                }
                dataList = mVideoPlayList.getPlayList();
                rightListClickListener = mPlayerSingleClickLinster;
                if (mPlayListClickListener != null)
                    mPlayListClickListener.onPlayListClick();
            } else if (mType == "definition") {//清晰度
                // A definition list with fewer than 4 entries wraps its height and is centered
                // instead of filling the panel.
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
            // When there is no data for the type, the panel stays closed and mCurrentRightListType
            // keeps its old value.
            if (dataList == null)
                return;
            mCurrentRightListType = mType;
            VideoAnimUtils.rightInAnim(mListLayout);
            mRightListAdapter.setRightListClickListener(rightListClickListener);
            mRightListAdapter.setData(dataList, mType);
            // The scroll to the selected episode is delayed 100 ms so that it runs after the
            // adapter has its new data.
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
    int mSwitchClaritySchedule = 0;

    SwitchVideoDefinitionListener mSwitchVideoDefinitionListener = new SwitchVideoDefinitionListener() {
        @Override
        public void onSwitchListener(boolean isAutoChooseVideo, VideoInfo videoInfo) {
            pauseDanmaku();
            hideOrShowSwitchDefinition(true);
            getVideoDefinitionView().setVideoDefinitionTip(videoInfo, false);
            changeUIToSwitchClarity();
            // The switch resumes from the current progress. The forced software-decode flag is
            // cleared straight after, so it applies only to this switch. The current speed is then
            // applied again.
            mPresenter.switchingResolution(videoInfo, getProgressBarProgress(), mIsForceSoftwareDecode);
            setIsForceSoftwareDecode(false);
            setVoideSpeed(mVoideSpeed);
            if (mIOperateListener != null) {
                mIOperateListener.onClickClaritySwitch(videoInfo);

            }
        }

        @Override
        public void onBackView() {
            onClick(topContainer.getBlackImageView());
        }
    };
    private RightListClickListener mDefinitionClickListener = new RightListClickListener() {//点击切换
        @Override
        public void onClick(RightBean bean) {
            if (TextUtils.isEmpty(bean.getShowText())) {
                return;
            }

            // The panel closes even when the same definition is picked. Picking the object already
            // playing does not switch.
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

    private RightListClickListener mPlayerSingleClickLinster = new RightListClickListener() { //点击选集
        @Override
        public void onClick(RightBean bean) {
            mCurSelectPlaylistBean = bean;
            topContainer.getTitleTextView().setText(bean.getShowText());
            resetVideoSpeed();
            Bundle bundle = new Bundle();
            bundle.putString("tip", "");
            // The list type is captured before any callbacks run. Changing episodes resets the
            // speed to 1x. Unless isClickClosePlayList is set, the list stays open.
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

    private String mVoideSpeed = "1x";

}

package com.calbedor.common.player.widget.livevideo.liveview;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.common.player.R;
import com.calbedor.common.player.callback.ImageCallBack;
import com.calbedor.common.player.imageview.AHVideoImageView;
import com.calbedor.common.player.listener.IOperateListener;
import com.calbedor.common.player.listener.IPlayStateListener;
import com.calbedor.common.player.listener.PlayStateObservable;
import com.calbedor.common.player.listener.SwitchVideoDefinitionListener;
import com.calbedor.common.player.listener.VideoClickCall;
import com.calbedor.common.player.model.AHLiveVideoViewSetting;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.rlist.RightBean;
import com.calbedor.common.player.rlist.RightListAdapter;
import com.calbedor.common.player.rlist.RightListClickListener;
import com.calbedor.common.player.rlist.RightListDataCall;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.utils.ScreenOrientationManager;
import com.calbedor.common.player.utils.ScreenUtils;
import com.calbedor.common.player.utils.SpHelper;
import com.calbedor.common.player.utils.SystemBrightManager;
import com.calbedor.common.player.utils.ViewFilletedCornerHelper;
import com.calbedor.common.player.widget.AHCustomToast;
import com.calbedor.common.player.widget.AHVideoPlaySeekBar;
import com.calbedor.common.player.widget.VideoAnimUtils;
import com.calbedor.common.player.widget.livevideo.LiveVideoPlayContentLayout;
import com.calbedor.common.player.widget.livevideo.VideoTopBar;
import com.calbedor.mediaplayer.entity.OperEventType;
import com.calbedor.mediaplayer.entity.PlayerOperInfo;
import com.calbedor.mediaplayer.utils.AHVideoPlayerUtils;
import com.calbedor.mediaplayer.utils.LogUtil;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;
import com.calbedor.mediaplayer.widget.videoview.IRenderView;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public class AHLiveVideoView extends FrameLayout implements AHLiveVideoViewContract.AHVideoBizViewUI, View.OnClickListener {
    /**
     * 卡顿提示的间隔
     */
    private final long SHOW_CATONTIP_INTERVAL = 60 * 1000;
    private Context mHostContext;

    /**
     * 播放控制 Presenter
     */
    protected AHLiveVideoViewPresenterImpl mPresenter;
    /**
     * 主UI
     */
    ViewGroup videopalyer_layout;
    protected LiveVideoPlayContentLayout videoplay_parent_content;

    private View mCatonTip; // 卡顿提示
    private View mCatonTipClose; // 卡顿提示关闭
    private View mDownDefinition; // 降低清晰度（卡顿提示中）

    private View mSmoothTip; // 网络优化提示
    private View mSmoothTipClose; // 网络优化提示关闭
    private View mSmoothUpgradeDefinition; // 提高清晰度（网络优化提示中）


    private FrameLayout mStartContainer;   //初始状态容器
    ImageView centerStartButton;//播放默认按钮
    ImageView mLockView;
    ImageView backButton;
    private ViewGroup videoViewContainer;   //后期显示容器
    protected AHVideoView ahVideoView;
    AHVideoImageView videoView_screenshot;
    /**
     * 画面截取，位于videoView的上边
     */
    Bitmap mScreenshotBitmap;
    View mMaskLayerView; // 所有Control Box区域的背景View
    View mMaskLayerViewTop; // 顶部Control Box的背景View
    View mMaskLayerViewBottom; // 底部Control Box的背景View

    /**
     * 进度条
     */
    AHVideoPlaySeekBar progressBar;
    boolean mTouchingProgressBar;
    ProgressBar progressBarAlong;
    /**
     * 当前时间
     */
    TextView currentTimeTextView;
    private FrameLayout reserve; // 弹幕显示区域
    private FrameLayout mDanmakuReserveLayout;

    /**
     * 布局
     */
    ViewGroup bottomContainer;
    protected VideoTopBar topContainer;
    protected int mCurrentUIState = 0;
    private final int HANDLER_WHAT = 0;
    private final int LOAD_TIMEOUT = 1;
    private final int DISMISS_CONTROL = 2;
    private final int BOTTOM_HIDE_ANIM_END = 4;
    private final int PLAY_SINGLE_WHAT = 5;

    protected AHLiveVideoViewSetting mAHLiveVideoViewSetting = new AHLiveVideoViewSetting();

    private final boolean isDisableBusinessInvocation = false;//标识是否禁用业务层调用

    private boolean isFloatBallLastShow = false;

    /**
     * 是否显示卡顿提示
     */
    private boolean enableShowCatonTip = true;
    /**
     * 是否显示流畅提示
     */
    private boolean enableShowSmoothTip = true;

    private DelayShowDefinitionListBySmoothTipRunnalbe mShowDefinitionListBySmoothTipRunnalbe = new DelayShowDefinitionListBySmoothTipRunnalbe(this);

    /**
     * A copy-on-write list, so adding from the touch thread does not break an iteration that is
     * already running.
     */
    protected CopyOnWriteArrayList<PlayerOperInfo> mPlayerOperInfos = new CopyOnWriteArrayList<PlayerOperInfo>();

    protected boolean mIsForceSoftwareDecode; // 是否强制软解

    private VideoClickCall mVideoClickCall;
    IPlayStateListener mPlayStateObservable = new PlayStateObservable();
    String mVideoTitle = "";
    private boolean mIsFullScreen = false;
    private int mOrientation = 0;
    boolean mIsSetProgressBarMax = false;
    float ratio = -1.0f;
    protected int mQuickRotationBlockValue = 600;
    private ImageCallBack mDefaultImgCallback = new ImageCallBack();
    boolean isFirstClickPlay = true;
    private boolean isSmallWindow = false;
    boolean isFirstFrame = false;

    /**
     * Holds the view weakly so a pending post does not keep it alive. When it runs, it opens the
     * definition list by clicking the definition view.
     */
    private static class DelayShowDefinitionListBySmoothTipRunnalbe implements Runnable {
        private WeakReference<AHLiveVideoView> reference;

        public DelayShowDefinitionListBySmoothTipRunnalbe(AHLiveVideoView view) {
            reference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (reference != null) {
                AHLiveVideoView view = reference.get();
                if (view != null) {
                    view.getTopBar().getVideoDefinitionView().callOnClick();
                }
            }
        }
    }

    /**
     * Field initializers run after super() and before the rest of this body, so the handler,
     * render callback, touch listener and halt callback used below already exist when they are
     * wired up here.
     */
    public AHLiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default; this turns drawing back on for this view.
        setWillNotDraw(false);
        View.inflate(getHostContext(), R.layout.ahlib_live_videoplayer_layout, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveRatioLayout);
        Float widthWeightValue = typedArray.getFloat(R.styleable
                .LiveRatioLayout_widthWeightValue, 0);
        Float heightWeightValue = typedArray.getFloat(R.styleable
                .LiveRatioLayout_heightWeightValue, 0);
        if (heightWeightValue > 0 && widthWeightValue > 0) {
            // Height over width, so 16 by 9 weights give 9 / 16 = 0.5625. If either weight is
            // missing or not above zero, ratio stays at -1.
            ratio = new Float(heightWeightValue / widthWeightValue);
        }
        // The values are already copied into locals, so the array can be given back here.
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
        ahVideoView.setIsLive(true);
        ahVideoView.setRenderCallback(mIRenderCallback);
        videoView_screenshot = (AHVideoImageView) findViewById(R.id.videoView_screenshot);
        // The presenter is created after the video view so the media controller can be bound at
        // once.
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

        // Anchoring the pivot at the top-left corner makes any scale or rotation of the content
        // grow from that corner instead of the centre.
        videoplay_parent_content.setPivotX(0f);
        videoplay_parent_content.setPivotY(0);
        changeUiToInitial(true);
        setIsFullScreen(false);
    }


    /**
     * A Handler built without a Looper uses the Looper of the thread that constructs the view, so
     * the messages and posts below run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case HANDLER_WHAT:
                    // topOrBottomContainerShow runs first. The thin progress bar is shown only if
                    // the bottom bar is not visible after that call, and only when a click
                    // callback is set.
                    topOrBottomContainerShow();
                    if (mVideoClickCall != null) {
                        if (!getBottomContainerIsVisible()) {
                            progressBarAlong.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case LOAD_TIMEOUT:
                    // The timeout counts only while the UI is in state 1 or 3. In any other state
                    // the timeout message is dropped.
                    if (getCurrentUIState() == 1 ||
                            getCurrentUIState() == 3) {
                        LogUtils.e("AHLiveVideoBizView-View", "30s错误!");
                        mPresenter.loadError();
                    }
                    break;
                case DISMISS_CONTROL:
                    // Controls are hidden only while the side list is closed, so an open list
                    // keeps the bars as they are.
                    if ((getBottomContainerIsVisible() || getTopontainerIsVisible() || (isLooking() && isShowLookView())) &&
                            mListLayout.getVisibility() == GONE) {
                        mHandler.sendEmptyMessage(HANDLER_WHAT);
                    }
                    break;
                case PLAY_SINGLE_WHAT:
                    String type = (String) msg.obj;
                    if ("playlist".equals(type)) {
                        // Scrolls to the first selected item only. The index stored in the bean is
                        // bounds-checked against the adapter, because it may not match the
                        // position.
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


    private RelativeLayout mListLayout;
    private ListView mRightListView;
    private RightListAdapter mRightListAdapter;
    private boolean isClickClosePlayList;
    private RightListDataCall mListDataCall = new RightListDataCall() {
        @Override
        public void notificationData(String type, RightListClickListener l, List<RightBean> list) {
            VideoAnimUtils.rightInAnim(mListLayout);
            mRightListAdapter.setRightListClickListener(l);

            mRightListAdapter.setData(list, type);
            if ("playlist".equals(type)) {
                Message message = new Message();
                message.what = PLAY_SINGLE_WHAT;
                message.obj = "playlist";
                // The 100 ms delay lets the adapter's new data reach the ListView before the
                // selection is set.
                mHandler.sendMessageDelayed(message, 100);
            }
            // Sliding the list in also hides the mask and both control bars, so only one overlay
            // shows at a time.
            animMaskLayerView(false);
            VideoAnimUtils.bottomOutAnim(bottomContainer);
            VideoAnimUtils.topOutAnim(topContainer);
        }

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
            // A playlist item click leaves the list open. Every other type, and the playlist close
            // button, slides it out.
            if ("playlist".equals(type) && !isClickClosePlayList) {
                // 点击的是播放列表项而不是关闭按钮时，不关闭列表
            } else {
                VideoAnimUtils.rightOutAnim(mListLayout);
            }
        }
    };
    private LiveVideoPlayerHaltCallback mLiveVideoPlayerHaltCallback = new LiveVideoPlayerHaltCallback(this);
    private HideCatonTipRunnalbe mHideCatonTipRunnalbe = new HideCatonTipRunnalbe(this);
    private HideSmoothTipRunnalbe mHideSmoothTipRunnalbe = new HideSmoothTipRunnalbe(this);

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
            LogUtils.d("AHLiveVideoBizView-View", "onSurfaceCreated");
            // The first surface creation only arms the flag. Later creations, after the surface
            // was lost, put the last screenshot back so the gap is covered.
            if (isSurfaceCreatedSetScreenshot) {
                if (mScreenshotBitmap != null) {
                    setVideoViewScreenshot(mScreenshotBitmap);
                }
            } else {
                isSurfaceCreatedSetScreenshot = true;
            }
            if (isSurfaceDestroyed) {
                // A create that follows a destroy tells the presenter its texture view was
                // rebuilt.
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

        @Override
        public void onSurfaceUpdated(IRenderView.ISurfaceHolder holder) {

            if (ahVideoView.isThumbnailViewShowing()) {
                // After a destroy, playback is moved back a little from the stored seek point. For
                // example, 5000 becomes 4900, and 80 would become -20, so it is raised to 50. A
                // value of -1 means there is no seek point.
                if (isSurfaceDestroyed) {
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
            // isChange is one-shot. The update after a size change shows the saved screenshot
            // again; any other update clears the destroyed flag.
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
            // The condition is checked again inside the posted task, because the state can change
            // before the task runs.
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

        // A capture happens only while paused, outside UI state 1, and only if the last surface
        // event was an update. Right after a create, change or destroy the frame is not taken.
        private boolean isStopScreenshot() {
            return isPause() && oldState != ON_SURFACE_CREATED
                    && oldState != ON_SURFACE_CHANGED
                    && oldState != ON_SURFACE_DESTROYED
                    && mCurrentUIState != 1;
        }

        @Override
        public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
            LogUtils.d("AHLiveVideoBizView-View", "onSurfaceDestroyed");
            isSurfaceDestroyed = true;
            oldState = ON_SURFACE_DESTROYED;
        }
    };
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

    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Drags that end outside UI state 2 are ignored, and no seek is sent.
            if (mCurrentUIState != 2) {
                return;
            }
            // The dragged value is read before setUiToPlay and written back after it, so both bars
            // and the time label show the drop point.
            int progressPosition = progressBar.getProgress();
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

    private IOperateListener mIOperateListener;

    /**
     * 是否正在通过手势调节音量、亮度或进度
     */
    boolean isChangeVolumeOrBrightnessOrPosition = false;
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
        protected int mThreshold = 120;// 阈值
        protected boolean isFastForwardORRewind = false; //是否事件快进 快退控制事件
        protected int mGestureDownVolume;// 对话框中显示的音量的数值
        protected int mDownBrightness;// 对话框中显示的亮度的数值
        protected int mDownPosition;// 对话框中显示的 播放进度条的数值
        int changeBeginVolume;
        int changeBeginBrightness;
        final double mSlipRate = 2.3f;

        // Gestures run only when at least one of seek, volume or brightness is enabled, nothing is
        // being looked at, the UI is in state 2, and the touch is above the bottom bar.
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            if (v.getId() == R.id.surface_container) {
                if (!mAHLiveVideoViewSetting.isFastForwardAndRewind() && !mAHLiveVideoViewSetting.isGestureVolumeControl()
                        && !mAHLiveVideoViewSetting.isGestureAdjustBrightness()) {
                    return false;
                }
                if (isLooking()) {

                    return false;
                }
                if (!(getCurrentUIState() == 2)) {
                    return false;
                }
                // Touches in the bottom strip go to the progress bar. Only the end of such a touch
                // hides an open gesture panel.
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
                            // Stops scrolling parents from taking the drag away once it has
                            // started on the video.
                            AHLiveVideoView.this.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        // The starting volume and brightness are kept so the up event can log a
                        // begin and end pair.
                        changeBeginVolume = mPresenter.getStreamVolume(); // 记录开始时的音量
                        changeBeginBrightness = SpHelper.getScreenBrightnessValue(getHostContext());
                    }
                    break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = x - mDownX;
                        float deltaY = y - mDownY;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);

                        if (!mIsActionDown) {
                            mChangeVolume = false;
                            mChangePosition = false;
                            mChangeBrightness = false;
                            isChangeVolumeOrBrightnessOrPosition = false;
                        }

                        // The axis is fixed once per gesture, after moving more than 120 px from
                        // the down point. Horizontal is tested first, so a diagonal past both
                        // limits becomes a seek.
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
                                    if ((mAHLiveVideoViewSetting.isGestureAdjustBrightness() && mAHLiveVideoViewSetting.isGestureVolumeControl())) {
                                        // With both vertical gestures enabled, the right half
                                        // changes volume and the left half changes brightness.
                                        // With only one enabled, that one is used on the whole
                                        // width.
                                        if (x >= videoplay_parent_content.getWidth() / 2) {//右侧改变声音
                                            mChangeVolume = true;
                                            mGestureDownVolume = mPresenter.getStreamVolume();
                                        } else {//左侧改变亮度
                                            mChangeBrightness = true;
                                            mDownBrightness = SpHelper.getScreenBrightnessValue(getHostContext());
                                        }
                                    } else {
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
                        if (mChangePosition || mChangeVolume || mChangeBrightness) {
                            // Clearing mHits when a drag gesture starts keeps the drag from
                            // counting toward a multi-tap.
                            for (int i = 0; i < mHits.length; i++) {
                                mHits[i] = 0;
                            }
                        }
                        if (mChangePosition) {// 快进快退
                            isChangeVolumeOrBrightnessOrPosition = true;
                            mListLayout.setVisibility(GONE);
                            int totalTimeDuration = mPresenter.getDuration();

                            // A full screen width of swipe moves 2.3 times the duration. For
                            // example, 270 px on a 1080 px screen of a 600000 duration adds 0.25 *
                            // 2.3 * 600000 = 345000. The result is capped at the total duration.
                            mSeekTimePosition = mDownPosition + (int) ((double) deltaX
                                    / getScreenWidth() * mSlipRate * totalTimeDuration);
                            if (mSeekTimePosition > totalTimeDuration) {
                                mSeekTimePosition = totalTimeDuration;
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
                            // Swiping up is a negative deltaY, so it raises the volume. For
                            // example, 480 px up on a 1920 px screen with a max of 15 adds
                            // (int)(0.25 * 2.3 * 15) = 8. The result is floored at 0.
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
                            // Uses the same scale on 0..255. For example, 480 px up on 1920 px
                            // from 100 gives 100 + 146 = 246. The result is clamped to 1..255, so
                            // a full swipe down never reaches 0.
                            int angle = mDownBrightness
                                    + (int) ((double) -deltaY / getScreenHeight() * mSlipRate * 255);
                            if (angle <= 0) {
                                angle = 1;
                            }
                            if (angle > 255) {
                                angle = 255;
                            }
                            // The value is saved first, then applied to the activity window. The
                            // screen is also switched to manual mode, so automatic brightness does
                            // not override it.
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
                    case MotionEvent.ACTION_UP:
                        hideGestureSlide();
                        // A seek gesture ends here and consumes the up event. The seek is sent
                        // only if the UI is still in state 2, and the volume and brightness
                        // logging below is skipped.
                        if (mAHLiveVideoViewSetting.isFastForwardAndRewind()) {
                            if (mChangePosition) {
                                if (mCurrentUIState == 2) {
                                    mPresenter.seekPlayerTo(mSeekTimePosition);
                                    progressBar.setProgress(mSeekTimePosition);
                                    progressBarAlong.setProgress(mSeekTimePosition);
                                    currentTimeTextView.setText(AHVideoPlayerUtils.stringForTime(mSeekTimePosition));
                                    setUiToPlay(false);
                                }
                                return true;
                            }
                        }

                        // The volume is read back from the presenter rather than taken from the
                        // last computed value. The pair is logged as end value, then begin value.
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

        // True when the touch is within the bottom bar's height of the container's bottom edge.
        // For example, with a 600 container and an 80 bar, this means y > 520.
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

    private boolean showProgAnim = false;
    private boolean showVolumAniming = false;
    private boolean showBriAniming = false;

    int mStopPlaybackProgress = -1;

    private ScreenOrientationManager.OrientationCallBack mScreenOrientationCallBack = new ScreenOrientationManager.OrientationCallBack() {
        @Override
        public void onOrientationChanged(int orientation) {
            LogUtils.d("AHLiveVideoBizView-View", "orientation = " + orientation);
            // Orientation values -1 and 2 are always ignored. While something is being looked at,
            // the orientation is only recorded, not applied.
            if (orientation == -1 || orientation == 2) {
                return;
            }

            if (isLooking()) {
                ScreenOrientationManager.getInstance(getHostContext()).setCurrentOrientation(orientation, false);
                return;
            }

            // If gravity induction is off, the sensor cannot enter full screen from 1 or 3, and
            // cannot leave it on 0.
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
                cancelFullscreenAction();
                // Any orientation other than 0 requests full screen.
                switchBigAndSmall(orientation != 0, orientation, false);
            }
        }
    };

    protected long mConfigurationChangedTime = 0;
    /**
     * 首帧后截图隐藏的延迟时间
     */
    long screenShotDisappearTime = 1000;
    private boolean isResumeSetScreenshot = true;
    private boolean isSurfaceCreatedSetScreenshot = true;

    // 切换清晰度进度定义
    int mSwitchClaritySchedule = 0;

    private JSONArray mJa = new JSONArray();

    private final long[] mHits = new long[2];
    boolean mIs234GAlert = false; // 是否弹出过234G
    boolean mIsLockVideo = false;
    boolean mUserLockVideo = false;

    private long defaultHideTime = 5000;

    SwitchVideoDefinitionListener mSwitchVideoDefinitionListener = new SwitchVideoDefinitionListener() {
        @Override
        public void onSwitchListener(boolean isSwitch, VideoInfo videoInfo) {
            // The current soft-decode flag goes into the switch and is then reset. A forced
            // software decode therefore applies to one definition switch only.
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
            // The back action goes through onClick so it follows the same path as pressing the
            // back button.
            onClick(backButton);
        }

    };
    /**
     * 圆角处理
     */
    ViewFilletedCornerHelper mViewFilletedCornerHelper;

}

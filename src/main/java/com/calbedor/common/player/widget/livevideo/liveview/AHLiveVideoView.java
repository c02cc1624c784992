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

/**
 * Live player view that lays out the video, control bars, state layers and tips, implements the
 * contract's UI side, and is its own click listener.
 */
public class AHLiveVideoView extends FrameLayout implements AHLiveVideoViewContract.AHVideoBizViewUI, View.OnClickListener {

    protected static final String AVERAGE_TCP_SPEED = "averageTcpSpeed";
    protected static final String HALT_PERIOD_TIME = "haltPeriodTime";
    protected static final String PLAYBACK_TIME = "playbackTime";

    private static final String TAG = "AHLiveVideoBizView-View";

    /**
     * UI_STATE_* values are what mCurrentUIState holds. ERROR is the only negative one, so a "< 0"
     * check catches it.
     */
    public static final int UI_STATE_ERROR = -1;//错误
    public static final int UI_STATE_NORMAL = 0;//正常播放
    public static final int UI_STATE_PREPAREINGSHOW = 1;//准备中显示
    public static final int UI_STATE_COMPLETESHOW = 2;//播放完成显示
    public static final int UI_STATE_SWITCH_DEFINITION = 3;//切换清晰度
    public static final int UI_STATE_COMPLETED = 4;//播放完成


    private static final int SWITCH_HINDERED_TIME = 600;

    /**
     * These final fields have no initializer, so every constructor must assign each one exactly
     * once or the class will not compile.
     */
    private final long SHOW_CATONTIP_INTERVAL;//卡顿Tip显示间隔
    private final int HANDLER_WHAT;
    private final int LOAD_TIMEOUT;
    private final int DISMISS_CONTROL;
    private final int BOTTOM_HIDE_ANIM_END;
    private final int PLAY_SINGLE_WHAT;
    private final boolean isDisableBusinessInvocation;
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
    protected AHLiveVideoViewSetting mAHLiveVideoViewSetting;
    /**
     * A copy-on-write list lets the log be iterated while entries are added without a
     * ConcurrentModificationException. The cost is a full array copy on every add.
     */
    protected CopyOnWriteArrayList<PlayerOperInfo> mPlayerOperInfos;//播放器操作日志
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

    ViewGroup videopalyer_layout;//播放器最外层容器

    private int mOrientation;
    private boolean mIsFullScreen;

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
    private long mLastShowCatonTipTimeMs;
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
    SwitchBigAndSmallRunnable mSwitchBigAndSmallRunnable;
    int mThumbnailHeight;
    int mThumbnailWidth;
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
    private FrameLayout videolayerBottonExtend;
    private boolean isFloatBallLastShow;
    private boolean enableShowCatonTip;
    private boolean enableShowSmoothTip;
    private Handler mHandler;
    protected int mCurrentUIState;
    IPlayStateListener mPlayStateObservable;
    String mVideoTitle;
    boolean mIsSetProgressBarMax;
    float ratio;
    protected int mQuickRotationBlockValue;
    private ImageCallBack mDefaultImgCallback;
    boolean isFirstClickPlay;
    private boolean isSmallWindow;
    boolean isFirstFrame;
    long screenShotDisappearTime;
    private JSONArray mJa;
    private long defaultHideTime;
    private RightListDataCall mListDataCall;
    private LiveVideoPlayerHaltCallback mLiveVideoPlayerHaltCallback;
    private HideCatonTipRunnalbe mHideCatonTipRunnalbe;
    private HideSmoothTipRunnalbe mHideSmoothTipRunnalbe;
    private DelayShowDefinitionListBySmoothTipRunnalbe mShowDefinitionListBySmoothTipRunnalbe;
    IRenderView.IRenderCallback mIRenderCallback;
    View.OnTouchListener mProgressBarOnTouchListener;
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
    String oldCurrentTime;
    boolean isChangeVolumeOrBrightnessOrPosition;
    private View.OnTouchListener mVideoViewContainerOnTouchListener;
    private boolean showProgAnim;
    private boolean showVolumAniming;
    private boolean showBriAniming;
    /**
     * The reference is fixed, but the array contents can still be written.
     */
    private final long[] mHits;
    boolean mIs234GAlert;
    int mStopPlaybackProgress;
    private ScreenOrientationManager.OrientationCallBack mScreenOrientationCallBack;
    protected long mConfigurationChangedTime;
    private boolean isResumeSetScreenshot;
    private boolean isSurfaceCreatedSetScreenshot;
    int mSwitchClaritySchedule;
    SwitchVideoDefinitionListener mSwitchVideoDefinitionListener;
    boolean mIsLockVideo;
    boolean mUserLockVideo;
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
        /**
         * Fields are public and read only when run() executes. Changing them after posting but
         * before running changes what switchBigAndSmall receives.
         */
        public boolean isFullScreen;
        //是否为用户点击事件
        public boolean switchByClick;
        public int orientation;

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

        private WeakReference<AHLiveVideoView> reference;

        public DelayShowDefinitionListBySmoothTipRunnalbe(AHLiveVideoView layout) {

			this.reference = new WeakReference<>(layout);
        }

        @Override
        public void run() {
            // The reference can be cleared by GC between two get() calls, so the result is fetched
            // again and re-checked below.
            if(null !=reference && null != reference.get()){
                AHLiveVideoView layout = reference.get();
                if( null !=layout){
                    // callOnClick runs the definition view's own click listener, opening the list
                    // as a tap would. It does nothing if no listener is set. getTopBar() and its
                    // definition view must be non-null by the time this runs.
                    layout.getTopBar().getVideoDefinitionView().callOnClick();
                }
            }
        }

    }

    /**
     * 隐藏切换清晰度的流畅tip
     */
    private static class HideSmoothTipRunnalbe implements Runnable {

        private WeakReference<AHLiveVideoView> reference;

        public HideSmoothTipRunnalbe(AHLiveVideoView layout) {

            this.reference = new WeakReference<AHLiveVideoView>(layout);
        }

        @Override
        public void run() {
            if(null !=reference && null != reference.get()){
                AHLiveVideoView layout = reference.get();
                // Re-checked because the referent may be collected after the earlier get().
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

        private WeakReference<AHLiveVideoView> reference;

        public HideCatonTipRunnalbe(AHLiveVideoView layout) {

            this.reference = new WeakReference<AHLiveVideoView>(layout);
        }

        @Override
        public void run() {
            if(null !=reference && null != reference.get()){
                AHLiveVideoView layout = reference.get();
                // A second get() can return null even though the first did not, so this check is
                // kept.
                if( null !=layout){
                    layout.hideCatonTip();
                }
            }
        }
    }

    /**
     * Callback for the retry button on the load-failure layer. Implementers decide how playback
     * restarts.
     */
    public interface OnRetryButtonClickListener {
        void onRetryButtonClick();
    }
}

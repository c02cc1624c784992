package com.calbedor.common.player.widget.commvideo.videoview;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.calbedor.common.player.R;
import com.calbedor.common.player.common.PlayerModel;
import com.calbedor.common.player.listener.InnerSimpleTvFocusEventChangeListener;
import com.calbedor.common.player.listener.SimpleDanmakuOperateListener;
import com.calbedor.common.player.listener.SimpleScreenProjectionListener;
import com.calbedor.common.player.listener.SimpleTVPlayBottomMenuListener;
import com.calbedor.common.player.listener.SimpleTvFocusEventListener;
import com.calbedor.common.player.model.AHVideoViewSetting;
import com.calbedor.common.player.model.VideoBizViewData;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.utils.VideoDefinitionSPreferences;
import com.calbedor.common.player.utils.notchlib.INotchScreen;
import com.calbedor.common.player.utils.notchlib.NotchScreenManager;
import com.calbedor.common.player.widget.commvideo.VideoPlayContentLayout;
import com.calbedor.common.player.widget.commvideo.bottombar.ICommVideoBottomBar;
import com.calbedor.common.player.widget.commvideo.bottombar.TVPlayerBottomBar;
import com.calbedor.common.player.widget.commvideo.topbar.ICommVideoTopBar;
import com.calbedor.common.player.widget.videostateview.error.DefaultTVVideoPlayerErrorView;
import com.calbedor.common.player.widget.videostateview.loading.DefaultTVVideoPlayerLoadingView;
import com.calbedor.danmaku.AHDanmakuView;
import com.calbedor.mediaplayer.utils.LogUtil;
import com.calbedor.videodlna.callback.ChoiceTVCallBack;
import com.calbedor.videodlna.callback.ProjectionPVCallback;
import com.calbedor.videodlna.callback.ProjectionPlayerListener;
import com.calbedor.videodlna.manager.ScreenProjectionDeviceManager;
import com.calbedor.videodlna.view.CastViewDateListener;
import com.calbedor.videodlna.view.ProjectionView;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import java.util.ArrayList;
import java.util.List;

public class AHCommVideoView extends FrameLayout implements AHCommVideoViewContract.AHVideoBizViewUI, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "AHLiveVideoBizView-View";
    /*******************其他*************************/
    String mVideoTitle;

    /******弹幕功能********/
    private ImageView mDanmakuInputTv;

    private boolean mUseDanmakuFunc;//总开关，是否启用弹幕功能
    private AHDanmakuView mDanmakuView;//弹幕控件
    private SimpleDanmakuOperateListener mDanmakuOperateListener;
    private boolean mIsOpenDanmaku;//是否开启弹幕

    /*****************投屏********************/
    private SimpleScreenProjectionListener mScreenProjectionListener;
    private ProjectionPlayerListener mOutPlayerMonitor;
    ProjectionPlayerListener mPlayerMonitor;
    private ProjectionPVCallback mProjectionPVCallback;
    /**
     * 投屏开始时间，-1 表示未开始
     */
    private long mProjectionTime;
    private List<VideoInfo> mVideoInfos;

    private ProjectionView mProjectionView;
    /**
     * 是否正在投屏中
     */
    boolean mProjectioning;
    /**
     * 是否等待投屏中
     */
    boolean mReadyProjectioning;

    /**
     * 是否切换了投屏设备
     */
    boolean mChangeProjectioningDevice;

    private VideoInfo mCurrentVideo;

    protected int mOrientation;
    //投屏开关顶部tips
    private PopupWindow mProjectionWindowTips;
    //增加UI层的handle，增加ui层的功能
    private Handler mHandler;

    //半屏、全屏下是否投屏
    boolean isNormalProjection;
    boolean isFullProjection;

    /***************************************其他*************************************/
    /******底部容器******/
    private ICommVideoBottomBar commVideoBottomBar;

    /******顶部容器******/
    private ICommVideoTopBar topContainer;
    /*****************底部容器，底部的进度条****************/
    ViewGroup videopalyer_layout;//底部的进度条的布局，有进度条的布局显示OR隐藏
    protected VideoPlayContentLayout videoplay_parent_content;// bottombar、topbar、LoadingView、playerView容器，方便拓展播放器错误、加载UI组件
    protected AHVideoViewSetting mAHVideoViewSetting;

    /**电视端UI点击事件弹框*/
    private SimpleTVPlayBottomMenuListener mSimpleTVPlayBottomMenuListener;//底部按钮事件监听
    private SimpleTvFocusEventListener mSimpleTvFocusEventListener;//获取焦点事件监听
    private InnerSimpleTvFocusEventChangeListener mErrorLayoutTvFocusEventListener;
    private PlayerModel mPlayerModel;

    private String mVoideSpeed;//视频倍数


    /**********************底部按钮设置事件监听*****************/
    private void onDanmakuInputBtnClick(boolean isFullScreen) {
        // Listener is optional; with none set the click does nothing.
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
        // The input tip shows only when danmaku is both enabled as a feature and currently open;
        // in full screen it turns INVISIBLE, keeping its space in the bar, while in half screen it
        // turns GONE.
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
        if (mDanmakuView != null) {
            int progress = getProgressBarProgress();
            long danmakuTime = mDanmakuView.getCurrentTime();
            LogUtils.w(TAG, "syncDanmakuProgressWithPlayer danmakuCurTime = " + danmakuTime + ", videoProgress = " + progress);
            // Danmaku time is player progress divided by playback speed: 30,000 ms at speed 1.5
            // seeks danmaku to 20,000.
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
            mProjectionView = new ProjectionView(getHostApplicationContext(), videoplay_parent_content);
            mProjectionView.setCastViewDateListener(new CastViewDateListener() {
                @Override
                public ArrayList<VideoInfo> getVideoInfos() {
                    // The list handed to the projection view must be an ArrayList, or this cast
                    // throws.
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
        // Start time is taken only when none is pending, so repeated show calls keep the first
        // start and a session is measured once.
        if (isShow && mProjectionTime == -1)
            mProjectionTime = System.currentTimeMillis();
        if (!isShow) {
            // Without a recorded start the difference is roughly the whole clock in seconds; with
            // a clock of 1,000,000,000,000 ms that gives 1,000,000,000, the same ten digits as
            // now/1000, so the check below drops it. A real session of 95,000 ms gives 95 and is
            // reported.
            long time = (System.currentTimeMillis() - mProjectionTime) / 1000;
            mProjectionTime = -1;
            //未记录开始时间时，time与当前秒级时间戳位数相同，此时不上报
            if (String.valueOf(time).length() != String.valueOf(System.currentTimeMillis() / 1000).length()) {
                // Sessions under one second are never reported.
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
            // Local playback stops before the projection UI appears, so phone and TV never play at
            // once.
            AHCommVideoView.this.stopPlay();
        }
        LogUtils.d(ScreenProjectionDeviceManager.TAG, hashCode() + " setProjectionView->" + isShow + " ismain->" + (Looper.getMainLooper() == Looper.myLooper()));
        // All view changes are posted to the player layout, so this method may be called from any
        // thread; the log records whether the caller was on the main looper.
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
                    // Full-screen layout is re-applied after the visibility change so the
                    // projection UI follows the current screen mode.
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
        // Notch handling runs only on SDK 28 and above, and only after the projection layout
        // exists.
        if (Build.VERSION.SDK_INT >= 28 && mProjectionView != null && mProjectionView.mScreenProjectionLayout != null) {
            final Activity activity = getActivity(getHostContext());
            NotchScreenManager.getInstance().getNotchInfo(activity, new INotchScreen.NotchScreenCallback() {
                @Override
                public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                    LogUtil.i(ScreenProjectionDeviceManager.TAG, "Is this screen notch? " + notchScreenInfo.hasNotch);
                    if (notchScreenInfo.hasNotch) {
                        // The left padding ends up as the shorter side of the last notch rectangle
                        // in the list; with no notch, padding is left unchanged.
                        int max = 0;
                        for (Rect rect : notchScreenInfo.notchRects) {
                            max = Math.min(Math.abs(rect.height()), Math.abs(rect.width()));
                        }
                        // Only full screen gets notch padding; half screen resets it to zero.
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
        // With projection closed by the AB switch, both state checks report false whatever the
        // flags hold.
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

    public void showProjectionTip() {
        /**
         * 全屏模式下显示投屏提示，并且只显示一次，提示消失后设置已经提示过为true
         */
        if (isFullScreen() && !VideoDefinitionSPreferences.getVideoScreenprojectionTip(getHostContext())) {
            // Posted to the projection button so the popup is anchored after that view is laid
            // out.
            topContainer.getScreenProjection().post(new Runnable() {
                @Override
                public void run() {
                    View contentView = LayoutInflater.from(getHostContext()).inflate(R.layout.ahlib_dlna_tip, null, false);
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
                            // Message 7 is the delayed dismissal queued below; removing it here
                            // stops a stale message after a tap or outside touch has already
                            // closed the tip.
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
                // A null device means the search page closed without a choice; the
                // discovery-finish callback fires and nothing is connected.
                if (lelinkServiceInfo != null) {
                    try {
                        mReadyProjectioning = true;
                        if (ScreenProjectionDeviceManager.getInstance().getTargetDevice() != null) {
                            // Only a device with a different IP drops the old connection and
                            // playback; picking the same device keeps the connection.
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
                            // Progress is sent in whole seconds, truncated: 12,999 ms starts the
                            // TV at 12. With no video list nothing is sent, yet the projection UI
                            // is still shown.
                            ScreenProjectionDeviceManager.getInstance().playVideo(VideoBizViewData.getScreenprojectionPlaySourcePosition(getHostContext(), mVideoInfos, mCurrentVideo), getProgressBarProgress() / 1000, mVideoTitle);
                        }
                        setProjectionView(true);
                        // The monitor is registered after playVideo, on every choice.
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
        // Replaces the bottom bar, error view and loading view with TV versions; the error view
        // takes mErrorLayoutTvFocusEventListener as it is at this call, so that listener must be
        // set first.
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
}

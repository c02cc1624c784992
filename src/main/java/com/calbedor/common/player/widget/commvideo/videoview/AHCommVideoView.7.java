package com.calbedor.common.player.widget.commvideo.videoview;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.calbedor.common.player.R;
import com.calbedor.common.player.listener.IOperateListener;
import com.calbedor.common.player.model.AHVideoViewSetting;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.utils.ScreenUtils;
import com.calbedor.common.player.utils.notchlib.INotchScreen;
import com.calbedor.common.player.utils.notchlib.NotchScreenManager;
import com.calbedor.common.player.widget.commvideo.VideoPlayContentLayout;
import com.calbedor.common.player.widget.commvideo.bottombar.ICommVideoBottomBar;
import com.calbedor.common.player.widget.commvideo.topbar.ICommVideoTopBar;
import com.calbedor.mediaplayer.entity.OperEventType;
import com.calbedor.mediaplayer.entity.PlayerOperInfo;
import com.calbedor.mediaplayer.utils.LogUtil;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;
import java.util.concurrent.CopyOnWriteArrayList;

//播放器UI View层
public class AHCommVideoView extends FrameLayout implements AHCommVideoViewContract.AHVideoBizViewUI, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Screen size as read by initScreenSize. The getters below swap the two values while in full
     * screen.
     */
    int mScreenWidth;
    int mScreenHeight;
    protected int mOrientation;
    private Handler mHandler;
    private boolean mIsFullScreen;
    Bitmap mScreenshotBitmap;
    protected boolean isImmersiveStatusBar;
    private IOperateListener mIOperateListener;
    protected AHVideoViewSetting mAHVideoViewSetting;
    private AHVideoViewSetting mAHVideoViewNormalSetting;
    private AHVideoViewSetting mAHVideoViewFullScreenSetting;
    protected long mConfigurationChangedTime;
    private boolean mUseDanmakuFunc;
    private boolean mIsOpenDanmaku;
    private RelativeLayout mListLayout;
    private int mDanmakuInputMarginRight;
    private ICommVideoBottomBar commVideoBottomBar;
    private ICommVideoTopBar topContainer;

    /**
     * The full-screen tip goes INVISIBLE, keeping its space, while the inline input goes GONE.
     * Either one is visible only when the setting allows input and danmaku is both in use and
     * open. The inline input is always GONE in full screen.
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
     * Only the switch for the current mode is updated. Its selected state mirrors whether danmaku
     * is open. With no bottom bar, nothing changes.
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
        LogUtils.i("AHLiveVideoBizView-View", "正在---旋转屏幕方向请求:" + !isFullScreen());
        long beginTime = System.currentTimeMillis();
        LogUtils.i("AHLiveVideoBizView-View", "isSaveEnabled:" + isSaveEnabled() + ",  ID=" + getId());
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
            // This runs before setIsFullScreen, so the listener receives the old full-screen
            // state.
            mIOperateListener.onChangedScreenSizeBefore(mIsFullScreen);
        }
        // Recorded before setIsFullScreen: the third value is the requested state and the fourth
        // is the state being left.
        mPlayerOperInfos.add(new PlayerOperInfo(OperEventType.SWITCHSCREEN, System.currentTimeMillis(), (changeScreen ? "1" : "0"), (isFullScreen() ? "1" : "0")));
        // The player is moved into the host activity's decor view, so it can cover the whole
        // window.
        ViewGroup content = (ViewGroup) getActivity(getHostContext()).getWindow().getDecorView();
        setIsFullScreen(changeScreen);
        // Must follow setIsFullScreen, because it reads isFullScreen() to choose which switch view
        // to update.
        changeDanmakuSwitchBtnStyle();
        if (changeScreen) {
            // Same orientation: the setting swap, the danmaku styles and the full-screen flag
            // above are already applied, but nothing below runs. That includes
            // onChangedScreenSizeAfter and the notch handling.
            if (orientation == mOrientation) {
                // 不处理同方向的横屏
                return;
            }
            // A view that still has a parent makes addView throw. The content is detached from the
            // inline layout first, then from any other parent it may be in.
            videopalyer_layout.removeView(videoplay_parent_content);
            if (videoplay_parent_content.getParent() != null && videoplay_parent_content.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) videoplay_parent_content.getParent();
                parent.removeView(videoplay_parent_content);
            }
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // After the removals above, index is normally -1. If the content is already a child,
            // only its layout params are replaced.
            int index = content.indexOfChild(videoplay_parent_content);
            if (index == -1) {
                content.addView(videoplay_parent_content, fl);
            } else {
                videoplay_parent_content.setLayoutParams(fl);
            }
            hideOrShowGesturesTipView(true);
        } else {
            // Removed without requesting a layout pass. The inline layout's addView below triggers
            // one.
            content.removeViewInLayout(videoplay_parent_content);
            // Re-added only when missing, so repeated calls to leave full screen do not add it
            // twice.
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

        // The bottom bar shows only in UI state 2. The top bar and the definition selector also
        // show in state -1.
        hideOrShowBottomContainer(getCurrentUIState() == 2);
        hideOrShowTopContainer(getCurrentUIState() == 2 || getCurrentUIState() == -1);

        // With locking disallowed, the lock icon is hidden. With locking allowed, it is shown only
        // when it is hidden and the UI is in state 2.
        if (!mAHVideoViewSetting.isLockScreen()) {
            hideOrShowLookView(false);
        } else if (mAHVideoViewSetting.isLockScreen() && !isShowLookView()
                && getCurrentUIState() == 2) {
            hideOrShowLookView(true);
        }

        // A lock that the new setting does not allow is cleared, and its icon is reset to
        // unlocked.
        if (mIsLockVideo && !mAHVideoViewSetting.isLockScreen()) {
            mIsLockVideo = !mIsLockVideo;
            mLockView.setImageResource(R.drawable.ahlib_live_videoplayer_unlock);
        }
        hideOrShowVideoDefinitionSelect(getCurrentUIState() == 2
                || getCurrentUIState() == -1);

        // Hiding the definition view also forces its selector closed, overriding the state-based
        // call just above.
        if(!mAHVideoViewSetting.isShowVideoDefinitionView()){
            mListLayout.setVisibility(GONE);
            hideOrShowVideoDefinitionSelect(false);
        }
        if(!mAHVideoViewSetting.isShowVideoSpeedView()){
            hideOrShowVideoSpeed(false);
        }
        hideOrShowPlayListView(mAHVideoViewSetting.isShowPlayListView());
        getVideoDefinitionView().hideOrShowBack(mAHVideoViewSetting.isShowTopContainer());


        // The gradient masks are 140dp tall in full screen and 90dp otherwise. The top mask sits
        // at the top by default, and the bottom one uses Gravity.BOTTOM.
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
        commVideoBottomBar.hideOrShowBottomFullscreenMenuBar(changeScreen);
        commVideoBottomBar.getBottomStartButton().setVisibility(changeScreen ? View.GONE : View.VISIBLE);
        commVideoBottomBar.getFullscreenButton().setVisibility(changeScreen ? View.GONE : View.VISIBLE);
        // The inline danmaku switch is always hidden in full screen. Otherwise it shows only when
        // danmaku is in use and the setting allows the switch.
        commVideoBottomBar.getDanmakuSwitchView().setVisibility(changeScreen ? View.GONE :
                (!mUseDanmakuFunc || !mAHVideoViewSetting.isShowDanmakuSwitch() ? GONE : VISIBLE));
        // The input view's layout params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mDanmakuInputTv
                .getLayoutParams();
        marginLayoutParams.rightMargin = mDanmakuInputMarginRight;
        mDanmakuInputTv.setLayoutParams(marginLayoutParams);
        if (mIOperateListener != null) {
            mIOperateListener.onChangedScreenSizeAfter(mIsFullScreen);
        }
        // The thin progress line is 4dp in full screen and 2dp inline.
        progressBarAlong.getLayoutParams().height = ScreenUtils.dpToPxInt(getHostContext(), changeScreen ?
                4f : 2f);
        LogUtils.i("AHLiveVideoBizView-View", "横屏UI花费时间:" + (System.currentTimeMillis() - beginTime) / 1);
        commVideoBottomBar.notifyVideoPointVisible();
        // Notch padding runs last, after the bars have their full-screen or inline layout.
        compatibleliuhai(changeScreen);

    }

    FrameLayout topBar;
    FrameLayout bottomBar;
    View mCatonTip;
    ImageView mLockView;
    boolean isReserveLayoutHandleLiuHai;

    /**
     * Only on API 28 and later, and only when the callback reports a notch. Without a notch,
     * earlier padding is left as it was.
     */
    protected void compatibleliuhai(boolean isFullScreen) {
        if (Build.VERSION.SDK_INT >= 28) {
            Activity activity = getActivity(getHostContext());
            NotchScreenManager.getInstance().getNotchInfo(activity, new INotchScreen
                    .NotchScreenCallback() {
                @Override
                public void onResult(INotchScreen.NotchScreenInfo info) {
                    LogUtil.i("AHLiveVideoBizView-View", "Is this screen notch? " + info.hasNotch);
                    if (info.hasNotch) {
                        // hi is the tallest notch rectangle, used as the inset on every side that
                        // needs one.
                        int hi = 0;
                        for (Rect rect : info.notchRects) {
                            if (rect.height() > hi) {
                                hi = rect.height();
                            }
                        }
                        // Vertical full mode insets from the top. Landscape full mode insets from
                        // the left, where the notch ends up.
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
                                // The lock keeps its 21dp margin plus the notch. For example, at
                                // density 3 with an 80px notch: 63 + 80 = 143px.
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
     * enable hides the status bar and lets the window draw under system bars. disable reverses
     * this and restores the saved system UI visibility.
     */
    public void full(boolean enable) {
        Activity activity = getActivity(getHostContext());

        if (enable) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                ((Activity) getHostContext()).getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                ((Activity) getHostContext()).getWindow().getDecorView().setSystemUiVisibility(0x00001000 | View
                        .SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else {
                ((Activity) getHostContext()).getWindow().getDecorView().setSystemUiVisibility(View
                        .SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            videoplay_parent_content.setPadding(0, 0, 0, 0);
            if (Build.VERSION.SDK_INT >= 28) {
                if (activity.getWindow().getAttributes() != null) {
                    NotchScreenManager.getInstance().setDisplayInNotch(activity);
                    oldLayoutInDisplayCutoutMode = activity.getWindow().getAttributes()
                            .layoutInDisplayCutoutMode;
                }
            }

        } else {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            // An immersive status bar needs no-limits layout, so the flag is kept in that case.
            if (!isImmersiveStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            // A saved value of 0 and the else branch both end with all system UI flags cleared.
            if (systemUIVisibility != 0) {
                ((Activity) getHostContext()).getWindow().getDecorView().setSystemUiVisibility(systemUIVisibility);
            } else {
                ((Activity) getHostContext()).getWindow().getDecorView().setSystemUiVisibility(0);
            }
            // With the window no longer full screen but the player still full screen, the content
            // is padded by the status bar height so it starts below the bar.
            if (isFullScreen()) {
                videoplay_parent_content.setPadding(0, ScreenUtils.getStatusBarHeight(getHostContext()), 0, 0);
            } else {
                videoplay_parent_content.setPadding(0, 0, 0, 0);
            }
            if (Build.VERSION.SDK_INT >= 28) {
                if (activity.getWindow().getAttributes() != null) {
                    // A value of -1 means no cutout mode was recorded, so nothing is restored.
                    if (oldLayoutInDisplayCutoutMode != -1) {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.layoutInDisplayCutoutMode = oldLayoutInDisplayCutoutMode;
                        activity.getWindow().setAttributes(lp);
                    }
                }
            }
        }
    }

    protected int systemUIVisibility;
    int oldLayoutInDisplayCutoutMode;

    /**
     * Codes 0, 1 and 3 map to portrait, reverse landscape and landscape. Any other code leaves the
     * requested orientation unchanged.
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs 100 ms later, after the new configuration has been applied. It stamps the change
        // time and makes the title re-measure at the new width.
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
     * In full screen the captured width is returned as the height. For example, 1080 wide and 2340
     * high gives a full-screen height of 1080.
     */
    private int getScreenHeight() {
        return isFullScreen() ? mScreenWidth : mScreenHeight;
    }

    private int getScreenWidth() {
        return isFullScreen() ? mScreenHeight : mScreenWidth;
    }


    /**
     * The context must be an Activity, or the cast throws. An activity embedded in a TabActivity
     * or ActivityGroup hands back its parent, so window flags, orientation and the decor view are
     * taken from the hosting window.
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
     * The first non-null screenshot is cached and returned on every later call. A null result is
     * retried on the next call.
     */
    public Bitmap saveScreenshot() {
        if (mScreenshotBitmap == null) {
            mScreenshotBitmap = ahVideoView.getScreenshot();
        }
        return mScreenshotBitmap;
    }


    private ImageView mDanmakuInputTv;
    ViewGroup videopalyer_layout;
    protected VideoPlayContentLayout videoplay_parent_content;
    /**
     * A copy-on-write list: adds during a screen switch do not disturb readers iterating over an
     * earlier snapshot.
     */
    protected CopyOnWriteArrayList<PlayerOperInfo> mPlayerOperInfos;
    protected AHVideoView ahVideoView;
    boolean mIsLockVideo;
    View mMaskLayerViewTop;
    View mMaskLayerViewBottom;
    ProgressBar progressBarAlong;

}

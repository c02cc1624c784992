/*
 * Hands a playing video from the currently registered inline AHVideoView to a new landscape,
 * full-screen AHVideoView, and back again. onCreate copies position, state, media info, ad state
 * and listeners from the small view, removes its video view, builds the full view and points the
 * shared AHVideoPlayerControler listener at it. finishFullActivity copies the full view's current
 * state back to the small view and returns the controller listener to it before finishing.
 * onBackPressed either does that reset directly or pauses and defers to
 * VideoADUtil.switchBigAndSmall, and the static invoke methods start the activity.
 */
package com.calbedor.videoplayer.widget.videoplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calbedor.videoplayer.utils.LogUtil;
import com.calbedor.videoplayer.utils.NetBroadcastReceiver;
import com.calbedor.videoplayer.utils.ScreenOrientationManager;
import com.calbedor.videoplayer.utils.VideoScreenBrightnessHelper;
import com.calbedor.videoplayer.widget.adview.ADViewPVCallBack;
import com.calbedor.videoplayer.widget.adview.ImageCallBack;
import com.calbedor.videoplayer.widget.adview.model.ADInfoModel;
import com.calbedor.videoplayer.widget.adview.model.ADStateRecord;
import com.calbedor.videoplayer.widget.adview.util.VideoADUtil;
import com.calbedor.videoplayer.widget.adview.view.VideoDefinitionView;

import java.util.HashMap;

public class AHVideoFullScreenActivity extends Activity {

    /*全屏Activity全屏播放标识，从详情页或者回到详情页时候识别*/
    public static final String FULL_SCREEN = "full_screen";
    /**
     * Holds the same string as FULL_SCREEN, so finish stores the extra with key and value both
     * "full_screen".
     */
    public static final String IS_FULL_SCREEN_KEY = "full_screen";
    /*区分是哪个页面访问全屏的播放页面*/
    public static final String VIDEO_CONTENT_FROM = "from_video_content";
    /*返回给上个界面的值*/
    public static final int AHVIDEO_FULL_SCREEN_ACTIVITY_FOR_RESULT_CODE = 11111;

    /**
     * Fields from here down to mVideoTitle are a snapshot taken from the small player in onCreate
     * and replayed into the full player. Of these, only mADEnabled and mPrePlayerListener are read
     * again later, in finishFullActivity.
     */
    private MediaInfo sMediaInfo;
    private MediaInfo preAdMediaInfo;
    private boolean mADEnabled = false;
    public ADStateRecord mADStateRecord;
    private int mCurrentPosition;

    protected VideoDefinitionView.SwitchVideoDefinitionPV mAHSwitchVideoDefinitionPVListener;
    protected AHVideoPlayOperateListener mAHVideoPlayOperateListener;
    public AHVideoPlayerControler.IAHMediaPlayerListener mIAHMediaPlayerListener;
    private Drawable mThumbDrawable;
    private AbsAHVideoView.IPrePlayerListener mPrePlayerListener;
    private ADViewPVCallBack mADViewPVCallBack;
    private AbsAHVideoView.VideoBigScreenCallback mVideoBigScreenCallback;
    private ImageCallBack mImageCallBack;

    private HashMap<Integer, ADInfoModel> mADInfoModelMap;

    private int mErrorPosition = 0;
    private boolean mIsInAD = false;
    private int mCurrentState;
    private boolean mIsSupportGesture = true; // 设置支持全屏手势

    /**
     * Created in onCreate. mSmallVideoPlayer is whatever VideoADUtil reports as current at that
     * moment, and it may be null.
     */
    private AHVideoView mFullVideoPlayer;
    private AHVideoView mSmallVideoPlayer;
    private String mVideoTitle;

    /**
     * Read from the VIDEO_CONTENT_FROM extra, or -1 when the caller used invoke(Context) without a
     * from value. It is passed to the full player, and on back a value of 1 also resets the
     * orientation manager.
     */
    private int mPreviousContentViewType = 0; // 上一个界面是什么类型的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (Build.VERSION.SDK_INT >= 11) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mPreviousContentViewType = getIntent().getIntExtra(VIDEO_CONTENT_FROM, -1);

        // If anything in the handoff throws, the trace is printed and the activity finishes
        // instead of crashing. finish still sets its result.
        try {
            mSmallVideoPlayer = VideoADUtil.getCurrentAHVideoView();
            // State is copied only when both the small player and its ad card view exist.
            // Otherwise the snapshot fields keep their defaults (false, null, 0, gestures on) and
            // the full player starts from those.
            if (mSmallVideoPlayer != null && mSmallVideoPlayer.mVideoADCardView != null) {
                // finishAD runs before any field is read, so values such as mIsInAD are taken
                // after that call.
                mSmallVideoPlayer.mVideoADCardView.finishAD();
                sMediaInfo = mSmallVideoPlayer.primaryMediaInfo;
                preAdMediaInfo = mSmallVideoPlayer.preAdMediaInfo;
                mADEnabled = mSmallVideoPlayer.isADEnabled();
                mADStateRecord = mSmallVideoPlayer.getADStateRecord();
                mCurrentPosition = mSmallVideoPlayer.mCurrentPosition;
                mIAHMediaPlayerListener = mSmallVideoPlayer.mIAHMediaPlayerListener;
                mAHVideoPlayOperateListener = mSmallVideoPlayer.mAHVideoPlayOperateListener;
                mAHSwitchVideoDefinitionPVListener = mSmallVideoPlayer.mSwitchVideoDefinitionPV;
                mThumbDrawable = mSmallVideoPlayer.thumbImageView.getDrawable();
                mPrePlayerListener = mSmallVideoPlayer.mPrePlayerListener;
                mADViewPVCallBack = mSmallVideoPlayer.mADViewPVCallBack;
                mVideoBigScreenCallback = mSmallVideoPlayer.mVideoBigScreenCallback;
                mImageCallBack = mSmallVideoPlayer.mImageCallBack;
                if (mSmallVideoPlayer.mADController != null) {
                    mADInfoModelMap = mSmallVideoPlayer.mADController.getADInfoList();
                }

                mIsSupportGesture = mSmallVideoPlayer.mIsSupportGesture;
                mErrorPosition = mSmallVideoPlayer.mErrorPosition;
                mIsInAD = mSmallVideoPlayer.mVideoADCardView.mIsInAD;
                mVideoTitle = mSmallVideoPlayer.mVideoTitle;
                mCurrentState = mSmallVideoPlayer.mCurrentState;
            }
            // The small player's video view is removed whenever a small player exists, even if its
            // ad card view was null and nothing was copied.
            if (mSmallVideoPlayer != null)
                mSmallVideoPlayer.removeVideoView();
            mFullVideoPlayer = new AHVideoView(this);
            mFullVideoPlayer.setContentVideoType(2);
            setContentView(mFullVideoPlayer);
            mFullVideoPlayer.isFullScreen = true;
            // Gives the new view a back-reference to this activity. finish clears the same field
            // on the small player.
            mFullVideoPlayer.fullScreenActivity = this;
            //设置广告信息
            mFullVideoPlayer.setADEnabled(mADEnabled);
            //广告位置记录
            mFullVideoPlayer.setADStateRecord(mADStateRecord);
            //设置视频MediaInfo信息
            mFullVideoPlayer.setMediaInfo(sMediaInfo, preAdMediaInfo);
            //设置当前播放位置
            mFullVideoPlayer.mCurrentPosition = mCurrentPosition;
            //设置播放器监听
            mFullVideoPlayer.mIAHMediaPlayerListener = mIAHMediaPlayerListener;
            //设置播放操作监听
            mFullVideoPlayer.mAHVideoPlayOperateListener = mAHVideoPlayOperateListener;
            //设置切换清晰度监听
            mFullVideoPlayer.mSwitchVideoDefinitionPV = mAHSwitchVideoDefinitionPVListener;
            //设置第一个画面
            mFullVideoPlayer.thumbImageView.setImageDrawable(mThumbDrawable);
            mFullVideoPlayer.thumbImageView.setVisibility(View.INVISIBLE);
            //设置前置播放监听
            mFullVideoPlayer.mPrePlayerListener = mPrePlayerListener;
            mFullVideoPlayer.mVideoBigScreenCallback = mVideoBigScreenCallback;

            // The pre-player listener is retargeted to the full view here. finishFullActivity
            // retargets it to the small view on return.
            if (mPrePlayerListener != null) {
                mPrePlayerListener.updatePlayer(mFullVideoPlayer);
            }

            //设置广告PV监听
            mFullVideoPlayer.mADViewPVCallBack = mADViewPVCallBack;
            // The ad PV callback is set both on the view and on its ad card view, so both paths
            // report through the same callback.
            mFullVideoPlayer.mVideoADCardView.mADViewPVCallBack = mADViewPVCallBack;
            mFullVideoPlayer.mImageCallBack = mImageCallBack;

            mFullVideoPlayer.mCurrentState = mCurrentState;

            if (mFullVideoPlayer.mADController != null) {
                mFullVideoPlayer.mADController.setADInfoList(mADInfoModelMap);
            }

            mFullVideoPlayer.mIsSupportGesture = mIsSupportGesture;
            // These flags mirror finishFullActivity, which sets mIsTurnToSmall and clears
            // mIsNeedCountOnFirst on the small player.
            mFullVideoPlayer.mIsTurnToBig = true;
            mFullVideoPlayer.mErrorPosition = mErrorPosition;
            mFullVideoPlayer.mVideoADCardView.mIsInAD = mIsInAD;
            mFullVideoPlayer.mIsNeedCountOnFirst = false;
            mFullVideoPlayer.mPreviousContentViewType = mPreviousContentViewType;

            // Orientation tracking is registered only when the small player's content type is 1.
            // The same test is made on the way back.
            if (mSmallVideoPlayer != null && mSmallVideoPlayer.mContentVideoType == 1) {
                mFullVideoPlayer.registerOrientation();
            }

            mFullVideoPlayer.setVideoTitle(mVideoTitle);
            // From here on, player callbacks from the shared controller go to the full view.
            // onBackPressed and finishFullActivity hand them back to the small view.
            AHVideoPlayerControler.getInstance().setAHMediaPlayerListener(mFullVideoPlayer);
            //设置当前播放 以后的状态

            if (mFullVideoPlayer.mCurrentState == 4) {
                // With a carried-over state of 4, the pause UI is rebuilt and the bottom start
                // button is marked selected. Any other state leaves the new view's default UI.
                mFullVideoPlayer.changeUiToPauseShow();
                if (mFullVideoPlayer.bottomStartButton != null) {
                    mFullVideoPlayer.bottomStartButton.setSelected(true);
                }
            }

            if (mFullVideoPlayer.mVideoBigScreenCallback != null) {
                mFullVideoPlayer.mVideoBigScreenCallback.onVideoBigScreenStart();
                // finishFullActivity copies this flag back to the small player.
                mFullVideoPlayer.isBigScreenStart = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before either branch, so finishFullActivity copies true to the small player whenever
        // it runs afterwards.
        mFullVideoPlayer.isBackFullScreen = true;
        // With no current view registered there is nothing to hand state back to, so the small
        // player is reset to its normal UI and takes back the player callbacks before closing.
        if (VideoADUtil.getCurrentAHVideoView() == null) {
            if (mSmallVideoPlayer != null) {
                mSmallVideoPlayer.changeUiToNormal();
            }
            AHVideoPlayerControler.getInstance().setAHMediaPlayerListener(mSmallVideoPlayer);
            finish();
            return;
        }
        // When a current view is registered, the full view is closed in a paused state and the
        // switch back is left to VideoADUtil.switchBigAndSmall. This method then does not call
        // finish itself.
        mFullVideoPlayer.closeFullScreenPaused();
        VideoADUtil.switchBigAndSmall(this);
        // Only when the caller passed from = 1 is the orientation manager set to 0.
        if (mPreviousContentViewType == 1) {
            ScreenOrientationManager.getInstance(this).setCurrentOrientation(0, true);
        }
    }

    /**
     * Adds nothing. All setup lives in the single-Bundle onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    /**
     * 关闭当前的大屏播放
     */
    public void finishFullActivity() {
        // The shared controller's display is cleared before any state is copied back.
        AHVideoPlayerControler.getInstance().setDisplay(null);
        if (mSmallVideoPlayer != null) {
            mSmallVideoPlayer.mIsTurnToSmall = true;
            mSmallVideoPlayer.setADEnabled(mADEnabled);
            // Position, media info, ad state, card type and error position are read from the live
            // full player, not from the snapshot fields. Changes made while in full screen
            // therefore reach the small player. mADEnabled still comes from the snapshot.
            mSmallVideoPlayer.setADStateRecord(mFullVideoPlayer.getADStateRecord());
            mSmallVideoPlayer.setMediaInfo(mFullVideoPlayer.primaryMediaInfo, mFullVideoPlayer.preAdMediaInfo);
            mSmallVideoPlayer.mCurrentPosition = mFullVideoPlayer.mCurrentPosition;
            if (mSmallVideoPlayer.mVideoADCardView != null) {
                mSmallVideoPlayer.mVideoADCardView.mCurrentType = mFullVideoPlayer.mVideoADCardView.mCurrentType;
            }
            mSmallVideoPlayer.mCurrentState = mFullVideoPlayer.mCurrentState;
            // The ad info list is copied only when both players have a controller.
            if (mSmallVideoPlayer.mADController != null && mFullVideoPlayer.mADController != null) {
                mSmallVideoPlayer.mADController.setADInfoList(mFullVideoPlayer.mADController.getADInfoList());
            }
            mSmallVideoPlayer.mErrorPosition = mFullVideoPlayer.mErrorPosition;
            if (mSmallVideoPlayer.mVideoADCardView != null) {
                mSmallVideoPlayer.mVideoADCardView.mIsInAD = mFullVideoPlayer.mVideoADCardView.mIsInAD;
            }

            if (mPrePlayerListener != null) {
                mPrePlayerListener.updatePlayer(mSmallVideoPlayer);
            }
            //更新切换清晰的播放状态
            mSmallVideoPlayer.isSwitchVideoDefinition = mFullVideoPlayer.isSwitchVideoDefinition;
            mSmallVideoPlayer.mRestorePosition = mFullVideoPlayer.mRestorePosition;
            mSmallVideoPlayer.mVideoBigScreenCallback = mFullVideoPlayer.mVideoBigScreenCallback;
            mSmallVideoPlayer.isBackFullScreen = mFullVideoPlayer.isBackFullScreen;
            mSmallVideoPlayer.mIsNeedCountOnFirst = false;
            mSmallVideoPlayer.isBigScreenStart = mFullVideoPlayer.isBigScreenStart;
            if (mSmallVideoPlayer.mContentVideoType == 1) {
                mSmallVideoPlayer.registerOrientation();
            }
        }
        // Runs even without a small player, in which case null is set as the controller listener.
        AHVideoPlayerControler.getInstance().setAHMediaPlayerListener(mSmallVideoPlayer);
        finish();
    }

    @Override
    public void finish() {
        // Clears the small player's back-reference so it no longer points at this finishing
        // activity.
        if (mSmallVideoPlayer != null) {
            mSmallVideoPlayer.fullScreenActivity = null;
        }

        NetBroadcastReceiver.getInstance().unregisterNetBroadcastReceiver(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The result code is 11111, the same number the invoke methods use as request code.
            // The result reaches the caller only when it was started through
            // startActivityForResult.
            intent.putExtra(IS_FULL_SCREEN_KEY, FULL_SCREEN);
            setResult(AHVIDEO_FULL_SCREEN_ACTIVITY_FOR_RESULT_CODE,intent);
        }
        super.finish();
    }

    /**
     * With an Application context, the activity is started without a result. With an Activity, it
     * is started for result. Any other Context type starts nothing.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, AHVideoFullScreenActivity.class);
        if (context instanceof Application) {
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent,
                    AHVIDEO_FULL_SCREEN_ACTIVITY_FOR_RESULT_CODE);
        }
    }

    /**
     *
     * @param context 上下文
     * @param from 区分是哪个页面访问
     */
    public static void invoke(Context context, int from) {
        Intent intent = new Intent(context, AHVideoFullScreenActivity.class);
        // Same dispatch as invoke(Context), plus the from value that onCreate reads into
        // mPreviousContentViewType.
        intent.putExtra(VIDEO_CONTENT_FROM, from);
        if (context instanceof Application) {
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent,
                    AHVIDEO_FULL_SCREEN_ACTIVITY_FOR_RESULT_CODE);
        }
    }

    @Override
    protected void onDestroy() {
        // Only logs. All state handback happens in finishFullActivity or onBackPressed, not here.
        LogUtil.e("onDestroy","full activity destroy");
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("big","onResume");
        // super runs first, then VideoADUtil and the brightness helper are told this activity
        // resumed. onPause mirrors this order.
        VideoADUtil.notifyOnResume(this);
        VideoScreenBrightnessHelper.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("big","onPause");
        // Mirrors onResume, so the ad utility and brightness helper see every resume paired with a
        // pause for this activity.
        VideoADUtil.notifyOnPause(this);
        VideoScreenBrightnessHelper.getInstance().onActivityPause(this);
    }

}

/*
 * Shows a video full screen from any activity through one process-wide instance that holds at most
 * one AHCommVideoView at a time. Each startFullScreen forces landscape, builds a fresh view after
 * releasing any earlier one, switches it to big mode and starts playback. The host activity must
 * forward its lifecycle: onPause records whether playback was running and stops it, onResume
 * restarts it in that case, and onDestory releases the view. Back presses and the default listener
 * callbacks switch the view back to small mode and release it.
 */
package com.calbedor.common.player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.calbedor.common.player.listener.AbsOperateListener;
import com.calbedor.common.player.listener.AbsPlayStateListener;
import com.calbedor.common.player.model.AHVideoViewSetting;
import com.calbedor.common.player.model.MediaInfo;
import com.calbedor.common.player.model.VideoBizViewData;
import com.calbedor.common.player.widget.commvideo.videoview.AHCommVideoView;

/**
 * 通过该工具类可以快速启动全屏页面
 * 使用说明：在具体界面onConfigurationChanged调用onConfigurationChanged，onDestroy调用onDestory，onResume调用onResume，onPause调用onPause.
 * 调用startFullScreen方法启动全屏
 */
public class AHDirectVideoFullScreenUtils {

    private static AHDirectVideoFullScreenUtils mInstance ;
    private AHDirectVideoFullScreenUtils(){
    }

    /**
     * Lazily created under a double-checked lock on the class.
     */
    public static AHDirectVideoFullScreenUtils getInstance(){
        if(mInstance == null){
            synchronized (AHDirectVideoFullScreenUtils.class) {
                if(mInstance == null){
                    mInstance = new AHDirectVideoFullScreenUtils();
                }
            }
        }
        return mInstance;
    }

    private AHCommVideoView mAHCommVideoView;

    /**
     * Set in onPause from the view's guessed play state and read in onResume to decide whether to
     * restart playback.
     */
    boolean mWantToPlay = false;

    public void startFullScreen(Activity activity, AHVideoViewSetting vViewSetting, MediaInfo mediaInfo,
                                FullScreenOperateListener videoPlayOperateListener, FullScreenPlayStateListener playBizStateListener){
        startFullScreen(activity, vViewSetting, mediaInfo, videoPlayOperateListener, playBizStateListener, "");
    }

    public void startFullScreen(Activity activity, AHVideoViewSetting vViewSetting, MediaInfo mediaInfo,
                                FullScreenOperateListener videoPlayOperateListener, FullScreenPlayStateListener playBizStateListener ,String defaultCoverUrl){
        // Landscape is requested before the view is built. The view sees the resulting
        // configuration change only if the activity forwards onConfigurationChanged.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        createAHVideoView(activity, vViewSetting, null, mediaInfo, defaultCoverUrl, videoPlayOperateListener, playBizStateListener);
        if(mAHCommVideoView != null){
            mAHCommVideoView.startPlay();
        }
    }

    /**
     * Uses the default listeners and no cover image.
     */
    public void startFullScreen(Activity activity, AHVideoViewSetting vViewSetting, MediaInfo mediaInfo){
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        createAHVideoView(activity, vViewSetting, null, mediaInfo, null,  null,  null);
        if(mAHCommVideoView != null){
            mAHCommVideoView.startPlay();
        }
    }

    /**
     * Builds the view from business view data instead of a MediaInfo.
     */
    public void startFullScreen(Activity activity, AHVideoViewSetting vViewSetting, VideoBizViewData videoBizViewData){
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        createAHVideoView(activity, vViewSetting, videoBizViewData, null,  null,  null,  null);
        if(mAHCommVideoView != null){
            mAHCommVideoView.startPlay();
        }
    }

    /**
     * Forces portrait when state is restored. context must be an Activity, or the cast throws
     * ClassCastException.
     */
    public static void onRestoreInstanceState(Context context, Bundle savedInstanceState) {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Does nothing when no full-screen view exists.
     */
    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (AHDirectVideoFullScreenUtils.getInstance().mAHCommVideoView != null) {
            AHDirectVideoFullScreenUtils.getInstance().mAHCommVideoView.onConfigurationChanged(newConfig);

        }
    }
    protected void createAHVideoView(Context context, AHVideoViewSetting vViewSetting, VideoBizViewData videoBizViewData,
                                     MediaInfo mediaInfo, String defaultCoverUrl, FullScreenOperateListener videoPlayOperateListener, FullScreenPlayStateListener playBizStateListener){
        // Releases any previous view first, so only one full-screen view is held.
        removeAHVideoView();
        mAHCommVideoView = new AHCommVideoView(context);
        mAHCommVideoView.initVideoViewData(videoBizViewData);
        mAHCommVideoView.setContentMediaInfo(mediaInfo);

        // The base setting turns brightness reset off, and the caller's vViewSetting is passed
        // next to it for the view to combine.
        mAHCommVideoView.initVideoViewSetting(new AHVideoViewSetting().setIsResetBrightness(false), vViewSetting);
        mAHCommVideoView.setThumbImageUrl(defaultCoverUrl);

        // Null listeners are replaced by the defaults, whose back and full-screen handlers close
        // this view.
        if(videoPlayOperateListener == null ){
            mAHCommVideoView.setVideoPlayOperateListener(new FullScreenOperateListener());
        }else{
            mAHCommVideoView.setVideoPlayOperateListener(videoPlayOperateListener);
        }
        if(playBizStateListener == null){
            mAHCommVideoView.registerPlayBizStateListener(new FullScreenPlayStateListener());
        }else{
            mAHCommVideoView.registerPlayBizStateListener(playBizStateListener);
        }
        mAHCommVideoView.setFocusableInTouchMode(true);
        // true enters big (full-screen) mode; closing passes false to return to small.
        mAHCommVideoView.switchBigAndSmall(true);
    }

    /**
     * 移除目前全屏使用到的AHCommVideoView,并回收资源
     */
    public void removeAHVideoView(){
        if(mAHCommVideoView != null){
            mAHCommVideoView.resetVideoView();
            mAHCommVideoView = null;
        }
    }

    /**
     * Returns true when a full-screen view was open and has now been closed, so the activity
     * should not handle the back press itself.
     */
    public boolean onBackPressed(){
        if(mAHCommVideoView != null){
            mAHCommVideoView.switchBigAndSmall(false);
            removeAHVideoView();
            return  true;
        }
        return  false;
    }

    public void onResume(){
        if(mAHCommVideoView != null){
            mAHCommVideoView.onResume();
            if(mWantToPlay){
                mAHCommVideoView.startPlay();
            }
        }
    }

    public void onPause(){
        if(mAHCommVideoView != null){
            // Captured before the view is paused and stopped, so onResume knows whether playback
            // was running.
            mWantToPlay = mAHCommVideoView.isGuessTheStatePlay();
            mAHCommVideoView.onPause();
            mAHCommVideoView.stopPlay();
        }
    }

    /**
     * Releases the view like removeAHVideoView but does not switch it back to small mode.
     */
    public void onDestory(){
        if(mAHCommVideoView != null){
            mAHCommVideoView.resetVideoView();
            mAHCommVideoView = null;
        }
    }

    public AHCommVideoView getAHVideoView(){
        return mAHCommVideoView;
    }

    /**
     * Default operate listener. Back, the full-screen toggle and the hardware back key each shrink
     * and release whatever view the singleton currently holds, then return true to mark the event
     * handled.
     */
    public static class FullScreenOperateListener extends AbsOperateListener {
        @Override
        public boolean onClickBack() {
            AHCommVideoView ahVideoView = getInstance().mAHCommVideoView;
            if (ahVideoView != null) {
                ahVideoView.switchBigAndSmall(false);
                getInstance().removeAHVideoView();
            }
            return true;
        }

        @Override
        public boolean onClickFullScreen() {
            AHCommVideoView ahVideoView = getInstance().mAHCommVideoView;
            if (ahVideoView != null) {
                ahVideoView.switchBigAndSmall(false);
                getInstance().removeAHVideoView();
            }
            return true;
        }

        @Override
        public boolean onKeyDownBack() {
            AHCommVideoView ahVideoView = getInstance().mAHCommVideoView;
            if (ahVideoView != null) {
                ahVideoView.switchBigAndSmall(false);
                getInstance().removeAHVideoView();
            }
            return true;
        }
    }



    /**
     * Adds nothing to AbsPlayStateListener and is used when the caller supplies no state listener.
     */
    public static class FullScreenPlayStateListener extends AbsPlayStateListener {
    }
}

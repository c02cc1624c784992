package com.calbedor.common.player.widget.commvideo.videoview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import com.calbedor.common.player.callback.AbsVideoInfoCallback;
import com.calbedor.common.player.callback.IShowVideo234GAlertCallback;
import com.calbedor.common.player.callback.IVideoInfoListModifyListener;
import com.calbedor.common.player.callback.VoideSpeedListener;
import com.calbedor.common.player.common.PlayerModel;
import com.calbedor.common.player.imageview.ImageInfo;
import com.calbedor.common.player.listener.AbsPlayStateListener;
import com.calbedor.common.player.listener.IOperateListener;
import com.calbedor.common.player.listener.IPlayStateListener;
import com.calbedor.common.player.listener.PlayStateObservable;
import com.calbedor.common.player.model.AHVideoViewSetting;
import com.calbedor.common.player.model.MediaInfo;
import com.calbedor.common.player.model.VideoBizViewData;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.rlist.RightBean;
import com.calbedor.common.player.utils.AHToast;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.utils.ScreenOrientationManager;
import com.calbedor.common.player.widget.VideoPlayDialog;
import com.calbedor.common.player.widget.commvideo.VideoPlayContentLayout;
import com.calbedor.common.player.widget.commvideo.bottombar.ICommVideoBottomBar;
import com.calbedor.danmaku.AHDanmakuView;
import com.calbedor.mediaplayer.entity.PlayerOperInfo;
import com.calbedor.mediaplayer.utils.AHGlobalMediaControllerHelper;
import com.calbedor.mediaplayer.widget.IMediaController;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;
import com.calbedor.videodlna.manager.ScreenProjectionDeviceManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Business video view that wraps an AHVideoView and forwards state and settings to mPresenter.
 * Many methods call ahVideoView or mPresenter without a null check, so both must be set before
 * those methods are used.
 */
public class AHCommVideoView extends FrameLayout implements AHCommVideoViewContract.AHVideoBizViewUI, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected AHVideoView ahVideoView;


    /**
     * 视频view的容器
     */
    private ViewGroup videoViewContainer;


    /**
     * TV视频模式下的列表播放菜单布局
     */
    private TvPlayBottomMenuLayout mTvPlayBottomMenuLayout;
    /**
     * 声明业务视频数据模型
     */
    protected VideoBizViewData mVideoBizViewData;
    /**
     * 声明业务视频数据模型, TV播放模式下 播放列表的视频业务数据模型
     */
    private ArrayList<VideoBizViewData> mTvPlayListData;

    private boolean isInterceptTouchEvent;
    protected  CopyOnWriteArrayList<PlayerOperInfo> mPlayerOperInfos;

    protected VideoPlayContentLayout videoplay_parent_content;

    protected int mCurrentUIState;
    protected AHVideoViewSetting mAHVideoViewSetting;
    IPlayStateListener mPlayStateObservable;
    private AHVideoViewSetting mAHVideoViewNormalSetting;
    private AHVideoViewSetting mAHVideoViewFullScreenSetting;
    private Context mHostContext;
    private PlayerModel mPlayerModel;

    boolean isFirstClickPlay;

    boolean mIs234GAlert;
    int mStopPlaybackProgress;

    /**
     * 当前视频是否全屏模式: true表示全屏，false表示非全屏
     */
    private boolean mIsFullScreen;

    /**
     * 面板 底部栏业务功能（含有弹出面板控制中心、分享、重试、下载、选集、剧集、截图、火箭等） 业务层模式
     */
    private ICommVideoBottomBar commVideoBottomBar;
    /**
     * 是否是竖屏全屏模式
     */
    private boolean mVerticalFullMode;
    private IOperateListener mIOperateListener;
    protected AHCommVideoViewPresenterImpl mPresenter;
    private IShowVideo234GAlertCallback mShowVideo234GAlertCallback;
    VideoPlayDialog videoPlayDialog;
    private AHDanmakuView mDanmakuView;
    private String mVoideSpeed;
    private List<RightBean> mSpeedDatas;
    private VoideSpeedListener mVoideSpeedListener;
    /**
     * 设置倍速
     */
    public void setVoideSpeed(String voideSpeed) {
        // Speed changes only when both the video view and its media controller exist. Otherwise
        // the call does nothing at all: the speed is not stored, the danmaku is not touched and
        // the listener is not told.
        if (ahVideoView != null) {
            IMediaController mediaController = ahVideoView.getMediaController();
            if (mediaController != null) {
                // These strings must match the distinction values built in initVideoSpeedData, for
                // example "2.0x" and not "2x". Any other string, including null or "", leaves the
                // engine speed unchanged.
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

                // This value is stored even when no branch above matched, so getVoideSpeed can
                // report a speed the engine is not using.
                mVoideSpeed = voideSpeed;

                // The danmaku follows the new speed only while it is running. A paused danmaku
                // keeps its old speed.
                if (!isDanmakuViewPause()) {
                    setDanmakuSpeed(voideSpeed);
                }

                // The listener receives the raw string, whether or not it matched a known speed.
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
        // A request to show is dropped when the settings turn off the speed view. A request to
        // hide always goes through. mAHVideoViewSetting is read only when isShow is true.
        if (isShow && !mAHVideoViewSetting.isShowVideoSpeedView()) {
            return;
        }

        if (getCommVideoBottomBar() != null) {
            getCommVideoBottomBar().hideOrShowVideoSpeedList(isShow);
        }

    }

    private void initVideoSpeedData() {
        // Builds a fresh list on every call, so any earlier selection is discarded. Each entry's
        // index equals its position in the list: 0 through 5.
        mSpeedDatas = new ArrayList<>();

        // Index 0 has an empty distinction and text. setVoideSpeed maps no speed to "".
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
        // "1x" is the entry selected by default, matching the speed that resetVideoView restores.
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
        if (getCommVideoBottomBar() != null) {
            getCommVideoBottomBar().resetVideoSpeed();
        }
        // Rebuilt after the bottom bar is reset, so the list again starts with "1x" selected.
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
        // Falls back to the view's own context when no host context has been set.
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
        mHostContext = context;
        if (mHostContext != null) {
            // A non-null context is cast to Activity, so passing any other kind of Context throws
            // ClassCastException. Passing null clears mHostContext but leaves the attached
            // activity as it was.
            ahVideoView.setAttachActivity((Activity) context);
            if (mDanmakuView != null) {
                // The danmaku refresh rate is updated only when a danmaku view already exists.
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
        // Unlike the loop-play methods, this does not check mPresenter for null.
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
        // Reports false when there is no presenter.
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
        // Returns null when there is no presenter.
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
        // Returns -1 when either the media controller or its player is missing. ahVideoView itself
        // must not be null.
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
        // The flag is set on both the presenter and the video view. The getter reads it back from
        // the video view only.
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
        AHGlobalMediaControllerHelper.releaseAllMediaPlayer();
    }

    /**
     * 注册传入一个 视频播放生命周期监听器
     *
     * @param listener
     */
    public void registerPlayBizStateListener(AbsPlayStateListener listener) {
        // A null listener is ignored without error, and so is any listener when the observable is
        // not a PlayStateObservable.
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
        // Returns null both when nothing is registered and when the observable is not a
        // PlayStateObservable.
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
        if (listener != null && ((mPlayStateObservable instanceof PlayStateObservable) ? true : false)) {
            PlayStateObservable observable = (PlayStateObservable) mPlayStateObservable;
            // Removes the listener only if it is registered, so unregistering twice is harmless.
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
        LogUtils.d("player_dev", "**********************resetVideoView");
        if (videoPlayDialog != null) {
            videoPlayDialog.dismiss();
        }
        // Only when this flag is true are the video infos cleared and the speed returned to "1x".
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

        // The video view is reset before the presenter releases the engine.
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
        // Only when this flag is true is orientation sensing unregistered and
        // ScreenOrientationManager destroyed.
        if ( isReleaseImageLoader ) {
            unregisterOrientation();// 取消注册重力感应
            ScreenOrientationManager.destroy();
        }
        // 播放赋值
        mIs234GAlert = false;
        //Progress 播放进度赋值
        mStopPlaybackProgress = -1;
        // Clears any padding applied to the content layout.
        videoplay_parent_content.setPadding(0,0,0,0);

        // 取消音频焦点
        abandonAudioFocus();
        releaseDanmaku();

        // Clears the callback on the shared projection manager, which affects every user of that
        // singleton, not only this view.
        ScreenProjectionDeviceManager.getInstance().setChoiceTVCallBack(null);

        setIsForceSoftwareDecode(false);

        // mPlayerOperInfos may be null, so it is cleared only when present.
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
            // Null clears the presenter's media info and returns false, without resetting the
            // view.
            mPresenter.setMediaInfo(null);
            return false;
        }

        // 视频播放接口或则视频播放的url都为空，则场景为错误
        if ( mediaInfo.getVideoRequestCallback() == null && TextUtils.isEmpty(mediaInfo.getUrl()) ) {
            // Rejected when there is neither a request callback nor a url. The current state is
            // left untouched in that case.
            return false;
        }

        final MediaInfo currMediaInfo = mPresenter.getMediaInfo();
        if ( currMediaInfo != null ) {

            // The callbacks are compared by reference. Two url-only infos both have a null
            // callback, so switching from one url to another does not trigger a reset here.
            if (mediaInfo.getVideoRequestCallback() != currMediaInfo.getVideoRequestCallback()) {
                // 当前视频的信息与已播放的视频信息不相同，则需要清除已播放的视备信息和业务视频模型数据，防止脏数据影响
                mVideoBizViewData = null;
                // Uses the full reset: video infos are cleared, the speed returns to 1x, and
                // orientation handling is released.
                resetVideoView();
            }
        }

        if (mediaInfo.getVideoRequestCallback() == null && !TextUtils.isEmpty(mediaInfo.getUrl())) {
            // url场景
            ArrayList<VideoInfo> videoinfos = new ArrayList<>();

            // A url-only source becomes a single VideoInfo with quality 100 and the media info's
            // id.
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setPlayurl(mediaInfo.getUrl());
            videoInfo.setQuality(100);
            videoInfo.setId(mediaInfo.getId());
            videoinfos.add(videoInfo);
            setVideoInfos(videoinfos);
        }


        // Stored last, after any reset and after the url-based video infos have been set.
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
        // The data objects are compared by reference. Passing null while data is held also
        // triggers a reset.
        if (mVideoBizViewData != null && videoBizViewData != mVideoBizViewData) {
            resetVideoView();
        }

        // null is accepted, and it clears the held data.
        mVideoBizViewData = videoBizViewData;
        if (videoBizViewData != null) {
            setmVideoInfos(videoBizViewData.getCopieslist(), false);

            // The cover is set only for a non-empty image url. The title is set even when it is
            // null.
            if (!TextUtils.isEmpty(mVideoBizViewData.getImg())){
                setThumbImageUrl(mVideoBizViewData.getImg(), imageInfo);
            }
            setVideoTitle(mVideoBizViewData.getTitle());

        }
        // 如果是TV播放模式，则需要传递相关数据给播放列表
        if (mPlayerModel == PlayerModel.TV) {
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
        // The list is kept even when no TV menu layout exists. It is passed to the menu only if
        // the menu exists now.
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
        // The same url is used for both the initial cover and the completion cover.
        setInitialThumbImageUrl(imgUrl);
        setCompleteThumbImageUrl(imgUrl, null);
    }

    public void setThumbImageUrl(String imgUrl, ImageInfo imageInfo) {
        setInitialThumbImageUrl(imgUrl, imageInfo);
        setCompleteThumbImageUrl(imgUrl, imageInfo);
    }



}

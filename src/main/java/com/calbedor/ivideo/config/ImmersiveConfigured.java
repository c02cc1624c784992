/*
 * Holds one process-wide set of options and callbacks for the immersive video feature. The options
 * cover looping, caching, auto-play, auto-advance, danmaku, the bottom progress bar and the status
 * bar. The callbacks include optional custom views for the initial, loading, error, play and
 * complete states, plus listeners for scrolling, play state, load-more, audio focus, gestures,
 * list changes and horizontal touch. Callers reach the single instance through getInstance and
 * fill it in with setters. Most setters store the argument and return the same instance so calls
 * can be chained, and getters read fields back unchanged. Because the instance is shared, a value
 * stays in effect for every later reader until it is overwritten.
 */
package com.calbedor.ivideo.config;

import android.graphics.drawable.Drawable;

import com.calbedor.common.player.listener.IOperateListener;
import com.calbedor.common.player.model.DanmakuConfigInfo;
import com.calbedor.ivideo.listener.AutoLooperListener;
import com.calbedor.ivideo.listener.IGestureDetectListener;
import com.calbedor.ivideo.listener.IVideoCompleteView;
import com.calbedor.ivideo.listener.IVideoErrorView;
import com.calbedor.ivideo.listener.IVideoInitialView;
import com.calbedor.ivideo.listener.IVideoListChangeListener;
import com.calbedor.ivideo.listener.IVideoLoadingView;
import com.calbedor.ivideo.listener.IVideoPlayView;
import com.calbedor.ivideo.listener.ImmersiveScrollListener;
import com.calbedor.ivideo.listener.ImmersiveVideoPlayState;
import com.calbedor.ivideo.listener.LoadMoreDataEvent;
import com.calbedor.ivideo.listener.OnAudioFocusChangeListener;
import com.calbedor.ivideo.listener.OnImmersiveHorizontalTouchListener;
import com.calbedor.ivideo.listener.RegisterOutsideUI;

public class ImmersiveConfigured {
    /**
     * These flags start as false and stay false until their setters are called, so every feature
     * they gate is off by default.
     */
    private boolean isLooper, isCache, isAutoPlay, isAutoNextVideo, isSupportDanmaku, isShowBottomProgress;
    private boolean isOpenDanmaku; // 是否打开弹幕默认关闭
    /**
     * Stays null until setDanmakuConfigInfo is called, and it is handed out by reference as given.
     */
    private DanmakuConfigInfo danmakuConfigInfo;
    private boolean isTransparentStatusBar;
    /**
     * This and the view and listener fields below start as null, so a getter returns null for
     * anything that was never configured.
     */
    private RegisterOutsideUI mRegisterOutsideUI;
    private IVideoInitialView mVideoInitialView;
    private IVideoLoadingView mVideoLoadingView;
    private IVideoErrorView mVideoErrorView;
    private IVideoPlayView mVideoPlayView;
    private IVideoCompleteView mVideoCompleteView;
    private ImmersiveScrollListener mImmersiveScrollListener;
    private ImmersiveVideoPlayState mImmersiveVideoPlayState;
    private LoadMoreDataEvent mLoadMoreDataEvent;
    private OnAudioFocusChangeListener mOnAudioFocusChangeListener;
    private AutoLooperListener mAutoLooperListener;
    private IGestureDetectListener mGestureDetectListener;
    private IVideoListChangeListener mVideoChangeListener;
    private OnImmersiveHorizontalTouchListener onImmersiveHorizontalTouchListener;
    private Drawable mPlayIcon;
    /**
     * Both margins start at 0 and can only be changed together, through setDanmakuTopMargin.
     */
    private int mDanmakuTopMargin = 0;
    private int mDanmakuLandscapeTopMargin = 0;
    private IOperateListener iOperateListener;

    /**
     * A private constructor means the only instance is the one built by the holder class below.
     */
    private ImmersiveConfigured() {

    }

    public RegisterOutsideUI getRegisterOutsideUI() {
        return this.mRegisterOutsideUI;
    }

    /**
     * Passing null clears a previously registered value. The same holds for every reference setter
     * here.
     */
    public ImmersiveConfigured setRegisterOutsideUI(RegisterOutsideUI mRegisterOutsideUI) {
        this.mRegisterOutsideUI = mRegisterOutsideUI;
        return this;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public ImmersiveConfigured setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        return this;
    }

    public boolean isLooper() {
        return this.isLooper;
    }

    public boolean isCache() {
        return this.isCache;
    }

    public boolean isAutoNextVideo() {
        return isAutoNextVideo;
    }

    public ImmersiveConfigured setAutoNextVideo(boolean autoNextVideo) {
        isAutoNextVideo = autoNextVideo;
        return this;
    }

    public IVideoInitialView getVideoInitialView() {
        return this.mVideoInitialView;
    }

    public IVideoLoadingView getVideoLoadingView() {
        return this.mVideoLoadingView;
    }

    public IVideoErrorView getVideoErrorView() {
        return this.mVideoErrorView;
    }

    public IVideoPlayView getVideoPlayView() {
        return this.mVideoPlayView;
    }

    public IVideoCompleteView getVideoCompleteView() {
        return this.mVideoCompleteView;
    }

    public ImmersiveScrollListener getImmersiveScrollListener() {
        return this.mImmersiveScrollListener;
    }

    public ImmersiveVideoPlayState getImmersiveVideoPlayState() {
        return this.mImmersiveVideoPlayState;
    }

    public LoadMoreDataEvent getLoadMoreDataEvent() {
        return this.mLoadMoreDataEvent;
    }

    public OnAudioFocusChangeListener getOnAudioFocusChangeListener() {
        return this.mOnAudioFocusChangeListener;
    }

    public ImmersiveConfigured setOnAudioFocusChangeListener(OnAudioFocusChangeListener mOnAudioFocusChangeListener) {
        this.mOnAudioFocusChangeListener = mOnAudioFocusChangeListener;
        return this;
    }

    /**
     * Like the other setters, this replaces any earlier listener rather than adding a second one.
     */
    public ImmersiveConfigured setAutoLooperListener(AutoLooperListener l) {
        this.mAutoLooperListener = l;
        return this;
    }

    public AutoLooperListener getAutoLooperListener() {
        return this.mAutoLooperListener;
    }

    public IGestureDetectListener getGestureDetectListener() {
        return mGestureDetectListener;
    }

    public ImmersiveConfigured setGestureDetectListener(IGestureDetectListener mGestureDetectListener) {
        this.mGestureDetectListener = mGestureDetectListener;
        return this;
    }

    public IVideoListChangeListener getVideoChangeListener() {
        return mVideoChangeListener;
    }

    public ImmersiveConfigured setVideoChangeListener(IVideoListChangeListener mVideoChangeListener) {
        this.mVideoChangeListener = mVideoChangeListener;
        return this;
    }

    public OnImmersiveHorizontalTouchListener getOnImmersiveHorizontalTouchListener() {
        return onImmersiveHorizontalTouchListener;
    }

    public ImmersiveConfigured setOnImmersiveHorizontalTouchListener(OnImmersiveHorizontalTouchListener onImmersiveHorizontalTouchListener) {
        this.onImmersiveHorizontalTouchListener = onImmersiveHorizontalTouchListener;
        return this;
    }

    /**
     * Returns the same object on every call. The holder class is initialised on the first call,
     * and the JVM's class-initialisation rules make it build the instance exactly once, even
     * across threads.
     */
    public static ImmersiveConfigured getInstance() {
        return Configured.INSTANCE;
    }

    /**
     * A nested holder class keeps construction lazy: INSTANCE is created only when getInstance
     * first touches Configured.
     */
    private static class Configured {
        private static final ImmersiveConfigured INSTANCE = new ImmersiveConfigured();
    }

    public ImmersiveConfigured setLooper(boolean looper) {
        this.isLooper = looper;
        return this;
    }

    /**
     * Writes the isCache field that isCache() reads.
     */
    public ImmersiveConfigured setVideoCache(boolean cache) {
        this.isCache = cache;
        return this;
    }

    /**
     * Stores the event read back by getLoadMoreDataEvent.
     */
    public ImmersiveConfigured setLoadMoreEvent(LoadMoreDataEvent l) {
        this.mLoadMoreDataEvent = l;
        return this;
    }

    public ImmersiveConfigured setImmersiveScrollListener(ImmersiveScrollListener l) {
        this.mImmersiveScrollListener = l;
        return this;
    }

    public ImmersiveConfigured setVideoInitialView(IVideoInitialView v) {
        this.mVideoInitialView = v;
        return this;
    }

    public ImmersiveConfigured setVideoLoadingView(IVideoLoadingView v) {
        this.mVideoLoadingView = v;
        return this;
    }

    public ImmersiveConfigured setVideoErrorView(IVideoErrorView v) {
        this.mVideoErrorView = v;
        return this;
    }

    public ImmersiveConfigured setVideoCompleteView(IVideoCompleteView v) {
        this.mVideoCompleteView = v;
        return this;
    }

    public ImmersiveConfigured setVideoPlayView(IVideoPlayView v) {
        this.mVideoPlayView = v;
        return this;
    }

    public ImmersiveConfigured setImmersiveVideoPlayState(ImmersiveVideoPlayState l) {
        this.mImmersiveVideoPlayState = l;
        return this;
    }

    /**
     * Support for danmaku is kept separate from isOpenDanmaku: one flag says the feature is
     * available, the other says it is switched on.
     */
    public boolean isSupportDanmaku() {
        return isSupportDanmaku;
    }

    public ImmersiveConfigured setSupportDanmaku(boolean supportDanmaku) {
        isSupportDanmaku = supportDanmaku;
        return this;
    }


    public boolean isShowBottomProgress() {
        return isShowBottomProgress;
    }

    public ImmersiveConfigured setShowBottomProgress(boolean showBottomProgress) {
        isShowBottomProgress = showBottomProgress;
        return this;
    }

    public boolean isOpenDanmaku() {
        return isOpenDanmaku;
    }

    /**
     * Returns void, unlike most setters here, so it cannot sit inside a setter chain.
     */
    public void setOpenDanmaku(boolean openDanmaku) {
        isOpenDanmaku = openDanmaku;
    }

    public DanmakuConfigInfo getDanmakuConfigInfo() {
        return danmakuConfigInfo;
    }

    public ImmersiveConfigured setDanmakuConfigInfo(DanmakuConfigInfo danmakuConfigInfo) {
        this.danmakuConfigInfo = danmakuConfigInfo;
        return this;
    }

    public int getDanmakuTopMargin() {
        return mDanmakuTopMargin;
    }

    /**
     * Sets portrait and landscape margins in one call. To change only one, pass the current value
     * of the other, for example setDanmakuTopMargin(40, getmDanmakuLandscapeTopMargin()).
     */
    public ImmersiveConfigured setDanmakuTopMargin(int danmakuTopMargin, int danmakuLandscapeTopMargin) {
        this.mDanmakuTopMargin = danmakuTopMargin;
        this.mDanmakuLandscapeTopMargin = danmakuLandscapeTopMargin;
        return this;
    }

    public Drawable getPlayIcon() {
        return mPlayIcon;
    }

    public ImmersiveConfigured setPlayIcon(Drawable playIcon) {
        mPlayIcon = playIcon;
        return this;
    }

    /**
     * Read counterpart of the second argument of setDanmakuTopMargin. Its value is 0 until that
     * method is called.
     */
    public int getmDanmakuLandscapeTopMargin() {
        return mDanmakuLandscapeTopMargin;
    }

    public IOperateListener getOperateListener() {
        return iOperateListener;
    }

    /**
     * Returns void, so it also breaks a setter chain.
     */
    public void setOperateListener(IOperateListener iOperateListener) {
        this.iOperateListener = iOperateListener;
    }

    public boolean isTransparentStatusBar() {
        return isTransparentStatusBar;
    }

    /**
     * Returns void as well, so it cannot be chained.
     */
    public void setTransparentStatusBar(boolean transparentStatusBar) {
        isTransparentStatusBar = transparentStatusBar;
    }
    /**
     * Declared protected, so code in the same package can read or write it directly and bypass the
     * accessors. It starts at 0.
     */
    protected int systemUIVisibility;
    public int getSystemUIVisibility() {
        return systemUIVisibility;
    }
    /**
     * Stores the int exactly as given. Nothing in this class reads or interprets the value.
     */
    public void setSystemUIVisibility(int systemUIVisibility) {
        this.systemUIVisibility = systemUIVisibility;
    }
}

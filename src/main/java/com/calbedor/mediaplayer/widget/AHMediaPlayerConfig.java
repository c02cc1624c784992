/*
 * Holds process-wide player settings in a lazily created singleton. These cover player and render
 * type, hardware decode switches, feedback labels, live-stream buffering values and cache options.
 * Most setters return the same instance so calls can be chained after getInstance(). init(Context)
 * starts the preload manager and gives it a callback that checks and stores preloaded data through
 * the video cache manager. Only the instance reference is volatile; the setting fields are read
 * and written without synchronization.
 */
package com.calbedor.mediaplayer.widget;

import android.content.Context;

import com.calbedor.business.videopreload.PreloadCallback;
import com.calbedor.business.videopreload.VideoPreloadManage;
import com.calbedor.mediaplayer.utils.LogUtil;
import com.calbedor.mediaplayer.widget.player.AHMediaPlayerType;
import com.calbedor.mediaplayer.widget.videoview.AHRenderType;
import com.calbedor.tv.danmaku.ijk.media.player.cache.VideoCacheConfig;
import com.calbedor.tv.danmaku.ijk.media.player.cache.VideoCacheManager;

public class AHMediaPlayerConfig {
    public static final String TAG = "[LFF]" + AHMediaPlayerConfig.class.getSimpleName();

    private boolean mIsDebug = true;
    private AHMediaPlayerType mPlayerType = AHMediaPlayerType.PLAYER_AUTO;
    private AHRenderType mRenderType = AHRenderType.RENDER_AUTO;
    private boolean mIsMediaCodecEnabled = false;
    private boolean useIjkplayerWithM3u8;
    private boolean useUniqueCacheKey;

    private boolean mIsServerOpenMediacodec = false;
    private String[] mServerMediacodecSupportType;
    private String[] mFeedBackShowName;
    private String[] mFeedBackType;
    private boolean mEnableHighQuality = false;
    private boolean mRealTimeCreateVideoView = true;
    private boolean mEnableTrySoftDecodeWhenMediaCodecFail;
    private boolean isShowHudInfo;
    private boolean isOpenLiveRealTime;

    /**
     * The live buffering values start at -1 and stay there until a setter runs; the setters store
     * any value without checks.
     */
    private long mLiveAcacheDuringMin = -1;
    private long mLiveSlowBufferTimeMax = -1;
    private long mLiveBufferTimeMax = -1;
    private int mLivePursueType = -1;
    /**
     * Volatile so that a thread reading the reference outside the lock sees a fully constructed
     * object.
     */
    private static volatile AHMediaPlayerConfig sInstance = null;
    private static final Object LOCK = new Object();

    private AHMediaPlayerConfig() {
    }

    /**
     * Double-checked locking: the first check avoids taking LOCK once the instance exists. The
     * second check, inside the lock, stops two racing threads from each creating one.
     */
    public static AHMediaPlayerConfig getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AHMediaPlayerConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * Calling this again re-runs the preload manager's init and replaces its callback with an
     * equivalent one. It returns this so configuration can continue in the same chain.
     */
    public AHMediaPlayerConfig init(Context context) {
        VideoPreloadManage.getInstance().init(context);
        // Both callback methods fetch the VideoCacheManager singleton when they are called, not
        // when the callback is registered.
        VideoPreloadManage.getInstance().setPreloadCallback(new PreloadCallback() {
            @Override
            public boolean isCacheFileExist(String url) {
                return VideoCacheManager.getInstance().isCacheFileExist(url);
            }

            @Override
            public void savePreLoadCache(String url, String filePath, long curPosition, long finalPosition) {
                VideoCacheManager.getInstance().savePreLoadCache(url, filePath, curPosition, finalPosition);
            }
        });
        return this;
    }

    public AHMediaPlayerConfig debug(boolean isDebug) {
        mIsDebug = isDebug;
        return this;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    public AHMediaPlayerConfig playerType(AHMediaPlayerType type) {
        // A null type falls back to PLAYER_AUTO, the same as the field default, so this setter
        // never stores null.
        mPlayerType = type == null ? AHMediaPlayerType.PLAYER_AUTO : type;
        return this;
    }

    public AHMediaPlayerType getPlayerType() {
        return mPlayerType;
    }

    public AHMediaPlayerConfig renderType(AHRenderType type) {
        // Same null rule as playerType: null becomes RENDER_AUTO.
        mRenderType = type == null ? AHRenderType.RENDER_AUTO : type;
        return this;
    }

    /**
     * Any exception from the cache manager is swallowed and logged only at debug level, so the
     * chain keeps going.
     */
    public AHMediaPlayerConfig setCacheConfig(VideoCacheConfig cacheConfig) {
        try {
            VideoCacheManager.getInstance().setCacheConfig(cacheConfig);
        } catch (Exception e) {
            LogUtil.d(TAG, "setCacheConfig fail");
        }
        return this;
    }

    public AHRenderType getRenderType() {
        return mRenderType;
    }

    public AHMediaPlayerConfig enableMediaCodec(boolean enableMediacodec) {
        mIsMediaCodecEnabled = enableMediacodec;
        return this;
    }

    /**
     * True when either the local switch or the server switch is on. For example,
     * enableMediaCodec(false) with setmIsServerOpenMediacodec(true) still returns true.
     */
    public boolean isMediaCodecEnable() {
        return mIsMediaCodecEnabled || mIsServerOpenMediacodec;
    }

    /**
     * Returns the server flag alone, without the local switch that isMediaCodecEnable also checks.
     */
    public boolean getmIsServerOpenMediacodec() {
        return mIsServerOpenMediacodec;
    }

    public void setmIsServerOpenMediacodec(boolean mIsServerOpenMediacodec) {
        this.mIsServerOpenMediacodec = mIsServerOpenMediacodec;
    }

    /**
     * Returns the stored array reference as is; it is null until the setter is called.
     */
    public String[] getmServerMediacodecSupportType() {
        return mServerMediacodecSupportType;
    }

    public void setmServerMediacodecSupportType(String[] mServerMediacodecSupportType) {
        this.mServerMediacodecSupportType = mServerMediacodecSupportType;
    }

    @Deprecated
    public String[] getmFeedBackShowName() {
        return mFeedBackShowName;
    }

    @Deprecated
    public void setmFeedBackShowName(String[] mFeedBackShowName) {
        this.mFeedBackShowName = mFeedBackShowName;
    }

    @Deprecated
    public String[] getmFeedBackType() {
        return mFeedBackType;
    }

    @Deprecated
    public void setmFeedBackType(String[] mFeedBackType) {
        this.mFeedBackType = mFeedBackType;
    }


    public boolean isEnableHighQuality() {
        return mEnableHighQuality;
    }

    /**
     * Unlike most setters here, this one returns nothing, so it cannot be chained.
     */
    public void setEnableHighQuality(boolean enableHighQuality) {
        mEnableHighQuality = enableHighQuality;
    }

    /**
     * Starts out true, unlike the other boolean switches here, which start false.
     */
    public boolean isRealTimeCreateVideoView() {
        return this.mRealTimeCreateVideoView;
    }

    public void setRealTimeCreateVideoView(boolean realTimeCreateVideoView) {
        this.mRealTimeCreateVideoView = realTimeCreateVideoView;
    }

    public boolean isEnableTrySoftDecodeWhenMediaCodecFail() {
        return mEnableTrySoftDecodeWhenMediaCodecFail;
    }

    public AHMediaPlayerConfig setEnableTrySoftDecodeWhenMediaCodecFail(boolean enableTrySoftDecodeWhenMediaCodecFail) {
        mEnableTrySoftDecodeWhenMediaCodecFail = enableTrySoftDecodeWhenMediaCodecFail;
        return this;
    }

    public boolean isShowHudInfo() {
        return isShowHudInfo;
    }

    public AHMediaPlayerConfig setShowHudInfo(boolean showHudInfo) {
        isShowHudInfo = showHudInfo;
        return this;
    }

    public boolean isOpenLiveRealTime() {
        return isOpenLiveRealTime;
    }

    public AHMediaPlayerConfig setOpenLiveRealTime(boolean openLiveRealTime) {
        isOpenLiveRealTime = openLiveRealTime;
        return this;
    }

    /**
     * Returns -1 until setLiveAcacheDuringMin is called; the same holds for the other live getters
     * below.
     */
    public long getLiveAcacheDuringMin() {
        return mLiveAcacheDuringMin;
    }

    public AHMediaPlayerConfig setLiveAcacheDuringMin(long mLiveAcacheDuringMin) {
        this.mLiveAcacheDuringMin = mLiveAcacheDuringMin;
        return this;
    }

    public long getLiveSlowBufferTimeMax() {
        return mLiveSlowBufferTimeMax;
    }

    public AHMediaPlayerConfig setLiveSlowBufferTimeMax(long mLiveSlowBufferTimeMax) {
        this.mLiveSlowBufferTimeMax = mLiveSlowBufferTimeMax;
        return this;
    }

    public long getLiveBufferTimeMax() {
        return mLiveBufferTimeMax;
    }

    public AHMediaPlayerConfig setLiveBufferTimeMax(long mLiveBufferTimeMax) {
        this.mLiveBufferTimeMax = mLiveBufferTimeMax;
        return this;
    }

    public int getLivePursueType() {
        return mLivePursueType;
    }

    public AHMediaPlayerConfig setLivePursueType(int livePursueType) {
        this.mLivePursueType = livePursueType;
        return this;
    }

    public AHMediaPlayerConfig setUseIjkplayerWithM3u8(boolean flag) {
        useIjkplayerWithM3u8 = flag;
        return this;
    }

    public boolean isUseIjkplayerWithM3u8() {
        return useIjkplayerWithM3u8;
    }

    public boolean isUseUniqueCacheKey() {
        return useUniqueCacheKey;
    }

    /**
     * A void setter like setEnableHighQuality, so it also breaks a builder-style chain.
     */
    public void setUseUniqueCacheKey(boolean useUniqueCacheKey) {
        this.useUniqueCacheKey = useUniqueCacheKey;
    }
}

/*
 * Wraps another IMediaPlayer and forwards every interface call to it with the same arguments,
 * returning its result unchanged, so a subclass can override single methods to intercept or add
 * behaviour while the rest passes straight through. The wrapped player is fixed at construction
 * and exposed through getInternalMediaPlayer. The proxy keeps no playback state of its own, so
 * call order and state rules are those of the wrapped player. Twelve methods, mostly reporting,
 * timing and newer listener setters plus release, first check the wrapped player for null and then
 * do nothing; all others dereference it directly.
 */
package com.calbedor.mediaplayer.widget.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.calbedor.business.callback.SimpleReportSystemCollectCallback;
import com.calbedor.mediaplayer.entity.VideoMetaInfo;
import com.calbedor.mediaplayer.utils.VideoLogInfoEntity;

import java.io.IOException;
import java.util.Map;

public class MediaPlayerOutProxy implements IMediaPlayer {
    /**
     * Final and assigned only in the constructor, so one proxy always points at the same player;
     * being protected, subclasses can call it directly and so bypass their own overrides.
     */
    protected final IMediaPlayer mInnerMediaPlayer;

    /**
     * The argument is stored without a null check; with null, every unguarded method throws
     * NullPointerException while the guarded ones silently do nothing.
     */
    public MediaPlayerOutProxy(IMediaPlayer player) {
        mInnerMediaPlayer = player;
    }

    /**
     * Returns only the directly wrapped player; if that is itself a MediaPlayerOutProxy, a caller
     * must unwrap again to reach the innermost one.
     */
    public IMediaPlayer getInternalMediaPlayer() {
        return mInnerMediaPlayer;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        mInnerMediaPlayer.setDisplay(sh);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Exceptions from the wrapped player propagate unchanged; the proxy neither catches nor
        // translates them.
        mInnerMediaPlayer.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // The headers map is handed on as the same reference, so later changes by the caller are
        // visible wherever the wrapped player keeps it.
        mInnerMediaPlayer.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mInnerMediaPlayer.setDataSource(path);
    }

    @Override
    public String getDataSource() {
        return mInnerMediaPlayer.getDataSource();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // Any state checks happen in the wrapped player; the proxy adds none and lets
        // IllegalStateException pass through.
        mInnerMediaPlayer.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        mInnerMediaPlayer.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        mInnerMediaPlayer.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        mInnerMediaPlayer.pause();
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        mInnerMediaPlayer.setWakeMode(context, mode);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mInnerMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return mInnerMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mInnerMediaPlayer.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return mInnerMediaPlayer.isPlaying();
    }

    @Override
    public boolean canSeek() {
        return mInnerMediaPlayer.canSeek();
    }

    @Override
    public boolean seekTo(int msec) throws IllegalStateException {
        // msec is passed on as is, with no clamping against getDuration, and the boolean comes
        // straight from the wrapped player.
        return mInnerMediaPlayer.seekTo(msec);
    }

    @Override
    public int getCurrentPosition() {
        return mInnerMediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mInnerMediaPlayer.getDuration();
    }

    @Override
    public void release() {
        // release is guarded against a null wrapped player, unlike reset just below, which would
        // throw NullPointerException in that case.
        if (mInnerMediaPlayer != null) {
            mInnerMediaPlayer.release();
        }
    }

    @Override
    public void reset() {
        mInnerMediaPlayer.reset();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mInnerMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public int getAudioSessionId() {
        return mInnerMediaPlayer.getAudioSessionId();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        // Listeners are handed on as is, so the IMediaPlayer argument a listener later receives is
        // whatever the wrapped player passes and need not be this proxy; a subclass that wants the
        // proxy there has to wrap the listener.
        mInnerMediaPlayer.setOnPreparedListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mInnerMediaPlayer.setOnCompletionListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mInnerMediaPlayer.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mInnerMediaPlayer.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mInnerMediaPlayer.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mInnerMediaPlayer.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mInnerMediaPlayer.setOnInfoListener(listener);
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        mInnerMediaPlayer.setOnTimedTextListener(listener);
    }

    @Override
    public void setOnPlayStateChangedListener(OnPlayStateChangedListener listener) {
        mInnerMediaPlayer.setOnPlayStateChangedListener(listener);
    }

    @Override
    public void setOnBufferStateChangedListener(OnBufferStateChangedListener listener) {
        mInnerMediaPlayer.setOnBufferStateChangedListener(listener);
    }

    @Override
    public void setOnTcpSpeedStatusChangeListener(OnTcpSpeedStatusChangeListener listener) {
        mInnerMediaPlayer.setOnTcpSpeedStatusChangeListener(listener);
    }

    @Override
    public void setExtendOnInfoListener(OnExtendInfoListener listener) {
        mInnerMediaPlayer.setExtendOnInfoListener(listener);
    }

    @Override
    public void setVideoPlayerHaltListener(OnVideoPlayHaltListener listener) {
        mInnerMediaPlayer.setVideoPlayerHaltListener(listener);
    }

    @Override
    public void setOnVideoRenderListener(OnVideoRenderListener listener) {
        // One of the null-guarded methods: with no wrapped player the listener is dropped without
        // an error and will never be called.
        if (mInnerMediaPlayer != null) {
            mInnerMediaPlayer.setOnVideoRenderListener(listener);
        }
    }

    @Override
    public void setOnSeiInfoListener(OnSeiInfoListener listener) {
        // Guarded the same way, so with no wrapped player a registered SEI listener is also
        // silently discarded.
        if (mInnerMediaPlayer != null) {
            mInnerMediaPlayer.setOnSeiInfoListener(listener);
        }
    }

    @Override
    public void setAudioStreamType(int streamType) {
        mInnerMediaPlayer.setAudioStreamType(streamType);
    }

    @Override
    public int getVideoSarNum() {
        return mInnerMediaPlayer.getVideoSarNum();
    }

    @Override
    public int getVideoSarDen() {
        return mInnerMediaPlayer.getVideoSarDen();
    }

    @Override
    public void setLooping(boolean looping) {
        mInnerMediaPlayer.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return mInnerMediaPlayer.isLooping();
    }

    @Override
    public void setSurface(Surface surface) {
        // Unlike the SEI and render listener setters, this call has no null guard.
        mInnerMediaPlayer.setSurface(surface);
    }

    @Override
    public void setBufferMaxSize(int size) {
        mInnerMediaPlayer.setBufferMaxSize(size);
    }

    @Override
    public void setCacheKey(String cacheKey) {
        mInnerMediaPlayer.setCacheKey(cacheKey);
    }

    @Override
    public void prepareCache() {
        mInnerMediaPlayer.prepareCache();
    }

    @Override
    public void cacheShare() {
        mInnerMediaPlayer.cacheShare();
    }

    @Override
    public void setSpeed(float speed) {
        mInnerMediaPlayer.setSpeed(speed);
    }

    @Override
    public long getTcpSpeed() {
        return mInnerMediaPlayer.getTcpSpeed();
    }

    @Override
    public VideoLogInfoEntity getVideoLogInfoEntity() {
        return mInnerMediaPlayer.getVideoLogInfoEntity();
    }

    @Override
    public boolean isHitCache() {
        return mInnerMediaPlayer.isHitCache();
    }

    @Override
    public void setIsLive(boolean isLive) {
        mInnerMediaPlayer.setIsLive(isLive);
    }

    @Override
    public long getBitrate() {
        return mInnerMediaPlayer.getBitrate();
    }

    @Override
    public long getVideoBitrate() {
        return mInnerMediaPlayer.getVideoBitrate();
    }

    @Override
    public long getAudioBitrate() {
        return mInnerMediaPlayer.getAudioBitrate();
    }

    @Override
    public float getFpsInline() {
        return mInnerMediaPlayer.getFpsInline();
    }

    @Override
    public String getChannel() {
        return mInnerMediaPlayer.getChannel();
    }

    @Override
    public long getSampleRate() {
        return mInnerMediaPlayer.getSampleRate();
    }

    @Override
    public int getAudioFormat() {
        return mInnerMediaPlayer.getAudioFormat();
    }

    @Override
    public void setRetryPlayOnError(boolean isRetryPlayError) {
        mInnerMediaPlayer.setRetryPlayOnError(isRetryPlayError);
    }

    @Override
    public void setForeSoftwareDecode(boolean isForeSoftwareDecode) {
        mInnerMediaPlayer.setForeSoftwareDecode(isForeSoftwareDecode);
    }

    @Override
    public void setPlayerThreadPoolExecutorPolicy(PlayerThreadPoolExecutorPolicy threadPoolExecutorPolicy) {
        mInnerMediaPlayer.setPlayerThreadPoolExecutorPolicy(threadPoolExecutorPolicy);
    }

    @Override
    public void setVideoQuality(int isBack) {
        // isBack is forwarded uninterpreted; its meaning is defined by the wrapped player.
        if (mInnerMediaPlayer != null) {
            mInnerMediaPlayer.setVideoQuality(isBack);
        }
    }

    @Override
    public void setVideoRequestUrlCost(float videoBusinessCost) {
        // The parameter is named videoBusinessCost here but fills the interface's millis slot, and
        // as a float it keeps fractional milliseconds.
        if (mInnerMediaPlayer != null) {
            mInnerMediaPlayer.setVideoRequestUrlCost(videoBusinessCost);
        }


    }


    @Override
    public void setInitVideoUrlCost(long videoBusinessCost) {
        // Same name as above but a long, so any fraction must be dropped by the caller before this
        // call.
        if (mInnerMediaPlayer != null) {
            mInnerMediaPlayer.setInitVideoUrlCost(videoBusinessCost);
        }
    }

    @Override
    public void setBusinessPlayType(int playType) {
        // Overrides a deprecated interface method without marking itself deprecated, so calls made
        // through a MediaPlayerOutProxy reference resolve to a non-deprecated method; the value
        // still reaches the wrapped player.
        if (mInnerMediaPlayer != null) {
            mInnerMediaPlayer.setBusinessPlayType(playType);
        }

    }

    @Override
    public void setStartPreparedCoreTime(long videoAdSetTime) {
        // videoAdSetTime fills the interface's millis argument and is forwarded unchanged.
        if (mInnerMediaPlayer != null) {
            mInnerMediaPlayer.setStartPreparedCoreTime(videoAdSetTime);
        }

    }

    @Override
    public void notifyReportErrorInfoByTimeout() {
        // Forwarded only when a wrapped player exists; otherwise the report trigger is a no-op and
        // nothing is reported.
        if (mInnerMediaPlayer != null) {
            mInnerMediaPlayer.notifyReportErrorInfoByTimeout();
        }
    }

    @Override
    public void setReportSystemCollectCallback(SimpleReportSystemCollectCallback callback) {
        if (mInnerMediaPlayer != null) {
            mInnerMediaPlayer.setReportSystemCollectCallback(callback);
        }
    }

    @Override
    public void setPlayerSessionId(String sessionId) {
        if (mInnerMediaPlayer != null) {
            // The session id is passed on without checks, so a null or empty string reaches the
            // wrapped player as given.
            mInnerMediaPlayer.setPlayerSessionId(sessionId);
        }
    }

    @Override
    public void setVideoMetaInfo(VideoMetaInfo videoMetainfo) {
        if (mInnerMediaPlayer != null) {
            // Same guard as the other reporting setters; the metadata object is forwarded as the
            // same reference.
            mInnerMediaPlayer.setVideoMetaInfo(videoMetainfo);
        }
    }
}

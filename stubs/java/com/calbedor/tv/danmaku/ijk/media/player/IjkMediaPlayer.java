// Stand-in for the native player core of the ijkplayer library copied into this namespace (a JNI
// wrapper around ffmpeg). Written from its callers in mediaplayer.widget.player.IjkMediaPlayerProxy,
// it plays through android.media.MediaPlayer: native options, log levels, purse/cache switches and
// stream statistics that MediaPlayer has no counterpart for are accepted and ignored, and the
// statistics read 0. Android's info codes (3 render start, 701/702 buffering) pass through as they
// are, which are the codes the callers expect. Android's MediaPlayer has no counterpart of the
// core's "audio rendering started" info (10002), which the core sends once output begins after
// the first start; this stand-in sends it itself, posted right after the first start() following a
// prepare.
package com.calbedor.tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.calbedor.tv.danmaku.ijk.media.player.misc.MediaInfoData;

import java.io.IOException;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int SDL_FCC_RV16 = 0x36315652;
    public static final int SDL_FCC_RV32 = 0x32335652;

    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_ERROR = 6;

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    public interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra, String msg);
    }

    public interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra, Object extraInfo);
    }

    private final MediaPlayer mPlayer = new MediaPlayer();
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mIjkOnInfoListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private OnExtendInfoListener mExtendInfoListener;
    private float mSpeed = 1.0f;
    private boolean mReleased;
    private boolean mRenderingStartSent;
    private static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    public IjkMediaPlayer() {
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        });
        mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mOnBufferingUpdateListener != null) mOnBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, percent);
            }
        });
        mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mOnSeekCompleteListener != null) mOnSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
            }
        });
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mOnVideoSizeChangedListener != null) {
                    // The sample aspect ratio always goes out as 1:1, since MediaPlayer reports
                    // none, where the native core passes the stream's own values.
                    mOnVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, 1, 1);
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return mOnErrorListener != null && mOnErrorListener.onError(IjkMediaPlayer.this, what, extra, null);
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return dispatchInfo(what, extra);
            }
        });
    }

    // ----- data source and life cycle -----

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mPlayer.setDataSource(context, uri, headers);
    }

    public void setDataSource(String path) throws IOException {
        mPlayer.setDataSource(path);
    }

    public void prepareAsync() throws IllegalStateException {
        mRenderingStartSent = false;
        mPlayer.prepareAsync();
    }

    public void start() throws IllegalStateException {
        mPlayer.start();
        if (!mRenderingStartSent) {
            mRenderingStartSent = true;
            // If the player has been released or is no longer playing when the post runs, no info
            // is sent, and none follows until the next prepareAsync; the native core sends it once
            // audio output actually begins.
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    if (!mReleased && mPlayer.isPlaying()) {
                        dispatchInfo(MEDIA_INFO_AUDIO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    private boolean dispatchInfo(int what, int extra) {
        boolean handled = false;
        if (mIjkOnInfoListener != null) {
            handled = mIjkOnInfoListener.onInfo(IjkMediaPlayer.this, what, extra, null);
        }
        if (mOnInfoListener != null) {
            handled |= mOnInfoListener.onInfo(IjkMediaPlayer.this, what, extra);
        }
        return handled;
    }

    public void pause() throws IllegalStateException {
        mPlayer.pause();
    }

    public void stop() throws IllegalStateException {
        mPlayer.stop();
    }

    public void seekTo(long msec) throws IllegalStateException {
        mPlayer.seekTo((int) msec);
    }

    public void reset() {
        mPlayer.reset();
    }

    public void release() {
        if (!mReleased) {
            mReleased = true;
            mPlayer.release();
        }
    }

    // ----- output -----

    public void setDisplay(SurfaceHolder holder) {
        mPlayer.setDisplay(holder);
    }

    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public void setWakeMode(Context context, int mode) {
        mPlayer.setWakeMode(context, mode);
    }

    public void setAudioStreamType(int streamType) {
        // Applied to MediaPlayer here, whereas ijkplayer's native player ignores the stream type.
        mPlayer.setAudioStreamType(streamType);
    }

    public void setVolume(float left, float right) {
        mPlayer.setVolume(left, right);
    }

    public int getAudioSessionId() {
        return mPlayer.getAudioSessionId();
    }

    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    public boolean isLooping() {
        return mPlayer.isLooping();
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        // Below API 23 the speed is only stored, as MediaPlayer takes no playback parameters
        // there; the native core sets it through its own playback-rate property on any version.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            } catch (Exception ignored) {
                // not in a state that takes playback parameters; the speed is kept for getSpeed
            }
        }
    }

    public float getSpeed() {
        return mSpeed;
    }

    // ----- state -----

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public long getDuration() {
        // MediaPlayer's -1 for media with no known duration, such as live streams, passes through
        // as it is, where the native core reports 0.
        return mPlayer.getDuration();
    }

    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    /** No stream metadata without the native core. */
    public MediaInfo getMediaInfo() {
        return null;
    }

    /** 0: the decoder is not known (1 would be avcodec, 2 MediaCodec). */
    public int getVideoDecoder() {
        return 0;
    }

    public float getVideoOutputFramesPerSecond() {
        return 0f;
    }

    public float getAverageSpeed() {
        return 0f;
    }

    public long getTcpSpeed() {
        return 0L;
    }

    public long getVideoCachedDuration() {
        return 0L;
    }

    public long getAudioCachedDuration() {
        return 0L;
    }

    public boolean isHitCache() {
        return false;
    }

    // ----- native options and features without a MediaPlayer counterpart -----

    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    public void setNativeLogLevel(int level) {
    }

    public void setBufferMaxSize(int size) {
    }

    public void setCacheKey(String key) {
    }

    public void prepareCache() {
    }

    public void cacheShare() {
    }

    public void setPurseDelay(boolean delay) {
    }

    public void resetHwsFirst() {
    }

    /** -1: preloaded media info is not taken (0 would mean accepted). */
    public int setMediaInfoData(MediaInfoData data, String url) {
        return -1;
    }

    // ----- listeners -----

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setIjkOnInfoListener(OnInfoListener listener) {
        mIjkOnInfoListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setExtendOnInfoListener(OnExtendInfoListener listener) {
        mExtendInfoListener = listener;
    }

    public void setOnTcpSpeedStatusChangeListener(OnTcpSpeedStatusChangeListener listener) {
    }

    public void setOnVideoFpsInfoListener(OnVideoFpsInfoListener listener) {
    }

    public void setOnVideoRenderListener(OnVideoRenderListener listener) {
    }

    public void setOnAudioRenderListener(OnAudioRenderListener listener) {
    }

    public void setOnSeiInfoListener(OnSeiInfoListener listener) {
    }
}

/*
 * Declares what a player widget exposes: choosing the source and player, decode and audio-focus
 * options, and transport calls such as start, pause, seek and buffer control. It also has queries
 * for position, duration and network figures, plus paired register/unregister methods for the
 * listener types declared alongside. Shared constants give buffer sizes and codes for why playback
 * went idle or paused.
 */
package com.calbedor.mediaplayer.widget;

import android.net.Uri;
import android.os.Bundle;

import com.calbedor.business.callback.SimpleReportSystemCollectCallback;
import com.calbedor.mediaplayer.entity.VideoMetaInfo;
import com.calbedor.mediaplayer.widget.player.AHMediaPlayerType;
import com.calbedor.mediaplayer.widget.player.IMediaPlayer;
import com.calbedor.mediaplayer.widget.player.PlayerThreadPoolExecutorPolicy;
import com.calbedor.mediaplayer.widget.videoview.IRenderView;

public interface IMediaController {
    String EXTRA_IDLE_BY = "idleBy";
    String EXTRA_PAUSED_BY = "pausedBy";

    /**
     * Computed at compile time as 15,728,640 and 26,214,400; the NONE size is 1,024.
     */
    int DEFAULT_MEDIA_BUFFER_SIZE = 15 * 1024 * 1024;
    int COMM_DEFAULT_MEDIA_BUFFER_SIZE = 25 * 1024 * 1024;
    int DEFAULT_MEDIA_BUFFER_SIZE_NONE = 1024;

    /**
     * Idle reason codes start at 0 for the initial state. They share the values 1 and 2 with the
     * pause codes, so a bare int does not tell which set it comes from.
     */
    int IDLE_BY_INITIAL = 0;
    int IDLE_BY_USER_RELEASE = 1;
    int IDLE_BY_AUDIOFOCUS_LOSS = 2;
    int IDLE_BY_MEDIA_PLAYER_ERROR = 3;

    int PAUSED_BY_USER = 1;
    int PAUSED_BY_AUDIOFOCUS_LOSS = 2;

   /**
    * Two ways to give the source: as a Uri or as a path string.
    */
   void setVideoURI(Uri mUri);

    void setVideoPath(String mUri);

    void setMediaPlayerType(AHMediaPlayerType mediaPlayerType);

    void setVideoInfo(AHMediaInfo mediaInfo);

    void setIsForceSoftwareDecode(boolean isForceSoftwareDecode);

    void setAutoGainFocusEnabled(boolean enabled);

    boolean getAutoGainFocusEnabled();

    void setAudioFocusPolicy(IAudioFocusPolicy audioFocusPolicy);

    void setIsLive(boolean isLive);

    void setPlayerSessionId(String playerSessionId);

    void setSurfaceHolder(IRenderView.ISurfaceHolder mSurfaceHolder);

    void start();

    void pause();

    /**
     * stopBuffer and startBuffer are separate from pause and start, so buffering can be controlled
     * apart from playback.
     */
    void stopBuffer();

    void startBuffer();

    int getDuration();

    int getCurrentPosition();

    /**
     * The seek target and the returned position and duration are all ints; the parameter name
     * marks the target as milliseconds.
     */
    void seekTo(final int msec);

    boolean isPlaying();

    int getBufferPercentage();

    int getAudioSessionId();

    // 设置是否静音模式播放
    void setQuietPlayMode(boolean isQuietPlayMode);

    /**
     * Returns the value last set through setQuietPlayMode.
     */
    boolean getQuietPlayMode();

    void setSpeed(float speed);


    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    void release();

    /**
     * Each listener type has a register and an unregister method that take the same type, from
     * here to the halt listener.
     */
    void registerPlayStateChangeListener(IPlayStateChangeListener playStateChangeListener);

    void unregisterPlayStateChangeListener(IPlayStateChangeListener playStateChangeListener);

    void registerBufferStateChangeListener(IBufferStateChangeListener bufferStateChangeListener);

    void unregisterBufferStateChangeListener(IBufferStateChangeListener bufferStateChangeListener);

    void registerOnInfoListener(IOnInfoListener onInfoListener);

    void unregisterOnInfoListener(IOnInfoListener onInfoListener);

    void registerVideoRenderListener(IMediaPlayer.OnVideoRenderListener onVideoRenderListener);

    void unregisterVideoRenderListener(IMediaPlayer.OnVideoRenderListener onVideoRenderListener);

    void registerOnExtendInfoListener(IMediaPlayer.OnExtendInfoListener onExtendInfoListener);

    void unregisterOnExtendInfoListener(IMediaPlayer.OnExtendInfoListener onExtendInfoListener);

    void registerCommMediaInfoListener(IMediaPlayer.OnCommMediaInfoListener commMediaInfoListener);

    void unregisterCommMediaInfoListener(IMediaPlayer.OnCommMediaInfoListener commMediaInfoListener);

    void registerVideoTcpSpeedChangeListener(IVideoTcpSpeedChangeListener mVideoTcpSpeedChangeListener);

    void unregisterVideoTcpSpeedChangeListener(IVideoTcpSpeedChangeListener mVideoTcpSpeedChangeListener);

    void registerVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener);

    void unregisterVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener);

    void registerBufferingUpdateListener(IBufferingUpdateListener bufferingUpdateListener);

    void unregisterBufferingUpdateListener(IBufferingUpdateListener bufferingUpdateListener);

    void registerProgressChangeListener(IProgressChangeListener progressChangeListener);

    void unregisterProgressChangeListener(IProgressChangeListener progressChangeListener);

    void registerSeiInfoListener(IMediaPlayer.OnSeiInfoListener onSeiInfoListener);

    void unregisterSeiInfoListener(IMediaPlayer.OnSeiInfoListener onSeiInfoListener);

    void registerVideoPlayerHaltListener(IMediaPlayer.OnVideoPlayHaltListener onVideoPlayHaltListener);

    void unregisterVideoPlayerHaltListener(IMediaPlayer.OnVideoPlayHaltListener onVideoPlayHaltListener);

    void setReportSystemCollectCallback(SimpleReportSystemCollectCallback simpleReportSystemCollectCallback);

    /**
     * Gets the raw what and extra ints with no media info, unlike the listeners below, which also
     * take an AHMediaInfo.
     */
    interface IOnInfoListener {
        void onInfo(int what, int extra);
    }

    IMediaPlayer getMediaPlayer();

    AHMediaPlayerType getMediaPlayerType();

    void surfaceHolderDestroyed(IRenderView.ISurfaceHolder renderViewSurfaceHolder);

    /**
     * Network figures are returned as longs, while the speed listener below reports a float.
     */
    long getTcpSpeed();
    long getBitrate();

    void setPlayerThreadPoolExecutorPolicy(PlayerThreadPoolExecutorPolicy policy);

    /**
     * Gets the playback position and the buffered position as ints, together with the media info.
     */
    interface IProgressChangeListener {
        void onProgressChange(AHMediaInfo mediaInfo, int position, int bufferPosition);
    }

    /**
     * Gets the new play state together with an idle reason and a Bundle.
     */
    interface IPlayStateChangeListener {
        void onPlayStateChange(AHMediaInfo mediaInfo, int playState, int idleBy, Bundle bundle);
    }

    interface IBufferStateChangeListener {
        void onBufferStateChange(AHMediaInfo mediaInfo, int state);
    }

    /**
     * Gets the buffered amount as an int percent, while getBufferPercentage gives the same kind of
     * figure on demand.
     */
    interface IBufferingUpdateListener {
        void onBufferingUpdate(AHMediaInfo mediaInfo, int percent);
    }

    /**
     * Gets a sid and the speed in bytes per second as a float.
     */
    interface IVideoTcpSpeedChangeListener {
        void onVieoTcpSpeedChange(int sid, float speedBytesPerSecond);
    }

    void setVideoMetaInfo(VideoMetaInfo info);
}

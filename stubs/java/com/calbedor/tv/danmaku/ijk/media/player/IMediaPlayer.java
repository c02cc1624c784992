// Stand-in for the player interface of the ijkplayer library copied into this namespace; written
// from its callers in mediaplayer.widget.player.IjkMediaPlayerProxy.
package com.calbedor.tv.danmaku.ijk.media.player;

import com.calbedor.tv.danmaku.ijk.media.player.cache.SpeedStatus;

/**
 * Declares only listener types; ijkplayer's IMediaPlayer also declares the player's own methods,
 * such as start, pause and seekTo.
 */
public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        default void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        }
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnExtendInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, Object extraInfo);
    }

    interface OnTcpSpeedStatusChangeListener {
        void onSpeedStatusChanged(SpeedStatus status, float averageSpeed);
    }

    interface OnVideoFpsInfoListener {
        void onVideoFpsInfo(float fps, float renderFps);
    }

    interface OnVideoRenderListener {
        void onVideoWillRender(int frameDrawTime, int lastFrameDrawTime);
    }

    interface OnAudioRenderListener {
        void onAudioWillRender();
    }

    interface OnSeiInfoListener {
        void onSeiInfo(int alert, int traceId, Object extraInfo);
    }
}

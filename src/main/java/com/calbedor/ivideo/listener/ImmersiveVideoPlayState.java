/*
 * Defines integer codes for playback and buffering states, and a listener that receives state
 * transitions, progress, buffering changes and buffer percentage for a media item. It also
 * supplies the maximum duration used for the progress bar.
 */
package com.calbedor.ivideo.listener;

import android.os.Bundle;

import androidx.annotation.IntDef;

import com.calbedor.mediaplayer.widget.AHMediaInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ImmersiveVideoPlayState {
    /**
     * Error is -1, which keeps it apart from the normal states numbered 0 to 7.
     */
    int STATE_ERROR = -1;
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;//请求url，prepared之前
    int STATE_PREPARED = 2;
    int STATE_PLAYING = 3;
    int STATE_PAUSED = 4;
    int STATE_PLAYBACK_COMPLETED = 5;
    int BUFFERING_START = 6; // 开始缓冲
    int BUFFERING_END = 7; // 结束缓冲

    /**
     * With source retention, lint can check that only these nine constants reach parameters
     * annotated PlayStateType, but the annotation has no effect at runtime.
     */
    @IntDef({STATE_IDLE, STATE_PREPARING, STATE_PLAYING, STATE_ERROR, STATE_PREPARED,
            STATE_PAUSED, STATE_PLAYBACK_COMPLETED, BUFFERING_START, BUFFERING_END})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayStateType {
    }
    void playStateChange(AHMediaInfo mediaInfo, @ImmersiveVideoPlayState.PlayStateType int oldState, @ImmersiveVideoPlayState.PlayStateType int newState, Bundle bundle);
    void progressChange(AHMediaInfo mediaInfo, int position, int duration);
    void bufferStateChange(AHMediaInfo mediaInfo,@PlayStateType int bufferState);
    /**
     * 最大进度值，调整播放速度后需要更新进度条，
     * 可在sdk返回更新进度之前，统一将maxProgress值改为原视频时长*倍速值
     */
    int getMaxDuration();
    void onBufferingUpdate(AHMediaInfo mediaInfo, int percent);
}

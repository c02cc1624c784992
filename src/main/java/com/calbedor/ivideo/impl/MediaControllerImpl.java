/*
 * Adapts the callbacks of an IMediaController to an ImmersiveVideoPlayState. The constructor
 * registers this object as the controller's listener for six kinds of callback. Each callback then
 * forwards, sometimes after reshaping its values, to the play-state object if one was supplied.
 * Render-start info events go instead to a render listener that can be attached later. Report
 * callbacks pass straight through to the controller.
 */
package com.calbedor.ivideo.impl;

import android.os.Bundle;
import android.util.Log;

import com.calbedor.business.callback.SimpleReportSystemCollectCallback;
import com.calbedor.ivideo.listener.ImmersiveVideoPlayState;
import com.calbedor.ivideo.listener.ImmersiveVideoRenderListener;
import com.calbedor.mediaplayer.widget.AHMediaInfo;
import com.calbedor.mediaplayer.widget.IMediaController;
import com.calbedor.mediaplayer.widget.player.IMediaPlayState;

/**
 * 类说明：实现播放器的方法
 */
public class MediaControllerImpl implements IMediaPlayState,
        IMediaController.IBufferingUpdateListener,
        IMediaController.IProgressChangeListener,
        IMediaController.IPlayStateChangeListener,
        IMediaController.IBufferStateChangeListener,
        IMediaController.IVideoTcpSpeedChangeListener, IMediaController.IOnInfoListener {
    private IMediaController mIMediaController;
    private ImmersiveVideoPlayState mVideoPlayState;
    private ImmersiveVideoRenderListener mVideoRenderListener;

    /**
     * mediaController is dereferenced at once, so it must not be null. immersiveVideoPlayState may
     * be null, and then every forwarded callback is dropped.
     */
    public MediaControllerImpl(IMediaController mediaController, ImmersiveVideoPlayState immersiveVideoPlayState) {
        mIMediaController = mediaController;
        mVideoPlayState = immersiveVideoPlayState;
        mIMediaController.registerBufferingUpdateListener(this);//视频下载过程中的回调
        mIMediaController.registerBufferStateChangeListener(this);//视频buffer回调
        mIMediaController.registerPlayStateChangeListener(this);//视频播放状态改变回调
        mIMediaController.registerProgressChangeListener(this);//进度改变的回调
        mIMediaController.registerVideoTcpSpeedChangeListener(this);//视频播放下载速度回调
        mIMediaController.registerOnInfoListener(this);//视频信息回调
    }

    /**
     * The tcp speed callback is registered but deliberately ignored.
     */
    @Override
    public void onVieoTcpSpeedChange(int i, float v) {

    }

    /**
     * Translates the controller's buffer state into the play state's codes: 0 becomes 6 and 1
     * becomes 7. Any other value is dropped without a call.
     */
    @Override
    public void onBufferStateChange(AHMediaInfo ahMediaInfo, int i) {
        if (mVideoPlayState != null) {
            if (i == 0) {
                mVideoPlayState.bufferStateChange(ahMediaInfo, 6);
            } else if (1 == i) {
                mVideoPlayState.bufferStateChange(ahMediaInfo, 7);
            }
        }
    }

    /**
     * Turns a buffering percentage into a position on the play state's duration scale. Multiplying
     * before dividing keeps integer precision; for example, 25 with a max duration of 200000 gives
     * 25 * 200000 / 100 = 50000.
     */
    @Override
    public void onBufferingUpdate(AHMediaInfo ahMediaInfo, int bufferingProgress) {
        if (mVideoPlayState != null) {
            mVideoPlayState.onBufferingUpdate(ahMediaInfo, bufferingProgress * mVideoPlayState.getMaxDuration() / 100);
        }
    }

    /**
     * Logs the raw state and extra values, then forwards all four arguments unchanged.
     */
    @Override
    public void onPlayStateChange(AHMediaInfo mediaInfo, int state, int extra, Bundle extras) {
        Log.d("MediaControllerImpl", "onPlayStateChange = playState = " + state + " ,targetState = " + extra);
        if (mVideoPlayState != null) {
            mVideoPlayState.playStateChange(mediaInfo, state, extra, extras);
        }
    }

    @Override
    public void onProgressChange(AHMediaInfo ahMediaInfo, int progress, int duration) {
        if (mVideoPlayState != null) {
            mVideoPlayState.progressChange(ahMediaInfo, progress, duration);
        }
    }

    /**
     * Only what == 3 is acted on; every other code is ignored. The render listener fires only when
     * both it and mVideoPlayState are non-null.
     */
    @Override
    public void onInfo(int what, int extra) {
        if (mVideoPlayState != null) {
            switch (what) {
                case 3://视频开始渲染
                    if (mVideoRenderListener != null) {
                        mVideoRenderListener.onVideoRenderingStart();
                    }
                    break;
            }
        }
    }

    /**
     * Can be replaced at any time, and null turns render-start notifications off.
     */
    public void setVideoRenderListener(ImmersiveVideoRenderListener videoRenderListener) {
        mVideoRenderListener = videoRenderListener;
    }

    /**
     * Delegates straight to the controller without keeping a reference to the callback here.
     */
    public void setReportSystemCollectCallback(SimpleReportSystemCollectCallback  callback) {
        mIMediaController.setReportSystemCollectCallback(callback);
    }
}

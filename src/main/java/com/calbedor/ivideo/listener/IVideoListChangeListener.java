/*
 * Callback fired when the playing video changes and when the list's last video finishes.
 */
package com.calbedor.ivideo.listener;

import com.calbedor.ivideo.modle.ImmersiveVideoBean;

/**
 * 播放列表切换时通知
 */
public interface IVideoListChangeListener {
    void onVideoChange(ImmersiveVideoBean mVideoBean, int mPlayIndex);
    void onLastVideoPlayComplete();
}

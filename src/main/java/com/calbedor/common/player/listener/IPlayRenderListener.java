/*
 * Callbacks signalling that playback is being prepared and that rendering started.
 */
package com.calbedor.common.player.listener;

public interface IPlayRenderListener {
    /**
     * 准备播放
     */
    void onStartPlayLooper();

    /**
     * 视频开始渲染
     */
    void onVideoRenderStart();
}

/*
 * Lets the host report which video play model is in use.
 */
package com.calbedor.common.player.callback;

public interface IVideoPlayModeCallback {
    /**
     * 视频播放模型
     */
    String getPlayVideoModel();
}

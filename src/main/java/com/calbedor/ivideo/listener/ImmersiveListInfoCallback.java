package com.calbedor.ivideo.listener;

/**
 * 播放列表滑动相关回调
 */
public interface ImmersiveListInfoCallback {
    //判断是否还有下一个
    boolean hasNextVideo();

    //手动触发到下一个视频
    boolean nextVideo();
}

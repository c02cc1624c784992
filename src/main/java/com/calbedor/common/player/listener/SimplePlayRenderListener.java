package com.calbedor.common.player.listener;

/**
 * <pre>
 * desc   : 播放渲染监听器
 * </pre>
 */
public class SimplePlayRenderListener implements IPlayRenderListener {
    /**
     * Both methods are empty, so subclasses override only the callbacks they need.
     */
    @Override
    public void onStartPlayLooper() {
        //准备播放
    }

    @Override
    public void onVideoRenderStart() {
        //视频开始渲染
    }
}

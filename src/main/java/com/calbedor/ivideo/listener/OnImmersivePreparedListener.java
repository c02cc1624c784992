package com.calbedor.ivideo.listener;

/**
 * 全屏列表 数据请求完成且页面初始化完成后通知
 */
public interface OnImmersivePreparedListener {
    /**
     * 初始化完成
     */
    void onImmersivePagePrepared();
}

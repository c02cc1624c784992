package com.calbedor.pushsdk.callback;

/**
 * init callback
 *
 */
public interface IPushInitCallback {
    /**
     * 回调
     * @param registerTime 注册时间
     * @param message 成功/失败
     */
    void onInitResult(int registerTime, String message);
}

package com.calbedor.pushsdk.callback;

/**
 * push回调接口
 */
public interface IPushCallback<T> {
    /**
     * 回调
     * @param result 结果
     * @param message 成功/失败
     */
    void onCallback(T result, String message);
}

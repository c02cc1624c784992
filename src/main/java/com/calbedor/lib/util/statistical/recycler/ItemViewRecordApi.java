package com.calbedor.lib.util.statistical.recycler;

/**
 * 列表曝光接口：主要参数为 {@link OnExposeCallback}；其他辅助配置
 */
public interface ItemViewRecordApi {
    /**
     * 释放资源操作
     */
    void release();

    /**
     * 是否已经释放
     *
     * @return bool
     */
    boolean isReleased();

    /**
     * item可见回调
     *
     * @param exposeCallback 回调接口：{@link OnExposeCallback#onItemViewVisible(android.view.View, int)}
     */
    void setOnExposeCallback(OnExposeCallback exposeCallback);

    /**
     * item可见回调
     *
     * @param exposeCallback 回调接口：{@link OnExposeListCallback#onItemViewVisible(java.util.List)}
     */
    void setOnExposeCallback(OnExposeListCallback exposeCallback);
    /**
     * 记录item可见状态,onReume只控制上报可见Item，不会刷新Item Position方面的记录量
     */
    void onResume();

    /**
     * 重置列表可见记录操作
     */
    void reset();

    /**
     * 配置滚动识别可见的时间间隔，默认为1s
     *
     * @param time ms，默认为 1000ms
     */
    void setTouchInterval(long time);

    /**
     * 配置执行 {@link #onResume()}方法的时间间隔，默认为1s
     *
     * @param time ms，默认为 1000ms
     */
    void setResumeInterval(long time);
}

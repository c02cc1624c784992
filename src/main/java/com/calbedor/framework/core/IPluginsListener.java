/*
 * Callback contract for framework start-up and plugin updates: one call reports the initialization
 * time cost, the other two report a failed or successful update of a package.
 */
package com.calbedor.framework.core;

public interface IPluginsListener {
    /**
     * 框架初始化完毕回调
     *
     * @param timeCost 初始化耗时
     */
    void onInited(long timeCost);

    /**
     * 组件更新失败
     */
    void onPluginsUpdateFailed(String packageName, String timestamp, String internalMsg, String responseContent);

    /**
     * 组件更新成功
     */
    void onPluginsUpdateSuccess(String packageName, String orgVer, String newVer);
}

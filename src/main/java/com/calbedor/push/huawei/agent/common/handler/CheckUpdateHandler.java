package com.calbedor.push.huawei.agent.common.handler;

/**
 * 检查手机是否安装HMS Core(APK)的接口。
 */
public interface CheckUpdateHandler extends ICallbackCode {
}

package com.calbedor.push.huawei.agent.push.handler;

import com.calbedor.push.huawei.agent.common.handler.ICallbackCode;

/**
 * 获取push权限是否开启的接口。
 */
public interface GetPushStateHandler extends ICallbackCode {
}

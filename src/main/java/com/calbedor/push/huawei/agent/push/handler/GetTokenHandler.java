package com.calbedor.push.huawei.agent.push.handler;

import com.calbedor.push.huawei.agent.common.handler.ICallbackCode;

/**
 * 获取token的接口。
 */
public interface GetTokenHandler extends ICallbackCode {
}

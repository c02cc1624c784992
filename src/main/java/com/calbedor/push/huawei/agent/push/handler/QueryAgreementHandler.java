package com.calbedor.push.huawei.agent.push.handler;

import com.calbedor.push.huawei.agent.common.handler.ICallbackCode;

/**
 *
 * 检查应用是否同意华为应用服务用户协议。
 *
 */
public interface QueryAgreementHandler extends ICallbackCode {
}

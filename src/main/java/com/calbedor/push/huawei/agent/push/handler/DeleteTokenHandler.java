package com.calbedor.push.huawei.agent.push.handler;

import com.calbedor.push.huawei.agent.common.handler.ICallbackCode;

/**
 * 删除Token的接口。
 */
public interface DeleteTokenHandler extends ICallbackCode {
}

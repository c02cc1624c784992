package com.calbedor.push.huawei.agent.push.handler;

import com.calbedor.push.huawei.agent.common.handler.ICallbackCode;

/**
 * 透传（支持自定义消息）消息通道权限的接口。
 */
public interface EnableReceiveNormalMsgHandler extends ICallbackCode {
}

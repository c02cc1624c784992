package com.calbedor.push.huawei.agent.push.handler;

import com.calbedor.push.huawei.agent.common.handler.ICallbackCode;

/**
 * 通知栏（系统通知消息）消息通道权限的接口。
 */
public interface EnableReceiveNotifyMsgHandler extends ICallbackCode {
}

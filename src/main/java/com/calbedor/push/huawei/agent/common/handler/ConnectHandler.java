package com.calbedor.push.huawei.agent.common.handler;

/**
 * 华为移动服务Client的接口。
 */
public interface ConnectHandler {
    /**
     * 连接结果的回调接口。
     *
     * @param i 回调返回值(错误码)
     */
    void onConnect(int i);
}

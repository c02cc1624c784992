package com.calbedor.push.huawei.agent.common.handler;

/**
 * 执行跨进程请求获取返回码的接口。
 */
public interface ICallbackCode {
    /**
     * 跨进程请求结果的回调方法。
     *
     * @param returnCode 回调的错误码
     */
    public void onResult(int returnCode);
}

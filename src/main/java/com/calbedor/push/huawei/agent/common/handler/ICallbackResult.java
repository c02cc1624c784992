package com.calbedor.push.huawei.agent.common.handler;

/**
 * 执行跨进程请求获取返回码和返回值类型的接口。
 *
 * @param <R> 返回值类型
 */
public interface ICallbackResult<R> {
    /**
     * 跨进程请求结果的回调方法。
     *
     * @param returnCode 回调的错误码
     * @param data       回调的结果
     */
    public void onResult(int returnCode, R data);
}

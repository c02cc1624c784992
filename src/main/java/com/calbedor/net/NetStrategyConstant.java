/*
 * String keys that name network strategy switches, added to those of StrategyConstant. They cover
 * HTTP/2 and HTTP/3, a local thread pool, the IP type suspended after a failure, and local DNS
 * cache retry.
 */
package com.calbedor.net;

import com.calbedor.net.dns.util.StrategyConstant;

public class NetStrategyConstant extends StrategyConstant {

    // 是否开启Http3协议
    public static final String HTTP3 = "http3";

    // 是否开启Http2协议
    public static final String ENABLE_HTTP2 = "EnableHttp2";

    // 是否开启本地线程池
    public static final String THREAD_POOL = "ThreadPool";

    // 失败后屏蔽IP的类型
    public static final String FAILED_SUSPENDED_IP_TYPE = "FailedSuspendedIPType";

    public static final String FIRST_IPV4_LOACL_NDS_IP = "FirstIPV4LoaclNDSIP";

    public static final String MUST_HTTP_NDS = "MustHttpNDS";

    // 是否开启本地缓存DNS重试策略
    public static final String LOCAL_DNS_RETRY = "localDnsRetry";
}

package com.calbedor.net.dns.util;

/** Key names of the DNS strategy switches (per-domain strategy maps of AHNetConfigs). */
public class StrategyConstant {
    public static final String HTTP_DNS = "HttpDNS";
    public static final String IPV6 = "IPV6";
    public static final String REVERSE_PROXY = "ReverseProxy";
    public static final String ANTI_HIJACK = "AntiHijack";
}

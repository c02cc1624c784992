package com.calbedor.net.dns.cache;

/** The IPv6 results cache, kept apart from the IPv4 one. */
public class DNSCacheIPV6 extends DNSCache {
}

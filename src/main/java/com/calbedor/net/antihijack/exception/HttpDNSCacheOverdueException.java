package com.calbedor.net.antihijack.exception;

/** Strategy request not made: the HttpDNS cache entry is out of date. */
public class HttpDNSCacheOverdueException extends MakeStrategyRequestFailException {
    public HttpDNSCacheOverdueException() {
        super("the HttpDNS cache entry is out of date");
    }
}

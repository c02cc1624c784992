package com.calbedor.net.antihijack.exception;

/** Strategy request not made: HttpDNS is not enabled. */
public class HttpDNSNotEnabledException extends MakeStrategyRequestFailException {
    public HttpDNSNotEnabledException() {
        super("HttpDNS is not enabled");
    }
}

package com.calbedor.net.antihijack.exception;

/** Strategy request not made: no HttpDNS ip is available. */
public class HttpDNSNotAvailableException extends MakeStrategyRequestFailException {
    public HttpDNSNotAvailableException() {
        super("no HttpDNS ip is available");
    }
}

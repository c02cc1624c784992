package com.calbedor.net.antihijack.exception;

/** Strategy request not made: no reverse proxy is available. */
public class ReverseProxyNotAvailableException extends MakeStrategyRequestFailException {
    public ReverseProxyNotAvailableException() {
        super("no reverse proxy is available");
    }
}

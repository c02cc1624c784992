/*
 * Tags the parent HttpDNS strategy with the type name ASYNC_RETRY_HTTPDNS and adds no behavior of
 * its own; the constructor passes the request on and can throw MakeStrategyRequestFailException.
 */
package com.calbedor.net.antihijack.strategy.httpdns;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AHttpDNSStrategy;

/** HttpDNS strategy: an HttpDNS retry made in the background. */
public class AsyncRetryHttpDNSStrategy extends AHttpDNSStrategy {
    public static final String TYPE = "ASYNC_RETRY_HTTPDNS";

    public AsyncRetryHttpDNSStrategy(Request<?> request) throws MakeStrategyRequestFailException {
        super(request);
    }

    @Override
    public String getType() {
        return TYPE;
    }
}

/*
 * Keeps the parent reverse-proxy strategy's request handling and changes only its type name and
 * its reqid flag; the constructor can throw MakeStrategyRequestFailException.
 */
package com.calbedor.net.antihijack.strategy.reverseproxy;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AReverseProxyStrategy;

/** Reverse-proxy strategy: a reverse-proxy retry made in the background. */
public class AsyncRetryReverseProxyStrategy extends AReverseProxyStrategy {
    public static final String TYPE = "ASYNC_RETRY_REVERSE_PROXY";

    public AsyncRetryReverseProxyStrategy(Request<?> request) throws MakeStrategyRequestFailException {
        super(request);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * True marks these requests as request-id retries, unlike DirectReverseProxyStrategy, which
     * reports false.
     */
    @Override
    public boolean isReqIdStrategy() {
        return true;
    }
}

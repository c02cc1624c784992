/*
 * Routes a request through the parent reverse-proxy strategy and marks the built request with a
 * request id. isReqIdStrategy still reports false, so this first attempt is not counted as a reqid
 * retry.
 */
package com.calbedor.net.antihijack.strategy.reverseproxy;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AReverseProxyStrategy;

/** Reverse-proxy strategy: the first request through a reverse proxy. */
public class DirectReverseProxyStrategy extends AReverseProxyStrategy {
    public static final String TYPE = "DIRECT_REVERSE_PROXY";

    public DirectReverseProxyStrategy(Request<?> request) throws MakeStrategyRequestFailException {
        super(request);
    }

    @Override
    public Request<?> makeStrategyRequest(Request<?> origin) throws MakeStrategyRequestFailException {
        // The parent builds the proxied request first, and the id is added to that result.
        Request<?> request = super.makeStrategyRequest(origin);
        markRequestWithReqId(request);
        return request;
    }
    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * False here, while AsyncRetryReverseProxyStrategy reports true for its background retries.
     */
    @Override
    public boolean isReqIdStrategy() {
        return false;
    }
}

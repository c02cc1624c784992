/*
 * Names the reverse-proxy retry made after a failed direct request: its type string is
 * RETRY_REVERSE_PROXY, it also reports itself as a request-id strategy, and building it from the
 * Volley request is left to AReverseProxyStrategy.
 */
package com.calbedor.net.antihijack.strategy.reverseproxy;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AReverseProxyStrategy;

/** Reverse-proxy strategy: a reverse-proxy retry after a failed direct request. */
public class RetryReverseProxyStrategy extends AReverseProxyStrategy {
    public static final String TYPE = "RETRY_REVERSE_PROXY";

    public RetryReverseProxyStrategy(Request<?> request) throws MakeStrategyRequestFailException {
        super(request);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public boolean isReqIdStrategy() {
        return true;
    }
}

/*
 * Names the reverse-proxy retry that carries a request id: its type string is REQID_REVERSE_PROXY,
 * it reports itself as a request-id strategy, and building it from the Volley request is left to
 * AReverseProxyStrategy.
 */
package com.calbedor.net.antihijack.strategy.reverseproxy;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AReverseProxyStrategy;

/** Reverse-proxy strategy: a reverse-proxy retry with a request id. */
public class ReqIdReverseProxyStrategy extends AReverseProxyStrategy {
    public static final String TYPE = "REQID_REVERSE_PROXY";

    public ReqIdReverseProxyStrategy(Request<?> request) throws MakeStrategyRequestFailException {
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

/*
 * Takes the request built by the parent request-id strategy and marks it with a request id.
 * isReqIdStrategy still reports false, so the request is not counted as a sampled reqid retry.
 * DirectRetryStrategy reuses this behavior under its own type name.
 */
package com.calbedor.net.antihijack.strategy;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AReqIdStrategy;

/** The original request, sent as it is (marked with a request id, not as a reqid retry). */
public class DirectStrategy extends AReqIdStrategy {
    public static final String TYPE = "DIRECT";

    public DirectStrategy(Request<?> request) throws MakeStrategyRequestFailException {
        super(request);
    }

    @Override
    public Request<?> makeStrategyRequest(Request<?> origin) throws MakeStrategyRequestFailException {
        // The parent builds the request first, and the id is added to that result before it is
        // returned.
        Request<?> request = super.makeStrategyRequest(origin);
        markRequestWithReqId(request);
        return request;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public boolean isReqIdStrategy() {
        // False despite the id mark, which separates a plain send from a reqid retry.
        return false;
    }
}

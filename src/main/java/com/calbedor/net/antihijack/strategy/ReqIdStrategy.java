package com.calbedor.net.antihijack.strategy;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AReqIdStrategy;

/** The original request retried with a request id header (sample=1). */
public class ReqIdStrategy extends AReqIdStrategy {
    public ReqIdStrategy(Request<?> request) throws MakeStrategyRequestFailException {
        super(request);
    }
}

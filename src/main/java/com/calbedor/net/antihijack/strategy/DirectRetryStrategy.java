package com.calbedor.net.antihijack.strategy;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;

/** The original request sent once more, unchanged, after a failed attempt. */
public class DirectRetryStrategy extends DirectStrategy {
    public static final String TYPE = "DIRECT_RETRY";

    public DirectRetryStrategy(Request<?> request) throws MakeStrategyRequestFailException {
        super(request);
    }

    @Override
    public String getType() {
        return TYPE;
    }
}

package com.calbedor.net.antihijack.strategy.httpdns;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AHttpDNSStrategy;

/** HttpDNS strategy: HttpDNS forced, falling back to the original host when no ip is available. */
public class MustHttpDNSStrategy extends AHttpDNSStrategy {
    public static final String TYPE = "MUST_HTTPDNS";

    public MustHttpDNSStrategy(Request<?> request) throws MakeStrategyRequestFailException {
        super(request);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public boolean isMustHttpDNS() {
        return true;
    }}

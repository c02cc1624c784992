/*
 * An HTTPDNS strategy that builds its strategy request through the base class and then marks it
 * with a request id, while reporting through isReqIdStrategy that it is not the request-id
 * variant.
 */
package com.calbedor.net.antihijack.strategy.httpdns;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AHttpDNSStrategy;

/**
 * httpdns直接访问策略
 *
 */
public class DirectHttpDNSStrategy extends AHttpDNSStrategy {

	private static final String TAG = "DirectHttpDNSStrategy";

	public static final String TYPE = "DIRECT_HTTPDNS";

	public DirectHttpDNSStrategy(Request<?> req) throws MakeStrategyRequestFailException {
		super(req);
	}


	/**
	 * Marking happens after the base class has built the request, so the mark is put on the
	 * returned strategy request rather than on origin.
	 */
	@Override
	public Request<?> makeStrategyRequest(Request<?> origin) throws MakeStrategyRequestFailException {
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
		return false;
	}
	
}

/*
 * An HTTPDNS strategy that adds no request building of its own over the base class and differs
 * only in its type string and in reporting itself as a request-id strategy.
 */
package com.calbedor.net.antihijack.strategy.httpdns;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AHttpDNSStrategy;

/**
 * httpdns借助reqId访问策略
 *
 */
public class ReqIdHttpDNSStrategy extends AHttpDNSStrategy {

	private static final String TAG = "ReqIdHttpDNSStrategy";

	public static final String TYPE = "REQID_HTTPDNS";

	public ReqIdHttpDNSStrategy(Request<?> req) throws MakeStrategyRequestFailException {
		super(req);
	}


	@Override
	public String getType() {
		return TYPE;
	}
	
	
	/**
	 * Callers branch on this flag to tell this strategy apart from the direct HTTPDNS one.
	 */
	@Override
	public boolean isReqIdStrategy() {
		return true;
	}

}

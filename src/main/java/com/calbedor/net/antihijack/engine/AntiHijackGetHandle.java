/*
 * Picks the first anti-hijack strategy for a GET request, sorts each response into an ErrorType
 * and an Action, and chooses the strategy for the next attempt when the Action is RETRY.
 * handleRequestStart sets the first strategy on the request: a reverse proxy when the proxy is
 * always used, otherwise HttpDNS, then reverse proxy, then direct. It then reports the request to
 * the overall monitor. handleResponseWithAntiHijackAction decodes the body and runs the checks in
 * determineGETErrorTypeAndAction, which may call determineGETAntiHijackErrorTypeAndAction. It
 * feeds the APM receiver and the monitor, and on retry links a new strategy to the old one through
 * setPreviousStrategy. The strategy object stored on the request carries the error type and
 * failure marks that later steps read back.
 */
package com.calbedor.net.antihijack.engine;

import android.text.TextUtils;

import com.android.volley.AHCustomRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.APMRecord;
import com.android.volley.toolbox.HttpHeaderParser;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.OverallRequestMonitor;
import com.calbedor.net.OverallRequestMonitor.ReqInfo;
import com.calbedor.net.OverallRequestMonitor.ResInfo;
import com.calbedor.net.antihijack.AHLogSystemGetter;
import com.calbedor.net.antihijack.AntiHijackConfigs;
import com.calbedor.net.antihijack.engine.AntiHijackEngine.Action;
import com.calbedor.net.antihijack.engine.AntiHijackEngine.ErrorType;
import com.calbedor.net.antihijack.exception.HttpDNSCacheOverdueException;
import com.calbedor.net.antihijack.exception.HttpDNSNotAvailableException;
import com.calbedor.net.antihijack.exception.HttpDNSNotEnabledException;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.DirectRetryStrategy;
import com.calbedor.net.antihijack.strategy.DirectStrategy;
import com.calbedor.net.antihijack.strategy.RandomStringStrategy;
import com.calbedor.net.antihijack.strategy.ReqIdStrategy;
import com.calbedor.net.antihijack.strategy.common.AHttpDNSStrategy;
import com.calbedor.net.antihijack.strategy.common.AReqIdStrategy;
import com.calbedor.net.antihijack.strategy.common.AReverseProxyStrategy;
import com.calbedor.net.antihijack.strategy.common.AntiHijackStrategy;
import com.calbedor.net.antihijack.strategy.httpdns.AsyncRetryHttpDNSStrategy;
import com.calbedor.net.antihijack.strategy.httpdns.DirectHttpDNSStrategy;
import com.calbedor.net.antihijack.strategy.httpdns.MustHttpDNSStrategy;
import com.calbedor.net.antihijack.strategy.httpdns.ReqIdHttpDNSStrategy;
import com.calbedor.net.antihijack.strategy.httpdns.RetryHttpDNSStrategy;
import com.calbedor.net.antihijack.strategy.reverseproxy.AsyncRetryReverseProxyStrategy;
import com.calbedor.net.antihijack.strategy.reverseproxy.DirectReverseProxyStrategy;
import com.calbedor.net.antihijack.strategy.reverseproxy.ReqIdReverseProxyStrategy;
import com.calbedor.net.antihijack.strategy.reverseproxy.RetryReverseProxyStrategy;
import com.calbedor.net.core.APMRecordReceiver;
import com.calbedor.net.dns.DNSManager;
import com.calbedor.net.dns.bean.DNSIP;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.dns.util.MD5Util;
import com.calbedor.net.dns.util.NetUtil;
import com.calbedor.net.proxy.ProxyConfigs;
import com.calbedor.net.tools.L;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.chromium.net.CronetException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET-specific handler whose methods keep all per-request state on the request's strategy chain;
 * the only field is the shared engine.
 */
class AntiHijackGetHandle extends AbsAntiHijackHandle {

	private static final String TAG = "ahanti";
	/**
	 * Engine used here for method names, log reporting and the business return-code check.
	 */
	AntiHijackEngineImpl mAntiHijackEngine;

	public AntiHijackGetHandle(AntiHijackEngineImpl antiHijackEngineImpl) {
		super();
		mAntiHijackEngine = antiHijackEngineImpl;
	}

	@Override
	protected void handleRequestStart(Request<?> request) {
		// A sampled request gets the ReqId variant of each strategy; an unsampled one gets the
		// Direct variant.
		final boolean isSample = getSample();
		LogUtil.i(TAG,
				"GET sample:" + (isSample ? "HIT" : "MISS") + " request:"
						+ request.getUrl());
		LogUtil.d("okhttpd", "###handleGETRequestStart#1### " + request.getUrl());
		// The always-use-proxy path starts with a reverse-proxy strategy; the normal path starts
		// with HttpDNS.
		if (ProxyConfigs.isAlwaysUseProxy()) {
			handleOnAlwaysUseProxy(request, isSample);
		} else {
			handleOnNormalGETSample(request, isSample);
		}

		// 增加全局请求监控
		AntiHijackStrategy requestStrategy = request.getAntiHijackStrategy();
		// The monitor is given the strategy's rewritten request when there is one, and the
		// caller's request otherwise, while the original URL is recorded separately.
		Request<?> trueRequest = null;
		if (requestStrategy != null) {
			trueRequest = requestStrategy.getStrategyRequest();
		}
		if (trueRequest == null) {
			trueRequest = request;
		}

		OverallRequestMonitor orMonitor = AHNetConfigs.getInstance()
				.getOverallRequestMonitor();
		if (orMonitor != null) {
			// Any exception while building or sending the monitor entry is swallowed, so
			// monitoring cannot stop the request from starting.
			try {
				ReqInfo reqInfo = new ReqInfo();
				reqInfo.setRequestUUID(trueRequest.getRequestUUID());
				reqInfo.setRequestTime(trueRequest.getRequestStartTime());
				reqInfo.setRequestMethod(mAntiHijackEngine
						.getRequestMethodName(trueRequest.getMethod()));
				reqInfo.setOriginalUrl(request.getUrl());
				reqInfo.setRequestUrl(trueRequest.getUrl());
				reqInfo.setRequestHeaders(trueRequest.getHeaders());
				reqInfo.setRequestData(null);
				reqInfo.setRequestStrategy(requestStrategy != null ? requestStrategy
						.getType() : null);
				orMonitor.onReq(reqInfo);
				LogUtil.i("ahnet-debug", "请求信息 请求标记：" + reqInfo.getRequestUUID()
						+ " 请求方法：" + reqInfo.getRequestMethod() + " 原始链接："
						+ reqInfo.getOriginalUrl() + " 请求策略："
						+ reqInfo.getRequestStrategy() + " 请求链接："
						+ reqInfo.getRequestUrl() + " 请求头部："
						+ reqInfo.getRequestHeaders() + " 请求内容："
						+ reqInfo.getRequestData());
			} catch (Exception e) {
			}
		}

		LogUtil.d("okhttpd", "###handleGETRequestStart#2### " + request.getUrl());
	}

	@Override
	protected Action handleResponseWithAntiHijackAction(Request<?> request,
			int statusCode, Map<String, String> headers, byte[] responseContent,
			Exception exception, APMRecord apmRecord) {
		LogUtil.i(TAG, "handle response with antijack action request:"
				+ request.getUrl());
		LogUtil.d("okhttpd", "###handleGETResponseWithAntiHijackAction### " + (request.getAntiHijackStrategy() != null ? request.getAntiHijackStrategy().getStrategyRequest().getUrl() : request.getUrl()));
		// With anti-hijack enabled both globally and on this request, the retry limit is raised to
		// 10 so the strategy chain below has room to switch. The cast requires the request's retry
		// policy to be an AHCustomRetryPolicy.
		if (AntiHijackConfigs.getInstance().isAntiHijackEnable()
				&& request.isAntiHijackEnable()) {
			((AHCustomRetryPolicy) request.getRetryPolicy())
					.setMaxNumRetries(10);
		}
		// 主策略为空，GET默认DirectStrategy
		if (request.getAntiHijackStrategy() == null) {
			LogUtil.w(TAG,
					"current strategy null request:" + request.getUrl());
			// A request with no strategy gets a DirectStrategy here. The derived request takes the
			// caller's UUID so that monitor and APM entries for both requests match.
			try {
				AntiHijackStrategy directStrategy = new DirectStrategy(request);
				Request<?> directRequest = directStrategy.getStrategyRequest();
				directRequest.setRequestUUID(request.getRequestUUID());
				request.setAntiHijackStrategy(directStrategy);
			} catch (MakeStrategyRequestFailException e) {
				LogUtil.w(TAG, null, e);
			}
		}

		String contentString = null;
		// The body is decoded with the charset named in the headers, falling back to the platform
		// default charset when that name is unsupported. It stays null when either headers or body
		// are missing.
		if (headers != null && responseContent != null) {
			try {
				contentString = new String(responseContent,
						HttpHeaderParser.parseCharset(headers));// 解析内容编码格式
			} catch (UnsupportedEncodingException e) {
				contentString = new String(responseContent);
			}
		}

		// Classification also records the ErrorType on the current strategy and marks it failed;
		// the next lines read that recorded type back.
		Action currentAction = determineGETErrorTypeAndAction(request,
				statusCode, headers, contentString, exception, apmRecord);
		AntiHijackStrategy currentStrategy = request.getAntiHijackStrategy();
		ErrorType currentError = currentStrategy.getErrorType();
		// A strategy that recorded no error is treated as ErrorType.NULL so the comparisons below
		// need no null checks.
		if (currentError == null) {
			currentError = ErrorType.NULL;
		}
		// The request keeps a per-attempt list of ReqIds, with the placeholder "NO ReqId" for
		// strategies that do not carry one.
		if (request != null
				&& currentStrategy instanceof AReqIdStrategy) {
			request.addRequestReqID(((AReqIdStrategy) currentStrategy).getReqId());
		} else {
			request.addRequestReqID("NO ReqId");
		}
		try {
			// APM retry type is -1 for the three Direct strategies, 0 for the three ReqId
			// strategies and 2 for every other strategy. Request type is 1 for HttpDNS, 2 for
			// reverse proxy and 0 otherwise. For DirectRetryStrategy and RandomStringStrategy the
			// request type comes from the previous strategy. A RandomStringStrategy therefore gets
			// retry type 2 and the request type of the strategy it followed.
			Request<?> apmReceiverRequest = request
					.getAntiHijackStrategy()
					.getStrategyRequest();
			APMRecordReceiver apmRecordReceiver = apmReceiverRequest
					.getAPMRecordReceiver();
			if (apmRecordReceiver != null) {
				apmRecord.setResponseCode(statusCode);
				apmRecord.setErrorSubType(currentError.getTypeCode());
				if (currentStrategy instanceof AReqIdStrategy) {
					apmRecord.setReqId(((AReqIdStrategy) currentStrategy).getReqId());
				}
				apmRecord.setRetryType(currentStrategy instanceof DirectStrategy
						|| currentStrategy instanceof DirectHttpDNSStrategy
						|| currentStrategy instanceof DirectReverseProxyStrategy ? -1
						: currentStrategy instanceof ReqIdStrategy
								|| currentStrategy instanceof ReqIdHttpDNSStrategy
								|| currentStrategy instanceof ReqIdReverseProxyStrategy ? 0
								: 2);
				AntiHijackStrategy reqStrategy = currentStrategy instanceof DirectRetryStrategy
						|| currentStrategy instanceof RandomStringStrategy ? currentStrategy
						.getPreviousStrategy() : currentStrategy;
				apmRecord.setReqType(reqStrategy instanceof AHttpDNSStrategy ? 1
						: reqStrategy instanceof AReverseProxyStrategy ? 2 : 0);
				apmRecordReceiver.onReceiveAPMRecord(
						apmReceiverRequest.getUrl(),
						apmReceiverRequest.getHeaders(), apmRecord);
			}
		} catch (Exception e) {
		}

		// 增加全局响应监控
		OverallRequestMonitor orMonitor = AHNetConfigs.getInstance()
				.getOverallRequestMonitor();
		if (orMonitor != null) {
			// As at request start, the monitor uses the strategy's request when there is one, so
			// the UUID matches the one sent in onReq.
			Request<?> rspRequest = null;
			if (currentStrategy != null) {
				rspRequest = currentStrategy.getStrategyRequest();
			}
			if (rspRequest == null) {
				rspRequest = request;
			}
			ResInfo resInfo = new ResInfo();
			resInfo.setRequestUUID(rspRequest.getRequestUUID());
			if (apmRecord != null) {
				resInfo.setRequestHost(apmRecord.getDirectHostIP());
				resInfo.setRequestProtocol(apmRecord.getProtocol());
				resInfo.setProxyName(apmRecord.getProxyName());
				resInfo.setProxyPort(apmRecord.getProxyPort());
			} else {
				resInfo.setRequestHost(null);
				resInfo.setRequestProtocol(null);
				resInfo.setProxyName(null);
				resInfo.setProxyPort(null);
			}
			resInfo.setResponseTime(System.currentTimeMillis());
			resInfo.setRequestError(currentError.name());
			resInfo.setResponseCode(String.valueOf(statusCode));
			resInfo.setResponseHeaders(headers);
			// The body for the monitor is decoded with the default charset, not the header charset
			// used above.
			resInfo.setResponseData(responseContent != null ? new String(
					responseContent) : null);
			if (exception != null) {
				// The detail string holds one "class:message" line for the exception and one for
				// each cause down the chain.
				String detail = exception.getClass().getName() + ":"
						+ exception.getMessage();
				Throwable cause = exception;
				while (cause.getCause() != null) {
					cause = cause.getCause();
					detail += "\n" + cause.getClass().getName() + ":"
							+ cause.getMessage();
				}
				resInfo.setErrorDetail(detail);
			}
			orMonitor.onRes(resInfo);
			LogUtil.i("ahnet-debug", "响应信息 请求标记：" + resInfo.getRequestUUID()
					+ " 通信主机：" + resInfo.getRequestHost() + " 通信协议："
					+ resInfo.getRequestProtocol() + " 代理主机："
					+ resInfo.getProxyName() + " 代理端口："
					+ resInfo.getProxyPort() + " 错误类型："
					+ resInfo.getRequestError() + " 错误信息："
					+ resInfo.getErrorDetail() + " 响应状态："
					+ resInfo.getResponseCode() + " 响应头部："
					+ resInfo.getResponseHeaders());
		}

		LogUtil.i(TAG, "#determine error and action" + " current action:"
				+ currentAction.name() + " current strategy:"
				+ currentStrategy.getType() + " current error:"
				+ currentError.name() + " current strategy request:"
				+ currentStrategy.getStrategyRequest().getUrl() + " request:"
				+ request.getUrl());

		// 有错误且网络可用时，标记当前策略失败
		if (currentError != ErrorType.HASH_DISMATCH
				&& currentError != ErrorType.NO_HASH) {
			if (currentError != ErrorType.NULL
					&& NetUtil.isNetworkAvailable(AHNetConfigs.getInstance()
							.getContext())) {
				LogUtil.i(TAG, "mark current strategy failed"
						+ " current strategy:" + currentStrategy.getType()
						+ " current error:" + currentError.name()
						+ " current strategy request:"
						+ currentStrategy.getStrategyRequest().getUrl()
						+ " request:" + request.getUrl());
				currentStrategyMarkStrategyFailed(currentStrategy, currentError,
						apmRecord);
				currentStrategy.markStrategyFailed(currentError);
				currentStrategy.setAntiHijackException(exception);
			}
		}

		// A reverse-proxy strategy is never retried; its RETRY becomes GIVENUP.
		if (currentAction == Action.RETRY
				&& currentStrategy instanceof AReverseProxyStrategy) {
			currentAction = Action.GIVENUP;
		}
		if (currentAction == Action.RETRY) {
			Request<?> currentRequest = currentStrategy.getStrategyRequest();
			boolean isCurrentHttpDNS = currentStrategy instanceof AHttpDNSStrategy;
			AntiHijackStrategy previousStrategy = currentStrategy
					.getPreviousStrategy();
			boolean isPreviousHttpDNS = previousStrategy != null
					&& previousStrategy instanceof AHttpDNSStrategy;
			boolean isReqId = currentStrategy instanceof AReqIdStrategy
					&& ((AReqIdStrategy) currentStrategy).isReqIdStrategy();

			AntiHijackStrategy toStrategy = null;
			// 无业务数据，增加随机多余的key值
			if ((currentError == ErrorType.NO_DATA || currentError == ErrorType.DATA_OVERDUE)
					&& !(previousStrategy instanceof RandomStringStrategy)) {
				try {
					toStrategy = new RandomStringStrategy(currentRequest);
					toStrategy.setFinalStrategy(true);
				} catch (MakeStrategyRequestFailException e) {
					LogUtil.w(TAG, null, e);
				}
			}

			// RP容灾
			if (toStrategy == null
					&& (currentError == ErrorType.NO_HASH || currentError == ErrorType.HASH_DISMATCH)
					&& !(previousStrategy instanceof RandomStringStrategy)) {
				try {
					toStrategy = new RetryReverseProxyStrategy(request);
					toStrategy.setFinalStrategy(true);
				} catch (MakeStrategyRequestFailException e) {
					LogUtil.w(TAG, null, e);
				}
				if (toStrategy == null) {
					LogUtil.w(TAG, "proxy not enabled or no valid proxy" + " request:" + request.getUrl());
					currentAction = Action.GIVENUP;
				}
			}

			// 可重试的连接类错误
			if (toStrategy == null
					&& (currentError == ErrorType.CONNECT_REFUSED
							|| currentError == ErrorType.READ_WRITE_TIMEOUT
							|| currentError == ErrorType.CONNECT_TIMEOUT
							|| currentError == ErrorType.TOTAL_CONNECT_TIMEOUT
							|| currentError == ErrorType.SSL_HANDSHAKE_TIMEOUT
							|| currentError == ErrorType.SSL_CERT_PATH_UNTRUSTED
							|| currentError == ErrorType.SSL_CERT_DATE_INVALID
							|| currentError == ErrorType.SSL_CERT_DATE_EXPIRED
							|| currentError == ErrorType.SSL_CERT_COMMON_ERROR
							|| currentError == ErrorType.SSL_HANDSHAKE_COMMON_ERROR || currentError == ErrorType.SSL_HOSTNAME_DISMATCH
							|| currentError == ErrorType.NO_RESPONSE
							|| currentError == ErrorType.DNS_LOOKUP_FAILED
							|| currentError == ErrorType.READ_WRITE_FAILED
							|| currentError == ErrorType.OTHER_ERROR
							|| currentError == ErrorType.ERROR_STATUS
							|| currentError == ErrorType.NO_RESPONSE_CONTENT
					)) {

				// 域名容灾
				if (toStrategy == null
						&& !isCurrentHttpDNS
						&& currentStrategy.getPreviousStrategy() == null
						&& islocalDNSRetryTest(request)) {
					try {
						toStrategy = new MustHttpDNSStrategy(request);
					} catch (MakeStrategyRequestFailException e) {
						LogUtil.w(TAG, null, e);
					}
					if (toStrategy == null) {
						try {
							toStrategy = new DirectStrategy(request);
						} catch (MakeStrategyRequestFailException e) {
							e.printStackTrace();
						}
					}
					if (toStrategy != null) {
						toStrategy
								.getStrategyRequest()
								.setRetryRequestCallTimeout(
										currentStrategy.getStrategyRequest()
												.getRequestCallTimeout()
												* 1000L / 2L);// 分一半时间
						toStrategy.setFinalStrategy(true);
					}
				}
				// 域名容灾
				if (toStrategy == null && isCurrentHttpDNS) {
					try {
						toStrategy = isReqId ? new RetryHttpDNSStrategy(request)
								: new AsyncRetryHttpDNSStrategy(request);
						toStrategy
								.getStrategyRequest()
								.setRetryRequestCallTimeout(
										currentStrategy.getStrategyRequest()
												.getRequestCallTimeout()
												* 1000L / 3L);
					} catch (MakeStrategyRequestFailException e) {
						LogUtil.w(TAG, null, e);
					}
				}
				// DirectStrategy replaces the HttpDNS retry when none could be built. It also
				// replaces it when both the current and previous strategies were HttpDNS, so that
				// a third HttpDNS attempt becomes a final direct one.
				if ((toStrategy == null && isCurrentHttpDNS)
						|| (toStrategy != null && isCurrentHttpDNS && isPreviousHttpDNS)) {
					try {
						toStrategy = new DirectStrategy(request);
						toStrategy.getStrategyRequest()
								.setRetryRequestCallTimeout(
										currentStrategy.getStrategyRequest()
												.getRequestCallTimeout()
												* 1000L / 3L);
						toStrategy.setFinalStrategy(true);
					} catch (MakeStrategyRequestFailException e) {
						e.printStackTrace();
					}

				}

				// 域名容灾
				if (toStrategy == null) {
					try {
						toStrategy = isReqId ? new RetryReverseProxyStrategy(request)
								: new AsyncRetryReverseProxyStrategy(request);
					} catch (MakeStrategyRequestFailException e) {
						LogUtil.w(TAG, null, e);
					}
				}
				if (toStrategy == null) {
					LogUtil.w(TAG, "proxy not enabled or no valid proxy" + " request:" + request.getUrl());
					currentAction = Action.GIVENUP;
				}
			}

			// 该策略允许被重试，但又被设为再也不重试了
			if (currentStrategy.isFinalStrategy()) {
				currentAction = Action.GIVENUP;
			}

			LogUtil.i(TAG, "new strategy null:" + (toStrategy == null)
					+ " request:" + request.getUrl());
			try {
				LogUtil.i(TAG, "new strategy:" + toStrategy.getType()
						+ " new strategy request:"
						+ toStrategy.getStrategyRequest().getUrl()
						+ " new strategy request headers:"
						+ toStrategy.getStrategyRequest().getHeaders());
			} catch (Exception e) {
				LogUtil.w(TAG, null, e);
			}
			// A DirectStrategy on the current strategy's request is used when no replacement was
			// chosen, so the chain still advances on RETRY.
			if (toStrategy == null) {
				try {
					toStrategy = new DirectStrategy(currentRequest);
				} catch (MakeStrategyRequestFailException e) {
					LogUtil.w(TAG, null, e);
				}
			}
			// The last argument tells reportLogs whether this is the final attempt; it is true
			// whenever the Action is no longer RETRY.
			mAntiHijackEngine.reportLogs(request, statusCode, headers, contentString,
					apmRecord, currentAction, currentAction != Action.RETRY);
			// Linking the old strategy as previous is what the previousStrategy checks above rely
			// on in the next round.
			toStrategy.setPreviousStrategy(currentStrategy);
			request.setAntiHijackStrategy(toStrategy);
		} else {
			mAntiHijackEngine.reportLogs(request, statusCode, headers, contentString,
					apmRecord, currentAction, true);
		}
		return currentAction;
	}

	/**
	 * 当前策略标记失败
	 * 
	 * @param strategy
	 * @param error
	 * @param apmRecord
	 */
	private void currentStrategyMarkStrategyFailed(AntiHijackStrategy strategy,
			ErrorType error, APMRecord apmRecord) {
		// For an HttpDNS strategy on the Cronet engine, the failure is not recorded when the IP
		// actually connected to (from the APM record) differs from the resolved DNS IP. A null
		// apmRecord always leads to marking.
		if(apmRecord != null
				&& (strategy instanceof AHttpDNSStrategy)){
			AHttpDNSStrategy httpDNSStrategy = (AHttpDNSStrategy) strategy;
			if(httpDNSStrategy.getDNSIP() != null
					&& strategy.getStrategyRequest() != null
					&& strategy.getStrategyRequest()
							.getRequestEngineType() == "Cronet" // 只有Cronet需要判断
					&& !httpDNSStrategy.getDNSIP().getIP().equals(apmRecord.getDirectHostIP())){
				return;
			}
		}
		strategy.markStrategyFailed(error);
	}

	/**
	 * handle GET 正常情况
	 * 
	 * @param request
	 * @param isSample
	 */
	private void handleOnNormalGETSample(Request<?> request, boolean isSample) {
		LogUtil.i(TAG, "normal GET sample request:" + request.getUrl());
		AntiHijackStrategy firstStrategy = null;
		boolean dnsNotAvailable = false;
		// hashError starts true and stays true only when HttpDNSCacheOverdueException is thrown.
		// That exception alone makes the code below try a reverse proxy.
		boolean hashError = true;// 暂时默认替换请求
		try {
			firstStrategy = isSample ? new ReqIdHttpDNSStrategy(request)
					: new DirectHttpDNSStrategy(request);
			if(firstStrategy instanceof AHttpDNSStrategy
					&& ((AHttpDNSStrategy) firstStrategy).getDNSIP() != null
					&& firstStrategy.getStrategyRequest() != null){
				DNSIP dnsip = ((AHttpDNSStrategy) firstStrategy).getDNSIP();
				// A host with 0 or 1 valid IP gets two thirds of the call timeout, and one with
				// more gets one third. With a timeout of 9 these are 6000 and 3000.
				int ipCount = DNSManager.getInstance().queryAllValidIP(dnsip.getHost()).size();
				if(ipCount == 0 || ipCount == 1){
					firstStrategy
					.getStrategyRequest()
					.setRetryRequestCallTimeout(
							firstStrategy.getStrategyRequest()
									.getRequestCallTimeout()
									* 2 * 1000L / 3L);// 分2份时间
				}else{
					firstStrategy
					.getStrategyRequest()
					.setRetryRequestCallTimeout(
							firstStrategy.getStrategyRequest()
									.getRequestCallTimeout()
									* 1000L / 3L);// 分1份时间
				}
			}
			hashError = false;
		} catch (HttpDNSNotEnabledException e) {
			LogUtil.w(TAG, null, e);
			hashError = false;
			dnsNotAvailable = true;
		} catch (HttpDNSNotAvailableException e) {
			LogUtil.w(TAG, null, e);
			hashError = false;
			dnsNotAvailable = true;
		} catch (HttpDNSCacheOverdueException e) {
			LogUtil.w(TAG, null, e);
		} catch (MakeStrategyRequestFailException e) {
			LogUtil.w(TAG, null, e);
			hashError = false;
		}

		// dns不可用，不使用ip重试
		if (firstStrategy == null && !dnsNotAvailable && hashError) {
			LogUtil.w(TAG, "ip cache overdue request:" + request.getUrl());
			try {
				firstStrategy = isSample ? new ReqIdReverseProxyStrategy(
						request) : new DirectReverseProxyStrategy(request);
			} catch (MakeStrategyRequestFailException e) {
				LogUtil.w(TAG, null, e);
			}
		}
		if (firstStrategy == null) {
			LogUtil.w(
					TAG,
					"dns not enabled or no cached ip or proxy not enabled or no valid proxy"
							+ " request:" + request.getUrl());
			try {
				firstStrategy = isSample ? new ReqIdStrategy(request)
						: new DirectStrategy(request);
				// Domains enrolled in the local-DNS retry test get half the call timeout.
				// Multiplying by 500 turns 10 into 5000, matching the 1000 / 2 split used on
				// retry.
				if(islocalDNSRetryTest(firstStrategy.getStrategyRequest())){
					firstStrategy
					.getStrategyRequest()
					.setRetryRequestCallTimeout(
							firstStrategy.getStrategyRequest()
									.getRequestCallTimeout()
									* 500L);// 分一半时间
				}
			} catch (MakeStrategyRequestFailException e) {
				LogUtil.w(TAG, null, e);
			}
		}
		// The log statement is guarded because firstStrategy may still be null. A null strategy is
		// stored on the request and later replaced by a DirectStrategy when the response is
		// handled.
		try {
			LogUtil.i(TAG, "current strategy:" + firstStrategy.getType()
					+ " current strategy request:"
					+ firstStrategy.getStrategyRequest().getUrl()
					+ " current strategy request headers:"
					+ firstStrategy.getStrategyRequest().getHeaders()
					+ " request:" + request.getUrl());
		} catch (Exception e) {
			LogUtil.e(TAG, null, e);
		}
		request.setAntiHijackStrategy(firstStrategy);
	}

	/**
	 * handle GET 使用代理情况
	 * 
	 * @param request
	 * @param isSample
	 */
	private void handleOnAlwaysUseProxy(Request<?> request, boolean isSample) {
		LogUtil.i(TAG, "always use proxy request:" + request.getUrl());
		AntiHijackStrategy firstStrategy = null;
		try {
			// Proxy mode skips HttpDNS and falls back straight to ReqIdStrategy or DirectStrategy
			// when no proxy strategy can be made.
			firstStrategy = isSample ? new ReqIdReverseProxyStrategy(request)
					: new DirectReverseProxyStrategy(request);
		} catch (MakeStrategyRequestFailException e) {
			LogUtil.w(TAG, null, e);
		}
		if (firstStrategy == null) {
			LogUtil.w(TAG, "proxy not enabled or no valid proxy"
					+ " request:" + request.getUrl());
			try {
				firstStrategy = isSample ? new ReqIdStrategy(request)
						: new DirectStrategy(request);
			} catch (MakeStrategyRequestFailException e) {
				LogUtil.w(TAG, null, e);
			}
		}
		try {
			LogUtil.i(TAG, "current strategy:" + firstStrategy.getType()
					+ " current strategy request:"
					+ firstStrategy.getStrategyRequest().getUrl()
					+ " current strategy request headers:"
					+ firstStrategy.getStrategyRequest().getHeaders()
					+ " request:" + request.getUrl());
		} catch (Exception e) {
			LogUtil.e(TAG, null, e);
		}
		request.setAntiHijackStrategy(firstStrategy);
	}

	/**
	 * 获取GET请求错误类型和对应行为
	 * 
	 * @param request
	 * @param statusCode
	 * @param headers
	 * @param responseContent
	 * @param exception
	 * @param apmRecord
	 * @return
	 */
	private Action determineGETErrorTypeAndAction(final Request<?> request,
			final int statusCode, final Map<String, String> headers,
			final String responseContent, final Exception exception,
			final APMRecord apmRecord) {
		// Checks run in a fixed order: exception, empty response, anti-hijack checks, status code,
		// empty body, then business return code. Each step runs only while the error is still
		// NULL, so the first match wins.
		Action action = Action.NULL;
		ErrorType errorType = ErrorType.NULL;
		AntiHijackStrategy currentStrategy = request.getAntiHijackStrategy();

		// 捕获异常
		if (exception != null) {
			if (exception instanceof CronetException) {
				errorType = ErrorTypeHelper.handleCronetErrorType(request,
						statusCode, headers, responseContent, exception, apmRecord);
			} else {
				errorType = ErrorTypeHelper.handleOkhttpErrorType(request,
						statusCode, headers, responseContent, exception, apmRecord);
			}
			// Retryable connection and SSL errors become RETRY, except on a reverse proxy, where
			// they become GIVENUP. URL_INCORRECT gives up, and any other classified type keeps
			// Action NULL.
			if (errorType != ErrorType.NULL) {
				switch (errorType) {
				case CONNECT_REFUSED:
				case READ_WRITE_TIMEOUT:
				case CONNECT_TIMEOUT:
				case SSL_CERT_PATH_UNTRUSTED:
				case SSL_CERT_DATE_INVALID:
				case SSL_CERT_DATE_EXPIRED:
				case SSL_CERT_COMMON_ERROR:
				case SSL_HANDSHAKE_COMMON_ERROR:
				case SSL_HOSTNAME_DISMATCH:
				case NO_RESPONSE: // 无响应
				case DNS_LOOKUP_FAILED:
				case READ_WRITE_FAILED:
				case OTHER_ERROR:
				case ERROR_STATUS:
				case NO_RESPONSE_CONTENT:
					action = currentStrategy instanceof AReverseProxyStrategy ? Action.GIVENUP
							: Action.RETRY;
					break;
				case URL_INCORRECT:
					action = Action.GIVENUP;
					break;
				default:
					break;
				}
			}
		}

		// 无响应
		if (errorType == ErrorType.NULL && statusCode == 0
				&& (headers == null || headers.size() == 0)
				&& (responseContent == null || responseContent.length() == 0)) {
			errorType = ErrorType.NO_RESPONSE;
			LogUtil.e(TAG, errorType.name()
					+ " response code:" + statusCode
					+ " response headers:" + headers
					+ " response content:" + responseContent
					+ " current strategy:" + currentStrategy.getType()
					+ " current strategy request:"
					+ currentStrategy.getStrategyRequest().getUrl()
					+ " request:" + request.getUrl());
			action = currentStrategy instanceof AReverseProxyStrategy ? Action.GIVENUP
					: Action.RETRY;
		}

		AntiHijackConfigs configs = AntiHijackConfigs.getInstance();
		LogUtil.i(TAG, "request:" + request.getUrl() + " antihijack enable:"
				+ request.isAntiHijackEnable());
		if (errorType == ErrorType.NULL && configs.isAntiHijackEnable()
				&& request.isAntiHijackEnable()) {
			LogUtil.i(TAG, "do antihijack check" + " request:" + request.getUrl());
			action = determineGETAntiHijackErrorTypeAndAction(request,
					statusCode, headers, responseContent, exception);
			// The anti-hijack helper stores its result on the strategy rather than returning it,
			// so the error type is read back from the strategy.
			currentStrategy = request.getAntiHijackStrategy();
			errorType = currentStrategy.getErrorType();
			if (errorType == null) {
				errorType = ErrorType.NULL;
			}
		}

		if (errorType == ErrorType.NULL) {
			// 判断状态码
			if (statusCode != HttpURLConnection.HTTP_OK) {
				errorType = ErrorType.ERROR_STATUS;
				LogUtil.e(TAG, errorType.name()
						+ " response code:" + statusCode
						+ " response headers:" + headers
						+ " current strategy:" + currentStrategy.getType()
						+ " current strategy request:"
						+ currentStrategy.getStrategyRequest().getUrl()
						+ " request:" + request.getUrl());
				action = currentStrategy instanceof AReverseProxyStrategy ? Action.GIVENUP
						: Action.RETRY;
				if (statusCode==HttpURLConnection.HTTP_INTERNAL_ERROR||statusCode == HttpURLConnection.HTTP_BAD_GATEWAY||statusCode == HttpURLConnection.HTTP_UNAVAILABLE||statusCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
					action=Action.GIVENUP;
				}
			}
		}

		// 无响应内容，可切换策略再试
		if (errorType == ErrorType.NULL
				&& headers != null && headers.size() > 0
				&& (responseContent == null || responseContent.length() == 0)) {
			errorType = ErrorType.NO_RESPONSE_CONTENT;
			LogUtil.e(TAG, errorType.name() + " response code:" + statusCode
					+ " response headers:" + headers
					+ " response content:" + responseContent
					+ " current strategy:" + currentStrategy.getType()
					+ " current strategy request:"
					+ currentStrategy.getStrategyRequest().getUrl()
					+ " request:" + request.getUrl());
			action = currentStrategy instanceof AReverseProxyStrategy ? Action.GIVENUP
					: Action.RETRY;
		}

		if (errorType == ErrorType.NULL
				&& request.isReportBusinessError()) {
			// Result 0 means the return code is fine and 1 means BUSINESS_ERROR; any other value
			// leaves the error NULL. A business error is recorded but keeps Action NULL, so no new
			// strategy is built.
			int verifyResult = mAntiHijackEngine.verifyReturnCode(responseContent);
			if (verifyResult == 0) {
				errorType = ErrorType.NULL;
			} else if (verifyResult == 1) {
				errorType = ErrorType.BUSINESS_ERROR;
			}

			if (errorType != ErrorType.NULL) {
				LogUtil.e(TAG, errorType.name()
						+ " current strategy:" + currentStrategy.getType()
						+ " current strategy request:"
						+ currentStrategy.getStrategyRequest().getUrl()
						+ " request:" + request.getUrl());
				action = Action.NULL;
			}
		}else if (!request.isReportBusinessError()) {
				L.i(TAG, "request:" + request.getUrl() + " business_error enable:"
						+ request.isReportBusinessError());
			}
		
		// 有错误时标记当前策略失败
		if (errorType != ErrorType.NULL) {
			currentStrategyMarkStrategyFailed(currentStrategy, errorType,
					apmRecord);
			currentStrategy.markStrategyFailed(errorType);
			currentStrategy.setAntiHijackException(exception);

			// 设置异常信息
			if (exception != null) {
				String errorInfo = "";
				try {
					// The trace text holds the exception's stack trace followed by a separate
					// trace for each cause.
					Writer writer = new StringWriter();
					PrintWriter printWriter = new PrintWriter(writer);
					exception.printStackTrace(printWriter);
					Throwable cause = exception.getCause();
					while (cause != null) {
						cause.printStackTrace(printWriter);
						cause = cause.getCause();
					}
					errorInfo = writer.toString();
					printWriter.close();
					writer.close();
				} catch (IOException ex) {
				}
				currentStrategy.setErrorInfo(errorInfo);
			}
		}

		return action;
	}

	/**
	 * 判断GET请求流程中的劫持，错误类型和对应行为
	 * 
	 * @param request
	 * @param statusCode
	 * @param headers
	 * @param responseContent
	 * @param exception
	 * @return
	 */
	private Action determineGETAntiHijackErrorTypeAndAction(
			final Request<?> request, final int statusCode,
			final Map<String, String> headers, final String responseContent,
			final Exception exception) {
		Action action = Action.NULL;
		ErrorType errorType = ErrorType.NULL;
		AntiHijackStrategy currentStrategy = request.getAntiHijackStrategy();

		// 重定向
		if (errorType == ErrorType.NULL
				&& (statusCode == 301
						|| statusCode == 302
						|| statusCode == 303
						|| statusCode == 307)) {
			errorType = ErrorType.REDIRECT;
			LogUtil.e(TAG, errorType.name() + " response code:" + statusCode
					+ " response headers:" + headers + " current strategy:"
					+ currentStrategy.getType() + " current strategy request:"
					+ currentStrategy.getStrategyRequest().getUrl()
					+ " request:" + request.getUrl());
			action = Action.GIVENUP;
		}

		// A non-200 status with no redirect returns at once with nothing recorded, leaving the
		// status check in the caller to classify it.
		if (statusCode != HttpURLConnection.HTTP_OK && errorType == ErrorType.NULL) {
			return Action.NULL;
		}

		if (!TextUtils.isEmpty(request.getUrl())
				&& request.getUrl().startsWith("http://")) {
			// 校验hash值
			if (errorType == ErrorType.NULL) {
				errorType = verifyContentHash(request, headers, responseContent);
			}
			boolean isThisActionHashError = errorType == ErrorType.HASH_DISMATCH
					|| errorType == ErrorType.NO_HASH;
			if (errorType == ErrorType.NO_HASH) {
				LogUtil.e(TAG, errorType.name() + " response headers:" + headers
						+ " response content:" + responseContent
						+ " current strategy:" + currentStrategy.getType()
						+ " current strategy request:"
						+ currentStrategy.getStrategyRequest().getUrl()
						+ " request:" + request.getUrl());
			}
			// Hash校验失败，代理策略放弃，其余策略重试
			if (isThisActionHashError
					&& currentStrategy instanceof AReverseProxyStrategy) {
				action = Action.GIVENUP;
			} else if (isThisActionHashError) {
				action = Action.RETRY;
			}

			// 校验lastupdate
			if (errorType == ErrorType.NULL) {
				errorType = verifyLastUpdate(headers);
			}
			boolean isThisActionDataError = errorType == ErrorType.DATA_OVERDUE
					|| errorType == ErrorType.NO_DATA;
			if (isThisActionDataError) {
				LogUtil.e(TAG, errorType.name() + " response headers:"
						+ headers + " current strategy:"
						+ currentStrategy.getType()
						+ " current strategy request:"
						+ currentStrategy.getStrategyRequest().getUrl()
						+ " request:" + request.getUrl());
			}
			// 数据错误，重新走随机串策略走不通则Action置成GIVENUP结束
			if (isThisActionDataError
					&& currentStrategy instanceof RandomStringStrategy) {
				action = Action.GIVENUP;
				switch (errorType) {
				case DATA_OVERDUE:
					errorType = ErrorType.RE_DATA_OVERDUE;
					break;
				case NO_DATA:
					errorType = ErrorType.RE_NO_DATA;
					break;
				default:
					break;
				}
			} else if (isThisActionDataError) {
				action = Action.RETRY;
			}
		}

		// The body must parse as a JSON object containing "returncode". A failure records
		// PARSE_JSON_ERROR but keeps Action NULL.
		if (errorType == ErrorType.NULL
				&& !verifyJsonParse(responseContent)) {
			errorType = ErrorType.PARSE_JSON_ERROR;
			LogUtil.e(TAG, errorType.name() + " response content:"
					+ responseContent + " current strategy:"
					+ currentStrategy.getType() + " current strategy request:"
					+ currentStrategy.getStrategyRequest().getUrl()
					+ " request:" + request.getUrl());
			action = Action.NULL;
		}

		if (errorType != ErrorType.NULL) {
			// A null APM record is passed here, so the Cronet IP comparison in
			// currentStrategyMarkStrategyFailed never skips the mark.
			currentStrategyMarkStrategyFailed(currentStrategy, errorType,
					null);
			currentStrategy.markStrategyFailed(errorType);
			currentStrategy.setAntiHijackException(exception);
		}

		return action;
	}

	// 劫持抽样
	private boolean getSample() {
		int random = AHLogSystemGetter.getRandomNum();
		LogUtil.i(TAG, "GET random:" + random);
		// nextInt(random) + 1 equals 1 with probability 1/random. A value of 100 samples about one
		// request in 100, and 1 samples every request. The value must be positive, or nextInt
		// throws.
		return new Random().nextInt(random) + 1 == 1;
	}

	// jsonParse解析
	private boolean verifyJsonParse(String responseContent) {
		boolean parseResult = false;
		try {
			// Any JSONException, such as text that is not a JSON object, leaves the result false.
			JSONObject json = new JSONObject(responseContent);
			if (json.has("returncode")) {
				parseResult = true;
			}
		} catch (JSONException e) {
			LogUtil.w(TAG, null, e);
		}
		return parseResult;
	}

	/**
	 * Validity window in seconds: 12 * 60 * 60 = 43200.
	 */
	final int VALID_PERIOD = 12 * 60 * 60; // 12小时

	/**
	 * 校验数据有效期
	 * 
	 * @param headers
	 * @return
	 */
	private ErrorType verifyLastUpdate(Map<String, String> headers) {
		// With the feature off the check passes. A header map that is empty or lacks a
		// "lastupdate" header (name matched case-insensitively), or a value that is empty or not a
		// number, gives NO_DATA.
		if (!AHNetConfigs.getInstance().isEnableLastUpdate()) {
			return ErrorType.NULL;
		}

		if (headers == null || headers.size() == 0) {
			return ErrorType.NO_DATA;
		}

		String lastUpdate = null;
		for (Iterator<String> iterator = headers.keySet().iterator(); iterator
				.hasNext();) {
			String headerName = iterator.next();
			if ("lastupdate".equals(headerName
					.toLowerCase())) {
				lastUpdate = headers.get(headerName);
			}
		}

		if (TextUtils.isEmpty(lastUpdate)) {
			return ErrorType.NO_DATA;
		}

		long lastUpdateTime;
		try {
			lastUpdateTime = Long.parseLong(lastUpdate);
		} catch (NumberFormatException e) {
			return ErrorType.NO_DATA;
		}
		GregorianCalendar calendar = new GregorianCalendar();
		// lastupdate is read as epoch seconds and compared with device time. Data is stale only
		// when the gap exceeds 43200 and the server-time check agrees. For example, now = 100000
		// and lastupdate = 50000 gives a gap of 50000, which is over the limit.
		long now = calendar.getTimeInMillis() / 1000; // 当前时间
		// 时间差大于12小时
		if (Math.abs(now - lastUpdateTime) > VALID_PERIOD
				&& verifyWithServerTime(lastUpdate)) {
			return ErrorType.DATA_OVERDUE;
		}
		return ErrorType.NULL;
	}

	/**
	 * 使用serverTime校验
	 * 
	 * @param lastUpdate
	 * @return
	 */
	private boolean verifyWithServerTime(String lastUpdate) {
		boolean result = false;
		// A stored timestamp of 0 accepts the device-time result. Otherwise the timestamp is added
		// to device time as an offset. With an offset of -10000, now = 100000 and lastupdate =
		// 50000, the gap is 40000, which is not over 43200, so the data is not stale.
		long serverTimestamp = AHNetConfigs.getInstance().getTimestamp();
		if (serverTimestamp == 0l) {
			result = true;
		} else {
			GregorianCalendar calendar = new GregorianCalendar();
			long now = calendar.getTimeInMillis() / 1000; // 当前时间
			result = Math.abs(now + serverTimestamp - Long.parseLong(lastUpdate)) > VALID_PERIOD;
		}
		return result;
	}

	/**
	 * 校验数据MD5
	 * 
	 * @param request
	 * @param headers
	 * @param responseContent
	 * @return
	 */
	private ErrorType verifyContentHash(final Request<?> request,
			final Map<String, String> headers, final String responseContent) {
		// The order matters. Missing headers give NO_HASH when hash checking is on, and an empty
		// body gives HASH_DISMATCH when MD5 checking is on. Hash checking off passes. Past these
		// checks the headers are known to be non-null.
		if ((headers == null || headers.size() == 0)
				&& AHNetConfigs.getInstance().isEnableVertifyHash()) {
			return ErrorType.NO_HASH;
		}

		if (TextUtils.isEmpty(responseContent)
				&& AHNetConfigs.getInstance().isEnableVertifyMD5()) {
			return ErrorType.HASH_DISMATCH;
		}

		if (!AHNetConfigs.getInstance().isEnableVertifyHash()) {
			return ErrorType.NULL;
		}

		// The "content-hash" header is found case-insensitively, and both hashes are lowercased
		// before comparison.
		String hash = null;
		for (Iterator<String> iterator = headers.keySet().iterator(); iterator
				.hasNext();) {
			String headerName = iterator.next();
			if ("content-hash".equals(headerName.toLowerCase())) {
				hash = headers.get(headerName);
			}
		}

		if (TextUtils.isEmpty(hash)) {
			return ErrorType.NO_HASH;
		}
		hash = hash.toLowerCase();
		String main_hash = MD5Util.md5(responseContent).toLowerCase();
		if (!hash.equals(main_hash)) {
			LogUtil.e(TAG, ErrorType.HASH_DISMATCH.name() + " response headers hash:"
					+ hash + " response content hash:" + main_hash
					+ " response headers:" + headers + " response content:"
					+ responseContent + " current strategy:"
					+ request.getAntiHijackStrategy().getType()
					+ " current strategy request:"
					+ request.getAntiHijackStrategy().getStrategyRequest()
							.getUrl() + " request:" + request.getUrl());
			// A mismatch is always logged but returned as HASH_DISMATCH only when MD5 checking is
			// enabled.
			if (AHNetConfigs.getInstance().isEnableVertifyMD5()) {
				return ErrorType.HASH_DISMATCH;
			}
		}

		return ErrorType.NULL;
	}

	// localDNS重试测试
	private boolean islocalDNSRetryTest(Request request) {
		boolean ret = false;
		try {
			// True only when the URL's host is a configured test domain for "localDnsRetry" and
			// local DNS retry is enabled. A URL that cannot be parsed gives false.
			URI uri = new URL(request.getUrl()).toURI();
			String domain = uri.getHost();
			if (AHNetConfigs.getInstance().isTestDomain(domain,
					"localDnsRetry")
					&& AHNetConfigs.getInstance().isEnableLocalDnsRetry()) {
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

}

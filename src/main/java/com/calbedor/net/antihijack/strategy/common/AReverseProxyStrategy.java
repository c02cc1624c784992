/*
 * Sends a request through a reverse proxy host chosen by ProxyManager for the original host. When
 * the failure type points at the proxy, that proxy is marked suspended. makeStrategyRequest takes
 * the parent's clone, checks the global and per-request proxy switches, rebuilds the URL with the
 * proxy value in place of the host, and stores the original host in a Host header.
 * markStrategyFailed later reads that header back and passes it to the proxy, so the suspension is
 * tied to the original host. Any build failure surfaces as ReverseProxyNotAvailableException.
 */
package com.calbedor.net.antihijack.strategy.common;

import android.text.TextUtils;

import com.android.volley.Request;
import com.calbedor.net.antihijack.engine.AntiHijackEngine;
import com.calbedor.net.antihijack.engine.AntiHijackEngine.ErrorType;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.exception.ReverseProxyNotAvailableException;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.proxy.Proxy;
import com.calbedor.net.proxy.ProxyConfigs;
import com.calbedor.net.proxy.ProxyManager;

import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于反向代理的防劫持策略
 *
 */
public abstract class AReverseProxyStrategy extends AReqIdStrategy {
    private static final String TAG = "ReverseProxyStrategy";

    public static final String TYPE = "REVERSE_PROXY";
    private static final String HEADER_HOST_KEY = "Host";

    /**
     * Assigned during makeStrategyRequest, which runs from the base constructor. It stays null if
     * building stopped before a proxy was chosen.
     */
    private Proxy mProxy;

    public AReverseProxyStrategy(Request<?> request) throws MakeStrategyRequestFailException {
    	super(request);
    }
    
    @Override
    public Request<?> makeStrategyRequest(Request<?> request) throws MakeStrategyRequestFailException {
        Request<?> clonedRequest = super.makeStrategyRequest(request);
        // 代理或当前请求整体被禁用，抛出异常
        if (!ProxyConfigs.isProxyEnable()) {
            LogUtil.w(TAG, "proxy not enabled");
            throw new ReverseProxyNotAvailableException();
        } else if (!request.isReverseProxyEnable()) {
            LogUtil.w(TAG, "proxy not enabled 4 request");
            throw new ReverseProxyNotAvailableException();
        }

        try {
            // 根据请求url，通过ProxyManager选择一个合适的代理域名
            URI uri = new URL(clonedRequest.getUrl()).toURI();
            String path = uri.getRawPath();
            String originHost = uri.getHost();
            // The proxy is chosen by the original host name; a null result means no usable proxy
            // for it.
            mProxy = ProxyManager.getInstance().getValidProxy(originHost);
            if (mProxy == null) {
                // 没有可用的代理，抛异常
                LogUtil.w(TAG, "no valid proxy request:" + request.getUrl());
                throw new ReverseProxyNotAvailableException();
            } else {
            	LogUtil.w(TAG, "get valid proxy proxy:" + mProxy.getProxy() + " request:" + request.getUrl());
            }

            // 重新生成url，从Proxy中取一个proxy替换现在的host并添加hosts到header中
            StringBuilder urlSB = new StringBuilder();
            urlSB.append(uri.getScheme()).append(":").append("//");
            String userInfo = uri.getRawUserInfo();
            if (!TextUtils.isEmpty(userInfo)) {
                urlSB.append(userInfo).append("@");
            }
            urlSB.append(mProxy.getProxy());
            int port = uri.getPort();
            if (port != -1) {
                urlSB.append(":").append(port);
            }
            urlSB.append(path);
            String query = uri.getRawQuery();
            if (!TextUtils.isEmpty(query)) {
                urlSB.append("?").append(query);
            }
            String fragment = uri.getRawFragment();
            if (!TextUtils.isEmpty(fragment)) {
                urlSB.append("#").append(fragment);
            }
            clonedRequest.setUrl(urlSB.toString());

            // 设置原始host头部的header
            Map<String, String> headers = clonedRequest.getHeaders();
            if (headers == null) {
                headers = new HashMap<String, String>();
            }
            // markStrategyFailed reads this header back to find the original host.
            headers.put(HEADER_HOST_KEY, originHost);
            clonedRequest.setHeaders(headers);
        } catch (MakeStrategyRequestFailException makeRequestException) {
            throw new ReverseProxyNotAvailableException();
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
            throw new ReverseProxyNotAvailableException();
        }
        return clonedRequest;
    }

    /**
     * 标记proxy失效，附带原始host区分原始请求
     */
    @Override
    public void markStrategyFailed(AntiHijackEngine.ErrorType errorType) {
        super.markStrategyFailed(errorType);
        // 如果不是正确解析的json体，则将proxy suspend
        if (errorType == ErrorType.NULL || 
                errorType == ErrorType.PARSE_JSON_ERROR || 
                errorType == ErrorType.BUSINESS_ERROR) {
            return;
        }
        if (mProxy != null) {
            String originHost = "";
            try {
                // The original host comes from the stored request's Host header. If reading it
                // throws, the empty string is passed to markSuspended.
                originHost = this.getStrategyRequest().getHeaders().get(HEADER_HOST_KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mProxy.markSuspended(originHost);
            LogUtil.i(TAG, "mark proxy suspended proxy:" + mProxy.getProxy() + " originalHost:" + originHost + " strtegy request:"+getStrategyRequest().getUrl());
        }
    }

    @Override
    public boolean isReqIdStrategy() {
    	return false;
    }
    
    @Override
    public String getType() {
        return TYPE;
    }
}

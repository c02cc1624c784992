/*
 * Rewrites a request so it goes to an IP address from HTTP DNS instead of its host name, and
 * judges that IP when the attempt fails. makeStrategyRequest takes the clone from the parent,
 * checks the global and per-request DNS switches, asks DNSManager for an IP through
 * queryHttpNDSIP, and rebuilds the URL with that IP in place of the host. It also puts the
 * original host into a Host header. The chosen IP is kept in mDNSIP, and markStrategyFailed hands
 * it to dnsIPSuspended, where the error type decides whether the IP is marked suspended.
 */
package com.calbedor.net.antihijack.strategy.common;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.cronet.CronetHelper;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.antihijack.engine.AntiHijackEngine;
import com.calbedor.net.antihijack.engine.AntiHijackEngine.ErrorType;
import com.calbedor.net.antihijack.exception.HttpDNSNotAvailableException;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.statelog.NetStateCenter;
import com.calbedor.net.dns.DNSConfigs;
import com.calbedor.net.dns.DNSManager;
import com.calbedor.net.dns.bean.DNSIP;
import com.calbedor.net.dns.util.LogUtil;

import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 基于HTTP DNS的防劫持KIT
 *
 */
public abstract class AHttpDNSStrategy extends AReqIdStrategy {
    private static final String TAG = "HttpDNSStrategy";

    public static final String TYPE = "HTTPDNS";
    /**
     * Assigned inside makeStrategyRequest, which the base constructor calls, so it is already set
     * once construction finishes. It stays null if building stopped before the lookup.
     */
    private DNSIP mDNSIP;

    public AHttpDNSStrategy(Request<?> request) throws MakeStrategyRequestFailException {
    	super(request);
    }
    
    @Override
    public Request<?> makeStrategyRequest(Request<?> request) throws MakeStrategyRequestFailException {
        // The switches below are read from the original request, but every rewrite goes to this
        // clone.
        Request<?> clonedRequest = super.makeStrategyRequest(request);
        
        // DNS或当前请求整体被禁用，抛出异常
        if (!DNSConfigs.isDNSEnable()) {
            LogUtil.w(TAG, "dns not enabled");
            throw new HttpDNSNotAvailableException();
        } else if (!request.isHttpDNSEnable()) {
            LogUtil.w(TAG, "dns not enabled 4 request");
            throw new HttpDNSNotAvailableException();
        }

        try {
            // 根据请求域名，通过DNSManager选择一个合适的IP返回
            URI uri = new URL(clonedRequest.getUrl()).toURI();
            String originHost = uri.getHost();
            mDNSIP = queryHttpNDSIP(originHost, false);
            if (mDNSIP == null) {
                // 没有可用的IP，抛异常
                LogUtil.w(TAG, "no valid ip request:" + request.getUrl());
                throw new HttpDNSNotAvailableException();
            }
            // 重新生成url，从DNSIP中取一个ip替换现在的host并添加hosts到header中
            StringBuilder urlSB = new StringBuilder();
            urlSB.append(uri.getScheme()).append(":").append("//");
            String userInfo = uri.getRawUserInfo();
            if (!TextUtils.isEmpty(userInfo)) {
                urlSB.append(userInfo).append("@");
            }
            urlSB.append(mDNSIP.getIP());
            int port = uri.getPort();
            if (port != -1) {
                urlSB.append(":").append(port);
            }
            urlSB.append(uri.getRawPath());
            String query = uri.getRawQuery();
            if (!TextUtils.isEmpty(query)) {
                urlSB.append("?").append(query);
            }
            String fragment = uri.getRawFragment();
            if (!TextUtils.isEmpty(fragment)) {
                urlSB.append("#").append(fragment);
            }
            clonedRequest.setUrl(urlSB.toString());

            //生成host头部,用于添加host
            Map<String, String> headers = clonedRequest.getHeaders();
            if (headers == null) {
                headers = new HashMap<String, String>();
            }
            headers.put("Host", originHost);
            clonedRequest.setHeaders(headers);
        } catch (MakeStrategyRequestFailException makeRequestException) {
            throw new HttpDNSNotAvailableException();
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
            throw new HttpDNSNotAvailableException();
        }
        return clonedRequest;
    }

    /**
     * makeStrategyRequest passes forceRemote as false. The last flag is true when the host is a
     * configured "MustHttpNDS" test domain or when the subclass returns true from isMustHttpDNS.
     */
    protected DNSIP queryHttpNDSIP(String host, boolean forceRemote) {
        boolean isMustHttpDNSTestDomain = AHNetConfigs.getInstance().isTestDomain(host, "MustHttpNDS");
        
        //MustHttpDNS测试域名或必须使用HTTPDNS的策略
        boolean enableOriginWhenNoIPAvailable = (isMustHttpDNSTestDomain || isMustHttpDNS());
        return DNSManager.getInstance().queryValidIP(host, forceRemote, enableOriginWhenNoIPAvailable);
    }
  

    /**
     * Records the error type in the base class, then decides about the IP this request used. If no
     * IP was chosen, that second step does nothing.
     */
    @Override
    public void markStrategyFailed(AntiHijackEngine.ErrorType errorType) {
        super.markStrategyFailed(errorType);
        dnsIPSuspended(errorType, mDNSIP);
    }
    
    protected void dnsIPSuspended(AntiHijackEngine.ErrorType errorType, DNSIP dnsip) {
        if (dnsip == null) {
            return;    
        }
        
        // 测试域名按配置的降级类型单独处理
        if (AHNetConfigs.getInstance().isTestDomain(dnsip.getHost(), "FailedSuspendedIPType")) {
            int failedSuspendedIPTypeValueInt = AHNetConfigs.getInstance().getFailedSuspendedIPType();
            switch(failedSuspendedIPTypeValueInt) {
            case 1:
                //仅对于超时进行IP降级
                if (errorType == ErrorType.CONNECT_TIMEOUT ||
                    errorType == ErrorType.SSL_HANDSHAKE_TIMEOUT ||
                    errorType == ErrorType.TOTAL_CONNECT_TIMEOUT ||
                    errorType == ErrorType.READ_WRITE_TIMEOUT) {
                    dnsip.markSuspended();                
                }
                return;
            case 2:
                //for SSL Exxx连接失败也要IP降级
                if (errorType == ErrorType.CONNECT_TIMEOUT ||
                    errorType == ErrorType.NO_RESPONSE ||
                    errorType == ErrorType.READ_WRITE_TIMEOUT ||
                    errorType == ErrorType.TOTAL_CONNECT_TIMEOUT ||
                    errorType == ErrorType.SSL_HANDSHAKE_TIMEOUT ||
                    errorType == ErrorType.SSL_CERT_PATH_UNTRUSTED ||
                    errorType == ErrorType.SSL_CERT_DATE_INVALID || 
                    errorType == ErrorType.SSL_CERT_DATE_EXPIRED ||
                    errorType == ErrorType.SSL_CERT_COMMON_ERROR ||
                    errorType == ErrorType.SSL_HANDSHAKE_COMMON_ERROR ||
                    errorType == ErrorType.SSL_HOSTNAME_DISMATCH ||
                    errorType == ErrorType.CONNECT_REFUSED) {
                    dnsip.markSuspended();                
                }
                return;
            case 3:
                //不对无错误、JSON解析错误及业务错误降级IP
                if (errorType != ErrorType.NULL && 
                    errorType != ErrorType.PARSE_JSON_ERROR && 
                    errorType != ErrorType.BUSINESS_ERROR) {
                    dnsip.markSuspended();
                }
                return;
            case 4:
                return;
            }
        }
        
        //默认行为，所有异常都IP降级，除非无错误、JSON解析错误或业务错误
        if (errorType == ErrorType.NULL || 
                errorType == ErrorType.PARSE_JSON_ERROR || 
                errorType == ErrorType.BUSINESS_ERROR) {
            return;
        }
        if (dnsip != null) {
            // The state is read before marking, so the state-center entry is written only when the
            // IP was not already suspended.
            boolean wasSuspended = dnsip.isSuspended();
            dnsip.markSuspended();
            
            //在这里清除CronetHelper中该域名的HTTPDNS
            if (CronetHelper.getInstance().isInit()) {
                CronetHelper.getInstance().getCronetEngine().removeHttpDNSByDomin(dnsip.getHost());
            }
            if (dnsip != null && !wasSuspended) {
                String dnsIPStateId = String.format("%s:%s", dnsip.getHost(), dnsip.getIP());
                NetStateCenter.getInstance().httpDNSIPMarkSuspended(dnsIPStateId, "设置单个ip失效");
                dnsip.markSuspended();
            }
        }
    }

    public DNSIP getDNSIP() {
        return mDNSIP;
    }

    /**
     * 是否是必须使用HTTP DNS的策略，默认false
     * @return 是否务必要使用httpdns
     */
    public boolean isMustHttpDNS() {
        return false;
    }
    
    /**
     * Returning false means the parent's makeStrategyRequest only clones and adds no reqid
     * headers.
     */
    @Override
    public boolean isReqIdStrategy() {
        return false;
    }

    @Override
    public String getType() {
        return TYPE;
    }
}

/*
 * Loads pages in a WebView by swapping the URL host for an IP obtained from a DNS module that is
 * reached only through reflection, and sends the original host in a Host header. Each IP-to-host
 * pair is remembered so that a later load failure can be reported back. loadPageWithHttpDNS fills
 * the shared IP map, isHttpDNSURL reads it, and markHttpDNSLoadPageFailed uses it to tell the DNS
 * module which pair failed. One eager instance is shared through getInstance.
 */
package com.calbedor.webview.util;

import android.webkit.WebView;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * title WebView 用于处理WebView加载HttpDNS域名内容
 * describe WebView 用于处理WebView加载HttpDNS域名内容
 */
public class WebViewHttpDNSHelper {
    private static final String TAG = "WebViewHttpDNSHelper";

    static private WebViewHttpDNSHelper sWebViewHttpDNSHelper = new WebViewHttpDNSHelper();

    private WebViewHttpDNSHelper() {
    }

    public static WebViewHttpDNSHelper getInstance() {
        return sWebViewHttpDNSHelper;
    }

    /**
     * 使用webview进行HttpDNS加载时，若使用普通的加载页面loadUrl方式来进行处理，
     * 因webview会校验证书信息里的域名和url的host域名是否一致，
     * 由于http dns的原因，域名可能被换为ip类型的域名，从而导致校验失败，
     * 出现webview加载对应网页失败的情况
     *
     * 对于这种情况，在得到HTTP DNS信息后作如下处理：
     * 1、对dns域名申请分配到的IP发起WebView请求。
     * 2、在调用loadUrl方法时，增加一个header， http header中增加一个Host字段，key为Host，value为原始的域名。
     * @param webView 要加载的webview容器
     * @param url 原始域名
     */
    public void loadPageWithHttpDNS(WebView webView, String url) {

        // A null url throws here, before the try block, instead of falling back to a plain load.
        String originUrl = new String(url);
        try {
            URI uri = new URL(originUrl).toURI();
            // 获取原始的域名
            String domain = uri.getHost();
            // 根据原始的域名查询对应的dns ip
            String dnsIp = queryValidHttpDNSIP(domain);
            // 对应域名查询不到dnsip，直接使用普通方式加载url
            if (dnsIp == null) {
                webView.loadUrl(url);
                return;
            }
            // The IP is recorded before the request is made. If two hosts resolve to the same IP,
            // the later host overwrites the earlier one.
            mDNSIPDomains.put(dnsIp, domain);
            // URI格式化生成使用ip的url
            URI uri2 = new URI(uri.getScheme(), uri.getUserInfo(), dnsIp, uri.getPort(), null, null, null);
            String originalUrl = new URI(uri2.toString()
                    + (uri.getRawPath() != null ? uri.getRawPath() : "")
                    + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "")
                    + (uri.getRawFragment() != null ? "#" + uri.getRawFragment() : "")).toURL().toString();

            // 设置header
            Map<String, String> headers = new HashMap<>();
            headers.put("Host", domain);
            webView.loadUrl(originalUrl, headers);
        } catch (Exception exception) {
            // Any parse or load failure falls back to the original URL without extra headers.
            webView.loadUrl(url);
        }
    }

    /**
     * 查询指定域名的HTTP DNS IP
     * @param domain 域名
     * @return IP
     */
    private String queryValidHttpDNSIP(String domain) {
        // Returns null when the DNS module is absent or disabled, when it has no entry for the
        // domain, or when any reflective call fails. Otherwise it returns the DNSIP object's getIP
        // result.
        try {
            boolean systemEnableHttpDNS = false;
            try {
                Class<?> dnsConfigs = Class.forName("com.calbedor.net.dns.DNSConfigs");
                Method method = dnsConfigs.getDeclaredMethod("isDNSEnable");
                systemEnableHttpDNS = (Boolean) method.invoke(null);
            } catch (Exception e) {
            }
            if (!systemEnableHttpDNS) {
                return null;
            }

            Object dnsIp = null;
            try {
                Class<?> dnsManagerClazz = Class.forName("com.calbedor.net.dns.DNSManager");
                Method method = dnsManagerClazz.getDeclaredMethod("getInstance");
                Object dnsManager = method.invoke(null);
                Method queryValidIPMethod = dnsManagerClazz.getDeclaredMethod("queryValidIP", String.class);
                dnsIp = queryValidIPMethod.invoke(dnsManager, domain);
            } catch (Exception ignored) {
            }

            if (dnsIp == null) {
                return null;
            }

            try {
                Class<?> dnsIPClazz = Class.forName("com.calbedor.net.dns.bean.DNSIP");
                Method getIPMethod = dnsIPClazz.getDeclaredMethod("getIP");
                return (String) getIPMethod.invoke(dnsIp);
            } catch (Exception ex) {
                return null;
            }
        } catch (Exception exception) {
            return null;
        }
    }

    /** dns ip 与原始域名的对应关系，key为ip，value为域名 */
    private Map<String, String> mDNSIPDomains = new HashMap<>();

    /**
     * 是否是HTTPDNS加载的URL
     * @param url url串
     * @return true - 是HTTPDNS加载串 false-非HTTPDNS加载串
     */
    public boolean isHttpDNSURL(String url) {
        try {
            URI uri = new URL(url).toURI();
            String dnsIP = uri.getHost();
            // True only for hosts that loadPageWithHttpDNS has recorded. The map is never emptied,
            // so an IP stays known even after a failure is marked.
            return mDNSIPDomains.containsKey(dnsIP);
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * 标注指定url通过http dns加载时出现失败，在这种情况下，将对应dnsip的域名置为失效，以便下次能够重新向服务器请求dns信息
     * @param httpDnsURL 加载url
     */
    public void markHttpDNSLoadPageFailed(String httpDnsURL) {
        try {
            URI uri = new URL(httpDnsURL).toURI();
            // 获取url中的dns ip
            String dnsIp = uri.getHost();
            // URLs whose host was never recorded are ignored, so an ordinary page failure does not
            // reach the DNS module.
            if (!mDNSIPDomains.containsKey(dnsIp)) {
                return;
            }
            // 获取该dnsip对应的原始域名
            String domain = mDNSIPDomains.get(dnsIp);
            // 调用DNSManager的markIPInvalid标记这一IP失效
            // 反射获取dns信息
            Class<?> dnsManagerClazz = Class.forName("com.calbedor.net.dns.DNSManager");
            Method dnsManagerGetInstanceMethod = dnsManagerClazz.getDeclaredMethod("getInstance");
            Object dnsManager = dnsManagerGetInstanceMethod.invoke(null);
            Method dnsManagerMarkIPInvalidMethod = dnsManagerClazz.getDeclaredMethod("markIPInvalid", String.class, String.class);
            // markIPInvalid receives the original domain and the IP, and any reflective error is
            // swallowed.
            dnsManagerMarkIPInvalidMethod.invoke(dnsManager, domain, dnsIp);
        } catch (Exception exception) {
        }
    }

    /**
     * 支持调试日志开关
     * @param enable 开关标识 true - 启用调试日志 false 禁用调试日志
     */
    public void enableDebugLog(boolean enable) {
    }
}

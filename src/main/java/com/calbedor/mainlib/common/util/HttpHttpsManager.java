/*
 * Rewrites request URLs between https and http through one eagerly created shared instance.
 * getCurAPIUrl downgrades https to http only for hosts added to mAPIList. getCurH5Url downgrades
 * hosts from RetryConnectionMonitor.hostCache while its degrade flag is set, and hosts in mH5List
 * otherwise. getDegradeUrl builds the http form in the H5 path. The deprecated getCurrentUrl maps
 * hosts through pairs parsed from sInitHttpHttpsMap at construction. Because isUseHttps returns
 * true, that method only rewrites http URLs whose host is configured.
 */
package com.calbedor.mainlib.common.util;

import android.text.TextUtils;

import com.calbedor.ahwebdegrade.RetryConnectionMonitor;
import com.calbedor.mainlib.business.db.SpHelper;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpHttpsManager {
    private static final String TAG = "HttpHttpsManager";

    /**
     * Key under which setUseHttps(boolean) commits its flag through SpHelper.
     */
    private static final String KEY_USE_HTTPS="use_https";

    /**
     * Each entry is an http URL and an https URL joined by a semicolon. The static block below
     * fills the list before sHttpHttpsManager is built, because static initializers run in textual
     * order.
     */
    private static List<String> sInitHttpHttpsMap = new ArrayList<String>();
    static {
        sInitHttpHttpsMap.add("http://news.app.example;https://news.app.example");
        sInitHttpHttpsMap.add("http://newsnc.app.example;https://newsnc.app.example");
        sInitHttpHttpsMap.add("http://cont.app.example;https://cont.app.example");
    }

    /**
     * The constructor reads sInitHttpHttpsMap, so this field must stay below the static block that
     * fills it. Otherwise the config map would be built from an empty list.
     */
    private static HttpHttpsManager sHttpHttpsManager = new HttpHttpsManager();

    /**
     * API接口 http中间件列表，https的API请求需要过一遍列表，按host匹配
     */
    private List<String> mAPIList = new ArrayList<String>();
    /**
     * H5接口 http中间件列表，所有h5接口都需要过一遍列表，按host匹配
     */
    private List<String> mH5List = new ArrayList<String>();

    /** 记录host的http和https配置，一个域名只提供一种协议请求 */
    private Map<String, HttpHttpsConfig> mHttpHttpsConfigs = new HashMap<String, HttpHttpsConfig>();

    /** H5是否使用https */
    private boolean mIsH5UseHttps = true;

    private HttpHttpsManager() {
        init();
    }

    public static HttpHttpsManager getInstance() {
        return sHttpHttpsManager;
    }

    /**
     * 初始化
     */
    private void init() {
        initHttpHttpsConfigs();
    }

    /**
     * 初始化http https URL配置列表
     */
    private void initHttpHttpsConfigs() {
        for (String httpHttpsMapItem : sInitHttpHttpsMap) {
            initHttpHttpsConfig(httpHttpsMapItem);
        }
    }

    /**
     * 初始化一对http https 配置
     * @param httpHttpsMapItem 以分号分隔的http和https地址
     */
    private void initHttpHttpsConfig(String httpHttpsMapItem) {
        try {
            HttpHttpsConfig httpHttpsConfig = new HttpHttpsConfig();
            String httpHost = null;
            String httpsHost = null;
            String[] addressList = httpHttpsMapItem.split(";");
            for (String address : addressList) {
                URI uri = new URI(address);
                String scheme = uri.getScheme();
                String host = uri.getHost();
                // getPort returns -1 when the address has no explicit port. That -1 is stored and
                // later passed to the URI constructor, where it means no port.
                int port = uri.getPort();
                if ("http".equals(uri.getScheme())) {
                    httpHttpsConfig.setHttpHost(host);
                    httpHttpsConfig.setHttpPort(port);
                    httpHost = uri.getHost();
                } else if ("https".equals(scheme)) {
                    httpHttpsConfig.setHttpsHost(host);
                    httpHttpsConfig.setHttpsPort(port);
                    httpsHost = host;
                }
            }
            mHttpHttpsConfigs.put(httpHost, httpHttpsConfig);
            mHttpHttpsConfigs.put(httpsHost, httpHttpsConfig);
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
        }
    }

    /**
     * 获取目标URL, 根据请求URL是否使用https,
     * @param url
     * @return
     */
    @Deprecated
    public String getCurrentUrl(String url) {
        // Returns url unchanged when its scheme already matches isUseHttps, when its host has no
        // configured pair, or when parsing or URL conversion fails.
        try {
            URI currentURI = new URI(url);
            boolean isUseHttps = isUseHttps();
            String scheme = currentURI.getScheme();
            // && binds tighter than ||, so this reads (http and not https-mode) or (https and
            // https-mode). Since isUseHttps returns true, every https URL returns here.
            if ("http".equals(scheme) && !isUseHttps || "https".equals(scheme) && isUseHttps) {
                return url;
            }

            String host = currentURI.getHost();
            HttpHttpsConfig httpHttpsConfig = mHttpHttpsConfigs.get(host);
            if (httpHttpsConfig == null) {
                return url;
            }

            URI targetUri;
            // targetUri carries only scheme, user info, host and port. Path, query and fragment
            // are passed as null so the raw forms can be appended as text.
            if (isUseHttps) {
                targetUri = new URI("https", currentURI.getUserInfo(), httpHttpsConfig.getHttpsHost(), httpHttpsConfig.getHttpsPort(),
                        null, null, null);
            } else {
                targetUri = new URI("http", currentURI.getUserInfo(), httpHttpsConfig.getHttpHost(), httpHttpsConfig.getHttpPort(),
                        null, null, null);
            }
            // The raw path, query and fragment are kept, so encoded separators such as %26 or %2F stay encoded.
            return new URI(targetUri + currentURI.getRawPath()
                    + (currentURI.getRawQuery() != null ? "?" + currentURI.getRawQuery() : "")
                    + (currentURI.getRawFragment() != null ? "#" + currentURI.getRawFragment() : "")).toURL().toString();
        } catch (Exception e) {
            // The failure is logged and the method falls through to return the input url.
            LogUtil.e(TAG, null, e);
        }
        return url;
    }

    /**
     * 根据配置返回H5UseHttps
     */
    public boolean isH5UseHttps() {
        return mIsH5UseHttps;
    }

    /**
     * 设置配置
     *
     * @param useHttps
     */
    private void setUseHttps(boolean useHttps) {
        // Persists the flag through SpHelper.commitBoolean under KEY_USE_HTTPS.
        SpHelper.commitBoolean(KEY_USE_HTTPS, useHttps);
    }

    /**
     * 设置配置
     *
     * @param useHttps
     */
    private void setH5UseHttps(boolean useHttps) {
        // Kept only in memory. It starts as true for each new instance, and nothing here persists
        // it.
        mIsH5UseHttps = useHttps;
    }

    @Deprecated
    public void setUseHttps() {
        setUseHttps(true);
    }

    public void setH5UseHttps() {
        setH5UseHttps(true);
    }

    @Deprecated
    public void setUseHttp() {
        setUseHttps(false);
    }

    public void setH5UseHttp() {
        setH5UseHttps(false);
    }

    /**     
     * 设置http请求API列表
     */
    public void setAPIList(List<String> list) {
        // Appends rather than replaces, so repeated calls build up hosts, including duplicates. A
        // null list makes addAll throw NullPointerException. Entries are compared with
        // URI.getHost(), so they must be bare hosts without a scheme or port.
        mAPIList.addAll(list);
    }
    /**     
     * 设置http请求H5列表
     */
    public void setH5List(List<String> list) {
        // Appends like setAPIList. Entries are matched against URI.getHost() by getCurH5Url and
        // isCurAPIHostUseHttp.
        mH5List.addAll(list);
    }
    
    /**     
     * 获取当前请求API的URL
     */
    public String getCurAPIUrl(String url) {
        try {
            URI currentURI = new URI(url);
            if (!"http".equals(currentURI.getScheme()) && !"https".equals(currentURI.getScheme())) {
                return url;
            }
            
            if ("http".equals(currentURI.getScheme())) {
                return url;
            } else {
                String host = currentURI.getHost();
                if (!mAPIList.contains(host)) {
                    return url;
                } else {
                    StringBuilder sbUrl = new StringBuilder();
                    sbUrl.append("http");
                    sbUrl.append(":");
                    sbUrl.append("//");
                    
                    // The raw user info is used so that its percent-encoding stays as the caller
                    // wrote it.
                    String userInfo = currentURI.getRawUserInfo();
                    if (!TextUtils.isEmpty(userInfo)) {
                        sbUrl.append(userInfo);
                        sbUrl.append("@");
                    }
                    
                    sbUrl.append(currentURI.getHost());

                    // A port of -1 means none was written, so no port is appended and the http URL
                    // uses http's default port.
                    int port = currentURI.getPort();
                    if (port != -1){
                        sbUrl.append(":");
                        sbUrl.append(port);
                    }
                    
                    String path = currentURI.getRawPath();
                    sbUrl.append(path);

                    String query = currentURI.getRawQuery();
                    if (!TextUtils.isEmpty(query)) {
                        sbUrl.append("?");
                        sbUrl.append(query);
                    }
                    
                    String fragment = currentURI.getRawFragment();
                    if (!TextUtils.isEmpty(fragment)) {
                        sbUrl.append("#");
                        sbUrl.append(fragment);
                    }
                    return sbUrl.toString();
                }
            }
        } catch (Exception e) {
            return url;
        }
    }
    
    /**     
     * 获取当前请求API的URL
     * @param headerHost header的host
     */
    public String getCurAPIUrl(String url, String headerHost) {
       try {
           URI currentURI = new URI(url);
           if (!"http".equals(currentURI.getScheme()) && !"https".equals(currentURI.getScheme())) {
               return url;
           }
           
           if ("http".equals(currentURI.getScheme())) {
               return url;
           } else {
               String host = currentURI.getHost();
               if (!TextUtils.isEmpty(headerHost)) {
                   host = headerHost;
               }
               if (!mAPIList.contains(host)) {
                   return url;
               } else {
                   StringBuilder sbUrl = new StringBuilder();
                   sbUrl.append("http");
                   sbUrl.append(":");
                   sbUrl.append("//");
                   
                   String userInfo = currentURI.getRawUserInfo();
                   if (!TextUtils.isEmpty(userInfo)) {
                       sbUrl.append(userInfo);
                       sbUrl.append("@");
                   }
                   
                   sbUrl.append(currentURI.getHost());

                   int port = currentURI.getPort();
                   if (port != -1){
                       sbUrl.append(":");
                       sbUrl.append(port);
                   }
                   
                   String path = currentURI.getRawPath();
                   sbUrl.append(path);

                   String query = currentURI.getRawQuery();
                   if (!TextUtils.isEmpty(query)) {
                       sbUrl.append("?");
                       sbUrl.append(query);
                   }
                   
                   String fragment = currentURI.getRawFragment();
                   if (!TextUtils.isEmpty(fragment)) {
                       sbUrl.append("#");
                       sbUrl.append(fragment);
                   }
                   return sbUrl.toString();
               }
           }
       } catch (Exception e) {
           return url;
       }
    }
    
    /**     
     * 获取当前请求H5的URL
     */
    public String getCurH5Url(String url) {
        // While RetryConnectionMonitor.degrade is set, only hosts in
        // RetryConnectionMonitor.hostCache are downgraded and mH5List is not consulted. Otherwise
        // only hosts in mH5List are downgraded. A parse failure returns the input url.
        try {
            URI currentURI = new URI(url);
            if (RetryConnectionMonitor.degrade) {
                String host = currentURI.getHost();
                if (RetryConnectionMonitor.hostCache.contains(host)) {
                    return getDegradeUrl(currentURI);
                } else {
                    return url;
                }
            } else {
                String host = currentURI.getHost();
                if (!mH5List.contains(host)) {
                    // URI.toString() returns the string the URI was parsed from, so an unlisted
                    // URL comes back as given.
                    return currentURI.toString();
                } else {
                    return getDegradeUrl(currentURI);
                }
            }
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * 将https地址降级为http地址，其他地址原样返回
     */
    public String getDegradeUrl(URI currentURI) {
        if (!"http".equals(currentURI.getScheme()) && !"https".equals(currentURI.getScheme())) {
            return currentURI.toString();
        }

        if ("http".equals(currentURI.getScheme())) {
            return currentURI.toString();
        } else {
            StringBuilder sbUrl = new StringBuilder();
            sbUrl.append("http");
            sbUrl.append(":");
            sbUrl.append("//");

            String userInfo = currentURI.getRawUserInfo();
            if (!TextUtils.isEmpty(userInfo)) {
                sbUrl.append(userInfo);
                sbUrl.append("@");
            }

            sbUrl.append(currentURI.getHost());

            int port = currentURI.getPort();
            if (port != -1){
                sbUrl.append(":");
                sbUrl.append(port);
            }

            String path = currentURI.getRawPath();
            sbUrl.append(path);

            String query = currentURI.getRawQuery();
            if (!TextUtils.isEmpty(query)) {
                sbUrl.append("?");
                sbUrl.append(query);
            }

            String fragment = currentURI.getRawFragment();
            if (!TextUtils.isEmpty(fragment)) {
                sbUrl.append("#");
                sbUrl.append(fragment);
            }
            return sbUrl.toString();
        }
    }

    /**     
     * host请求是否使用http,默认都是https
     */
    public boolean isCurAPIHostUseHttp(String hostName) {
        // True when hostName is in either list, whatever the RetryConnectionMonitor state. The
        // match is exact and case-sensitive through List.contains.
        return mAPIList.contains(hostName) || mH5List.contains(hostName);
    }

    @Deprecated
    public String getCurrentH5Url(String url) {
        // Returns url as given, without consulting mH5List or mIsH5UseHttps.
        return url;
    }

    @Deprecated
    public boolean isUseHttps() {
        // Fixed at true; the value stored by setUseHttps(boolean) is not read here.
        return true;
    }

    /**
     * Holds one http/https host-and-port pair built by initHttpHttpsConfig. A port is -1 when its
     * address had none, and 0 only if that side was never set.
     */
    private class HttpHttpsConfig {
        private String httpHost;
        private int httpPort;

        private String httpsHost;
        private int httpsPort;

        public String getHttpHost() {
            return httpHost;
        }

        public void setHttpHost(String httpHost) {
            this.httpHost = httpHost;
        }

        public int getHttpPort() {
            return httpPort;
        }

        public void setHttpPort(int httpPort) {
            this.httpPort = httpPort;
        }

        public String getHttpsHost() {
            return httpsHost;
        }

        public void setHttpsHost(String httpsHost) {
            this.httpsHost = httpsHost;
        }

        public int getHttpsPort() {
            return httpsPort;
        }

        public void setHttpsPort(int httpsPort) {
            this.httpsPort = httpsPort;
        }
    }
}

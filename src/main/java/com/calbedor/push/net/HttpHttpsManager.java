/*
 * Rewrites URLs between http and https forms from two sources: a fixed host table built once when
 * the class loads, where each http host and its https host share one config, and host lists that
 * callers append to for falling back to plain http. The single instance is created in the static
 * block, so getInstance only returns it. getCurrentUrl reads the host table; getCurAPIUrl and
 * isCurAPIHostUseHttp read the lists filled by setAPIList and setH5List, which must be called
 * first for any host to be downgraded. The H5 https flag is a separate setting only reported back
 * by isH5UseHttps.
 */
package com.calbedor.push.net;

import android.text.TextUtils;

import com.calbedor.push.utils.L;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 管理处理http和https
 */
public class HttpHttpsManager {
    private static final String TAG = "HttpHttpsManager";
    /***
     * 使用https的配置键
     */
    private static final String KEY_USE_HTTPS =
            "use_https";

    /***
     http和https对应的主机配置，格式：http地址;https地址
     */
    private static List<String> sInitHttpHttpsMap = new ArrayList<String>();
    static{
        // Each entry is "http URL;https URL" and is split on ';' by initHttpHttpsConfig; if an
        // entry had only one half, the config would also be stored under a null key.
        sInitHttpHttpsMap.add("http://news.app.example;https://news.app.example");
        sInitHttpHttpsMap.add("http://newsnc.app.example;https://newsnc.app.example");
        sInitHttpHttpsMap.add("http://cont.app.example;https://cont.app.example");
        // The instance must be created after the three entries are added, because its constructor
        // reads sInitHttpHttpsMap; that list's initializer runs first because it is declared above
        // this block.
        sHttpHttpsManager = new HttpHttpsManager();
    }

    //支持http和https映射表
    private Map<String, HttpHttpsConfig> mHttpHttpsConfigs = new HashMap<String, HttpHttpsConfig>();

    /**
     * Declared without an initializer, so it keeps the value set in the static block above; giving
     * it "= null" here would run after that block and leave getInstance returning null.
     */
    private static HttpHttpsManager sHttpHttpsManager;
    /****
     * h5是否启用Https，默认启用
     */
    private boolean mIsH5UseHttps = true;

    //对当前app端做降级使用的API主机列表，这部分使用http
    private List<String> mAPIList = new ArrayList<String>();
    //对当前app端做降级使用的H5主机列表，这部分使用http
    private List<String> mH5List = new ArrayList<String>();

    /**
     * Holds one host pair with its ports; a port is -1 when the configured URL has none, which the
     * URI constructor in getCurrentUrl treats as no port.
     */
    private class HttpHttpsConfig{


        /****
         * http主机
         */
        private String httpHost;
        /****
         *
         * Http端口
         */
        private int httpPort;
        /***
         * https主机
         */
        private String httpsHost;
        /***
         * Https端口
         */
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
    /**
     * Instance fields such as mHttpHttpsConfigs are initialized before this body runs, so init can
     * fill the map.
     */
    private HttpHttpsManager(){
        init();
    }

    public static HttpHttpsManager getInstance(){
        return sHttpHttpsManager;
    }
    private void init() {
        initHttpHttpsConfigs();
    }

    /****
     * 初始化http和https配置
     */
    private void initHttpHttpsConfigs() {
        for (String value : sInitHttpHttpsMap) {
            initHttpHttpsConfig(value);
        }
    }
    /**
     * 初始化http和https配置
     * @param httpHttpsUri
     */
    private void initHttpHttpsConfig(String httpHttpsUri) {

        try {
            HttpHttpsConfig cfg = new HttpHttpsConfig();
            String[] urlArray = httpHttpsUri.split(";");
            String httpHost = null;
            String httpsHost = null;
            for (String s : urlArray) {
                URI uri = new URI(s);
                String schema = uri.getScheme();
                String host = uri.getHost();
                int port = uri.getPort();
                if ("http".equals(uri.getScheme())) {
                    cfg.setHttpHost(host);
                    cfg.setHttpPort(port);
                    httpHost = host;
                }
                else if ("https".equals(schema)) {
                    cfg.setHttpsHost(host);
                    cfg.setHttpsPort(port);
                    httpsHost = host;
                }
            }
            // http和https主机都映射到同一配置
            mHttpHttpsConfigs.put(httpHost, cfg);
            mHttpHttpsConfigs.put(httpsHost, cfg);
        }
        catch (Exception ex) {
            L.e(TAG, null, ex);
        }
    }

    /*
    获取下一个url,根据本地配置跳转到对应的http/https,
    只负责http/https之间的转换,不负责具体使用http还是https,
    */
    @Deprecated
    public String getCurrentUrl(String origUrl) {
        try {
            URI uri = new URI(origUrl);
            boolean isHttps = isUseHttps();
            String currentSchema = uri.getScheme();
            // Since isUseHttps always returns true, only an http URL gets past this check; https
            // URLs come back unchanged.
            if (("http".equals(currentSchema) && !isHttps) || ("https".equals(currentSchema) && isHttps)) {
                return origUrl;
            }
            HttpHttpsConfig cfg = mHttpHttpsConfigs.get(uri.getHost());
            if (cfg == null) {
                // Hosts outside the table are returned as given.
                return origUrl;
            }
            // The raw path, query and fragment are kept, so encoded separators such as %26 or %2F stay encoded.
            String rest = uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "")
                    + (uri.getRawFragment() != null ? "#" + uri.getRawFragment() : "");
            if (isHttps) {
                return new URI(new URI("https", uri.getUserInfo(), cfg.getHttpsHost(), cfg.getHttpsPort(), null, null, null) + rest).toURL().toString();
            }
            return new URI(new URI("http", uri.getUserInfo(), cfg.getHttpHost(), cfg.getHttpPort(), null, null, null) + rest).toURL().toString();
        }
        catch (Exception ex) {
            L.e(TAG, null, ex);
        }
        // Reached only after an exception, which is logged; the caller then gets the input
        // unchanged.
        return origUrl;
    }


    @Deprecated
    public boolean isUseHttps() {
        // Fixed at true, so getCurrentUrl only ever converts toward https.
        return true;
    }
    public boolean isH5UseHttps() {
        return mIsH5UseHttps;
    }

    /***
     * 设置使用Https协议
     */
    @Deprecated
    public void setUseHttps() {
        // setUseHttps has an empty body, so this and setUseHttp change nothing.
        setUseHttps(true);
    }

    /***
     * 设置h5使用Https协议
     */
    public void setH5UseHttps() {
        setH5UseHttps(true);
    }

    /***
     * 设置不使用Https协议
     */
    @Deprecated
    public void setUseHttp() {
        setUseHttps(false);
    }

    /***
     * 设置h5不使用Https协议
     */
    public void setH5UseHttp() {
        setH5UseHttps(false);
    }

    /****
     * 设置是否使用Https协议，不做任何处理
     * @param isUseHttps
     */
    private void setUseHttps(boolean isUseHttps) {
    }
    /****
     * 设置h5是否使用Https协议
     * @param isUseHttps
     */
    private void setH5UseHttps(boolean isUseHttps) {

        // Read back only through isH5UseHttps; no URL method in this class consults it.
        this.mIsH5UseHttps = isUseHttps;
    }


    /*
    直接返回原H5的url
    */
    @Deprecated
    public String getCurrentH5Url(String h5Url) {
        // Returns the argument unchanged.
        return h5Url;
    }

    /*
    设置API禁用主机列表
    */
    public void setAPIList(List<String> giveUpHost){
        // Appends without clearing or removing duplicates, so hosts from earlier calls stay
        // downgraded; a null list throws NullPointerException from addAll.
        mAPIList.addAll(giveUpHost);
    }

    /*
    设置H5禁用主机列表
    */
    public void setH5List(List<String> giveUpHost){
        // mH5List is only consulted by isCurAPIHostUseHttp, not by any URL-rewriting method.
        mH5List.addAll(giveUpHost);
    }

    /*
    如果带s,则判断当前API主机是否在禁用主机列表中
    如果禁用主机，则把url转成http,否则返回当前url
    */
    public String getCurAPIUrl(String strUrl){

        String rUrl = strUrl;
        try
        {
            URI url = new URI(strUrl);
            // A relative URL has a null scheme and is returned unchanged here too.
            if(!"http".equals(url.getScheme()) && !"https".equals(url.getScheme()))
            {
                return  rUrl;
            }
            if("http".equals(url.getScheme()))
            {
                return rUrl;
            }else if(!mAPIList.contains(url.getHost())){
                return  rUrl;
            }
            StringBuilder stringBuilder=new StringBuilder();
            stringBuilder.append("http");
            stringBuilder.append(":");
            stringBuilder.append("//");
            String userInfo = url.getRawUserInfo();
            if(!TextUtils.isEmpty(userInfo))
            {
                stringBuilder.append(userInfo);
                stringBuilder.append("@");
            }

            stringBuilder.append(url.getHost());

            int port=url.getPort();
            if(port!=-1)
            {
                stringBuilder.append(":");
                stringBuilder.append(port);
            }
            stringBuilder.append(url.getRawPath());
            String query =url.getRawQuery();

            if(!TextUtils.isEmpty(query))
            {
                stringBuilder.append("?");
                stringBuilder.append(query);
            }
            String fragment =url.getRawFragment();
            if(!TextUtils.isEmpty(fragment))
            {
                stringBuilder.append("#");
                stringBuilder.append(fragment);
            }
            rUrl=stringBuilder.toString();
        } catch (Exception e)
        {

        }
        // A parse failure is swallowed, leaving rUrl as the input.
        return rUrl;
    }
    
    public String getCurAPIUrl(String strUrl,String apiHost){

        String rUrl = strUrl;
        try
        {
            URI url = new URI(strUrl);
            if(!"http".equals(url.getScheme()) && !"https".equals(url.getScheme()))
            {
                return  rUrl;
            }
            // When apiHost is non-empty it replaces the URL's own host in the mAPIList check, so a
            // URL can be downgraded because of a listed host it does not itself contain; the
            // rewritten URL still keeps the URL's own host.
            if("http".equals(url.getScheme()))
            {
                return rUrl;
            }else if(TextUtils.isEmpty(apiHost) && !mAPIList.contains(url.getHost())){
                return  rUrl;
            }else if(!TextUtils.isEmpty(apiHost) && !mAPIList.contains(apiHost)){
                return  rUrl;
            }
            StringBuilder stringBuilder=new StringBuilder();
            stringBuilder.append("http");
            stringBuilder.append(":");
            stringBuilder.append("//");
            String userInfo = url.getRawUserInfo();
            if(!TextUtils.isEmpty(userInfo))
            {
                stringBuilder.append(userInfo);
                stringBuilder.append("@");
            }

            stringBuilder.append(url.getHost());

            int port=url.getPort();
            if(port!=-1)
            {
                stringBuilder.append(":");
                stringBuilder.append(port);
            }
            stringBuilder.append(url.getRawPath());
            String query =url.getRawQuery();

            if(!TextUtils.isEmpty(query))
            {
                stringBuilder.append("?");
                stringBuilder.append(query);
            }
            String fragment =url.getRawFragment();
            if(!TextUtils.isEmpty(fragment))
            {
                stringBuilder.append("#");
                stringBuilder.append(fragment);
            }
            rUrl=stringBuilder.toString();
        } catch (Exception e)
        {

        }
        return rUrl;
    }

    /*
    拿到降级的URL
    */
    public String getDegradeUrl(URI url){


        // Unlike getCurAPIUrl, no host list is checked: every https URL is rewritten to http. url
        // must be non-null, as getScheme is called on it.
        if(!"http".equals(url.getScheme()) && !"https".equals(url.getScheme()))
        {
            return  url.toString();
        }
        if("http".equals(url.getScheme()))
        {
            return url.toString();
        }
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("http");
        stringBuilder.append(":");
        stringBuilder.append("//");
        String userInfo = url.getRawUserInfo();
        if(!TextUtils.isEmpty(userInfo))
        {
            stringBuilder.append(userInfo);
            stringBuilder.append("@");
        }

        stringBuilder.append(url.getHost());

        int port=url.getPort();
        if(port!=-1)
        {
            stringBuilder.append(":");
            stringBuilder.append(port);
        }
        stringBuilder.append(url.getRawPath());
        String query =url.getRawQuery();

        if(!TextUtils.isEmpty(query))
        {
            stringBuilder.append("?");
            stringBuilder.append(query);
        }
        String fragment =url.getRawFragment();
        if(!TextUtils.isEmpty(fragment))
        {
            stringBuilder.append("#");
            stringBuilder.append(fragment);
        }
        // No exception handling is needed here because the URI is already parsed and only its
        // string parts are appended.
        return stringBuilder.toString();


    }
    /*
    判断当前host是否配置为降级
    */
    public boolean isCurAPIHostUseHttp(String host){

       // Checks both lists, so a host added through setH5List also counts as downgraded here.
       return mAPIList.contains(host) || mH5List.contains(host);
    }

}

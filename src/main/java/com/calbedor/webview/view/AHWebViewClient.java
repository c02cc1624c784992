/*
 * Filters and routes the pages and resources a WebView loads. onPageStarted,
 * shouldOverrideUrlLoading and shouldInterceptRequest each check the URL against an optional plain
 * host whitelist and an optional black/white list pack, stopping the page or returning an empty
 * response when the URL fails. Navigations to the export scheme's insidebrowser, nativeaction,
 * login and pay paths go to the registered listeners instead of being loaded, and notify actions
 * are broadcast to receivers such as JavaScriptObject's. When the cache manager's config enables
 * it, matching static resources are queued for caching and later served from local files. The
 * isError flag, set on error pages and load errors, drives the custom loading and error views and
 * turns caching off for the current page.
 */
package com.calbedor.webview.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.calbedor.webview.R;
import com.calbedor.webview.cache.WebViewCacheManager;
import com.calbedor.webview.config.WebViewConst;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;
import com.calbedor.webview.listener.WebViewInsidebrowserListener;
import com.calbedor.webview.listener.WebViewLoginListener;
import com.calbedor.webview.listener.WebViewNativeListener;
import com.calbedor.webview.listener.WebViewPayListener;
import com.calbedor.webview.listener.WebViewSampleListener;
import com.calbedor.webview.meta.BlackWhiteListPack;
import com.calbedor.webview.util.ToastUtils;
import com.calbedor.webview.util.URLUtils;
import com.calbedor.webview.util.WebViewHttpDNSHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.URLUtil;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * WebView 自定义的WebViewClient
 */
public class AHWebViewClient extends AHJsBridgeWebViewClient implements View.OnClickListener {

    /**
     * 谷歌包名
     */
    private static final String GOOGLE_WEBVIEW_PACKAGENAME = "com.google.android.webview";
    /**
     * 是否是错误页
     */
    public boolean isError = false;
    /**
     * URL 白名单列表
     */
    private List<String> mWhiteList;
    /**
     * URL 黑白名单
     */
    private BlackWhiteListPack mBlackWhiteListPack;
    /**
     * 页面加载View的上下文对象
     */
    private Context mContext;
    /**
     * 加载错误信息View
     */
    private View mErrorView;
    /**
     * 加载进度信息View
     */
    private View mLoadingView;
    /**
     * 默认错误信息View
     */
    private AHErrorLayout mDefaultView;
    /**
     * 默认错误信息View点击事件回调
     */
    private OnDefaultErrorViewClickListener mDefaultViewClickListener;
    /**
     * 外部点击事件回调
     */
    private View.OnClickListener mOnClickListener;
    /**
     * 页面加载开始和错误的监听器
     */
    private WebViewSampleListener mCallBack;

    /**
     * 内部跳转监听回调
     */
    private WebViewInsidebrowserListener mInsidebrowserListener;
    /**
     * WebVIEW 登录回调监听
     */
    private WebViewLoginListener mLoginListener;
    /**
     * WEBVIEW 原生通知回调
     */
    private WebViewNativeListener mNativeListener;
    /**
     * WEBVIEW 支付回调监听
     */
    private WebViewPayListener mPayListener;

    /**
     * Shared by every instance: when true, shouldOverrideUrlLoading swallows URLs whose scheme is
     * not http, https or the inside or export schema.
     */
    private static boolean sEnableNotAllowed = false;

    /**
     * Static listener told of each URL swallowed that way; it may be null.
     */
    private static NotAllowedListener sNotAllowedListener;

    public AHWebViewClient(WebView webview) {
        super(webview);
    }

    /**
     * 设置白名单
     */
    public void setWhiteList(List<String> whitelist) {
        // A null list turns the plain whitelist off: isWhitelistFiltering then passes every URL,
        // and onPageStarted and shouldInterceptRequest skip the check.
        this.mWhiteList = whitelist;
    }

    public AHWebViewClient setInsidebrowserListener(WebViewInsidebrowserListener insidebrowserListener) {
        this.mInsidebrowserListener = insidebrowserListener;
        return this;
    }

    public AHWebViewClient setLoginListener(WebViewLoginListener loginListener) {
        this.mLoginListener = loginListener;
        return this;
    }

    public AHWebViewClient setNativeListener(WebViewNativeListener nativeListener) {
        this.mNativeListener = nativeListener;
        return this;
    }

    public AHWebViewClient setPayListener(WebViewPayListener payListener) {
        this.mPayListener = payListener;
        return this;
    }

    public List<String> getWhiteList() {
        return mWhiteList;
    }

    public BlackWhiteListPack getBlackWhiteListPack() {
        return mBlackWhiteListPack;
    }

    /**
     * Replaces the pack outright, while setBlackWhiteListPack reuses an existing pack.
     */
    public void setPack(BlackWhiteListPack pack) {
        this.mBlackWhiteListPack = pack;
    }

    /**
     * 设置白名单，黑名单
     *
     * @param whitelist url 白名单列表
     * @param blacklist url 黑名单列表
     */
    public void setBlackWhiteListPack(List<String> whitelist, List<String> blacklist) {
        // Acts only when at least one list is non-empty; with both null or empty, the current
        // pack, if any, is left as it was. Otherwise both lists are written, so passing a
        // whitelist with a null blacklist clears an earlier blacklist.
        if ((whitelist != null && !whitelist.isEmpty()) || (blacklist != null && !blacklist.isEmpty())) {
            if (mBlackWhiteListPack == null) {
                mBlackWhiteListPack = new BlackWhiteListPack();
            }
            mBlackWhiteListPack.setmBlackList(blacklist);
            mBlackWhiteListPack.setmWhiteList(whitelist);
        }
    }

    /**
     * 设置上下文对象
     */
    public void setContext(Context context) {
        mContext = context;
    }


    /**
     * @param listener 设置点击事件
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * @param mCallBack 设置页面加载监听
     */
    public void setWebViewSampleListener(WebViewSampleListener mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void setErrorView(View errorView) {
        this.mErrorView = errorView;
    }

    public void setLoadingView(View loadingView) {
        this.mLoadingView = loadingView;
    }

    public void setDefaultView(AHErrorLayout defaultView) {
        this.mDefaultView = defaultView;
        // defaultView must not be null, since its listener is set right away; registering this
        // client routes its clicks to onClick below.
        defaultView.setOnLayoutClickListener(this);
    }

    /**
     * 显示链接被拦截的提示
     */
    private void showLinkInterceptInfoDialog(Context context, String url) {
        //判断是否是HTTP URL
        if (context != null && WebViewCacheManager.getInstence().isCanShowToast()
                && valiteUrl(url)) {
            // The toast is shown only for http or https URLs, and the cache manager's flag is then
            // cleared, so later intercepts stay silent until that flag is set back to true.
            Log.d("", "interceptUrl====" + url);
            ToastUtils.showMessage(context,
                    context.getString(R.string.autohome_intercept_info));
            WebViewCacheManager.getInstence().setCanShowToast(false);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A page that fails the plain whitelist or the pack is stopped before the sample listener
        // or the views are told, and super is not called.
        if (mWhiteList != null && !isWhitelistFiltering(url, mWhiteList)) {
            view.stopLoading();
            showLinkInterceptInfoDialog(mContext, url);
            return;
        }

        if (mBlackWhiteListPack != null && !isAllowReach(mBlackWhiteListPack, url)) {
            view.stopLoading();
            showLinkInterceptInfoDialog(mContext, url);
            return;
        }

        if (mCallBack != null) {
            mCallBack.onPageStart(view, url, favicon);
        }
        // Reset for each new page. A URL such as ".../Error.html" also counts, because the check
        // lowercases it and "error.html" contains "error.htm".
        isError = false;
        if (url.toLowerCase().contains("error.htm") || url.toLowerCase().contains("error-n0.html")) {
            isError = true;
        }
        // 如果启用自定义加载体提示
        if (WebViewCacheManager.getInstence().getWebViewConfig()
                .isUseCustomView()) {
            // ViewManager gets the loading, default-error and custom-error views together with the
            // error flag, so it can choose which one to show.
            ViewManager.webViewLoadStart(view, mLoadingView,
                    mDefaultView, mErrorView, isError, url,
                    mOnClickListener);
        }
        super.onPageStarted(view, url, favicon);
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Only http and https requests face the plain whitelist here, so other schemes such as
        // data: pass through. A failing request gets an empty body, which blocks the resource
        // without failing the page.
        if (mWhiteList != null && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))
                && (!isWhitelistFiltering(url, mWhiteList))) {
            return new WebResourceResponse("*/*",
                    "utf-8",
                    new ByteArrayInputStream("".getBytes()));
        }


        boolean isFilter = false;
        if (mBlackWhiteListPack != null) {
            List<String> blacklist = mBlackWhiteListPack.getmBlackList();
            List<String> whitelist = mBlackWhiteListPack.getmWhiteList();
            int blakListSize = blacklist != null ? blacklist.size() : 0;
            int whitelistSize = whitelist != null ? whitelist.size() : 0;
            String host = getHostName(url);

            if (isIp(host)) {
                isFilter = true;
                for (int i = 0; i < whitelistSize; i++) {
                    if (host.contains(whitelist.get(i))) {
                        isFilter = false;
                    }
                }
            } else {
                boolean bFilter = false;
                for (int i = 0; i < blakListSize; i++) {
                    if (host.contains(blacklist.get(i))) {
                        bFilter = true;
                    }
                }
                if (bFilter) {
                    isFilter = true;
                }
            }
        }
        if (isFilter) {
            return new WebResourceResponse("*/*",
                    "utf-8",
                    new ByteArrayInputStream("".getBytes()));
        }


        // 判断是否使用离线缓存方式
        if (WebViewCacheManager.getInstence().getWebViewConfig()
                .ismCacheEnable()
                && !isError
                && URLUtils.isValidURL(url)) {
            // 缓存 URL 准备队列
            cacheQueue(url, isError);
            // 缓存网页相关文件
            FileInputStream fis = null;
            String cachePath = null;
            boolean hasCache = false;
            // Takes the first filter entry for which the cache manager reports a stored copy of
            // this URL; that entry then decides the file path and the MIME type.
            String[] caches = WebViewCacheManager.getInstence().getWebViewConfig().getCacheFilter();

            if (caches != null) {
                for (String cache : caches) {
                    if (WebViewCacheManager.getInstence().hasCache(url, cache, true)) {
                        hasCache = true;
                        cachePath = cache;
                        break;
                    }
                }
            }

            // A copy older than the configured validity is not served. The request falls through
            // to super, while cacheQueue, run just before, queues a new download when the URL
            // contains that entry.
            if (hasCache
                    && !WebViewCacheManager.getInstence().isExpired(url,
                    WebViewCacheManager.getInstence().
                            getWebViewConfig().getmCacheExpireValidity(), cachePath, true)) {
                String cacheFile = WebViewCacheManager.getInstence().getCachePath(url, cachePath, true);

                try {
                    fis = new FileInputStream(cacheFile);

                    if (cachePath.contains(".js")) {
                        return getWebResourceResponse(fis, 1001);
                    } else if (cachePath.contains(".css")) {
                        return getWebResourceResponse(fis, 1000);
                    } else if (cachePath.contains(".png")
                            || cachePath.contains(".jpg")) {
                        return getWebResourceResponse(fis, 1002);
                    } else {
                        fis.close();
                    }
                } catch (FileNotFoundException e) {
                    // A missing or unreadable file only logs, and the request falls through to the
                    // normal load.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {

        super.onLoadResource(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null mWhiteList passes here, because isWhitelistFiltering returns true for it.
        // Returning true stops the WebView from loading the URL.
        if (!isWhitelistFiltering(url, mWhiteList)) {
            view.stopLoading();
            showLinkInterceptInfoDialog(mContext, url);
            //返回true不会再跳转
            return true;
        }


        if (mBlackWhiteListPack != null
                && !isAllowReach(mBlackWhiteListPack, url)) {
            view.stopLoading();
            showLinkInterceptInfoDialog(mContext, url);
            return true;
        }

        // Custom schemes are matched by prefix in this order, and each branch returns true so the
        // WebView never loads the URL. For example
        // "<export>://nativeaction?actiontype=notify&actionname=refresh" broadcasts "refresh" and
        // then passes all query parameters to the native listener.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            //处理insidebrowser://
            if (url.startsWith(Constant.INSIDEBROWSER_SCHEME)) {
                if (Constant.NOTIFY_VALUE.equals(uri.getQueryParameter(Constant.ACTION_TYPE_KEY))) {
                    String actionName = uri.getQueryParameter(Constant.ACTION_NAME_KEY);
                    sendNotify(actionName);
                }
                // The insidebrowser listener gets the raw URL rather than a parameter map, and the
                // URL is consumed even without a listener.
                if (mInsidebrowserListener != null)
                    mInsidebrowserListener.transOperal(url);
                return true;
            }
            //反向调用原生登录页面
            else if (url.startsWith(Constant.LOGIN_SCHEME)) {
                if (mLoginListener != null) {
                    Map<String, String> parameterMap = getParameters(uri);
                    mLoginListener.loginOperal(parameterMap);
                }
                return true;
            }

            //反向调用原生代码功能
            else if (url.startsWith(Constant.NATIVE_SCHEME)) {
                if (Constant.NOTIFY_VALUE.equals(uri.getQueryParameter(Constant.ACTION_TYPE_KEY))) {
                    String actionName = uri.getQueryParameter(Constant.ACTION_NAME_KEY);
                    sendNotify(actionName);
                }
                if (mNativeListener != null) {
                    Map<String, String> parameterMap = getParameters(uri);
                    mNativeListener.nativeOperal(parameterMap);
                }
                return true;
            }

            //支付宝
            else if (url.startsWith(Constant.ALIPAY_SCHEME)) {
                if (mPayListener != null) {
                    Map<String, String> parameterMap = getParameters(uri);
                    // The three pay branches differ only in the PAY_TYPE passed with the
                    // parameters; without a pay listener the URL is still consumed.
                    mPayListener.payListener(parameterMap, PAY_TYPE.ALIPAY);
                }
                return true;
            }
            //微信支付
            else if (url.startsWith(Constant.WXPAY_SCHEME)) {
                if (mPayListener != null) {
                    Map<String, String> parameterMap = getParameters(uri);
                    mPayListener.payListener(parameterMap, PAY_TYPE.WXPAY);
                }
                return true;
            }
            //快捷支付
            else if (url.startsWith(Constant.KJPAY_SCHEME)) {
                if (mPayListener != null) {
                    Map<String, String> parameterMap = getParameters(uri);
                    mPayListener.payListener(parameterMap, PAY_TYPE.KJPAY);
                }
                return true;
            }

        }
        // javascript: URLs go to the base client before the scheme check below.
        if (url.startsWith("javascript:")) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        // A URL with any other scheme, not http, https or the inside or export schema, is
        // swallowed only while the static switch is on. Otherwise it goes to super like web URLs.
        if (url.contains("://") && !url.startsWith("https://") && !url.startsWith("http://")
                && !url.startsWith(WebViewConst.getInsideSchema() + "://") && !url.startsWith(WebViewConst.getExportSchema() + "://")) {
            if (sEnableNotAllowed) {
                Log.e("AHWebViewClient", "NOT ALLOWED:" + url);
                if (sNotAllowedListener != null) {
                    sNotAllowedListener.onNotAllowed(url);
                }
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Static, so the switch applies to every instance at once.
     */
    public static void setEnableNotAllowed(boolean enable) {
        AHWebViewClient.sEnableNotAllowed = enable;
    }

    public static void setNotAllowedListener(NotAllowedListener l) {
        AHWebViewClient.sNotAllowedListener = l;
    }

    /**
     * Builds one value per key: Uri.getQueryParameter returns the first, decoded value, so
     * "a=1&a=2" yields a=1.
     */
    private Map<String, String> getParameters(Uri uri) {
        Map<String, String> parameterMap = new HashMap<>();
        Set<String> parameterSet = uri.getQueryParameterNames();
        for (String key : parameterSet) {
            String value = uri.getQueryParameter(key);
            parameterMap.put(key, value);
        }
        return parameterMap;
    }

    /**
     * 发送通知
     *
     * @param notifyPageKey
     */
    private void sendNotify(String notifyPageKey) {
        // Nothing is sent without a context. The broadcast carries NOTIFY_ACTION with
        // WebViewConst's broadcast permission, the same action and permission
        // JavaScriptObject.registerNotify listens with, and puts the action name under
        // NOTIFY_PARAME_VALUE_KEY.
        if (mContext != null) {
            Intent intent = new Intent();
            intent.setAction(Constant.NOTIFY_ACTION);
            intent.putExtra(Constant.NOTIFY_PARAME_VALUE_KEY, notifyPageKey);
            mContext.sendBroadcast(intent, WebViewConst.getBroadcastPermission());
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        Log.d("", "onReceivedError");
        if (mCallBack != null) {
            mCallBack.onReceivedError(view, errorCode, description, failingUrl);
        }
        // Set after the sample listener is told and before ViewManager runs, so ViewManager picks
        // the error view. Until the next onPageStarted resets it, shouldInterceptRequest neither
        // serves nor queues cache.
        isError = true;
        // 如果启用自定义加载体提示
        if (WebViewCacheManager.getInstence().getWebViewConfig()
                .isUseCustomView()) {
            ViewManager.webViewLoadOnError(view, errorCode, mErrorView,
                    mLoadingView, mDefaultView, mOnClickListener, isError,
                    description);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onClick(View v) {
        // With a default view, only clicks on its image layout are reported, first to the
        // default-view listener and then to the sample listener. Without a default view, clicks on
        // the custom error view go to the sample listener.
        if (null != mDefaultView) {
            if (v.equals(mDefaultView.findViewById(R.id.autohome_img_error_layout))) {
                // 点击回调
                if (mDefaultViewClickListener != null) {
                    mDefaultViewClickListener.onDefaultViewClick();
                }
                // webview回调
                if (mCallBack != null) {
                    mCallBack.onDefaultErrorViewClick(v);
                }
            }
        } else {
            if (v.equals(mErrorView)) {
                mCallBack.onCustomErrorViewClick(v);
            }
        }
    }

    /**
     * @param listener 默认的错误界面 点击事件 回调
     */
    public void setOnDefaultErrorViewClickListener(
            OnDefaultErrorViewClickListener listener) {
        mDefaultViewClickListener = listener;
    }

    /**
     * 默认错误界面监听
     */
    public interface OnDefaultErrorViewClickListener {
        void onDefaultViewClick();
    }

    /**
     * 拦截静态资源
     */
    private WebResourceResponse getWebResourceResponse(
            final InputStream bis, final int type) {
        // Maps the type codes chosen in shouldInterceptRequest to MIME types: 1000 gives CSS, 1001
        // JavaScript and 1002 images. Any other code yields null.
        switch (type) {
            case 1000:
                return new WebResourceResponse("text/css", "UTF-8", bis);
            case 1001:
                return new WebResourceResponse("text/javascript", "UTF-8", bis);
            case 1002:
                return new WebResourceResponse("image/*", "UTF-8", bis);
            default:
                return null;
        }
    }


    /**
     * 静态资源缓存队列
     */
    private void cacheQueue(String url, boolean isError) {
        if (WebViewCacheManager.getInstence().getWebViewConfig()
                .ismCacheEnable()
                && !isError) {
            String[] caches = WebViewCacheManager.getInstence().getWebViewConfig().getCacheFilter();

            if (caches != null && caches.length > 0) {
                for (String cache : caches) {
                    // A file is queued when the URL contains the filter entry and is either not
                    // cached yet or cached and expired.
                    if (url.contains(cache)
                            && (!WebViewCacheManager.getInstence().hasCache(url,
                            cache, true) ||
                            WebViewCacheManager
                                    .getInstence()
                                    .isExpired(
                                            url,
                                            WebViewCacheManager.getInstence()
                                                    .getWebViewConfig()
                                                    .getmCacheExpireValidity(),
                                            cache, true))
                            && URLUtils.isValidURL(url)) {
                        WebViewCacheManager.getInstence().saveCache(url, cache, (String) null, true);
                    }
                }
            }
        }
    }

    /**
     * A null list allows everything. A host is allowed when matchesDomain finds it equal to an
     * entry or a subdomain of one; failing that, a URL the HTTP DNS helper recognises is also
     * allowed.
     */
    private boolean isWhitelistFiltering(String url, List<String> whitelist) {
        if (whitelist == null) {
            return true;
        }

        int whitelistSize = whitelist.size();
        boolean isFilter = false;
        String host = getRequestHost(url);
        for (int i = 0; i < whitelistSize; i++) {
            if (matchesDomain(host, whitelist.get(i))) {
                isFilter = true;
                break;
            }
        }

        if (!isFilter) {
            isFilter = WebViewHttpDNSHelper.getInstance().isHttpDNSURL(url);
        }
        return isFilter;
    }

    /**
     * 获取请求的主机名（不含用户信息和端口）
     */
    private String getRequestHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            String host = Uri.parse(url).getHost();
            if (host != null) {
                return host;
            }
        }
        return getHostName(url);
    }

    /**
     * 主机名是否与名单中的域名相同或为其子域名
     */
    private boolean matchesDomain(String host, String domain) {
        // The match ignores case. For the entry "site.example", the hosts "site.example" and
        // "m.site.example" match but "badsite.example" does not; a leading dot, as in
        // ".site.example", matches the same two hosts.
        if (host == null || TextUtils.isEmpty(domain)) {
            return false;
        }
        String name = host.toLowerCase();
        String entry = domain.toLowerCase();
        if (entry.startsWith(".")) {
            return name.endsWith(entry) || name.equals(entry.substring(1));
        }
        return name.equals(entry) || name.endsWith("." + entry);
    }

    /**
     * 获取域名
     *
     * @param burl URL
     * @return String    域名
     */
    private String getHostName(String burl) {
        String url = burl;

        if (TextUtils.isEmpty(url))
            return "";
        if ("about:blank".equals(url))
            return url;

        int doubleslash = url.indexOf("://");
        if (doubleslash != -1) {
            url = url.substring(doubleslash + 3);
        }
        int end = url.indexOf("/");
        if (end != -1) {
            url = url.substring(0, end);
        }

        return url;
    }

    /**
     * 判断域名是否是IP
     *
     * @param host 域名
     */
    private boolean isIp(String host) {
        if (TextUtils.isEmpty(host))
            ;
        String otherHost = host;
        if (-1 == host.indexOf(":")) {
            return (host.matches("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}"));
        } else {
            otherHost = host.split(":")[0];
            return (otherHost.matches("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}"));
        }
    }

    /**
     * 是否可以通过黑白名单
     *
     * @param blackWhiteListPack URL 列表Pack
     * @param url                URL
     */
    private boolean isAllowReach(BlackWhiteListPack blackWhiteListPack, String url) {
        List<String> blacklist = mBlackWhiteListPack.getmBlackList();
        List<String> whitelist = mBlackWhiteListPack.getmWhiteList();
        int blakListSize = 0;
        if (blacklist != null) {
            blakListSize = blacklist.size();
        }

        int whitelistSize = 0;
        if (whitelist != null) {
            whitelistSize = whitelist.size();
        }

        boolean isFilter = false;
        String host = getHostName(url);
        if (isIp(host)) {
            String requestHost = getRequestHost(url);
            for (int i = 0; i < whitelistSize; i++) {
                if (matchesDomain(requestHost, whitelist.get(i))) {
                    isFilter = true;
                    break;
                }
            }
        } else {
            boolean bFilter = false;
            for (int i = 0; i < blakListSize; i++) {
                if (host.contains(blacklist.get(i))) {
                    bFilter = true;
                }
            }
            if (bFilter) {
                isFilter = false;
            } else {
                isFilter = true;
            }
        }
        return isFilter;
    }

    /**
     * 验证URL
     *
     * @param url URL
     */
    private boolean valiteUrl(String url) {
        return (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url));
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        try {
            mContext.getPackageManager().getPackageInfo(GOOGLE_WEBVIEW_PACKAGENAME, 0);
        } catch (Exception ex) {
        }

        super.onReceivedSslError(view, handler, error);
    }

    /**
     * The scheme prefixes are built once, when this class is first used, from WebViewConst's
     * export schema, so a later change to that schema does not update them.
     */
    public static final class Constant {
        public static final String INSIDEBROWSER_SCHEME = WebViewConst.getExportSchema() + "://insidebrowser";

        public static final String NATIVE_SCHEME = WebViewConst.getExportSchema() + "://nativeaction";

        public static final String LOGIN_SCHEME = WebViewConst.getExportSchema() + "://login";

        public static final String ALIPAY_SCHEME = WebViewConst.getExportSchema() + "://alipay";

        public static final String WXPAY_SCHEME = WebViewConst.getExportSchema() + "://wxpay";

        public static final String KJPAY_SCHEME = WebViewConst.getExportSchema() + "://kjpay";


        /**
         * Broadcast action shared by sendNotify and JavaScriptObject's receiver registration.
         */
        public static final String NOTIFY_ACTION = "com.calbedor.notify.action";

        /**
         * Value of the JSON "notify" field that makes JavaScriptObject register its receiver.
         */
        public static final String REGISTER_KEY = "refresh";

        public static final String NOTIFY_PARAME_VALUE_KEY = "NOTIFY_PARAME_VALUE_KEY";

        /**
         * js 调用 native 部分的键值对key
         */
        public static final String JS_OBJ_NAME = "accessor";


        public static final String URL_KEY = "url";

        public static final String APP_VER = "app_ver";

        public static final String APP_DEVICE_ID = "app_deviceid";

        public static final String APP_PLATFORM = "app_platform";

        public static final String APP_DEVICE_NAME = "app_devicename";

        public static final String APP_SYSVER = "app_sysver";

        public static final String APP_USER_ID = "app_userid";

        public static final String APP_KEY = "app_key";

        public static final String APP_SIGN = "app_sign";

        public static final String DOMAIN_NAME = ".portal-one.example";

        public static final String DOMAIN_NAME02 = ".portal-two.example";


        /**
         * Query keys read by shouldOverrideUrlLoading; an actiontype equal to NOTIFY_VALUE
         * triggers a broadcast of the actionname value.
         */
        public static final String ACTION_TYPE_KEY = "actiontype";
        public static final String ACTION_NAME_KEY = "actionname";
        public static final String ACTION_NAVIGATION_KEY = "navigationbarstyle";
        public static final String NOTIFY_VALUE = "notify";
    }

    /**
     * Tells the pay listener which pay scheme the URL used.
     */
    public enum PAY_TYPE {
        ALIPAY,
        WXPAY,
        KJPAY
    }

    /**
     * Told of each URL swallowed while setEnableNotAllowed(true) is in force.
     */
    public interface NotAllowedListener {
        void onNotAllowed(String url);
    }

}

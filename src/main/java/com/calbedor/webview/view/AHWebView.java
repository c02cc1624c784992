/*
 * WebView subclass that configures settings, JS interfaces and clients when constructed, and
 * routes error views, loading views, listeners and URL filter lists to its AHWebViewClient. Every
 * constructor runs init, which builds the client and a full-size default error view, then installs
 * both clients through the overridden setters. Cookies, user-agent suffixes and extra request
 * headers are applied on demand, and stored headers are merged into each two-argument loadUrl. A
 * broadcast receiver marks the page stale when a notification matches the JS object's action name,
 * and autoRefresh performs the deferred reload.
 */
package com.calbedor.webview.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.widget.FrameLayout;

import com.calbedor.webview.cache.WebViewCacheManager;
import com.calbedor.webview.config.WebViewConst;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebView;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;
import com.calbedor.webview.listener.WebViewSampleListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * title AHWebView 基础组件
 * describe AHWebView 基础组件
 */
public class AHWebView extends AHJsBridgeWebView implements AHWebViewClient.OnDefaultErrorViewClickListener{

    private static final String TAG = "AHWebView";
    private AHWebViewClient mWebViewClient;
    private WebChromeClient mWebChormeClient;

    /**
     * Set by NotifyReceiver and cleared by autoRefresh after a single reload.
     */
    private boolean isNeedRefresh = false;

    private JavaScriptObject mJsObject;
    //广播接收者
    private BroadcastReceiver mBroadcastReceiver = new NotifyReceiver();
    private Context mContext;

    /**
     * Stored by reference and merged into every two-argument loadUrl call, where the caller's
     * headers take precedence.
     */
    private Map<String, String> mAdditionalHttpHeaders;

    public AHWebView(Context context) {
        super(context);
        init(context);
    }

    public AHWebView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public AHWebView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        disableAccessibility(context);

        // Created without a context, so this chrome client only gets one from the first progress
        // callback.
        mWebChormeClient = new AHWebChromeClient();
        // The client must be assigned before buildDefaultView runs, because that method registers
        // this view as the error-click listener only when mWebViewClient is non-null.
        mWebViewClient = new AHWebViewClient(this);
        mWebViewClient.setDefaultView(buildDefaultView(context));

        WebSettings webSetting=this.getSettings();
        //关闭安全浏览检查，API26才支持
        if (Build.VERSION.SDK_INT >= 26) {
            webSetting.setSafeBrowsingEnabled(false);
        }
        // 设置字符编码
        webSetting.setDefaultTextEncodingName("UTF-8");
        //设置支持JS
        webSetting.setJavaScriptEnabled(true);
        //设置DOM存储
        webSetting.setDomStorageEnabled(true);
        //SQL数据库存储
        webSetting.setDatabaseEnabled(true);
        //触摸放大
        webSetting.setSupportZoom(true);
        //设置支持手势缩放
        webSetting.setBuiltInZoomControls(true);
        //不使用缓存
        webSetting.setCacheMode(2);// 2 是禁用缓存
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //隐藏缩放按钮
        webSetting.setDisplayZoomControls(false);
        //禁止使用webview提供的保存密码
        webSetting.setSavePassword(false);

        //移除系统默认注入的JS接口，避免被网页调用
        this.removeJavascriptInterface("searchBoxJavaBridge_");
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");

        // 设置默认错误页点击事件
        mWebViewClient.setOnDefaultErrorViewClickListener(this);
        // Both calls go through the overrides below, so the fields are reassigned.
        // setWebViewClient also copies the client's lists onto itself, passes in mContext and may
        // rebuild the default error view.
        setWebChromeClient(mWebChormeClient);
        setWebViewClient(mWebViewClient);
        //设置https混合策略
        enableMixedContent();
    }


    /**
     * Android 4.2 上辅助功能开启时，通过反射关闭其状态
     */
    private void disableAccessibility(Context context) {

        // Runs only on API 17 and only when accessibility is enabled. The hidden setState method
        // is invoked reflectively with 0, and any failure is printed and ignored.
        if (context != null && Build.VERSION.SDK_INT == 17) {
            AccessibilityManager am = null;
            try {
                am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (!am.isEnabled()) {
                    return;
                }
                Method m = AccessibilityManager.class.getDeclaredMethod("setState", int.class);
                m.setAccessible(true);
                m.invoke(am, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 禁用长按事件
     */
    private void disableLongClick() {
        if (Build.VERSION.SDK_INT >= 24) {
            this.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }


    /**
     * 支持 https 和 http混合
     */
    private void enableMixedContent() {
        // The mode is set only from API 21; on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            WebSettings settings = getSettings();
            // 2 为兼容模式，允许图片、音视频等被动混合内容，脚本等主动内容仍需https
            settings.setMixedContentMode(2);
        }
    }



    /**
     * 设置JS接口
     *
     * @param jsb_builtin
     */
    public void setJSBuiltinObj(JavaScriptObject jsb_builtin) {
        // A null object is ignored. Otherwise the object is kept for NotifyReceiver, handed the
        // broadcast receiver, and exposed to page scripts as "accessor".
        if (jsb_builtin != null) {
            mJsObject = jsb_builtin;
            jsb_builtin.setBroadcastReceiver(mBroadcastReceiver);
            addJavascriptInterface(jsb_builtin, "accessor");
        }
    }

    /**
     * 自动刷新webview
     */
    public void autoRefresh() {
        // Reloads at most once per matching notification: the flag is cleared right after the
        // reload, and nothing happens without a matching broadcast.
        if (isNeedRefresh) {
            this.reload();
            isNeedRefresh = false;
        }
    }

    /**
     * 添加cookie
     *
     * @param mapParams
     */
    public void setCookies(Map<String, String> mapParams) {

        // 参数或上下文为空时不处理
        if (mapParams == null || mContext == null) {
            return;
        }

        // 判断cookie合法性和完整性
        validateCookies(mapParams);

        // Reached only when all eight required keys are present. Otherwise validateCookies throws
        // NullPointerException for the first missing key, before any cookie is written.
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        for (String cookieKey : mapParams.keySet()) {
            String cookieValue = mapParams.get(cookieKey);
            // Each entry is written to both cookie domains. A null or empty value still writes the
            // key with an empty value, e.g. {app_ver: ""} sets "app_ver=" and {app_ver: "1.0"}
            // sets "app_ver=1.0".
            if (TextUtils.isEmpty(cookieValue)) {
                mCookieManager.setCookie(".carportal.example", cookieKey + "=");
                mCookieManager.setCookie(".usedcars.example", cookieKey + "=");
            } else {
                mCookieManager.setCookie(".carportal.example", cookieKey + "=" + cookieValue);
                mCookieManager.setCookie(".usedcars.example", cookieKey + "=" + cookieValue);
            }


        }

    }

    /**
     * 根据参数拼接UA串并设置到WebView
     *
     * @param mapParams
     */
    public void setUserAgent(Map<String, String> mapParams) {

        // null判断
        if (mapParams == null || mapParams.isEmpty()) {
            return;
        }

        Set<String> mapKeySet = mapParams.keySet();
        // Each call appends to whatever UA is current, so repeated calls stack their suffixes.
        String oldUA = this.getSettings().getUserAgentString();
        StringBuilder newUA = new StringBuilder(oldUA);
        // Appends " key/value" for each entry in the map's iteration order, e.g. UA "Mozilla/5.0"
        // with {app: "9"} becomes "Mozilla/5.0 app/9". An empty value leaves "key/".
        for (String key : mapKeySet) {
            newUA.append(" ");
            String value = mapParams.get(key);
            newUA.append(key);
            newUA.append("/");
            if (TextUtils.isEmpty(value)) {
                newUA.append("");
            } else {
                newUA.append(value);
            }
        }
        this.getSettings().setUserAgentString(newUA.toString());
    }

    /**
     * 设置附加头部信息
     * @param headers 头部信息
     */
    public void setAdditionalHeaders(Map<String, String> headers) {
        this.mAdditionalHttpHeaders = headers;
    }

    /**
     * 验证cookie合法性
     *
     * @param cookieParam cookie参数
     */
    private void validateCookies(Map<String, String> cookieParam) {
        // Keys are checked in this fixed order and only their presence is tested, so a key mapped
        // to null or an empty string passes.
        if (!cookieParam.containsKey("app_userid")) {
            throw new NullPointerException("缺少用户中心app_userid cookie");
        } else if (!cookieParam.containsKey("app_key")) {
            throw new NullPointerException("缺少统计sdk产品app_key key");
        } else if (!cookieParam.containsKey("app_sign")) {
            throw new NullPointerException("缺少签名 app_sign");
        } else if (!cookieParam.containsKey("app_platform")) {
            throw new NullPointerException("缺少平台 app_platform");
        } else if (!cookieParam.containsKey("app_sysver")) {
            throw new NullPointerException("缺少手机操作系统版本 app_sysver");
        } else if (!cookieParam.containsKey("app_ver")) {
            throw new NullPointerException("缺少app版本号 app_ver");
        } else if (!cookieParam.containsKey("app_deviceid")) {
            throw new NullPointerException("缺少设备号 app_deviceid");
        } else if (!cookieParam.containsKey("app_devicename")) {
            throw new NullPointerException("缺少设备名称 app_devicename");
        }
    }

    public void kjPayProcess(JSONObject obj) {
    }

    public void payFinish(JSONObject obj) {
    }

    /**
     * 构造出默认错误View
     * @param context 上下文环境
     * @return 默认错误View
     */
    private AHErrorLayout buildDefaultView(Context context) {
        // The layout fills its parent. Re-registering the listener here also covers clients that
        // receive this view after construction.
        AHErrorLayout mCurrentErrorView = new AHErrorLayout(context);
        mCurrentErrorView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (mWebViewClient != null) {
            mWebViewClient.setOnDefaultErrorViewClickListener(this);
        }
        return mCurrentErrorView;
    }

    /**
     * 设置WebView回调
     * @param sampleListener
     */
    public void setWebViewCallBack(WebViewSampleListener sampleListener) {

        // setWebViewClient copies only the white list and the black/white pack to a replacement
        // client, so this listener must be set again after the client is replaced.
        if (mWebViewClient != null) {
            mWebViewClient.setWebViewSampleListener(sampleListener);
        }

    }

    /**
     * 设置错误状态View
     * @param errorView 错误状态View
     */
    public void setErrorView(View errorView) {
        if (mWebViewClient != null) {
            mWebViewClient.setErrorView(errorView);
        }
    }

    /**
     * 设置加载过程中View
     * @param loadingview LoadingView
     */
    public void setLoadingView(View loadingview) {
        if (mWebViewClient != null) {
            mWebViewClient.setLoadingView(loadingview);
        }
    }

    /**
     * 设置页面跳转业务白名单
     * @param whites 白名单列表
     */
    public void setWhiteList(List<String> whites) {
        if (mWebViewClient != null) {
            mWebViewClient.setWhiteList(whites);
        }
    }

    /**
     * 设置接口过滤
     * @param blackList 黑名单
     * @param whiteList 白名单
     */
    public void setBlackWhiteList(List<String> blackList, List<String> whiteList) {
        if (mWebViewClient != null) {
            // The client's pack setter receives the white list first and the black list second.
            mWebViewClient.setBlackWhiteListPack(whiteList, blackList);
        }
    }

    /**
     * 广播接收者
     */
    class NotifyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action is handled, and only a value equal to the JS object's action name
            // marks the page for refresh. The reload itself waits for autoRefresh.
            if ("com.calbedor.notify.action".equals(action)) {
                String actionValue = intent.getStringExtra("NOTIFY_PARAME_VALUE_KEY");
                if (mJsObject == null) {
                    return;
                }
                if (mJsObject.getActionName().equals(actionValue)) {
                    isNeedRefresh = true;
                }
            }
        }
    }

    /**
     * WebView 销毁 反注册
     */
    public void destory() {
        getParent();
        // The receiver is unregistered only when the JS object reports that it registered it,
        // since unregistering a receiver that is not registered throws IllegalArgumentException.
        if ((mJsObject != null) && (mJsObject.isRegisterNotify())) {
            if (mContext != null) {
                mContext.unregisterReceiver(mBroadcastReceiver);
            }
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Recorded so that getWebChromeClient returns the installed client, including one set from
        // outside.
        mWebChormeClient = client;
        super.setWebChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        //兼容腾讯X5内核
        if (!(client instanceof AHWebViewClient)) {
            super.setWebViewClient(client);
            return;
        }
        AHWebViewClient webViewClient = (AHWebViewClient) client;
        // The outgoing client's white list and black/white pack are copied so URL filtering
        // survives a client swap. On the first call from init, the client copies its own lists
        // onto itself.
        if (mWebViewClient != null) {
            webViewClient.setWhiteList(mWebViewClient.getWhiteList());
            webViewClient.setPack(mWebViewClient.getBlackWhiteListPack());
        }
        mWebViewClient = webViewClient;
        //如果需要使用系统默认error view
        if (WebViewCacheManager.getInstence().getWebViewConfig().isUseCustomView()) {
            mWebViewClient.setDefaultView(buildDefaultView(getContext()));
        }
        mWebViewClient.setContext(mContext);
        super.setWebViewClient(mWebViewClient);

        if (client instanceof AHJsBridgeWebViewClient) {
            // For JS-bridge clients, "sendevent" messages that are JSONObjects go to the
            // reporter's postPvData when a reporter is set; all other messages are dropped.
            bindProtocolMethod("sendevent", new AHJsBridgeWebViewClient.Method() {

                @Override
                public void execute(Object msg, AHJsBridgeWebViewClient.Callback callback) {
                    if (msg != null && msg instanceof JSONObject) {
                        JSONObject params = (JSONObject) msg;
                        if (WebViewConst.getReporter() != null) {
                            //发送自定义 Reporter
                            WebViewConst.getReporter().postPvData(params);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDefaultViewClick() {
        // Tapping the default error view retries the current URL through the one-argument loadUrl.
        loadUrl(this.getUrl());
    }


    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // With no stored headers, the caller's map is passed on unchanged, even when it is null.
        // Otherwise the maps are merged into a new one, leaving both inputs untouched: stored
        // {A:1, B:2} plus call {B:3} sends {A:1, B:3}.
        Map<String, String> headers = additionalHttpHeaders;
        if (mAdditionalHttpHeaders != null) {
            headers = new HashMap<>(mAdditionalHttpHeaders);
            if (additionalHttpHeaders != null) {
                headers.putAll(additionalHttpHeaders);
            }
        }
        super.loadUrl(url, headers);
    }

    @Override
    public void reload() {
        super.reload();
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    @Override
    public void goForward() {
        super.goForward();
    }

    @Override
    public void goBackOrForward(int steps) {
        super.goBackOrForward(steps);
    }

    /**
     * 获取WebViewClient，便于扩展
     */
    @Override
    public WebViewClient getWebViewClient() {
        // Returns the tracked AHWebViewClient, which may differ from the installed client after a
        // non-AH client was set.
        return mWebViewClient;
    }

    /**
     * 获取WebChromeClient，便于扩展
     */
    @Override
    public WebChromeClient getWebChromeClient() {
        return mWebChormeClient;
    }


}

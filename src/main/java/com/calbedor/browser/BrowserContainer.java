/*
 * Hosts the browser screen as a vertical layout holding one web view, and routes its page, back
 * and close events. The constructor builds and configures the web view and its script bridge.
 * initData must follow: it sets cookies, registers the handler groups, styles the title area from
 * the config and loads the url. Page-load callbacks maintain isJsBridgeReady, which decides
 * whether a back press is first offered to the page. The host screen forwards resume, pause,
 * destroy and activity results, and the container passes the lifecycle calls on to every
 * registered handler group.
 */
package com.calbedor.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.calbedor.lib.util.LogUtils;
import com.calbedor.lib.util.RouterUtil;
import com.calbedor.lib.util.UserAgentUtil;
import com.calbedor.lib.webview.AHWebView;
import com.calbedor.lib.webview.utils.JavascriptBridge;
import com.calbedor.svideo.notchtools.core.NotchProperty;
import com.calmeria.architecture.ui.page.BaseActivity;
import com.calmeria.architecture.utils.StatusBarUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * webview 整体容器类
 */
public class BrowserContainer extends LinearLayout implements AHWebView.OnAHWebClientListener,
        AHWebView.OnBackClickListener,
        AHWebView.OnCloseClickListener,
        AHWebView.OnInterceptBackListener {

    public AHWebView mWebView;
    private static final String TAG = "BrowserContainer";
    protected BrowserConfig mConfig;
    protected BaseActivity mContext;
    //jsbridge 事件列表
    protected List<BaseJavaScriptBridgeEvent> mJsbList = new ArrayList<>();

    protected JavascriptBridge mJsb;
    private JavaScriptBridgeEvent javaScriptBridgeEvent;
    protected boolean mIsWebViewClickHandling;

    /**
     * Becomes true only when a page finishes with a non-empty title. It is set false on load
     * errors and on 404 responses, so the page is not asked to handle back while it may be broken.
     */
    protected boolean isJsBridgeReady = false; //jsbridge方法是否已经准备好


    public BrowserContainer(BaseActivity context, BrowserConfig config) {
        this(context, config, null);
    }

    public BrowserContainer(BaseActivity context, BrowserConfig config, AttributeSet attrs) {
        this(context, config, attrs, 0);
    }

    public BrowserContainer(BaseActivity context, BrowserConfig config, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        this.mConfig = config;
        this.mContext = context;
        init();
    }

    public boolean isNoValidUrl() {
        return mConfig == null || TextUtils.isEmpty(mConfig.mLoadUrl);
    }

    /**
     * Runs from the constructor after mConfig is assigned, so showWebViewLoading can already read
     * the loading flag.
     */
    private void init() {
        //默认libs默认实现的空webview容器的实现
        mWebView = new AHWebView(mContext);
        showWebViewLoading();
        LogUtils.e("AHWebView", UserAgentUtil.getUserAgent(mContext));
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mWebView.setUserAgent(UserAgentUtil.getUserAgent(mContext));

        //webview设置
        mWebView.getWebView().getSettings().setSavePassword(false);
        //允许自定播放视频播放
        mWebView.getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);

        //显示回退按钮
        mWebView.showButton(AHWebView.Config.BACk);
        mWebView.setOnBackClickListener(this);
        mWebView.setOnCloseClickListener(this);
        //拦截返回事件
        mWebView.setOnInterceptBackListener(this);
        //客户端监听
        mWebView.setWebClientListener(this);

        // Remote inspection of page content is enabled only in debug builds.
        if (LogUtils.isDebug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        //绑定JavaScriptBridge及WebChromeClient
        mWebView.bindJavaScriptBridgeSelf();
        mWebView.bindWebChromeClientSelf();
        mJsb = mWebView.getJsb();
        mJsb.setOpenJavaScriptBridgeOptimize(false);
    }

    //-------------------------Create------------------------
    public void initData(BaseJavaScriptBridgeEvent... events) {
        // Needs a non-null config. updateCookie is the null-checked path.
        mWebView.setCookie(mConfig.defaultCookie());
        mJsbList.clear();

        // The default group is also kept in a field because initLifecycle calls it directly, so
        // initData must run before initLifecycle.
        javaScriptBridgeEvent = new JavaScriptBridgeEvent(mContext, mWebView);
        mJsbList.add(javaScriptBridgeEvent);
        mJsbList.add(new JavaScriptBridgeImgEvent(mContext, mWebView));

        // Caller groups are added after the two built-in ones. A null array adds none.
        if (events != null) {
            for (BaseJavaScriptBridgeEvent event : events) {
                mJsbList.add(event);
            }
        }

        // Title and padding styling is applied before the page is requested.
        initTitleStyle();
        mWebView.loadUrl(mConfig.mLoadUrl);
    }

    /**
     * 更新WebView的cookie
     */
    public void updateCookie() {
        LogUtils.d(TAG, " BrowserContainer updateCookie() called");
        if (mWebView != null && mConfig != null) {
            mWebView.setCookie(mConfig.defaultCookie());
        }
    }

    private void showWebViewLoading() {
        if (mConfig != null && mConfig.isshowloading) {
            mWebView.showLoading();
        }
    }

    /**
     * 初始化标题样式
     */
    private void initTitleStyle() {
        //默认活动标题
        if (!TextUtils.isEmpty(mConfig.mTitle)) {
            mWebView.setTitleText(mConfig.mTitle);
        }
        // Top padding is the larger of the notch height and the status bar height: a notch of 80
        // px and a status bar of 60 px give 80. Full-screen mode uses 0 instead.
        NotchProperty notchProperty = StatusBarUtils.getStatusNotchProperty(mContext);
        int maxNotch = Math.max(notchProperty.geNotchHeight(), notchProperty.getStatusBarHeight());
        setPadding(0, mConfig.isfullscreen ? 0 : maxNotch, 0, 0);
        mWebView.setTitleBarVisibility(mConfig.isnav ? View.VISIBLE : View.GONE);
        //设置头部的进度条颜色
        mWebView.setStyle(mConfig.isdark, mConfig.hideTopProgress);
        //设置返回按钮的显示样式
        mWebView.setExpandBackImage(mConfig.isShowErrorBack, mConfig.isdark, maxNotch);
        setBackground(ContextCompat.getDrawable(mContext, mConfig.isdark
                ? com.calbedor.lib.R.color.ahlib_webview_bg : com.calbedor.lib.R.color.ahlib_colorFFFFFF));
        //沉浸态：如果要启沉浸态，需要设为false
        if (!mConfig.isfullscreen) {
            setFitsSystemWindows(true);
        }
    }

    private String replaceURL(String url) {
        return url;
    }

    //----------------------------------EventHandle----------------------------------
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {


        //响应scheme 跳转事件
        if (!TextUtils.isEmpty(url) && url.startsWith("autosvideo:")) {
            // Scheme links go to the router instead of the web view. Any routing exception is
            // swallowed, and the link still counts as handled.
            try {
                RouterUtil.openActivity(mContext, url);
            } catch (Exception ignored) {
            }
            return true;
        }

        //替换URL
        view.loadUrl(replaceURL(url));
        // Other urls are loaded by the same web view. Returning true stops the default handling
        // from loading them a second time.
        return true;
    }

    public void initLifecycle(String result) {
        LogUtils.d(TAG, "BrowserContainer initLifecycle() called with: state = [" + result + "]");
        // Requires initData to have run first, since the handler group is created there.
        javaScriptBridgeEvent.initLifecycle(result);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse errorResponse) {
        // Only a 404 marks the bridge not ready. Other HTTP error codes leave the flag unchanged.
        if (errorResponse != null && errorResponse.getStatusCode() == 404) {
            isJsBridgeReady = false;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        isJsBridgeReady = false;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        // A page with no title counts as not ready. Back presses then skip the page's handler and
        // close the screen.
        if (webView == null || TextUtils.isEmpty(webView.getTitle())) {
            isJsBridgeReady = false;
        } else {
            isJsBridgeReady = true;
        }
    }

    private long webviewLoadStartTime;

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        webviewLoadStartTime = System.currentTimeMillis();
    }

    //返回按钮的处理
    @Override
    public void onBackClick() {
        // Back first asks the page whether it handles the press. If the page declines, lacks the
        // handler or does not answer, the activity is closed.
        onIntercepBackSuccessCallback(new AHWebView.OnInterceptBackSuccessListener() {
            @Override
            public void intercepBackSuccess(boolean success) {
                if (!success) {
                    onCloseClick();
                }
            }
        });

    }

    /**
     * Webview返回操作拦截
     */
    @Override
    public void onIntercepBackSuccessCallback(final AHWebView.OnInterceptBackSuccessListener listener) {
        // Asks the bridge for the page's bound method names. If interceptH5ClickEvent is among
        // them and the page is ready, it is invoked, and only a JSON reply whose action is back
        // counts as handled.
        if (mJsb != null) {
            isInterceptSuccess = false;
            // The handler is created on the calling thread, so the timeout below runs there. Every
            // reply path clears it to cancel the timeout.
            final Handler handler = new Handler();
            mJsb.getJsBindMethodNames(new JavascriptBridge.Callback() {
                @Override
                public void execute(Object s) {
                    boolean isInterceptBack = false;
                    if (s instanceof JSONArray) {
                        JSONArray methodList = (JSONArray) s;
                        for (int i = 0; i < methodList.length(); i++) {
                            // Readiness is checked inside the loop, so with isJsBridgeReady false
                            // no name matches and the page is never asked.
                            if (isJsBridgeReady && "interceptH5ClickEvent".equals(methodList.optString(i))) {
                                isInterceptBack = true;
                                break;
                            }
                        }
                    }

                    if (isInterceptBack) {
                        mJsb.invoke("interceptH5ClickEvent", null, new JavascriptBridge.Callback() {
                            @Override
                            public void execute(Object obj) {
                                if (obj != null && obj instanceof JSONObject) {
                                    String action = ((JSONObject) obj).optString("action");
                                    // A reply of {"action":"back"} reports true. A reply of
                                    // {"action":"close"}, an empty action or a non-JSON reply
                                    // reports false.
                                    if (TextUtils.isEmpty(action) || !action.equals("back")) {
                                        listener.intercepBackSuccess(false);
                                    } else {
                                        isInterceptSuccess = true;
                                        listener.intercepBackSuccess(true);
                                    }
                                    handler.removeCallbacksAndMessages(null);
                                } else {
                                    listener.intercepBackSuccess(false);
                                    handler.removeCallbacksAndMessages(null);
                                }
                            }
                        });
                    } else {
                        //不存在该方法
                        listener.intercepBackSuccess(false);
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            });


            //H5在500ms内没有响应这个JS方法时，走原始返回逻辑
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs after 500 ms unless cancelled. It reports false only if no back-handled
                    // reply has arrived and the web view still exists.
                    if (!isInterceptSuccess && mWebView != null && mWebView.getWebView() != null) {
                        listener.intercepBackSuccess(false);
                    }
                }
            }, 500);
        } else {
            // Without a bridge, back is never intercepted.
            listener.intercepBackSuccess(false);
        }
    }

    /**
     * Shared between the bridge reply and the timeout, and reset at the start of each back
     * request.
     */
    private boolean isInterceptSuccess = false;

    //关闭按钮的处理
    @Override
    public void onCloseClick() {
        // Closing finishes the whole host activity.
        mContext.finish();
    }

    public void onPause() {
        LogUtils.d(TAG, "BrowserContainer onPause() called");
        // Pause notifies every handler group, hides the soft keyboard and tells the bridge the
        // screen is not in front.
        if (mJsbList != null) {
            for (BaseJavaScriptBridgeEvent event : mJsbList) {
                event.onPause();
            }
        }
        mIsWebViewClickHandling = false;
        Utils.hideKeybord(mContext, mWebView);
        if (mJsb != null) {
            mJsb.setFragmentOnResume(false);
        }
    }

    public void onResume() {
        LogUtils.d(TAG, "BrowserContainer onResume() called");
        // Cookies are rebuilt on each resume so login or location changes reach the page.
        updateCookie();
        if (mJsbList != null) {
            for (BaseJavaScriptBridgeEvent event : mJsbList) {
                event.onResume();
            }

        }

        if (mJsb != null) {
            mJsb.setFragmentOnResume(true);
            mJsb.handleDelayCommandQueue();
        }
    }


    public void onDestroy() {
        if (mWebView != null) {
            mWebView.onDestory();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every registered group receives every result, so each group must filter by request code
        // itself.
        if (mJsbList != null) {
            for (BaseJavaScriptBridgeEvent event : mJsbList) {
                event.onActivityResult(requestCode, resultCode, data);
            }

        }
    }


}

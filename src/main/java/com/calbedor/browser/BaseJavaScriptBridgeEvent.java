/*
 * Gives each group of page script handlers a shared base: the constructor keeps the activity and
 * web view and caches the web view's bridge. Subclasses register handlers with jsBind, call page
 * functions with jsInvoke, and receive the container's resume, pause and activity-result calls
 * through the abstract hooks.
 */
package com.calbedor.browser;

import android.content.Intent;
import android.text.TextUtils;

import com.calbedor.lib.util.RouterUtil;
import com.calbedor.lib.webview.AHWebView;
import com.calbedor.lib.webview.utils.JavascriptBridge;
import com.calmeria.architecture.ui.page.BaseActivity;

public abstract class BaseJavaScriptBridgeEvent {

    protected BaseActivity mContext;
    protected AHWebView mWebView;
    private JavascriptBridge mJsb;


    public BaseJavaScriptBridgeEvent(BaseActivity context, AHWebView webView) {
        this.mContext = context;
        this.mWebView = webView;
        // A null web view leaves the bridge unset, so jsBind and jsInvoke then do nothing.
        if (webView != null) {
            this.mJsb = webView.getJsb();
        }
    }

    protected void jsBind(String methodName, JavascriptBridge.Method method) {
        if (mJsb != null && !TextUtils.isEmpty(methodName) && method != null) {
            mJsb.bindMethod(methodName, method);
        }
    }

    protected void jsInvoke(String methodName, Object args, JavascriptBridge.Callback callback) {
        if (mJsb != null && !TextUtils.isEmpty(methodName)) {
            mJsb.invoke(methodName, args, callback);
        }
    }

    /**
     * A non-empty url opens the route and reports success to the page. A null or empty url reports
     * failure without navigating. The callback is used without a null check, so callers must pass
     * one.
     */
    protected void schemeCallback(String url, JavascriptBridge.Callback callback) {
        if (!TextUtils.isEmpty(url)) {
            RouterUtil.openActivity(mContext, url);
            callback.execute(Utils.success());
        } else {
            callback.execute(Utils.fail("url为空"));
        }
    }

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onActivityResult(int requestCode, int resultCode, final Intent data);
}

/*
 * Registers a JavaScript bridge method named nativepage through which the page opens native
 * screens by scheme. The constructor binds it, and the handler reads the url field from the call
 * data and passes it with the callback to schemeCallback; the lifecycle hooks do nothing.
 */
package com.calbedor.main.carspeed.webview;

import android.content.Intent;

import com.calbedor.browser.BaseJavaScriptBridgeEvent;
import com.calbedor.browser.Utils;
import com.calbedor.lib.webview.AHWebView;
import com.calbedor.lib.webview.utils.JavascriptBridge;
import com.calmeria.architecture.ui.page.BaseActivity;

import org.json.JSONObject;

public class JavaScriptBridgeCarNativePageEvent extends BaseJavaScriptBridgeEvent {

    public JavaScriptBridgeCarNativePageEvent(BaseActivity context, AHWebView webView) {
        super(context, webView);
        bindNativePage();
    }

    private void bindNativePage() {
        // 通过scheme跳转页面
        jsBind("nativepage", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback jsCallback) {
                // Calls lacking a callback, context or data are dropped without a reply; data
                // without a url field gives an empty string from optString, which is still passed
                // on.
                if (jsCallback == null || mContext == null || data == null) {
                    return;
                }

                JSONObject json = Utils.obj2Json(data);
                String schemeUrl = json.optString("url");

                schemeCallback(schemeUrl, jsCallback);
            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}

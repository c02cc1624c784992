/*
 * Binds the page's "qrscan" call when the bridge is built: with a host activity it opens the
 * scanner through the app's scheme router and answers the page with a bare success, carrying no
 * scan data.
 */
package com.calbedor.svideo.utils;

import android.content.Intent;

import com.calbedor.browser.BaseJavaScriptBridgeEvent;
import com.calbedor.browser.Utils;
import com.calbedor.lib.util.SchemeUtils;
import com.calbedor.lib.webview.AHWebView;
import com.calbedor.lib.webview.utils.JavascriptBridge;
import com.calmeria.architecture.ui.page.BaseActivity;

/**
 * JS bridge of the H5 pages: "qrscan" opens the app's QR scanner (autosvideo://tools/qrscan).
 */
public class JavaScriptBridgeQRScanEvent extends BaseJavaScriptBridgeEvent {

    public JavaScriptBridgeQRScanEvent(BaseActivity context, AHWebView webview) {
        super(context, webview);
        initQRScan();
    }

    protected void initQRScan() {
        jsBind("qrscan", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // Without a host context the call ends here and the page's callback is never
                // answered.
                if (mContext == null) {
                    return;
                }
                SchemeUtils.Companion.openSchemeActivity(mContext, "autosvideo://tools/qrscan");
                // A page may call without a callback; the scanner still opens.
                if (callback != null) {
                    callback.execute(Utils.success());
                }
            }
        });
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /** No page of this bridge waits for a result. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

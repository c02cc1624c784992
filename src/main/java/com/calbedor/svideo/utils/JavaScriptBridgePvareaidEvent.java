package com.calbedor.svideo.utils;

import android.content.Intent;

import com.calbedor.browser.BaseJavaScriptBridgeEvent;
import com.calbedor.browser.Utils;
import com.calbedor.lib.webview.AHWebView;
import com.calbedor.lib.webview.utils.JavascriptBridge;
import com.calmeria.architecture.ui.page.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * JS bridge of the game tab's H5 page: "getpvareaid" answers the page-area id the game tab was opened
 * with (set by MainActivity from a link's pvareaid, cleared when the tab is tapped).
 */
public class JavaScriptBridgePvareaidEvent extends BaseJavaScriptBridgeEvent {
    /** The pvareaid handed to the game tab's page; "" when none. */
    public static String pvAreaid = "";

    public JavaScriptBridgePvareaidEvent(BaseActivity context, AHWebView webview) {
        super(context, webview);
        initPvareaid();
    }

    protected void initPvareaid() {
        jsBind("getpvareaid", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (callback == null) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("pvareaid", pvAreaid == null ? "" : pvAreaid);
                callback.execute(Utils.success(map));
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

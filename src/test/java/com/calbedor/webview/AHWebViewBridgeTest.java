package com.calbedor.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Environment;

import com.calbedor.lib.util.GlobalConfig;
import com.calbedor.webview.cache.WebViewCacheManager;
import com.calbedor.webview.config.IPVReporter;
import com.calbedor.webview.config.WebViewConst;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;
import com.calbedor.webview.view.AHWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 page talks to AHWebView through the JS bridge: its "sendevent" reaches the PV reporter, bound methods answer.
 * The web cache's default folder, with external storage mounted, is the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHWebViewBridgeTest {

    /**
     * Puts the JSON into the data query parameter. Uri.encode escapes braces, quotes and colons so
     * the JSON survives URL parsing; for example {"a":1} becomes %7B%22a%22%3A1%7D.
     */
    private static String bridgeUrl(String json) {
        return "ahjsbridge://message?data=" + Uri.encode(json);
    }

    @Test
    public void pageEventsReachReporterAndMethodsAnswer() throws Exception {
        // A one-element array lets the anonymous reporter hand back what it received, since a
        // captured local must be effectively final.
        final JSONObject[] reported = new JSONObject[1];
        WebViewConst.setReporter(new IPVReporter() {
            @Override
            public void postPvData(JSONObject object) {
                reported[0] = object;
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AHWebView webView = new AHWebView(activity);
        // The cast holds only if AHWebView installs the bridge client as its WebViewClient;
        // otherwise it throws ClassCastException.
        AHJsBridgeWebViewClient client = (AHJsBridgeWebViewClient) webView.getWebViewClient();

        // True means the client handled the bridge URL itself instead of loading it. The next line
        // reads the report at once, so the reporter must be called synchronously.
        assertTrue(client.shouldOverrideUrlLoading(webView,
                bridgeUrl("{\"method\":\"sendevent\",\"args\":{\"eventid\":\"h5_pv\"}}")));
        assertEquals("h5_pv", reported[0].getString("eventid"));

        webView.bindProtocolMethod("echo", new AHJsBridgeWebViewClient.Method() {
            @Override
            public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
                callback.execute(args);
            }
        });
        // The callbackId "7" must come back as responseId in the script that the callback runs,
        // next to the echoed "hi".
        client.shouldOverrideUrlLoading(webView,
                bridgeUrl("{\"method\":\"echo\",\"args\":\"hi\",\"callbackId\":\"7\"}"));
        // The reply is read from Robolectric's record of the last URL loaded into the underlying
        // system web view.
        String js = shadowOf(webView.getSystemWebView()).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:") && js.contains("\"responseId\":\"7\"") && js.contains("\"hi\""));
    }

    @Test
    public void defaultCacheFolderIsTheAppsOwn() {
        Application app = RuntimeEnvironment.getApplication();
        // The context is set and storage marked mounted before the manager is constructed, so the
        // path it builds can use the external files folder.
        GlobalConfig.getInstance().setContext(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String path = new WebViewCacheManager().getWebViewConfig().getmCachePath();
        assertTrue(path, path.startsWith(app.getExternalFilesDir(null).getPath()));
    }
}

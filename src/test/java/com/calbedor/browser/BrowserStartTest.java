/*
 * Starts the app through its consent screen with an insidebrowser link whose url parameter carries
 * the page address. It checks that BrowserActivity's web view loaded exactly that page. It then
 * hands the web view client a bridge message and reads the javascript: reply the view loads
 * afterwards.
 */
package com.calbedor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.calbedor.lib.webview.AHWebView;
import com.calbedor.svideo.ui.BrowserActivity;

import host.StartApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * An autosvideo://insidebrowser link opened from the start (after the consent) shows its page in BrowserActivity, and
 * the page's bridge call (the ahjsbridge:// message the web view hands its client) is answered with the device's info.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BrowserStartTest {

    private static final String PAGE = "https://h5.videoapp.example/app/privacyPolicy/index.html";

    @Test
    public void insideBrowserLinkShowsThePageAndTheBridgeAnswers() throws Exception {
        // The page URL is encoded so its slashes and path stay one query value; the second
        // argument is the consent confirm control.
        Activity shown = new StartApp().run("autosvideo://insidebrowser?url=" + Uri.encode(PAGE), "minlib_tv_confirm");
        assertEquals(BrowserActivity.class, shown.getClass());
        AHWebView web = StartApp.find(shown.getWindow().getDecorView(), AHWebView.class);
        assertNotNull(web);
        assertEquals(PAGE, web.getLoadUrl());
        android.webkit.WebView system = web.getWebView().getSystemWebView();

        String call = new JSONObject().put("method", "getdeviceinfo").put("args", new JSONObject())
                .put("callbackId", "cb1").toString();
        // A true result means the client handled the bridge URL itself instead of letting the web
        // view navigate to it.
        assertTrue(shadowOf(system).getWebViewClient().shouldOverrideUrlLoading(system, "ahjsbridge://message?data=" + Uri.encode(call)));
        // The reply is expected to be posted to the main looper, so idling it lets the javascript:
        // call be loaded before it is read.
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(system).getLastLoadedUrl();
        // The reply must echo the call's callbackId as responseId, so the page can match the
        // answer to cb1.
        assertTrue(answer, answer.startsWith("javascript:") && answer.contains("\"responseId\":\"cb1\""));
        assertTrue(answer, answer.contains("\"platform\":\"2\""));
    }
}

package com.calbedor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.calbedor.lib.util.GlobalConfig;
import com.calbedor.lib.webview.AHWebView;
import com.calmeria.architecture.ui.page.BaseActivity;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The H5 container opens its page and its JS bridge answers the page's getdeviceinfo call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowserContainerTest {

    public static class HostActivity extends BaseActivity {
        @Override
        public void initView() {
        }

        @Override
        public void initData() {
        }
    }

    @Test
    public void pageLoadsAndTheBridgeAnswersGetDeviceInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.getInstance().setContext(app);
        MMKV.initialize(app);
        com.calbedor.lib.sp.UserSpUtils.getInstance();
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        BrowserConfig config = new BrowserConfig(activity);
        config.mLoadUrl = "https://h5.videoapp.example/app/privacyPolicy/index.html";
        BrowserContainer container = new BrowserContainer(activity, config);
        container.initData();

        AHWebView web = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v instanceof AHWebView) web = (AHWebView) v;
        }
        assertNotNull(web);
        assertEquals(config.mLoadUrl, shadowOf(web.getWebView().getSystemWebView()).getLastLoadedUrl());

        JSONObject call = new JSONObject().put("method", "getdeviceinfo").put("args", new JSONObject()).put("callbackId", "cb7");
        // the page's message: the ahjsbridge:// link the web view hands its client
        android.webkit.WebView system = web.getWebView().getSystemWebView();
        shadowOf(system).getWebViewClient().shouldOverrideUrlLoading(system, "ahjsbridge://message?data=" + android.net.Uri.encode(call.toString()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String answer = shadowOf(web.getWebView().getSystemWebView()).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:") && answer.contains("\"responseId\":\"cb7\""));
        assertTrue(answer, answer.contains("\"platform\":\"2\""));
    }
}

/*
 * Binds a handler on a JavascriptBridge built with null and feeds URLs straight to
 * shouldOverrideUrlLoading, with a null view. One bridge message must run the bound handler. An
 * unknown method must run nothing, and an ordinary link must not be handled.
 */
package com.calbedor.lib.webview.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** The H5 bridge: a page message naming a bound method runs it with the page's arguments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JavascriptBridgeTest {

    @Test
    public void pageMessageRunsTheBoundMethod() throws Exception {
        JavascriptBridge jsb = new JavascriptBridge(null);
        AtomicReference<Object> got = new AtomicReference<>();
        // The handler only records the args it receives, so the test can inspect them.
        jsb.bindMethod("selectprovincecity", (args, callback) -> got.set(args));
        // The message holds method, args and callbackId. Uri.encode escapes its braces, quotes and
        // colons so the JSON survives as the data query value.
        JSONObject msg = new JSONObject().put("method", "selectprovincecity")
                .put("args", new JSONObject().put("level", 2)).put("callbackId", "p1");
        boolean handled = jsb.shouldOverrideUrlLoading(null,
                "ahjsbridge://message?data=" + Uri.encode(msg.toString()));
        assertTrue(handled);
        // The handler receives the args object itself, so level reads back as 2.
        assertEquals(2, ((JSONObject) got.get()).getInt("level"));

        // an unknown method and an ordinary link run nothing
        got.set(null);
        // A method name with no bound handler must leave got unset.
        jsb.shouldOverrideUrlLoading(null, "ahjsbridge://message?data=" + Uri.encode("{\"method\":\"nope\"}"));
        assertNull(got.get());
        // A link outside the bridge scheme returns false, leaving it to load normally.
        assertTrue(!jsb.shouldOverrideUrlLoading(null, "https://h5.videoapp.example/a"));
    }
}

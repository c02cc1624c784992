/*
 * Runs a two-way JSON message bridge between native code and the page in one WebView. Incoming
 * bridge URLs are caught in shouldOverrideUrlLoading, parsed, and routed to a pending native
 * callback, to the ready listener, or to a bound Method. Outgoing messages are serialised into a
 * javascript: URL and loaded on the main thread. The method table and the pending-callback table
 * are shared across threads and are touched only under this object's lock.
 */
package com.calbedor.webview.jsbridge.v2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebViewClient carrying the JS bridge. The page sends messages by loading
 * {@code ahjsbridge://message?data=<json>}:
 * <ul>
 * <li>{"method":name, "args":..., "callbackId":id} calls a bound native method; its callback
 * answers with {"responseId":id, "result":...};</li>
 * <li>{"method":"ready"} tells the bridge framework of the page is ready;</li>
 * <li>{"responseId":id, "result":...} answers a native invokeMethod.</li>
 * </ul>
 * Messages to the page are passed to {@code window.AHJsBridge._handleMessage(json)}.
 */
public class AHJsBridgeWebViewClient extends WebViewClient {

    public static final String BRIDGE_SCHEME = "ahjsbridge";
    private static final String READY_METHOD = "ready";

    /** A native method the page can call. */
    public interface Method {
        void execute(Object args, Callback callback);
    }

    /** Receives a result (from the page, or for the page). */
    public interface Callback {
        void execute(Object result);
    }

    /** Told when the page's bridge framework is ready. */
    public interface OnJsBridgeFrameworkReady {
        void onJsBridgeFrameworkReady(Object args, Callback callback);
    }

    private final WebView mWebView;
    private final Map<String, Method> mMethods = new HashMap<>();
    /**
     * Holds the callbacks of invokeMethod calls that are waiting for the page's answer, keyed by
     * id. An entry is removed when its answer arrives, so each callback fires at most once.
     */
    private final Map<String, Callback> mPending = new HashMap<>();
    /**
     * Starts at 0 and is incremented before use, so the first id is "n1".
     */
    private final AtomicInteger mIds = new AtomicInteger();
    /**
     * Bound to the main looper; sendToPage uses it to move loadUrl off background threads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnJsBridgeFrameworkReady mOnReady;

    public AHJsBridgeWebViewClient(WebView webView) {
        mWebView = webView;
    }

    public void setOnJsBridgeFrameworkReady(OnJsBridgeFrameworkReady onReady) {
        mOnReady = onReady;
    }

    /**
     * A null name or method is ignored. Binding a name that already exists replaces the old
     * method.
     */
    public synchronized void bindMethod(String name, Method method) {
        if (name != null && method != null) {
            mMethods.put(name, method);
        }
    }

    public synchronized void unbindMethod(String name) {
        mMethods.remove(name);
    }

    /** Calls a method of the page; its answer goes to the callback. */
    public void invokeMethod(String name, JSONObject params, Callback callback) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("method", name);
            msg.put("args", params == null ? JSONObject.NULL : params);
            if (callback != null) {
                // The callback is registered before the message is sent, so even a fast answer
                // finds it.
                String id = "n" + mIds.incrementAndGet();
                synchronized (this) {
                    mPending.put(id, callback);
                }
                msg.put("callbackId", id);
            }
        } catch (JSONException ignored) {
        }
        sendToPage(msg);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BRIDGE_SCHEME + "://")) {
            handleBridgeUrl(url);
            // Returning true stops the WebView from navigating to the bridge URL.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    private void handleBridgeUrl(String url) {
        // getQueryParameter decodes the value. A URL without data, or data that is not a JSON
        // object, is dropped silently.
        String data = Uri.parse(url).getQueryParameter("data");
        if (data == null) {
            return;
        }
        try {
            handleMessage(new JSONObject(data));
        } catch (JSONException ignored) {
        }
    }

    private void handleMessage(JSONObject msg) {
        // A responseId makes the message an answer even if it also names a method. An unknown or
        // already-used id does nothing.
        if (msg.has("responseId")) {
            Callback cb;
            synchronized (this) {
                cb = mPending.remove(msg.optString("responseId"));
            }
            if (cb != null) {
                cb.execute(msg.opt("result"));
            }
            return;
        }
        // Missing fields become empty strings, so a message with no method reaches only a method
        // bound under "".
        String method = msg.optString("method", "");
        final String callbackId = msg.optString("callbackId", "");
        Object args = msg.opt("args");
        if (args == JSONObject.NULL) {
            args = null;
        }
        // Without a callbackId the reply is a no-op, so a page call that asks for no answer gets
        // none.
        Callback reply = new Callback() {
            @Override
            public void execute(Object result) {
                if (callbackId.isEmpty()) {
                    return;
                }
                JSONObject answer = new JSONObject();
                try {
                    answer.put("responseId", callbackId);
                    answer.put("result", result == null ? JSONObject.NULL : result);
                } catch (JSONException ignored) {
                }
                sendToPage(answer);
            }
        };
        // Checked before the bound methods, so a Method bound under "ready" is never called.
        if (READY_METHOD.equals(method)) {
            if (mOnReady != null) {
                mOnReady.onJsBridgeFrameworkReady(args, reply);
            }
            return;
        }
        Method m;
        synchronized (this) {
            m = mMethods.get(method);
        }
        // An unbound method gets no reply at all, so the page's callback for it never fires.
        if (m != null) {
            m.execute(args, reply);
        }
    }

    private void sendToPage(final JSONObject msg) {
        if (mWebView == null) {
            return;
        }
        // loadUrl percent-decodes javascript: URLs, so each % is escaped as %25 first; for example
        // "50%" is sent as "50%25" and reaches the script as "50%". The AHJsBridge&& guard skips
        // the call when the page has no bridge object.
        final String js = "javascript:window.AHJsBridge&&AHJsBridge._handleMessage(" + msg.toString().replace("%", "%25") + ")";
        // WebView calls must run on the main thread. From any other thread the load is posted
        // there, so it happens after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mWebView.loadUrl(js);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(js);
                }
            });
        }
    }
}

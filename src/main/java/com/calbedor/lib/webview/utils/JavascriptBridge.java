package com.calbedor.lib.webview.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app web view's WebViewClient carrying the JS bridge. The page sends messages by loading
 * {@code ahjsbridge://message?data=<json>}:
 * <ul>
 * <li>{"method":name, "args":..., "callbackId":id} calls a method bound with bindMethod; its
 * callback answers with {"responseId":id, "result":...};</li>
 * <li>{"responseId":id, "result":...} answers a native invoke.</li>
 * </ul>
 * Messages to the page go to {@code window.AHJsBridge._handleMessage(json)}. While the hosting
 * fragment is not resumed, calls to the page wait in a queue that handleDelayCommandQueue sends.
 */
public class JavascriptBridge extends WebViewClient {

    public static final String BRIDGE_SCHEME = "ahjsbridge";
    /** The page method that answers with the names of the page's own methods (a JSONArray). */
    private static final String METHOD_GET_BIND_NAMES = "getJsBindMethodNames";

    /** A native method the page can call. */
    public interface Method {
        void execute(Object args, Callback callback);
    }

    /** Receives a result (from the page, or for the page). */
    public interface Callback {
        void execute(Object result);
    }

    private final WebView mWebView;
    private final Map<String, Method> mMethods = new HashMap<>();
    private final Map<String, Callback> mPending = new HashMap<>();
    private final List<JSONObject> mDelayQueue = new ArrayList<>();
    private final AtomicInteger mIds = new AtomicInteger();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mFragmentOnResume = true;
    private boolean mOpenOptimize = true;

    public JavascriptBridge(WebView webView) {
        mWebView = webView;
    }

    public synchronized void bindMethod(String name, Method method) {
        if (name != null && method != null) {
            mMethods.put(name, method);
        }
    }

    public synchronized void unbindMethod(String name) {
        mMethods.remove(name);
    }

    /** Whether calls to the page wait while the fragment is not resumed (true by default). */
    public void setOpenJavaScriptBridgeOptimize(boolean open) {
        mOpenOptimize = open;
    }

    public void setFragmentOnResume(boolean onResume) {
        mFragmentOnResume = onResume;
    }

    /** Sends the calls that waited while the fragment was not resumed. */
    public void handleDelayCommandQueue() {
        List<JSONObject> queued;
        synchronized (this) {
            queued = new ArrayList<>(mDelayQueue);
            mDelayQueue.clear();
        }
        for (JSONObject msg : queued) {
            sendToPage(msg);
        }
    }

    /** Calls a method of the page; its answer goes to the callback. */
    public void invoke(String name, Object args, Callback callback) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("method", name);
            msg.put("args", args == null ? JSONObject.NULL : args);
            if (callback != null) {
                String id = "n" + mIds.incrementAndGet();
                synchronized (this) {
                    mPending.put(id, callback);
                }
                msg.put("callbackId", id);
            }
        } catch (JSONException ignored) {
        }
        if (mOpenOptimize && !mFragmentOnResume) {
            synchronized (this) {
                mDelayQueue.add(msg);
            }
            return;
        }
        sendToPage(msg);
    }

    /** Asks the page for the names of its bridge methods; the callback gets a JSONArray. */
    public void getJsBindMethodNames(Callback callback) {
        invoke(METHOD_GET_BIND_NAMES, null, callback);
    }

    /** The names of the native methods bound here. */
    public synchronized JSONArray getNativeMethodNames() {
        return new JSONArray(mMethods.keySet());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BRIDGE_SCHEME + "://")) {
            handleBridgeUrl(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    private void handleBridgeUrl(String url) {
        String data = Uri.parse(url).getQueryParameter("data");
        if (data == null) {
            return;
        }
        try {
            handleMessage(new JSONObject(data));
        } catch (JSONException ignored) {
        }
    }

    void handleMessage(JSONObject msg) {
        if (msg.has("responseId")) {
            Callback cb;
            synchronized (this) {
                cb = mPending.remove(msg.optString("responseId"));
            }
            if (cb != null) {
                Object result = msg.opt("result");
                cb.execute(result == JSONObject.NULL ? null : result);
            }
            return;
        }
        String method = msg.optString("method", "");
        final String callbackId = msg.optString("callbackId", "");
        Object args = msg.opt("args");
        if (args == JSONObject.NULL) {
            args = null;
        }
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
        Method m;
        synchronized (this) {
            m = mMethods.get(method);
        }
        if (m != null) {
            m.execute(args, reply);
        }
    }

    private void sendToPage(final JSONObject msg) {
        if (mWebView == null) {
            return;
        }
        final String js = "javascript:window.AHJsBridge&&AHJsBridge._handleMessage(" + msg.toString().replace("%", "%25") + ")";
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

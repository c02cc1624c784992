/*
 * Receives messages from page JavaScript through setValue, a method exposed to the WebView, and
 * passes each parsed JSON object to the registered listener. The message's "notify" field becomes
 * the current action name. The first message whose value is "refresh" registers the supplied
 * broadcast receiver for the notify action under the broadcast permission, so later sendNotify
 * broadcasts from AHWebViewClient reach it. setBroadcastReceiver has to be called before that
 * message arrives.
 */
package com.calbedor.webview.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.calbedor.webview.config.WebViewConst;
import com.calbedor.webview.listener.WebViewJSListener;

import java.net.URLDecoder;
import java.util.Objects;

import org.json.JSONObject;

public class JavaScriptObject {

    private final static String TAG = "JavaScriptObject";
    private Context mContext;
    /**
     * Holds the "notify" field of the last parsed message; it is "" before any message arrives or
     * when the field is absent.
     */
    private String mActionName = "";
    private WebViewJSListener mListener;
    /**
     * Limits registration to once per instance; it is set only after registerReceiver returns.
     */
    private boolean isRegisterNotify = false;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * When true, incoming strings are URL-decoded as UTF-8 before JSON parsing, so "%7B%7D"
     * becomes "{}".
     */
    private boolean mAutoDecode = false;

    public JavaScriptObject(Context context) {
        this.mContext = context;
    }

    public JavaScriptObject(Context context, boolean decode) {
        this.mContext = context;
        this.mAutoDecode = decode;
    }

    @SuppressLint("NewApi")
    @JavascriptInterface
    public void setValue(String result) {
        // Empty or null input is ignored. Any failure from decoding, JSON parsing, registration or
        // the listener is caught silently, and a failure before the listener call means the
        // listener is not told.
        if (!TextUtils.isEmpty(result)) {
            try {
                if (mAutoDecode) {
                    result = URLDecoder.decode(result, "UTF-8");
                }
                JSONObject jsonObject = new JSONObject(result);
                mActionName = jsonObject.optString(AHWebViewClient.Constant.NOTIFY_VALUE);
                // A "refresh" message registers the receiver only once.
                if (AHWebViewClient.Constant.REGISTER_KEY.equals(mActionName) && !isRegisterNotify) {
                    registerNotify();
                }
                if (null != mListener) {
                    mListener.jsListener(jsonObject);
                }
            } catch (Exception e) {
            }
        }
    }

    public String getActionName() {
        return mActionName;
    }

    public boolean isRegisterNotify() {
        return isRegisterNotify;
    }

    /**
     * 注册广播
     */
    private void registerNotify() {
        // Either check failing throws NullPointerException, which setValue catches.
        // isRegisterNotify stays false, so a later "refresh" message tries to register again.
        Objects.requireNonNull(mContext, "当前上下文对象为空!");
        Objects.requireNonNull(mBroadcastReceiver, "注册的广播对象为空!");

        IntentFilter filter = new IntentFilter();
        filter.addAction(AHWebViewClient.Constant.NOTIFY_ACTION);
        mContext.registerReceiver(mBroadcastReceiver, filter, WebViewConst.getBroadcastPermission(), (Handler) null);
        isRegisterNotify = true;
    }

    public void setBroadcastReceiver(BroadcastReceiver mBroadcastReceiver) {
        this.mBroadcastReceiver = mBroadcastReceiver;
    }

    public void setListener(WebViewJSListener listener) {
        this.mListener = listener;
    }
}

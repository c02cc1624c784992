/*
 * Chrome client that mostly passes events through to the SDK base class, with two additions. It
 * intercepts console messages prefixed MAGICWEBVIEW and stores the rest of the text as an HTML
 * cache entry for the URL set through setUrl. It also supplies a video poster bitmap once a
 * context is known, which comes from the constructor or, when absent, from the first progress
 * callback.
 */
package com.calbedor.webview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.calbedor.webview.R;
import com.calbedor.webview.cache.WebViewCacheManager;
import com.calbedor.webview.util.URLUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * title WebView 客户端加载状态变化器
 * describe WebView 客户端加载状态变化器，用于监听WebView加载状态发生变化时，执行指定操作
 */
public class AHWebChromeClient extends WebChromeClient {

    /** 当前WebView 代理上下文*/
    private Context mContext;
    /** 当前加载的URL*/
    private String url;

    public AHWebChromeClient() {
        super();
    }

    /**
     * 构造函数
     * @param context 当前上下文
     */
    public AHWebChromeClient(Context context) {
        mContext = context;
    }

    /**
     * 当ChromClient 已确认页面标题时，执行RecivedTitle方法
     * @param view 当前WebView
     * @param title 当前加载页面标题
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

    }

    /**
     * 拦截控制台消息
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks the message as consumed; all other messages return false and are
        // left to the default handling.
        return onWebViewConsoleMessage(consoleMessage);
    }

    /**
     * 当页面加载出现进度变化时，执行该方法，修改页面进度
     * @param view 当前WebView
     * @param newProgress 当前页面进度
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // The no-argument constructor leaves the context null, so the first progress event borrows
        // the WebView's context for later use by getDefaultVideoPoster.
        if (mContext == null) {
            mContext = view.getContext();
        }

        super.onProgressChanged(view, newProgress);

    }

    /**
     * 展示自定义View
     * @param view 自定义View
     * @param callback 自定义View 回调
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {

        super.onShowCustomView(view, callback);
    }

    /**
     * 展示自定义View
     * @param view 自定义View
     * @param requestedOrientation 期待View显示的方向
     * @param callback 自定义回调
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {

        super.onShowCustomView(view, requestedOrientation, callback);

    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        if (mContext != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_play_circle_outline_black_48dp);
            // The result is a new blank bitmap with the decoded icon's width, height and config,
            // not a copy of its pixels. Without a context, the base class poster is used.
            return Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        }
        return super.getDefaultVideoPoster();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 拦截以MAGICWEBVIEW开头的控制台消息，将其后的内容作为当前URL的html缓存保存
     */
    private boolean onWebViewConsoleMessage(ConsoleMessage consoleMessage) {
        boolean result = false;
        // The field is read once into a local, and caching happens only when setUrl supplied an
        // http or https URL.
        String url = this.url;
        if (consoleMessage != null && consoleMessage.message() != null && consoleMessage.message().startsWith("MAGICWEBVIEW") && URLUtils.isValidURL(url)) {
            // MAGICWEBVIEW is 12 characters long, so this drops exactly the prefix:
            // "MAGICWEBVIEW<html>" yields "<html>".
            String export = consoleMessage.message().substring(12);
            WebViewCacheManager.getInstence().saveCache(url, URLUtils.HTML_SUFFIX, export, false);
            result = true;
        }
        return result;
    }


}

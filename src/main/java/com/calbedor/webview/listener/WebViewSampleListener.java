package com.calbedor.webview.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * title 接口说明
 * describe WebView 加载状态监听器
 */
public interface WebViewSampleListener {

    /**
     * webview 加载完成回调
     * @param webview 当前webview
     * @param url 当前加载的URL
     */
    void onPageFinished(WebView webview, String url);

    /**
     * WebView加载开始回调
     * @param webView 当前的WebView
     * @param url 当前加载URL
     * @param icon  当前网站图标
     */
    void onPageStart(WebView webView, String url, Bitmap icon);

    /**
     * WebView 加载错误
     * @param webView 当前WebView
     * @param errCode 错误码
     * @param description 错误描述
     * @param url 当前加载URL
     */
    void onReceivedError(WebView webView, int errCode, String description, String url);

    /**
     * Loading View展示状态改变
     * @param loadingView Loading View
     */
    void onLoadingViewVisableChange(View loadingView);

    /**
     * 系统定义错误展示View被点击
     * @param errorView 错误展示View
     */
    void onDefaultErrorViewClick(View errorView);

    /**
     * 自定义错误View被点击
     * @param customErrorView 自定义View
     */
    void onCustomErrorViewClick(View customErrorView);
}

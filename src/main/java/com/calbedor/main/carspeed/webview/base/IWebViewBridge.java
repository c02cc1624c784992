/*
 * Declares what web page handlers need from their host: the Activity, the loaded URL,
 * touch-conflict areas from the page, and a mini-program launch.
 */
package com.calbedor.main.carspeed.webview.base;

import android.app.Activity;

import java.util.List;

/**
 * WebView交互接口
 */
public interface IWebViewBridge {

    Activity getActivity();
    /**
     * 获取当前web加载的url
     *
     * @return
     */
    String getLoadUrl();

    /**
     * 滑动冲突区域
     *
     * @param areaInfo <left,top,width,height>
     */
    void onScrollConflict(List<Integer[]> areaInfo);

    //打开小程序
    void launchMiniProgram(String percent);
}

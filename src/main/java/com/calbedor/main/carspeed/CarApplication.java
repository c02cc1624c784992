/*
 * Sets up app-wide services at process start: network configuration and logging, the Baidu SDK,
 * WebView caching, analytics debug mode, WebView remote debugging and a default crash handler.
 * onCreate calls super first and sets the UI kit context last. At the end of network setup, HTTP
 * DNS, reverse proxy and anti-hijacking are switched off regardless of stored settings.
 */
package com.calbedor.main.carspeed;

import android.content.Context;
import android.os.Build;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.antihijack.AntiHijackConfigs;
import com.calbedor.net.dns.DNSConfigs;
import com.calbedor.net.proxy.ProxyConfigs;
import com.calbedor.uikit.AHUiKitContext;
import com.calbedor.webview.cache.WebViewCacheManager;
import com.calbedor.webview.config.WebViewConfig;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class CarApplication extends AHBaseApplication {

    /**
     * 初始化AB测试
     */
    private void initABTest() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        initABTest();

        // The network layer is registered with the plugin context rather than this Application,
        // and this happens before its log flags are set.
        AHNetConfigs.getInstance().regist(PluginContext.getInstance().getContext());

        //开启运行时日志
        AHNetConfigs.getInstance().enableRuntimeLog(AHClientConfig.getInstance().isDebug());
        //开启调试日志
        AHNetConfigs.getInstance().enableDebugLog(AHClientConfig.getInstance().isDebug());
        //init baidu sdk
        AHBaseApplication.getInstance().initBaiduSDK(PluginContext.getInstance().getContext());
        //WebView 配置
        WebViewConfig mWebViewConfig = new WebViewConfig();
        File sdcardCache = DiskUtil.SaveDir.getSDCARDVcloudCache();
        // Caching is disabled, yet a cache path is still set. It is the SD card cache directory
        // when that exists, otherwise the root cache directory.
        mWebViewConfig.setmCacheEnable(false).setmCacheFilter(null);
        if (sdcardCache != null && sdcardCache.exists()) {
            mWebViewConfig.setmCachePath(sdcardCache.getAbsolutePath());
        } else {
            mWebViewConfig.setmCachePath(DiskUtil.SaveDir.getROOTVcloudCache().getAbsolutePath());
        }
        mWebViewConfig.setShouldOverLoadingURL(false).setUseCustomView(false);
        WebViewCacheManager.getInstence().init(mWebViewConfig);
        initAdvertSDK();

        SpHelper.getBoolean("car_hijack", AntiHijackConfigs.getInstance().isAntiHijackEnable());
        SpHelper.getBoolean("car_proxy", ProxyConfigs.isProxyEnable());
        SpHelper.getBoolean("car_dns", DNSConfigs.isDNSEnable());
        // These three setters run unconditionally, so HTTP DNS, reverse proxy and anti-hijacking
        // stay off whatever the SpHelper reads above return.
        AHNetConfigs.getInstance().setHttpDNSEnable(false);//httpdns
        AHNetConfigs.getInstance().setReverseProxyEnable(false);//proxy
        AHNetConfigs.getInstance().setAntiHijackEnable(false);//hijack

        UmsAnalytics.setDebug(AHClientConfig.getInstance().isDebug());//ums开启debug模式

        // Remote WebView content debugging needs API 19 or later and is turned on only in debug
        // builds; in release builds the setting is not touched here.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if(AHClientConfig.getInstance().isDebug()){
            	WebView.setWebContentsDebuggingEnabled(AHClientConfig.getInstance().isDebug());
            }
        }

        // Wraps whatever default handler was installed before. Uncaught exceptions are printed
        // and then passed on to that earlier handler.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                e.printStackTrace();
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            }
        });

        // The UI kit gets this Application as its context only after every other service has been
        // configured.
        AHUiKitContext.getInstance().setContext(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * 广告对接sdk
     */
    public void initAdvertSDK() {
    }
}

/*
 * Application entry for the plugin that sets up shared services at startup. onCreate calls the
 * base class first, then sets up A/B testing, registers the network config with the plugin
 * context, and ties its logging to the debug flag. It then starts the WebView cache manager with
 * caching off, switches off HTTP DNS, reverse proxy and anti-hijack, and ends with the base
 * application's SDK init.
 */
package com.calbedor.plugin.carscontrastspeed;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.calbedor.abtest.ABTestConfig;
import com.calbedor.abtest.AHABTesting;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.lib.abtest.AHABLogReporterFactory;
import com.calbedor.lib.abtest.AHABNetworkClient;
import com.calbedor.lib.abtest.AHParamsGetter;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.webview.cache.WebViewCacheManager;
import com.calbedor.webview.config.WebViewConfig;

import java.io.File;

public class CarContrastApplication extends AHBaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        initABTest();


        AHNetConfigs.getInstance().regist(PluginContext.getInstance().getContext());
        AHNetConfigs.getInstance().enableRuntimeLog(AHClientConfig.getInstance().isDebug());
        AHNetConfigs.getInstance().enableDebugLog(AHClientConfig.getInstance().isDebug());
        WebViewConfig config = new WebViewConfig();
        File path = DiskUtil.SaveDir.getSDCARDVcloudCache();
        // Caching is disabled and no filter is set, but a cache path is still supplied below.
        config.setmCacheEnable(false).setmCacheFilter(null);
        // The SD card cache directory is used when it exists; otherwise the root cache directory
        // is used.
        if(path != null && path.exists()) {
            config.setmCachePath(path.getAbsolutePath());
        }else{
            config.setmCachePath(DiskUtil.SaveDir.getROOTVcloudCache().getAbsolutePath());
        }
        config.setShouldOverLoadingURL(false).setUseCustomView(false);
        WebViewCacheManager.getInstence().init(config);
        //关闭网络防劫持
        AHNetConfigs.getInstance().setHttpDNSEnable(false);
        AHNetConfigs.getInstance().setReverseProxyEnable(false);
        AHNetConfigs.getInstance().setAntiHijackEnable(false);
        //初始化百度SDK
        AHBaseApplication.getInstance().initBaiduSDK(PluginContext.getInstance().getContext());
    }

    private void initABTest() {
        ABTestConfig config = new ABTestConfig.Builder(getContext())
                .setAppKey("svideo_android")
                .setParamsGetter(AHParamsGetter.create())
                .setNetworkClient(AHABNetworkClient.create())
                .setLogReporterFactory(AHABLogReporterFactory.create())
                .setDebug(AHClientConfig.getInstance().isDebug())
                .build();
        AHABTesting.get().init(config);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs when the base context attaches, before onCreate, so classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }
}

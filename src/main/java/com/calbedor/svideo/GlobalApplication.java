/*
 * Sets the static sBaseApplication handle, then runs a startup path chosen by the inherited
 * mProcessType. The main process enables AutoSize custom fragments, hooks lifecycle listeners and
 * initializes MMKV. It runs the init() chain and sets gIsApplicationInited only when
 * decodeSplashFirstOpen() is false. The push process runs lazy base setup, MMKV, channel, UmsAgent
 * and project push init, and the IPC process runs only the lazy base setup. The helpers reach the
 * application through getGlobalContext() or sBaseApplication, so they rely on onCreate assigning
 * it first.
 */
package com.calbedor.svideo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.calbedor.lib.permission.sp.PermissionSpUtils;
import com.calbedor.lib.sp.ConfigSpUtils;
import com.calbedor.lib.sp.UserSpUtils;
import com.calbedor.lib.ums.UmsAnalytics;
import com.calbedor.lib.util.ABUtils;
import com.calbedor.lib.util.ChannelUtils;
import com.calbedor.lib.util.ConfigUtils;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.lib.util.SpUtils;
import com.calbedor.mainlib.business.location.AHLocationClienInit;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.svideo.observer.ProcessLifecycleObserver;
import com.calbedor.svideo.ui.home.MainActivity;
import com.calbedor.svideo.utils.ProjectInitUtils;
import com.calbedor.ums.UmsAgent;
import com.calbedor.webview.cache.WebViewCacheManager;
import com.calbedor.webview.config.WebViewConfig;
import com.gu.toolargetool.TooLargeTool;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import me.jessyan.autosize.AutoSizeConfig;

public class GlobalApplication extends AHBaseApplication {
    /**
     * Starts false and becomes true only in initMainProcess, right after init() returns. It is
     * public and static, so other code can check whether the main-process chain has run. If init()
     * throws, or decodeSplashFirstOpen() is true, nothing in this class sets it.
     */
    public static AtomicBoolean gIsApplicationInited = new AtomicBoolean(false);// 防止多线程重复 初始化

    public static GlobalApplication sBaseApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so classes in secondary dex files can load before onCreate
        // runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must precede the switch: initMMkv, initChannel, the UmsAgent calls and initBugly all
        // reach the application through getGlobalContext() or sBaseApplication.
        sBaseApplication = this;
        // 1: main process, 4: push process, 3: ipc process
        switch (mProcessType) {
            // The main path calls onAhBaseApplicationCreateLazy only inside init(), through
            // initMainBefor. A process type other than 1, 3 or 4 matches no case and gets only
            // super.onCreate().
            case 1: {
                initMainProcess();
                break;
            }
            case 4: {
                super.onAhBaseApplicationCreateLazy();
                initPushProcess();
                break;
            }
            case 3: {
                super.onAhBaseApplicationCreateLazy();
                initIpcProcess();
                break;
            }
        }

    }

    private void initIpcProcess() {
    }

    /**
     * MMKV is set up before the channel, and the UmsAgent debug flag is set before initSDK. The
     * UMS channel ID is bound once inside initChannel and again after initSDK and setUseHttp.
     */
    private void initPushProcess() {
        initMMkv();
        initChannel();
        UmsAgent.setDebug(BuildConfig.DEBUG);
        Log.d("TAG_UMS_Agent", "init = begin");
        UmsAgent.initSDK(getGlobalContext());
        UmsAgent.setUseHttp(true);
        UmsAnalytics.bindUmsChannelID(getGlobalContext(), ConfigUtils.getInstance().getUMChannelId());
        ProjectInitUtils.Companion.get().initPushProcess();
        Log.d("TAG_UMS_Agent", "init() = ok");
    }

    private void initMainProcess() {
        AutoSizeConfig.getInstance().setCustomFragment(true);
        // 监听 Activity 切换
        initLifecycleOwner();

        initMMkv();
        Log.d("TAG_UMS_Agent", "init = begin");
        // When decodeSplashFirstOpen() returns true, init() is skipped and gIsApplicationInited
        // stays false; only AutoSize, the lifecycle listeners and MMKV are set up.
        if (!ConfigSpUtils.Holder.INSTANCE.getInstance().decodeSplashFirstOpen()) {
            init();
            gIsApplicationInited.compareAndSet(false, true);
        }
        Log.d("TAG_UMS_Agent", "init = end");

    }

    /**
     * mainProcess sets setUploadProcess on the strategy. The strategy is always built, but
     * initCrashReport runs only when ABUtils.INSTANCE.isEnableBugly() is true.
     */
    public void initBugly(boolean mainProcess) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(sBaseApplication);
        strategy.setUploadProcess(mainProcess);
        if (ABUtils.INSTANCE.isEnableBugly()) {
            CrashReport.initCrashReport(sBaseApplication, "YOUR_BUGLY_APP_ID", false, strategy);
        }
    }


    private void initLifecycleOwner() {
        // ProcessLifecycleObserver gets app-wide lifecycle events, while the callbacks below see
        // each Activity. Only started, resumed, paused and stopped are forwarded to the inherited
        // mActivityLifecycleCallbacks.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ProcessLifecycleObserver());
        // 监听 Activity 切换
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                LogUtils.d("GlobalApplication onActivityCreated "
                        + activity.getLocalClassName() + (savedInstanceState == null ? "savedInstanceState==null" : "savedInstanceState!=null"));
                if (savedInstanceState != null) {
                    // The cast throws ClassCastException if the key holds a non-Boolean, and a
                    // missing key or false does nothing. Nothing in this class writes the key,
                    // because onActivitySaveInstanceState here is empty.
                    Boolean enable = (Boolean) savedInstanceState.get("APP_SAVED_INSTANCE_STATE");
                    if (enable != null && enable) {
                        // restored from saved state: restart the task from MainActivity
                        Intent intent = new Intent(activity, MainActivity.class);
                        // CLEAR_TASK, which needs NEW_TASK, clears any existing task MainActivity
                        // would belong to before MainActivity starts.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

                mActivityLifecycleCallbacks.onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {

                mActivityLifecycleCallbacks.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

                mActivityLifecycleCallbacks.onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

                mActivityLifecycleCallbacks.onActivityStopped(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }
        });

    }

    /**
     * MMKV.initialize runs first, so the three getInstance() holders are first obtained only once
     * MMKV is ready.
     */
    private void initMMkv() {
        MMKV.initialize(getGlobalContext());
        SpUtils.Companion.getInstance();
        UserSpUtils.Companion.getInstance();
        PermissionSpUtils.Companion.getInstance();
    }

    private void initChannel() {
        ChannelUtils.getInstance().initProjectChannel();
        LogUtils.e("ProjectInitUtils", ConfigUtils.getInstance().getUMChannelId());
        UmsAnalytics.bindUmsChannelID(getGlobalContext(), ConfigUtils.getInstance().getUMChannelId());
    }

    /**
     * Order: lazy base setup, channel, UmsAgent and X5 in initMainBefor, then the project
     * main-process init, then location, initBaiduSDK and WebView cache, then crash reporting with
     * upload on, then TooLargeTool.
     */
    private void init() {
        initMainBefor();
        ProjectInitUtils.Companion.get().initMainProcess();
        initMainOther();
        initBugly(true);
        TooLargeTool.startLogging(this);
    }

    public void initMainBefor() {
        super.onAhBaseApplicationCreateLazy();
        initChannel();
        //统计
        UmsAgent.setDebug(BuildConfig.DEBUG);
        UmsAgent.initSDK(getGlobalContext());
        UmsAgent.setUseHttp(true);
        UmsAnalytics.bindUmsChannelID(getGlobalContext(), ConfigUtils.getInstance().getUMChannelId());

        //x5
        initX5Environment();

    }

    //定位 百度 video cache
    public void initMainOther() {
        AHLocationClienInit.getInstance().init();
        AHBaseApplication.getInstance().initBaiduSDK(sBaseApplication);
        WebViewConfig mWebViewConfig = new WebViewConfig();
        // May return null; the null test runs before exists(), so a null and a missing directory
        // both fall back to getROOTVcloudCache().
        File cache = DiskUtil.SaveDir.getSDCARDVcloudCache();
        //关闭内部webviewcache
        mWebViewConfig.setmCacheEnable(false).setmCacheFilter(null);

        //这里作了区分 如果sdcard存在挂在启用sdcard 否则挂在手机内存
        if (cache != null && cache.exists()) {
            mWebViewConfig.setmCachePath(cache.getAbsolutePath());
        } else {
            mWebViewConfig.setmCachePath(DiskUtil.SaveDir.getROOTVcloudCache().getAbsolutePath());
        }
        mWebViewConfig.setShouldOverLoadingURL(false).setUseCustomView(false);
        WebViewCacheManager.getInstence().init(mWebViewConfig);
    }

    /**
     * Both PreInitCallback methods are empty and the TbsListener only logs download progress. The
     * two settings above initX5Environment run first, so they are in place when it starts.
     */
    private void initX5Environment() {
        // 设置X5初始化完成的回调接口
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5) {
                // x5内核初始化完成的回调，isX5 为true时表示X5内核可用
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //设置非wifi下载X5内核
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadProgress(int progress) {
                com.calbedor.commontools.android.LogUtils.i("TAG", "Core Downloading: " + progress);
            }

            @Override
            public void onInstallFinish(int stateCode) {

            }

            @Override
            public void onDownloadFinish(int stateCode) {

            }
        });
        QbSdk.initX5Environment(this, preInitCallback);


    }


    /**
     * Returns sBaseApplication, which is null until onCreate has run.
     */
    public static GlobalApplication getGlobalContext() {

        return sBaseApplication;
    }


}

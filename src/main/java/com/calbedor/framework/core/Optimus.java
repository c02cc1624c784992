/*
 * Static entry point for the host app: it records the host context and package name, forwards
 * resource and library path settings to OptimusConfigs, and starts initialization by running an
 * InitTask with the caller's listener and channel. It also keeps process-wide state read
 * elsewhere: the registered load listeners, the log reporter, the update-override flag and the
 * required and priority install lists. getApplicationContext fills the context lazily when it is
 * missing.
 */
package com.calbedor.framework.core;

import android.content.Context;

import com.calbedor.framework.data.BuildAbi;
import com.calbedor.framework.tools.AbiUtils;
import com.calbedor.framework.tools.L;
import com.calbedor.framework.tools.PluginConstant;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Describe 框架入口
 */
public class Optimus {
    private static LogReporter logReporter;
    public static Context optmusContext;
    /**
     * A HashSet, so registering the same listener twice keeps one entry; register and unregister
     * synchronize on the class.
     */
    private static Set<IPluginsLoadListener> gPluginsLoadListeners = new HashSet<IPluginsLoadListener>();

    public static IContextIsNullListener contextIsNullListener;
    public static boolean overrideUpdate;

    private static List<String> gRequiredInstallPlugins;
    private static List<String> gPrioritiesInstallPlugins;

    /**
     * 注册宿主信息
     *
     * @deprecated
     */
    @Deprecated
    public static void register(Context hostContext, String packageName, BuildAbi abi) {
        // Also stores the ABI through AbiUtils; otherwise it matches the two-argument overload,
        // where an empty package name leaves the configured one unchanged.
        L.e(".register:" + hostContext);
        optmusContext = hostContext;
        OptimusConfigs.setPackageName(packageName);
        AbiUtils.setAbi(abi);
    }

    public static void register(Context hostContext, String packageName) {
        optmusContext = hostContext;
        OptimusConfigs.setPackageName(packageName);
    }

    /**
     * 框架初始化执行热更新,更新完毕回调
     */
    public static void init(IPluginsListener updater, String channel) {
        InitTask initTask = new InitTask();
        initTask.setCurrentChannel(channel);
        // The single listener is passed as a one-element array to InitTask.execute, with the
        // channel set on the task beforehand.
        initTask.execute(new IPluginsListener[]{updater});
    }

    /**
     * 获取宿主Context
     */
    public static Context getApplicationContext() {
        // Resolved lazily: first from the Globals application, then from the fallback listener if
        // that still yields null; once non-null the value is cached and returned directly.
        if (optmusContext == null) {
            optmusContext = Globals.getApplication().getApplicationContext();
            if (optmusContext == null && contextIsNullListener != null) {
                optmusContext = contextIsNullListener.getNewApplicationContext();
            }
        }

        return optmusContext;
    }

    @Deprecated
    public interface IContextIsNullListener {
        Context getNewApplicationContext();
    }

    /**
     * 获取系统日志开关状态
     */
    public static boolean isDebugMode() {
        return L.debugLogEnable;
    }

    /**
     * 是否是调试模式
     */
    public static void setDebugMode(boolean isDebug) {
        // Flips the global switch that gates every debug log call guarded by L.debugLogEnable,
        // such as those in AHResources.
        L.debugLogEnable = isDebug;
    }

    public static LogReporter getLogReporter() {
        return logReporter;
    }

    public static void setLogReporter(LogReporter logReport) {
        Optimus.logReporter = logReport;
    }

    @Deprecated
    public static void setContextIsNullListener(IContextIsNullListener listener) {
        contextIsNullListener = listener;
    }

    public static void setUpdateOverride(boolean override) {
        overrideUpdate = override;
    }

    /**
     * Non-empty extra resource paths take the place of the host APK path when plugin asset paths
     * are assembled.
     */
    public static void setExternResPaths(List<String> externResPaths) {
        OptimusConfigs.setExternResPaths(externResPaths);
    }

    public static void setExternLibPaths(List<String> externLibPaths) {
        OptimusConfigs.setExternLibPaths(externLibPaths);
    }

    public static boolean isHost() {
        // The same check AHResources uses to decide whether to build plugin resources at all.
        return !PluginConstant.isPlugin();
    }

    /**
     * 注册组件加载监听器
     *
     * @param listener 业务层的监听器
     */
    public static synchronized void registerPluginsLoadListener(IPluginsLoadListener listener) {
        if (listener == null) {
            return;
        }

        gPluginsLoadListeners.add(listener);

        if (L.debugLogEnable) L.i("registerPluginsLoadListener");
    }

    /**
     * 注销组件加载监听器
     *
     * @param listener 业务层的监听器
     */
    public static synchronized void unRegisterPluginsLoadListener(IPluginsLoadListener listener) {
        if (listener == null) {
            return;
        }

        gPluginsLoadListeners.remove(listener);

        if (L.debugLogEnable) L.i("unRegisterPluginsLoadListener");
    }

    public static Set<IPluginsLoadListener> getAllPluginsLoadListeners() {
        // Returns the live set that register and unregister modify, not a copy, and without taking
        // the class lock.
        return gPluginsLoadListeners;
    }

    public static void preLoadPlugin(String  packageName) throws ClassNotFoundException {
        PluginManager.preLoadPlugin(packageName);
    }

    public static void setRequiredInstallPlugins(List<String> plugins) {
        // The list reference is stored as given, so later changes by the caller show through the
        // getter.
        gRequiredInstallPlugins = plugins;
    }
    public static void setPrioritiesInstallPlugins(List<String> plugins) {
        gPrioritiesInstallPlugins = plugins;
    }

    public static List<String> getRequiredInstallPlugins() {
        return gRequiredInstallPlugins;
    }
    public static List<String> getPrioritiesInstallPlugins() {
        return gPrioritiesInstallPlugins;
    }
}

/*
 * Holds two process-wide switches of the reverse-proxy strategy. Both are false until set.
 */
package com.calbedor.net.proxy;

/** Switches of the reverse-proxy strategy (off by default). */
public class ProxyConfigs {
    /**
     * Volatile so a value set on one thread is seen by readers on other threads without locking.
     */
    private static volatile boolean sProxyEnable = false;
    /**
     * Kept apart from sProxyEnable. Each is set and read through its own accessor pair.
     */
    private static volatile boolean sAlwaysUseProxy = false;

    public static boolean isProxyEnable() {
        return sProxyEnable;
    }

    public static void setProxyEnable(boolean enable) {
        sProxyEnable = enable;
    }

    public static boolean isAlwaysUseProxy() {
        return sAlwaysUseProxy;
    }

    public static void setAlwaysUseProxy(boolean always) {
        sAlwaysUseProxy = always;
    }
}

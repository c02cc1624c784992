/*
 * Keeps one process-wide list of reverse proxies plus two tuning values. initProxys rebuilds the
 * list and getValidProxy scans it. Both methods lock the instance, so a scan never sees a
 * half-rebuilt list. The recover time and engine flag are volatile and need no lock.
 */
package com.calbedor.net.proxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The configured reverse proxies. getValidProxy picks the first proxy not suspended for the
 * host; a suspended proxy recovers after the recover time.
 */
public class ProxyManager {
    private static final ProxyManager INSTANCE = new ProxyManager();

    private final List<Proxy> mProxys = new ArrayList<>();
    /**
     * 5 * 60 * 1000 = 300000 ms, that is five minutes.
     */
    private volatile long mProxyRecoverTime = 5 * 60 * 1000L;
    private volatile boolean mHostProxyEngine;

    public static ProxyManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the whole list. Null and empty entries are skipped, and a null array leaves the
     * list empty.
     */
    public synchronized void initProxys(String... proxys) {
        mProxys.clear();
        if (proxys != null) {
            for (String p : proxys) {
                if (p != null && !p.isEmpty()) {
                    mProxys.add(new Proxy(p));
                }
            }
        }
    }

    /**
     * Returns the first proxy in configured order whose isSuspended(host) is false. It returns
     * null when none is configured or all are suspended for this host.
     */
    public synchronized Proxy getValidProxy(String host) {
        for (Proxy p : mProxys) {
            if (!p.isSuspended(host)) {
                return p;
            }
        }
        return null;
    }

    public long getProxyRecoverTime() {
        return mProxyRecoverTime;
    }

    public void setProxyRecoverTime(long time) {
        mProxyRecoverTime = time;
    }

    public void enableHostProxyEngine(boolean enable) {
        mHostProxyEngine = enable;
    }

    public boolean isHostProxyEngineEnable() {
        return mHostProxyEngine;
    }
}

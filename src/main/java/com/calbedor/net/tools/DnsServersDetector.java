/*
 * Reads the DNS server addresses of the active network through ConnectivityManager.
 * getServersWithCache reuses the last result until cleanCache clears it. A network change is not
 * noticed on its own, so the caller must call cleanCache to force a fresh read.
 */
package com.calbedor.net.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/** The DNS servers of the active network, cached until cleanCache. */
public class DnsServersDetector {
    private final Context mContext;
    /**
     * Volatile so a result cached on one thread is visible to others. Null means nothing is cached
     * yet.
     */
    private volatile String[] mCache;

    public DnsServersDetector(Context context) {
        // Keeps the application context. A null context is stored as null, and getServers then
        // returns an empty array.
        mContext = context == null ? null : context.getApplicationContext();
    }

    public void cleanCache() {
        mCache = null;
    }

    public String[] getServersWithCache() {
        String[] cache = mCache;
        // An empty result is non-null and stays cached, so a network without DNS servers reads as
        // empty until cleanCache.
        if (cache == null) {
            cache = getServers();
            mCache = cache;
        }
        return cache;
    }

    public String[] getServers() {
        List<String> list = new ArrayList<>();
        // Any failure, including a null context or no active network, ends in the catch and yields
        // whatever was collected so far.
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm.getActiveNetwork();
            LinkProperties lp = network == null ? null : cm.getLinkProperties(network);
            if (lp != null) {
                for (InetAddress addr : lp.getDnsServers()) {
                    list.add(addr.getHostAddress());
                }
            }
        } catch (Exception ignored) {
        }
        // Never null. When nothing is found this is an empty array.
        return list.toArray(new String[0]);
    }
}

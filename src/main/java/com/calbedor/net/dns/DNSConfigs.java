/*
 * Holds process-wide HttpDNS settings in static volatile fields, so a setter called on one thread
 * is seen by the DNS code on any other. Values are stored as given, with no range checks. The only
 * exceptions are the DNSPod id and key, which turn null into "", and the preload list, which is
 * rebuilt and filtered. Per-domain strategy checks are passed on to the AHNetConfigs singleton,
 * not kept here.
 */
package com.calbedor.net.dns;

import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.dns.callback.IDNSForceRefresh;
import com.calbedor.net.dns.callback.IIpv6ConnectionCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches and timings of HttpDNS. HttpDNS is off until setDNSEnable(true); the DNSPod account
 * (id, key) is empty, so queries fail before any request is sent until an account is set.
 */
public class DNSConfigs {

    /** Told each HttpDNS answer (or error) for logging. */
    public interface QueryResultListener {
        void onReceiveQueryResult(String domain, String result);

        void onReceiveError(String domain, String error);
    }

    private static volatile boolean sDNSEnable = false;
    private static volatile boolean sIPV6DNSEnable = false;
    /**
     * Default 10 * 60 * 1000 = 600000 ms, which is 10 minutes. DNSDB uses it as the age limit for
     * stored IPs.
     */
    private static volatile long sGlobalDomainValidTime = 10 * 60 * 1000L;
    /**
     * Default 60 * 1000 = 60000 ms, which is one minute.
     */
    private static volatile long sNarrowDomainValidTime = 60 * 1000L;
    /**
     * Default 1000 ms. Like the other times here, it is in milliseconds.
     */
    private static volatile long sSynHttpNDSTime = 1000L;
    /**
     * Together with the key, starts as "". The setters turn null into "", so the getters never
     * return null.
     */
    private static volatile String sDnspodId = "";
    private static volatile String sDnspodKey = "";
    private static volatile String sCheckIpv6Host = "";
    private static volatile boolean sIgnoreCacheEnable = false;
    private static volatile boolean sGetSensitiveContent = false;
    private static volatile boolean sBatchRefreshIP = false;
    private static volatile boolean sCacheHttpNDS = false;
    private static volatile boolean sMustHttpNDS = false;
    private static volatile boolean sDNSCacheSuspendedAllIP = false;
    private static volatile boolean sDNSCacheSuspendedRefreshIP = false;
    /**
     * Replaced as a whole by setPreloadDomains and never changed in place here. A reader holding
     * the old list keeps a consistent view.
     */
    private static volatile List<String> sPreloadDomains = new ArrayList<>();
    /**
     * These three callbacks are plain static fields that start as null. Callers must check for
     * null before use.
     */
    private static QueryResultListener sQueryResultListener;
    private static IDNSForceRefresh sDNSForceRefresh;
    private static IIpv6ConnectionCheck sIpv6ConnectionCheck;

    public static boolean isDNSEnable() { return sDNSEnable; }
    public static void setDNSEnable(boolean enable) { sDNSEnable = enable; }
    public static boolean isIPV6DNSEnable() { return sIPV6DNSEnable; }
    public static void setIPV6DNSEnable(boolean enable) { sIPV6DNSEnable = enable; }
    public static long getGlobalDomainValidTime() { return sGlobalDomainValidTime; }
    public static void setGlobalDomainValidTime(long time) { sGlobalDomainValidTime = time; }
    public static long getNarrowDomainValidTime() { return sNarrowDomainValidTime; }
    public static void setNarrowDomainValidTime(long time) { sNarrowDomainValidTime = time; }
    public static long getSynHttpNDSTime() { return sSynHttpNDSTime; }
    public static void setSynHttpNDSTime(long time) { sSynHttpNDSTime = time; }
    public static String getDnspodId() { return sDnspodId; }
    /**
     * Null becomes "" so that code reading the id can use it without a null check.
     */
    public static void setDnspodId(String id) { sDnspodId = id == null ? "" : id; }
    public static String getDnspodKey() { return sDnspodKey; }
    public static void setDnspodKey(String key) { sDnspodKey = key == null ? "" : key; }
    public static String getCheckIpv6Host() { return sCheckIpv6Host; }
    /**
     * Unlike the id and key, null is stored as given here.
     */
    public static void setCheckIpv6Host(String host) { sCheckIpv6Host = host; }
    public static boolean isIgnoreCacheEnable() { return sIgnoreCacheEnable; }
    public static void setIgnoreCacheEnable(boolean enable) { sIgnoreCacheEnable = enable; }
    public static boolean isGetSensitiveContent() { return sGetSensitiveContent; }
    public static void setGetSensitiveContent(boolean get) { sGetSensitiveContent = get; }
    public static boolean isBatchRefreshIP() { return sBatchRefreshIP; }
    public static void setBatchRefreshIP(boolean batch) { sBatchRefreshIP = batch; }
    public static boolean isCacheHttpNDS() { return sCacheHttpNDS; }
    public static void setCacheHttpNDS(boolean cache) { sCacheHttpNDS = cache; }
    public static boolean isMustHttpNDS() { return sMustHttpNDS; }
    public static void setMustHttpNDS(boolean must) { sMustHttpNDS = must; }
    public static boolean isDNSCacheSuspendedAllIP() { return sDNSCacheSuspendedAllIP; }
    public static void setDNSCacheSuspendedAllIP(boolean all) { sDNSCacheSuspendedAllIP = all; }
    public static boolean isDNSCacheSuspendedRefreshIP() { return sDNSCacheSuspendedRefreshIP; }
    public static void setDNSCacheSuspendedRefreshIP(boolean refresh) { sDNSCacheSuspendedRefreshIP = refresh; }
    public static List<String> getPreloadDomains() { return sPreloadDomains; }
    /**
     * Builds a new list that skips null and empty names and keeps order and duplicates. For
     * example ("a.com", null, "", "a.com") gives [a.com, a.com]. No arguments or a null array
     * gives an empty list.
     */
    public static void setPreloadDomains(String... domains) {
        List<String> list = new ArrayList<>();
        if (domains != null) {
            for (String d : domains) {
                if (d != null && !d.isEmpty()) list.add(d);
            }
        }
        // The new list is published only once it is complete, so readers never see it half built.
        sPreloadDomains = list;
    }
    public static QueryResultListener getQueryResultListener() { return sQueryResultListener; }
    public static void setQueryResultListener(QueryResultListener listener) { sQueryResultListener = listener; }
    public static IDNSForceRefresh getDNSForceRefresh() { return sDNSForceRefresh; }
    public static void setDNSForceRefresh(IDNSForceRefresh refresh) { sDNSForceRefresh = refresh; }
    public static IIpv6ConnectionCheck getIpv6ConnectionCheck() { return sIpv6ConnectionCheck; }
    /**
     * The setter's name has an extra "I", unlike its getter.
     */
    public static void setIIpv6ConnectionCheck(IIpv6ConnectionCheck check) { sIpv6ConnectionCheck = check; }

    /** Whether the domain has the strategy switched on (per-domain strategy maps of AHNetConfigs). */
    public static boolean isTestDomain(String domain, String strategy) {
        // Passes the call to AHNetConfigs each time, so the answer follows that singleton's
        // current maps and is not cached here.
        return AHNetConfigs.getInstance().isTestDomain(domain, strategy);
    }
}

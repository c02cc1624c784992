/*
 * Keeps in-memory IPv4 and IPv6 address caches keyed by domain, hands callers the first usable
 * address, and keeps both caches fresh in the background. The singleton must get init before use:
 * init builds the caches, then a pool task runs the startup phases and probes IPv6. Per-domain
 * lookups go through beforeQueryAndCache, a QueryManager lookup, and afterQueryAndCache. Batches
 * go through ListQueryManager. A cached domain whose IP list is null means a query for it is still
 * running. Refreshes come from network changes, a one-shot alarm that re-arms itself, screen
 * unlock, return to foreground, and suspended-IP reports from DNSIPMessageCenter.
 */
package com.calbedor.net.dns;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.calbedor.net.dns.bean.DNSDomain;
import com.calbedor.net.dns.bean.DNSIP;
import com.calbedor.net.dns.cache.DNSCache;
import com.calbedor.net.dns.cache.DNSCacheIPV6;
import com.calbedor.net.dns.db.DNSDB;
import com.calbedor.net.dns.monitor.DNSIPMessageCenter;
import com.calbedor.net.dns.monitor.IDNSIPSuspendedMessage;
import com.calbedor.net.dns.monitor.NetworkMonitor;
import com.calbedor.net.dns.query.QueryManager;
import com.calbedor.net.dns.querylist.ListQueryManager;
import com.calbedor.net.dns.util.DnsSPUtils;
import com.calbedor.net.dns.util.IPV6ConnectionHelper;
import com.calbedor.net.dns.util.IpUtil;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.dns.util.ThreadPool;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DNS缓存管理器
 */
public class DNSManager implements NetworkMonitor.NetworkChangedListener, IDNSIPSuspendedMessage {

    private static final String TAG = "DNSManager";

    /**
     * The same action string builds the alarm PendingIntent and the filter of AlarmUpdateReceiver,
     * so both uses must stay identical or alarms will never reach the receiver.
     */
    private static final String ACTION_ALARM_UPDATE = "cn.cubic.update.alarm";// 定时更新行为

    /**
     * Created eagerly at class load, and the constructor is private, so getInstance always returns
     * this one object.
     */
    private static DNSManager sDNSManager = new DNSManager();

    /**
     * Set by init to the application context. Alarm setup, receiver registration, release and the
     * whitelist setters all use it, so they need init to have run first.
     */
    private Context mContext;

    /**
     * IPv4 cache. Other code compares a cache against this field by identity to choose between the
     * IPv4 and IPv6 query, the log label and the persistence flag.
     */
    private DNSCache mDNSCache;

    private DNSCacheIPV6 mDNSCacheIPV6;

    /**
     * Persistent store. afterQueryAndCache writes results here, queryValidIP reads from it as a
     * fallback, and onSuspendedIP deletes from it. init releases the old instance before creating
     * a new one.
     */
    private DNSDB mDNSDB;

    private AlarmManager mAlarmManager;

    /**
     * Replaced on every setUpdateAlarm. release cancels the current one.
     */
    private PendingIntent mAlarmPendingIntent;

    private AlarmUpdateReceiver mAlarmUpdateReceiver;

    private LockUnlockScreenReceiver mLockUnlockScreenReceiver;

    /**
     * Starts true, so queryValidIP, setDNSIpInvalidate and resetUpdateAlarm refuse work until the
     * first startup phase ends. setPreloadDomains also checks it to leave its domains to the
     * startup server phase.
     */
    private AtomicBoolean mInitingFromDBFlag = new AtomicBoolean(true);

    /**
     * True while the startup server phase collects and queries domains. setPreloadDomains checks
     * it to drop domains that phase already queued.
     */
    private AtomicBoolean mInitingFromServerFlag = new AtomicBoolean(true);

    /**
     * Domains gathered for the startup query, with no duplicates. It is copy-on-write because
     * setPreloadDomains reads it from another thread while the startup task adds to it.
     */
    private CopyOnWriteArrayList<String> mInitDomainList = new CopyOnWriteArrayList();

    /**
     * Set while the screen is off. An alarm that fires in this state only marks mNeedRefresh
     * instead of refreshing.
     */
    private AtomicBoolean mLockScreen = new AtomicBoolean(false);

    /**
     * Records that an alarm refresh was deferred. onAppSwitchToForeground and the unlock broadcast
     * run the deferred refresh when they see it.
     */
    private AtomicBoolean mNeedRefresh = new AtomicBoolean(false);

    /**
     * Replaced on each setPreloadDomains call. The startup server phase adds these domains after
     * the cached ones.
     */
    private List<String> mPreloadDomainList;

    /**
     * Value 2 marks a probe in progress, so other callers skip IPv6 instead of starting a second
     * probe. onNetworkChanged resets it to 0 so the next query probes again.
     */
    private volatile int mIPv6State = 0;  // 0 未检测   1 可用  2 检测中  -1 不可用

    IPV6ConnectionHelper mIPV6ConnectionHelper = new IPV6ConnectionHelper();

    /**
     * Used only when mIpv6DomainWhiteListEnable is true. A domain then needs an exact match in
     * this list to use IPv6. init loads it from DnsSPUtils, and the setter persists it there.
     */
    List<String> mIpv6DomainWhiteList = new ArrayList<String>();

    boolean mIpv6DomainWhiteListEnable = false;

    /**
     * Supplies the background check used by the alarm and unlock handlers.
     */
    DNSUIAnalysis mDNSUIAnalysis = new DNSUIAnalysis();

    /** 用于监控 dns ip是否被业务层挂起的消息中心 */
    private DNSIPMessageCenter mDNSIPMessageCenter = new DNSIPMessageCenter();

    /**
     * Guards asyncRefreshCache against overlapping refreshes. It is cleared when the refresh
     * task's queryAndCache returns. In batch mode that happens once the batches are submitted, not
     * when they finish.
     */
    private boolean mIsRefreshing = false;

    /**
     * Contract a caller can register with setDNSManagerCallback. getDNSManagerCallback hands the
     * registered instance back.
     */
    public interface DNSManagerCallback {
        void onCheckIpv6Connection(String fragmentId, boolean result);

        void onDSNIPMarkSuspended(DNSIP ip);
    }

    private DNSManagerCallback mDNSManagerCallback;

    /**
     * Private, so no code outside this class can create a second manager.
     */
    private DNSManager() {
    }

    /**
     * @return DNSManager单例
     */
    public static DNSManager getInstance() {
        return sDNSManager;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        LogUtil.i(TAG, "init");
        // Without a context, nothing is set up and every field stays as it was.
        if (context == null) {
            LogUtil.w(TAG, "context null");
            return;
        }
        // Only the application context is kept, so the long-lived singleton does not hold the
        // caller's context.
        mContext = context.getApplicationContext();
        // On a repeat init, the previous database is released before it is replaced.
        if (mDNSDB != null) {
            mDNSDB.release();
        }
        mDNSDB = new DNSDB(mContext);
        // Fresh caches replace any earlier ones. They are filled later on a pool thread, so
        // lookups made right after init see empty caches.
        mDNSCache = new DNSCache();
        mDNSCacheIPV6 = new DNSCacheIPV6();
        // Must follow the cache creation, because its task and the network monitor callbacks both
        // read mDNSCache and mDNSCacheIPV6.
        initCacheData();
        initNetWorkMonitor();
        initUpdateAlarm();
        initUpdateAlarmReceiver();
        initLockUnlockScreenReceiver();
        mDNSUIAnalysis.init(context);
        mIpv6DomainWhiteList = DnsSPUtils.getIpv6DomainWhiteList(context);
        mIpv6DomainWhiteListEnable = DnsSPUtils.getIpv6DomainWhiteListEnable(context);
        try {
            // Registers this manager to receive onSuspendedIP when the business layer reports an
            // IP. A failure is only printed.
            this.mDNSIPMessageCenter.registerObserver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAppSwitchToForeground() {
        // Runs a refresh that an alarm deferred while the app was in the background or the screen
        // was locked. It uses reinit false, so entries still within the narrow valid time are
        // skipped.
        if (mNeedRefresh.get()) {
            LogUtil.i(TAG, "delay refresh");
            asyncRefreshCache(false);
        }
    }

    /**
     * 初始化DNS缓存数据 先从数据库读取，再从服务器刷新
     */
    private void initCacheData() {
        LogUtil.i(TAG, "init cache");
        // The phases run in strict order on one pool thread. Each flag is set before its phase and
        // cleared after it, so readers can tell which phase is still running.
        Runnable task = new Runnable() {

            @Override
            public void run() {
                long start = System.currentTimeMillis();
                mInitingFromDBFlag.set(true);
                initCacheDataFromDB();
                mInitingFromDBFlag.set(false);
                mInitingFromServerFlag.set(true);
                initCacheDataFromServer();
                mInitingFromServerFlag.set(false);

                // The probe runs only if no other probe holds state 2. The state ends as 1 or -1,
                // and IPv6 lookups use that value afterwards.
                if (isIpv6Enable() && mIPv6State != 2) {
                    mIPv6State = 2;
                    if (mIPV6ConnectionHelper.checkIpv6Connection()) {
                        mIPv6State = 1;
                    } else {
                        mIPv6State = -1;
                    }
                }

                long end = System.currentTimeMillis();
                LogUtil.i(TAG, "init cache cost time:" + (end - start));
            }
        };
        ThreadPool.getInstance().execute(task);
    }

    /**
     * 从数据库初始化DNS缓存
     */
    private void initCacheDataFromDB() {
        LogUtil.i(TAG, "init cache from db");
        // Both caches are seeded with new, empty maps. Any later cache entries come from queries.
        Map<String, DNSDomain> map = new HashMap<String, DNSDomain>();
        mDNSCache.init(map);
        mDNSCacheIPV6.init(new HashMap<String, DNSDomain>());
    }

    /**
     * 从服务器初始化DNS缓存
     */
    private void initCacheDataFromServer() {
        LogUtil.i(TAG, "init cache from server");
        // Lowers the priority of the pool thread running this task, so the startup queries compete
        // less with other work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        // Builds the union of the domains in both caches. A domain cached for both versions
        // appears twice here, and the contains check below removes the duplicate.
        List<String> domainList = mDNSCache.getDomainList();
        if (domainList == null) {
            domainList = new ArrayList<String>();
        }
        if (mDNSCacheIPV6.getDomainList() != null) {
            domainList.addAll(mDNSCacheIPV6.getDomainList());
        }

        if (domainList != null && domainList.size() > 0) {
            for (String host : domainList) {
                if (!mInitDomainList.contains(host)) {
                    mInitDomainList.add(host);
                }
            }
        }

        // Preload domains go after the cached domains. Any that are already present are not added
        // again.
        if (mPreloadDomainList != null && mPreloadDomainList.size() > 0) {
            for (String host : mPreloadDomainList) {
                if (!mInitDomainList.contains(host)) {
                    mInitDomainList.add(host);
                }
            }
        }

        // Uses reinit true, so every collected domain is queried again even if its entry is still
        // fresh.
        queryAndCache(mInitDomainList, true);
    }

    /**
     * 查询IP并设置DNS缓存
     *
     * @param domains
     *            域名列表
     * @param reinitDNSCacheFlag
     *            true表示强制刷新DNS缓存
     */
    public void queryAndCache(final List<String> domains, boolean reinitDNSCacheFlag) {
        // A null list does nothing. An empty list reaches the branches below and queries nothing.
        if (domains == null) {
            LogUtil.w(TAG, "domains null");
            return;
        }
        // Runs only for a forced refresh with a force-refresh listener configured. The current
        // entries from both caches are collected, so one domain can add two entries, and the
        // listener gets them with the label "网络切换" before any query starts.
        if (reinitDNSCacheFlag && DNSConfigs.getDNSForceRefresh() != null) {
            List<DNSDomain> oldDNSDomainList = new ArrayList<>();
            if (null != domains) {
                for (String domain : domains) {
                    DNSDomain dnsDomain = mDNSCache.getDNSDomain(domain);
                    if (null != dnsDomain) {
                        oldDNSDomainList.add(dnsDomain);
                    }
                    dnsDomain = mDNSCacheIPV6.getDNSDomain(domain);
                    if (null != dnsDomain) {
                        oldDNSDomainList.add(dnsDomain);
                    }
                }
            }
            DNSConfigs.getDNSForceRefresh().onForceRefreshDNS(oldDNSDomainList, "网络切换");
        }
        // Batch mode hands domains to pool tasks and returns quickly. The per-domain mode below
        // queries one domain at a time and blocks the calling thread.
        if (DNSConfigs.isBatchRefreshIP()) {
            branchQueryAndCache(domains, reinitDNSCacheFlag);
            // IPv6 depends on the probe state. State 1 queries at once. State 0 claims the probe
            // by setting 2, then queries only if the probe succeeds. States 2 and -1 skip IPv6
            // this time.
            if (isIpv6Enable()) {
                if (mIPv6State == 1) {
                    branchQueryAndCacheIPV6(domains, reinitDNSCacheFlag);
                } else if (mIPv6State == 0) {
                    mIPv6State = 2;
                    ThreadPool.getInstance().execute(new Runnable() {

                        @Override
                        public void run() {
                            if (mIPV6ConnectionHelper.checkIpv6Connection()) {
                                mIPv6State = 1;
                                branchQueryAndCacheIPV6(domains, reinitDNSCacheFlag);
                            } else {
                                mIPv6State = -1;
                            }
                        }
                    });
                }
            }
        } else {
            // Each call below checks the cache first and may skip a domain that is being queried
            // or is still fresh.
            for (String domain : domains) {
                queryAndCache(domain, reinitDNSCacheFlag);
            }
            if (isIpv6Enable()) {
                if (mIPv6State == 1) {
                    for (String domain : domains) {
                        queryAndCacheIPV6(domain, reinitDNSCacheFlag);
                    }
                } else if (mIPv6State == 0) {
                    // Same probe claim as in the batch branch. The IPv6 queries run on the pool
                    // thread after the probe, one domain at a time.
                    mIPv6State = 2;
                    ThreadPool.getInstance().execute(new Runnable() {

                        @Override
                        public void run() {
                            if (mIPV6ConnectionHelper.checkIpv6Connection()) {
                                mIPv6State = 1;
                                for (String domain : domains) {
                                    queryAndCacheIPV6(domain, reinitDNSCacheFlag);
                                }
                            } else {
                                mIPv6State = -1;
                            }
                        }
                    });
                }
            }
        }
    }

    private void queryAndCache(String domain, boolean reinitDNSCacheFlag) {
        // Returns early if another query for this domain is running or its entry is fresh and no
        // forced refresh was asked for. Otherwise beforeQueryAndCache has left a placeholder with
        // null IPs.
        if (beforeQueryAndCache(domain, reinitDNSCacheFlag)) {
            return;
        }
        long start = System.currentTimeMillis();
        // Blocking single-domain lookup. A null result means the query failed, and
        // afterQueryAndCache handles that case.
        DNSDomain ddomain = QueryManager.getInstance().queryIP(domain);
        long end = System.currentTimeMillis();
        LogUtil.i(TAG, "query cost time:" + (end - start) + " domain:" + domain);
        afterQueryAndCache(domain, reinitDNSCacheFlag, ddomain, mDNSCache, "ipv4");
    }

    /**
     * Splits the list into batches of eight, each handled by its own pool task. For example, 20
     * domains become batches of 8, 8 and 4, and the method returns before any results arrive.
     */
    private void branchQueryAndCache(final List<String> domains, final boolean reinitDNSCacheFlag) {
        List<String> domain4List = Collections.synchronizedList(new ArrayList<String>());
        for (int i = 0; i < domains.size(); i++) {
            domain4List.add(domains.get(i));
            if (domain4List.size() == 8) {
                syncBranchQueryAndCache(domain4List, reinitDNSCacheFlag, mDNSCache);
                // A new list is started because the submitted list now belongs to its task, which
                // removes entries from it.
                domain4List = Collections.synchronizedList(new ArrayList<String>());
            }
        }
        if (domain4List.size() > 0) {
            syncBranchQueryAndCache(domain4List, reinitDNSCacheFlag, mDNSCache);
        }
    }

    /**
     * Same batching as the IPv4 version, with each batch tagged for the IPv6 cache.
     */
    private void branchQueryAndCacheIPV6(final List<String> domains, final boolean reinitDNSCacheFlag) {
        List<String> domain4List = Collections.synchronizedList(new ArrayList<String>());
        for (int i = 0; i < domains.size(); i++) {
            domain4List.add(domains.get(i));
            if (domain4List.size() == 8) {
                syncBranchQueryAndCache(domain4List, reinitDNSCacheFlag, mDNSCacheIPV6);
                domain4List = Collections.synchronizedList(new ArrayList<String>());
            }
        }
        if (domain4List.size() > 0) {
            syncBranchQueryAndCache(domain4List, reinitDNSCacheFlag, mDNSCacheIPV6);
        }
    }

    private void syncBranchQueryAndCache(final List<String> domains, final boolean reinitDNSCacheFlag,
                                         final DNSCache dNSCache) {
        // Despite the method name, the work runs on a pool thread, and the caller does not wait
        // for it.
        ThreadPool.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    List<DNSDomain> dDomainList;
                    // Comparing the cache by identity decides whether the batch uses the IPv4 or
                    // the IPv6 list query.
                    if (dNSCache == mDNSCache) {
                        dDomainList = ListQueryManager.getInstance().queryIP(domains);
                    } else {
                        dDomainList = ListQueryManager.getInstance().queryIPV6IP(domains);
                    }
                    // Loops from the end so that removing index i leaves the unvisited lower
                    // indices in place. beforeQueryAndCache always looks at the IPv4 cache, and it
                    // adds a null-IP placeholder for a domain it has not seen.
                    for (int i = domains.size() - 1; i >= 0; i--) {
                        if (beforeQueryAndCache(domains.get(i), reinitDNSCacheFlag)) {
                            domains.remove(i);
                        }
                    }
                    // An empty or failed batch result changes neither the cache nor the database.
                    if (dDomainList == null || dDomainList.size() == 0) {
                        return;
                    }
                    for (DNSDomain ddomain : dDomainList) {
                        long start = System.currentTimeMillis();
                        long end = System.currentTimeMillis();
                        LogUtil.i(TAG, "query cost time:" + (end - start) + " domain:" + ddomain.getDomain());
                        // Each entry the batch returned is merged on its own. The log label comes
                        // from which cache the batch targets.
                        afterQueryAndCache(ddomain.getDomain(), reinitDNSCacheFlag, ddomain, dNSCache,
                                dNSCache == mDNSCache ? "ipv4" : "ipv6");
                    }
                } catch (Exception e) {
                    // Any exception, including a failed merge, is printed and drops the rest of
                    // this batch.
                    e.printStackTrace();
                }
            }
        });
    }

    private void afterQueryAndCache(String domain, boolean reinitDNSCacheFlag, DNSDomain ddomain, DNSCache dnsCache,
                                    String ipVersion) {
        // Old entry states: absent, a placeholder with null IPs (query in flight), or real IPs.
        // Each state takes a different branch below.
        DNSDomain oldDDomain = dnsCache.getDNSDomain(domain);
        // On a failed query, a placeholder is removed so a later call can query again. An entry
        // with real IPs stays. Neither case writes to the database.
        if (ddomain == null) {
            LogUtil.w(TAG, ipVersion + " query fail domain:" + domain);
            if (oldDDomain != null && oldDDomain.getIps() == null) {
                dnsCache.removeDNSDomain(domain);
            }
            return;
        } else if (oldDDomain == null) {
            // 原来没有缓存，现在主动查询的
            dnsCache.addOrUpdateDNSDomain(ddomain);
            return;
        } else {
            // With the else-if above, oldDDomain is never null here. Precedence makes isUpdated
            // equal (stale AND non-null) OR forced. For example, with a narrow valid time of 60000
            // ms, an entry updated 90 s ago is stale and gets fully replaced.
            boolean isCached = (oldDDomain != null && oldDDomain.getIps() != null);
            boolean isUpdated = (oldDDomain != null
                    && Math.abs(System.currentTimeMillis() - oldDDomain.getLastUpdateTime()) > DNSConfigs.getNarrowDomainValidTime()
                    || reinitDNSCacheFlag);
            // A placeholder left by beforeQueryAndCache has null IPs, so it takes this branch and
            // the new result simply replaces it.
            if (!isCached || isUpdated) {
                LogUtil.i(TAG, ipVersion + " no cache or need refresh domain:" + domain);
                dnsCache.addOrUpdateDNSDomain(ddomain);
            } else {
                // A fresh entry with IPs, refreshed without force. Each new IP whose address
                // string matches an old one is replaced by a clone of that old DNSIP, so the
                // per-IP object from the old list carries over into the new result.
                LogUtil.i(TAG, ipVersion + " conservate update domain:" + domain);
                List<DNSIP> newDDomainIpList = ddomain.getIps();
                List<DNSIP> oldDDomainIpList = oldDDomain != null ? oldDDomain.getIps() : new ArrayList<DNSIP>();
                for (int i = 0; i < newDDomainIpList.size(); i++) {
                    DNSIP ip = newDDomainIpList.get(i);
                    for (DNSIP oldIP : oldDDomainIpList) {
                        oldIP = oldIP.clone();
                        if (!ip.getIP().equals(oldIP.getIP())) {
                            continue;
                        }
                        newDDomainIpList.set(i, oldIP);
                    }
                }
                dnsCache.addOrUpdateDNSDomain(ddomain);
            }
        }
        // Only entries that already existed in the cache reach this write. The second argument
        // tells the store whether the entry is IPv6.
        mDNSDB.addOrUpdateDNSDomain(ddomain, dnsCache == mDNSCacheIPV6);
    }

    /**
     * Returns true when the caller should skip the domain. It reads and writes only the IPv4
     * cache, whatever the caller's target cache is.
     */
    private boolean beforeQueryAndCache(String domain, boolean reinitDNSCacheFlag) {
        LogUtil.i(TAG, "query and cache domain:" + domain);
        DNSDomain oldDDomain = mDNSCache.getDNSDomain(domain);
        if (oldDDomain != null && oldDDomain.getIps() == null) {
            LogUtil.w(TAG, "already querying domain:" + domain);
            return true;
        } else if (oldDDomain != null
                && oldDDomain.getIps() != null
                && Math.abs(System.currentTimeMillis() - oldDDomain.getLastUpdateTime()) < DNSConfigs.getNarrowDomainValidTime()
                && !reinitDNSCacheFlag) {
            LogUtil.w(TAG, "already queried domain:" + domain);
            return true;
        } else {
            // The placeholder marks the domain as in flight, so concurrent callers see null IPs
            // and back off until afterQueryAndCache replaces or removes it.
            if (oldDDomain == null) {
                DNSDomain ddomain = new DNSDomain(domain, null);
                mDNSCache.addOrUpdateDNSDomain(ddomain);
            }
        }
        return false;
    }

    private void queryAndCacheIPV6(String domain, boolean reinitDNSCacheFlag) {
        LogUtil.i(TAG, "ipv6 query and cache domain:" + domain);

        // With the whitelist enabled, a domain not on the list is never queried for IPv6.
        if (!isIpv6Enable(domain)) {
            LogUtil.i(TAG, "ipv6 query and cache is not white list domain:" + domain);
            return;
        }

        // The same skip and placeholder rules as beforeQueryAndCache, applied to the IPv6 cache.
        DNSDomain oldDDomain = mDNSCacheIPV6.getDNSDomain(domain);
        if (oldDDomain != null && oldDDomain.getIps() == null) {
            LogUtil.w(TAG, "ipv6 already querying domain:" + domain);
            return;
        } else if (oldDDomain != null
                && oldDDomain.getIps() != null
                && Math.abs(System.currentTimeMillis() - oldDDomain.getLastUpdateTime()) < DNSConfigs.getNarrowDomainValidTime()
                && !reinitDNSCacheFlag) {
            LogUtil.w(TAG, "ipv6 already queried domain:" + domain);
            return;
        } else {
            if (oldDDomain == null) {
                DNSDomain ddomain = new DNSDomain(domain, null);
                mDNSCacheIPV6.addOrUpdateDNSDomain(ddomain);
            }
        }
        long start = System.currentTimeMillis();
        // Blocking IPv6 lookup. The result is merged into the IPv6 cache, and a null result
        // removes this call's placeholder.
        DNSDomain ddomain = QueryManager.getInstance().queryIPV6IP(domain);
        long end = System.currentTimeMillis();
        LogUtil.i(TAG, "ipv6 query cost time:" + (end - start) + " domain:" + domain);
        afterQueryAndCache(domain, reinitDNSCacheFlag, ddomain, mDNSCacheIPV6, "ipv6");
    }

    /**
     * @return 返回所有可用IP
     */
    public List<DNSIP> queryAllValidIP(String domain) {
        // Reads the caches only and never starts a query. IPv6 addresses come first, and only when
        // IPv6 is allowed and the probe succeeded. Suspended IPs are left out, and a domain with
        // nothing cached gives an empty list.
        LogUtil.i(TAG, "query all valid ip domain:" + domain);
        List<DNSIP> result = new ArrayList<DNSIP>();
        if (isIpv6EnableAndOpen(domain)) {// IPv6先
            DNSDomain ddomain = mDNSCacheIPV6.getDNSDomain(domain);
            if (ddomain != null && ddomain.getIps() != null) {
                for (DNSIP ip : ddomain.getIps()) {
                    if (!ip.isSuspended()) {
                        result.add(ip);
                    }
                }
            }
        }
        DNSDomain ddomain = mDNSCache.getDNSDomain(domain);
        if (ddomain != null && ddomain.getIps() != null) {
            for (DNSIP ip : ddomain.getIps()) {
                if (!ip.isSuspended()) {
                    result.add(ip);
                }
            }
        }
        return result;
    }

    /**
     * @return 返回可用IP
     */
    public DNSIP queryValidIP(String domain) {
        LogUtil.i(TAG, "query valid ip domain:" + domain);
        // Neither falls back to the system resolver nor forces HTTP DNS.
        return queryValidIP(domain, false);
    }

    /**
     * @return 返回可用IP
     */
    public DNSIP queryValidIP(String domain, boolean getNow) {
        // Leaves out only the forced HTTP DNS step.
        return queryValidIP(domain, getNow, false);
    }

    /**
     * @return 返回可用IP
     */
    public DNSIP queryValidIP(String domain, boolean getNow, boolean httpDns) {
        // Sources are tried in order: memory caches, then the database (when configured for this
        // domain), then forced HTTP DNS, then the system resolver. Each later source is used only
        // when the earlier ones return nothing.
        DNSIP ip = null;
        if (!DNSConfigs.isDNSEnable()) {
            LogUtil.w(TAG, "ipv6 dns not enabled");
            return ip;
        }
        // While the startup cache phase is still running, every lookup returns null and starts no
        // query.
        if (mInitingFromDBFlag.get()) {
            LogUtil.w(TAG, "ipv6 initing or not init domain:" + domain);
            return ip;
        }
        // IPv6 is tried first and IPv4 only if it gives nothing. Either lookup may start a
        // background query as a side effect.
        if (isIpv6EnableAndOpen(domain)) {
            ip = queryValidIPV6(domain);// IPv6先
            if (ip == null) {
                ip = queryValidIPV4(domain);
            }
        } else {
            ip = queryValidIPV4(domain);
        }
        if (ip != null) {
            return ip;
        }
        // The database is consulted only when cached HTTP DNS is on and the domain passes the
        // "DNSIPCacheTime" test in DNSConfigs.
        if (DNSConfigs.isCacheHttpNDS() && DNSConfigs.isTestDomain(domain, "DNSIPCacheTime")) {
            if (isIpv6EnableAndOpen(domain)) {// IPv6先
                ip = mDNSDB.getAvailableDNSDomainIP(domain, true);
                if (ip == null) {
                    ip = mDNSDB.getAvailableDNSDomainIP(domain, false);
                }
            } else {
                ip = mDNSDB.getAvailableDNSDomainIP(domain, false);
            }
            if (ip != null) {
                return ip;
            }
        }

        // Waits at most getSynHttpNDSTime milliseconds for the future. A timeout or any other
        // exception is caught, and the lookup continues to the system resolver step.
        if (httpDns && DNSConfigs.isMustHttpNDS()) {// 强制使用HTTP DNS
            try {
                LogUtil.d("QueryManager", "强制使用HTTP DNS查询:" + domain);
                boolean ipv6 = isIpv6EnableAndOpen(domain);
                Future<DNSDomain> future = ipv6 ? QueryManager.getInstance().queryIPV6ByFuture(mDNSCacheIPV6, domain)
                        : QueryManager.getInstance().queryIPByFuture(mDNSCache, domain);
                LogUtil.d("QueryManager", "future 开始查询,等待时间:" + DNSConfigs.getSynHttpNDSTime());
                DNSDomain queryIPFuture = future.get(DNSConfigs.getSynHttpNDSTime(), TimeUnit.MILLISECONDS);
                LogUtil.d("QueryManager", "future 返回了:" + queryIPFuture);
                if (null != queryIPFuture && null != queryIPFuture.getIps() && queryIPFuture.getIps().size() > 0) {
                    // Merged with reinit true, so the fetched result replaces the cached entry.
                    // The first unsuspended address is returned. If every address is suspended,
                    // the lookup falls through.
                    afterQueryAndCache(domain, true, queryIPFuture, ipv6 ? mDNSCacheIPV6 : mDNSCache, "强制获取DNS");
                    for (DNSIP dnsip : queryIPFuture.getIps()) {
                        if (!dnsip.isSuspended()) {
                            return dnsip;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.d("QueryManager", "超时");
            }
        }
        if (getNow) {
            try {
                // The system resolver blocks the caller, and its result is not cached. Addresses
                // are checked in the order the resolver returns them.
                InetAddress[] addrs = InetAddress.getAllByName(domain);
                if (addrs != null && addrs.length > 0) {
                    for (InetAddress addr : addrs) {
                        if (isIpv6EnableAndOpen(domain) && IpUtil.isIPv6Address(addr.getHostAddress())) {
                            // IPv6 literals are wrapped in brackets, the form a URL host needs.
                            ip = new DNSIP("[" + addr.getHostAddress() + "]", true, domain);
                            return ip;
                        } else if (IpUtil.isIPv4Address(addr.getHostAddress())) {
                            ip = new DNSIP(addr.getHostAddress(), true, domain);
                            return ip;
                        }

                    }
                }
            } catch (UnknownHostException e) {
                // An unresolvable domain is only logged, and the method returns null.
                LogUtil.e(TAG, null, e);
            }
        }
        return ip;
    }

    private boolean isIpv6EnableAndOpen(String domain) {
        // Both conditions must hold: the config and whitelist allow the domain, and the last probe
        // succeeded.
        return isIpv6Enable(domain) && mIPv6State == 1;
    }

    private DNSIP queryValidIPV4(String domain) {
        LogUtil.i(TAG, "query valid ip domain:" + domain + " ");
        DNSIP ip = null;
        DNSDomain ddomain = mDNSCache.getDNSDomain(domain);
        if (ddomain == null) {
            LogUtil.i(TAG, "no cache domain:" + domain);
            // A miss starts a background IPv4 query and returns null. A later call may find the
            // result.
            asyncQueryAndCache(domain, true);
            return ip;
        }
        List<DNSIP> ipList = ddomain.getIps();
        // Null IPs are the placeholder of a query still running, so this call neither waits nor
        // starts another query.
        if (ipList == null) {
            LogUtil.w(TAG, "some thread is querying dns ips for domain domain:" + domain);
            return ip;
        }

        // While IPv6 is usable, only the first IPv4 address is considered. If it is suspended, the
        // others are not tried.
        if (isIpv6EnableAndOpen(domain)) {// IPv6先，再ipv4
            ip = ipList.get(0);
            if (!ip.isSuspended()) {
                LogUtil.i(TAG, "get valid ip ip:" + ip.getIP() + " domain:" + domain);
                return ip;
            }
        } else {
            for (DNSIP cip : ipList) {
                ip = cip;
                if (!ip.isSuspended()) {
                    LogUtil.i(TAG, "get valid ip ip:" + ip.getIP() + " domain:" + domain);
                    return ip;
                }
            }
        }

        // With no usable address, a refresh starts only if the entry is older than the narrow
        // valid time. A fresh entry whose addresses are all suspended gives null and starts no
        // query.
        if (Math.abs(System.currentTimeMillis() - ddomain.getLastUpdateTime()) > DNSConfigs.getNarrowDomainValidTime()) {
            LogUtil.i(TAG, "cache overdue domain:" + domain);
            asyncQueryAndCache(domain, true);
        } else {
            LogUtil.i(TAG, "no valid ip domain:" + domain);
        }
        return null;
    }

    private DNSIP queryValidIPV6(String domain) {
        LogUtil.i(TAG, "ipv6 query valid ip domain:" + domain + " ");
        DNSIP ip = null;
        // Mirrors queryValidIPV4 on the IPv6 cache, except that every address is scanned for one
        // that is not suspended.
        DNSDomain ddomain = mDNSCacheIPV6.getDNSDomain(domain);
        if (ddomain == null) {
            LogUtil.i(TAG, "ipv6 no cache domain:" + domain);
            asyncQueryAndCache(domain, false);
            return ip;
        }
        List<DNSIP> ipList = ddomain.getIps();
        if (ipList == null) {
            LogUtil.w(TAG, "ipv6 some thread is querying dns ips for domain domain:" + domain);
            return ip;
        }
        for (DNSIP cip : ipList) {
            ip = cip;
            if (!ip.isSuspended()) {// IPv6先
                LogUtil.i(TAG, "ipv6 get valid ip ip:" + ip.getIP() + " domain:" + domain);
                return ip;
            }
        }

        if (Math.abs(System.currentTimeMillis() - ddomain.getLastUpdateTime()) > DNSConfigs.getNarrowDomainValidTime()) {
            LogUtil.i(TAG, "ipv6 cache overdue domain:" + domain);
            asyncQueryAndCache(domain, false);
        } else {
            LogUtil.i(TAG, "ipv6 no valid ip domain:" + domain);
        }
        return null;
    }

    private void asyncQueryAndCache(String domain, boolean isIPV4) {
        // Uses reinit false, so the query is skipped if the entry is in flight or still fresh.
        asyncQueryAndCache(domain, isIPV4, false);
    }

    private void asyncQueryAndCache(final String currentDomain, final boolean isIPV4, final boolean reinitDNSCacheFlag) {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                // Lowers the priority of the pool thread, then runs the blocking per-domain query
                // for the chosen IP version.
                Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
                if (isIPV4) {
                    queryAndCache(currentDomain, reinitDNSCacheFlag);
                } else {
                    queryAndCacheIPV6(currentDomain, reinitDNSCacheFlag);
                }
            }
        };
        ThreadPool.getInstance().execute(task);
    }

    private void initNetWorkMonitor() {
        // Registration happens on a pool thread. Later network changes call onNetworkChanged.
        ThreadPool.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                NetworkMonitor.register(mContext, DNSManager.this);
            }
        });
    }

    @Override
    public void onNetworkChanged() {
        // ipv6 可用性需要重新检测
        mIPv6State = 0;
        // A forced refresh. It covers only domains in the IPv4 cache, but queryAndCache also
        // queries IPv6 for that same list once the probe allows it.
        asyncRefreshCache(true);
    }

    private void asyncRefreshCache(final boolean reinitDNSCacheFlag) {
        LogUtil.i(TAG, "async refresh cache");
        // If a refresh task is still running, this request is dropped rather than queued.
        if (mIsRefreshing) {
            LogUtil.w(TAG, "already refreshing");
            return;
        }
        mIsRefreshing = true;
        Runnable task = new Runnable() {

            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
                // A null domain list makes queryAndCache return at once, and the flag is still
                // cleared after it.
                queryAndCache(mDNSCache.getDomainList(), reinitDNSCacheFlag);
                mIsRefreshing = false;
            }
        };
        ThreadPool.getInstance().execute(task);
    }

    private void initUpdateAlarm() {
        LogUtil.i(TAG, "init update alarm");
        // Arms the alarm without checking mInitingFromDBFlag, which is normally still true at this
        // point.
        setUpdateAlarm();
    }

    private void resetUpdateAlarm() {
        LogUtil.i(TAG, "reset update alarm");
        // While the startup cache phase is running, the alarm is not re-armed.
        if (mInitingFromDBFlag.get()) {
            return;
        }
        setUpdateAlarm();
    }

    public void resetDNSCacheUpdateAlarm() {
        LogUtil.i(TAG, "reset cache update alarm");
        resetUpdateAlarm();
    }

    /**
     * 设置定时更新报警器
     */
    private void setUpdateAlarm() {
        LogUtil.i(TAG, "set update alarm");
        LogUtil.i(TAG, "trigger time:" + DNSConfigs.getGlobalDomainValidTime());
        // Arms a single wake-up at the current elapsed realtime plus getGlobalDomainValidTime
        // milliseconds. For example, a value of 600000 fires ten minutes later. The receiver
        // re-arms it each time, which makes it repeat. Errors are only printed.
        try {
            Intent intent = new Intent(ACTION_ALARM_UPDATE);
            mAlarmPendingIntent = PendingIntent.getBroadcast(mContext, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            // FLAG_CANCEL_CURRENT replaces the old PendingIntent, and this cancel drops any alarm
            // armed with it, so only one alarm is ever pending.
            mAlarmManager.cancel(mAlarmPendingIntent);
            mAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + DNSConfigs.getGlobalDomainValidTime(),
                    mAlarmPendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUpdateAlarmReceiver() {
        // On a repeat init, the old receiver is unregistered first, so the same broadcast is not
        // handled twice.
        if (mAlarmUpdateReceiver != null) {
            try {
                mContext.unregisterReceiver(mAlarmUpdateReceiver);
            } catch (Exception e) {
                LogUtil.w(TAG, null, e);
            }
            mAlarmUpdateReceiver = null;
        }
        mAlarmUpdateReceiver = new AlarmUpdateReceiver();
        IntentFilter filter = new IntentFilter(ACTION_ALARM_UPDATE);
        mContext.registerReceiver(mAlarmUpdateReceiver, filter);
    }

    private void initLockUnlockScreenReceiver() {
        if (mLockUnlockScreenReceiver != null) {
            try {
                mContext.unregisterReceiver(mLockUnlockScreenReceiver);
            } catch (Exception e) {
                LogUtil.w(TAG, null, e);
            }
            mLockUnlockScreenReceiver = null;
        }
        // Listens for screen on, screen off and unlock, so it can track mLockScreen and run
        // deferred refreshes.
        mLockUnlockScreenReceiver = new LockUnlockScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mLockUnlockScreenReceiver, filter);
    }

    /**
     * Runs the periodic refresh without forcing it. The refresh is deferred while the app is in
     * the background or the screen is locked, and the alarm is re-armed either way.
     */
    private class AlarmUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_ALARM_UPDATE.equals(action)) {
                LogUtil.i(TAG, "alarm update");
                // In the background or behind a lock screen, the refresh is only marked.
                // onAppSwitchToForeground or the unlock broadcast runs it later.
                if (mDNSUIAnalysis.isBackground() || mLockScreen.get()) {
                    LogUtil.i(TAG, "background");
                    mNeedRefresh.set(true);
                } else {
                    LogUtil.i(TAG, "foreground refresh");
                    asyncRefreshCache(false);
                }
                resetUpdateAlarm();
            }
        }
    }

    /**
     * Screen off sets the lock flag. Screen on and unlock clear it. Only unlock (user present)
     * runs a deferred refresh, and only while the app is in the foreground.
     */
    private class LockUnlockScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                LogUtil.i(TAG, "screen on");
                mLockScreen.set(false);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                LogUtil.i(TAG, "screen off");
                mLockScreen.set(true);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                LogUtil.i(TAG, "unlock");
                mLockScreen.set(false);
                if (mNeedRefresh.get() && !mDNSUIAnalysis.isBackground()) {
                    LogUtil.i(TAG, "delay refresh");
                    asyncRefreshCache(false);
                }
            }
        }
    }

    /**
     * Exposes the message center that reports suspended IPs. init registers this manager with it
     * as an observer.
     */
    public DNSIPMessageCenter getDNSIPMessageCenter() {
        return mDNSIPMessageCenter;
    }

    @Override
    public void onSuspendedIP(DNSIP ip) {

        // A null IP or one with an empty address string is ignored.
        if (ip == null || TextUtils.isEmpty(ip.getIP())) {
            return;
        }

        // The reporting IP's host is passed to mDNSDB.delete, so the database no longer supplies
        // an address for that host through the fallback in queryValidIP.
        mDNSDB.delete(ip.getHost());

        // 可以将同一个ip 的域名也进行记录
        if (DNSConfigs.isDNSCacheSuspendedAllIP()) {
            // When configured, the same address is silence-suspended under every other domain in
            // both caches.
            dnsCacheSuspendedIP(ip, mDNSCache);
            dnsCacheSuspendedIP(ip, mDNSCacheIPV6);
        }

        // 是否应该刷新一下 已经被挂起的域名

        if (DNSConfigs.isDNSCacheSuspendedRefreshIP()) {
            // When configured, each domain whose addresses are all suspended is queried again with
            // force, but only if it was last updated more than 30 seconds ago. For example, an
            // entry updated 45 s ago is queried, and one updated 10 s ago is not.
            List<DNSDomain> dnsDomains = getDNSCacheAllSuspendedIP(mDNSCache);

            for (DNSDomain dnsDomain : dnsDomains) {
                if (Math.abs(System.currentTimeMillis() - dnsDomain.getLastUpdateTime()) > 30 * 1000) {
                    asyncQueryAndCache(dnsDomain.getDomain(), true, true);
                }
            }

            List<DNSDomain> dnsDomainsIpv6 = getDNSCacheAllSuspendedIP(mDNSCacheIPV6);
            for (DNSDomain dnsDomain : dnsDomainsIpv6) {
                if (Math.abs(System.currentTimeMillis() - dnsDomain.getLastUpdateTime()) > 30 * 1000) {
                    asyncQueryAndCache(dnsDomain.getDomain(), false, true);
                }
            }
        }
    }

    private void dnsCacheSuspendedIP(DNSIP ip, DNSCache dnsCache) {

        // A null IP, an empty address, a null cache or a cache with no domain list leaves
        // everything unchanged.
        if (ip == null || TextUtils.isEmpty(ip.getIP()) || dnsCache == null || dnsCache.getDomainList() == null) {
            return;
        }

        List<String> domains = dnsCache.getDomainList();
        for (String domain : domains) {

            DNSDomain dnsDomain = dnsCache.getDNSDomain(domain);
            if (dnsDomain == null || dnsDomain.getIps() == null) {
                continue;
            }

            // Skips the domain that reported the IP and changes only the other domains that
            // resolve to it.
            if (ip.getHost().equals(dnsDomain.getDomain())) {
                continue;
            }

            List<DNSIP> dnsips = dnsDomain.getIps();

            for (DNSIP dnsipSame : dnsips) {

                // Exact string comparison, so the same address written in another text form does
                // not match.
                if (ip.getIP().equals(dnsipSame.getIP())) {
                    // 走静默挂起
                    dnsipSame.markSilenceSuspended();
                }
            }
        }
    }

    /**
     * A domain with an empty IP list counts as all suspended, because the flag starts true and no
     * element clears it. Placeholders with null IPs are left out.
     */
    private List<DNSDomain> getDNSCacheAllSuspendedIP(DNSCache dnsCache) {
        List<DNSDomain> dnsDomains = new ArrayList<>();
        if (dnsCache == null || dnsCache.getDomainList() == null) {
            return dnsDomains;
        }
        List<String> domains = dnsCache.getDomainList();
        for (String domain : domains) {
            DNSDomain dnsDomain = dnsCache.getDNSDomain(domain);
            if (dnsDomain == null || dnsDomain.getIps() == null) {
                continue;
            }
            boolean isAllSuspended = true;
            List<DNSIP> dnsips = dnsDomain.getIps();
            for (DNSIP dnsip : dnsips) {
                if (!dnsip.isSuspended()) {
                    isAllSuspended = false;
                    break;
                }
            }
            if (isAllSuspended) {
                dnsDomains.add(dnsDomain);
            }
        }
        return dnsDomains;
    }


    /**
     * 清除计时器及广播接收器
     */
    public void release() {
        // Needs init to have run, because it dereferences mAlarmManager and mContext. Unregister
        // failures are logged and do not stop the second unregister.
        mAlarmManager.cancel(mAlarmPendingIntent);
        try {
            mContext.unregisterReceiver(mAlarmUpdateReceiver);
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
        }
        try {
            mContext.unregisterReceiver(mLockUnlockScreenReceiver);
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
        }
    }

    /**
     * 预加载域名
     */
    public void setPreloadDomains(String... domains) {
        // Null or empty input leaves the previous preload list in place.
        if (domains == null || domains.length == 0) {
            return;
        }
        mPreloadDomainList = new ArrayList<String>();
        for (String domain : domains) {
            // Domains already queued by a running startup server phase are dropped here. For
            // example, if that phase holds domain A and the call passes A and B, the preload list
            // becomes just B.
            if (mInitingFromServerFlag.get() && mInitDomainList.contains(domain)) {
                LogUtil.w(TAG, "initing domain:" + domain);
            } else {
                mPreloadDomainList.add(domain);
            }
        }

        // While the startup cache phase is still running, the task is not started. The startup
        // server phase will read mPreloadDomainList itself.
        if (mInitingFromDBFlag.get()) {
            return;
        }
        Runnable task = new Runnable() {

            @Override
            public void run() {
                // Uses reinit false, so domains whose entries are in flight or fresh are skipped.
                queryAndCache(mPreloadDomainList, false);
            }
        };
        ThreadPool.getInstance().execute(task);
    }

    public void setDNSIpInvalidate(String domain, String ip) {
        // An empty address, disabled DNS or an unfinished startup cache phase all return without
        // changes.
        if (TextUtils.isEmpty(ip)) {
            return;
        }
        if (!DNSConfigs.isDNSEnable()) {
            LogUtil.w(TAG, "dns not enabled");
            return;
        }
        if (mInitingFromDBFlag.get()) {
            LogUtil.w(TAG, "initing or not init domain:" + domain);
            return;
        }
        // Only the IPv4 cache is searched. Every entry with a matching address string is marked
        // suspended, which queryValidIP and queryAllValidIP then skip.
        DNSDomain ddomain = mDNSCache.getDNSDomain(domain);
        if (ddomain == null) {
            LogUtil.i(TAG, "no cache domain:" + domain);
            return;
        }
        List<DNSIP> ipList = ddomain.getIps();
        if (ipList == null) {
            LogUtil.w(TAG, "some thread is querying dns ips for domain domain:" + domain);
            return;
        }

        for (DNSIP cip : ipList) {
            if (ip.equals(cip.getIP())) {
                cip.markSuspended();
            }
        }

    }

    public void setIpv6DomainWhiteList(List<String> ipv6DomainWhiteList) {
        // A null list is ignored. Otherwise the list is persisted before it is used in memory.
        if (ipv6DomainWhiteList != null) {
            DnsSPUtils.setIpv6DomainWhiteList(mContext, ipv6DomainWhiteList);
            mIpv6DomainWhiteList = ipv6DomainWhiteList;
        }
    }

    public void setIpv6DomainWhiteListEnable(boolean ipv6DomainWhiteListEnable) {
        // Persists the flag and updates it in memory. isIpv6Enable reads it on the next call.
        DnsSPUtils.setIpv6DomainWhiteListEnable(mContext, ipv6DomainWhiteListEnable);
        mIpv6DomainWhiteListEnable = ipv6DomainWhiteListEnable;
    }

    boolean isIpv6Enable() {
        // The empty domain skips the whitelist check, so this answers only whether IPv6 DNS is
        // enabled in the config. List-wide decisions use it.
        return isIpv6Enable("");
    }

    boolean isIpv6Enable(String domain) {
        // The global config switch comes first. When it is off, every domain is refused.
        boolean enable = DNSConfigs.isIPV6DNSEnable();
        if (!enable) {
            return enable;
        }

        if (TextUtils.isEmpty(domain)) {
            return enable;
        }

        // With the whitelist on, only an exact match returns true. For example, with the list
        // ["a"], the domain "b" finds no match and reaches the final return, which gives false.
        if (mIpv6DomainWhiteListEnable && mIpv6DomainWhiteList != null) {
            for (String item : mIpv6DomainWhiteList) {
                if (item.equals(domain)) {
                    return true;
                }
            }
        }

        // Reached with no match. It is true only when the whitelist is off, so every domain is
        // allowed then.
        return !mIpv6DomainWhiteListEnable;
    }

    public DNSManagerCallback getDNSManagerCallback() {
        return mDNSManagerCallback;
    }

    public void setDNSManagerCallback(DNSManagerCallback DNSManagerCallback) {
        mDNSManagerCallback = DNSManagerCallback;
    }

}

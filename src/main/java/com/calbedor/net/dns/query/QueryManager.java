/*
 * Resolves one domain at a time through two swappable engines, one for IPv4 and one for IPv6, kept
 * in a single eagerly built instance. The direct query methods run the engine on the caller's
 * thread. The Future methods submit an Ipv4QueryCallable to the shared thread pool. That callable
 * answers from the given DNSCache when it holds a usable IP. Otherwise it puts a placeholder
 * DNSDomain into the cache, starts at most one background query per placeholder, and lets callers
 * wait on that placeholder's monitor for a bounded time before reading the cache again.
 */
package com.calbedor.net.dns.query;

import android.text.TextUtils;

import com.calbedor.net.dns.DNSConfigs;
import com.calbedor.net.dns.bean.DNSDomain;
import com.calbedor.net.dns.bean.DNSIP;
import com.calbedor.net.dns.cache.DNSCache;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.dns.util.ThreadPool;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Implements QueryEngine itself, so the manager can be passed wherever an engine is expected;
 * queryIP forwards to whichever IPv4 engine is current.
 */
public class QueryManager implements QueryEngine {

    public static final String TAG = "QueryManager";

    private static final QueryManager QUERY_MANAGER = new QueryManager();

    private QueryEngine mQueryEngine = new QueryEngineImpl();

    private QueryEngine mQueryEngineIPV6 = new QueryIPV6EngineImpl();

    private QueryManager() {

    }

    public static QueryManager getInstance() {
        return QUERY_MANAGER;
    }

    @Override
    public DNSDomain queryIP(String domain) {
        return mQueryEngine.queryIP(domain);
    }

    public DNSDomain queryIPV6IP(String domain) {
        return mQueryEngineIPV6.queryIP(domain);
    }

    public QueryEngine getQueryEngine() {
        return mQueryEngine;
    }

    /**
     * A new engine affects only callables built after this call, because each Ipv4QueryCallable
     * copies the engine reference in its constructor.
     */
    public void setQueryEngine(QueryEngine queryEngine) {
        this.mQueryEngine = queryEngine;
    }

    public QueryEngine getQueryEngineIPV6() {
        return mQueryEngineIPV6;
    }

    public void setQueryEngineIPV6(QueryEngine ipv6) {
        this.mQueryEngineIPV6 = ipv6;
    }

    /**
     * Returns at once; the Future's value comes from Ipv4QueryCallable.call, which may block while
     * another thread's query for the same domain is still running.
     */
    public Future<DNSDomain> queryIPByFuture(DNSCache cache, String domain) {
        return ThreadPool.getInstance().submit(new Ipv4QueryCallable(mQueryEngine, cache, domain));
    }

    public Future<DNSDomain> queryIPV6ByFuture(DNSCache cache, String domain) {
        // Reuses the same callable class with the IPv6 engine, so both address families share one
        // RUNNING_QUERIES set and coordinate through whatever cache is passed in.
        return ThreadPool.getInstance().submit(new Ipv4QueryCallable(mQueryEngineIPV6, cache, domain));
    }

    static class Ipv4QueryCallable implements Callable<DNSDomain> {
        /**
         * Holds the placeholders whose background query has not finished. It is identity based, so
         * a placeholder matches only itself and not any equal-looking DNSDomain, and it is
         * synchronized because pool threads add and remove entries concurrently.
         */
        private static final Set<DNSDomain> RUNNING_QUERIES =
                Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<DNSDomain, Boolean>()));
        String domain;
        DNSCache dnsCache;
        QueryEngine mQueryEngine;

        public Ipv4QueryCallable(QueryEngine queryEngine, DNSCache dnsCache, String domain) {
            this.domain = domain;
            this.dnsCache = dnsCache;
            this.mQueryEngine = queryEngine;
        }

        @Override
        public DNSDomain call() {
            // A blank domain or a null cache skips all locking and yields null.
            if (!TextUtils.isEmpty(domain) && dnsCache != null) {
                LogUtil.d(TAG, "future 开始执行:" + domain);
                boolean notify = false;
                DNSDomain tempDNSDomain;
                // Holding the cache lock makes look-up and placeholder insertion atomic, so two
                // callers for the same domain cannot both decide to start a query.
                synchronized (dnsCache) {
                    tempDNSDomain = dnsCache.getDNSDomain(domain);
                    if (tempDNSDomain != null && tempDNSDomain.getIps() != null) {
                        for (DNSIP dnsip : tempDNSDomain.getIps()) {
                            // One IP that is not suspended is enough to serve the cached entry as
                            // it stands.
                            if (!dnsip.isSuspended()) {
                                // notifyAll throws IllegalMonitorStateException unless the caller
                                // owns the monitor, hence the nested lock. It wakes any thread
                                // still waiting on this entry.
                                synchronized (tempDNSDomain) {
                                    LogUtil.d(TAG, "当次就能查询到,通知释放线程 --->"+domain+"唤醒对象:"+tempDNSDomain.hashCode());
                                    tempDNSDomain.notifyAll();
                                }
                                return tempDNSDomain;
                            }
                        }
                    }
                    LogUtil.d(TAG, "future 开始执行-需要异步等待:" + domain);
                    // If this is true here, every cached IP is suspended, so a fresh query is
                    // started instead of waiting.
                    boolean isHaveIP = tempDNSDomain != null && tempDNSDomain.getIps() != null;
                    // An entry without IPs is waited on only while its query still runs; otherwise start a new one
                    if (tempDNSDomain == null || isHaveIP || !RUNNING_QUERIES.contains(tempDNSDomain)) {
                        // The placeholder has a null IP list. Later callers find it in the cache
                        // and wait on it instead of starting a duplicate query.
                        tempDNSDomain = new DNSDomain(domain, null);
                        RUNNING_QUERIES.add(tempDNSDomain);
                        dnsCache.addOrUpdateDNSDomain(tempDNSDomain);
                        notify = true;
                    }
                }
                // notify is true only for the caller that created the placeholder, so exactly one
                // worker is launched per placeholder.
                if (notify) {
                    LogUtil.d(TAG, "第一次查询, 正在启动异步线程查询NDSIP:" + domain);
                    final DNSDomain finalTempDNSDomain = tempDNSDomain;
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The worker holds the placeholder's monitor for the whole network
                            // query. A caller that reaches getDnsDomain meanwhile blocks on entry
                            // until the query ends.
                            synchronized (finalTempDNSDomain) {
                                LogUtil.d(TAG, "异步线程开始异步查询:" + domain + "锁对象:"+finalTempDNSDomain.hashCode());
                                long startTime = System.currentTimeMillis();
                                try {
                                    DNSDomain dnsDomainIp = mQueryEngine.queryIP(domain);
                                    if (dnsDomainIp != null) {
                                        dnsCache.addOrUpdateDNSDomain(dnsDomainIp);
                                    }
                                } finally {
                                    // Done in finally so the placeholder is unmarked and waiters
                                    // are woken even if queryIP throws. Removing it before
                                    // notifyAll, inside the monitor, means a caller entering later
                                    // sees the query as finished and does not wait.
                                    RUNNING_QUERIES.remove(finalTempDNSDomain);
                                    LogUtil.d(TAG, "异步查询完成, 通知唤醒其他线程" + domain + "-->时间:" + (System.currentTimeMillis() - startTime) + "唤醒对象:"+finalTempDNSDomain.hashCode());
                                    finalTempDNSDomain.notifyAll();
                                }
                            }
                        }
                    });
                    return getDnsDomain(tempDNSDomain, "第一次查询");
                } else {
                    return getDnsDomain(tempDNSDomain, "后续查询");
                }
            } else {
                LogUtil.d(TAG, "域名/缓存未空:" + domain);
                return null;
            }
        }

        /**
         * Waits on the placeholder's monitor only while its query is still marked running, then
         * returns the cache's current entry for the domain.
         */
        private DNSDomain getDnsDomain(DNSDomain tempDNSDomain, String headDomainTag) {
            synchronized (tempDNSDomain) {
                try {
                    LogUtil.d(TAG, headDomainTag + " 获取锁:" + domain+"锁的对象:"+tempDNSDomain.hashCode());
                    long startTime = System.currentTimeMillis();
                    // The check is made inside the monitor, so the worker's removal and notifyAll
                    // cannot slip in between the check and wait and be missed.
                    if (RUNNING_QUERIES.contains(tempDNSDomain)) {
                        // The timeout is in milliseconds; for example, with 2000 the caller
                        // resumes after at most two seconds, even if the query is still running,
                        // and may then read the IP-less placeholder.
                        tempDNSDomain.wait(DNSConfigs.getSynHttpNDSTime());
                    }
                    LogUtil.d(TAG, headDomainTag + " 等待结束, 释放锁:" + domain + " 时间:" + (System.currentTimeMillis() - startTime)+" 锁的对象:"+tempDNSDomain.hashCode());
                    // Passes the wake-up on to any other caller still waiting on the same
                    // placeholder.
                    tempDNSDomain.notifyAll();
                } catch (Exception e) {
                    // An interrupted wait is only logged; the method still falls through to the
                    // cache read.
                    LogUtil.d(TAG, headDomainTag + " 等待失败超时, 释放锁:" + domain);
                }
            }
            // The cache is read again rather than returning the placeholder, so the caller gets
            // whatever entry the worker stored under this domain, or the placeholder if nothing
            // newer arrived.
            return dnsCache.getDNSDomain(domain);
        }
    }
}

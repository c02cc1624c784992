/*
 * Reports failed requests with network diagnostics attached. report turns its inputs into a
 * TimeoutLogItem and first looks for ping and telnet results cached for the request host within
 * the last five minutes. On a hit the item is reported at once on the caller's thread. On a miss
 * it goes to a single background thread, which pings and telnets, caches what it found and then
 * reports. The static cache is shared by all items, guarded by locking the map itself, and is
 * emptied on every network change or cleanCache call.
 */
package com.calbedor.net.antihijack.timeoutLog;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.NetConfigs;
import com.calbedor.net.antihijack.engine.AntiHijackEngine;
import com.calbedor.net.antihijack.networkObserver.NetWorkObservable;
import com.calbedor.net.antihijack.strategy.common.AntiHijackStrategy;
import com.calbedor.net.tools.L;
import com.calbedor.net.tools.Ping;
import com.calbedor.net.tools.TelnetClient;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AHNetTimeoutErrorLogImpl extends AHNetTimeoutErrorLog {

    /**
     * Static, so every instance and every TimeoutLogItem read and write the same map; always lock
     * on the map before touching it.
     */
    private static HashMap<String, TimeoutLogResult> hashMap = new HashMap<>();//缓存机制，防止重复的检测域名，五分钟内一个域名只检测一次
    /**
     * One worker thread, so probes run one after another and are never concurrent.
     */
    private ExecutorService service;
    private NetWorkObservable observable;

    /**
     * 请求的请求URL，我们自己使用的策略信息，服务器返回的resCode，服务、服务url、服务headers
     */
    @Override
    public void report(Request<?> request, int resCode, Map<String, String> resHeaders, AntiHijackStrategy strategy,
            JSONObject extraInfo) {
        TimeoutLogItem timeoutLogItem = new TimeoutLogItem()
                .setRequest(request)
                .setResCode(resCode)
                .setResHeaders(resHeaders)
                .setStrategy(strategy)
                .setErrorType(strategy.getErrorType())
                .setExtraInfo(extraInfo);

        // On a hit check has already put the cached results into extraInfo, so the item can be
        // reported without any network work.
        if (timeoutLogItem.check())
            timeoutLogItem.report();
        else {
            // The observer is registered before the first background probe so that results cached
            // by that probe are dropped when the network changes.
            initNetWorkObserver();
            initService();
            service.execute(timeoutLogItem);
        }
    }

    /**
     * Created on the first cache miss only; reports served from the cache never start a thread.
     */
    private void initService() {
        if (service == null) {
            synchronized (this) {
                if (service == null) {
                    service = Executors.newSingleThreadExecutor();
                }
            }
        }
    }

    /**
     * If NetConfigs has no Context yet, observable stays null and registration is tried again on
     * the next cache miss.
     */
    private void initNetWorkObserver() {
        if (observable == null) {
            synchronized (this) {
                if (observable == null) {
                    Context context = NetConfigs.getInstance().getContext();
                    if (context != null) {
                        observable = NetWorkObservable.getInstance(context);
                        // Probe results describe the network they were taken on, so any network
                        // change throws away every cached entry.
                        observable.register(new NetWorkObservable.NetWorkObserver() {
                            @Override
                            public void updateNetWork(NetWorkObservable.NetType netType) {
                                try {
                                    synchronized (hashMap) {
                                        hashMap.clear();
                                    }
                                } catch (Exception e) {
                                    L.e("AHNetTimeoutErrorLog.initNetWorkObserver.updateNetWork.clear", e);
                                }
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Pings the host once with a 3000 ms timeout and appends each result object to jsonArray, so
     * several hosts share one array.
     */
    private static void addPingInfo(JSONArray jsonArray, String url) throws JSONException {
        JSONArray array = Ping.ping(url, 1, 3000);
        for (int i = 0; i < array.length(); i++) {
            jsonArray.put(array.getJSONObject(i));
        }
    }

    @Override
    public void cleanCache() {
        synchronized (hashMap) {
            hashMap.clear();
        }
    }

    /**
     * Carries one failure from report to reporting; run is its background path, while check and
     * report are also called directly on the caller's thread.
     */
    private static class TimeoutLogItem implements Runnable {
        private final String keyPingInfo = "pinginfo";

        private final String keyTelnetInfo = "telnetinfo";
        private Request<?> request;
        private Map<String, String> resHeaders;
        private int resCode;
        private AntiHijackStrategy strategy;
        /**
         * This default holds only until setErrorType stores the strategy's error type.
         */
        private AntiHijackEngine.ErrorType errorType = AntiHijackEngine.ErrorType.CONNECT_TIMEOUT;
        private JSONObject extraInfo;

        private TimeoutLogItem() {
        }

        private TimeoutLogItem setResCode(int resCode) {
            this.resCode = resCode;
            return this;
        }

        private TimeoutLogItem setRequest(Request<?> request) {
            this.request = request;
            return this;
        }


        private TimeoutLogItem setExtraInfo(JSONObject extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        private TimeoutLogItem setStrategy(AntiHijackStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        private TimeoutLogItem setResHeaders(Map<String, String> resHeaders) {
            this.resHeaders = resHeaders;
            return this;
        }

        private TimeoutLogItem setErrorType(AntiHijackEngine.ErrorType errorType) {
            this.errorType = errorType;
            return this;
        }

        /**
         * Because the executor has one thread, an item queued behind another for the same cache
         * key finds that item's fresh result here and skips probing.
         */
        @Override
        public void run() {
            /**
             * 如果没有缓存，检测最新的数据；若有缓存，则不去检测最新数据，直接使用最新的检测数据即可
             */
            if (!check()) {
                ping();
            }
            report();
        }

        /**
         * return true if cache has any result
         */
        private boolean check() {
            // A hit needs an entry younger than 5 * 60 * 1000 = 300000 ms; an entry stamped 299 s
            // ago is used, one stamped 301 s ago is probed again.
            try {
                URL url = new URL(strategy.getStrategyRequest().getUrl());


                final TimeoutLogResult timeoutLogResult;
                synchronized (hashMap) {
                    timeoutLogResult = hashMap.get(getCacheKey(url));
                }

                if (timeoutLogResult != null && System.currentTimeMillis() - timeoutLogResult.lastTime < 5 * 60 * 1000) {
                    JSONArray pingInfo = timeoutLogResult.ping;
                    JSONObject telnetInfo = timeoutLogResult.telnet;
                    // An entry holding neither ping nor telnet data counts as a miss, so an empty
                    // probe never suppresses a later retry.
                    if (pingInfo.length() != 0 || telnetInfo.length() != 0) {
                        extraInfo.put(keyPingInfo, pingInfo);
                        extraInfo.put(keyTelnetInfo, telnetInfo);
                        return true;
                    }
                }
            } catch (Exception e) {
                L.e("timeout.check", e);
            }
            return false;
        }

        /**
         * DNS failures get a prefixed key, for example "DNS_Timeout_h" for host h, so their
         * DNS-server pings never answer a lookup for a connect failure on host h and the reverse.
         */
        private String getCacheKey(URL url) {
            if (errorType == AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED)
                return "DNS_Timeout_" + url.getHost();
            else
                return url.getHost();
        }

        private void ping() {
            try {
                JSONObject telnetInfo = null;
                //调用telnet检查网络情况
                URL url = new URL(strategy.getStrategyRequest().getUrl());
                JSONArray pingArray;
                // For a DNS failure the target host may not resolve, so the configured DNS servers
                // and the ping domain list are pinged instead, and no telnet is tried.
                if (errorType == AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED) {
                    AntiHijackEngine engine = AntiHijackEngine.current();
                    String[] dnsServers = engine.getDnsServersDetector().getServersWithCache();
                    pingArray = new JSONArray();
                    // Each server is pinged twice with a 3000 ms timeout; a JSON error on one
                    // server is printed and the loop goes on to the next.
                    if (dnsServers != null) {

                        for (String ip : dnsServers) {
                            try {
                                JSONArray array = Ping.ping(ip, 2, 3000);
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        pingArray.put(array.getJSONObject(i));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    List<String> list = AHNetConfigs.getInstance().getPingDomainList();
                    if (list != null)
                        for (String pingUrl : list) {
                            addPingInfo(pingArray, pingUrl);
                        }
                    extraInfo.put(keyPingInfo, pingArray);
                } else {
                    // Other errors ping the strategy URL's host, then the original request's host,
                    // then each configured ping domain, all into the same array.
                    pingArray = Ping.ping(url.getHost(), 1, 3000);
                    addPingInfo(pingArray, new URL(request.getUrl()).getHost());
                    List<String> list = AHNetConfigs.getInstance().getPingDomainList();
                    if (list != null)
                        for (String pingUrl : list) {
                            addPingInfo(pingArray, pingUrl);
                        }
                    extraInfo.put(keyPingInfo, pingArray);

                    // Only http and https are telnetted, on ports 80 and 443; any other protocol
                    // leaves entity null, so telnetInfo stays empty and is not put into extraInfo.
                    TelnetClient.TelnetEntity entity = null;
                    TelnetClient telnetClient = TelnetClient.createClient(strategy.getStrategyRequest().getUrl());
                    if (TextUtils.equals(telnetClient.getProtocol(), "http")) {
                        entity = telnetClient.execute(80);
                    } else if (TextUtils.equals(telnetClient.getProtocol(), "https")) {
                        entity = telnetClient.execute(443);
                    }
                    telnetInfo = new JSONObject();
                    if (entity != null) {

                        telnetInfo.put("host", TextUtils.isEmpty(entity.ip) ? entity.host : entity.ip);
                        telnetInfo.put("port", entity.port);
                        telnetInfo.put("protocol", entity.protocol);
                        telnetInfo.put("result", entity.request);
                        extraInfo.put(keyTelnetInfo, telnetInfo);
                    }

                }
                // Written only when every step above finished without throwing; a failed probe
                // leaves any older entry as it was.
                synchronized (hashMap) {
                    hashMap.put(getCacheKey(url), TimeoutLogResult.create(pingArray, telnetInfo));
                }
            } catch (Exception e) {
                L.e("timeout.ping", e);
            }
        }

        /**
         * 需要上报：错误码、错误原因、请求URL、串行策略URL
         */
        private void report() {
            // Builds the message from the error type and sends it, together with both URLs,
            // headers and diagnostics, to the configured callback; every exception is logged and
            // swallowed.
            try {
                Request<?> strategyRequest = strategy.getStrategyRequest();
                String message=errorType.name();
                String errorInfo = strategy.getErrorInfo();
                if (!TextUtils.isEmpty(errorInfo)) {
                    // The strategy's error detail is appended after a separator character only
                    // when it is non-empty.
                    message = errorType.name()+"\u32a3"+errorInfo;
                }
                // With no diagnostics, ext is sent as an empty string rather than "{}".
                String ext = "";
                if (extraInfo.length() != 0) {
                    ext = extraInfo.toString();
                }
                // Without a registered callback nothing is sent, although the probing has still
                // been done and cached.
                if (AHNetConfigs.getInstance().getLogReportCallback() != null) {
                    AHNetConfigs.getInstance().getLogReportCallback().reportErrorLog(
                            request.getUrl(),    // reservedURL
                            strategyRequest.getUrl(),
                            strategyRequest.getHeaders(), // 串行策略的再次请求的请求头
                            resCode, // 服务器返回的错误码
                            resHeaders, // 返回的头信息
                            null,
                            errorType.getSupTypeCode(),
                            errorType.getTypeCode(),
                            message,
                            ext);
                }
            } catch (Exception e) {
                L.e("timeout.report", e);
            }
        }
    }

    /**
     * One cache entry: the probe results plus the time they were stored, which check compares
     * against the five-minute window.
     */
    private static class TimeoutLogResult {
        public JSONArray ping;
        public JSONObject telnet;
        public long lastTime;

        public static TimeoutLogResult create(JSONArray ping, JSONObject telnet) {
            TimeoutLogResult result = new TimeoutLogResult();
            // Nulls are replaced by empty containers so that check can call length() without null
            // checks; a DNS probe always stores an empty telnet object this way.
            result.ping = ping == null ? new JSONArray() : ping;
            result.telnet = telnet == null ? new JSONObject() : telnet;
            result.lastTime = System.currentTimeMillis();
            return result;
        }
    }
}

/*
 * Holds process-wide settings for the network library in one lazily created instance. Most members
 * are flags and numbers that other code reads back through getters, while the remaining setters
 * pass DNS, proxy, anti-hijack and logging switches on to their own managers. Both init overloads
 * hand the context to the DNS, lifecycle, anti-hijack and net-state components. The one-argument
 * form also registers a network-change listener that clears cached data. A static map of test
 * domains to per-strategy flags decides through isTestDomain which domains a feature covers, and
 * getCacheConnectionPool uses it to share OkHttp connection pools per domain. setEnableHttp3 needs
 * the context from init or regist first.
 */
package com.calbedor.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.toolbox.CacheConnectionPoolInfo;
import com.android.volley.toolbox.cronet.CronetHelper;
import com.calbedor.net.antihijack.AntiHijackConfigs;
import com.calbedor.net.antihijack.engine.AntiHijackEngine;
import com.calbedor.net.antihijack.statelog.INetStateLogCallback;
import com.calbedor.net.antihijack.statelog.NetStateCenter;
import com.calbedor.net.antihijack.timeoutLog.AHNetTimeoutErrorLog;
import com.calbedor.net.cache.db.AHNetDBManager;
import com.calbedor.net.core.AHNetSignalStrength;
import com.calbedor.net.core.SignalStrengthControl;
import com.calbedor.net.dns.DNSConfigs;
import com.calbedor.net.dns.DNSManager;
import com.calbedor.net.dns.monitor.NetworkMonitor;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.dns.util.ThreadPool;
import com.calbedor.net.proxy.ProxyConfigs;
import com.calbedor.net.proxy.ProxyManager;
import com.calbedor.net.tools.IFullPathNetReportCallback;
import com.calbedor.net.tools.L;
import com.calbedor.net.tools.LogReportCallback;
import com.calbedor.net.tools.NetUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

public class AHNetConfigs {
    public static final String TAG_AHNET = "ahnet";
    /**
     * These verification, request-id and last-update flags all start false and are only stored
     * here; callers read them back through the matching getters.
     */
    private boolean isEnableVertifyHash = false;
    private boolean isEnableVertifyMD5 = false;
    private boolean isEnableVertifyJson = false;
    private boolean isEnableVertifyReturncode = false;
    private boolean isEnableVertifyStatus = false;
    private boolean isEnableReqId = false;
    private boolean isEnableLastUpdate = false;
    /**
     * Off by default; only stored and returned, so any retry decision lives in the code that reads
     * isEnableSocketTimeoutRetry.
     */
    private boolean enableSocketTimeoutRetry = false;

    /**
     * 是否回调完整的响应内容
     */
    private boolean enableCallbackFullResponseContent = false;

    /**
     * Set by regist and by both init overloads; getContext returns it and setEnableHttp3 refuses
     * to proceed while it is still null.
     */
    private Context mContext;

    private OnDataIsNullListener mListener;

    public interface OnDataIsNullListener {
        Context onContextIs();
    }

    /**
     * Stored only; stays null until setOverallRequestMonitor is called, so readers of the getter
     * must handle null.
     */
    private OverallRequestMonitor mOverallRequestMonitor;

    /**
     * Filled by the two-argument init or by setDeviceId; null after regist or the one-argument
     * init alone.
     */
    private String mDeviceId;

    private LogReportCallback mLogReportCallback;

    private INetStateLogCallback mINetStateLogCallback;

    private long mTimestamp;

    private boolean enableInfiniteThread = false;
    /**
     * Arrays.asList gives a fixed-size list, so add or remove on the default throws
     * UnsupportedOperationException; swap it whole through setPingDomainList instead.
     */
    private List<String> pingDomainList = Arrays.asList("www.baidu.com", "www.taobao.com");

    /**
     * 是否需要进行时长上报
     */
    private boolean mReportTiming = true;

    /**
     * 是否需要上报慢request信息
     */
    private boolean mReportSlowLog = true;

    /**
     * 队列长度
     */
    private int mQueueSize = 4;

    /**
     * 是否支持http2
     */
    private boolean mEnableHttp2 = false;

    /**
     * 是否支持重试，默认开启
     */
    private boolean mEnableRetry = true;

    /**
     * 是否安装了Xposed框架
     */
    private boolean mIsXposedExist = true;

    /**
     * 请求超时时是否需要ping，默认开启
     */
    private boolean mReportPingForTimeout = true;

    /**
     * 失败黑白名单缓存数据类型
     */
    private int mFailedSuspendedIPType = 0;

    /**
     * 是否优先使用IPv4的本地DNS IP
     */
    private boolean isFirstIPV4LoaclNDSIP = false;

    /**
     * OKHttp connectionPool 配置
     */
    private int maxIdleConnections = 5;
    /**
     * Kept in nanoseconds: four minutes is 4 × 60 × 1,000,000,000 = 240,000,000,000 ns.
     */
    private long keepAliveDurationNs = TimeUnit.MINUTES.toNanos(4);
    /**
     * Master switch for getCacheConnectionPool; while false that method returns null for every
     * domain.
     */
    private boolean isEnableConnectionPool = false;
    /**
     * Each entry pairs a pool with an index and a domain list; an entry with index 0 acts as the
     * fallback pool that unmatched domains are attached to.
     */
    private List<CacheConnectionPoolInfo> cacheConnectionPoolInfo = new ArrayList<>();

    /**
     * 长链接预链接配置
     */
    private List<String> longLifePreConnectionUrl = new ArrayList<>();
    private boolean enableLongLifePreConnection = false;

    private IFullPathNetReportCallback mFullPathNetReportCallback;

    /**
     * 本地dns超时重试机制
     */
    private boolean isEnableLocalDnsRetry = false;
    /**
     * Stored only, like the timeout value and dynamic-timeout flag below; this class applies no
     * unit or range to them.
     */
    private boolean isLocalDnsTimeout = false;
    private int mLocalDnsTimeoutTime = 15;
    private boolean mDynamicTimeoutTime = false;

    /**
     * 是否开启http3
     */
    private boolean mEnableHttp3 = false;
    /**
     * Private so that getInstance is the only way to obtain a configuration object.
     */
    private AHNetConfigs() {
    }

    public static AHNetConfigs instance;

    /**
     * Creation happens under the class lock, so two threads racing on the first call still end up
     * sharing one instance.
     */
    public static AHNetConfigs getInstance() {
        synchronized (AHNetConfigs.class) {
            if (instance == null) {
                instance = new AHNetConfigs();
            }
        }
        return instance;
    }

    /**
     * 注册上下文
     * @param context 上下文
     */
    public void regist(Context context) {
        // Only records the context and starts none of the components that init starts; enough for
        // setEnableHttp3's context check.
        mContext = context;
    }



    /**
     * These three static methods act through DNSManager and DNSConfigs directly and do not need
     * getInstance or init.
     */
    public static void setIpv6DomainWhiteList(List<String> whiteList) {
        DNSManager.getInstance().setIpv6DomainWhiteList(whiteList);
    }

    public static void setIpv6DomainWhiteListEnable(boolean enable) {
        DNSManager.getInstance().setIpv6DomainWhiteListEnable(enable);
    }

    public static void setIPV6DNSEnable(boolean enable) {
        DNSConfigs.setIPV6DNSEnable(enable);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 创建缓存关键字表
     * @param keyWords 缓存的key前缀，一般是模块名
     */
    public void initKeyCacheTables(String... keyWords){
        // A null varargs array is skipped and an empty one loops zero times; each keyword gets its
        // own table created if absent.
        if (keyWords!=null){
            for (String keyword:keyWords) {
                AHNetDBManager.createKeyWordTableIfNotExist(keyword);
            }
        }
    }

    /**
     * 控制运行日志
     * @param enable true 开启;false 关闭
     */
    public void enableRuntimeLog(boolean enable) {
        L.runtimeLogEnable = enable;
    }
    
    /**
     * 控制调试日志，建议在开发过程中设置
     * @param enable true 开启;false 关闭
     */
    public void enableDebugLog(boolean enable) {
        // Turns on the debug flags in both L and LogUtil together, so both logging paths switch at
        // once.
        L.debugLogEnable = enable;
        LogUtil.sLogEnable = enable;
    }

    /**
     * 控制运行日志的文件输出
     * @param enable true 开启;false 关闭
     */
    public void enableFileLog(boolean enable) {
        L.setEnableRuntimeFileLog(enable);
    }
    
    public LogReportCallback getLogReportCallback() {
        return mLogReportCallback;
    }

    public void setLogReportCallback(LogReportCallback mLgReportCallback) {
        this.mLogReportCallback = mLgReportCallback;
    }

    public INetStateLogCallback getNetStateLogCallback() {
        return mINetStateLogCallback;
    }

    public void setNetStateLogCallback(INetStateLogCallback mINetStateLogCallback) {
        this.mINetStateLogCallback = mINetStateLogCallback;
    }
    
    public boolean isEnableVertifyHash() {
        return isEnableVertifyHash;
    }

    /**
     * 设置是否开启HASH校验
     */
    public void setEnableVertifyHash(boolean isEnableVertifyHash) {
        this.isEnableVertifyHash = isEnableVertifyHash;
    }

    public boolean isEnableVertifyJson() {
        return isEnableVertifyJson;
    }

    /**
     * 设置是否开启json校验
     */
    public void setEnableVertifyJson(boolean isEnableVertifyJson) {
        this.isEnableVertifyJson = isEnableVertifyJson;
    }

    public boolean isEnableVertifyReturncode() {
        return isEnableVertifyReturncode;
    }

    public void setEnableVertifyReturncode(boolean isEnableVertifyReturncode) {
        this.isEnableVertifyReturncode = isEnableVertifyReturncode;
    }

    public boolean isEnableVertifyStatus() {
        return isEnableVertifyStatus;
    }

    public void setEnableVertifyStatus(boolean isEnableVertifyStatus) {
        this.isEnableVertifyStatus = isEnableVertifyStatus;
    }

    public boolean isEnableReqId() {
        return isEnableReqId;
    }

    public void setEnableReqId(boolean isEnableReqId) {
        this.isEnableReqId = isEnableReqId;
    }

    public boolean isEnableLastUpdate() {
        return isEnableLastUpdate;
    }

    public void setEnableLastUpdate(boolean isEnableLastUpdate) {
        this.isEnableLastUpdate = isEnableLastUpdate;
    }

    public boolean isEnableVertifyMD5() {
        return isEnableVertifyMD5;
    }

    /**
     * 是否开启MD5校验
     */
    public void setEnableVertifyMD5(boolean isEnableVertifyMD5) {
        this.isEnableVertifyMD5 = isEnableVertifyMD5;
    }

    public boolean isEnableSocketTimeoutRetry() {
        return enableSocketTimeoutRetry;
    }
    /**
     * 是否开启接口请求socket超时后重试
     */
    public void setEnableSocketTimeoutRetry(boolean enableSocketTimeoutRetry) {
        this.enableSocketTimeoutRetry = enableSocketTimeoutRetry;
    }

    public boolean isEnableCallbackFullResponseContent() {
        return enableCallbackFullResponseContent;
    }


    /**
     * 是否回调完整的响应内容
     */
    public void setEnableCallbackFullResponseContent(boolean enableCallbackFullResponseContent) {
        this.enableCallbackFullResponseContent = enableCallbackFullResponseContent;
    }

    /**
     * 初始化网络库
     * @param context
     */
    public void init(Context context) {
        // Components are initialised in this order on the calling thread, and signal strength is
        // set up synchronously here, unlike the two-argument overload.
        mContext = context;
        DNSManager.getInstance().init(context);
        SignalStrengthControl.get().init(context);
        AHNetSignalStrength.getInstance().init(context);
        NetLifeCycle.getInstance().init(context);
        AntiHijackEngine.current().init(context);
        NetStateCenter.getInstance().init(context);

        // Only this overload registers the listener; after a network change the local IPv6 state
        // is reset and stale hijack-DNS and timeout-log caches are dropped.
        NetworkMonitor.registerNetworkChange(new NetworkMonitor.NetworkChangedListener() {
 	        @Override
 	        public void onNetworkChanged() {
 	        	//ipv6检查
 	        	NetUtils.resetLocalIpV6();
 	        	//hijack dns清缓存
	            if (null != AntiHijackEngine.current().getDnsServersDetector()) {
	            	AntiHijackEngine.current().getDnsServersDetector().cleanCache();
	            }
                //超时日志缓存清除
			    AHNetTimeoutErrorLog.getInstance().cleanCache();
 	        }
     	});
    }
    
    /**
     * Runs the two signal-strength inits on ThreadPool so the caller is not blocked, and any
     * Throwable is printed rather than escaping the worker.
     */
    private void aysncInit(final Context context){
    	ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					SignalStrengthControl.get().init(context);
			        AHNetSignalStrength.getInstance().init(context);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
    	});
    }
    /**
     * 初始化网络库
     * @param  deviceId 设备号
     * @see #init(Context)
     */
    public void init(Context context, String deviceId){
        mContext = context;
        // The device id is stored here, while the one-argument init leaves it untouched.
        mDeviceId = deviceId;

        //HTTPDNS
        DNSManager.getInstance().init(context);

        //信号强度
        aysncInit(context);
        
        //NetLifeCycle网络库监听
        NetLifeCycle.getInstance().init(context);
        //防劫持检查
        AntiHijackEngine.current().init(context);
        //netstate启动
        NetStateCenter.getInstance().init(context);
        //okhttp connection pool
        cacheConnectionPoolInfo.add(new CacheConnectionPoolInfo(new ConnectionPool(), 0, new ArrayList<String>()));
    }

    
    /**
     * Only the DNS manager is released here; the other components started by init are not touched.
     */
    public void release(){
    	//httpdns数据销毁
    	DNSManager.getInstance().release();
    }
    

    /**
     * 防劫持功能开关
     */
    public void setAntiHijackEnable(boolean isEnable) {
    	// The same value is passed to both setters on AntiHijackConfigs, so the two flags always
    	// move together from here.
    	AntiHijackConfigs.getInstance().setEnableAntiHijack(isEnable);
    	AntiHijackConfigs.getInstance().setAntiHijackEnable(isEnable);
    }
    
    /**
     * HTTPDNS功能开关
     * @param isEnable true:开启 false:关闭
     */
    public void setHttpDNSEnable(boolean isEnable) {
        DNSConfigs.setDNSEnable(isEnable);
    }


    /**
     * 设置域名预加载
     */
    public void setHttpDNSPreloadDomains(String... domains){
        DNSConfigs.setPreloadDomains(domains);
    }

    /**
     * 设置全量域名缓存更新HttpDNS时间
     */
    public void setHttpDNSCacheAutoRefreshTime(long time){
        DNSConfigs.setGlobalDomainValidTime(time);
    }

    /**
     * 设置单个出错域名缓存更新HttpDNS时间
     */
    public void setHttpDNSCacheOverdueTime(long time){
        DNSConfigs.setNarrowDomainValidTime(time);
    }

    /**
     * 是否开启反向代理
     * @param isEnable true:开启 false:关闭
     */
    public void setReverseProxyEnable(boolean isEnable) {
        ProxyConfigs.setProxyEnable(isEnable);
    }

    /**
     * 设置代理列表
     */
    public void setReverseProxys(String... proxys){
        // The proxy list goes straight to ProxyManager; nothing is kept in this object.
        ProxyManager.getInstance().initProxys(proxys);
    }

    public void setProxyRecoverTime(long time){
        ProxyManager.getInstance().setProxyRecoverTime(time);
    }

    /**
     * 设置代理域名，和代理回收时间
     * @param time 代理回收时间
     * @param proxys 代理域名
     */
    public void setReverseProxys(long time, String... proxys){
        // Installs the proxy list first, then the recover time, both on ProxyManager.
        setReverseProxys(proxys);
        setProxyRecoverTime(time);
    }


    public void setOverallRequestMonitor(OverallRequestMonitor mOverallRequestMonitor) {
        this.mOverallRequestMonitor = mOverallRequestMonitor;
    }

    public OverallRequestMonitor getOverallRequestMonitor() {
        return mOverallRequestMonitor;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public boolean isReportTiming() {
        return mReportTiming;
    }

    public void setReportTiming(boolean isReportTiming) {
        this.mReportTiming = isReportTiming;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    public boolean isReportSlowLog() {
        return mReportSlowLog;
    }

    public void setReportSlowLog(boolean isReportSlowLog) {
        this.mReportSlowLog = isReportSlowLog;
    }

    public int getQueueSize() {
        return mQueueSize;
    }

    /**
     * No range check: zero or negative values are stored as given.
     */
    public void setQueueSize(int mQueueSize) {
        this.mQueueSize = mQueueSize;
    }

    public boolean isEnableHttp2() {
        return mEnableHttp2;
    }

    /**
     * 是否支持http2
     */
    public void setEnableHttp2(boolean mEnableHttp2) {
        this.mEnableHttp2 = mEnableHttp2;
    }

    public boolean isEnableRetry() {
        return mEnableRetry;
    }

    public void setEnableRetry(boolean isEnableRetry) {
        this.mEnableRetry = isEnableRetry;
    }

    /**
     * 是否开启host代理
     */
    public void setHostProxy(boolean isEnable) {
        ProxyManager.getInstance().enableHostProxyEngine(isEnable);
    }

    public boolean isXposedExist() {
        return mIsXposedExist;
    }

    public void setXposedExist(boolean isXposedExist) {
        this.mIsXposedExist = isXposedExist;
    }

    public boolean isReportPingForTimeout() {
        return mReportPingForTimeout;
    }

    public void setReportPingForTimeout(boolean isReportPingForTimeout) {
        this.mReportPingForTimeout = isReportPingForTimeout;
    }

    /**
     * Static, so every instance shares it; starts with the single key "all", which means
     * getTestDomain returns ["all"] and isTestDomain(d) is true only for "all" until a setter
     * replaces the map.
     */
    static Map<String,Map<String,Boolean>>domainStrategyList;
    static{
        domainStrategyList = new HashMap<String,Map<String,Boolean>>();
        domainStrategyList.put("all", new HashMap<String, Boolean>());
    }

    /**
     * 设置测试域名列表
     */
    public void setTestDomain(List<String> domainNameList){
        // A null or empty list installs an empty map, which makes both isTestDomain overloads
        // return true for every domain.
        if(domainNameList == null || domainNameList.size() == 0){
            domainStrategyList = new HashMap<String,Map<String,Boolean>>();
            return;
        }
        domainStrategyList = new HashMap<String,Map<String,Boolean>>();
        for(String domainName:domainNameList){
            // Null and empty names are skipped; duplicates collapse into one key.
            if(TextUtils.isEmpty(domainName)){
                continue;
            }
            // A null strategy map marks the domain as allowed for every strategy in
            // isTestDomain(String, String).
            domainStrategyList.put(domainName, null);
        }
    }

    /**
     * Builds a new list of the map's keys on each call and never returns null, even when the map
     * is null.
     */
    public List<String> getTestDomain(){
        List<String> domainNameList = new ArrayList<String>();
        if(domainStrategyList != null){
            Set<String> keys = domainStrategyList.keySet();
            for(String key:keys){
                domainNameList.add(key);
            }
        }
        return domainNameList;
    }

    public boolean isTestDomain(String domainName){
        List<String> domainNameList = getTestDomain();
        // An empty key set means no restriction, so any domain passes; otherwise only listed names
        // pass, e.g. ["a.com"] accepts "a.com" and rejects "b.com".
        if(domainNameList != null && domainNameList.size() > 0){
            return domainNameList.contains(domainName);
        }
        return true;
    }

    /**
     * 多域名多策略
     * @param domainStrategyListin
     */
    public void setTestDomainStrategy(Map<String,Map<String,Boolean>>domainStrategyListin){
        if(domainStrategyListin != null){
            // The caller's map is stored by reference, so later changes the caller makes to it
            // show up here.
            domainStrategyList = domainStrategyListin;
        }else{
            domainStrategyList = new HashMap<String,Map<String,Boolean>>();
        }
    }

    public Map<String,Map<String,Boolean>> getTestDomainStrategy(){
        return domainStrategyList;
    }

    /**
     * Example with {"a.com": {"ThreadPool": true}, "b.com": null}: ("a.com","ThreadPool") is true,
     * ("a.com","Other") is false, ("b.com", anything) is true, ("c.com", anything) is false; an
     * empty map gives true.
     */
    public boolean isTestDomain(String domainName,String domainStrategy){
        List<String> domainNameList = getTestDomain();
        if(domainNameList != null && domainNameList.size() != 0){
            if(domainNameList.contains(domainName)){
                if(domainStrategyList != null){
                    Map<String,Boolean>strategyMap = domainStrategyList.get(domainName);
                    if(strategyMap == null){
                        return true;
                    }
                    Boolean value = strategyMap.get(domainStrategy);
                    // The strategy must be present with a non-null true value; a false or null
                    // entry counts as not allowed.
                    if (strategyMap.containsKey(domainStrategy)
                            && value != null
                            && value.booleanValue()) {
                        return true;
                    }
                }
            }
            return false;

        }
        return true;
    }

    public int getFailedSuspendedIPType() {
        return mFailedSuspendedIPType;
    }

    public void setFailedSuspendedIPType(int mFailedSuspendedIPType) {
        this.mFailedSuspendedIPType = mFailedSuspendedIPType;
    }

    public boolean isFirstIPV4LoaclNDSIP() {
        return isFirstIPV4LoaclNDSIP;
    }

    public void setFirstIPV4LoaclNDSIP(boolean isFirstIPV4LoaclNDSIP) {
        this.isFirstIPV4LoaclNDSIP = isFirstIPV4LoaclNDSIP;
    }

    public int getMaxIdleConnections() {
        return maxIdleConnections;
    }

    public void setMaxIdleConnections(int maxIdleConnections) {
        this.maxIdleConnections = maxIdleConnections;
    }

    public long getKeepAliveDurationNs() {
        return keepAliveDurationNs;
    }

    /**
     * TimeUnit.toNanos saturates at Long.MAX_VALUE instead of overflowing, e.g. 4 MINUTES gives
     * 240,000,000,000.
     */
    public void setKeepAliveDurationNs(long duration, TimeUnit unit) {
        this.keepAliveDurationNs = unit.toNanos(duration);
    }

    public boolean isEnableConnectionPool() {
        return isEnableConnectionPool;
    }

    public void setEnableConnectionPool(boolean enableConnectionPool) {
        this.isEnableConnectionPool = enableConnectionPool;
    }

    public List<CacheConnectionPoolInfo> getCacheConnectionPoolInfo() {
        return cacheConnectionPoolInfo;
    }

    public void setCacheConnectionPoolInfo(List<CacheConnectionPoolInfo> cacheConnectionPoolInfo) {
        this.cacheConnectionPoolInfo = cacheConnectionPoolInfo;
    }

    /**
     * Returns null when pooling is off, the list is null, the name is empty or the domain fails
     * the "ThreadPool" strategy; synchronized so concurrent calls don't interleave their reads and
     * appends to the shared list.
     */
    public synchronized ConnectionPool getCacheConnectionPool(String domainName) {// 获取连接池
        if (!isEnableConnectionPool) {
            return null;
        }
        if (cacheConnectionPoolInfo == null || TextUtils.isEmpty(domainName)) {
            return null;
        }
        if(!isTestDomain(domainName,"ThreadPool")){
            return null;
        }
        CacheConnectionPoolInfo cacheInfo = null;
        // The loop variable shadows the field of the same name; the first entry whose domain list
        // holds the name wins, while the last index-0 entry seen becomes the fallback.
        for (CacheConnectionPoolInfo cacheConnectionPoolInfo : cacheConnectionPoolInfo) {
            if (cacheConnectionPoolInfo.getIndex() == 0) {
                cacheInfo = cacheConnectionPoolInfo;
            }
            if (cacheConnectionPoolInfo.getDomainList() != null) {
                for (String domainNameTmp : cacheConnectionPoolInfo.getDomainList()) {
                    if (domainName.equals(domainNameTmp)) {
                        return cacheConnectionPoolInfo.getConnectionPool();
                    }
                }
            }

        }
        // No entry matched: the domain joins the fallback so the next call finds it directly, e.g.
        // "a.com" after the two-argument init is added to that entry and later calls match it in
        // the loop.
        List<String> domainList = new ArrayList<>();
        domainList.add(domainName);
        // Without any index-0 entry a new one is created with a fresh pool and this domain, then
        // appended to the list.
        if (cacheInfo == null) {
            cacheInfo = new CacheConnectionPoolInfo(new ConnectionPool(), 0, domainList);
            cacheConnectionPoolInfo.add(cacheInfo);
        } else {
            // If the fallback has no domain list the name is not recorded, so each call repeats
            // the scan but still returns the fallback pool.
            if (cacheInfo.getDomainList() != null) {
                cacheInfo.getDomainList().add(domainName);
            }
        }

        return cacheInfo.getConnectionPool();
    }

    public List<String> getLongLifePreConnectionUrl() {
        return longLifePreConnectionUrl;
    }

    public void setLongLifePreConnectionUrl(List<String> longLifePreConnectionUrl) {
        this.longLifePreConnectionUrl = longLifePreConnectionUrl;
    }

    public boolean isEnableLongLifePreConnection() {
        return enableLongLifePreConnection;
    }

    public void setEnableLongLifePreConnection(boolean enableLongLifePreConnection) {
        this.enableLongLifePreConnection = enableLongLifePreConnection;
    }

    public IFullPathNetReportCallback getFullPathNetReportCallback() {
        return mFullPathNetReportCallback;
    }

    public void setFullPathNetReportCallback(IFullPathNetReportCallback mFullPathNetReportCallback) {
        this.mFullPathNetReportCallback = mFullPathNetReportCallback;
    }

    public boolean isEnableLocalDnsRetry() {
        return isEnableLocalDnsRetry;
    }

    public void setEnableLocalDnsRetry(boolean enableLocalDnsRetry) {
        this.isEnableLocalDnsRetry = enableLocalDnsRetry;
    }

    public boolean isLocalDnsTimeout() {
        return isLocalDnsTimeout;
    }

    public void setLocalDnsTimeout(boolean localDnsTimeout) {
        isLocalDnsTimeout = localDnsTimeout;
    }

    public int getLocalDnsTimeoutTime() {
        return mLocalDnsTimeoutTime;
    }

    public void setLocalDnsTimeoutTime(int localDnsTimeoutTime) {
        this.mLocalDnsTimeoutTime = localDnsTimeoutTime;
    }

    public boolean isEnableDynamicTimeoutTime() {
        return mDynamicTimeoutTime;
    }

    public void setEnableDynamicTimeoutTime(boolean dynamicTimeoutTime) {
        this.mDynamicTimeoutTime = dynamicTimeoutTime;
    }

    public boolean getEnableHttp3() {
        return mEnableHttp3;
    }

    /**
     * The flag is set before the context check, so when the exception is thrown it stays true;
     * Cronet setup runs only on enabling, and disabling just clears the flag.
     */
    public void setEnableHttp3(boolean enableHttp3) throws Exception{
        mEnableHttp3 = enableHttp3;
        if (enableHttp3) {
            if (getContext() == null) {
                throw new Exception("必须先初始化网络库!");
            }
            CronetHelper.getInstance().initCronetNetWorking(getContext());
        }
    }

    public List<String> getPingDomainList() {
        return pingDomainList;
    }

    /**
     * Replacing the list here lets callers pass a mutable one; the default from Arrays.asList
     * cannot grow or shrink.
     */
    public void setPingDomainList(List<String> pingDomainList) {
        this.pingDomainList = pingDomainList;
    }

    public boolean isEnableInfiniteThread() {
        return enableInfiniteThread;
    }

    /**
     * Stored only; nothing in this class acts on it beyond returning it from
     * isEnableInfiniteThread.
     */
    public void setEnableInfiniteThread(boolean enableInfiniteThread) {
        this.enableInfiniteThread = enableInfiniteThread;
    }
}

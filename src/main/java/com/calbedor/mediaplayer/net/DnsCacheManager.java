/*
 * Keeps an LRU map of up to 50 domain names to their resolved IP records, refreshed on a
 * background HandlerThread. startDnsCacheService seeds the names, starts the thread, registers a
 * connectivity receiver and posts the first refresh; each handled message runs updateDnsCache and
 * schedules the next run after mCacheUpdateInterval. queryValidIp reads the map under
 * mCacheSyncFence. An unknown name is registered for the next refresh and returned unchanged until
 * records arrive, after which a random non-suspended record is chosen. A connectivity change drops
 * records but keeps names, rebuilds the resolver and refreshes at once.
 */
package com.calbedor.mediaplayer.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.calbedor.mediaplayer.net.dns.DnsManager;
import com.calbedor.mediaplayer.net.dns.IResolver;
import com.calbedor.mediaplayer.net.dns.NetworkInfo;
import com.calbedor.mediaplayer.net.dns.Record;
import com.calbedor.mediaplayer.net.dns.dns.DohResolver;
import com.calbedor.mediaplayer.net.dns.local.AndroidDnsServer;
import com.calbedor.mediaplayer.net.dns.util.LruCache;
import com.calbedor.mediaplayer.utils.DnsUtils;
import com.calbedor.mediaplayer.utils.LogUtil;
import com.calbedor.mediaplayer.utils.NetworkHelpers;
import com.calbedor.mediaplayer.utils.RandomUtil;
import com.calbedor.mediaplayer.widget.player.IDnsCacheManager;

public final class DnsCacheManager {

	private static final String TAG = "DNSCacheManager";
	/**
	 * Records are dropped on every connectivity broadcast, but the resolver is rebuilt and a
	 * refresh queued only when connected and the service is running.
	 */
	private final BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				clearCachedResult();
				if (NetworkHelpers.isNetworkConnected(mContext) && mDomainList != null && mHandlerThread != null) {
					resetDnsManager();
					mHandler.sendEmptyMessage(MSG_WHAT_NETWORK_CHANGED);
					LogUtil.d(TAG, "Network changed, clear caches !");
				}
			}
		}
	};
	private Context mContext;
	private HandlerThread mHandlerThread;
	private Handler mHandler;
	private String[] mDomainList;
	/**
	 * Guards mDnsCaches and replacement of mDnsManager between caller threads and the handler
	 * thread.
	 */
	private final Object mCacheSyncFence = new Object();
	/**
	 * Key is a domain name; a null value means the name is registered but has no resolved records
	 * yet.
	 */
	private final LruCache<String, CachedDomain> mDnsCaches = new LruCache<String, DnsCacheManager.CachedDomain>(
			DNS_MAX_CACHE_COUNT);
	private int mCacheUpdateInterval = DEFAULT_DNS_UPDATE_INTERVAL;
	private static final int MSG_WHAT_DNS_UPDATE = 0;
	private static final int MSG_WHAT_NETWORK_CHANGED = 1;
	private static final int MSG_WHAT_ADD_DOMAIN = 2;
	private static final int DNS_MAX_CACHE_COUNT = 50;

	/**
	 * Every message kind gets the same full refresh. Clearing the queue afterwards collapses
	 * bursts: three queries for new names queue three ADD_DOMAIN messages, the first refresh
	 * resolves all three names and removes the other two, leaving one delayed update.
	 */
	private final Handler.Callback mCacheUpdateCallback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			updateDnsCache();
			mHandler.removeCallbacksAndMessages(null);
			mHandler.sendEmptyMessageDelayed(MSG_WHAT_DNS_UPDATE, mCacheUpdateInterval);
			return true;
		}
	};

	/**
	 * Volatile because it is written by callers and read on the handler thread.
	 */
	private volatile boolean mIsBackground;
	private DnsManager mDnsManager;
	private String mDnsServer;

	private IDnsCacheManager.DnsCacheManagerListener mDnsCacheManagerListener;
	public static enum DNS_RESULT {

		NO_IP, 			// 没有获取到dns信息
		LOCAL_DNS, 		// 获取本地dns成功
		HTTP_DNS			// 获取HttpDns成功
	}

	/**
	 * Describes only the most recent queryValidIp call.
	 */
	private DNS_RESULT mDnsResult = DNS_RESULT.NO_IP;

	/**
	 * In milliseconds, i.e. a refresh every 100 seconds.
	 */
	private static final int DEFAULT_DNS_UPDATE_INTERVAL = 100000;

	public void setDnsCacheManagerListener(IDnsCacheManager.DnsCacheManagerListener dnsCacheManagerListener) {
		this.mDnsCacheManagerListener = dnsCacheManagerListener;
	}

	/**
	 * The first call while no manager exists wins; later calls are ignored until stopCacheService
	 * clears the manager.
	 */
	public void setDnsServer(Context context, String dnsServer) {
		if (mDnsManager == null) {
			LogUtil.d(TAG, "setDnsServer, server = " + dnsServer);
			mDnsServer = dnsServer;
			mDnsManager = createDnsManager(context.getApplicationContext(), dnsServer);
		}
	}

	public void setCacheUpdateInterval(int interval) {
		LogUtil.d(TAG, "setCacheUpdateInterval: " + interval + "ms");
		if (interval <= 0) {
			LogUtil.i(TAG, "cache update interval must greater than 0 !");
			return;
		}
		mCacheUpdateInterval = interval;
	}

	/**
	 * start service
	 * 
	 * @param context
	 * @param domainList :域名或者ip地址
	 */
	public void startDnsCacheService(Context context, String[] domainList) {
		// A second start while the thread is alive neither replaces the domain list nor adds
		// names.
		if (mHandlerThread != null) {
			LogUtil.i(TAG, "already start, discard!");
			return;
		} // 缓存域名
		if (domainList != null) {
			mDomainList = domainList;
			for (int i = 0; i < domainList.length; i++) {
				String domainFormat = domainList[i];
				// IP literals need no resolution, so only names enter the cache; mDomainList still
				// keeps the full array.
				if (!DnsUtils.isIPAddress(domainFormat)) {
					mDnsCaches.put(domainFormat, null);
				}
			}
		}
		startCacheService(context);
	}

	/**
	 * stop service
	 */
	public void stopCacheService() {
		// Exceptions from unregistering are ignored. Clearing mDnsManager lets setDnsServer choose
		// a server again before the next start.
		mDnsResult = DNS_RESULT.NO_IP;
		if (mHandlerThread != null && mContext != null) {
			try {
				mContext.unregisterReceiver(mNetworkChangeReceiver);
			} catch (Exception ex) {}
			mHandlerThread.interrupt();
			mHandlerThread.quit();
			mHandlerThread = null;
			synchronized (mCacheSyncFence) {
				mDnsCaches.clear();
				mDnsManager.clearCache();
				mDnsManager = null;
			}
			LogUtil.d(TAG, "stopCacheService!");
		}
	}

	/**
	 * query valid ip, return domain name self if failed
	 */
	public String queryValidIp(String domainName) {
		// Reset first so every fallback return reports NO_IP.
		mDnsResult = DNS_RESULT.NO_IP;
		CachedDomain domain = null;
		synchronized (mCacheSyncFence) {
			// 没有该域名缓存，添加到域名缓存队列
			if (!mDnsCaches.containsKey(domainName)) {
				// At the limit the listener is told, but the name is still put.
				if (mDnsCaches.size() >= DNS_MAX_CACHE_COUNT) {
					LogUtil.d(TAG, "max count of domain name caches has been reached: " + DNS_MAX_CACHE_COUNT);
					if (mDnsCacheManagerListener != null) {
						mDnsCacheManagerListener.onDnsCacheManagerListener(DNS_MAX_CACHE_COUNT);
					}
				}
				mDnsCaches.put(domainName, null);
				// Queues an immediate refresh so the new name gets records; until then callers
				// receive the name itself.
				mHandler.sendEmptyMessage(MSG_WHAT_ADD_DOMAIN);// 若不更新缓存，get会失败
				LogUtil.d(TAG, "no domain cached");
				return domainName;
			}
			domain = mDnsCaches.get(domainName);
		}
		// Null here means the name is registered but not yet resolved, or its records were dropped
		// by a connectivity change.
		if (domain == null || domain.ipList.length <= 0) {
			LogUtil.d(TAG, "domain is null or no ip list");
			return domainName;
		}
		// Gives -1 when no non-suspended record can be chosen.
		int index = getIpIndex(domain);
		if (index < 0 || index >= domain.ipList.length) {
			LogUtil.d(TAG, "no ip can be used!");
			return domainName;
		}
		String ip = domain.ipList[index].value;
		// A record with source 5 is reported as HTTP_DNS; any other source as LOCAL_DNS.
		mDnsResult = domain.ipList[index].source == 5 ? DNS_RESULT.HTTP_DNS : DNS_RESULT.LOCAL_DNS;
		domain.selectedIndex = index;
		LogUtil.d(TAG, "find ip: " + ip);
		return ip;
	}

	public DNS_RESULT getDnsResult() {
		return mDnsResult;
	}

	public void setBackgroundState(boolean isBackground) {
		LogUtil.d(TAG, "setBackgroundState: " + isBackground);
		mIsBackground = isBackground;
	}

	/**
	 * ip is invalidate
	 */
	public void setIpInvalidate(String domainName, String ip) {
		// Ignored unless the domain is a non-empty name, not an IP literal, and the ip is a valid
		// IP literal.
		if (TextUtils.isEmpty(domainName) || TextUtils.isEmpty(ip) || DnsUtils.isIPAddress(domainName)
				|| !DnsUtils.isIPAddress(ip)) {
			return;
		}
		CachedDomain domain = mDnsCaches.get(domainName);
		if (domain == null || domain.ipList == null || domain.ipList.length == 0) {
			return;
		}

		// Only the first matching record is suspended; the flag lasts until the next refresh
		// replaces the records with unsuspended ones.
		for (Record ip2 : domain.ipList) {
			if (ip.equals(ip2.value)) {
				ip2.setSuspended(true);
				LogUtil.d(TAG, "setIpInvalidate: " + ip);
				return;
			}
		}
	}

	/**
	 * Holds the application context; without a configured server, a manager with only the system
	 * resolver is created.
	 */
	private void startCacheService(Context context) {
		if (context == null || mHandlerThread != null) {
			return;
		}
		mContext = context.getApplicationContext();
		if (mDnsManager == null) {
			mDnsManager = createDnsManager(mContext, null);
		}
		mHandlerThread = new HandlerThread(TAG);
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper(), mCacheUpdateCallback);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(mNetworkChangeReceiver, intentFilter);
		// Runs the first refresh immediately; the callback then keeps the periodic schedule going.
		mHandler.sendEmptyMessage(MSG_WHAT_DNS_UPDATE);
		LogUtil.d(TAG, "startCacheService!" + this);
	}

	/**
	 * Rebuilt with the stored server, so a configured DNS-over-HTTPS server survives network
	 * changes.
	 */
	private void resetDnsManager() {
		LogUtil.i(TAG, "resetDnsManager");
		synchronized (mCacheSyncFence) {
			mDnsManager.clearCache();
			mDnsManager = null;
			mDnsManager = createDnsManager(mContext, mDnsServer);
		}
	}

	/**
	 * Skipped while in background, without a manager, with no names, or offline; the callback
	 * still reschedules the next run. Keys are copied under the lock and resolved outside it, so
	 * queries are not blocked by network lookups. A failed lookup leaves the previous entry in
	 * place.
	 */
	private synchronized void updateDnsCache() {
		if (mIsBackground) {
			return;
		}
		if (mDnsManager == null || mIsBackground) {
			LogUtil.i(TAG, "something is null");
			return;
		}
		if (mDnsCaches.isEmpty()) {
			LogUtil.i(TAG, "dns cache is empty");
			return;
		}
		if (!NetworkHelpers.isNetworkConnected(mContext)) {
			LogUtil.i(TAG, "network is not available");
			return;
		}
		LogUtil.i(TAG, "updateDnsCache");
		Object[] domainNameList = null;
		synchronized (mCacheSyncFence) {
			domainNameList = mDnsCaches.keySet().toArray();
		}
		int count = domainNameList.length;
		for (int i = 0; i < count; i++) {
			String domainName = (String) domainNameList[i];
			Record[] records = dnsLookup(domainName);
			if (records != null && records.length > 0) {
				for (Record record : records) {
					if (record != null) {
						record.setSuspended(false);
					}

				}
				synchronized (mCacheSyncFence) {
					LogUtil.d(TAG, "domain: " + domainName + ", ip count = " + records.length + ", source = "
							+ records[0].source);
					// Resolved records replace the entry whole, starting at index 0.
					mDnsCaches.put(domainName, new CachedDomain(records, 0));
				}
			} else {
				LogUtil.d(TAG, "dns resolve failed, domain: " + domainName);
			}
		}
	}

	/**
	 * 域名解析
	 */
	private Record[] dnsLookup(String domainName) {
		// Any resolver exception becomes null, which the caller treats as a failed lookup.
		try {
			return mDnsManager.queryRecords(domainName);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * get ip index with random
	 */
	private int getIpIndex(CachedDomain domain) {
		if (domain == null) {
			return -1;
		}
		Record[] ips = domain.ipList;
		if (ips == null || ips.length == 0) {
			LogUtil.d(TAG, "no ip record");
			return -1;
		}
		RandomUtil randomUtil = new RandomUtil(0, ips.length);
		randomUtil.clearSet();
		LogUtil.d(TAG, "ip count = " + ips.length);
		int index = -1;
		// Stops at the first non-suspended index, or gives -1 once RandomUtil yields a value
		// outside 0..length-1.
		do {
			index = randomUtil.getRandom();
			if (index < 0 || index >= ips.length) {
				LogUtil.d(TAG, "no valid ip record");
				index = -1;
				break;
			}
			if (!ips[index].isSuspended) {
				LogUtil.d(TAG, "find ip index = " + index);
				break;
			} else {
				LogUtil.d(TAG, "find suspended ip: " + ips[index].value);
			}
		} while (true);
		return index;
	}

	private void clearCachedResult() {
		synchronized (mCacheSyncFence) {
			LogUtil.d(TAG, "clearCachedResult");
			if (mDnsCaches == null || mDnsCaches.isEmpty()) {
				return;
			}
			// Names are kept while records are dropped: {a→records, b→records} becomes {a→null,
			// b→null}, so queries return the names until the next refresh.
			Object[] keys = mDnsCaches.keySet().toArray();
			mDnsCaches.clear();
			for (Object key : keys) {
				mDnsCaches.put((String) key, null);
			}
		}
	}

	/**
	 * An empty server gives the system resolver alone; otherwise a DohResolver for that server
	 * comes before it in the resolver array.
	 */
	private static DnsManager createDnsManager(Context context, String dnsServer) {
		IResolver localSvrResolver = AndroidDnsServer.defaultResolver(context);

		if (TextUtils.isEmpty(dnsServer)) {
			return new DnsManager(NetworkInfo.normal, new IResolver[] { localSvrResolver });
		} else {
			DohResolver dohSvrResolver = new DohResolver(dnsServer);
			return new DnsManager(NetworkInfo.normal, new IResolver[] { dohSvrResolver, localSvrResolver });
		}

	}

	/**
	 * Resolved records for one domain plus the index of the record last handed out.
	 */
	private static class CachedDomain {
		public Record[] ipList;
		public int selectedIndex;// 当前使用ip的索引
		public CachedDomain(Record[] recordArray, int index) {
			ipList = recordArray;
			selectedIndex = index;
		}
	}

}

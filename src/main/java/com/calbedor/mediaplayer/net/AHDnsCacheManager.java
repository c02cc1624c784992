/*
 * Process-wide singleton that implements IDnsCacheManager by forwarding every call to one
 * DnsCacheManager, which the private constructor creates once. Starting the service also registers
 * the singleton with DnsUtils before the underlying cache service starts, so the server choice and
 * interval should be set before startDnsCacheService.
 */
package com.calbedor.mediaplayer.net;

import android.content.Context;

import com.calbedor.mediaplayer.utils.DnsUtils;
import com.calbedor.mediaplayer.widget.player.IDnsCacheManager;

public final class AHDnsCacheManager implements IDnsCacheManager {
	private DnsCacheManager mDNSCacheManager;

	private static final AHDnsCacheManager mInstance = new AHDnsCacheManager();

	public static AHDnsCacheManager getInstance() {
		return mInstance;
	}

	private AHDnsCacheManager() {
		this.mDNSCacheManager = new DnsCacheManager();
	}

	/**
	 * Only takes effect while the inner manager has no resolver yet: before the first start, or
	 * again after a stop.
	 */
	public void setDnsServer(Context context, String dnsServer) {
		mDNSCacheManager.setDnsServer(context, dnsServer);
	}

	/**
	 * Interval is in milliseconds; zero or negative values are ignored and the previous interval
	 * is kept.
	 */
	public void setDnsCacheUpdateInterval(int interval) {
		mDNSCacheManager.setCacheUpdateInterval(interval);
	}

	/**
	 * start service
	 * 
	 * @param context
	 * @param domainList :domain name or ip; null is allowed
	 */
	public void startDnsCacheService(Context context, String[] domainList) {
		// Registers this singleton with DnsUtils before any lookup thread runs.
		DnsUtils.setDnsManager(this);
		mDNSCacheManager.startDnsCacheService(context, domainList);
	}

	/**
	 * stop service
	 */
	public void stopDnsCacheService() {
		mDNSCacheManager.stopCacheService();
	}

	@Override
	public DnsCacheManager.DNS_RESULT getDnsResult() {
		return mDNSCacheManager.getDnsResult();
	}

	@Override
	public void setDnsCacheManagerListener(DnsCacheManagerListener listener) {
		mDNSCacheManager.setDnsCacheManagerListener(listener);
	}

	@Override
	public String queryValidIp(String domainName) {
		return mDNSCacheManager.queryValidIp(domainName);
	}

	@Override
	public void setIpInvalidate(String domainName, String ip) {
		mDNSCacheManager.setIpInvalidate(domainName, ip);
	}

	@Override
	public void setBackgroundState(boolean state) {
		mDNSCacheManager.setBackgroundState(state);
	}

}

/*
 * Contract for a DNS cache: it looks up a valid IP, marks an IP invalid for a URL, exposes a DNS
 * result status and a background flag, and notifies one listener with integer codes.
 */
package com.calbedor.mediaplayer.widget.player;

import com.calbedor.mediaplayer.net.DnsCacheManager;

public interface IDnsCacheManager {

	/**
	 * 查询有效ip
	 */
	public String queryValidIp(String ip);

	/**
	 * 设置ip无效
	 */
	public void setIpInvalidate(String url, String ip);

	/**
	 * dns状态
	 */
	public DnsCacheManager.DNS_RESULT getDnsResult();

	/**
	 * 设置是否处于后台
	 */
	void setBackgroundState(boolean isInBackground);

	void setDnsCacheManagerListener(DnsCacheManagerListener dnsCacheManagerListener);


	/**
	 * 回调
	 */
	public static interface DnsCacheManagerListener {
        void onDnsCacheManagerListener(int what);
	}
}

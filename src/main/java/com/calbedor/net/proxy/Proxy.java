/*
 * Holds one proxy string plus a suspension flag; markSuspended raises the flag with a timestamp,
 * and isSuspended lowers it lazily when queried later.
 */
package com.calbedor.net.proxy;

public class Proxy {
	
	private String proxy;
	private boolean isSuspended = false;
	private long suspendTime = 0;
	
	public Proxy(String proxy) {
		this.proxy = proxy;
	}
	
	
	public String getProxy() {
		return proxy;
	}
	
	
	public synchronized boolean isSuspended(String api) {
		if(isSuspended) {
			// The check is strictly greater, so recovery needs more than the recover time to have
			// passed since the suspension.
			if(System.currentTimeMillis() - suspendTime > ProxyManager.getInstance().getProxyRecoverTime()) {
				isSuspended = false;
				suspendTime = -1L;
			}
		}
		return isSuspended;
	}
	
	
	public synchronized void markSuspended(String api) {
		isSuspended = true;
		suspendTime = System.currentTimeMillis();
	}
}

/*
 * Represents one IP for a host, with an IPv6 flag and a suspended state whose flag and time are
 * volatile so other threads see them. Equality and hashing use only the IP and host. markSuspended
 * records the suspension and then tells the DNS manager's message center and any manager callback,
 * while markSilenceSuspended only records it.
 */
package com.calbedor.net.dns.bean;

import com.calbedor.net.dns.DNSManager;

/** One resolved IP of a domain; suspended after failures until the next refresh. */
public class DNSIP implements Cloneable {
    private final String ip;
    private final String host;
    private final boolean ipv6;
    /**
     * Volatile because suspension is set from request threads and read by others without locking.
     */
    private volatile boolean suspended;
    private volatile long suspendedTime;

    public DNSIP(String ip, String host) {
        this(ip, false, host);
    }

    public DNSIP(String ip, boolean ipv6, String host) {
        this.ip = ip;
        this.ipv6 = ipv6;
        this.host = host;
    }

    public String getIP() {
        return ip;
    }

    public String getHost() {
        return host;
    }

    public boolean isIpv6() {
        return ipv6;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public long getSuspendedTime() {
        return suspendedTime;
    }

    /**
     * Suspends this IP after a failed request and tells the DNS manager's observers (which may
     * suspend the same IP under other domains) and its callback.
     */
    public void markSuspended() {
        // The state is set first, so observers and the callback already see this IP as suspended
        // and with a time.
        markSilenceSuspended();
        DNSManager manager = DNSManager.getInstance();
        manager.getDNSIPMessageCenter().notifyDNSIPSuspended(this);
        // The callback is optional and is used only when the manager has one set.
        if (manager.getDNSManagerCallback() != null) {
            manager.getDNSManagerCallback().onDSNIPMarkSuspended(this);
        }
    }

    /** Suspends this IP without telling anyone. */
    public void markSilenceSuspended() {
        suspended = true;
        // Wall-clock milliseconds of the most recent suspension. A second suspension overwrites
        // the time.
        suspendedTime = System.currentTimeMillis();
    }

    @Override
    public DNSIP clone() {
        try {
            // A shallow field copy, so the clone also takes the suspended flag and suspension time
            // at the moment of cloning.
            return (DNSIP) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Changes only the flag. suspendedTime keeps the time of the last suspension.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DNSIP)) return false;
        DNSIP other = (DNSIP) o;
        // Two IPs are equal when their ip and host match. The IPv6 flag and suspension state are
        // ignored, so a suspended and an active copy of the same IP compare equal.
        return ip != null ? ip.equals(other.ip) && (host == null ? other.host == null : host.equals(other.host))
                : other.ip == null;
    }

    @Override
    public int hashCode() {
        // Combines ip and host in the usual 31-multiplier way, with null counted as 0.
        return (ip == null ? 0 : ip.hashCode()) * 31 + (host == null ? 0 : host.hashCode());
    }

    @Override
    public String toString() {
        return ip + (suspended ? "(suspended)" : "");
    }
}

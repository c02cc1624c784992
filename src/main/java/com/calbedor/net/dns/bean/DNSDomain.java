/*
 * Pairs a domain name with its resolved IP list and a timestamp in milliseconds that starts at
 * construction time. The list is stored by reference, not copied, and can be swapped or re-timed
 * through the setters.
 */
package com.calbedor.net.dns.bean;

import java.io.Serializable;
import java.util.List;

/** A domain and its resolved IPs, with the time they were resolved. */
public class DNSDomain implements Serializable {
    private final String domain;
    private List<DNSIP> ips;
    private long lastUpdateTime;

    public DNSDomain(String domain, List<DNSIP> ips) {
        this.domain = domain;
        this.ips = ips;
        // The time is taken when the object is built. DNSDB stores it as update_time and compares
        // it against the valid time.
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public String getDomain() {
        return domain;
    }

    public List<DNSIP> getIps() {
        return ips;
    }

    public void setIps(List<DNSIP> ips) {
        this.ips = ips;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public String toString() {
        // Prints each IP with DNSIP.toString, so suspended IPs show a "(suspended)" marker.
        return domain + "=" + ips;
    }
}

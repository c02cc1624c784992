/*
 * Maps domain names to their DNSDomain entries in memory. Every method locks the instance, so
 * reads and updates from different threads do not interleave.
 */
package com.calbedor.net.dns.cache;

import com.calbedor.net.dns.bean.DNSDomain;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** In-memory domain to IPs cache of HttpDNS results. */
public class DNSCache {
    /**
     * A LinkedHashMap keeps insertion order, so getDomainList lists domains in the order they were
     * first added. Re-putting an existing domain keeps its place.
     */
    private final Map<String, DNSDomain> mDomains = new LinkedHashMap<>();

    public synchronized DNSDomain getDNSDomain(String domain) {
        // A null name returns null rather than reaching the map.
        return domain == null ? null : mDomains.get(domain);
    }

    public synchronized void addOrUpdateDNSDomain(DNSDomain dnsDomain) {
        // Entries with no domain name are ignored, so null is never a key.
        if (dnsDomain != null && dnsDomain.getDomain() != null) {
            mDomains.put(dnsDomain.getDomain(), dnsDomain);
        }
    }

    public synchronized void removeDNSDomain(String domain) {
        mDomains.remove(domain);
    }

    /** The cached domain names. */
    public synchronized List<String> getDomainList() {
        // Returns a copy, so callers can walk it without the lock and without seeing later
        // changes.
        return new ArrayList<>(mDomains.keySet());
    }

    /** Replaces the content with the given entries. */
    public synchronized void init(Map<String, DNSDomain> domains) {
        // Cleared first, so the cache ends up holding exactly the given entries. A null map leaves
        // it empty.
        mDomains.clear();
        if (domains != null) {
            mDomains.putAll(domains);
        }
    }

    public synchronized void clear() {
        mDomains.clear();
    }
}

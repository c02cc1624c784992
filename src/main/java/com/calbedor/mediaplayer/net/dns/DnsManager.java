/*
 * Resolves a domain through its resolvers in array order and caches the first non-empty answer per
 * domain in a map guarded by its own lock. Later calls get the cached array until clearCache. The
 * lock is not held while resolvers run, so two callers may resolve the same domain at once, and
 * the later put wins.
 */
package com.calbedor.mediaplayer.net.dns;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks its resolvers in order and returns the first non-empty answer, keeping answers per domain
 * until clearCache.
 */
public class DnsManager {
    private final NetworkInfo mInfo;
    private final IResolver[] mResolvers;
    private final Map<String, Record[]> mCache = new HashMap<>();

    public DnsManager(NetworkInfo info, IResolver[] resolvers) {
        // Null network info and a null resolver array fall back to defaults, so queryRecords
        // needn't check either.
        mInfo = info == null ? NetworkInfo.normal : info;
        mResolvers = resolvers == null ? new IResolver[0] : resolvers;
    }

    public Record[] queryRecords(String domain) throws IOException {
        if (domain == null || domain.isEmpty()) {
            return null;
        }
        synchronized (mCache) {
            Record[] cached = mCache.get(domain);
            if (cached != null) {
                return cached;
            }
        }
        IOException last = null;
        for (IResolver resolver : mResolvers) {
            if (resolver == null) {
                continue;
            }
            try {
                Record[] records = resolver.resolve(domain, mInfo);
                if (records != null && records.length > 0) {
                    synchronized (mCache) {
                        mCache.put(domain, records);
                    }
                    return records;
                }
            } catch (IOException e) {
                last = e;
            }
        }
        // The last IOException is rethrown only when no resolver gave records; if no resolver
        // threw either, for example every one returned null or empty, the result is null.
        if (last != null) {
            throw last;
        }
        return null;
    }

    public void clearCache() {
        synchronized (mCache) {
            mCache.clear();
        }
    }
}

package com.android.volley;

import java.util.Collections;
import java.util.Map;

/** Cache entry type used by Response; this fork keeps its own cache outside Volley. */
public interface Cache {

    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }
    }
}

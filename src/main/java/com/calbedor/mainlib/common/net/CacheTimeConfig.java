/*
 * Maps cache keys to a lifetime in ms that HttpCacheDb checks; MyInfoRequest gets 86,400,000 ms,
 * one day.
 */
package com.calbedor.mainlib.common.net;

import java.util.HashMap;
import java.util.Map;

public class CacheTimeConfig {
    public static final Map<String, Long> CACHE_REQ_MAP = new HashMap<String, Long>();
    private static final long MYINFO_REQ = 86400L * 1000L;

    static {
        CACHE_REQ_MAP.put("MyInfoRequest", MYINFO_REQ);
    }

}

package com.calbedor.net.dns.query;

import java.util.Map;

/** The IPv6 (AAAA) query: the same request as NewQueryEngineImpl, asking for AAAA records. */
public class QueryIPV6EngineImpl extends NewQueryEngineImpl {
    @Override
    protected Map<String, String> getQueryMap(String domain) {
        Map<String, String> map = super.getQueryMap(domain);
        map.put("type", "AAAA");
        return map;
    }
}

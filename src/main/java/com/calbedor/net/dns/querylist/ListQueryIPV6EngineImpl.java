package com.calbedor.net.dns.querylist;

import java.util.Map;

/** The IPv6 (AAAA) list query: the same request as ListQueryEngineImpl, asking for AAAA records. */
public class ListQueryIPV6EngineImpl extends ListQueryEngineImpl {
    @Override
    protected Map<String, String> getQueryMap(String domainQueyStr) {
        Map<String, String> map = super.getQueryMap(domainQueyStr);
        map.put("type", "AAAA");
        return map;
    }
}

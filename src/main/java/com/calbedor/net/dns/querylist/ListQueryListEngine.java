package com.calbedor.net.dns.querylist;

import com.calbedor.net.dns.bean.DNSDomain;

import java.util.List;

/** Resolves several domains in one HttpDNS query. */
public interface ListQueryListEngine {
    List<DNSDomain> queryIP(List<String> domainList);
}

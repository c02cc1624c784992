package com.calbedor.net.dns.query;

import com.calbedor.net.dns.bean.DNSDomain;

/** Resolves one domain through HttpDNS; null when it fails. */
public interface QueryEngine {
    DNSDomain queryIP(String domain);
}

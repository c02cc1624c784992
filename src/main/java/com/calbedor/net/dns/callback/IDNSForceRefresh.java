package com.calbedor.net.dns.callback;

import com.calbedor.net.dns.bean.DNSDomain;

import java.util.List;

/** Told when the DNS cache is dropped and refreshed (e.g. on a network switch). */
public interface IDNSForceRefresh {
    void onForceRefreshDNS(List<DNSDomain> oldDomains, String reason);
}

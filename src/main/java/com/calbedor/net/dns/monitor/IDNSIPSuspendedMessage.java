package com.calbedor.net.dns.monitor;

import com.calbedor.net.dns.bean.DNSIP;

/** Told when an IP gets suspended after a failed request. */
public interface IDNSIPSuspendedMessage {
    void onSuspendedIP(DNSIP dnsip);
}

package com.calbedor.net.dns.callback;

/** Told the result of the IPv6 connectivity check. */
public interface IIpv6ConnectionCheck {
    void onIpv6Connection(boolean isSuccess, String message);
}

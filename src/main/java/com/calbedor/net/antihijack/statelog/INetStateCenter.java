/*
 * Declares the three network events the state center logs.
 */
package com.calbedor.net.antihijack.statelog;

interface INetStateCenter {
    void netTypeChange();

    void httpDNSIPMarkSuspended(String httpDNSURL, String message);

    void onIpv6Connection(boolean ipv6Check, String message);
}

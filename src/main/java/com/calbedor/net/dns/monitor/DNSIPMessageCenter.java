/*
 * Keeps a list of observers and calls each one, in registration order and on the caller's thread,
 * whenever an IP is suspended.
 */
package com.calbedor.net.dns.monitor;

import com.calbedor.net.dns.bean.DNSIP;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes IP suspensions to the registered observers. */
public class DNSIPMessageCenter {
    /**
     * A copy-on-write list, so an observer can register or unregister during a notification
     * without breaking the loop.
     */
    private final List<IDNSIPSuspendedMessage> mObservers = new CopyOnWriteArrayList<>();

    public void registerObserver(IDNSIPSuspendedMessage observer) {
        // Null and duplicate observers are ignored, so each observer is called at most once per
        // suspension.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unregisterObserver(IDNSIPSuspendedMessage observer) {
        mObservers.remove(observer);
    }

    public void notifyDNSIPSuspended(DNSIP dnsip) {
        for (IDNSIPSuspendedMessage o : mObservers) {
            // Calls run one after another on the thread that suspended the IP. An exception from
            // one observer stops the rest.
            o.onSuspendedIP(dnsip);
        }
    }
}

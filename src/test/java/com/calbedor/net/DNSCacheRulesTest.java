/*
 * Exercises the HttpDNS classes directly, without any query. It covers the domain cache's replace
 * and remove behaviour, and IP suspension with its observer notification through DNSManager's
 * message center. It also checks the IP address classifiers and a NetworkMonitor listener added
 * before the monitor starts. Observers and listeners are registered on shared instances, and their
 * results are captured in one-slot arrays so anonymous classes can write them.
 */
package com.calbedor.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.calbedor.net.dns.DNSManager;
import com.calbedor.net.dns.bean.DNSDomain;
import com.calbedor.net.dns.bean.DNSIP;
import com.calbedor.net.dns.cache.DNSCache;
import com.calbedor.net.dns.monitor.IDNSIPSuspendedMessage;
import com.calbedor.net.dns.monitor.NetworkMonitor;
import com.calbedor.net.dns.util.IpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;

/** HttpDNS cache and IP suspension rules (no HttpDNS query is made). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DNSCacheRulesTest {

    @Test
    public void cacheKeepsLatestDomainEntry() {
        DNSCache cache = new DNSCache();
        // This entry has an empty IP list. The next add uses the same domain name and replaces it,
        // so the domain list still holds a single name.
        cache.addOrUpdateDNSDomain(new DNSDomain("a.example", new ArrayList<DNSIP>()));
        DNSDomain fresh = new DNSDomain("a.example", Arrays.asList(new DNSIP("10.0.0.2", "a.example")));
        cache.addOrUpdateDNSDomain(fresh);
        assertEquals(fresh, cache.getDNSDomain("a.example"));
        assertEquals(Arrays.asList("a.example"), cache.getDomainList());
        cache.removeDNSDomain("a.example");
        // After removal the lookup gives null.
        assertNull(cache.getDNSDomain("a.example"));
    }

    @Test
    public void markSuspendedTellsObserversSilentDoesNot() {
        final DNSIP[] told = new DNSIP[1];
        DNSManager.getInstance().getDNSIPMessageCenter().registerObserver(new IDNSIPSuspendedMessage() {
            @Override
            public void onSuspendedIP(DNSIP ip) {
                told[0] = ip;
            }
        });
        DNSIP silent = new DNSIP("10.0.0.3", "b.example");
        // Sets the suspended flag without notifying, so told[0] is still null at the check below.
        silent.markSilenceSuspended();
        assertTrue(silent.isSuspended());
        assertNull(told[0]);

        DNSIP ip = new DNSIP("10.0.0.4", "b.example");
        assertFalse(ip.isSuspended());
        // Suspends and notifies; the observer receives this same instance.
        ip.markSuspended();
        assertTrue(ip.isSuspended());
        assertEquals(ip, told[0]);
    }

    @Test
    public void ipRulesTellV4FromV6() {
        assertTrue(IpUtil.isIPv4Address("192.168.1.10"));
        // 256 is outside the 0 to 255 octet range, so this fails the IPv4 check.
        assertFalse(IpUtil.isIPv4Address("256.1.1.1"));
        assertTrue(IpUtil.isIPv6Address("2001:db8::1"));
        // A hostname is neither kind of address.
        assertFalse(IpUtil.isIPAddress("host.example"));
    }

    /** A network-change listener added before the monitor starts (as AHNetConfigs.init does) hears the change. */
    @Test
    public void earlyNetworkListenerHearsChange() {
        final int[] told = new int[1];
        // The count must end at exactly 1: the single broadcast below should reach this listener
        // once.
        NetworkMonitor.registerNetworkChange(new NetworkMonitor.NetworkChangedListener() {
            @Override
            public void onNetworkChanged() {
                told[0]++;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // Started with the app context only; the second argument is null.
        NetworkMonitor.register(app, null);
        // Makes a connected, available mobile network (subtype 13) the active one, so the
        // broadcast reports a connected state.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to registered receivers; without it the
        // count would still be 0 at the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, told[0]);
    }
}

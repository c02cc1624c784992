package com.calbedor.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.calbedor.net.dns.DNSConfigs;
import com.calbedor.net.dns.query.QueryEngineImpl;
import com.calbedor.net.dns.query.QueryIPV6EngineImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The network library starts (DNS manager, signal strength, anti-hijack, state center) without
 * HttpDNS: it is off by default and, with no DNSPod account set, a query stops before any request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHNetConfigsInitTest {

    @Test
    public void initStartsWithHttpDnsOff() {
        Application app = RuntimeEnvironment.getApplication();
        AHNetConfigs.getInstance().init(app);
        assertSame(app, AHNetConfigs.getInstance().getContext());
        assertFalse(DNSConfigs.isDNSEnable());
        long start = System.currentTimeMillis();
        assertNull(new QueryEngineImpl().queryIP("www.example.com"));
        assertNull(new QueryIPV6EngineImpl().queryIP("www.example.com"));
        // No request was attempted: the query failed at once, before any connection.
        org.junit.Assert.assertTrue(System.currentTimeMillis() - start < 1000);
    }
}

package com.calbedor.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.StartApp.waitFor;

import android.app.Application;
import android.provider.Settings;

import com.calbedor.abtest.AHABTesting;
import com.calbedor.lib.util.SpUtils;
import com.calbedor.net.antihijack.AntiHijackConfigs;
import com.calbedor.net.dns.DNSConfigs;

import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.AppServer;
import stubs.server.StandIn;

/**
 * The start initialises the network library (ProjectInitUtils, NetConfigUtils) with the switches ConfigActivity
 * stores: HttpDNS (its update alarm receiver registered) and anti-hijack on, and a start request through the
 * request queue (the A/B config servant) is answered by the stand-in. The log systems are its log callback: the
 * start's request timings and an error report reach the log host.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NetStartTest {

    @Test
    public void startInitialisesHttpDnsAntiHijackAndTheQueue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the device a fixed ANDROID_ID before the start reads settings.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0d2a7c9b31e5e1f0");
        // Both switches are stored before run(), so the start sees them on.
        SpUtils.encode("HttpDnsModel", true);
        SpUtils.encode("AntiHijackModel", true);
        AppServer server = StandIn.start();
        // Serves variant B for net_probe. The later wait succeeds only after the A/B servant's
        // request has gone through the queue and returned.
        server.store.experiments.put("net_probe", new ArrayList<>(Arrays.asList("B")));

        new StartApp().run("", "minlib_tv_confirm");
        assertTrue(DNSConfigs.isDNSEnable());
        assertTrue(AntiHijackConfigs.getInstance().isAntiHijackEnable());
        boolean alarm = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // The or-assignment keeps alarm true once any receiver's filter has the action.
            alarm |= w.getIntentFilter().hasAction("cn.cubic.update.alarm");
        }
        assertTrue("DNSManager's update alarm receiver", alarm);
        try {
            waitFor(() -> "B".equals(AHABTesting.get().getTestVersionWithVariable("net_probe")));
            assertEquals("B", AHABTesting.get().getTestVersionWithVariable("net_probe"));
        } finally {
            server.store.experiments.remove("net_probe");
        }
        assertTrue("a request timing log", waitFor(() -> logged(server, "/app/analyze/performance")));
        // Sends a 502 with a BUSINESS_ERROR type straight through the log callback. Only its
        // arrival at the trace path is asserted.
        AHNetConfigs.getInstance().getLogReportCallback().reportErrorLog("https://api.example/a", "https://api.example/a",
                null, 502, null, "", 110000, 110001, "BUSINESS_ERROR", "");
        assertTrue("an error log", waitFor(() -> logged(server, "/app/analyze/trace")));
    }

    private static boolean logged(AppServer server, String path) {
        // Scans logs while holding the store's lock; waitFor calls this repeatedly until it
        // returns true.
        synchronized (server.store) {
            for (java.util.Map<String, Object> log : server.store.logs) if (path.equals(log.get("path"))) return true;
        }
        return false;
    }
}

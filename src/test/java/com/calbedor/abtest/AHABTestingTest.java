package com.calbedor.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.calbedor.lib.abtest.AHABLogReporterFactory;
import com.calbedor.lib.abtest.AHABNetworkClient;
import com.calbedor.lib.abtest.AHParamsGetter;
import com.calbedor.lib.util.GlobalConfig;
import com.calbedor.net.AHNetConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.server.AppServer;

/**
 * The A/B config is requested as the app sets it up (lib/abtest network client and parameters) from the stand-in,
 * stored, and versions are read back: the server's split for this device, "X" when not in a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHABTestingTest {

    @Test
    public void configIsFetchedFromTheServerStoredAndLookedUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer server = AppServer.start();
        // The same id is passed to abVersion below, so the expected value is the version for this
        // device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d2a7c9b31e");
        GlobalConfig.getInstance().setContext(app);
        AHNetConfigs.getInstance().regist(app);

        // A one-element array lets the anonymous observer set a flag that the test reads
        // afterwards, because a plain local could not be assigned from inside it.
        final boolean[] loaded = new boolean[1];
        AHABTesting ab = AHABTesting.get();
        ab.init(new ABTestConfig.Builder(app).setAppKey(AHParamsGetter.APP_KEY_VALUE)
                .setParamsGetter(AHParamsGetter.create()).setNetworkClient(AHABNetworkClient.create())
                .setLogReporterFactory(AHABLogReporterFactory.create()).build());
        ab.registLoadObserver(new ABLoadDataObserver() {
            @Override
            public void onLoadSuccess() {
                loaded[0] = true;
            }

            @Override
            public void onLoadFailed() {
            }
        });
        ab.requestConfig();
        // Polls up to 500 times, about five seconds. Each pass runs queued main-looper tasks so
        // that main-thread callbacks can fire, and the sleep gives the background request time to
        // finish.
        for (int i = 0; i < 500 && !loaded[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(loaded[0]);
        // If the server has no version for this variable and id, the test fails here rather than
        // comparing against null.
        String expected = server.store.abVersion("svideo_homevideo_abtest", "5e1f00d2a7c9b31e");
        assertNotNull(expected);
        assertEquals(expected, ab.getTestVersionWithVariable("svideo_homevideo_abtest"));
        // A variable that belongs to no test reads as "X".
        assertEquals("X", ab.getTestVersionWithVariable("not_in_test"));
    }

    @Test
    public void configIsFetchedWhenTheNetworkReturnsASecondTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer.start();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d2a7c9b31f");
        GlobalConfig.getInstance().setContext(app);
        AHNetConfigs.getInstance().regist(app);
        // The shadow connectivity manager lets the test choose the active network; wifi is the
        // connected one switched in after each offline request.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);

        final int[] loads = new int[1];
        AHABTesting ab = AHABTesting.get();
        ab.init(new ABTestConfig.Builder(app).setAppKey(AHParamsGetter.APP_KEY_VALUE)
                .setParamsGetter(AHParamsGetter.create()).setNetworkClient(AHABNetworkClient.create())
                .setLogReporterFactory(AHABLogReporterFactory.create()).build());
        ab.registLoadObserver(new ABLoadDataObserver() {
            @Override
            public void onLoadSuccess() {
                loads[0]++;
            }

            @Override
            public void onLoadFailed() {
            }
        });
        // offline at the request, then the network comes back: twice in one run
        for (int round = 1; round <= 2; round++) {
            // With no active network, the request is not expected to load, so the count stays
            // below the round.
            shadowOf(cm).setActiveNetworkInfo(null);
            ab.requestConfig();
            ShadowLooper.idleMainLooper();
            shadowOf(cm).setActiveNetworkInfo(wifi);
            // The connectivity broadcast is what the test relies on to set off the deferred
            // request once wifi is active.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            for (int i = 0; i < 500 && loads[0] < round; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // Exactly round loads: one per reconnection, with none extra from the offline requests
            // or from the first round repeating.
            assertEquals(round, loads[0]);
        }
    }
}

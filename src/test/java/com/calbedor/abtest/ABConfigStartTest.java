package com.calbedor.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static host.StartApp.texts;
import static host.StartApp.waitFor;

import android.app.Activity;
import android.provider.Settings;

import com.calbedor.lib.util.ABUtils;
import com.calbedor.svideo.ui.home.MainActivity;

import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.AppServer;
import stubs.server.StandIn;

/**
 * The start requests the A/B config (AHABTesting, set up with lib/abtest's client and parameters) and stores it; the
 * next MainActivity reads it: with the hot-list experiment on "B" for this device, the home page has the hot tab;
 * other processes read the same version through ABConfigProvider.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ABConfigStartTest {

    @Test
    public void configFetchedAtStartTurnsOnTheHotTab() throws Exception {
        // the device's id, which the A/B request carries (a device has one; Robolectric sets none)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "7a31c0de5e1f00d2");
        AppServer server = StandIn.start();
        server.store.experiments.put(ABUtils.ANDORID_AUTOVIDEO_HOME_HOT_SHOW, new ArrayList<>(Arrays.asList("B")));

        try {
            startAndCheck();
        } finally {
            server.store.experiments.remove(ABUtils.ANDORID_AUTOVIDEO_HOME_HOT_SHOW);
        }
    }

    private void startAndCheck() throws Exception {
        new StartApp().run("", "minlib_tv_confirm");
        waitFor(() -> "B".equals(AHABTesting.get().getTestVersionWithVariable(ABUtils.ANDORID_AUTOVIDEO_HOME_HOT_SHOW)));
        assertEquals("B", AHABTesting.get().getTestVersionWithVariable(ABUtils.ANDORID_AUTOVIDEO_HOME_HOT_SHOW));
        assertEquals("X", AHABTesting.get().getTestVersionWithVariable("not_in_any_test"));
        // what another process (push) reads through ABConfigProvider, the manifest's provider
        assertEquals("B", AHABTesting.getTestVersionCrossProcess(RuntimeEnvironment.getApplication(), ABUtils.ANDORID_AUTOVIDEO_HOME_HOT_SHOW, false));

        Activity again = new StartApp().run("", "");
        assertEquals(MainActivity.class, again.getClass());
        List<String> shown = texts(again.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("热榜"));
    }
}

package com.calbedor.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.lib.util.ABUtils;
import com.calbedor.ums.UmsStartTest;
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

    /** A new process: the SDK's static OAID flags start clear (a second initSDKAsync in one JVM never calls back). */
    @org.junit.Before
    @org.junit.After
    public void freshProcess() {
        com.calbedor.ums.UmsAgent.OAIDCallbackFlag = false;
        com.calbedor.ums.UmsAgent.initDelayFlag = false;
    }

    static void texts(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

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
        UmsStartTest.waitFor(() -> "B".equals(AHABTesting.get().getTestVersionWithVariable(ABUtils.ANDORID_AUTOVIDEO_HOME_HOT_SHOW)));
        assertEquals("B", AHABTesting.get().getTestVersionWithVariable(ABUtils.ANDORID_AUTOVIDEO_HOME_HOT_SHOW));
        assertEquals("X", AHABTesting.get().getTestVersionWithVariable("not_in_any_test"));
        // what another process (push) reads through ABConfigProvider, the manifest's provider
        assertEquals("B", AHABTesting.getTestVersionCrossProcess(RuntimeEnvironment.getApplication(), ABUtils.ANDORID_AUTOVIDEO_HOME_HOT_SHOW, false));

        Activity again = new StartApp().run("", "");
        assertEquals(MainActivity.class, again.getClass());
        List<String> shown = new ArrayList<>();
        texts(again.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("热榜"));
    }
}

package com.calbedor.ums;

import static org.junit.Assert.assertTrue;
import static host.StartApp.waitFor;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Map;

import stubs.server.AppServer;

/**
 * From the start (GlobalApplication, the consent on SplashActivity, MainActivity) the analytics SDK runs: the
 * consent's event and MainActivity's page time, queued as tasks, reach the collection host (the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UmsStartTest {

    private static boolean pageTimeOf(AppServer server, String page) {
        synchronized (server.store) {
            for (Map<String, Object> m : server.store.analytics) {
                if (page.equals(m.get("activity"))) return true;
            }
        }
        return false;
    }

    private static String summary(AppServer server) {
        StringBuilder b = new StringBuilder();
        synchronized (server.store) {
            for (Map<String, Object> m : server.store.analytics) {
                b.append(m.get("type")).append('/').append(m.get("eventid")).append('/').append(m.get("activity")).append(' ');
            }
        }
        return b.toString();
    }

    @Test
    public void consentEventAndPageTimeReachTheLogHost() throws Exception {
        Activity main = new StartApp().run("", "minlib_tv_confirm");
        AppServer server = AppServer.get();
        waitFor(() -> server.store.analyticsCount("svideo_start_hint_board_show", null) > 0);
        assertTrue(server.store.analyticsCount("svideo_start_hint_board_show", null) > 0);

        // the user leaves MainActivity: its time on screen is posted
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        waitFor(() -> pageTimeOf(server, "MainActivity"));
        assertTrue(summary(server), pageTimeOf(server, "MainActivity"));
    }
}

package com.calbedor.svideo;

import android.app.Activity;

import com.calbedor.ums.UmsAgent;

import host.StartApp;

/**
 * The start for the V screens' tests: the launcher's start (agreeing to the first-run consent), then a link opened as
 * a tapped link would open it. Robolectric runs every test in one JVM, where the analytics SDK's once-a-process init
 * flags stay set; each test is a new process for the app, so they are cleared before and after (see {@link #reset}).
 */
public final class AppStart {
    private AppStart() {}

    public static Activity open(String link) {
        reset();
        Activity main = new StartApp().run("", "minlib_tv_confirm");
        return link.isEmpty() ? main : new StartApp().run(link, "");
    }

    /** Clears UmsAgent's static init flags (OAID answered / timeout ran), as a new process starts with them. */
    public static void reset() {
        UmsAgent.OAIDCallbackFlag = false;
        UmsAgent.initDelayFlag = false;
    }
}

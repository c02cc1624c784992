package com.calbedor.uselogin;

import static org.junit.Assert.assertEquals;

import com.calbedor.svideo.ui.login.QuickLoginActivity;
import com.calbedor.ums.UmsAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import host.StartApp;

/** The login route (autosvideo://login) starts one-key login; the carrier sign-in refuses, so SMS login opens. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OneKeyLoginStartTest {

    @Test
    public void loginRouteFallsBackToQuickLogin() {
        // a new process: the UMS SDK's once-per-process init (which the consent waits for) has not run yet
        UmsAgent.OAIDCallbackFlag = false;
        UmsAgent.initDelayFlag = false;
        assertEquals(QuickLoginActivity.class, new StartApp().run("autosvideo://login", "minlib_tv_confirm").getClass());
    }
}

package com.calbedor.mainlib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.location.util.AHLocationClientHelper;
import com.calbedor.mainlib.business.location.AHLocationClienInit;
import com.calbedor.svideo.ui.home.MainActivity;
import com.calbedor.uikit.AHUiKitContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import host.StartApp;

/**
 * What the start (GlobalApplication, the consent, MainActivity) sets up of the base libraries: AHBaseApplication's
 * lazy init (the UI kit's context), the plugin context C's screens read, and the location client with the server's
 * provinces and cities (AHLocationClienInit).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartPathInitTest {

    @Test
    public void startSetsUpTheBaseLibraries() throws Exception {
        com.calbedor.lib.sp.UserHelper.getInstance().resetUserBean();
        Activity shown = new StartApp().run("", "minlib_tv_confirm");
        assertEquals(MainActivity.class, shown.getClass());
        Context app = RuntimeEnvironment.getApplication();

        assertNotNull("lazy init ran", AHUiKitContext.getInstance().getContext());
        assertEquals(app, PluginContext.getInstance().getContext().getApplicationContext());
        assertNotNull("location client set up", AHLocationClientHelper.getInstance().getContext());
        for (int i = 0; i < 100 && AHLocationClienInit.getInstance().getProvinceData() == null; i++) Thread.sleep(50);
        assertNotNull("areas loaded", AHLocationClienInit.getInstance().getProvinceData());
        assertTrue(AHLocationClienInit.getInstance().getProvinceData().size() > 0);
    }
}

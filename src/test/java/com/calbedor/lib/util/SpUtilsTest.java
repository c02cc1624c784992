/*
 * Writes a string, a long and a boolean through SpUtils and reads them back. It checks that a
 * second MMKV handle on svideo_config sees the same data, then removes a key. Last, it flips a
 * first-open flag through SVideoSpHelper.
 */
package com.calbedor.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings store: SpUtils keeps typed values across instances of the store, and first-open flags flip once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpUtilsTest {

    @Test
    public void valuesSurviveAndRemove() {
        Application app = RuntimeEnvironment.getApplication();
        // GlobalConfig's context and MMKV are set up before the first SpUtils call.
        GlobalConfig.getInstance().setContext(app);
        MMKV.initialize(app);
        SpUtils.encode("allowSmart", "1");
        SpUtils.encode("isCurTime", 123L);
        SpUtils.encode("setsecretClick", true);
        assertEquals("1", SpUtils.decodeString("allowSmart"));
        assertEquals(123L, SpUtils.decodeLong("isCurTime"));
        assertTrue(SpUtils.decodeBoolean("setsecretClick"));
        // Another handle on the same store reads the same values.
        assertEquals("1", MMKV.mmkvWithID("svideo_config").decodeString("allowSmart"));
        SpUtils.removeKey("allowSmart");
        assertFalse(SpUtils.containsKey("allowSmart"));
        // A removed key reads back as an empty string, not null.
        assertEquals("", SpUtils.decodeString("allowSmart"));

        // The default true is returned while the flag is unset. After false is committed, the
        // stored value wins over the default.
        assertTrue(SVideoSpHelper.getBoolean("firstSplashOpen", true));
        SVideoSpHelper.commitBoolean("firstSplashOpen", false);
        assertFalse(SVideoSpHelper.getBoolean("firstSplashOpen", true));
    }
}

/*
 * Checks two ad SDK rules. The Android id reads as empty while the consent flag is off and as the
 * stored value once it is on. Keys saved to the kept-file record are found afterwards, while an
 * empty key is not.
 */
package com.calbedor.advertsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.calbedor.advertsdk.common.download.AdvertFixedFileRecorder;
import com.calbedor.advertsdk.common.util.AdvertDeviceHelper;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ad SDK reads the device id only after consent, and keeps the ad files it was told to keep. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdvertDeviceAndFileRulesTest {

    @Test
    public void deviceIdOnlyAfterConsentAndKeptFilesAreRemembered() {
        AdvertSDKConfig.init(RuntimeEnvironment.getApplication());
        // The id is written with the Secure key name; the test expects getAndroid_ID to read back
        // exactly this value once consent is given.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");

        AdvertSDKConfig.isUserAcceptAID = false;
        assertEquals("", AdvertDeviceHelper.getAndroid_ID());
        AdvertSDKConfig.isUserAcceptAID = true;
        assertEquals("a1b2c3", AdvertDeviceHelper.getAndroid_ID());
        // The consent flag is static, so it is reset to keep consent from carrying into other
        // tests in the same process.
        AdvertSDKConfig.isUserAcceptAID = false;

        assertFalse(AdvertFixedFileRecorder.contain("k1"));
        AdvertFixedFileRecorder.saveFileKey("k1");
        AdvertFixedFileRecorder.saveFileKey("k2");
        assertTrue(AdvertFixedFileRecorder.contain("k1"));
        assertTrue(AdvertFixedFileRecorder.contain("k2"));
        // An empty key counts as absent even after other keys have been saved.
        assertFalse(AdvertFixedFileRecorder.contain(""));
    }
}

/*
 * Registers AHDeviceProvider under its authority, then calls its getDeviceID method through the
 * content resolver. It expects a bundle whose DEVICE_KEY equals the id CommonUtil gives in this
 * process.
 */
package com.calbedor.business.devicetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.calbedor.ums.common.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Other processes get the main process's device id through the device-tools provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHDeviceProviderTest {

    @Test
    public void providerAnswersTheDeviceId() {
        // Setting up the provider under AHDeviceUtils.AUTHORITY is what lets the resolver call
        // below reach it.
        Robolectric.setupContentProvider(AHDeviceProvider.class, AHDeviceUtils.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = app.getContentResolver().call(Uri.parse("content://" + AHDeviceUtils.AUTHORITY), "getDeviceID", "", (Bundle) null);
        assertNotNull(bundle);
        assertEquals(CommonUtil.getDeviceID(app), bundle.getString("DEVICE_KEY"));
    }
}

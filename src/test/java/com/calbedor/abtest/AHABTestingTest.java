package com.calbedor.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calbedor.abtest.entity.TestItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The A/B config is requested through the app's client, stored, and versions are read back ("X" when not in a test). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHABTestingTest {

    @Test
    public void requestedConfigIsStoredAndLookedUp() throws Exception {
        final String[] askedUrl = new String[1];
        IABNetworkClient client = new IABNetworkClient() {
            @Override
            public void getABTestApi(String url, Map<String, String> params, ApiListener listener) {
                askedUrl[0] = url;
                listener.success(new ArrayList<>(Arrays.asList(new TestItem("video_ab", "B"), new TestItem("", "C"))));
            }
        };
        final CountDownLatch loaded = new CountDownLatch(1);
        AHABTesting ab = AHABTesting.get();
        ab.init(new ABTestConfig.Builder(RuntimeEnvironment.getApplication()).setAppKey("svideo")
                .setNetworkClient(client).build());
        ab.registLoadObserver(new ABLoadDataObserver() {
            @Override
            public void onLoadSuccess() {
                loaded.countDown();
            }

            @Override
            public void onLoadFailed() {
            }
        });
        ab.requestConfig();
        assertTrue(loaded.await(5, TimeUnit.SECONDS));
        assertTrue(askedUrl[0].endsWith("/abapi/abTest"));
        assertEquals("B", ab.getTestVersionWithVariable("video_ab"));
        assertEquals("X", ab.getTestVersionWithVariable("not_in_test"));
    }
}

/*
 * Starts VRLandScapeActivity with specid, seriesid and isfullscreen as String extras, as the
 * router passes them, after setting up the shared CarSeriesSpecPicVRFull instance with a panorama
 * URL and two colours, and checks the page stays open with one view in its content.
 */
package com.calbedor.main.carspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.calbedor.main.carspeed.activitys.VRLandScapeActivity;
import com.calbedor.main.carspeed.fragment.CarSeriesSpecPicVRFull;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.svideo.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.AppServer;
import stubs.server.ShadowBlackBox;
import stubs.server.Store;

/** The car screens the router opens, started with the String extras its routes pass, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AHBaseApplication.class, shadows = ShadowBlackBox.class)
public class CarScreensTest {
    private Store st;

    @Before
    public void start() {
        st = AppServer.start().store;
        AppStart.services();
    }

    @Test
    public void vrRouteShowsTheFullScreenPanorama() {
        Activity router = Robolectric.buildActivity(Activity.class).setup().get();
        // The panorama URL and colours go into the getInstance() singleton, which is set up on a
        // separate plain activity before the VR page is built.
        CarSeriesSpecPicVRFull.getInstance().init(router, false, "https://pano.carsite.example/car/ext/1", "#ff0000", "#ff0000");
        // Marks the panorama as not loaded before the page starts.
        CarSeriesSpecPicVRFull.getInstance().setLoaded(false);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VRLandScapeActivity.class)
                .putExtra("specid", "1").putExtra("seriesid", "2").putExtra("isfullscreen", "1");
        Activity a = Robolectric.buildActivity(VRLandScapeActivity.class, i).setup().get();
        // Runs the main looper's pending work, so anything the page posts during setup has run
        // before the asserts.
        ShadowLooper.idleMainLooper();
        assertFalse(a.isFinishing());
        // Exactly one child in android.R.id.content: the view the page put there.
        assertEquals(1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
    }
}

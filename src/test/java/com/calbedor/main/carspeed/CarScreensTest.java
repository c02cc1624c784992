package com.calbedor.main.carspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.sp.UserSpUtils;
import com.calbedor.lib.util.GlobalConfig;
import com.calbedor.main.carspeed.activitys.LocationProvinceActivity;
import com.calbedor.main.carspeed.activitys.SeriesDealerPageActivity;
import com.calbedor.main.carspeed.activitys.VRLandScapeActivity;
import com.calbedor.main.carspeed.fragment.CarSeriesSpecPicVRFull;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.net.AHNetConfigs;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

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
        AHNetConfigs.getInstance().regist(RuntimeEnvironment.getApplication());
        GlobalConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
        UserSpUtils.Companion.getInstance();
        UserHelper.getInstance().resetUserBean();
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Runs the main looper until a visible text of the screen is the given one. */
    private static boolean shows(Activity a, String text) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            List<String> all = new ArrayList<>();
            texts(a.getWindow().getDecorView(), all);
            if (all.contains(text)) return true;
            Thread.sleep(10);
        }
        return false;
    }

    @Test
    public void vrRouteShowsTheFullScreenPanorama() {
        Activity router = Robolectric.buildActivity(Activity.class).setup().get();
        CarSeriesSpecPicVRFull.getInstance().init(router, false, "https://pano.carsite.example/car/ext/1", "#ff0000", "#ff0000");
        CarSeriesSpecPicVRFull.getInstance().setLoaded(false);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VRLandScapeActivity.class)
                .putExtra("specid", "1").putExtra("seriesid", "2").putExtra("isfullscreen", "1");
        Activity a = Robolectric.buildActivity(VRLandScapeActivity.class, i).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(a.isFinishing());
        assertEquals(1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
    }
}

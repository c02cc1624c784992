package com.calbedor.main.carspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.calbedor.main.carspeed.activitys.SeriesMainActivity;
import com.calbedor.main.carspeed.activitys.SeriesSubActivity;
import com.calbedor.main.carspeed.activitys.SpecMainActivity;
import com.calbedor.main.carspeed.fragment.seriessummary.SellingSeriesSummary.SellingSeriesSummaryFragment;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.AppServer;
import stubs.server.ShadowBlackBox;

/**
 * The brand's series list, the series page and the spec page opened by their routes as the router opens them, against
 * the stand-in server (brand 1 "Aurel": series 101 "Aurel One", 22.50-27.10w; its spec 1001 "2024 Standard", 22.50w).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AHBaseApplication.class, shadows = ShadowBlackBox.class)
public class CarDetailRoutesTest {
    @Before
    public void start() {
        AppServer.start();
        AppStart.services();
    }

    @Test
    public void seriesBrandRouteListsTheBrandsSeriesWithPrices() throws Exception {
        Activity a = CarScreens.open(SeriesSubActivity.class, "autosvideo://car/seriesbrand?brandid=1&brandname=Aurel");
        assertTrue(CarScreens.shows(a, "Aurel One"));
        assertTrue(CarScreens.shows(a, "22.50-27.10w"));
    }

    @Test
    public void seriesMainRouteShowsTheSeriesAndItsPrices() throws Exception {
        Activity a = CarScreens.open(SeriesMainActivity.class, "autosvideo://car/seriesmain?seriesid=101&seriesname=Aurel%20One");
        assertTrue(CarScreens.shows(a, "Aurel One"));
        assertTrue(CarScreens.shows(a, "22.50-27.10w"));
        assertTrue(CarScreens.shows(a, "2024 Standard")); // the spec list tab's row
        assertTrue(CarScreens.shows(a, "21.15w")); // the sales module's lowest dealer price
        // the bottom bar's 对比 opens the compare home
        a.findViewById(R.id.iv_bottom_navigation_vs).performClick();
        assertEquals("/contrast", shadowOf(a).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void specMainRouteShowsTheSpecAndItsPrice() throws Exception {
        Activity a = CarScreens.open(SpecMainActivity.class, "autosvideo://car/specmain?seriesid=101&specid=1001&seriesname=Aurel%20One&specname=2024%20Standard");
        assertTrue(CarScreens.shows(a, " 2024 Standard")); // SpecInfoWrapper: a space, then the name
        assertTrue(CarScreens.shows(a, "22.50w"));
        // the Dealers tab (SpecsDealerListFragment): a dealer of the brand, by its short name
        assertTrue(CarScreens.shows(a, "Aurel Beijing Central"));
    }

    @Test
    public void seriesSummaryWithoutBaseDataStopsListeningOnceGone() {
        // the series summary with no base data handed to it (no initial entity), paused and destroyed
        SellingSeriesSummaryFragment summary = new SellingSeriesSummaryFragment();
        Bundle args = new Bundle();
        args.putInt("seriesid", 101);
        summary.setArguments(args);
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        page.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, summary).commitNow();
        assertTrue(EventBus.getDefault().isRegistered(summary));
        page.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(summary));
    }
}

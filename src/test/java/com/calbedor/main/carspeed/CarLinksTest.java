package com.calbedor.main.carspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.CarContrastHomeActivity;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import host.StartApp;

import static org.robolectric.Shadows.shadowOf;

/**
 * The car pages open each other through autosvideo:// links that the app's router receives, and the router hands a
 * link's values on to its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AHBaseApplication.class)
public class CarLinksTest {

    /**
     * A new plain activity for each test, since JUnit makes a new instance per test method; it
     * serves as the context whose started intents are recorded.
     */
    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent next() {
        // Each call takes the next recorded intent, so calls must follow the order in which the
        // links were started.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void seriesAndCompareLinksCarryTheirIdsToTheRouter() {
        SchemaInvokeUtil.invokeSeriesMain(page, "66", "S66", 5);
        Uri series = next().getData();
        assertEquals("autosvideo", series.getScheme());
        assertEquals("/seriesmain", series.getPath());
        assertEquals("66", series.getQueryParameter("seriesid"));

        // Of the numeric arguments, 101 comes back as the link's specid.
        SchemaInvokeUtil.invokeContrastCar(page, "1", 66, 101, 9);
        Intent compare = next();
        assertEquals("carcompare", compare.getData().getHost());
        assertEquals("101", compare.getData().getQueryParameter("specid"));
        // resolveActivity looks the intent up in the app's manifest, so this checks that
        // carcompare links are declared for the router activity.
        ResolveInfo router = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(compare, 0);
        assertEquals("com.calbedor.svideo.ui.SchemeActivity", router.activityInfo.name);
    }

    @Test
    @Config(application = GlobalApplication.class)
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void theRouterHandsTheCompareLinksSeriesToTheCompareHome() {
        AppStart.open("");
        // Runs the compare link with series 103, and the returned activity is checked as the page
        // the link lands on.
        Activity compare = new StartApp().run("autosvideo://carcompare/contrast?origintype=6&seriesid=103", "");
        assertEquals(CarContrastHomeActivity.class, compare.getClass());
        assertTrue("the series' compare list", CarScreens.shows(compare, "我的对比"));
    }
}

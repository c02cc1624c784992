package com.calbedor.main.carspeed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.mainlib.core.AHBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The car pages open each other through autosvideo:// links that the app's router receives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AHBaseApplication.class)
public class CarLinksTest {

    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent next() {
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void seriesAndCompareLinksCarryTheirIdsToTheRouter() {
        SchemaInvokeUtil.invokeSeriesMain(page, "66", "S66", 5);
        Uri series = next().getData();
        assertEquals("autosvideo", series.getScheme());
        assertEquals("/seriesmain", series.getPath());
        assertEquals("66", series.getQueryParameter("seriesid"));

        SchemaInvokeUtil.invokeContrastCar(page, "1", 66, 101, 9);
        Intent compare = next();
        assertEquals("carcompare", compare.getData().getHost());
        assertEquals("101", compare.getData().getQueryParameter("specid"));
        ResolveInfo router = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(compare, 0);
        assertEquals("com.calbedor.svideo.ui.SchemeActivity", router.activityInfo.name);
    }
}

package com.calbedor.main.carspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calbedor.main.carspeed.activitys.SeriesSubActivity;
import com.calbedor.main.carspeed.bean.Series;
import com.calbedor.main.carspeed.storage.utils.DataSourceUtil;
import com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.ui.ARExpandActivity;
import com.calbedor.plugin.carscontrastspeed.utils.SchemaInvokeUtil;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;


import host.StartApp;

/**
 * The car tab (选车) of MainActivity from the start: its channels come from the server's tab list, the "find a car"
 * channel lists the server's brands by letter under its recommended brands, and tapping a brand opens that brand's
 * series list; the new-energy channel's recently viewed series opens the series page. The AR compare link opens its
 * page through the router. Its quick entries are the server's, and one tap on an entry opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CarTabTest {
    @Test
    public void carTabShowsTheServersChannelsAndBrands() throws Exception {
        Activity a = new StartApp().run("", "minlib_tv_confirm");
        // a series the user has viewed (as the series page records it)
        Series seen = new Series();
        seen.setId(108);
        seen.setName("Deltra E");
        DataSourceUtil.insertHistoryData("1", "108", new Gson().toJson(seen));
        a.findViewById(R.id.tabview_car_product).performClick();
        assertTrue(CarScreens.shows(a, "Borvik"));
        // the header's recommended brands: the server's six, cut to one row of five
        android.view.ViewGroup brands = a.findViewById(R.id.sub_brand_ll);
        assertTrue(StartApp.waitFor(() -> brands.getChildCount() == 5));
        ViewPager pager = a.findViewById(R.id.car_main_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Find a car", pager.getAdapter().getPageTitle(0));
        assertEquals("New energy", pager.getAdapter().getPageTitle(1));
        // the new-energy channel lists only the brands with an electric series
        assertTrue(CarScreens.shows(a, "Deltra"));
        // and recommends only those in its header (Deltra)
        assertTrue(StartApp.waitFor(() -> StartApp.views(pager, android.widget.LinearLayout.class).stream()
                .anyMatch(v -> v.getId() == R.id.sub_brand_ll && v.getChildCount() == 1)));

        // a brand of the list below the header (scrolled to, as on a small screen) opens that brand's series list
        View inList = brands;
        while (!(inList instanceof android.widget.AbsListView)) inList = (View) inList.getParent();
        android.widget.AbsListView brandList = (android.widget.AbsListView) inList;
        java.util.List<android.widget.TextView> named = new java.util.ArrayList<>();
        for (int scrolls = 0; named.isEmpty() && scrolls < 5; scrolls++) {
            if (scrolls > 0) brandList.scrollListBy(brandList.getHeight() / 4);
            ShadowLooper.idleMainLooper();
            named = StartApp.views(pager, android.widget.TextView.class);
            named.removeIf(t -> !"Borvik".contentEquals(t.getText()) || t.getId() == R.id.activity_ad_icon);
        }
        View row = named.get(0);
        while (!(row.getParent() instanceof android.widget.AbsListView)) row = (View) row.getParent();
        android.widget.AbsListView list = (android.widget.AbsListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SeriesSubActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("brandid"));
        // so does a recommended brand of the header, through its link
        brands.getChildAt(1).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals("/seriesbrand", next.getData().getPath());
        assertEquals("2", next.getData().getQueryParameter("brandid"));

        // the new-energy channel's recently viewed series opens the series page
        assertTrue(CarScreens.shows(a, "Deltra E"));
        View seenItem = StartApp.findText(pager, "Deltra E");
        StartApp.advance(2000); // a second tap, not a double tap
        ((View) seenItem.getParent()).performClick();
        ShadowLooper.idleMainLooper();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals("/seriesmain", next.getData().getPath());
        assertEquals("108", next.getData().getQueryParameter("seriesid"));

        // the AR compare link that the plugin builds opens the AR comparison through the router
        SchemaInvokeUtil.invokeARContrastDetail(a);
        assertEquals(ARExpandActivity.class, new StartApp().run(shadowOf(a).getNextStartedActivity().getDataString(), "").getClass());
    }

    @Test
    public void quickEntriesComeFromTheServerAndOneTapOpensItsPage() throws Exception {
        Activity a = AppStart.open("");
        a.findViewById(R.id.tabview_car_product).performClick();
        assertTrue("the server's entries", CarScreens.shows(a, "车型对比"));
        SystemClock.sleep(600); // apart from the last tap
        entry(a, "车型对比").performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertTrue("one tap opens the compare home", opened != null && "/contrast".equals(opened.getData().getPath()));
        // another tap 100 ms later is a double tap: it opens nothing
        SystemClock.sleep(100);
        entry(a, "销量榜").performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The car tab's quick entry that shows the name. */
    private static View entry(Activity a, String name) {
        for (android.widget.TextView t : StartApp.views(a.getWindow().getDecorView(), android.widget.TextView.class)) {
            if (t.getId() == R.id.tv_series_name && name.contentEquals(t.getText())) return (View) t.getParent();
        }
        throw new AssertionError("no entry " + name);
    }
}

package com.calbedor.main.carspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calbedor.main.carspeed.activitys.SeriesSubActivity;
import com.calbedor.main.carspeed.bean.Series;
import com.calbedor.main.carspeed.storage.utils.DataSourceUtil;
import com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.ui.ARExpandActivity;
import com.calbedor.plugin.carscontrastspeed.utils.SchemaInvokeUtil;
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
 * page through the router.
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

        // a brand of the list below the header opens that brand's series list
        java.util.List<android.widget.TextView> named = StartApp.views(pager, android.widget.TextView.class);
        named.removeIf(t -> !"Borvik".contentEquals(t.getText()) || t.getId() == R.id.activity_ad_icon);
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
}

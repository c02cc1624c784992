/*
 * Opens the city picker by its deep link under Robolectric and taps list rows by their visible
 * text. It checks that the picked city comes back as the activity's result and as LocationHelper's
 * chosen city. A second case checks that a city-update listener that removes itself while being
 * notified does not stop the next listener from hearing the update. tapRow finds a row with
 * withText's depth-first search, then climbs to the list's direct child before clicking it. end()
 * resets AppStart after every case.
 */
package com.calbedor.main.carspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.calbedor.main.carspeed.activitys.LocationProvinceActivity;
import com.calbedor.main.carspeed.bean.CityEntity;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * autosvideo://car/carselectcity from the start: the picker lists the server's provinces; a province opens its cities
 * and picking one returns it (and keeps it as the chosen city).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CarSelectCityTest {
    @After
    public void end() {
        // Runs after each case, so every test starts from AppStart's reset state rather than from
        // what the previous case opened or chose.
        AppStart.reset();
    }

    /** Taps the list row that shows the text, as a finger on it does. */
    private static void tapRow(View in, String text) {
        View row = withText(in, text);
        assertNotNull(text, row);
        while (!(row.getParent() instanceof AbsListView)) row = (View) row.getParent();
        AbsListView list = (AbsListView) row.getParent();
        // getPositionForView maps the row to its adapter position, so the list's item listener
        // receives the same position a real tap would give.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Runs the tasks the click posted to the main looper, so the caller's next check sees
        // their effects.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search over children in order that returns the first shown TextView whose text
     * equals the given text. isShown fails when the view or any ancestor is hidden or detached, so
     * hidden subtrees are skipped whole. It returns null when nothing matches.
     */
    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        // contentEquals compares character content, so styled text (a Spanned) still matches the
        // plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void cityPickerListsProvincesAndReturnsThePickedCity() throws Exception {
        Activity a = AppStart.open("autosvideo://car/carselectcity");
        assertEquals(LocationProvinceActivity.class, a.getClass());
        assertTrue(CarScreens.shows(a, "Shanghai"));
        assertTrue(CarScreens.shows(a, "Guangzhou"));

        tapRow(a.findViewById(R.id.location_list), "Shanghai");
        View cities = a.findViewById(R.id.city_list_view_1);
        assertTrue(cities.isShown());
        // "Shanghai" names both the province and its city. This second tap searches only inside
        // the city list, so it picks the city.
        tapRow(cities, "Shanghai");

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        CityEntity city = (CityEntity) shadowOf(a).getResultIntent().getSerializableExtra("cityEntity");
        // The result carries city id 310100 under province 310000. LocationHelper keeps the same
        // city id as the chosen city.
        assertEquals("310100", city.getId());
        assertEquals("310000", city.getProvinceId());
        assertEquals("310100", LocationHelper.getInstance().getChoseCityId());
    }

    @Test
    public void aListenerThatLeavesOnACityUpdateDoesNotKeepItFromTheNext() throws Exception {
        LocationHelper helper = LocationHelper.getInstance();
        CountDownLatch heard = new CountDownLatch(1);
        helper.addOnUpdateCityListener(new LocationHelper.OnUpdateCityListener() {
            @Override
            public void onUpdateCity() {
                // The listener removes itself during the notification. The case passes only if the
                // listener added after it is still called.
                helper.remOnUpdateCityListener(this);
            }
        });
        helper.addOnUpdateCityListener(heard::countDown);
        helper.setChoseCityId("310100");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);  // the clock reaches the listeners' delayed call
        // The latch starts at 1, and the second listener's single countDown releases it. The wait
        // gives up after 5 s and the assertion then fails.
        assertTrue(heard.await(5, TimeUnit.SECONDS));
    }
}

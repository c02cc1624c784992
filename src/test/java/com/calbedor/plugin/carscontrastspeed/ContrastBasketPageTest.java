/*
 * Drives the basket page end to end under Robolectric. Specs go in through the content provider,
 * and the fragment is attached to a bare activity. Its list is then laid out and read, and the
 * start button's click is checked by the activity intent it fires. Both the list and the ids in
 * the link are expected in reverse insertion order.
 */
package com.calbedor.plugin.carscontrastspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.StartApp.texts;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calbedor.svideo.AppStart;
import com.calbedor.framework.core.Globals;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.plugin.carscontrastspeed.provider.CarsContrastProvider;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.CarContrastFragment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The comparison basket page (CarContrastFragment, the PK home's comparison tab): two specs added through the
 * provider are listed, newest first, both preselected, and "start comparing" opens the comprehensive comparison
 * with their ids.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AHBaseApplication.class)
public class ContrastBasketPageTest {

    @Test
    public void twoSpecsAddedAreListedAndCompared() {
        Application app = RuntimeEnvironment.getApplication();
        Globals.setApplication(app);
        AppStart.services(); // as the app's start does, for the signed-in check of the page-view record
        // Registers the provider under its authority so that the content resolver's calls below
        // reach it.
        Robolectric.setupContentProvider(CarsContrastProvider.class, CarsContrastProvider.AUTHORITY);
        for (String q : new String[]{"specid=11&specname=Alpha 2024&seriesid=1&seriesname=S1&price=10",
                "specid=22&specname=Beta 2024&seriesid=2&seriesname=S2&price=20"}) {
            // Each getType call on the provider's insert path adds the spec described by the
            // query; spec 11 goes in before spec 22.
            app.getContentResolver().getType(Uri.parse("content://" + CarsContrastProvider.AUTHORITY + "/insert?" + q));
        }

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        CarContrastFragment fragment = new CarContrastFragment();
        Bundle args = new Bundle();
        args.putString("seriesid", "");
        args.putString("specid", "");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // commitNow creates the fragment's view, and idling the main looper runs any work posted
        // to the main thread before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = fragment.getView().findViewById(R.id.layout_head_list);
        assertNotNull(list);
        // A ListView builds its row views only during layout, so it is measured and laid out at
        // 1080 by 1920 before the rows' text is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getCount());
        String shown = String.join("|", texts(list));
        assertTrue(shown, shown.indexOf("Beta 2024") >= 0 && shown.indexOf("Alpha 2024") >= 0);
        // Spec 22 was added last, so Beta 2024 must come before Alpha 2024.
        assertTrue(shown.indexOf("Beta 2024") < shown.indexOf("Alpha 2024"));

        TextView go = fragment.getView().findViewById(R.id.owner_contrast_go);
        // Both specs are expected to be preselected, so the button is already enabled without any
        // row being tapped.
        assertTrue(go.isEnabled());
        go.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        Uri uri = started.getData();
        assertEquals("carcompare", uri.getHost());
        assertEquals("/comprehensivecontrast", uri.getPath());
        // The ids follow the list's order, newest first: 22, then 11.
        assertEquals("22,11", uri.getQueryParameter("specids"));
    }
}

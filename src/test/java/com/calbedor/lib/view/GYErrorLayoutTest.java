/*
 * Builds GYErrorLayout on a set-up Activity and switches it between states, checking the left
 * button's visibility after each.
 */
package com.calbedor.lib.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.calbedor.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The page state overlay: the no-network state's second button (system settings) shows only in that state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GYErrorLayoutTest {

    @Test
    public void secondButtonLeavesWithTheNoNetworkState() {
        GYErrorLayout layout = new GYErrorLayout(Robolectric.buildActivity(Activity.class).setup().get());
        // The same button view is reused across every state, so each state must set its visibility
        // explicitly.
        View left = layout.findViewById(R.id.tv_error_btn_left);
        layout.showNetNone(v -> { }, v -> { });
        assertEquals(View.VISIBLE, left.getVisibility());
        // The load-failure state must hide the button that the no-network state showed.
        layout.showLoadFaild(v -> { });
        assertEquals(View.GONE, left.getVisibility());
        // No-network is shown again first, so the no-data check starts from a visible button.
        layout.showNetNone(v -> { }, v -> { });
        layout.noDataView();
        assertEquals(View.GONE, left.getVisibility());
    }
}

/*
 * Sets a loading type twice on one view and reads its visibility after each call.
 */
package com.calbedor.uikit.loading;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A state view hidden by an unknown state shows again when the page sets the failure state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHUILoadingViewTest {

    @Test
    public void failureStateShowsAfterHiddenState() {
        AHUILoadingView view = new AHUILoadingView(RuntimeEnvironment.getApplication());
        // 0 is taken as an unknown type, so the whole view goes GONE.
        view.setLoadingType(0);
        assertEquals(View.GONE, view.getVisibility());

        // The failure type must undo that GONE by itself: both the view and its failure text
        // become VISIBLE with no other call in between.
        view.setLoadingType(AHUILoadingView.TYPE_FAIL);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.VISIBLE, view.getFailTextView().getVisibility());
    }
}

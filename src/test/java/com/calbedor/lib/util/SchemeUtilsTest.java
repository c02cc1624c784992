/*
 * Starts SchemeUtils links from a bare Activity and checks the recorded VIEW intent. One test
 * appends an extra parameter to a link that already has a query. The other passes an empty link.
 */
package com.calbedor.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** Routing: SchemeUtils turns a link and its parameters into the VIEW intent that SchemeActivity receives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchemeUtilsTest {

    @Test
    public void openSchemeActivityAppendsEncodedParams() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        // The value holds :, /, ?, = and a space, so every kind of character that needs escaping
        // is covered.
        params.put("url", "https://a.example/x?y=1 2");
        SchemeUtils.Companion.openSchemeActivity(activity, "autosvideo://insidebrowser?from=1", params);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Form-style encoding gives : as %3A, / as %2F, ? as %3F, = as %3D and the space as +. The
        // pair is joined with & because the link already carries from=1.
        assertEquals("autosvideo://insidebrowser?from=1&url=https%3A%2F%2Fa.example%2Fx%3Fy%3D1+2",
                started.getDataString());
    }

    @Test
    public void emptyLinkStartsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeUtils.Companion.openSchemeActivity(activity, "");
        // An empty link must start no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

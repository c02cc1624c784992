/*
 * Opens two settings sub-screens by tapping rows of the settings hub, and checks one saved
 * preference and one server-backed list. Each test opens the app and signs in a user before
 * building SettingActivity. The helper tapOpens chains the hops: it taps a row, checks which
 * activity was started, and builds that activity from the recorded intent. The autoplay state is
 * read from SpUtils and from a freshly built screen. The block list is checked against a store
 * change made before the hub opens.
 */
package com.calbedor.svideo.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static host.StartApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.util.SpUtils;
import com.calbedor.message.widget.BaseSwitch;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.mine.activity.BlockListActivity;
import com.calbedor.svideo.ui.mine.activity.SetPlayAndNetActivity;
import com.calbedor.svideo.ui.mine.activity.SetSecretActivity;
import com.calbedor.svideo.ui.mine.activity.SettingActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;


import stubs.server.StandIn;
import stubs.server.Store;

/**
 * Two settings sub-screens reached from the settings hub: the play-and-network screen's autoplay switch is saved and
 * read back on the next open; the privacy screen's block-list row opens the block list with the server's blocked users.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PlayAndPrivacySettingsTest {

    /** The settings rows in their layout's order (the binding's click sources). */
    private static View row(Activity a, int index) {
        // Assumes the content view's first child is the root layout, and counts its direct
        // children in layout order. This matches the index choices made below.
        return ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    /** Taps the view (apart from the last tap, which the app's double-tap guard would drop) and opens what it starts. */
    private static <T extends Activity> T tapOpens(Activity a, View view, Class<T> type) {
        // Advances the clock by 600 before each click, so that the guard's window since the
        // previous click has passed.
        SystemClock.sleep(600);
        view.performClick();
        // Drains the main looper, so that a start posted by the click handler is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Builds the next screen from the recorded intent, so it gets any extras the tap set.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void autoplaySwitchIsSavedAndReadBack() {
        Activity main = AppStart.open("");
        AppStart.signIn(main, AppStart.user("Player", "13955550001"));
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Settings row 7 is the play-and-network row.
        SetPlayAndNetActivity play = tapOpens(s, row(s, 7), SetPlayAndNetActivity.class);
        BaseSwitch sw = play.findViewById(R.id.meslib_switch);
        assertTrue("autoplay is on by default", sw.isChecked());
        // Waits out the same click guard again before tapping the switch, or the toggle would be
        // dropped.
        SystemClock.sleep(600);
        sw.performClick();
        // Turning autoplay off stores "noPlay" under the key "WifiAutoPlay".
        assertEquals("noPlay", SpUtils.decodeString("WifiAutoPlay"));
        play.finish();
        // Builds a fresh instance, so the checked state has to come from the saved value and not
        // from the old view.
        play = Robolectric.buildActivity(SetPlayAndNetActivity.class).setup().get();
        assertFalse("read back off", ((BaseSwitch) play.findViewById(R.id.meslib_switch)).isChecked());
    }

    @Test
    public void privacyBlockListShowsTheBlockedUsers() {
        Activity main = AppStart.open("");
        Store st = StandIn.start().store;
        Store.User me = AppStart.signIn(main, AppStart.user("Blocker", "13955550002"));
        synchronized (st) {
            // Adds one new user to me's blocked set before the settings hub opens, so the list
            // fetched later holds exactly that one row.
            me.blocked.add(st.addUser("Blocked One", "13955550003").id);
        }
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Settings row 5 opens the privacy screen, and that screen's row 5 opens the block list.
        SetSecretActivity secret = tapOpens(s, row(s, 5), SetSecretActivity.class);
        BlockListActivity blocks = tapOpens(secret, row(secret, 5), BlockListActivity.class);
        RecyclerView list = blocks.findViewById(R.id.recycle_view);
        assertTrue("the blocked user", waitFor(() -> list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
    }
}

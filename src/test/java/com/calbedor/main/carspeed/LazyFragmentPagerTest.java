/*
 * Builds a two-page ViewPager with CustomLazyFragmentPagerAdapter in a bare FragmentActivity, then
 * lays it out and idles the looper. It checks that the second fragment is added only after the
 * pager switches to its page, not while it is merely the neighbour.
 */
package com.calbedor.main.carspeed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.calbedor.main.carspeed.view.lazyviewpager.CustomLazyFragmentPagerAdapter;
import com.calbedor.main.carspeed.view.lazyviewpager.LazyFragmentPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/** Tab pages of the series/spec screens: lazy pages are added only once their tab is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LazyFragmentPagerTest {

    /**
     * A minimal ILazyLoadFragment whose view is an empty FrameLayout. It is public and static with
     * the implicit no-argument constructor, which Fragment needs so the framework can re-create
     * it.
     */
    public static class LazyPage extends Fragment implements LazyFragmentPagerAdapter.ILazyLoadFragment {
        @Override
        public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @Test
    public void secondLazyPageIsAddedWhenItsTabIsSelected() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Fragments are added into their container by view id, so the pager is given an id before
        // the adapter adds any page.
        pager.setId(0x7f0a1234);
        activity.setContentView(pager);
        LazyPage first = new LazyPage();
        LazyPage second = new LazyPage();
        pager.setAdapter(new CustomLazyFragmentPagerAdapter(activity.getSupportFragmentManager(),
                Arrays.<Fragment>asList(first, second), Arrays.asList("one", "two"), Collections.<String>emptyList()));
        // Measuring and then laying the pager out at 100x100 makes it populate its pages as it
        // would on screen. Idling the looper then runs the fragment transactions the adapter
        // posted.
        pager.measure(0, 0);
        pager.layout(0, 0, 100, 100);
        ShadowLooper.idleMainLooper();

        assertTrue(first.isAdded());
        // A ViewPager normally keeps the page next to the current one built. Here the second page
        // is still not added, which is the lazy behaviour under test.
        assertFalse(second.isAdded());

        // Passing false switches pages at once, with no smooth scroll to wait for.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertTrue(second.isAdded());
    }
}

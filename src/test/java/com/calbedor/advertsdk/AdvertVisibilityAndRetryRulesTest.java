/*
 * Tests four ad SDK rules. The algorithm counts an ad as seen when at least half of its possibly
 * padded area lies inside the region. A wrapper on an ad inside a ScrollView reports visible once,
 * then not visible after scrolling away. The retry rewrite sets an empty or zero isretry value to
 * 1. A requester made for the main thread on a worker still gets a shared handler on the main
 * looper.
 */
package com.calbedor.advertsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calbedor.advertsdk.common.net.AdvertRequester;
import com.calbedor.advertsdk.common.visibility.AdvertCommonAlgorithm;
import com.calbedor.advertsdk.common.visibility.AdvertVisibilityAlgorithmData;
import com.calbedor.advertsdk.common.visibility.AdvertVisibilityWrapper;
import com.calbedor.advertsdk.common.visibility.IVisibilityListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** An ad counts as seen with half its area in its region; a retried ad request carries isretry=1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdvertVisibilityAndRetryRulesTest {

    /**
     * The ad spans the region's full width, so only the vertical overlap between rows adTop to
     * adBottom and the region's rows 0 to 1000 decides the result. Any padding is applied to the
     * ad first.
     */
    private static boolean visible(int adTop, int adBottom, Rect padding) {
        AdvertVisibilityAlgorithmData.RectWrapper ad = new AdvertVisibilityAlgorithmData.RectWrapper();
        ad.set(0, adTop, 1080, adBottom);
        ad.applyPadding(padding);
        AdvertVisibilityAlgorithmData.RectWrapper region = new AdvertVisibilityAlgorithmData.RectWrapper();
        region.set(0, 0, 1080, 1000);
        AdvertVisibilityAlgorithmData data = new AdvertVisibilityAlgorithmData();
        data.setInRect(ad);
        data.setOutRect(region);
        return new AdvertCommonAlgorithm().isVisible(data);
    }

    @Test
    public void halfTheAdInsideTheRegionCountsAsSeen() {
        assertTrue(visible(800, 1200, null));   // 200 of 400 rows inside
        assertFalse(visible(840, 1240, null));  // 160 of 400
        assertFalse(visible(1000, 1400, null)); // touches the edge only
        // padding that leaves out the ad's lower part: 160 of the 200 counted rows are inside
        assertTrue(visible(840, 1240, new Rect(0, 0, 0, 200)));
    }

    @Test
    public void adInAScrollViewIsSeenUntilScrolledAway() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollView scrollView = new ScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(column);
        // The 300-pixel spacer puts the 200-pixel ad at rows 300 to 500. The 5000-pixel filler
        // makes room to scroll to 2000, which moves the ad to -1700 to -1500, far above the
        // viewport.
        column.addView(new View(activity), new LinearLayout.LayoutParams(-1, 300));
        View ad = new View(activity);
        column.addView(ad, new LinearLayout.LayoutParams(-1, 200));
        column.addView(new View(activity), new LinearLayout.LayoutParams(-1, 5000));
        activity.setContentView(scrollView);

        final List<Boolean> seen = new ArrayList<>();
        AdvertVisibilityWrapper wrapper = new AdvertVisibilityWrapper(ad, false);
        wrapper.addVisibilityListener(new IVisibilityListener() {
            @Override
            public void onVisible(boolean isVisible) {
                seen.add(isVisible);
            }
        });
        wrapper.init(activity);
        // Idling lets layout and any posted first check run before the scroll, so the first report
        // sees the ad in place.
        shadowOf(Looper.getMainLooper()).idle();
        scrollView.scrollTo(0, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        // The scroll is passed to the wrapper directly; the test expects this call to produce the
        // second report.
        wrapper.onScrollChanged();
        // Exactly two reports in order, with no repeated true while the ad stayed in view.
        assertEquals("[true, false]", seen.toString());
    }

    @Test
    public void retryMarksTheFirstIsretryParameter() {
        Requester requester = new Requester();
        // Only an isretry value of 0 or empty becomes 1. A value of 2 is left alone, and a URL
        // without the parameter comes back unchanged.
        assertEquals("a?isretry=1&b", requester.hijack("a?isretry=0&b"));
        assertEquals("a?isretry=1&b", requester.hijack("a?isretry=&b"));
        assertEquals("a?isretry=1", requester.hijack("a?isretry="));
        assertEquals("a?isretry=2", requester.hijack("a?isretry=2"));
        assertEquals("a?b=1", requester.hijack("a?b=1"));
    }

    @Test
    public void theFirstRequesterForTheMainThreadMadeOnAWorkerStillDeliversOnTheMainThread() throws Exception {
        // handler is a static field shared by requesters. Clearing it by reflection makes the next
        // requester the first in the process, which is the case under test.
        Field shared = AdvertRequester.class.getDeclaredField("handler");
        shared.setAccessible(true);
        shared.set(null, null); // no requester made yet in this process
        final Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A plain new thread has no looper of its own; the constructor must not throw
                    // here, and failure keeps anything it does throw.
                    new Requester(true);
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        });
        worker.start();
        worker.join();
        assertNull(failure[0]);
        // The shared handler must be bound to the main looper even though it was created from the
        // worker thread.
        assertEquals(Looper.getMainLooper(), ((Handler) shared.get(null)).getLooper());
    }

    /**
     * A minimal subclass that exposes the protected retryHijack; parseData and getURL only make it
     * concrete.
     */
    private static class Requester extends AdvertRequester<String> {
        Requester() {
            super("ua");
        }

        Requester(boolean onMainThread) {
            super(onMainThread, "ua");
        }

        String hijack(String url) {
            return retryHijack(url);
        }

        @Override
        protected String parseData(String data) {
            return data;
        }

        @Override
        protected String getURL() {
            return "https://ads.example/list";
        }
    }
}

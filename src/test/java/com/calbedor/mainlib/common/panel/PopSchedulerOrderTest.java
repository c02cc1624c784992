/*
 * Drives PopHelper's static pop queue with callbacks that log which id showed. The main looper is
 * drained after each request or dismissal, because a show only happens once the looper runs. The
 * ids map to priorities in PopHelper's pop table, as the tests' comments quote.
 * resetStaticResource wipes the shared static state after each test. JUnit makes a new instance
 * per test, so the shown list starts empty each time.
 */
package com.calbedor.mainlib.common.panel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One pop-up at a time: while one shows, later requests queue and come out by priority (highest first)
 * as each shown one is dismissed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopSchedulerOrderTest {
    private final List<Integer> shown = new ArrayList<>();

    /**
     * The callback logs its id on show and reports success by returning true.
     */
    private Callback record(final int id) {
        return new Callback() {
            @Override
            public void onShowRejected(int result, String reason) {
            }

            @Override
            public boolean onShowSuccess() {
                shown.add(id);
                return true;
            }

            @Override
            public Activity getContext() {
                return null;
            }
        };
    }

    @After
    public void reset() {
        // Otherwise a pop left current by one test would keep the next test's requests waiting in
        // line.
        PopHelper.resetStaticResource();
    }

    @Test
    public void queuedPopsShowByPriorityAsEachIsDismissed() {
        // 34 has priority 8, 9 has 20, 4 has 22 and 5 has 26 in the pop table.
        assertEquals(PopHelper.RESULT_CODE_ALLOW, PopHelper.requestShow(34, record(34)));
        // This idle is what makes 34 current before the next request arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // With 34 current, 9 is queued and answered RESULT_CODE_IN_LINE instead of showing.
        assertEquals(PopHelper.RESULT_CODE_IN_LINE, PopHelper.requestShow(9, record(9)));
        PopHelper.requestShow(4, record(4));
        PopHelper.requestShow(5, record(5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(34), shown);
        assertEquals(34, PopHelper.getCurrentPopId());

        // Each dismissal shows the highest waiting priority: after 34 comes 5 (26), then 4 (22),
        // then 9 (20).
        for (int id : new int[]{34, 5, 4}) {
            PopHelper.requestDismiss(id);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(34, 5, 4, 9), shown);
        assertEquals(9, PopHelper.getCurrentPopId());
    }

    @Test
    public void theLowestPriorityPopComesAfterATopPriorityOne() {
        // 153 has priority Integer.MIN_VALUE + 153, 16 has Integer.MAX_VALUE - 2.
        PopHelper.requestShow(34, record(34));
        shadowOf(Looper.getMainLooper()).idle();
        PopHelper.requestShow(153, record(153));
        PopHelper.requestShow(16, record(16));
        shadowOf(Looper.getMainLooper()).idle();
        PopHelper.requestDismiss(34);
        shadowOf(Looper.getMainLooper()).idle();
        // After 34 goes, 16 (MAX_VALUE - 2) shows before 153 (MIN_VALUE + 153), and 153 keeps
        // waiting.
        assertEquals(Arrays.asList(34, 16), shown);
    }

    @Test
    public void aPopThatFailsToShowDoesNotHoldUpTheNextRequest() {
        // 34's show fails while 9's request still waits in the handler: 9 shows next.
        PopHelper.requestShow(34, new Callback() {
            @Override
            public void onShowRejected(int result, String reason) {
            }

            @Override
            public boolean onShowSuccess() {
                // Returning false reports a failed show, so 34 never becomes current.
                return false;
            }

            @Override
            public Activity getContext() {
                return null;
            }
        });
        PopHelper.requestShow(9, record(9));
        shadowOf(Looper.getMainLooper()).idle();
        // 34 never enters shown, and 9 becomes current without any dismiss.
        assertEquals(Arrays.asList(9), shown);
        assertEquals(9, PopHelper.getCurrentPopId());
    }
}

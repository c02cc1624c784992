/*
 * Builds a ScrollableLayout with a 200 px header over a full-size content view and lays it out at
 * 600 x 1000 in a real activity. It then replays touch sequences through dispatchTouchEvent,
 * reading the scroll position and the stick state after each drag.
 */
package com.calbedor.uikit.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Dragging up hides the header until it sticks; dragging down brings it back while the page is at its top. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollableLayoutTest {

    @Test
    public void headerScrollsAwayThenBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollableLayout layout = new ScrollableLayout(activity);
        layout.addView(new View(activity), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200));
        View content = new View(activity);
        layout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The container reports the content as the scrollable view at offset 0, scrolled to its
        // top, which the drag back down depends on.
        layout.getHelper().setCurrentScrollableContainer(new ScrollableHelper.ScrollableContainer() {
            @Override
            public View getScrollableView() {
                return content;
            }

            @Override
            public int getScrollOffsexY() {
                return 0;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(layout, new FrameLayout.LayoutParams(600, 1000));
        activity.setContentView(root);
        // Measure and layout are called directly so the sizes are known without waiting for a
        // layout pass; maxY then equals the 200 px header.
        layout.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 600, 1000);
        assertEquals(200, layout.getMaxY());

        touch(layout, MotionEvent.ACTION_DOWN, 800);
        touch(layout, MotionEvent.ACTION_MOVE, 750);
        touch(layout, MotionEvent.ACTION_MOVE, 650);
        // Drag from 800 to 650: the layout scrolls the full 150 px, short of the 200 maximum, so
        // it is not yet stuck.
        assertEquals(150, layout.getCurY());
        assertFalse(layout.isSticked());
        // Moving to 300 would be 500 px up in total; the position is clamped at maxY 200 and the
        // header sticks.
        touch(layout, MotionEvent.ACTION_MOVE, 300);
        touch(layout, MotionEvent.ACTION_UP, 300);
        assertEquals(200, layout.getCurY());
        assertTrue(layout.isSticked());

        touch(layout, MotionEvent.ACTION_DOWN, 300);
        touch(layout, MotionEvent.ACTION_MOVE, 350);
        touch(layout, MotionEvent.ACTION_MOVE, 420);
        // The second drag from 300 to 420 moves down 120 px: 200 − 120 = 80.
        assertEquals(80, layout.getCurY());
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x stays at 300, the middle of the 600 px width; down time and event time are the same.
        MotionEvent ev = MotionEvent.obtain(now, now, action, 300, y, 0);
        view.dispatchTouchEvent(ev);
        ev.recycle();
    }
}

package com.calbedor.svideo.ui.video;

import static org.junit.Assert.assertTrue;
import static host.StartApp.waitFor;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;


import host.StartApp;
import stubs.server.AppServer;
import stubs.server.Store;

/**
 * A double tap on the playing video of the video detail (autosvideo://video/detail?vid=), signed in, delivered to the
 * window as the screen delivers it: the tap layer over the video (DoubleClickHeartView) takes both taps, the like goes
 * to the server (/api/like/dolike) and the like count shown goes up by one.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DoubleTapLikeTest {

    /** A finger's tap at the point of the window (down then up), as the screen delivers it. */
    private static void touch(View window, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        StartApp.advance(100);
    }

    @Test
    public void doubleTapOnThePlayingVideoLikesIt() {
        Activity main = AppStart.open("");
        AppStart.signIn(main, AppStart.user("tapper", "13700008888"));
        Store st = AppServer.start().store;

        Store.Video v = st.videos.get(3);
        int likes = v.likedBy.size();
        Activity a = new StartApp().run("autosvideo://video/detail?vid=" + v.id, "");
        RecyclerView list = a.findViewById(R.id.video_rv_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && a.findViewById(R.id.tv_raise) != null));
        View layer = a.findViewById(R.id.double_click_view);
        int[] at = new int[2];
        layer.getLocationInWindow(at);
        float x = at[0] + layer.getWidth() / 2f, y = at[1] + layer.getHeight() / 2f;
        View window = a.getWindow().getDecorView();
        touch(window, x, y);
        touch(window, x, y);
        assertTrue("liked on the server", waitFor(() -> v.likedBy.size() == likes + 1));
        TextView count = a.findViewById(R.id.tv_raise);
        assertTrue("the count shown", waitFor(() -> String.valueOf(likes + 1).equals(count.getText().toString())));
    }
}

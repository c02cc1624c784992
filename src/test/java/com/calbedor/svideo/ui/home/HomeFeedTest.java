package com.calbedor.svideo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.Store;

/**
 * The home tab's recommend feed after the start: it shows the videos the server holds, newest first, and pulling up
 * loads the next page through the refresh layout the feed's list sits in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeFeedTest {

    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @After
    public void end() {
        AppStart.reset();
    }

    @Test
    public void homeFeedShowsTheServersVideosAndPagesOn() throws Exception {
        Activity a = AppStart.open("");
        assertEquals(MainActivity.class, a.getClass());
        Store st = AppServer.start().store;
        RecyclerView list = a.findViewById(R.id.recom_pair_layout).findViewById(R.id.rv_wait_list);
        assertNotNull("the recommend feed's list", list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        int first = list.getAdapter().getItemCount();
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertTrue(shown.toString(), shown.contains(st.videos.get(0).title));

        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        refresh.autoLoadMore();
        assertTrue("the next page", waitFor(() -> list.getAdapter().getItemCount() > first));
    }
}

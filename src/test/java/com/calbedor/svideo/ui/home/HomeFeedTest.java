package com.calbedor.svideo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static host.StartApp.texts;
import static host.StartApp.waitFor;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

import stubs.server.AppServer;
import stubs.server.Store;

/**
 * The home tab's recommend feed after the start: it shows the videos the server holds, newest first, and pulling up
 * loads the next page through the refresh layout the feed's list sits in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeFeedTest {

    @Test
    public void homeFeedShowsTheServersVideosAndPagesOn() throws Exception {
        Activity a = AppStart.open("");
        assertEquals(MainActivity.class, a.getClass());
        Store st = AppServer.start().store;
        RecyclerView list = a.findViewById(R.id.recom_pair_layout).findViewById(R.id.rv_wait_list);
        assertNotNull("the recommend feed's list", list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        int first = list.getAdapter().getItemCount();
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains(st.videos.get(0).title));

        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        refresh.autoLoadMore();
        assertTrue("the next page", waitFor(() -> list.getAdapter().getItemCount() > first));
    }
}

package com.calbedor.svideo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static host.StartApp.texts;
import static host.StartApp.waitFor;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.imlib.core.IMClient;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

import host.StartApp;
import stubs.server.AppServer;
import stubs.server.Store;

/**
 * The home tab's recommend feed after the start: it shows the videos the server holds, newest first, and pulling up
 * loads the next page through the refresh layout the feed's list sits in. A friend picked in a video's share sheet gets
 * the share as chat messages (the main screen receives the sheet's broadcast). On the device that gets the home pendant
 * (A/B side B), the home shows the server's pendant.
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

    @Test
    public void aFriendPickedInTheShareSheetGetsTheShareAsChatMessages() throws Exception {
        Activity a = AppStart.open("");
        Store st = AppServer.start().store;
        Store.User me = AppStart.signIn(a, AppStart.user("sharer", "13700004444"));
        Store.User friend = AppStart.user("friend", "13700004445");
        synchronized (st) {
            me.following.add(friend.id);
            friend.following.add(me.id);
        }
        // the sign-in connects the IM client (LoginManager: ChatUtil.startConnect), which the sends need
        assertTrue(waitFor(30_000, () -> IMClient.getInstance().getCurrentConnectionStatus() == IMClient.ConnectionStatus.CONNECTED));
        // the detail's share sheet lists the latest friends; the one picked gets the video and the note
        new StartApp().run("autosvideo://video/detail?vid=" + st.videos.get(0).id,
                "ll_share,wait2000,text:friend,et_send_content=look at this,bt_send_message,wait1000");
        assertTrue("text and video card", waitFor(30_000, () -> {
            synchronized (st) {
                return st.messages.stream().filter(m -> m.to == friend.id).count() == 2;
            }
        }));
    }

    @Test
    public void theHomeOfTheBSideShowsTheServersPendant() throws Exception {
        System.setProperty("start.androidid", "5a1e7c0d2b9f4e30"); // the device the stand-in puts on side B
        try {
            Activity a = AppStart.open("");
            assertTrue("the pendant's picture", waitFor(() -> {
                ImageView pendant = a.findViewById(R.id.float_activity_img);
                return pendant != null && pendant.isShown() && pendant.getDrawable() != null;
            }));
        } finally {
            System.clearProperty("start.androidid");
        }
    }
}

package com.calbedor.svideo.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static host.StartApp.waitFor;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.AppServer;
import stubs.server.Store;

/** The topic page opened by its link (autosvideo://video/aggregationlistdetail?type=2&id=): it lists the topic's videos. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TopicThemeScreenTest {

    @Test
    public void topicLinkListsTheTopicsVideos() throws Exception {
        Activity a = AppStart.open("autosvideo://video/aggregationlistdetail?type=2&id=1");
        assertEquals(TopicThemeActivity.class, a.getClass());
        Store st = AppServer.start().store;
        long inTopic = st.videos.stream().filter(v -> v.topicId == 1 && v.visible).count();
        assertTrue(inTopic > 0);
        assertTrue("the topic's videos", waitFor(() -> {
            RecyclerView list = a.findViewById(R.id.recycle_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }));
    }
}

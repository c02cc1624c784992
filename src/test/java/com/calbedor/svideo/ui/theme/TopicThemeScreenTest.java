package com.calbedor.svideo.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static host.StartApp.waitFor;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.ums.UmsAnalytics;
import com.calbedor.lib.ums.listener.UmsListener;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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

    @Test
    public void topicPageBeginsItsPageViewWithTheTopic() throws Exception {
        List<HashMap<String, String>> begun = new CopyOnWriteArrayList<>();
        UmsAnalytics.setUmsListener(new UmsListener() {
            @Override
            public void onEventBegin(Context context, String pvName, String pageName, HashMap<String, String> params) {
                if ("svideo_video_topics_together".equals(pageName)) begun.add(new HashMap<>(params));
            }

            @Override
            public void onEventEnd(Context context, String pvName, String pageName) {}

            @Override
            public void onEvent(Context context, String eventId, String label, HashMap<String, String> params) {}
        });
        try {
            AppStart.open("autosvideo://video/aggregationlistdetail?type=2&id=1");
        } finally {
            UmsAnalytics.setUmsListener(null);
        }
        assertTrue("the topic page view begins", !begun.isEmpty());
        assertEquals("1", begun.get(0).get("topic_id"));
        assertEquals("2", begun.get(0).get("topic_type"));
    }
}

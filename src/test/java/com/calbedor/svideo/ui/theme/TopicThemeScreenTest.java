/*
 * Tests the topic page reached by its link against the server Store: the listing, the analytics
 * begin event, a list view recreated without duplicate rows, and a failed next page that loads on
 * retry. The list helper waits until the page's SmartThemeFragment exists and has a view. The rows
 * helper reads the size of the BaseQuickAdapter's data from that fragment's current view and
 * returns -1 while no adapter is set.
 */
package com.calbedor.svideo.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static host.StartApp.advance;
import static host.StartApp.waitFor;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.ums.UmsAnalytics;
import com.calbedor.lib.ums.listener.UmsListener;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.theme.fragment.SmartThemeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import host.StartApp;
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
        // The topic must have visible videos, or the list check below would prove nothing.
        assertTrue(inTopic > 0);
        // The RecyclerView is looked up inside the poll because it may not be inflated yet.
        assertTrue("the topic's videos", waitFor(() -> {
            RecyclerView list = a.findViewById(R.id.recycle_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }));
    }

    @Test
    public void topicPageBeginsItsPageViewWithTheTopic() throws Exception {
        // Collects begin events for the topic page only. Each params map is copied, so later
        // changes made by the page do not affect what was captured.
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
        // The listener is removed in finally so that later tests do not receive its events.
        try {
            AppStart.open("autosvideo://video/aggregationlistdetail?type=2&id=1");
        } finally {
            UmsAnalytics.setUmsListener(null);
        }
        assertTrue("the topic page view begins", !begun.isEmpty());
        // topic_id carries the link's id and topic_type its type, both as strings.
        assertEquals("1", begun.get(0).get("topic_id"));
        assertEquals("2", begun.get(0).get("topic_type"));
    }

    /** The topic page's first list, once it has its view. */
    private static SmartThemeFragment list(Activity a) {
        // Polls until the fragment exists and has a view; the result of the wait itself is not
        // checked.
        waitFor(() -> StartApp.fragment((FragmentActivity) a, SmartThemeFragment.class) != null
                && StartApp.fragment((FragmentActivity) a, SmartThemeFragment.class).getView() != null);
        return StartApp.fragment((FragmentActivity) a, SmartThemeFragment.class);
    }

    /** The rows of the list in the page's current view (-1: that view's list has no adapter). */
    private static int rows(SmartThemeFragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.recycle_view);
        // -1 tells a view that has no adapter yet apart from a list that is merely empty.
        return list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void aRecreatedListViewShowsTheTopicsVideosOnce() {
        Activity a = AppStart.open("autosvideo://video/aggregationlistdetail?type=2&id=2");
        Store st = AppServer.start().store;
        // The expected row count is the number of visible topic-2 videos.
        int inTopic = (int) st.videos.stream().filter(v -> v.topicId == 2 && v.visible).count();
        SmartThemeFragment page = list(a);
        assertTrue(waitFor(() -> rows(page) == inTopic));
        // the view is destroyed and made again while the fragment stays (a pager page that comes back)
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        // Allows up to 2 seconds for any duplicate load to add extra rows; the outcome of this
        // wait is ignored, and the exact count is asserted next.
        waitFor(2000, () -> rows(page) > inTopic);
        assertEquals(inTopic, rows(page));
    }

    @Test
    public void aNextPageThatFailedLoadsOnTheNextPullUp() {
        Store st = AppServer.start().store;
        // Adds a video to topic 1 with seriesIds set to null, so that the server fails the page
        // holding it.
        Store.Video broken = st.addVideo(10001, "Broken drive", 9);
        broken.topicId = 1;
        broken.seriesIds = null; // the stand-in fails the page that holds it
        // Adds twenty more topic-1 videos; the first page is expected to show exactly 20 rows.
        for (int i = 0; i < 20; i++) st.addVideo(10002, "Topic drive " + i, 9).topicId = 1;
        int inTopic = (int) st.videos.stream().filter(v -> v.topicId == 1 && v.visible).count();
        SmartThemeFragment page = list(AppStart.open("autosvideo://video/aggregationlistdetail?type=2&id=1"));
        assertTrue(waitFor(() -> rows(page) == 20));
        SmartRefreshLayout refresh = page.requireView().findViewById(R.id.refresh_layout);
        // The toast count before loading more, so the failure's toast shows up as an increase.
        int toasts = ShadowToast.shownToastCount();
        refresh.autoLoadMore();
        assertTrue("the failed page's toast", waitFor(() -> ShadowToast.shownToastCount() > toasts));
        // The failed page adds no rows.
        assertEquals(20, rows(page));
        // Restoring seriesIds lets the same page succeed when it is retried.
        broken.seriesIds = "";
        advance(1000); // the footer's finishing animation
        // autoLoadMore returns whether a load was started. True shows that the failure left the
        // footer able to load again.
        assertTrue("the footer takes a pull-up again", refresh.autoLoadMore());
        // Every visible topic-1 video ends up listed, the repaired one included.
        assertTrue("the rest of the topic", waitFor(() -> rows(page) == inTopic));
    }
}

package com.calbedor.svideo.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static host.StartApp.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import host.StartApp;
import stubs.server.AppServer;
import stubs.server.Store;

/**
 * The video detail screen opened by its link (autosvideo://video/detail?vid=): it lists the server's video; signed in,
 * its like button raises the count the next fetch shows, its follow button follows the author, and its comment button
 * opens the comment sheet (CommentBottomFragment) listing the video's comments, where a comment posted joins the list.
 * Opened from the hot-topic list (servicetype 10), it holds the hot-topic sheet (HotTopicBottomFragment). Opened by an
 * H5 activity's watch task (taskid, task_duration), its float counts the task down while the video plays and reports it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VideoDetailScreensTest {

    private static Activity detail(int vid) {
        Activity a = new StartApp().run("autosvideo://video/detail?vid=" + vid, "");
        assertEquals(VideoDetailsActivity.class, a.getClass());
        RecyclerView list = a.findViewById(R.id.video_rv_list);
        assertTrue("the detail's video list", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && a.findViewById(R.id.tv_raise) != null));
        return a;
    }

    /** The like count the item shows ("点赞" for none). */
    private static int likes(Activity a) {
        String text = ((TextView) a.findViewById(R.id.tv_raise)).getText().toString();
        return "点赞".equals(text) ? 0 : Integer.parseInt(text);
    }

    @Test
    public void signedInLikeFollowAndCommentFromTheDetail() throws Exception {
        Activity a = AppStart.open("");
        Store st = AppServer.start().store;
        Store.User me = AppStart.signIn(a, AppStart.user("viewer", "13700009999"));

        Store.Video v = st.videos.get(2);
        a = detail(v.id);
        int likes = v.likedBy.size();
        assertEquals(likes, likes(a));
        a.findViewById(R.id.ll_raise_layout).performClick();
        assertTrue("liked", waitFor(() -> v.likedBy.size() == likes + 1));
        a = detail(v.id);
        assertEquals(likes + 1, likes(a));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        a.findViewById(R.id.iv_head_focus).performClick();
        assertTrue("following the author", waitFor(() -> me.following.contains(v.authorId)));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        a.findViewById(R.id.ll_common).performClick();
        int comments = (int) st.comments.stream().filter(c -> c.videoId == v.id && c.parentId == 0).count();
        RecyclerView list = a.findViewById(R.id.rv_comment);
        assertNotNull("the comment sheet", list);
        assertTrue("its comments", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= comments));
        int shown = list.getAdapter().getItemCount();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        a.findViewById(R.id.tv_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_content)).setText("Nice car");
        input.findViewById(R.id.send_button).performClick();
        assertTrue("the comment is stored", waitFor(() -> {
            synchronized (st) {
                return st.comments.stream().anyMatch(c -> c.videoId == v.id && "Nice car".equals(c.content));
            }
        }));
        assertTrue("and listed", waitFor(() -> list.getAdapter().getItemCount() == shown + 1));

        // opened from the hot list (servicetype 10, after it saves its list), the detail adds the hot-topic sheet to its frame
        com.calbedor.lib.bean.VideoDetailsBeanHelper.INSTANCE.saveItemData(com.google.gson.JsonParser.parseString("{\"items\": []}"));
        androidx.fragment.app.FragmentActivity host = (androidx.fragment.app.FragmentActivity)
                new StartApp().run("autosvideo://video/detail?servicetype=10&index=0", "");
        assertTrue(waitFor(() -> {
            androidx.fragment.app.Fragment sheet = host.getSupportFragmentManager().findFragmentByTag("HotTopicBottomFragment");
            return sheet != null && sheet.getView() != null;
        }));
    }

    @Test
    public void aWatchTaskCountsDownWhileTheVideoPlaysAndIsReported() throws Exception {
        AppStart.open("");
        Store st = AppServer.start().store;
        Activity a = new StartApp().run("autosvideo://video/detail?vid=" + st.videos.get(0).id + "&taskid=7&task_duration=5&sessionid=s1&taskcode=c1", "");
        StartApp.advance(6000);
        assertTrue("task_video_commit reached the stand-in", waitFor(() -> {
            synchronized (st) {
                return st.watchTasksDone.values().stream().anyMatch(done -> done.contains(7));
            }
        }));
        assertEquals("完成\n任务", ((TextView) a.findViewById(R.id.float_activity_text)).getText().toString());
    }

    @Test
    public void aVideoThatNeverLoadsIsNotRetriedWithoutEnd() throws Exception {
        AppStart.open("");
        Store st = AppServer.start().store;
        Store.Video v = st.videos.get(1);
        AtomicInteger opened = new AtomicInteger();
        // this video's file cannot be read: each time the player opens it, it fails (counted as it is thrown); the
        // twenty-first open stops the run
        ShadowMediaPlayer.addException(DataSource.toDataSource(v.playUrl()), new IOException("unreadable") {
            @Override
            public synchronized Throwable fillInStackTrace() {
                if (opened.incrementAndGet() > 20) throw new AssertionError("opened again and again");
                return this;
            }
        });
        opened.set(0);
        detail(v.id);
        assertTrue("its player opens it", waitFor(() -> opened.get() > 0));
        StartApp.advance(3000);
        int tried = opened.get();
        StartApp.advance(3000);
        assertEquals("no more opens once its retry failed", tried, opened.get());
        assertTrue(tried <= 20);
    }
}

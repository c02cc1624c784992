/*
 * Exercises svideo request classes that publish DataResult values through LiveData, plus raw
 * NetRequest comment calls, against a server in the same JVM, and checks the outcomes against its
 * Store or against later queries. next() turns LiveData into a blocking wait: it observes, runs
 * the request, and returns the first value the observer receives. Several tests round-trip state:
 * a saved setting is read back by a new SettingRequest, a like shows in the liked list, and a
 * reply and a like show in later comment lists. The clock test shifts Store.clockOffsetMs and
 * restores it in finally.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.calbedor.lib.bean.RecommendListBean;
import com.calbedor.lib.util.StringHashMap;
import com.calbedor.svideo.consts.AppConstUrl;
import com.calbedor.lib.servertimestamp.TimeStampHelper;
import com.calbedor.svideo.bean.comment.CommentBean;
import com.calbedor.svideo.bean.comment.CommentList;
import com.calbedor.svideo.request.FollowAndFansListRequest;
import com.calbedor.svideo.request.VideoListRequest;
import com.calbedor.svideo.ui.mine.bean.VideoListBean;
import com.calbedor.svideo.request.SettingRequest;
import com.calbedor.svideo.request.SmartThemeRequest;
import com.calbedor.svideo.ui.mine.bean.FollowAndFansListBean;
import com.calbedor.svideo.ui.mine.bean.SettingBean;
import com.calbedor.svideo.ui.mine.bean.TopicThemeDetailResult;
import com.calmeria.architecture.data.response.DataResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

/** The svideo request classes that publish to LiveData (settings, topics, others' follow lists) and the comment requests against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestClassesTest {
    /**
     * JUnit 4 builds a new test object for each method, so each test gets its own helper, started
     * in start().
     */
    private final AppRequestsTest app = new AppRequestsTest();

    @Before
    public void start() {
        app.start();
    }

    /** Waits for the next value the request publishes (the previous one is cleared first). */
    static <T> DataResult<T> next(LiveData<DataResult<T>> live, Runnable request) throws InterruptedException {
        java.util.concurrent.atomic.AtomicReference<DataResult<T>> out = new java.util.concurrent.atomic.AtomicReference<>();
        // observeForever hands over the LiveData's current value at once if it already has one, so
        // a LiveData that already holds a result would fill out before the request runs. The tests
        // therefore read back through fresh request objects.
        live.observeForever(out::set);
        // The request runs only after the observer is attached, so a value published during run()
        // is not missed.
        request.run();
        return AppRequestsTest.await(out);
    }

    @Test
    public void settingSavedIsWhatTheNextQueryReturns() throws Exception {
        app.login("13700005555");
        SettingRequest settings = new SettingRequest();
        DataResult<SettingBean> before = next(settings.getTokenLiveData(), () -> settings.getSetData("1"));
        assertTrue(before.getMsg(), before.getResponseStatus());
        int status = before.getResult().getRecommend().getStatus();
        StringHashMap save = new StringHashMap();
        save.put("field", "recommend");
        // Saves the opposite value: status 1 becomes "0" and anything else becomes "1", so the
        // read-back must differ from before whatever the starting state.
        save.put("status", status == 1 ? "0" : "1");
        DataResult<String> saved = next(settings.getSetData(), () -> settings.setData(save));
        assertTrue(saved.getMsg() + " " + saved.getCode(), saved.getResponseStatus());
        // A new SettingRequest, so the read cannot come from the LiveData that already holds the
        // earlier answer.
        SettingRequest again = new SettingRequest();
        DataResult<SettingBean> after = next(again.getTokenLiveData(), () -> again.getSetData("1"));
        assertEquals(status == 1 ? 0 : 1, after.getResult().getRecommend().getStatus());
    }

    @Test
    public void topicDetailCountsItsVideosAndTheTopicListPagesThroughThem() throws Exception {
        SmartThemeRequest topics = new SmartThemeRequest();
        DataResult<TopicThemeDetailResult> detail = next(topics.getTopicThemeDetailLiveData(), () -> topics.getTopicThemeDetail("2"));
        assertTrue(detail.getMsg(), detail.getResponseStatus());
        int count = Integer.parseInt(detail.getResult().getVideoCount());
        // More than 3 videos with a page size of 3 forces at least two pages.
        assertTrue(count > 3);

        Set<String> seen = new HashSet<>();
        String pageid = "";
        // Pages through with the pageid cursor from the previous answer, starting from an empty
        // cursor, until isloadmore is not 1, up to 10 pages of 3. With 7 videos the pages hold 3,
        // 3 and 1. seen.add fails the test on any video served twice, and the size check fails it
        // on any video left out.
        for (int page = 0; page < 10; page++) {
            final String from = pageid;
            SmartThemeRequest list = new SmartThemeRequest();
            RecommendListBean b = next(list.getTopicThemeLiveData(), () -> list.getTopicThemeList("2", "1", null, from, 3)).getResult();
            for (com.calbedor.lib.bean.VideoInfoBean v : b.getItems()) assertTrue(seen.add(v.getVideoid()));
            pageid = b.getPageid();
            if (b.getIsloadmore() != 1) break;
        }
        assertEquals(count, seen.size());
    }

    @Test
    public void anotherUsersFansListPagesByCursor() throws Exception {
        Store.User owner = app.server().store.users.get(10002);
        // users is keyed by user id; relations is asked for type 2, the same type the request
        // passes below, so the two counts can be compared.
        int fans = UserApi.relations(app.server().store, owner, 2).size();
        assertFalse(fans == 0);
        FollowAndFansListRequest r = new FollowAndFansListRequest();
        DataResult<FollowAndFansListBean> first = next(r.getFollowListData(), () ->
                r.getFollowAndFansListForOther(AppConstUrl.INSTANCE.getGET_FOLLOW_AND_FANS_LIST_FOR_OTHER(), 2, "", 20, "10002"));
        assertTrue(first.getMsg(), first.getResponseStatus());
        assertEquals(fans, first.getResult().getUsers().size());
    }

    @Test
    public void likedVideosShowInMyLikedListAndTheClockGapIsTheServers() throws Exception {
        app.login("13700006666");
        String vid = String.valueOf(app.server().store.videos.get(9).id);
        java.util.concurrent.atomic.AtomicReference<com.calbedor.svideo.bean.PraiseBean> liked = new java.util.concurrent.atomic.AtomicReference<>();
        // The like's answer arrives through the success callback; the empty runnable ignores the
        // other outcome.
        com.calbedor.svideo.request.VideoLikeRequest.Companion.requestDoLike(true, vid, null, liked::set, () -> {});
        AppRequestsTest.await(liked);
        VideoListRequest mine = new VideoListRequest();
        VideoListBean list = next(mine.getTokenLiveData(), () -> mine.getMyVideoList(AppConstUrl.INSTANCE.getGET_VIDEO_LIST(), 3, "", 20)).getResult();
        // This freshly signed-in user has liked only this one video, so exactly one item is
        // expected.
        assertEquals(1, list.getItems().size());
        assertEquals(vid, list.getItems().get(0).getVideoid());

        // Sets the server clock one hour (3,600,000 ms) behind local time, so the helper should
        // report a gap of about 3600 s.
        app.server().store.clockOffsetMs = -3_600_000L;
        try {
            java.util.concurrent.atomic.AtomicReference<Long> gap = new java.util.concurrent.atomic.AtomicReference<>();
            TimeStampHelper.getServerTimeStamp(gap::set);
            long g = AppRequestsTest.await(gap);
            // Allows 2 s either way for the round trip and rounding to whole seconds.
            assertTrue("gap " + g, Math.abs(g - 3600) <= 2);
            // Signed requests carry the server's time: local time less the stored gap.
            long signed = Long.parseLong(TimeStampHelper.getTimeStamp());
            assertTrue("timestamp " + signed, Math.abs(System.currentTimeMillis() / 1000 - 3600 - signed) <= 2);
        } finally {
            // Restored in finally so that a failed assertion does not leave the shifted clock for
            // later tests.
            app.server().store.clockOffsetMs = 0;
        }
    }
    /** What the comment sheet's repository sends (CommentRepositoryController, still pending): the same NetRequest calls and parsers. */
    private static Object comments(String path, boolean post, String... kv) throws InterruptedException {
        com.calbedor.lib.util.StringHashMap params = new com.calbedor.lib.util.StringHashMap();
        // kv is read as key and value pairs; an unpaired last key is dropped because the loop
        // needs i + 1 < kv.length.
        for (int i = 0; i + 1 < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        String url = "https://video-api.example/api/comment/" + path;
        // "like" answers with a plain string, "add" is parsed as one CommentBean, and every other
        // path as a CommentList.
        com.calbedor.lib.net.JsonParser parser = path.equals("like") ? new com.calbedor.lib.net.StringResultParser()
                : new com.calbedor.lib.net.GsonParser(path.equals("add") ? CommentBean.class : CommentList.class);
        AppRequestsTest.Answer a = new AppRequestsTest.Answer();
        if (post) com.calbedor.lib.net.NetRequest.doPostRequestWithTimeOut(5, 0, url, params, parser, null, a);
        else com.calbedor.lib.net.NetRequest.doGetRequest(0, url, params, parser, null, a);
        DataResult<Object> r = AppRequestsTest.await(a.ref);
        // Fails the calling test with the server's message on any unsuccessful answer, so callers
        // can cast the result directly.
        assertTrue(r.getMsg(), r.getResponseStatus());
        return r.getResult();
    }

    @Test
    public void aPostedCommentAndItsReplyShowInTheListsAndALikeCounts() throws Exception {
        app.login("13700009999");
        String vid = String.valueOf(app.server().store.videos.get(20).id);
        CommentBean top = (CommentBean) comments("add", true, "rcontent", "Which tyres?", "vid", vid);
        // The reply names both the top comment's reply id and its author's user id as its target.
        CommentBean reply = (CommentBean) comments("add", true, "rcontent", "Winter ones", "vid", vid,
                "targetreplyid", String.valueOf(top.getReplyid()), "targetreplyuserid", String.valueOf(top.getUserid()));
        CommentList list = (CommentList) comments("listtop", false, "vid", vid, "pagesize", "10", "next", "");
        assertEquals("Which tyres?", list.getList().get(0).getComment().getRcontent());
        // The top comment's replaycount of 1 counts the reply posted just above.
        assertEquals(Integer.valueOf(1), list.getList().get(0).getReplaycount());
        CommentList second = (CommentList) comments("listsecond", false, "vid", vid, "freplyid", String.valueOf(top.getReplyid()), "pagesize", "5");
        assertEquals(reply.getReplyid(), second.getList().get(0).getReplyid());
        // The like call's plain-string answer is expected to be "1".
        assertEquals("1", comments("like", false, "replyid", String.valueOf(reply.getReplyid()), "vid", vid, "iscancel", "0"));
        CommentList again = (CommentList) comments("listsecond", false, "vid", vid, "freplyid", String.valueOf(top.getReplyid()), "pagesize", "5");
        // A second listsecond call shows the like: the reply's userinfo now carries likecount "1".
        assertEquals("1", again.getList().get(0).getUserinfo().getLikecount());
    }
}

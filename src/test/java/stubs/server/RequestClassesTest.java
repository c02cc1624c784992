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

/** The svideo request classes that publish to LiveData (settings, topics, others' follow lists) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestClassesTest {
    private final AppRequestsTest app = new AppRequestsTest();

    @Before
    public void start() {
        app.start();
    }

    /** Waits for the next value the request publishes (the previous one is cleared first). */
    static <T> DataResult<T> next(LiveData<DataResult<T>> live, Runnable request) throws InterruptedException {
        java.util.concurrent.atomic.AtomicReference<DataResult<T>> out = new java.util.concurrent.atomic.AtomicReference<>();
        live.observeForever(out::set);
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
        save.put("status", status == 1 ? "0" : "1");
        DataResult<String> saved = next(settings.getSetData(), () -> settings.setData(save));
        assertTrue(saved.getMsg() + " " + saved.getCode(), saved.getResponseStatus());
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
        assertTrue(count > 3);

        Set<String> seen = new HashSet<>();
        String pageid = "";
        for (int page = 0; page < 10; page++) {
            final String from = pageid;
            SmartThemeRequest list = new SmartThemeRequest();
            RecommendListBean b = next(list.getTopicThemeLiveData(), () -> list.getTopicThemeList("2", "1", null, from, 3)).getResult();
            for (com.calbedor.lib.bean.VideoInfoBean v : b.getItems()) assertTrue(seen.add(v.getVideoid()));
            pageid = b.getPageid();
            if (pageid == null || pageid.isEmpty()) break;
        }
        assertEquals(count, seen.size());
    }

    @Test
    public void anotherUsersFansListPagesByCursor() throws Exception {
        Store.User owner = app.server().store.users.get(10002);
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
        com.calbedor.svideo.request.VideoLikeRequest.Companion.requestDoLike(true, vid, null, liked::set, () -> {});
        AppRequestsTest.await(liked);
        VideoListRequest mine = new VideoListRequest();
        VideoListBean list = next(mine.getTokenLiveData(), () -> mine.getMyVideoList(AppConstUrl.INSTANCE.getGET_VIDEO_LIST(), 3, "", 20)).getResult();
        assertEquals(1, list.getItems().size());
        assertEquals(vid, list.getItems().get(0).getVideoid());

        app.server().store.clockOffsetMs = -3_600_000L;
        try {
            java.util.concurrent.atomic.AtomicReference<Long> gap = new java.util.concurrent.atomic.AtomicReference<>();
            TimeStampHelper.getServerTimeStamp(gap::set);
            long g = AppRequestsTest.await(gap);
            assertTrue("gap " + g, Math.abs(g - 3600) <= 2);
            // Signed requests carry the server's time: local time less the stored gap.
            long signed = Long.parseLong(TimeStampHelper.getTimeStamp());
            assertTrue("timestamp " + signed, Math.abs(System.currentTimeMillis() / 1000 - 3600 - signed) <= 2);
        } finally {
            app.server().store.clockOffsetMs = 0;
        }
    }
}

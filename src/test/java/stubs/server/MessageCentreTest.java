/*
 * Fills one user's message centre with actions taken by a second user, then reads it back through
 * MessageModel. The first user signs in through the app's repository, so the account is stored,
 * and a video they own is added straight to the Store. The second user signs in with the static
 * helper only to get a ticket; their like, comment and follow go out as raw HTTP calls. PrefUtil
 * is then set to the first user's id before the model lists interactions, followers and system
 * notices.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.server.AppRequestsTest.call;
import static stubs.server.AppRequestsTest.ok;

import android.app.Application;

import com.calbedor.message.bean.FansBean;
import com.calbedor.message.bean.InteractiveBean;
import com.calbedor.message.bean.InteractiveMenuBean;
import com.calbedor.message.bean.NoticeSystemBean;
import com.calbedor.message.model.BaseModel;
import com.calbedor.message.model.MessageModel;
import com.calbedor.message.utils.PrefUtil;
import com.calbedor.message.bean.NetError;
import com.calbedor.uselogin.bean.UserInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The message centre's lists (message/model/MessageModel) against what other users did on the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCentreTest {
    private final AppRequestsTest app = new AppRequestsTest();

    @Before
    public void start() {
        app.start();
    }

    /**
     * Wraps the model's two-method callback in one value. A NetError is stored like a result so
     * the wait ends, and is then rethrown as an assertion failure showing its code and message.
     */
    static <T> T await(java.util.function.Consumer<BaseModel.OnModelRequestCallback<T>> request) throws InterruptedException {
        AtomicReference<Object> out = new AtomicReference<>();
        request.accept(new BaseModel.OnModelRequestCallback<T>() {
            public void onSuccess(T obj) {
                out.set(obj);
            }

            public void onFailure(NetError error) {
                out.set(error);
            }
        });
        Object o = AppRequestsTest.await(out);
        if (o instanceof NetError) throw new AssertionError("request failed: " + ((NetError) o).code + " " + ((NetError) o).message);
        @SuppressWarnings("unchecked") T t = (T) o;
        return t;
    }

    @Test
    public void likesCommentsAndFollowsOfOthersShowInMyMessageCentre() throws Exception {
        UserInfoEntity me = app.login("13700007777");
        // Adds a video owned by me directly to the Store, so the likes and comments below land on
        // my content.
        int vid = app.server().store.addVideo(me.UserId, "My new car", 12).id;
        // The second user only needs a ticket for the raw calls, not a stored account, so the
        // static login is enough.
        String other = AppRequestsTest.login(app.server(), "13700008888");
        String video = "https://video-api.example";
        // Sent in the order like, comment, follow; the interaction list is expected newest first.
        ok(call("POST", video + "/api/like/dolike", "vid", String.valueOf(vid), "is_like", "1", "uticket", other));
        ok(call("POST", video + "/api/comment/add", "vid", String.valueOf(vid), "rcontent", "Nice colour", "uticket", other));
        ok(call("POST", "https://service.example/api/follow/add", "followinguid", String.valueOf(me.UserId), "uticket", other));

        // Must run before MessageModel's requests, and it is given my user id.
        PrefUtil.init(RuntimeEnvironment.getApplication(), me.UserId);
        MessageModel model = new MessageModel();
        List<InteractiveBean> all = await(cb -> model.getMessageInteraction(null, 0, cb));
        // Only the like and the comment are counted here; the follow shows up in the followers
        // list instead.
        assertEquals(2, all.size());
        assertEquals("Nice colour", all.get(0).ucontent);
        assertEquals(vid, all.get(1).vid);
        // older than the newest: the like only; likes only: the like
        List<InteractiveBean> older = await(cb -> model.getMessageInteraction(null, all.get(0).uniqueid, cb));
        assertEquals(1, older.size());
        assertEquals(2, older.get(0).messtype);
        // A menu bean of type 2 narrows the list to likes; its first entry is the same like seen
        // in the full list.
        List<InteractiveBean> likes = await(cb -> model.getMessageInteraction(new InteractiveMenuBean(2, "likes", 0), 0, cb));
        assertEquals(all.get(1).uniqueid, likes.get(0).uniqueid);

        List<FansBean> fans = await(cb -> model.getMessageFollowerlist(0, cb));
        assertEquals(1, fans.size());
        // The one follower comes back with fstatus 3.
        assertEquals(3, fans.get(0).fstatus);
        List<NoticeSystemBean> notices = await(cb -> model.getMessageSystemnoticelist(0, cb));
        assertTrue(notices.size() >= 1);
        // Notices may include others, but the last one in the list must be titled "Welcome".
        assertEquals("Welcome", notices.get(notices.size() - 1).atitle);
    }
}

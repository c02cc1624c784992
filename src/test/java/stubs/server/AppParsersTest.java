/*
 * Runs one user's session against the AppServer started before each test. It posts raw requests
 * and decodes the answers with the app's GsonParser into the app's beans, so a renamed bean field
 * or a changed JSON shape fails here. A phone login gives the ticket that the follow, like and
 * preference calls all send as uticket. The follower count, the follow list and the comment
 * setting are then read back to check that each write took effect.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.server.AppRequestsTest.raw;

import android.app.Application;

import com.calbedor.lib.net.GsonParser;
import com.calbedor.lib.net.ResponseEntity;
import com.calbedor.svideo.bean.AddFollowBean;
import com.calbedor.svideo.bean.PraiseBean;
import com.calbedor.svideo.ui.mine.bean.FollowAndFansListBean;
import com.calbedor.svideo.ui.mine.bean.PersonInfo;
import com.calbedor.svideo.ui.mine.bean.SettingBean;
import com.calbedor.uselogin.bean.UserInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stand-in's answers read through the app's own parsers and beans (lib/net GsonParser, the request classes'). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppParsersTest {
    /**
     * Replaced in start() before each test; the test reads its store directly for the SMS code and
     * for the video whose author it follows.
     */
    AppServer server;

    @Before
    public void start() {
        server = AppServer.start();
    }

    /**
     * Parses body as a ResponseEntity holding bean, fails unless the return code is 0 (showing the
     * entity's message as the failure text), and returns the decoded result for the caller to
     * cast.
     */
    static Object parse(Class<?> bean, String body) throws Exception {
        ResponseEntity e = new GsonParser(bean).parser(body);
        assertEquals(e.getMessage(), 0, e.getReturnCode());
        return e.getResult();
    }

    @Test
    public void loginFollowLikeAndSettingsThroughTheAppsBeans() throws Exception {
        String phone = "13500002222";
        // Requesting a code first puts it into server.store.smsCodes, where the login call below
        // reads it back as validCode.
        raw("POST", "http://i.api.carportal.example/api/UserApi/CreateRegLoginMobileCodeNew", "mobilePhone", phone);
        UserInfoEntity user = (UserInfoEntity) parse(UserInfoEntity.class, raw("POST",
                "https://api.shortvideo.example/api/UserApi/RegOrLoginByMobileCode", "mobilePhone", phone,
                "validCode", server.store.smsCodes.get(phone)));
        assertTrue(user.UserId > 0);
        String ticket = user.PcpopClub;

        String author = String.valueOf(server.store.videos.get(7).authorId);
        String guest = "https://api.shortvideo.example/api/guestpage/detail";
        // The count is read before following so the later check is relative: 4 fans before means 5
        // expected after.
        int fans = Integer.parseInt(((PersonInfo) parse(PersonInfo.class, raw("GET", guest, "ownerid", author))).getFollowercount());
        AddFollowBean follow = (AddFollowBean) parse(AddFollowBean.class, raw("POST",
                "https://api.shortvideo.example/api/follow/add", "followinguid", author, "uticket", ticket));
        assertEquals(Integer.parseInt(author), follow.getId());
        assertEquals(fans + 1, Integer.parseInt(((PersonInfo) parse(PersonInfo.class, raw("GET", guest, "ownerid", author))).getFollowercount()));
        // type 1 asks for whom the ticket's user follows; the author just followed is expected at
        // index 0.
        FollowAndFansListBean following = (FollowAndFansListBean) parse(FollowAndFansListBean.class, raw("GET",
                "https://api.shortvideo.example/api/follow/list", "type", "1", "page", "1", "pagesize", "20", "uticket", ticket));
        assertEquals(Long.parseLong(author), following.getUsers().get(0).getUid());

        PraiseBean like = (PraiseBean) parse(PraiseBean.class, raw("POST", "https://api.shortvideo.example/api/like/dolike",
                "vid", String.valueOf(server.store.videos.get(7).id), "is_like", "1", "uticket", ticket));
        assertEquals(1, like.is_success());

        String prefs = "https://api.shortvideo.example/api/preferences/query";
        // Comment status must read 0 at first, is saved as 1 (the save answer is parsed as a plain
        // String, so only its return code is checked), and must then read back as 1.
        assertEquals(0, ((SettingBean) parse(SettingBean.class, raw("GET", prefs, "uticket", ticket))).getComments().getStatus());
        parse(String.class, raw("POST", "https://api.shortvideo.example/api/preferences/save", "field", "comments",
                "status", "1", "uticket", ticket));
        assertEquals(1, ((SettingBean) parse(SettingBean.class, raw("GET", prefs, "uticket", ticket))).getComments().getStatus());
        assertFalse(ticket.isEmpty());
    }
}

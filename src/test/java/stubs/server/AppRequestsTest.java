/*
 * Tests the app's own request classes and repositories against an AppServer running in the same
 * JVM, checking each answer against the server's Store, which the tests read and mutate directly.
 * Each test begins in start(), which starts a fresh server, runs the app's start-up services and
 * signs the user out. Repository callbacks are delivered on the Robolectric main looper, so await
 * and pollValue spin that looper until a value arrives. raw and call talk to the server over plain
 * HTTP for actions that need no app code. The two login helpers serve other test classes as well:
 * the static one returns a ticket, and the instance one stores the account as the app would.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calbedor.lib.bean.RecommendListBean;
import com.calbedor.lib.net.ResponseEntity;
import com.calbedor.lib.net.RequestListener;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.sp.UserSpUtils;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.bean.PraiseBean;
import com.calbedor.svideo.bean.ShareConfigBean;
import com.calbedor.svideo.consts.AppConstUrl;
import com.calbedor.svideo.repository.DataRepositoryController;
import com.calbedor.svideo.repository.MineRepositoryController;
import com.calbedor.svideo.repository.ShareRepositoryController;
import com.calbedor.svideo.request.AddFriendRequest;
import com.calbedor.svideo.request.TemplateCommentRequest;
import com.calbedor.svideo.request.VideoLikeRequest;
import com.calbedor.svideo.ui.mine.bean.PersonInfo;
import com.calbedor.svideo.ui.mine.bean.PhoneFriendListBean;
import com.calbedor.uselogin.bean.UserInfoEntity;
import com.calbedor.lib.util.StringHashMap;
import com.calmeria.architecture.data.response.DataResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's own request classes and repositories (svideo/request, svideo/repository over lib/net BaseRequest and
 * the net library's queue) against the stand-in: one test per endpoint group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppRequestsTest {
    /**
     * Replaced in every start(), so no Store state carries over from one test to the next.
     */
    private AppServer server;

    @Before
    public void start() {
        // Started before AppStart.services() runs, so the server is already up when anything in
        // the app reaches it.
        server = AppServer.start();
        // Written before AppStart.services() so that start-up code which reads the secure
        // ANDROID_ID setting finds a value.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6071");
        // what the app's start does before any request (GlobalApplication / its base application)
        AppStart.services();
        // Clearing the stored user and resetting UserHelper makes each test start signed out,
        // because login(String) saves the account through UserSpUtils.
        UserSpUtils.Companion.clearUserData();
        UserHelper.getInstance().resetUserBean();
    }

    /**
     * Package-private so that CarServantsTest and MessageCentreTest can hold an AppRequestsTest,
     * call start() themselves and then reach its server and Store.
     */
    AppServer server() {
        return server;
    }

    /** Runs the main looper (where the queue delivers) until the answer is in. */
    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // A null value counts as no answer yet, so a callback that sets null times out. The limit
        // is 1000 rounds of at least 10 ms each, so roughly 10 s before the assertion fails.
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no answer from the stand-in", ref.get());
        return ref.get();
    }

    /** A request straight to the stand-in over HTTPS to the app's host names (hosts file and trust store settings). */
    static JsonObject call(String method, String url, String... kv) throws Exception {
        // Assumes the body is one JSON object; any other body makes getAsJsonObject throw.
        return JsonParser.parseString(raw(method, url, kv)).getAsJsonObject();
    }

    static String raw(String method, String url, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        // Reads kv as key, value pairs and drops a trailing unpaired key. Only values are
        // URL-encoded, so ("a","x y") gives a=x+y.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // For GET the form becomes the query string, and '?' is added only when there are pairs.
        // For POST it is sent as the body instead.
        if (method.equals("GET") && form.length() > 0) url += "?" + form;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (method.equals("POST")) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection.getInputStream throws on an HTTP error status, so a 4xx or 5xx reply
        // fails the test with an IOException rather than returning a body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void ok(JsonObject envelope) {
        // A returncode of 0 means success. The whole envelope is the assertion message, so a
        // failure shows what the server actually sent.
        assertEquals(envelope.toString(), 0, envelope.get("returncode").getAsInt());
    }

    /** Signs a phone in with the code the stand-in sent; returns its ticket. */
    static String login(AppServer server, String phone) throws Exception {
        // Only this call makes the server record a code in store.smsCodes, which the next line
        // reads back, so it must come first. Its envelope is not checked.
        call("POST", "http://i.api.carportal.example/api/UserApi/CreateRegLoginMobileCodeNew", "mobilePhone", phone);
        JsonObject in = call("POST", "https://api.shortvideo.example/api/UserApi/RegOrLoginByMobileCode",
                "mobilePhone", phone, "validCode", server.store.smsCodes.get(phone));
        ok(in);
        // result.PcpopClub is the value MessageCentreTest passes as uticket in its raw calls.
        return in.getAsJsonObject("result").get("PcpopClub").getAsString();
    }

    /**
     * Hands the repository a DataResult.Result that stores into an AtomicReference, then waits on
     * the main looper for it.
     */
    static <T> DataResult<T> call(java.util.function.Consumer<DataResult.Result<T>> request) throws InterruptedException {
        AtomicReference<DataResult<T>> out = new AtomicReference<>();
        request.accept(out::set);
        return await(out);
    }

    /** A RequestListener that keeps the entity (or the error code, as a failed DataResult). */
    static final class Answer implements RequestListener {
        final AtomicReference<DataResult<Object>> ref = new AtomicReference<>();

        @Override
        public void onRequestSucceed(int code, ResponseEntity response, EDataFrom from, Object tag) {
            // The result is stored even when response.getResult() is null, because the wrapping
            // DataResult itself is never null and so ends the wait.
            ref.set(new DataResult<>(response.getResult(), true));
        }

        @Override
        public void onRequestError(int code, int resultCode, String message, Object tag) {
            // The numeric resultCode is kept as the DataResult's string code, so callers can tell
            // a server refusal from a success by getResponseStatus().
            ref.set(new DataResult<>(null, false, message, String.valueOf(resultCode)));
        }
    }

    private static RecommendListBean feed(String url, String... kv) throws InterruptedException {
        StringHashMap params = new StringHashMap();
        // Pairs are read the same way as in raw, and an odd trailing key is ignored.
        for (int i = 0; i + 1 < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        DataResult<RecommendListBean> r = call(cb -> DataRepositoryController.Companion.getInstance().getRecommendDataApi(url, params, cb));
        assertTrue(r.getMsg(), r.getResponseStatus());
        return r.getResult();
    }

    /** Signs in with the SMS code the stand-in sent, and keeps the account as the app does. */
    UserInfoEntity login(String phone) throws InterruptedException {
        StringHashMap send = new StringHashMap();
        send.put("mobilePhone", phone);
        // The raw DataResult.Result cast lets the generic call helper accept a repository method
        // whose callback type does not match its type parameter.
        assertTrue(call(cb -> DataRepositoryController.Companion.getInstance().getVerificationCode(AppConstUrl.VERIFICATION_CODE_URL, send, (DataResult.Result) cb)).getResponseStatus());
        StringHashMap wrong = new StringHashMap();
        wrong.put("mobilePhone", phone);
        // Picks a code that cannot match the one sent: if the server sent 000000, 111111 is used,
        // otherwise 000000.
        wrong.put("validCode", "000000".equals(server.store.smsCodes.get(phone)) ? "111111" : "000000");
        // The refused attempt comes before the real one, so the test checks that a wrong code is
        // rejected and that the real code still works afterwards.
        assertFalse(call(cb -> DataRepositoryController.Companion.getInstance().getUserQuickLogin(AppConstUrl.INSTANCE.getQUICK_LOGIN_URL(), wrong, (DataResult.Result) cb)).getResponseStatus());
        StringHashMap params = new StringHashMap();
        params.put("mobilePhone", phone);
        params.put("validCode", server.store.smsCodes.get(phone));
        DataResult<UserInfoEntity> r = call(cb -> DataRepositoryController.Companion.getInstance().getUserQuickLogin(AppConstUrl.INSTANCE.getQUICK_LOGIN_URL(), params, cb));
        assertTrue(r.getMsg(), r.getResponseStatus());
        UserInfoEntity u = r.getResult();
        // Saves the account the way the app does after login, so later repository calls in the
        // same test go out signed in.
        UserSpUtils.Companion.encodeUserData(new Gson().toJson(u), u.UserId, u.PcpopClub, "0");
        return u;
    }

    @Test
    public void feedPagesAndALikeRaisesTheCountOnTheNextFetch() throws Exception {
        RecommendListBean first = feed(AppConstUrl.INSTANCE.getSVIDEO_RECOMMEND_URL(), "pagesize", "5");
        assertEquals(5, first.getItems().size());
        // Passes page one's pageid back to get the next page. Different first video ids show the
        // cursor moved on.
        RecommendListBean second = feed(AppConstUrl.INSTANCE.getSVIDEO_RECOMMEND_URL(), "pagesize", "5", "pageid", first.getPageid());
        assertFalse(first.getItems().get(0).getVideoid().equals(second.getItems().get(0).getVideoid()));

        String vid = second.getItems().get(1).getVideoid();
        // likecount comes back as a string. If it reads 7, the detail fetch after the like must
        // read 8.
        int likes = Integer.parseInt(second.getItems().get(1).getLikecount());
        AtomicReference<PraiseBean> praised = new AtomicReference<>();
        // The like is requested with true; praised::set receives the PraiseBean, and the empty
        // lambda is the remaining callback.
        VideoLikeRequest.Companion.requestDoLike(true, vid, null, praised::set, () -> {});
        assertEquals(1, await(praised).is_success());
        // The detail URL with vids returns a list that holds just this video, so item 0 is the one
        // that was liked.
        RecommendListBean again = feed(AppConstUrl.INSTANCE.getSVIDEO_VIDEO_DETAILS_H5_URL(), "vids", vid);
        assertEquals(likes + 1, Integer.parseInt(again.getItems().get(0).getLikecount()));
        assertEquals(1, again.getItems().get(0).getIslike());
    }

    @Test
    public void signedInUserCollectsPostsATemplateCommentAndSeesHisPage() throws Exception {
        UserInfoEntity me = login("13700004444");
        // Assertions read store.video(vid) directly, because the server and the test share the
        // same Store objects.
        int vid = server.store.videos.get(3).id;
        StringHashMap params = new StringHashMap();
        params.put("vid", String.valueOf(vid));
        assertTrue(call(cb -> DataRepositoryController.Companion.getInstance().getVideoCollectionApi(
                com.calbedor.svideo.consts.CollectionType.COLLECTION_VIDEO, params, (DataResult.Result) cb)).getResponseStatus());
        assertTrue(server.store.video(vid).collectedBy.contains(me.UserId));

        int comments = server.store.comments.size();
        AtomicReference<Boolean> posted = new AtomicReference<>();
        // The callback takes no value, so the test sets true itself to end the wait.
        TemplateCommentRequest.Companion.requestTemplateComment("2", String.valueOf(vid), () -> posted.set(true));
        await(posted);
        assertEquals(comments + 1, server.store.comments.size());
        // The server counts template uses under the key video id, "/", template id. For video 104
        // and template "2" the key is "104/2".
        assertEquals(Integer.valueOf(1), server.store.templateUses.get(vid + "/2"));

        DataResult<PersonInfo> page = call(cb -> MineRepositoryController.Companion.getMineInstance().getPersonInfo(AppConstUrl.INSTANCE.getGET_HOME_USER_INFO(), cb));
        assertTrue(page.getMsg(), page.getResponseStatus());
        // After login both the plain name and the privacy name on the home page are expected to
        // equal the account's nickname.
        assertEquals(me.NickName, page.getResult().getUname());
        assertEquals(me.NickName, page.getResult().getUname_privacy());

        Answer friends = new Answer();
        // Sends two comma-separated numbers; the count of 1 means the server matched exactly one
        // of them to an account.
        new AddFriendRequest().checkFriendByPhoto("13800000001,13900000000", null, friends);
        PhoneFriendListBean found = (PhoneFriendListBean) await(friends.ref).getResult();
        assertEquals("1", found.getFrendcount());
    }

    @Test
    public void shareSheetAndShareCountFollowTheVideo() throws Exception {
        Store.Video v = server.store.videos.get(5);
        DataResult<ShareConfigBean.ShareConfigEntity> sheet = call(cb -> ShareRepositoryController.Companion.getInstance().getShareConfigInfo(v.id, cb));
        assertTrue(sheet.getMsg(), sheet.getResponseStatus());
        assertEquals("[" + v.id + "] " + v.title + " https://share.example/m/video/" + v.id, sheet.getResult().getSharetxt());
        assertEquals("复制链接", sheet.getResult().getListbutons().get(1).getName());

        int shares = v.shareCount;
        assertTrue(call(cb -> ShareRepositoryController.Companion.getInstance().shareAddCount(v.id, "1", (DataResult.Result) cb)).getResponseStatus());
        // v is the server's own Store.Video, so its shareCount shows the server-side increment
        // without another fetch.
        assertEquals(shares + 1, v.shareCount);
    }

    @Test
    public void aTemplatePageCountsAndListsTheVideosMadeWithIt() throws Exception {
        com.calbedor.svideo.request.SmartThemeRequest theme = new com.calbedor.svideo.request.SmartThemeRequest();
        // Starts the request; the overload with no argument returns the LiveData that receives the
        // result.
        theme.getVideoTemplateDetail("1");
        com.calbedor.svideo.ui.mine.bean.VideoTemplateResult t = pollValue(theme.getVideoTemplateDetail()).get().getResult();
        long made = server.store.videos.stream().filter(v -> v.templateId == 1).count();
        // The expected count is every Store video whose templateId is 1, and the server reports it
        // as a string.
        assertEquals(String.valueOf(made), t.getVideoCount());
        theme.getTopicThemeList("1", "0", null, "0", 50);
        RecommendListBean list = pollValue(theme.getTopicThemeLiveData()).get().getResult();
        assertEquals(made, list.getItems().size());
    }

    private static <T> AtomicReference<T> pollValue(androidx.lifecycle.LiveData<T> data) throws InterruptedException {
        AtomicReference<T> out = new AtomicReference<>();
        // Returns as soon as the LiveData holds any value, so it relies on theme being a new
        // object with nothing set yet.
        for (int i = 0; i < 1000 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        out.set(data.getValue());
        assertNotNull("no answer from the stand-in", out.get());
        return out;
    }
}

/*
 * Drives the app's own request classes and singleton managers against a server running in the same
 * JVM, then checks the answers against that server's Store, which the tests read and sometimes
 * edit while holding the Store's lock. Each test fires a request whose callback fills an
 * AtomicReference, then blocks in AppRequestsTest.await until the value arrives. The credit-task
 * tests first sign a user in and run loadTasks, so VideoPlayTimingManager holds the task list from
 * task_init before any report is sent. The daily-draw test uses NetRequest directly with Gson
 * parsers.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calbedor.lib.consts.AppConstUrl;
import com.calbedor.lib.integral.CheckUserDailyInvite;
import com.calbedor.lib.integral.TaskInitListBean;
import com.calbedor.lib.integral.TaskObserver;
import com.calbedor.lib.integral.UserTaskBean;
import com.calbedor.lib.integral.VideoPlayRedBagRainManager;
import com.calbedor.lib.integral.VideoPlayTimingManager;
import com.calbedor.lib.net.GsonParser;
import com.calbedor.lib.net.NetRequest;
import com.calbedor.lib.util.JsonParseUtils;
import com.calbedor.lib.util.StringHashMap;
import com.calbedor.svideo.bean.operate.RemoteFileResultBean;
import com.calbedor.svideo.request.RemoteFileRequest;
import com.calbedor.uselogin.bean.UserInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import host.StartApp;

/**
 * The operations requests the main screen makes: the remote UI config of the bottom tabs (RemoteFileRequest) and
 * the credit tasks (VideoPlayTimingManager's task_init and task reports, VideoPlayRedBagRainManager's report of a
 * playing video).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OperateRequestsTest {
    /**
     * JUnit 4 builds a new test object for each test method, so every test gets its own helper,
     * which is started in start().
     */
    private final AppRequestsTest app = new AppRequestsTest();

    @Before
    public void start() {
        app.start();
    }

    @Test
    public void uiConfigCarriesTheStoredTabsAndItsMd5FollowsThem() throws Exception {
        AppRequestsTest.Answer first = new AppRequestsTest.Answer();
        new RemoteFileRequest().getRemoteFileList(first);
        // The config comes back as a JSON string and is parsed here into a list of entries; the
        // test expects the first entry to be the navigation one.
        List<RemoteFileResultBean> list = JsonParseUtils.parserJsonToList((String) AppRequestsTest.await(first.ref).getResult(), RemoteFileResultBean.class);
        assertEquals("navigation", list.get(0).getTypeName());
        assertEquals("https://h5.app.example/game/index.html", list.get(0).getNavigations().get(0).getRedirectUrl());

        // The raw casts are needed because uiConfig holds untyped maps; this changes one field of
        // the first navigation item inside the Store, under the Store's lock.
        synchronized (app.server().store) {
            ((java.util.Map) ((List) app.server().store.uiConfig.get(0).get("navigations")).get(0)).put("cornerUrl", Media.picture("corner.png"));
        }
        AppRequestsTest.Answer second = new AppRequestsTest.Answer();
        new RemoteFileRequest().getRemoteFileList(second);
        RemoteFileResultBean changed = JsonParseUtils.parserJsonToList((String) AppRequestsTest.await(second.ref).getResult(), RemoteFileResultBean.class).get(0);
        // configMD5 is expected to follow the stored content, so changing that one field must give
        // a different checksum from the first fetch.
        assertTrue(!changed.getConfigMD5().equals(list.get(0).getConfigMD5()));
    }

    /** The signed-in user's credit tasks, as the app loads them at its start (task_init). */
    private static void loadTasks() throws Exception {
        // taskInit passes no data to its callback, so this only records that the callback ran,
        // which is the point at which await returns.
        AtomicReference<Boolean> loaded = new AtomicReference<>();
        VideoPlayTimingManager.INSTANCE.taskInit(new VideoPlayTimingManager.TaskInitCallBack() {
            @Override
            public void callback() {
                loaded.set(true);
            }
        });
        AppRequestsTest.await(loaded);
    }

    @Test
    public void signedInUserGetsTasksAndEarnsCreditsUpToTheDailyCap() throws Exception {
        UserInfoEntity me = app.login("13700005555");
        loadTasks();
        TaskInitListBean tasks = VideoPlayTimingManager.INSTANCE.getTaskInitListBean();
        assertNotNull(tasks.getLike_video());
        assertEquals("0", tasks.getLike_video().getTaskStatus());

        // creditTasks maps a task key to an int array: index 2 serves as the daily cap here, index
        // 0 as the credits paid per completion (checked below), and index 1 as the interval (set
        // in the red-bag test).
        int cap = app.server().store.creditTasks.get("like_video")[2];
        String vid = String.valueOf(app.server().store.videos.get(0).id);
        // Sends cap + 1 reports. With cap 3, reports 1 and 2 expect status "0", report 3 expects
        // "1" and the extra report 4 expects "2".
        for (int i = 1; i <= cap + 1; i++) {
            AtomicReference<UserTaskBean> report = new AtomicReference<>();
            // Each round gets a fresh observer that is registered before the post and removed
            // after the answer, so each report fills its own reference and no observers pile up on
            // the singleton.
            TaskObserver<UserTaskBean> o = report::set;
            VideoPlayTimingManager.INSTANCE.register(o);
            VideoPlayTimingManager.INSTANCE.postUserData("like_video", 0, "10001", vid);
            UserTaskBean t = AppRequestsTest.await(report);
            VideoPlayTimingManager.INSTANCE.unRegister(o);
            assertEquals(i < cap ? "0" : i == cap ? "1" : "2", t.getTaskStatus());
        }
        // Only the first cap reports should pay. With cap 3 and 10 credits per task the total is
        // 30, so the extra report adds nothing; the total is keyed "u" plus the user id.
        assertEquals(Integer.valueOf(cap * app.server().store.creditTasks.get("like_video")[0]),
                app.server().store.creditTotal.get("u" + me.UserId));
    }

    @Test
    public void aPlayingVideoEarnsTheRedBagRainTaskAfterItsInterval() throws Exception {
        UserInfoEntity me = app.login("13700007777");
        Store st = app.server().store;
        synchronized (st) {
            st.creditTasks.get("redbag_rain_video")[1] = 2; // the task's interval (task_init's taskIntervalSeconds): 2 s, not 15
        }
        loadTasks();
        VideoPlayRedBagRainManager.INSTANCE.start(String.valueOf(st.videos.get(0).id)); // as a video's onPlay does
        try {
            // The condition reads the Store under its lock. It holds once the user's total equals
            // one payment of the task (index 0); a user with no entry yet counts as 0.
            assertTrue("the report accepted", StartApp.waitFor(() -> {
                synchronized (st) {
                    return st.creditTasks.get("redbag_rain_video")[0] == st.creditTotal.getOrDefault("u" + me.UserId, 0);
                }
            }));
        } finally {
            // Stops the singleton manager even when the wait fails, so it is not left running for
            // later tests.
            VideoPlayRedBagRainManager.INSTANCE.stop();
        }
    }

    @Test
    public void theDailyDrawShowsOnceADayUntilClosedAndListsTheDaysCodes() throws Exception {
        UserInfoEntity me = app.login("13700006666");
        StringHashMap params = new StringHashMap();
        params.put("uid", String.valueOf(me.UserId));
        CheckUserDailyInvite first = draw(params);
        assertEquals(1, first.isNew());
        assertEquals(1, first.getDrawCodeList().size());

        AppRequestsTest.Answer closed = new AppRequestsTest.Answer();
        // Closing reuses the same uid params but parses the answer as an Integer; only the
        // response status is checked.
        NetRequest.doGetRequest(0, AppConstUrl.INSTANCE.getGET_USER_CLOSE_HELPER(), params, new GsonParser(Integer.class), "", closed);
        assertTrue(AppRequestsTest.await(closed.ref).getResponseStatus());
        // After closing, the draw is no longer flagged new, yet it still lists the same code as
        // the first call, so closing issues no new code.
        CheckUserDailyInvite again = draw(params);
        assertEquals(0, again.isNew());
        assertEquals(first.getDrawCodeList().get(0).getDrawCode(), again.getDrawCodeList().get(0).getDrawCode());
    }

    /**
     * Runs the daily-draw query with the given params and casts the Gson-parsed result to
     * CheckUserDailyInvite.
     */
    private static CheckUserDailyInvite draw(StringHashMap params) throws InterruptedException {
        AppRequestsTest.Answer a = new AppRequestsTest.Answer();
        NetRequest.doGetRequest(0, AppConstUrl.INSTANCE.getGET_USER_HELPER(), params, new GsonParser(CheckUserDailyInvite.class), "", a);
        return (CheckUserDailyInvite) AppRequestsTest.await(a.ref).getResult();
    }
}

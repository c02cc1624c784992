package com.calbedor.lib.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.StartApp.texts;
import static host.StartApp.waitFor;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calbedor.svideo.AppStart;
import com.calbedor.lib.R;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.sp.UserSpUtils;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calmeria.architecture.ui.page.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import stubs.server.AppServer;
import stubs.server.Store;

/**
 * The daily draw pop-up: for a signed-in user, VideoPlayTimingManager.checkUserDailyInvite (MainActivity's start,
 * each return to the app) asks for the day's draw codes and, while the day's pop-up is new, opens UserHelperActivity
 * over the current screen listing them; closing it tells the server, so the day's later checks open nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AHBaseApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DailyInviteTest {

    /** The screen the user is on (a BaseActivity, which ActivityCollector keeps as the current one). */
    public static class AnyScreen extends BaseActivity {
        /**
         * Empty bodies fill BaseActivity's two hooks; the screen only serves as the current
         * activity.
         */
        @Override public void initView() { }
        @Override public void initData() { }
    }

    /**
     * Polls up to 100 × 30 ms, about 3 s. Each round sleeps so the check's request can come back,
     * then idles the main looper so its reply runs. Returns null if no activity was started, which
     * the second check relies on.
     */
    private static Intent check(AnyScreen screen, String uid) throws InterruptedException {
        VideoPlayTimingManager.INSTANCE.checkUserDailyInvite(uid);
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the intent removes it from the recorded starts, so a later check cannot see
            // the same launch again.
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void dayDrawCodesShowOnceUntilClosed() throws Exception {
        Store st = AppServer.start().store;
        Application app = RuntimeEnvironment.getApplication();
        AppStart.services();
        // Set on the application, so the screens and dialogs built here inherit an AppCompat
        // theme.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // Uses whichever user the store holds first. A null ticket is stored as an empty string on
        // the next line.
        Store.User user = st.users.values().iterator().next();
        UserSpUtils.encodeUserData("{\"UserId\":\"" + user.id + "\"}", user.id, user.ticket == null ? "" : user.ticket, "0");
        UserHelper.getInstance().resetUserBean();
        VideoPlayTimingManager.INSTANCE.setShowHelpDialog(false);
        AnyScreen screen = Robolectric.buildActivity(AnyScreen.class).setup().get();

        Intent popUp = check(screen, String.valueOf(user.id));
        assertNotNull("the pop-up opens", popUp);
        assertEquals(UserHelperActivity.class.getName(), popUp.getComponent().getClassName());
        ActivityController<UserHelperActivity> helper = Robolectric.buildActivity(UserHelperActivity.class, popUp).setup();
        List<String> all = texts(helper.get().getWindow().getDecorView());
        // The pop-up's views must include this fixed text among the texts collected from its decor
        // view.
        assertTrue(all.toString(), all.contains("每日签到"));

        // closing: the system destroys the finished screen, which tells the server
        helper.get().findViewById(R.id.iv_close).performClick();
        assertTrue(helper.get().isFinishing());
        // The click only finishes the screen. The server is told during destroy, so the test
        // drives pause, stop and destroy itself.
        helper.pause().stop().destroy();
        // The server records the close on its own thread, so the test polls for it.
        assertTrue(waitFor(() -> closed(st)));
        assertNull("no pop-up after closing", check(screen, String.valueOf(user.id)));
    }

    @Test
    public void boostSuccessCloseIconIsHeardAsAClose() {
        RuntimeEnvironment.getApplication().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AnyScreen screen = Robolectric.buildActivity(AnyScreen.class).setup().get();
        List<String> heard = new ArrayList<>();
        UserIntegralBoostSuccessDialog dialog = new UserIntegralBoostSuccessDialog(screen, new UserIntegralBoostSuccessDialog.OnPrivacyAgreeListener() {
            @Override public void onGoAgree(boolean isConfirm) { heard.add("agree " + isConfirm); }
            @Override public void onGoClose(boolean isConfirm) { heard.add("close " + isConfirm); }
        });
        dialog.show();
        dialog.findViewById(R.id.iv_close).performClick();
        // Exactly one event: a close with false, and no agree.
        assertEquals(List.of("close false"), heard);
    }

    private static boolean closed(Store st) {
        // Locks on the store while reading creditDone, which the server's thread writes. Only the
        // suffix after the bar is matched; whatever comes before it is ignored.
        synchronized (st) {
            return st.creditDone.keySet().stream().anyMatch(k -> k.endsWith("|draw.closed"));
        }
    }
}

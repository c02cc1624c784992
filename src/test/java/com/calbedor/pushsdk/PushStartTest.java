/*
 * Runs push end to end from a started app. A message passes through TransmitDataManager and
 * PushService into a notification, and taps from three sources lead to the message's link.
 * PushService is driven by handing it the intents the app queued as started services, picked out
 * by action, so each step's output becomes the next step's input.
 */
package com.calbedor.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.calbedor.push.core.TransmitDataManager;
import com.calbedor.svideo.ui.SchemeActivity;
import com.calbedor.svideo.ui.home.VHPushJumpActivity;
import com.calbedor.svideo.ui.mine.activity.MsgListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import host.StartApp;

/**
 * Push from the app's start (ProjectInitUtils' AHPush.init): a message becomes a notification whose tap opens its
 * link through the app's router; a vendor notification's tap (VHPushJumpActivity, huaweipush://) opens its link too,
 * as does the tap of an external (type 1) push's notification, which goes through the same screen.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PushStartTest {
    private static final String LINK = "autosvideo://imchat/msghome";
    /**
     * Type 0 with LINK as its schema; the later external case is built from this payload by
     * switching t to 1 and giving it a new id.
     */
    private static final String MSG = "{\"id\":\"taskid_77\",\"t\":0,\"title\":\"Hi\",\"content\":\"News\",\"s\":\"" + LINK + "\"}";

    @Test
    public void pushBecomesNotificationWhoseTapOpensItsLink() {
        new StartApp().run("", "minlib_tv_confirm");
        Application app = RuntimeEnvironment.getApplication();
        // Drops activities started during the app's start, so the checks below see only those
        // started by push.
        shadowOf(app).clearNextStartedActivities();

        TransmitDataManager.transmitMessage(app, 1, 0, MSG, null);
        Intent received = shadowOf(app).getNextStartedService();
        // Other services may be started as well, so the queue is read until the message's own
        // intent turns up.
        while (received != null && !"com.calbedor.push.ACTION_RECEIVE_MESSAGE".equals(received.getAction())) {
            received = shadowOf(app).getNextStartedService();
        }
        assertNotNull(received);
        Robolectric.buildIntentService(PushService.class, received).create().handleIntent();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Hi", shadowOf(notification).getContentTitle().toString());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LINK, tap.getDataString());
        // The link resolves to SchemeActivity through the app's manifest, and running the app with
        // the link is expected to yield MsgListActivity.
        assertEquals(SchemeActivity.class.getName(),
                app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        Activity opened = new StartApp().run(tap.getDataString(), "");
        assertEquals(MsgListActivity.class, opened.getClass());

        // a vendor's notification opens the jump activity with the message; PushService then opens its link
        Intent vendorTap = new Intent(Intent.ACTION_VIEW, Uri.parse("huaweipush://push?msg=" + Uri.encode(MSG)));
        // setPackage limits resolution to this app, so VHPushJumpActivity must be the activity
        // that claims the vendor scheme here.
        assertEquals(VHPushJumpActivity.class.getName(),
                app.getPackageManager().resolveActivity(vendorTap.setPackage(app.getPackageName()), 0).activityInfo.name);
        Activity jump = Robolectric.buildActivity(VHPushJumpActivity.class, vendorTap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The jump activity is expected to finish itself after handing the click to PushService as
        // a started service.
        assertEquals(true, jump.isFinishing());
        Intent click = shadowOf(app).getNextStartedService();
        while (click != null && !"com.calbedor.push.ACTION_RECEIVE_NOTIFICATION_CLICK".equals(click.getAction())) {
            click = shadowOf(app).getNextStartedService();
        }
        assertNotNull(click);
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildIntentService(PushService.class, click).create().handleIntent();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(LINK, open.getDataString());
        // With no component, the link is opened as an implicit intent for the system to resolve.
        assertNull(open.getComponent());

        // With a new id, the second message is expected as a second notification rather than in
        // place of the first.
        TransmitDataManager.transmitMessage(app, 1, 0, MSG.replace("\"t\":0", "\"t\":1").replace("taskid_77", "taskid_78"), null);
        Robolectric.buildIntentService(PushService.class, started(app, "com.calbedor.push.ACTION_RECEIVE_MESSAGE")).create().handleIntent();
        StartApp.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2);
        Intent externalTap = null;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            Intent saved = shadowOf(n.contentIntent).getSavedIntent();
            // The tap intent that names a component is taken as the external push's tap.
            if (saved.getComponent() != null) externalTap = saved;
        }
        // The external tap is opened in the jump activity, which, like the vendor tap, starts
        // PushService with a click.
        Robolectric.buildActivity(VHPushJumpActivity.class, externalTap).setup();
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildIntentService(PushService.class, started(app, "com.calbedor.push.ACTION_RECEIVE_NOTIFICATION_CLICK")).create().handleIntent();
        assertEquals(LINK, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNoticeClickListenerGetsTheClickedPushAndMayTakeIt() {
        new StartApp().run("", "minlib_tv_confirm");
        Application app = RuntimeEnvironment.getApplication();
        List<String> clicked = new ArrayList<>();
        // Returning true takes the click, so PushService is expected to open no page.
        AHPush.setNoticeClickListener(entity -> {
            clicked.add(entity.getId());
            return true;
        });
        try {
            // Feeds a click in directly, with no notification shown first.
            TransmitDataManager.transmitNotificationClick(app, 2, -1, MSG, null);
            shadowOf(app).clearNextStartedActivities();
            Robolectric.buildIntentService(PushService.class, started(app, "com.calbedor.push.ACTION_RECEIVE_NOTIFICATION_CLICK")).create().handleIntent();
            assertEquals("[taskid_77]", clicked.toString());
            assertNull("the listener took the click: no page opened", shadowOf(app).getNextStartedActivity());
        } finally {
            // Cleared in finally because the listener is set through a static call and would
            // otherwise reach later tests.
            AHPush.setNoticeClickListener(null);
        }
    }

    /**
     * Consumes started services up to and including the first one with the action, failing with
     * the action's name if none is queued.
     */
    private static Intent started(Application app, String action) {
        Intent i = shadowOf(app).getNextStartedService();
        while (i != null && !action.equals(i.getAction())) i = shadowOf(app).getNextStartedService();
        assertNotNull(action, i);
        return i;
    }
}

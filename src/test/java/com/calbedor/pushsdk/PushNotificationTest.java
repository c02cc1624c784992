/*
 * Follows a push payload from parsing to a shown notification and checks the intent its tap would
 * start. Also checks that the wake-up service starts in the foreground with a notification whose
 * channel is registered.
 */
package com.calbedor.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static host.StartApp.waitFor;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calbedor.pushsdk.bean.PushEntity;
import com.calbedor.pushsdk.business.showNotificationTask;
import com.calbedor.pushsdk.utils.PushUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A push payload is parsed, shown as a notification, and its tap opens the push jump activity with the entity; the
 * wake-up service runs in the foreground with a notification of a channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {

    /** The app's jump activity in tests. */
    public static class JumpActivity extends PushJumpActivity {
        /**
         * Empty, so that opening this activity in a test performs no jump.
         */
        @Override
        protected void handlePushJump() {
        }
    }

    @Test
    public void payloadBecomesNotificationThatOpensJumpActivity() throws Exception {
        // Short keys map onto the entity: id to getId, t to getType, s to getSchema, and each ds
        // entry's k to the JSON text of its d object in getData.
        PushEntity entity = PushUtil.parseData("22",
                "{\"id\":\"p1\",\"t\":1,\"title\":\"T\",\"content\":\"C\",\"s\":\"autosvideo://video/detail?vid=3\","
                        + "\"app\":\"App\",\"ds\":[{\"k\":\"x\",\"d\":{\"a\":1}}]}");
        assertEquals("p1", entity.getId());
        assertEquals(1, entity.getType());
        assertEquals("autosvideo://video/detail?vid=3", entity.getSchema());
        assertEquals("{\"a\":1}", entity.getData().get("x"));

        Application app = RuntimeEnvironment.getApplication();
        // The notification is not assumed present when execute returns; waitFor polls the
        // notification manager until it holds one.
        new showNotificationTask(app, JumpActivity.class, entity).execute("");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // The title is expected from the app field, not the title field, and the text from
        // content.
        assertEquals("App", shadowOf(notification).getContentTitle().toString());
        assertEquals("C", shadowOf(notification).getContentText().toString());

        // The saved intent is what a tap would start: it names JumpActivity explicitly and carries
        // the jump action and the whole entity serialized under pushentity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(JumpActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(PushJumpActivity.ACTION_3RDAPP_JUMP, tap.getAction());
        PushEntity carried = (PushEntity) tap.getSerializableExtra("pushentity");
        assertNotNull(carried);
        assertEquals("p1", carried.getId());
        // Drains anything the task posted to the main thread before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wakeUpServiceRunsInTheForegroundWithANotificationOfAChannel() {
        WakeUpService service = Robolectric.buildService(WakeUpService.class).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Channel ids exist from Android 8 on; the channel must also be registered with the
        // manager, not only named.
        assertNotNull(notification.getChannelId());
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel(notification.getChannelId()));
    }
}

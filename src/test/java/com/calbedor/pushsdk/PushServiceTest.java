package com.calbedor.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calbedor.push.core.TransmitDataManager;
import com.calbedor.push.report.AHPushConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A pass-through push message goes to PushService, which shows it as a notification whose tap
 * opens the app's launch screen on the message's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushServiceTest {

    /** The app's launch screen in tests. */
    public static class LogoActivity extends Activity {
    }

    @Test
    public void messageBecomesNotificationThatOpensItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        AHPushConfig.instance().initPushService(PushService.class);
        PushManager.instance().setPushJumpActivity(PushNotificationTest.JumpActivity.class);
        PushManager.instance().setLogoActivity(LogoActivity.class);

        // flag 1: the Getui channel, not a phone-brand channel, so the SDK shows the notification itself
        TransmitDataManager.transmitMessage(app, 1, 0,
                "{\"id\":\"taskid_42\",\"t\":0,\"title\":\"New\",\"content\":\"Hello\",\"s\":\"autosvideo://video/detail?vid=9\"}",
                null);
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertNotNull(serviceIntent);
        assertEquals("com.calbedor.push.ACTION_RECEIVE_MESSAGE", serviceIntent.getAction());

        Robolectric.buildIntentService(PushService.class, serviceIntent).create().handleIntent();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New", shadowOf(notification).getContentTitle().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LogoActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("autosvideo://video/detail?vid=9", tap.getDataString());
    }
}

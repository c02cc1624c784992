/*
 * Runs the push SDK's save, register and unregister servants in that order for one device and
 * token. Each step checks the servant's callback data and, where it matters, the server's
 * StartApi.DEVICES map. The settings saved first are expected back from registration, and
 * unregistering removes only the device's push entry, not the device.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.calbedor.push.core.PushType;
import com.calbedor.push.report.AHPushConfig;
import com.calbedor.push.report.PushConfig;
import com.calbedor.pushsdk.bean.CommonResultEntity;
import com.calbedor.pushsdk.bean.SettingEntity;
import com.calbedor.pushsdk.servant.RegisterDeviceServant;
import com.calbedor.pushsdk.servant.SaveSettingServant;
import com.calbedor.pushsdk.servant.UnRegisterDeviceServant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** The push servants (the push-net stack) against the stand-in: settings saved are what registration answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushServantsTest {

    @Test
    public void savedSettingsComeBackOnRegistrationAndUnregisterDropsTheToken() throws Exception {
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The device id set here is the key under which the later checks find the device in
        // StartApi.DEVICES.
        AHPushConfig.instance().setAppConfig(new PushConfig().setAppName("svideo").setVersion("1.0.0")
                .setChannel("test").setDeviceId("push-device-7"));

        SettingEntity quiet = new SettingEntity();
        quiet.setAllowSystem(1);
        quiet.setAllowPerson(0);
        quiet.setStartTime(22);
        quiet.setEndTime(7);
        AtomicReference<CommonResultEntity> saved = new AtomicReference<>();
        new SaveSettingServant().saveSettings(app, 0, PushType.XiaoMi, "token-7", 1, quiet, (status, data) -> saved.set(data));
        // A return code of 0 is what this test takes as a successful save.
        assertEquals(0, AppRequestsTest.await(saved).getReturnCode());

        AtomicReference<SettingEntity> registered = new AtomicReference<>();
        new RegisterDeviceServant().registerDevice(app, 0, PushType.XiaoMi, "token-7", (status, data) -> registered.set(data));
        assertEquals(22, AppRequestsTest.await(registered).getStartTime());
        assertEquals(7, registered.get().getEndTime());
        // Registration stores the token under the "push" key of the device's map.
        assertEquals("token-7", StartApi.DEVICES.get("push-device-7").get("push"));

        AtomicReference<CommonResultEntity> gone = new AtomicReference<>();
        new UnRegisterDeviceServant().unRegisterDevice(0, PushType.XiaoMi, "token-7", (status, data) -> gone.set(data));
        assertEquals(0, AppRequestsTest.await(gone).getReturnCode());
        // The device's map must still exist here, or get would return null and containsKey would
        // throw; only its "push" key is expected to be gone.
        assertFalse(StartApi.DEVICES.get("push-device-7").containsKey("push"));
    }
}

/*
 * Exercises push settings against a stored GeXin row. Saves go to a batch-save listener that
 * answers with a return code the test chooses. A token arrives through PushService as it would
 * from the channel. The listeners are set through static AHPush calls, so tearDown clears them
 * after every test.
 */
package com.calbedor.pushsdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.calbedor.push.core.BusinessConstant;
import com.calbedor.push.core.PushCommand;
import com.calbedor.push.core.PushType;
import com.calbedor.pushsdk.bean.CommonResultEntity;
import com.calbedor.pushsdk.bean.PushDaoEntity;
import com.calbedor.pushsdk.bean.SettingEntity;
import com.calbedor.pushsdk.callback.IPushCallback;
import com.calbedor.pushsdk.db.PushDBUtil;
import com.calbedor.pushsdk.interceptor.OnBatchSaveInterceptListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Push settings go through the batch-save interceptor; the local copy changes only when the save is accepted. A
 * channel's new device token replaces its stored one, its settings kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushSettingsTest {

    @After
    public void tearDown() {
        // Both listeners are set through static AHPush calls, so they are cleared to keep one
        // test's interceptor from answering another test's calls.
        AHPush.setBatchSaveListener(null);
        AHPush.setRegisterListener(null);
    }

    @Test
    public void settingsAreKeptOnlyWhenTheSaveIsAccepted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field type = PushManager.class.getDeclaredField("mPushType");
        type.setAccessible(true);
        // Sets the PushManager singleton's private push type by reflection so that settings reads
        // and saves address the GeXin row.
        type.set(PushManager.instance(), PushType.GeXin);
        insertGeXinRow(app, "tok");
        assertEquals(1, AHPush.getPushSettings(app).getAllowPerson());

        // One-element arrays let the anonymous listener and callback change values the test reads
        // back, since captured locals must be effectively final.
        final int[] answer = {1};
        final int[] from = {0};
        final String[] token = {null};
        AHPush.setBatchSaveListener(new OnBatchSaveInterceptListener() {
            @Override
            public boolean onBatchSave(PushType pushType, String deviceToken, int comefrom, SettingEntity settingEntity,
                                       IPushCallback callback) {
                from[0] = comefrom;
                token[0] = deviceToken;
                CommonResultEntity result = new CommonResultEntity();
                result.setReturnCode(answer[0]);
                callback.onCallback(result, "");
                // The listener answers through the callback before it returns, so each
                // setPushSettings call below has finished when the assertions run.
                return true;
            }
        });
        SettingEntity off = AHPush.getPushSettings(app);
        off.setAllowPerson(0);
        final int[] heard = {-1};
        IPushCallback<CommonResultEntity> caller = new IPushCallback<CommonResultEntity>() {
            @Override
            public void onCallback(CommonResultEntity result, String msg) {
                heard[0] = result.getReturnCode();
            }
        };

        AHPush.setPushSettings(app, off, caller);
        assertEquals(OnBatchSaveInterceptListener.COME_FROM_SETTING, from[0]);
        assertEquals("tok", token[0]);
        assertEquals(1, heard[0]);
        // Return code 1 is passed on to the caller, but the stored setting stays 1: the save was
        // refused and the local copy left as it was.
        assertEquals(1, AHPush.getPushSettings(app).getAllowPerson());

        answer[0] = 0;
        AHPush.setPushSettings(app, off, caller);
        assertEquals(0, heard[0]);
        assertEquals(0, AHPush.getPushSettings(app).getAllowPerson());
        // Return code 0 stores the change, and the start time of 8 from insertGeXinRow survives
        // it.
        assertEquals(8, AHPush.getPushSettings(app).getStartTime());
    }

    @Test
    public void aNewTokenForAChannelIsStoredAndItsSettingsKept() {
        Application app = RuntimeEnvironment.getApplication();
        insertGeXinRow(app, "old");
        AHPush.setRegisterListener((pushType, token, callback) -> true);

        Intent received = new Intent(app, PushService.class).setAction(BusinessConstant.RECEIVE_TOKEN)
                .putExtra(BusinessConstant.INTENT_PUSH_DATA, new PushCommand(PushType.GeXin.getFlag(), 0, "new", null, null));
        // handleIntent runs the service's work on the test thread, so the database already holds
        // the new token when it is read back.
        Robolectric.buildIntentService(PushService.class, received).create().handleIntent();
        assertEquals("new", PushDBUtil.getDeviceToken(app, PushType.GeXin));
        // The row keeps its start time of 8; only the token was replaced.
        assertEquals(8, PushDBUtil.getPushSettings(app, PushType.GeXin).getStartTime());
    }

    /** Stores a GeXin row with the given token, allowed, with the times 8 and 22. */
    private static void insertGeXinRow(Application app, String token) {
        PushDaoEntity row = new PushDaoEntity();
        row.setFlagCode(PushType.GeXin.getFlag());
        row.setDeviceToken(token);
        row.setSysAllow("1");
        row.setUserAllow("1");
        row.setStartTime("8");
        row.setEndTime("22");
        PushDBUtil.insertPushInfo(app, row);
    }
}

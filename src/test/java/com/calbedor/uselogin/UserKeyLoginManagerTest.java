/*
 * Checks the channel lookup from an operator code, then calls the manager's singleton with a
 * listener that stores its result code and entity in one-element arrays. The entity holder starts
 * non-null, so a later null shows the listener was called with null.
 */
package com.calbedor.uselogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Pair;

import com.calbedor.svideo.AppStart;
import com.calbedor.uselogin.bean.PhoneInfoEntity;
import com.calbedor.uselogin.onkeylogin.UserKeyLoginManager;
import com.calbedor.uselogin.onkeylogin.consts.OneLoginResponse;
import com.calbedor.uselogin.onkeylogin.listener.UserOneKeyPhoneLoginListener;
import com.calbedor.uselogin.onkeylogin.utils.ChannelManager;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** One-tap login: the SIM carrier picks the channel; without a usable carrier the login falls back to SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserKeyLoginManagerTest {

    @Test
    public void carrierChannelsAndFallbackResult() {
        // Operator codes with mobile country code 460 map to the three carrier channels; 310260
        // has another country code and maps to unknown.
        assertEquals(ChannelManager.CHANNEL_MOBILE, ChannelManager.getChannelType("46000"));
        assertEquals(ChannelManager.CHANNEL_UNICOM, ChannelManager.getChannelType("46001"));
        assertEquals(ChannelManager.CHANNEL_TELECOM, ChannelManager.getChannelType("46011"));
        assertEquals(ChannelManager.CHANNEL_UNKNOWN, ChannelManager.getChannelType("310260"));

        Application app = RuntimeEnvironment.getApplication();
        AppStart.services();
        final int[] code = {0};
        final PhoneInfoEntity[] info = {new PhoneInfoEntity()};
        // Here no usable carrier is found, so the request returns false and has already reported
        // GET_PHONE_FAILURE through the listener when it returns.
        boolean ready = UserKeyLoginManager.getInstance().getOneKeyAccessRequest(new UserOneKeyPhoneLoginListener() {
            @Override
            public void onUserResult(int c, PhoneInfoEntity entity) {
                code[0] = c;
                info[0] = entity;
            }
        });
        assertFalse(ready);
        assertEquals(OneLoginResponse.GET_PHONE_FAILURE, code[0]);
        assertNull(info[0]);
    }

    @Test
    public void carrierAnswerWithoutResultDataIsAFailure() {
        AppStart.services();
        final int[] code = {0};
        final PhoneInfoEntity[] info = {new PhoneInfoEntity()};
        UserKeyLoginManager manager = UserKeyLoginManager.getInstance();
        // The request is made first so the listener is registered; its return value is ignored
        // here.
        manager.getOneKeyAccessRequest(new UserOneKeyPhoneLoginListener() {
            @Override
            public void onUserResult(int c, PhoneInfoEntity entity) {
                code[0] = c;
                info[0] = entity;
            }
        });
        // phoneInfo then gets a success code with an empty JSON object; the missing result data
        // must still end in GET_PHONE_FAILURE and a null entity.
        manager.phoneInfo(ChannelManager.CHANNEL_UNICOM, OneLoginResponse.GET_PHONE_SUCCESS,
                new Pair<Integer, JSONObject>(0, new JSONObject()));
        assertEquals(OneLoginResponse.GET_PHONE_FAILURE, code[0]);
        assertNull(info[0]);
    }
}

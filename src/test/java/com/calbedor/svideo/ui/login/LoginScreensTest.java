package com.calbedor.svideo.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.StartApp.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calbedor.lib.sp.UserHelper;
import com.calbedor.share.bean.ThirdLoginBean;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.AppServer;

/**
 * The login screens as the app opens them: autosvideo://login opens the one-key login, whose carrier SDK (a
 * stand-in) refuses, so it falls back to the SMS-code login; the code the server "sent" signs in (LoginManager keeps
 * the user and broadcasts ACTION_LOGIN). The password login reaches the server, which does not offer it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginScreensTest {

    @Test
    public void loginLinkFallsBackToTheSmsLoginAndTheSentCodeSignsIn() throws Exception {
        Activity a = AppStart.open("autosvideo://login");
        assertEquals(QuickLoginActivity.class, a.getClass());
        AppServer server = AppServer.start();
        String phone = "13700006666";
        ((EditText) a.findViewById(R.id.minlib_tv_phone)).setText(phone);
        a.findViewById(R.id.minlib_bt_sendcode).performClick();
        // The code arrives asynchronously, so the test waits until the server's map has an entry
        // for this phone before reading it.
        assertTrue("code sent", waitFor(() -> server.store.smsCodes.get(phone) != null));
        ((EditText) a.findViewById(R.id.minlib_tv_code)).setText(server.store.smsCodes.get(phone));
        ((CheckBox) a.findViewById(R.id.minlib_check_box)).setChecked(true);
        // The agreement checkbox is ticked before this click, so the login is not stopped by the
        // consent check.
        a.findViewById(R.id.minlib_tv_login).performClick();

        assertTrue("signed in", waitFor(() -> UserHelper.getInstance().isLogin()));
        // The server's user for the phone and the locally stored user id are compared as strings,
        // which avoids depending on how each side types the id.
        assertEquals(String.valueOf(server.store.userByPhone(phone).id), String.valueOf(UserHelper.getInstance().getUserId()));
        assertTrue(a.isFinishing());
        Intent sent = null;
        // Walks every broadcast the application sent and keeps the last ACTION_LOGIN one. The
        // assertions below then check that it exists and that its login_state extra is true.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.calbedor.svideo.ACTION_LOGIN".equals(i.getAction())) sent = i;
        }
        assertNotNull("ACTION_LOGIN broadcast", sent);
        assertTrue(sent.getBooleanExtra("login_state", false));
    }

    @Test
    public void weChatSignInWithNoUserForTheAccountBindsAPhone() throws Exception {
        AppStart.open("");
        // A QuickLoginActivity is built directly after the app start, so the bind check runs on a
        // live screen without the login link.
        Activity a = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        // what WXAuth hands on once WeChat authorizes (no WeChat app authorizes here); the server has no user for it
        java.lang.reflect.Method authorized = QuickLoginActivity.class.getDeclaredMethod("isExistsBind", ThirdLoginBean.class);
        authorized.setAccessible(true);
        // Only the open id is checked later: the bean passed to BindPhoneActivity must carry
        // "open-1".
        authorized.invoke(a, new ThirdLoginBean("open-1", "token-1", "", 7200L, null));
        java.util.concurrent.atomic.AtomicReference<Intent> next = new java.util.concurrent.atomic.AtomicReference<>();
        // Started activities are polled until one targets BindPhoneActivity, because the server
        // has to answer before the bind screen is launched.
        assertTrue(waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult i = shadowOf(a).getNextStartedActivityForResult();
            if (i != null && BindPhoneActivity.class.getName().equals(i.intent.getComponent().getClassName())) next.set(i.intent);
            return next.get() != null;
        }));
        assertEquals("open-1", ((ThirdLoginBean) next.get().getParcelableExtra("thirdLoginBean")).getOpenId());
    }

    @Test
    public void bindPageOpenedWithoutAWeChatSignInLeavesNoLoadingDialogOnLogin() throws Exception {
        AppStart.open("");
        // as 账号与安全's 手机号 opens it: no thirdLoginBean, so there is nothing to register
        Activity a = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.minlib_tv_phone)).setText("13700008888");
        ((EditText) a.findViewById(R.id.minlib_tv_code)).setText("123456");
        ((CheckBox) a.findViewById(R.id.minlib_check_box)).setChecked(true);
        a.findViewById(R.id.minlib_tv_login).performClick();
        // The condition never holds, so this only lets up to one second of work run before the
        // dialog is inspected.
        waitFor(1_000, () -> false);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The latest dialog may exist, but it must not still be showing after the click.
        assertFalse("a loading dialog that no answer will hide", d != null && d.isShowing());
    }

    @Test
    public void passwordLoginIsRefusedByTheServerAndKeepsThePageOpen() throws Exception {
        AppStart.open("");
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.minlib_et_phone)).setText("13700007777");
        ((EditText) a.findViewById(R.id.minlib_et_password)).setText("secret123");
        ((EditText) a.findViewById(R.id.minlib_et_code)).setText("abcd");
        ((CheckBox) a.findViewById(R.id.minlib_check_box)).setChecked(true);
        a.findViewById(R.id.minlib_tv_login).performClick();
        // Gives the server's answer up to five seconds. Afterwards no user is signed in and the
        // activity is not finishing.
        waitFor(5_000, () -> false);
        assertFalse(UserHelper.getInstance().isLogin());
        assertFalse(a.isFinishing());
    }
}

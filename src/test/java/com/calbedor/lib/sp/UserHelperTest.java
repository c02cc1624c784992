/*
 * Exercises the stored session round trip. setUp initialises MMKV, creates the UserSpUtils
 * instance and resets UserHelper's in-memory user, so each test starts logged out. Tests then
 * write or clear the stored user and read the login state back through UserHelper.
 */
package com.calbedor.lib.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Session: UserSpUtils keeps the user in the "userinfo" store, and UserHelper reads the login state from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserHelperTest {

    @Before
    public void setUp() {
        // MMKV must be initialised before UserSpUtils opens its store, which is why it comes
        // first.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        UserSpUtils.Companion.getInstance();
        UserHelper.getInstance().resetUserBean();
    }

    @Test
    public void loginNeedsUserIdAndTicket() {
        assertFalse(UserHelper.getInstance().isLogin());
        // Passes the user JSON together with the numeric id 42 and the ticket "tk". isLogin is
        // expected to be true once both are stored.
        UserSpUtils.encodeUserData("{\"UserId\":\"42\",\"PcpopClub\":\"tk\",\"NickName\":\"Li\"}", 42, "tk", "1");
        assertTrue(UserHelper.getInstance().isLogin());
        assertEquals(42, UserHelper.getInstance().getUserId());
        assertEquals("tk", UserHelper.getInstance().getPcpopclub());
        // The NickName field of the stored JSON surfaces as userName on the user bean.
        assertEquals("Li", UserHelper.getInstance().getUserBean().userName);
    }

    @Test
    public void logoutClearsTheSession() {
        UserSpUtils.encodeUserData("{\"UserId\":\"7\"}", 7, "t7", "0");
        // Clearing the store alone isn't enough. resetUserBean drops the cached user so the
        // cleared state is what gets read.
        UserSpUtils.clearUserData();
        UserHelper.getInstance().resetUserBean();
        assertFalse(UserHelper.getInstance().isLogin());
        // With no stored user, getUserBean returns null rather than an empty bean.
        assertNull(UserHelper.getInstance().getUserBean());
    }
}

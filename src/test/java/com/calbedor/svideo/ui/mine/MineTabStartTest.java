package com.calbedor.svideo.ui.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static host.StartApp.fragment;
import static host.StartApp.waitFor;
import static host.StartApp.toasted;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.home.MainActivity;
import com.calbedor.svideo.ui.mine.activity.SetNotificationActivity;
import com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.Store;

/**
 * The mine tab and the push-notification setting as the started app has them (the manifest's GlobalApplication,
 * consent given, its init run): a signed-in user (stored as LoginManager stores one) opens autosvideo://main/home
 * with tabtype=my and sees his own profile from /api/homepage/detail; the notification switch saves through push.
 * (The contacts screen: ContactsPermissionStartTest.)
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineTabStartTest {
    private static Store.User signIn(String name, String phone) {
        AppStart.open("");
        return AppStart.signIn(null, AppStart.user(name, phone));
    }

    @Test
    public void mineTabShowsTheSignedInUsersProfile() {
        Store.User me = signIn("Tab Owner", "13977770001");
        // what SchemeActivity does for autosvideo://main/home?tabtype=my
        Activity shown = Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)
                        .putExtra("tabtype", "my")).setup().get();
        PersonCenterFragment[] mine = new PersonCenterFragment[1];
        assertTrue(waitFor(() -> (mine[0] = fragment((FragmentActivity) shown, PersonCenterFragment.class)) != null
                && mine[0].isVisible()));
        View top = mine[0].requireView().findViewById(R.id.user_top_view);
        assertTrue(waitFor(() -> ("svideo号:" + me.id).equals(((TextView) top.findViewById(R.id.tv_athmno)).getText().toString())));
        assertTrue(waitFor(() -> "Tab Owner".equals(((TextView) top.findViewById(R.id.tv_name)).getText().toString())));
    }

    @Test
    public void notificationSwitchSavesThePushSetting() {
        signIn("Push Owner", "13977770002");
        SetNotificationActivity a = Robolectric.buildActivity(SetNotificationActivity.class).setup().get();
        View sw = a.findViewById(R.id.pull_message_switch);
        assertNotNull(sw);
        sw.performClick();
        assertTrue(toasted("设置成功"));
    }
}

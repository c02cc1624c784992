package com.calbedor.svideo.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbedor.lib.sp.UserHelper;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.home.MainActivity;
import com.calbedor.svideo.ui.mine.activity.SetNotificationActivity;
import com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment;
import com.calbedor.svideo.utils.login.LoginManager;
import com.calbedor.uselogin.bean.UserInfoEntity;

import android.Manifest;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import androidx.recyclerview.widget.RecyclerView;
import com.calbedor.svideo.ui.mine.activity.PhoneConnectActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.StartApp;
import stubs.server.StandIn;
import stubs.server.Store;

/**
 * The mine tab and the push-notification setting as the started app has them (the manifest's GlobalApplication,
 * consent given, its init run): a signed-in user (stored as LoginManager stores one) opens autosvideo://main/home
 * with tabtype=my and sees his own profile from /api/homepage/detail; the notification switch saves through push;
 * the contacts screen matches the address book's phones with accounts (/api/user/setting/phonelist).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineTabStartTest {
    private static boolean until(BooleanSupplier ok) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (ok.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** The latest toast's text (the app's toasts carry their own view). */
    private static boolean toastSays(String text) {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) return text.equals(ShadowToast.getTextOfLatestToast());
        List<View> found = new java.util.ArrayList<>();
        t.getView().findViewsWithText((java.util.ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static Store.User signIn(String name, String phone) {
        Store st = StandIn.start().store;
        Store.User me;
        synchronized (st) {
            me = st.userByPhone(phone);
            if (me == null) me = st.addUser(name, phone);
        }
        UserInfoEntity u = new UserInfoEntity();
        u.UserId = me.id;
        u.PcpopClub = me.ticket;
        u.NickName = me.name;
        u.isNew = "0";
        LoginManager.INSTANCE.login(null, u);
        UserHelper.getInstance().resetUserBean();
        return me;
    }

    private static <T extends Fragment> T find(List<Fragment> in, Class<T> type) {
        for (Fragment f : in) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    @org.junit.After
    public void clearLastTap() throws Exception {
        java.lang.reflect.Field last = com.calbedor.lib.util.ClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @Test
    public void mineTabShowsTheSignedInUsersProfile() {
        new StartApp().run("", "minlib_tv_confirm");
        Store.User me = signIn("Tab Owner", "13977770001");
        // what SchemeActivity does for autosvideo://main/home?tabtype=my
        Activity shown = Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)
                        .putExtra("tabtype", "my")).setup().get();
        PersonCenterFragment[] mine = new PersonCenterFragment[1];
        assertTrue(until(() -> (mine[0] = find(((FragmentActivity) shown).getSupportFragmentManager().getFragments(),
                PersonCenterFragment.class)) != null && mine[0].isVisible()));
        View top = mine[0].requireView().findViewById(R.id.user_top_view);
        assertTrue(until(() -> ("svideo号:" + me.id).equals(((TextView) top.findViewById(R.id.tv_athmno)).getText().toString())));
        assertTrue(until(() -> "Tab Owner".equals(((TextView) top.findViewById(R.id.tv_name)).getText().toString())));
    }

    @Test
    public void notificationSwitchSavesThePushSetting() {
        new StartApp().run("", "minlib_tv_confirm");
        signIn("Push Owner", "13977770002");
        SetNotificationActivity a = Robolectric.buildActivity(SetNotificationActivity.class).setup().get();
        View sw = a.findViewById(R.id.pull_message_switch);
        assertNotNull(sw);
        sw.performClick();
        assertTrue(until(() -> toastSays("设置成功")));
    }
    /** The device's address book (ContactsContract's provider): the phones it is given, no other data. */
    public static class Book extends android.content.ContentProvider {
        static MatrixCursor phones;

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
            return uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) ? phones : new MatrixCursor(p == null ? new String[]{"_id"} : p);
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    private static Store.User user(String name, String phone) {
        Store st = StandIn.start().store;
        synchronized (st) {
            Store.User u = st.userByPhone(phone);
            return u != null ? u : st.addUser(name, phone);
        }
    }

    @Test
    public void phoneContactsAreMatchedWithAccounts() {
        new StartApp().run("", "minlib_tv_confirm");
        signIn("Book Owner", "13977770003");
        Store.User friend = user("Phone Friend", "13977770004");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MatrixCursor book = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
        book.addRow(new Object[]{1L, "Friend", friend.phone});
        book.addRow(new Object[]{2L, "Stranger", "13199990000"});
        Robolectric.setupContentProvider(Book.class, ContactsContract.AUTHORITY);
        Book.phones = book;
        PhoneConnectActivity a = Robolectric.buildActivity(PhoneConnectActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycle_view);
        assertTrue(until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
    }
}

package com.calbedor.svideo.ui.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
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

    @Test
    public void phoneContactsAreMatchedWithAccounts() {
        signIn("Book Owner", "13977770003");
        Store.User friend = AppStart.user("Phone Friend", "13977770004");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MatrixCursor book = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
        book.addRow(new Object[]{1L, "Friend", friend.phone});
        book.addRow(new Object[]{2L, "Stranger", "13199990000"});
        Robolectric.setupContentProvider(Book.class, ContactsContract.AUTHORITY);
        Book.phones = book;
        PhoneConnectActivity a = Robolectric.buildActivity(PhoneConnectActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycle_view);
        // What the granted contacts permission runs (PermissionUtils' onGranted). Here the request (lib's ExtRequest)
        // gives no answer at all for a held permission, so the grant's step is made by hand.
        a.getPhoneNum();
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
    }
}

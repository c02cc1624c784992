package com.calbedor.svideo.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.StartApp.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.ContactsContract;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.mine.activity.AddFriendsActivity;
import com.calbedor.svideo.ui.mine.activity.PhoneConnectActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.Store;

/**
 * The contacts screen (PhoneConnectActivity, opened from AddFriends' contacts row) with READ_CONTACTS already held (the
 * manifest asks for it, so the package manager records the grant the permission check reads): the permission step
 * answers granted at once, the address book is read and matched with the server's users, and the match is listed; a
 * contact with no account is invited.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContactsPermissionStartTest {

    @Test
    public void heldContactsPermissionListsTheMatchingUsers() {
        Activity main = AppStart.open("");
        AppStart.signIn(main, AppStart.user("Book Keeper", "13966660001"));
        Store.User friend = AppStart.user("Book Friend", "13966660002");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MatrixCursor book = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
        book.addRow(new Object[]{1L, "Friend", friend.phone});
        book.addRow(new Object[]{2L, "Stranger", "13199990000"});
        Robolectric.setupContentProvider(Book.class, ContactsContract.AUTHORITY);
        Book.phones = book;

        Activity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        add.findViewById(R.id.mail_layout).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(PhoneConnectActivity.class.getName(), next.getComponent().getClassName());
        PhoneConnectActivity a = Robolectric.buildActivity(PhoneConnectActivity.class, next).setup().get();
        RecyclerView list = a.findViewById(R.id.recycle_view);
        assertTrue("the contact who has an account", waitFor(() -> list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
        // a contact with no account is invited (its row's button) through the server's invitation
        a.invitation("13199990000");
        assertTrue(host.StartApp.toasted("发送邀请成功"));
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
}

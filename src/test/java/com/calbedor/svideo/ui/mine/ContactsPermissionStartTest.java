package com.calbedor.svideo.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.ContactsContract;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.mine.activity.AddFriendsActivity;
import com.calbedor.svideo.ui.mine.activity.PhoneConnectActivity;
import com.calbedor.svideo.utils.login.LoginManager;
import com.calbedor.uselogin.bean.UserInfoEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StandIn;
import stubs.server.Store;

/**
 * The contacts screen (PhoneConnectActivity, opened from AddFriends' contacts row) with READ_CONTACTS already held (the
 * manifest asks for it, so the package manager records the grant the permission check reads): the permission step
 * answers granted at once, the address book is read and matched with the server's users, and the match is listed.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContactsPermissionStartTest {

    @After
    public void end() {
        AppStart.reset();
    }

    static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return done.getAsBoolean();
    }

    @Test
    public void heldContactsPermissionListsTheMatchingUsers() {
        Activity main = AppStart.open("");
        Store st = StandIn.start().store;
        Store.User me, friend;
        synchronized (st) {
            me = st.addUser("Book Keeper", "13966660001");
            friend = st.addUser("Book Friend", "13966660002");
        }
        UserInfoEntity u = new UserInfoEntity();
        u.UserId = me.id;
        u.PcpopClub = me.ticket;
        u.NickName = me.name;
        u.isNew = "0";
        LoginManager.INSTANCE.login(main, u);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MatrixCursor book = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
        book.addRow(new Object[]{1L, "Friend", friend.phone});
        book.addRow(new Object[]{2L, "Stranger", "13199990000"});
        Robolectric.setupContentProvider(MineTabStartTest.Book.class, ContactsContract.AUTHORITY);
        MineTabStartTest.Book.phones = book;

        Activity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        add.findViewById(R.id.mail_layout).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(PhoneConnectActivity.class.getName(), next.getComponent().getClassName());
        PhoneConnectActivity a = Robolectric.buildActivity(PhoneConnectActivity.class, next).setup().get();
        RecyclerView list = a.findViewById(R.id.recycle_view);
        assertTrue("the contact who has an account", waitFor(() -> list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
    }
}

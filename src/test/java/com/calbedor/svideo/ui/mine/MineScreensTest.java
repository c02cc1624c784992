/*
 * Drives the profile, social-list and settings activities under Robolectric against a local server
 * backed by a shared Store, and checks each outcome both on screen and in the Store itself. Before
 * each test the app state is reset, the server and app services are started, external storage is
 * marked mounted and a new user is signed in as me. Screens are opened through open, which builds
 * and resumes an activity and then drains the main looper. The helpers fragment, rows and waitFor
 * then poll until the asynchronous loads settle. Tests change the store before they open a screen,
 * and afterwards read me's following and blocked sets to see what the server recorded.
 */
package com.calbedor.svideo.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.StartApp.findText;
import static host.StartApp.shows;
import static host.StartApp.tap;
import static host.StartApp.toasted;
import static host.StartApp.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calbedor.lib.sp.UserHelper;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;
import com.calbedor.svideo.consts.AppConstUrl;
import com.calbedor.svideo.ui.home.MainActivity;
import com.calbedor.svideo.ui.mine.activity.AboutMeActivity;
import com.calbedor.svideo.ui.mine.activity.AddFriendsActivity;
import com.calbedor.svideo.ui.mine.activity.BlockListActivity;
import com.calbedor.svideo.ui.mine.activity.FollowAndFansActivity;
import com.calbedor.svideo.ui.mine.activity.HeadPicPreviewActivity;
import com.calbedor.svideo.ui.mine.activity.OtherPersonCenterActivity;
import com.calbedor.svideo.ui.mine.activity.PermissionDetailActivity;
import com.calbedor.svideo.ui.mine.activity.PersonCenterActivity;
import com.calbedor.svideo.ui.mine.activity.SetNotificationActivity;
import com.calbedor.svideo.ui.mine.activity.SetRightActivity;
import com.calbedor.svideo.ui.mine.activity.SetSecretActivity;
import com.calbedor.svideo.ui.mine.activity.SettingActivity;
import com.calbedor.svideo.ui.mine.activity.AccountAndSafeActivity;
import com.calbedor.svideo.ui.mine.activity.UnBindWXActivity;
import com.calbedor.svideo.ui.login.BindPhoneActivity;
import com.calbedor.svideo.ui.mine.bean.PersonInfo;
import com.calbedor.svideo.ui.mine.eventBean.BlockEventBean;
import com.calbedor.svideo.ui.mine.clipPicture.ClipImageActivity;
import com.calbedor.svideo.ui.mine.components.DownLoadeApk;
import com.calbedor.svideo.ui.mine.fragment.FansListFragment;
import com.calbedor.svideo.ui.mine.fragment.FollowListFragment;
import com.calbedor.svideo.ui.mine.fragment.FriendsListFragment;
import com.calbedor.svideo.ui.mine.fragment.MyCollectListFragment;
import com.calbedor.svideo.ui.mine.fragment.MyPraiseListFragment;
import com.calbedor.svideo.ui.mine.fragment.MyPrivateListFragment;
import com.calbedor.svideo.ui.mine.fragment.MyWorkListFragment;
import com.calbedor.svideo.ui.mine.fragment.OtherLikeListFragment;
import com.calbedor.svideo.ui.mine.fragment.OtherPersonInfoFragment;
import com.calbedor.svideo.ui.mine.fragment.OtherWorkListFragment;
import com.calbedor.svideo.ui.mine.fragment.PersonCenterFragment;
import com.calbedor.svideo.repository.MineRepositoryController;
import com.calbedor.svideo.utils.TakePic;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import host.StartApp;

import stubs.server.AppServer;
import stubs.server.ShadowBlackBox;
import stubs.server.Store;

/**
 * The mine tab, profiles and social screens and the settings, opened as the app opens them (route extras, taps on
 * their views), with a signed-in user stored the way LoginManager stores one, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AHBaseApplication.class, shadows = ShadowBlackBox.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineScreensTest {
    /**
     * Seeds the phone-number counter from the clock, so each run starts at a different number.
     * Each user call then takes the next value. Within one run, no two users built here share a
     * phone number.
     */
    private static int next = (int) (System.nanoTime() % 90000);
    /**
     * This is the server's data, shared with the app through the server. Tests change it inside
     * synchronized (st) blocks, and they read back from it what the screens sent.
     */
    private Store st;
    /**
     * This is the signed-in user. Its following and blocked sets are the ground truth that the
     * follow, block and unblock assertions poll on.
     */
    private Store.User me;

    /**
     * The order matters. App state is cleared first, then the server starts, so that the services
     * and the sign-in that follow use the store this test reads. Storage is mounted before any
     * screen opens. The login assertion fails early if signing in did not stick.
     */
    @Before
    public void start() throws Exception {
        AppStart.reset();
        st = AppServer.start().store;
        AppStart.services();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        me = AppStart.signIn(null, user("Mine Tester"));
        assertTrue(UserHelper.getInstance().isLogin());
    }

    /**
     * Pads the counter to seven digits after the prefix "1390". For example, counter value 1234
     * gives "13900001234", an eleven-character number.
     */
    private static Store.User user(String name) {
        return AppStart.user(name, "1390" + String.format("%07d", next++));
    }

    /**
     * The extras are read as key/value pairs. A trailing key without a value is dropped, because
     * the loop needs k + 1 to be in range. For example, ("uid", "7", "x") puts only uid=7.
     */
    static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int k = 0; k + 1 < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return open(type, i);
    }

    static <T extends Activity> T open(Class<T> type, Intent i) {
        // setup() takes the activity through create, start and resume, and makes it visible.
        // Idling the main looper then runs the work that those callbacks posted, so that views are
        // bound before the caller looks at them.
        T a = Robolectric.buildActivity(type, i).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        // Returns null when the id is not in the tree. Otherwise the view must be a TextView, or
        // the cast throws.
        return v == null ? null : String.valueOf(((TextView) v).getText());
    }

    /** The fragment of the given type that the activity holds (at any depth), once it has its view. */
    private static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        AtomicReference<T> f = new AtomicReference<>();
        // Keeps re-reading the fragment on each poll, because pager pages and child fragments are
        // created after the activity has resumed.
        waitFor(() -> {
            f.set(StartApp.fragment((FragmentActivity) a, type));
            return f.get() != null && f.get().getView() != null;
        });
        // If the wait times out with no fragment, this fails and names the missing type. A
        // fragment that was found but still has no view is returned anyway.
        assertNotNull(type.getSimpleName(), f.get());
        return f.get();
    }

    /** The rows the list of a page shows (its adapter's data). */
    private static List<?> rows(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.recycle_view);
        // Assumes that every list page uses a BaseQuickAdapter on R.id.recycle_view. The data
        // counts rows that are loaded but not yet laid out.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static boolean rowsCount(Fragment page, int n) {
        return waitFor(() -> rows(page).size() == n);
    }

    /** The list of a page lays out rows on screen (the pager that holds it has a height). */
    private static boolean rowsShown(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.recycle_view);
        // A child count above zero means that the RecyclerView has actually laid rows out, and not
        // only received its data.
        return waitFor(() -> list.getChildCount() > 0);
    }

    private static View clickRow(RecyclerView list, int position, int id) {
        // Waits until the row at that adapter position is bound. Until then,
        // findViewHolderForAdapterPosition returns null and the lookup below would throw.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View button = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        tap(button);
        return button;
    }

    private static void page(Fragment host, int index) {
        ViewPager2 pager = host.requireView().findViewById(R.id.viewpager);
        // Switches without smooth scrolling, so that the page is selected at once. Idling then
        // lets the pager create that page's fragment before fragment() looks for it.
        pager.setCurrentItem(index, false);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void personCenterListsPrivateLikedAndCollectedVideos() {
        // The liked set takes the id with a "u" prefix, while the collected set takes the bare id,
        // because that is how this store keys each of them.
        Store.Video liked = st.videos.get(2), collected = st.videos.get(3);
        synchronized (st) {
            liked.likedBy.add("u" + me.id);
            collected.collectedBy.add(me.id);
            // Adds one hidden video of my own. Page 1, the private list, expects it as its single
            // row.
            st.addVideo(me.id, "Only for me", 9).visible = false;
        }
        // autosvideo://user/home
        PersonCenterActivity a = open(PersonCenterActivity.class);
        // The pages are visited in the order works (0), private (1), liked (2) and collected (3).
        // Each expects exactly one row from the data set up above.
        PersonCenterFragment host = fragment(a, PersonCenterFragment.class);
        assertTrue(rowsCount(fragment(a, MyWorkListFragment.class), 1));
        assertTrue("the works on screen", rowsShown(fragment(a, MyWorkListFragment.class)));
        page(host, 1);
        MyPrivateListFragment secret = fragment(a, MyPrivateListFragment.class);
        assertTrue(rowsCount(secret, 1));
        // Checks that the private list, once its view is rebuilt, still shows one row. It must be
        // neither empty nor duplicated.
        recreateView(secret);
        assertTrue("the private rows in the new view", rowsCount(secret, 1));
        page(host, 2);
        assertTrue(rowsCount(fragment(a, MyPraiseListFragment.class), 1));
        page(host, 3);
        MyCollectListFragment collect = fragment(a, MyCollectListFragment.class);
        assertTrue(rowsCount(collect, 1));
        recreateView(collect);
        assertTrue("the collected rows in the new view", rowsCount(collect, 1));
    }

    /** The page's view is destroyed and made again while the fragment stays (a pager page that comes back). */
    private static void recreateView(Fragment page) {
        // Detaching destroys the view but keeps the fragment instance. Attaching builds a new
        // view. commitNow makes both run synchronously, before the assertions.
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void otherUsersPageFollowsBlocksAndTheBlockListUnblocks() {
        Store.User other = user("Otto");
        synchronized (st) {
            // One video of Otto's and one video he liked give exactly one row on each of his two
            // pages.
            st.addVideo(other.id, "Other's drive", 10);
            st.videos.get(4).likedBy.add("u" + other.id);
        }
        // autosvideo://user/userinfo?uid=...
        OtherPersonCenterActivity a = open(OtherPersonCenterActivity.class, "uid", String.valueOf(other.id));
        OtherPersonInfoFragment page = fragment(a, OtherPersonInfoFragment.class);
        assertTrue(shows(page.requireView(), "Otto"));
        assertTrue(rowsCount(fragment(a, OtherWorkListFragment.class), 1));
        page(page, 1);
        assertTrue(rowsCount(fragment(a, OtherLikeListFragment.class), 1));

        // Taps tv_left, the follow control on Otto's page. The result is read from the store
        // rather than from the screen.
        tap(page.requireView().findViewById(R.id.tv_left));
        assertTrue("follow", waitFor(() -> me.following.contains(other.id)));

        // Calls the page's addBlock directly, bypassing whatever menu would normally lead to it.
        // The test then checks that blocking also removed the follow.
        page.addBlock();
        assertTrue("block", waitFor(() -> me.blocked.contains(other.id)));
        assertFalse(me.following.contains(other.id));
        View notice = page.requireView().findViewById(R.id.block_show_text);
        assertTrue("the blocked notice", waitFor(notice::isShown));

        BlockListActivity blocks = open(BlockListActivity.class);
        RecyclerView list = blocks.findViewById(R.id.recycle_view);
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
        // The unblock control sits on row 0 of the block list, because Otto is the only blocked
        // user.
        clickRow(list, 0, R.id.person_button);
        assertTrue("unblock", waitFor(() -> !me.blocked.contains(other.id)));
        // the page refetches on the block event its own unblock posts
        org.greenrobot.eventbus.EventBus.getDefault().post(new BlockEventBean("remove", String.valueOf(other.id)));
        // Uses isShown, so the notice counts as gone whether the notice itself or one of its
        // parents is hidden.
        assertTrue("the notice goes with the block", waitFor(() -> !notice.isShown()));
    }

    @Test
    public void followFansAndFriendsLists() {
        // me follows Followed and Friend, and Friend and Fan follow me. That gives 2 follows, 2
        // fans (Friend and Fan) and 1 friend (Friend, the only mutual follow).
        Store.User a = user("Followed"), b = user("Friend"), c = user("Fan");
        synchronized (st) {
            me.following.add(a.id);
            me.following.add(b.id);
            b.following.add(me.id);
            c.following.add(me.id);
        }
        // Type "0" opens the screen on the follow page. Pages 1 and 2 are fans and friends.
        FollowAndFansActivity screen = open(FollowAndFansActivity.class, "type", "0");
        assertTrue(rowsCount(fragment(screen, FollowListFragment.class), 2));
        assertTrue("the follow rows on screen", rowsShown(fragment(screen, FollowListFragment.class)));
        ViewPager2 pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(1, false);
        assertTrue(rowsCount(fragment(screen, FansListFragment.class), 2));
        pager.setCurrentItem(2, false);
        assertTrue(rowsCount(fragment(screen, FriendsListFragment.class), 1));
        // each page's view made again (a pager page that comes back) lists its rows once
        rowsOnceInANewView(fragment(screen, FollowListFragment.class), 2);
        rowsOnceInANewView(fragment(screen, FansListFragment.class), 2);
        rowsOnceInANewView(fragment(screen, FriendsListFragment.class), 1);
    }

    private static void rowsOnceInANewView(Fragment page, int n) {
        recreateView(page);
        RecyclerView list = page.requireView().findViewById(R.id.recycle_view);
        assertNotNull("the new list has the adapter", list.getAdapter());
        // Waits for the count to climb above n, and expects the wait to run out. A reloaded view
        // that appends its rows again, for example 2 becoming 4, is caught by the exact count that
        // follows.
        waitFor(2000, () -> rows(page).size() > n);
        assertEquals(page.getClass().getSimpleName(), n, rows(page).size());
    }

    @Test
    public void anotherUsersListsTakeAScrollWhileTheyRefresh() {
        Store.User other = user("Popular");
        // Each of the 15 users both follows Popular and is followed back, so his fans list and his
        // follow list each hold 15 rows.
        for (int i = 0; i < 15; i++) {
            Store.User fan = user("Fan " + i);
            synchronized (st) {
                fan.following.add(other.id);
                other.following.add(fan.id);
            }
        }
        // Type "fans1" together with a uid opens another user's lists on the fans page. Page 0 is
        // his follow list.
        FollowAndFansActivity screen = open(FollowAndFansActivity.class, "type", "fans1", "uid", String.valueOf(other.id));
        FansListFragment fans = fragment(screen, FansListFragment.class);
        scrollWhileRefreshing(fans, fans::onRefrensh);
        ((ViewPager2) screen.findViewById(R.id.viewpager)).setCurrentItem(0, false);
        FollowListFragment follows = fragment(screen, FollowListFragment.class);
        scrollWhileRefreshing(follows, follows::onRefrensh);
    }

    /** The user pulls the list down to refresh it, and scrolls it before the answer comes. */
    private static void scrollWhileRefreshing(Fragment page, Runnable pull) {
        assertTrue(rowsCount(page, 15));
        assertTrue(rowsShown(page));
        RecyclerView list = page.requireView().findViewById(R.id.recycle_view);
        // Starts the refresh and scrolls by one full list height before the reply is handled. The
        // list must still end with the same 15 rows.
        pull.run();
        list.scrollBy(0, list.getHeight());
        assertTrue("the refreshed rows", rowsCount(page, 15));
    }

    @Test
    public void addFriendsFollowsARecommendedUser() {
        AddFriendsActivity a = open(AddFriendsActivity.class);
        RecyclerView list = a.findViewById(R.id.recycle_view);
        assertTrue(waitFor(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()));
        int before = me.following.size();
        // Skips the adapter's header views, so that the tap lands on the first data row rather
        // than on a header.
        clickRow(list, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount(), R.id.person_button);
        // Only the count is checked. It must rise by exactly one, whichever recommended user was
        // followed.
        assertTrue(waitFor(() -> me.following.size() == before + 1));
    }

    /** What the activity gets back from a screen it started for a result (the album, the clip screen). */
    static void result(Activity a, int request, Intent data) throws Exception {
        // onActivityResult is protected on Activity, so reflection is needed to deliver a result
        // from outside the activity's package. The result code is always RESULT_OK.
        java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(a, request, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void avatarChangeUploadsTheClippedPictureAndTheNextProfileHasIt() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes a real 200x200 PNG, so that the picked path points to a file that can be
            // decoded.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String before = me.avatar;
        // autosvideo://user/updateavatar
        HeadPicPreviewActivity a = open(HeadPicPreviewActivity.class);
        ArrayList<String> list = new ArrayList<>();
        list.add(picked.getPath());
        // Answers the album request with the picked path in "selected_picture_list". The activity
        // is expected to start ClipImageActivity for a result.
        result(a, TakePic.CHOOSE_PHOTO, new Intent().putStringArrayListExtra("selected_picture_list", list));
        Intent clip = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        // Opens the clip screen with the exact intent it was started with, so it gets the same
        // extras.
        ClipImageActivity c = open(ClipImageActivity.class, clip);
        c.findViewById(R.id.caijian).performClick();
        // Hands the clip screen's result intent back to the preview activity under request code
        // 503. The upload is then seen as a change of me.avatar in the store.
        result(a, 503, shadowOf(c).getResultIntent());
        assertTrue(waitFor(() -> !before.equals(me.avatar)));

        AtomicReference<com.calmeria.architecture.data.response.DataResult<PersonInfo>> page = new AtomicReference<>();
        // Fetches the profile through the repository, just as a later profile screen would, and
        // checks that it carries the stored avatar.
        MineRepositoryController.Companion.getMineInstance().getPersonInfo(AppConstUrl.INSTANCE.getGET_HOME_USER_INFO(), page::set);
        assertTrue(waitFor(() -> page.get() != null));
        assertEquals(me.avatar, page.get().getResult().getUavatar());
    }

    @Test
    public void takingAPhotoOpensTheCameraOnlyWhenOneIsThere() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With activity checking on, starting an intent that no activity resolves does not record
        // a started activity. So the first tap, with no camera app, must start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        HeadPicPreviewActivity a = open(HeadPicPreviewActivity.class);
        a.prepareCommonMeDialog();
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        assertNull("no camera app: nothing started", shadowOf(a).getNextStartedActivityForResult());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Registers one activity that resolves the image-capture intent, so the second tap has a
        // camera to start.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        a.prepareCommonMeDialog();
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        // The capture intent must name an output location, and TakePic.picpath records a .jpg
        // target.
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue(TakePic.picpath.endsWith(".jpg"));
    }

    private static View row(Activity a, int index) {
        // Assumes the content view's first child is the screen's root layout, with the setting
        // rows as its direct children in layout order.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return root.getChildAt(index);
    }

    private static Intent started(Activity a) {
        // Idles first, so that a start posted by the click is recorded before it is read. The
        // assertion fails the test when nothing was started.
        ShadowLooper.idleMainLooper();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    @Test
    public void settingsOpenTheirSubScreensClearTheCacheAndLogOut() throws Exception {
        SettingActivity s = open(SettingActivity.class);
        // the rows in the layout's order: personal info, account, privacy, notification, play, cache, feedback, about...
        assertTrue("the rows' titles", shows(row(s, 4), "账号与安全") && shows(row(s, 13), "退出登录"));
        tap(row(s, 4));
        assertEquals(AccountAndSafeActivity.class.getName(), started(s).getComponent().getClassName());
        tap(row(s, 5));
        assertEquals(SetSecretActivity.class.getName(), started(s).getComponent().getClassName());
        tap(row(s, 6));
        // Opens the notification screen from the intent that the settings row started. Rows 10, 8
        // and 13 are then tapped back on the settings screen.
        SetNotificationActivity notify = open(SetNotificationActivity.class, started(s));
        // the do-not-disturb row shows the quiet time and opens its picker
        assertTrue(shows(row(notify, 1), notify.getStartTime() + "-" + notify.getEndTime()));
        tap(row(notify, 1));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.sure_button));
        tap(row(s, 10));
        assertEquals(AboutMeActivity.class.getName(), started(s).getComponent().getClassName());

        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // Puts a 4096-byte file in the cache directory. After the tap on the cache row it must
            // be gone.
            out.write(new byte[4096]);
        }
        tap(row(s, 8));
        assertTrue(toasted("清除成功"));
        assertFalse(junk.exists());

        tap(row(s, 13));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm.getWindow().getDecorView(), "退出登录"));
        // rightBtn is the confirming button of the logout dialog. Logging out must clear the login
        // and start MainActivity.
        tap(confirm.findViewById(R.id.rightBtn));
        ShadowLooper.idleMainLooper();
        assertFalse(UserHelper.getInstance().isLogin());
        assertEquals(MainActivity.class.getName(), started(s).getComponent().getClassName());
    }

    @Test
    public void rightsOpenThePermissionDetailAndAccountOpensWeChatBinding() {
        SetRightActivity r = open(SetRightActivity.class);
        tap(r.findViewById(R.id.location_layout));
        Intent detail = started(r);
        assertEquals(PermissionDetailActivity.class.getName(), detail.getComponent().getClassName());
        PermissionDetailActivity d = open(PermissionDetailActivity.class, detail);
        // The detail screen must stay open when it is given the intent that the location row
        // built.
        assertFalse(d.isFinishing());

        AccountAndSafeActivity acc = open(AccountAndSafeActivity.class);
        // Account row 3 leads to UnBindWXActivity and row 1 leads to BindPhoneActivity.
        tap(row(acc, 3));
        assertEquals(UnBindWXActivity.class.getName(), started(acc).getComponent().getClassName());
        tap(row(acc, 1));
        assertEquals(BindPhoneActivity.class.getName(), started(acc).getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionLoadsTheLinksAndChecksForUpdates() {
        AboutMeActivity a = open(AboutMeActivity.class);
        // The expected version text is fixed, so it has to change together with the app's version.
        assertEquals("Version 2.3.3", text(a.getWindow().getDecorView(), R.id.app_version));
        // Waits for the links that the about screen fetches, before tapping row 8, the update
        // check.
        assertTrue(waitFor(() -> a.getAboutMeUrlBean() != null));
        tap(row(a, 8));
        assertTrue(toasted("当前已经是最新版本啦!"));
    }

    @Test
    public void privacyShowsTheFriendsOnlyMessageSettingAsItsDialogNamesIt() {
        synchronized (st) {
            // Stores a value of "2" for the private-letter setting. The privacy screen must show
            // the matching label on open.
            me.settings.put("privateletter", "2");
        }
        SetSecretActivity a = open(SetSecretActivity.class);
        assertTrue(shows(a.getWindow().getDecorView(), "仅好友(互相关注)"));
    }

    @Test
    public void updateDownloadWithoutMountedStorageReportsTheFailure() {
        // Grants both storage permissions, so that the only reason left for the failure is the
        // unmounted storage state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        AboutMeActivity a = open(AboutMeActivity.class);
        // Runs the download task directly, without going through the update dialog, and expects
        // the failure toast.
        new DownLoadeApk(a, a.getCacheDir().getPath()).new DownLoadApkTask().execute("http://app.example/newapk.apk");
        assertTrue(toasted("下载文件失败"));
    }
}

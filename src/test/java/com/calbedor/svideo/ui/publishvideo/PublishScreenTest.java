/*
 * Three tests drive the publish flow through the app's start helpers and the in-process server's
 * Store. The first is a full upload, checked against the server's video list, the main screen's
 * banner and the drafts table. The second is a PublishWork run that fails after 100 drafts are
 * stored; it must report failure without adding a draft. The third checks that the stop dialog
 * survives recreation of the main screen. Asynchronous results are polled with waitFor, and draft
 * counts come from a blocking coroutine read in the helper at the end.
 */
package com.calbedor.svideo.ui.publishvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.StartApp.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.calbedor.lib.sp.UserHelper;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.home.MainActivity;
import com.calbedor.svideo.ui.publishvideo.db.DraftBean;
import com.calbedor.svideo.ui.publishvideo.db.DraftsRepository;
import com.calbedor.svideo.ui.home.db.VideoItemDatabase;
import com.calbedor.svideo.ui.publishvideo.service.PublishSvideoService;
import com.calbedor.svideo.ui.publishvideo.service.PublishVideoNotificationBean;
import com.calbedor.svideo.ui.publishvideo.service.PublishWork;
import com.calbedor.svideo.widgets.dialog.PublishVideoStopDialog;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import host.StartApp;
import stubs.server.AppServer;
import stubs.server.Store;

/**
 * Publishing as the editor hands a clip over (autosvideo://publish with the local video and cover): the publish
 * button starts PublishSvideoService, which uploads the file and publishes it; the video then is among the author's
 * works on the server, the main screen's publish banner says so and its draft row is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PublishScreenTest {

    @Test
    public void publishUploadsTheClipAndItJoinsTheAuthorsWorks() throws Exception {
        // The main screen is opened first and kept: the sign-in happens on it, and its publish
        // banner is checked later.
        Activity main = AppStart.open("");
        Application app = RuntimeEnvironment.getApplication();
        // Grants the storage permissions before publishing, because the flow writes a copy of the
        // clip into public DCIM storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The server's Store is what the result is compared against, and me is the signed-in
        // author whose id the published video must carry.
        Store st = AppServer.start().store;
        Store.User me = AppStart.signIn(main, AppStart.user("maker", "13700001212"));

        File video = new File(app.getCacheDir(), "clip.mp4");
        File cover = new File(app.getCacheDir(), "clip.jpg");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // A zero-filled clip of 1,500,000 bytes; its length is compared with the DCIM copy at
            // the end.
            out.write(new byte[1500_000]);
        }
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // A four-byte cover file, passed to the link as imagepath.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // the clip is not in the gallery yet: publishing copies it to DCIM/Camera and uploads that copy
        File copy = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "Camera/clip.mp4");
        // The shadow retriever answers only for paths that were given metadata. So the copy's path
        // gets a 6000 ms duration and a 720 by 1280 size.
        DataSource source = DataSource.toDataSource(copy.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");

        // Opens the publish link with the clip and cover paths as query values; the publish screen
        // must be the activity shown.
        Activity a = new StartApp().run("autosvideo://publish?videopath=" + video.getPath() + "&imagepath=" + cover.getPath(), "");
        assertEquals(PublishVideoActivity.class, a.getClass());
        ((EditText) a.findViewById(R.id.publish_title_et)).setText("Evening drive");
        // The video count before the click, so the wait below can detect the newly stored video.
        int before = st.videos.size();
        a.findViewById(R.id.cl_nav_bottom_bar_publish).performClick();
        // A one-element array lets the polling lambda keep the publish service's intent once it
        // has been seen.
        Intent[] started = {null};
        // Takes started services one at a time for up to 30 seconds and skips any that is not
        // PublishSvideoService.
        assertTrue("the publish service is started", waitFor(30_000, () -> {
            Intent next = shadowOf(app).getNextStartedService();
            // the IM service that a signed-in start connects may come first
            if (next != null && PublishSvideoService.class.getName().equals(next.getComponent().getClassName())) started[0] = next;
            return started[0] != null;
        }));
        // Robolectric records started services but does not run them. The captured intent is used
        // to create the service and deliver one start command (flags 0, startId 1).
        Robolectric.buildService(PublishSvideoService.class, started[0]).create().startCommand(0, 1);
        assertTrue("published", waitFor(30_000, () -> st.videos.size() > before));
        // Picks the first stored video whose author is the signed-in user; the title typed on the
        // screen must have reached the server.
        Store.Video v = st.videos.stream().filter(x -> x.authorId == me.id).findFirst().orElse(null);
        assertNotNull(v);
        assertEquals("Evening drive", v.title);
        assertEquals("the DCIM copy is the clip", video.length(), copy.length());
        // the main screen hears the service's progress: its publish ball gives way to the "published" banner
        assertTrue(StartApp.shows(main.findViewById(R.id.pvs_publish_video_state_view), "发布成功"));
        // the draft row kept while uploading is dropped once published (DraftsUtils counts none for the author)
        DraftsRepository drafts = new DraftsRepository(VideoItemDatabase.Companion.getDatabase(app, null).draftsDao());
        // Removing the draft can lag behind the publish, so the count is polled rather than read
        // once.
        assertTrue("the draft is dropped", waitFor(30_000, () -> drafts(drafts, me.id) == 0));
    }

    @Test
    public void aFailedPublishWithTheDraftsFullIsNotReportedAsSaved() throws Exception {
        // The app is opened without signing in, so the user id read below belongs to the
        // signed-out state.
        AppStart.open("");
        Application app = RuntimeEnvironment.getApplication();
        // signed out, the token request is refused: a failure that keeps the clip as a draft, unless 100 are kept already
        int user = UserHelper.getInstance().getUserId();
        DraftsRepository drafts = new DraftsRepository(VideoItemDatabase.Companion.getDatabase(app, null).draftsDao());
        // Fills the drafts table with 100 rows for that user, keyed 1 to 100. This is the count at
        // which the failure path must not save another draft.
        for (long key = 1; key <= 100; key++) {
            DraftBean draft = new DraftBean(key, "", user, key, false);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> drafts.insert(draft, (kotlin.coroutines.Continuation) c));
        }
        File video = new File(app.getCacheDir(), "late.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1000]);
        }
        // The small clip gets a 6000 ms duration so the work can read its length.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        // Only the key, clip path, title and a visibility value are set; every other field of the
        // bean is null.
        PublishVideoBean bean = new PublishVideoBean("1700000000000", null, null, video.getPath(), null, null, null, null,
                null, "Late drive", null, null, "公开", null, null, null, null);
        // The list is written from the handler and read by the polling lambda, so it uses a
        // copy-on-write list.
        List<PublishVideoNotificationBean> failed = new CopyOnWriteArrayList<>();
        // The handler keeps only those messages whose notification parcelable carries the
        // service's error code.
        Handler handler = new Handler(Looper.getMainLooper(), m -> {
            PublishVideoNotificationBean n = m.getData().getParcelable("notification");
            if (n.getCode() == PublishSvideoService.getHANDLER_MESSAGE_CODE_ERR()) failed.add(n);
            return true;
        });
        // PublishWork runs on a thread of its own and sends its notifications to the main-looper
        // handler.
        new Thread(() -> new PublishWork(app, bean, user).run(handler)).start();
        assertTrue("the publish fails", waitFor(30_000, () -> !failed.isEmpty()));
        assertEquals("发布失败", failed.get(0).getMsg());
        // Still exactly 100: the failed clip adds no row to a full drafts table.
        assertEquals(100, drafts(drafts, user));
    }

    @Test
    public void theStopDialogComesBackWhenTheMainScreenIsRecreated() throws Exception {
        AppStart.open("");
        // A separate MainActivity is built through a controller so that the test can recreate it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // the publish ball's tap asks whether to stop publishing
        controller.get().findViewById(R.id.rl_main_publish_circle_progress).performClick();
        // The dialog is a fragment, looked up by class once the tap has shown it.
        assertTrue("the stop dialog", waitFor(() -> StartApp.fragment(controller.get(), PublishVideoStopDialog.class) != null));
        controller.recreate(); // a rotation
        // After recreation, controller.get() returns the new activity. The dialog must be restored
        // into its fragment manager, with a rebuilt view that still holds the stop button.
        PublishVideoStopDialog restored = StartApp.fragment(controller.get(), PublishVideoStopDialog.class);
        assertNotNull(restored);
        assertNotNull(restored.getView().findViewById(R.id.tv_publish_video_stop_btn));
    }

    /**
     * Reads a user's draft count through getTotalsByUserid, blocking until it returns. The raw
     * Continuation cast lets the Java lambda call the suspend function.
     */
    private static int drafts(DraftsRepository repo, int userId) {
        try {
            return (Integer) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> repo.getTotalsByUserid(userId, (kotlin.coroutines.Continuation) c));
        } catch (InterruptedException e) {
            // Interruption is rethrown unchecked so the helper can be called from inside waitFor
            // lambdas.
            throw new IllegalStateException(e);
        }
    }
}

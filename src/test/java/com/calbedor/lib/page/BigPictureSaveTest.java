/*
 * Checks the picture viewer's save action end to end. Each test starts AppServer and registers a
 * Gallery provider that records the inserted row. It then opens BigPictureActivity with the intent
 * RouterUtil builds from a bare activity standing in for the chat. It clears the click guard,
 * clicks the download view, and polls until the insert arrives. The recorded ContentValues supply
 * the saved file's path, which is then checked on disk. ConscryptMode OFF keeps Robolectric from
 * installing Conscrypt as the security provider for the HTTPS picture links.
 */
package com.calbedor.lib.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.StartApp.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.calbedor.lib.R;
import com.calbedor.lib.util.GlobalConfig;
import com.calbedor.lib.util.RouterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;

import stubs.server.AppServer;

/**
 * A chat picture opened the way ChatActivity opens it (RouterUtil.goBigPictureActivity with the chat's image links
 * and the tapped one's index); "保存" downloads the shown picture from the picture host, writes it to the Pictures
 * folder and adds it to the gallery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BigPictureSaveTest {

    /** The system gallery: records the photo rows added to MediaStore. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the provider instance and the test share it. insert sets it. The first test
         * does not clear it, but the second does before its click.
         */
        static ContentValues added;

        @Override public boolean onCreate() { return true; }
        /**
         * Returns no cursor, since the save is only expected to insert.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Records the values and returns a non-null row URI ending in "1", so the caller sees the
         * insert as successful.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { added = values; return Uri.withAppendedPath(uri, "1"); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void savingThePictureWritesItToTheGallery() throws Exception {
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // GlobalConfig gets the application context before the viewer starts.
        GlobalConfig.getInstance().setContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        // A bare Activity stands in for the chat. Only the intent it is asked to start is used.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        RouterUtil.goBigPictureActivity(chat, new String[]{"https://c3.pics.example/im/1_80x60.png",
                "https://c3.pics.example/im/2_80x60.png"}, 1);
        // The viewer is built from exactly the intent RouterUtil produced, as a real launch would
        // deliver it.
        Intent intent = shadowOf(chat).getNextStartedActivity();
        BigPictureActivity viewer = Robolectric.buildActivity(BigPictureActivity.class, intent).setup().get();

        // the double-tap guard keeps the last tap time in a static; clear what an earlier test left there
        java.lang.reflect.Field last = com.calbedor.lib.util.ClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        // The field is static, so setLong takes null as its target. Zero makes the next click look
        // far from any earlier one, so the guard lets it through.
        last.setLong(null, 0L);
        viewer.findViewById(R.id.ah_download).performClick();
        // Polls until Gallery records an insert, so the assertions below never read the row before
        // the save has reached the provider.
        waitFor(() -> Gallery.added != null);
        assertNotNull("a gallery row is added", Gallery.added);
        // The DATA column holds the absolute path of the written file, which must exist and be
        // non-empty.
        File saved = new File(Gallery.added.getAsString(MediaStore.Images.Media.DATA));
        assertTrue(saved.getPath(), saved.isFile() && saved.length() > 0);
        // The saved name must start with bigPicImg and end in .png, matching the image/png type
        // checked next.
        assertTrue(saved.getName(), saved.getName().startsWith("bigPicImg") && saved.getName().endsWith(".png"));
        assertEquals("image/png", Gallery.added.getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void savingAfterAnEmptyLinkSavesTheShownPicture() throws Exception {
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.getInstance().setContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Cleared so a row left by the other test can't satisfy the wait below.
        Gallery.added = null;

        // the chat's second link is empty, so the viewer skips it; the third picture was tapped
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 2 is the 40x30 link in the caller's array. The empty link at index 1 is skipped,
        // and the viewer must still land on that tapped picture.
        RouterUtil.goBigPictureActivity(chat, new String[]{"https://c3.pics.example/im/3_80x60.png", "",
                "https://c3.pics.example/im/4_40x30.png"}, 2);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        BigPictureActivity viewer = Robolectric.buildActivity(BigPictureActivity.class, intent).setup().get();

        java.lang.reflect.Field last = com.calbedor.lib.util.ClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        viewer.findViewById(R.id.ah_download).performClick();
        waitFor(() -> Gallery.added != null);
        assertNotNull("a gallery row is added", Gallery.added);
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight without decoding pixels. A width of
        // 40 tells the 40x30 picture apart from the 80x60 one.
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(Gallery.added.getAsString(MediaStore.Images.Media.DATA), size);
        assertEquals("the tapped 40x30 picture is saved", 40, size.outWidth);
    }
}

/*
 * Drives the avatar and QR screens through the real album picker against a fake MediaStore.
 * Gallery serves the one photo file that savePhoto writes. Each test opens its screen from a deep
 * link and taps through to the album. pickFirstPhoto then runs the album on the captured intent,
 * picks the only grid cell and taps finish. The album's result is passed back to the opening
 * screen with receiveResult, because the test drives each activity separately. Gallery answers
 * from Gallery.photo when it is queried, so savePhoto must run before the album is set up.
 */
package com.calbedor.lib.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.StartApp.find;
import static host.StartApp.findText;
import static host.StartApp.tap;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.calbedor.svideo.AppStart;
import com.calbedor.lib.R;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.svideo.ui.mine.activity.HeadPicPreviewActivity;
import com.calbedor.svideo.ui.mine.activity.QRCodeActivity;
import com.calbedor.svideo.ui.mine.clipPicture.ClipImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The album picker as the avatar screen ("相册选择" in its change sheet) and the QR screen ("相册") open it: the
 * gallery's photo shows in the grid, picking it and tapping "完成" hands its path back; the avatar screen sends it on
 * to the clip screen, the QR screen gets the photo to scan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AHBaseApplication.class)
public class AlbumFromAvatarAndQrTest {

    /** The system gallery: MediaStore's images, one row per photo file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test thread and the provider instance Robolectric creates share it. While
         * it is null the gallery is empty. It is never reset, so the last saved path stays for
         * later tests.
         */
        static String photo;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection and order, and always answers with the single DATA
         * column: one row when a photo is set, no rows otherwise.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (photo != null) cursor.addRow(new Object[]{photo});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Application app;

    @Before
    public void setUp() {
        // Permissions are granted before any screen starts. Registering Gallery under
        // MediaStore.AUTHORITY routes the screens' MediaStore image queries to this fake.
        app = RuntimeEnvironment.getApplication();
        AppStart.services();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    private String savePhoto(Bitmap bitmap) throws Exception {
        // nanoTime in the name keeps files from separate calls apart. The file lives in the app's
        // external files folder.
        File file = new File(app.getExternalFilesDir(null), "DCIM_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.photo = file.getAbsolutePath();
        return Gallery.photo;
    }

    /** Runs the album opened for a result, picks the gallery's first photo and returns its result intent. */
    private Intent pickFirstPhoto(ShadowActivity.IntentForResult opened) {
        // Fails early if the screen opened anything other than the album.
        assertEquals(MultiAlbumActivity.class.getName(), opened.intent.getComponent().getClassName());
        MultiAlbumActivity album = Robolectric.buildActivity(MultiAlbumActivity.class, opened.intent).setup().get();
        View root = album.findViewById(R.id.meslib_frame);
        GridView grid = find(root, GridView.class);
        // Exactly one cell shows that the grid is built from Gallery's single row.
        assertEquals(1, grid.getAdapter().getCount());
        // Position 0 and id 0 select the first cell as a user tap would.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // After one pick, the finish button is expected to read 完成(1/1).
        tap(findText(root, "完成(1/1)"));
        assertTrue(album.isFinishing());
        // RESULT_OK with the result intent is what the opening screen receives next.
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        return shadowOf(album).getResultIntent();
    }

    @Test
    public void avatarScreenPicksAGalleryPhotoAndClipsIt() throws Exception {
        // A 64x64 solid red bitmap gives the saved file real pixels.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        String photo = savePhoto(bitmap);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("autosvideo://user/updateavatar"));
        HeadPicPreviewActivity avatar = Robolectric.buildActivity(HeadPicPreviewActivity.class, link).setup().get();

        // The change button shows a sheet. Idling the main looper runs any posted work so the
        // dialog exists before its text is searched.
        avatar.findViewById(com.calbedor.svideo.R.id.change_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册选择"));

        ShadowActivity.IntentForResult opened = shadowOf(avatar).getNextStartedActivityForResult();
        assertNotNull("the album opens", opened);
        Intent result = pickFirstPhoto(opened);
        // The album returns paths in the selected_picture_list extra, and the first one must be
        // the saved file.
        assertEquals(photo, result.getStringArrayListExtra("selected_picture_list").get(0));

        // Feeding the album's result back is expected to make the avatar screen start the clip
        // screen, with the path in its pic extra.
        shadowOf(avatar).receiveResult(opened.intent, Activity.RESULT_OK, result);
        Intent clip = shadowOf(avatar).getNextStartedActivity();
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals(photo, clip.getStringExtra("pic"));
    }

    @Test
    public void qrScreenPicksAGalleryPhotoToScan() throws Exception {
        // A blank 32x32 bitmap is enough, since this test checks only the path handed back.
        String photo = savePhoto(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("autosvideo://tools/qrscan"));
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, link).setup().get();

        tap(findText(qr.getWindow().getDecorView(), "相册"));
        ShadowActivity.IntentForResult opened = shadowOf(qr).getNextStartedActivityForResult();
        assertNotNull("the album opens", opened);
        // The QR screen must open the album with request code 0x012C (300 in decimal).
        assertEquals(0x012C, opened.requestCode);
        Intent result = pickFirstPhoto(opened);
        assertEquals(photo, result.getStringArrayListExtra("selected_picture_list").get(0));
        shadowOf(qr).receiveResult(opened.intent, Activity.RESULT_OK, result);
        // After the result, the QR screen is expected to stay open.
        assertTrue(!qr.isFinishing());
    }
}

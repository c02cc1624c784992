/*
 * Tests the two QR screens, scanning a picture and showing a business card, against real encoded
 * and decoded bitmaps. Native graphics are used for the whole class. Setup mirrors
 * MineScreensTest: it resets state, starts the server and services, mounts storage and signs in a
 * user. Screens are opened and results are delivered through MineScreensTest's static open and
 * result helpers. Gallery is registered as MediaStore's provider, so that a save to the system
 * album can be counted in its shared list.
 */
package com.calbedor.svideo.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.StartApp.tap;
import static host.StartApp.toasted;
import static host.StartApp.waitFor;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.calbedor.lib.sp.UserHelper;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.mine.activity.PersonBusinessCardActivity;
import com.calbedor.svideo.ui.mine.activity.QRCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.AppServer;
import stubs.server.ShadowBlackBox;

/**
 * The QR code screens (scan, business card), which draw and decode real pictures: native graphics for the whole
 * class, in a JVM of its own, as a second sandbox with other graphics beside MineScreensTest's crashed the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AHBaseApplication.class, shadows = ShadowBlackBox.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeScreensTest {
    /**
     * Follows the same order as MineScreensTest's setup: app state is cleared first, then the
     * server and services start, storage is mounted, and the user is signed in last.
     */
    @Before
    public void start() throws Exception {
        AppStart.reset();
        AppServer.start();
        AppStart.services();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppStart.signIn(null, AppStart.user("Card Tester", "13900000001"));
        assertTrue(UserHelper.getInstance().isLogin());
    }

    /** The device's gallery (MediaStore's provider): keeps what is inserted. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static, so it is shared by every provider instance and outlives a test. The card test
         * clears it before use.
         */
        static final List<android.content.ContentValues> pictures = new ArrayList<>();

        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) {
            pictures.add(v);
            // Returns the given uri with the new row count as its id. For example, the first
            // insert gets id 1.
            return android.content.ContentUris.withAppendedId(uri, pictures.size());
        }

        /**
         * The remaining operations store and report nothing, since only insert is used here.
         */
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void qrScanDecodesAGalleryPictureAndOpensTheUserPage() throws Exception {
        // The code holds a web link whose jumpurl parameter is the URL-encoded app route. The scan
        // is expected to open that decoded route.
        String link = "https://video.example/m/author/index.html?authorid=10002&jumpurl="
                + URLEncoder.encode("autosvideo://user/userinfo?uid=10002", "utf-8");
        BitMatrix m = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Copies the matrix into the bitmap one pixel at a time, with black for set modules and
        // white for the rest.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) picture.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // autosvideo://tools/qrscan; the album (MultiAlbumActivity) answers with the picked picture's path
        QRCodeActivity a = MineScreensTest.open(QRCodeActivity.class);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getPath());
        // Delivers the picked picture's path as the album's answer under request code 0x012C.
        MineScreensTest.result(a, 0x012C, new Intent().putStringArrayListExtra("selected_picture_list", picked));
        AtomicReference<Intent> opened = new AtomicReference<>();
        assertTrue(waitFor(() -> {
            // Checks both the application and the activity for the started intent, and keeps only
            // one that carries data, which is the deep-link view.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i == null) i = shadowOf(a).getNextStartedActivity();
            if (i != null && i.getData() != null) opened.set(i);
            return opened.get() != null;
        }));
        assertEquals("autosvideo://user/userinfo?uid=10002", opened.get().getDataString());
        // After opening the user page, the scan screen must finish.
        assertTrue(waitFor(a::isFinishing));
    }

    @Test
    public void businessCardShowsTheQrCodeAndSavesItToTheGallery() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers Gallery under MediaStore's authority, so the app's insert into the system
        // album reaches it.
        Robolectric.setupContentProvider(Gallery.class, android.provider.MediaStore.AUTHORITY);
        // Clears the shared list, so the count below reflects only this test's save.
        Gallery.pictures.clear();
        PersonBusinessCardActivity a = MineScreensTest.open(PersonBusinessCardActivity.class);
        android.widget.ImageView code = a.findViewById(R.id.minlib_iv_code);
        // Waits until the card's QR image has been drawn into the ImageView, before tapping
        // download.
        assertTrue(waitFor(() -> code.getDrawable() != null));
        tap(a.findViewById(R.id.minlib_download));
        assertTrue(toasted("已保存到系统相册"));
        assertEquals(1, Gallery.pictures.size());
        // The inserted row's DATA path must point to a file that exists and is not empty.
        assertTrue(new File(Gallery.pictures.get(0).getAsString(android.provider.MediaStore.Images.Media.DATA)).length() > 0);
    }
}

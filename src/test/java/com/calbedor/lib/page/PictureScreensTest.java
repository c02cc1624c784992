/*
 * Reaches the picture viewer through RouterUtil and the album picker through a hand-built request,
 * then checks each screen once it is set up. The viewer test checks where the viewer lands when
 * the link list holds an empty entry. The album test walks preview then finish, and hands the
 * preview's result code and intent back to the album with receiveResult.
 */
package com.calbedor.lib.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.StartApp.findText;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.calbedor.lib.R;
import com.calbedor.lib.util.RouterUtil;
import com.calbedor.uikit.album.SelectDirectoryFragment;
import com.calbedor.uikit.album.bean.SelectedPictureEntity;
import com.calbedor.uikit.picture.view.AHPhotoBrowsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Picture viewer and album picker, reached as their callers reach them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PictureScreensTest {

    @Test
    public void bigPictureShowsTheLinkedPicturesFromTheChosenOne() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 points at the empty link. With it dropped, the list is [a.jpg, b.jpg], and the
        // viewer is expected at position 1, showing b.jpg.
        RouterUtil.goBigPictureActivity(chat, new String[]{"https://img.example/a.jpg", "", "https://img.example/b.jpg"}, 1);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(BigPictureActivity.class.getName(), intent.getComponent().getClassName());

        BigPictureActivity viewer = Robolectric.buildActivity(BigPictureActivity.class, intent).setup().get();
        // The photo browser view reports the position and URL shown after setup.
        AHPhotoBrowsers browsers = viewer.findViewById(R.id.ah_photo_browsers);
        assertEquals(1, browsers.getCurrentPosition());
        assertEquals("https://img.example/b.jpg", browsers.getCurrentUrl());
    }

    @Test
    public void albumPreviewThenFinishReturnsThePickedPictures() {
        // Up to 3 picks, pick type 1 and two paths already selected. These preselected paths are
        // what the album must return.
        SelectedPictureEntity request = new SelectedPictureEntity();
        request.mMaxSelectNum = 3;
        request.mSelecteType = 1;
        request.mSelectedList = new ArrayList<>(Arrays.asList("/sdcard/DCIM/1.jpg", "/sdcard/DCIM/2.jpg"));
        // The album reads its request from the EXTRA_ENTITY extra.
        Intent start = new Intent().putExtra(SelectDirectoryFragment.EXTRA_ENTITY, request);
        MultiAlbumActivity album = Robolectric.buildActivity(MultiAlbumActivity.class, start).setup().get();

        // "预览" opens the preview of the picks for a result.
        findText(album.getWindow().getDecorView(), "预览").performClick();
        // Preview is opened for a result, so its finish must come back through the album's result
        // handling.
        Intent previewIntent = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(MultiBigPictureActivity.class.getName(), previewIntent.getComponent().getClassName());

        // "完成" in the preview finishes the picking.
        MultiBigPictureActivity preview = Robolectric.buildActivity(MultiBigPictureActivity.class, new Intent(previewIntent)).setup().get();
        findText(preview.getWindow().getDecorView(), "完成").performClick();
        assertTrue(preview.isFinishing());
        // Hands the preview's own result code and intent to the album, as the system would when
        // the preview closes.
        shadowOf(album).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        // The album must finish with RESULT_OK, returning the two preselected paths in their
        // original order.
        assertEquals(request.mSelectedList, shadowOf(album).getResultIntent().getStringArrayListExtra("selected_picture_list"));
    }
}

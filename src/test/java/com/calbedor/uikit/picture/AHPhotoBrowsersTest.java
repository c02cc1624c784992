package com.calbedor.uikit.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.calbedor.uikit.picture.bean.PictureEntity;
import com.calbedor.uikit.picture.view.AHPhotoBrowsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The picture browser: a tap goes to the interceptor first, then to the tap listener; an extra page follows the last picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHPhotoBrowsersTest {

    @Test
    public void tapsAndTheExtraLastPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AHPhotoBrowsers browser = new AHPhotoBrowsers(activity);
        List<PictureEntity> pictures = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            PictureEntity p = new PictureEntity();
            p.setPictureUrl("/sdcard/p" + i + ".jpg", false);
            pictures.add(p);
        }
        assertTrue(browser.show(pictures, 1));
        assertEquals(1, browser.getCurrentPosition());
        assertEquals("/sdcard/p1.jpg", browser.getCurrentUrl());

        final int[] tapped = {-1};
        final boolean[] intercept = {true};
        browser.setClickInterruptor(() -> intercept[0]);
        browser.setSingleTapListener(position -> tapped[0] = position);
        assertTrue(browser.onSingleTapConfirmed());
        assertEquals(-1, tapped[0]);
        intercept[0] = false;
        browser.onSingleTapConfirmed();
        assertEquals(1, tapped[0]);

        browser.setLastPagerExtendLayout(new View(activity));
        assertTrue(browser.hasLastPagerExtendLayout(2));
        browser.setCurrentItem(2, false);
        assertEquals(2, browser.getCurrentPosition());
        browser.removeLastPagerExtendLayout();
        assertFalse(browser.hasLastPagerExtendLayout(2));
    }
}

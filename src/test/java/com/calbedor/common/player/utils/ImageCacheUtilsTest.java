/*
 * Checks the thumbnail cache singleton in two steps: a bitmap put in memory is looked up, then one
 * that was only saved with savaBitmap is looked up and checked by content.
 */
package com.calbedor.common.player.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.calbedor.lib.util.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The thumbnail cache answers from memory first, and from its disk copy for a path memory does not hold. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageCacheUtilsTest {

    @Test
    public void memoryThenDisk() {
        // GlobalConfig is given the app context before the cache singleton is first obtained, so
        // anything the cache reads from it is already there.
        GlobalConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
        ImageCacheUtils cache = ImageCacheUtils.getInstance();
        assertNull(cache.getCacheBitmap("/sdcard/a.jpg"));

        Bitmap red = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // A memory hit hands back the stored object itself, so identity is asserted rather than
        // pixels.
        cache.addBitmapToMemoryCache("/sdcard/a.jpg", red);
        assertSame(red, cache.getCacheBitmap("/sdcard/a.jpg"));

        Bitmap blue = Bitmap.createBitmap(5, 2, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        // This path goes only through savaBitmap, so the lookup is checked by width 5 and the blue
        // pixel at (1,1) rather than by identity.
        cache.savaBitmap("/sdcard/b.jpg", blue);
        Bitmap fromDisk = cache.getCacheBitmap("/sdcard/b.jpg");
        assertNotNull(fromDisk);
        assertEquals(5, fromDisk.getWidth());
        assertEquals(Color.BLUE, fromDisk.getPixel(1, 1));
    }
}

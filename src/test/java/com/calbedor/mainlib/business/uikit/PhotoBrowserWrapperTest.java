/*
 * Exercises AHPhotoBrowserWrapper on a bare Robolectric Activity, with no screen of its own around
 * it. The first test shows two wrapped pictures, then reads back the position, the current URL and
 * each item's kind. It also checks the single-tap path against the click interceptor and the extra
 * layout after the last page. The second test shows a single video item and checks that the save
 * button is hidden.
 */
package com.calbedor.mainlib.business.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.calbedor.ahcommonlib.R;
import com.calbedor.mainlib.business.uikit.bean.PictureEntityWrapper;
import com.calbedor.mainlib.core.AHBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The car picture viewer: it shows the wrapped pictures from the asked page, a tap goes to the screen's click
 * interceptor (back asks none), and only still pictures (not GIFs) are offered for saving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoBrowserWrapperTest {

    @Test
    public void showsTapsAndTellsPicturesFromGifs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AHPhotoBrowserWrapper<PictureEntityWrapper> viewer = new AHPhotoBrowserWrapper<>(activity);
        List<PictureEntityWrapper> pictures = new ArrayList<>();
        // The second URL ends in upper-case .GIF followed by a query, so the GIF check below has
        // to ignore both the case and the query string.
        for (String url : new String[]{"https://img.example/a.jpg", "https://img.example/b.GIF?w=200"}) {
            PictureEntityWrapper p = new PictureEntityWrapper();
            p.setPictureUrl(url, true);
            pictures.add(p);
        }
        // Page 1 is asked for, so the viewer opens on the second item.
        assertTrue(viewer.show(pictures, 1));
        assertEquals(1, viewer.getCurrentPosition());
        // getCurrentUrl(0) gives the current page's URL (b), not item 0's (a.jpg), so its argument
        // is not an item index.
        assertEquals("https://img.example/b.GIF?w=200", viewer.getCurrentUrl(0));
        assertTrue(viewer.getEntity(0).isPicture());
        assertTrue(viewer.getEntity(1).isGif());
        assertFalse(viewer.getEntity(1).isPicture());

        final int[] taps = {0};
        // The interceptor counts its calls and claims the tap by returning true.
        viewer.setClickInterruptor(() -> {
            taps[0]++;
            return true;
        });
        // back (or close) leaves the screen to close: it asks no interceptor and toggles nothing
        assertFalse(viewer.onSingleTapConfirmed());
        // Zero calls and a still-visible header show that the tap returned false before reaching
        // either the interceptor or the header toggle.
        assertEquals(0, taps[0]);
        assertEquals(View.VISIBLE, viewer.getHeaderView().getVisibility());

        // Any View works as the extra layout; hasLastPagerExtendLayout(1) holds while it is set
        // and stops holding after removal.
        viewer.setLastPagerExtendLayout(new View(activity));
        assertTrue(viewer.hasLastPagerExtendLayout(1));
        viewer.removeLastPagerExtendLayout();
        assertFalse(viewer.hasLastPagerExtendLayout(1));
    }

    @Test
    @Config(application = AHBaseApplication.class)
    public void aVideoIsNotOfferedForSaving() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AHPhotoBrowserWrapper<PictureEntityWrapper> viewer = new AHPhotoBrowserWrapper<>(activity);
        // The default header and footer supply the picture_browser_save button looked up below.
        viewer.setDefaultHeaderAndFooter();
        List<PictureEntityWrapper> items = new ArrayList<>();
        PictureEntityWrapper video = new PictureEntityWrapper();
        video.setPictureUrl("https://img.example/cover.jpg", true);
        // TYPE_VIDEO plus a video id make the item a video, even though its URL is a .jpg cover.
        video.setType(PictureEntityWrapper.TYPE_VIDEO);
        video.setVideoId("v1");
        items.add(video);
        assertTrue(viewer.show(items, 0));
        View save = viewer.findViewById(R.id.picture_browser_save);
        assertEquals(View.INVISIBLE, save.getVisibility());
    }
}

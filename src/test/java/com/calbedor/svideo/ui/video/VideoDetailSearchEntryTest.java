package com.calbedor.svideo.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calbedor.svideo.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import host.StartApp;
import stubs.server.AppServer;
import stubs.server.Store;

/**
 * The video detail opened from the search results (servicetype 12) without an index in its link. In a class of its
 * own: the search entry leaves process statics that a later detail in the same process would read.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VideoDetailSearchEntryTest {

    @Test
    public void aSearchResultOpenedWithoutAnIndexOpensTheDetail() throws Exception {
        AppStart.open("");
        Store st = AppServer.start().store;
        Activity a = new StartApp().run("autosvideo://video/detail?servicetype=12&vid=" + st.videos.get(0).id, "");
        assertEquals(VideoDetailsActivity.class, a.getClass());
        assertTrue("the detail stays open", !a.isFinishing() && !a.isDestroyed());
    }
}

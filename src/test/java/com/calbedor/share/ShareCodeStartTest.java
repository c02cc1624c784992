package com.calbedor.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;

import com.calbedor.svideo.ui.video.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import host.DeviceRunner;
import host.StartApp;
import stubs.server.StandIn;
import stubs.server.Store;

/**
 * A video's share text copied elsewhere (as the share sheet's copy link writes it) is on the clipboard when the app
 * comes back to the front: the share dialog (ShortChainDialog) offers the video by its author, and 立即查看 opens it.
 * The process lifecycle starts as on a device (host.DeviceRunner), once a process: one test in this class.
 */
@RunWith(DeviceRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShareCodeStartTest {

    @Test
    public void aCopiedShareIsOfferedWhenTheAppComesBackAndOpensTheVideo() throws Exception {
        Store st = StandIn.start().store;
        Store.Video v = st.videos.get(2);
        String author = st.users.get(v.authorId).name;
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).setPrimaryClip(
                ClipData.newPlainText(null, "[" + v.id + "] " + v.title + " https://share.example/m/video/" + v.id));
        Activity a = new StartApp().run("", "minlib_tv_confirm,wait1500,home,wait2500,okBtn");
        assertTrue("the share dialog by " + author, StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(author));
        assertEquals(VideoDetailsActivity.class, a.getClass());
        assertTrue(StartApp.shows(a.getWindow().getDecorView(), "@" + author));
    }
}

package com.calbedor.common.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static host.StartApp.views;
import static host.StartApp.advance;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.common.player.widget.commvideo.videoview.AHCommVideoView;
import com.calbedor.lib.util.ABUtils;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.ui.home.MainActivity;
import com.calbedor.svideo.ui.home.view.AHSVideoVideoView;
import com.calbedor.svideo.ui.video.VideoDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import host.StartApp;

/**
 * The player as the app reaches it from the start: the video detail route (autosvideo://video/detail) opens
 * VideoDetailsActivity, whose feed player plays the stand-in server's video on Android's MediaPlayer, reports
 * progress, pauses, seeks and goes full screen from its own full-screen button; the home feed's single-video page
 * (the recommend page for devices in version A of its experiment) plays and swipes to the next video.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerScreensTest {

    /** Both tests start the app (agreeing to the consent): each start as a new process would make it. */
    @Before
    public void newProcess() {
        AppStart.reset();
    }

    /** Runs the screen until one of its players plays; returns the one on top (neighbours' parked players lie behind). */
    private static AHCommVideoView playing(Activity a) {
        for (int i = 0; i < 100; i++) {
            advance(100);
            AHCommVideoView top = null;
            for (AHCommVideoView p : views(a.getWindow().getDecorView(), AHCommVideoView.class)) {
                if (p.isPlay() && p.isShown()) top = p;
            }
            if (top != null) return top;
        }
        return null;
    }

    @Test
    public void detailRoutePlaysTheServedVideoPausesSeeksAndGoesFullScreen() {
        Activity a = new StartApp().run("autosvideo://video/detail?vid=5001", "minlib_tv_confirm");
        assertEquals(VideoDetailsActivity.class, a.getClass());
        AHCommVideoView player = playing(a);
        assertNotNull("a player of the detail screen plays", player);
        advance(2_000);
        assertTrue("progress reported", player.getProgressBarProgress() > 0);
        assertEquals(8_000, player.getProgressBarMax());

        player.pausePlay();
        advance(500);
        assertFalse("paused", player.isPlay());
        int paused = player.getProgressBarProgress();
        advance(1_000);
        assertEquals(paused, player.getProgressBarProgress());

        player.seekPlayerTo(5_000);
        player.startPlay();
        advance(1_000);
        assertTrue(player.isPlay());
        assertTrue("after seek: " + player.getProgressBarProgress(), player.getProgressBarProgress() >= 5_000);

        // The feed player opens full screen in vertical full mode (AHSVideoVideoView): no rotation.
        player.getFullScreenButton().performClick();
        advance(1_000);
        assertTrue(player.isFullScreen());
        assertTrue("still playing in full screen", player.isPlay());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        player.getFullScreenButton().performClick();
        advance(1_000);
        assertFalse(player.isFullScreen());
    }

    @Test
    public void homeSingleFeedPlaysAndSwipesToTheNextVideo() {
        // The home recommend page is the single-video feed for devices in version A of its experiment: the start
        // fetches the A/B config (the request carries the device's id), the next start shows it.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication()
                .getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "7a31c0de5e1f00d2");
        java.util.Map<String, List<String>> experiments = stubs.server.StandIn.start().store.experiments;
        experiments.put(ABUtils.ANDROID_VIDEO_RECOM, new ArrayList<>(java.util.Collections.singletonList("A")));
        Activity a;
        try {
            new StartApp().run("", "minlib_tv_confirm");
            for (int i = 0; i < 100 && !"A".equals(com.calbedor.abtest.AHABTesting.get()
                    .getTestVersionWithVariable(ABUtils.ANDROID_VIDEO_RECOM)); i++) {
                advance(100);
            }
            a = new StartApp().run("", "");
        } finally {
            experiments.remove(ABUtils.ANDROID_VIDEO_RECOM);
        }
        assertEquals(MainActivity.class, a.getClass());
        AHCommVideoView first = playing(a);
        assertNotNull("the home feed's player plays; pages: " + pages(a), first);
        assertTrue(first instanceof AHSVideoVideoView);
        RecyclerView list = a.findViewById(com.calbedor.svideo.R.id.video_rv_list);
        View page0 = list.getLayoutManager().findViewByPosition(0);
        assertTrue("plays on page 0", isIn(first, page0));

        list.smoothScrollToPosition(1);
        advance(2_000);
        AHCommVideoView second = playing(a);
        assertNotNull(second);
        View page1 = list.getLayoutManager().findViewByPosition(1);
        assertTrue("after the swipe the player of page 1 plays", isIn(second, page1));
        assertTrue(second != first);
        assertFalse("the left page's player paused", first.isPlay());
    }

    private static String pages(Activity a) {
        StringBuilder out = new StringBuilder();
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a)
                .getSupportFragmentManager().getFragments()) {
            out.append(f.getClass().getSimpleName()).append(f.isVisible() ? "+ " : "- ");
        }
        return out.toString();
    }

    private static boolean isIn(View v, View ancestor) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == ancestor) return true;
        }
        return false;
    }
}

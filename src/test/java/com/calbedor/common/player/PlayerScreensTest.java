package com.calbedor.common.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.common.player.widget.commvideo.videoview.AHCommVideoView;
import com.calbedor.svideo.ui.video.VideoDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.StartApp;

/**
 * The player as the app reaches it from the start: the video detail route (autosvideo://video/detail) opens
 * VideoDetailsActivity, whose feed player plays the stand-in server's video on Android's MediaPlayer, reports
 * progress, pauses, seeks and goes full screen from its own full-screen button.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerScreensTest {

    /**
     * Each test is a new start of the app: the analytics SDK's one-per-process init flags (which the consent waits
     * for) are cleared, as a new process would have them. (Its own sandbox, native graphics as the start command,
     * keeps the app's statics away from other test classes.)
     */
    @Before
    public void newProcess() {
        com.calbedor.ums.UmsAgent.OAIDCallbackFlag = false;
        com.calbedor.ums.UmsAgent.initDelayFlag = false;
    }

    private static void run(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void players(View v, List<AHCommVideoView> out) {
        if (v instanceof AHCommVideoView) out.add((AHCommVideoView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) players(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Runs the screen until one of its players plays; returns it. */
    private static AHCommVideoView playing(Activity a) {
        for (int i = 0; i < 100; i++) {
            run(100);
            List<AHCommVideoView> all = new ArrayList<>();
            players(a.getWindow().getDecorView(), all);
            for (AHCommVideoView p : all) {
                if (p.isPlay() && p.isShown()) return p;
            }
        }
        return null;
    }

    @Test
    public void detailRoutePlaysTheServedVideoPausesSeeksAndGoesFullScreen() {
        Activity a = new StartApp().run("autosvideo://video/detail?vid=5001", "minlib_tv_confirm");
        assertEquals(VideoDetailsActivity.class, a.getClass());
        AHCommVideoView player = playing(a);
        assertNotNull("a player of the detail screen plays", player);
        run(2_000);
        assertTrue("progress reported", player.getProgressBarProgress() > 0);
        assertEquals(8_000, player.getProgressBarMax());

        player.pausePlay();
        run(500);
        assertFalse("paused", player.isPlay());
        int paused = player.getProgressBarProgress();
        run(1_000);
        assertEquals(paused, player.getProgressBarProgress());

        player.seekPlayerTo(5_000);
        player.startPlay();
        run(1_000);
        assertTrue(player.isPlay());
        assertTrue("after seek: " + player.getProgressBarProgress(), player.getProgressBarProgress() >= 5_000);

        // The feed player opens full screen in vertical full mode (AHSVideoVideoView): no rotation.
        player.getFullScreenButton().performClick();
        run(1_000);
        assertTrue(player.isFullScreen());
        assertTrue("still playing in full screen", player.isPlay());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        player.getFullScreenButton().performClick();
        run(1_000);
        assertFalse(player.isFullScreen());
    }
}

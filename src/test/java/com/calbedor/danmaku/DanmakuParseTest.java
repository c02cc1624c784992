/*
 * Runs the player's JSON danmaku parser on a two-item array, then feeds the same JSON through the
 * parser into an AHDanmakuView. The view test checks that the prepare callback fires once the main
 * looper is idled and that a seek sets the view's current time.
 */
package com.calbedor.danmaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calbedor.common.player.widget.commvideo.danmaku.VideoJsonDanmakuParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Danmaku: the player's JSON parser and the danmaku view it feeds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DanmakuParseTest {
    /**
     * The second item has no color, size or time and is dropped by the parser. The first item's
     * color 16711680 is 0xFF0000, which becomes 0xFFFF0000 with full alpha, and its time of 1.5 s
     * becomes 1500 ms.
     */
    private static final String JSON = "[{\"text\":\"hello\",\"type\":1,\"color\":16711680,\"textsize\":25,\"time\":1.5},"
            + "{\"text\":\"bad\",\"type\":1}]";

    @Test
    public void parsesTextColorAndTime() {
        List<AHDanmakuInfo> list = new VideoJsonDanmakuParser().parseDanmakuByJson(JSON);
        assertEquals(1, list.size());
        AHDanmakuInfo d = list.get(0);
        assertEquals("hello", d.getText());
        assertEquals(0xFFFF0000, d.getTextColor());
        assertEquals(1500L, d.getTime());
    }

    @Test
    public void viewPreparesFromParserAndSeeks() {
        AHDanmakuView view = new AHDanmakuView(RuntimeEnvironment.getApplication());
        // Held in an array so the anonymous callback can set it.
        final boolean[] prepared = {false};
        view.setCallback(new AHCallback() {
            @Override
            public void onPrepared() {
                prepared[0] = true;
            }

            @Override
            public void onDanmakuShow(String text) {
            }

            @Override
            public void drawingFinished() {
            }
        });
        VideoJsonDanmakuParser parser = new VideoJsonDanmakuParser();
        parser.initDanmakuData(JSON);
        view.setDanmakuParser(parser);
        view.prepare();
        // Idling the main looper runs the pending prepare work, so onPrepared has fired before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prepared[0]);
        assertTrue(view.isPrepared());
        // The seek goes to 2000 ms, past the only item at 1500 ms, and the view reports exactly
        // that time.
        view.seekTo(2000L);
        assertEquals(2000L, view.getCurrentTime());
    }
}

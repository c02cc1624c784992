/*
 * Pins three small player rules through static calls and the app's shared preferences: how sensor
 * degrees map to orientation codes, that the Wi-Fi and 4G definitions and the gesture-tip flag are
 * stored apart, and which entry of a quality list the stored casting definition selects.
 */
package com.calbedor.common.player.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.OrientationEventListener;

import com.calbedor.common.player.model.VideoBizViewData;
import com.calbedor.common.player.model.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The rules the player's full-screen switching and definition choice (casting's too) rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerPreferencesAndOrientationTest {

    @Test
    public void sensorDegreesMapToTheFourOrientations() {
        // The codes do not follow the degrees in order: 0° gives 0, 90° gives 3, 180° gives 2 and
        // 270° gives 1, and 10° still counts as 0.
        assertEquals(0, ScreenOrientationManager.toOrientation(10));
        assertEquals(3, ScreenOrientationManager.toOrientation(90));
        assertEquals(2, ScreenOrientationManager.toOrientation(180));
        assertEquals(1, ScreenOrientationManager.toOrientation(270));
        // 45° lies halfway between two orientations and gets -1, the same answer as an unknown
        // sensor reading.
        assertEquals(-1, ScreenOrientationManager.toOrientation(45));
        assertEquals(-1, ScreenOrientationManager.toOrientation(OrientationEventListener.ORIENTATION_UNKNOWN));
    }

    @Test
    public void definitionsAreRememberedPerNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Before anything is stored the Wi-Fi definition reads -1.
        assertEquals(-1, VideoDefinitionSPreferences.getVideoPlayerSourceDefinitionWifi(context));
        // The two networks get different values, 300 and 100, so reading each back shows they do
        // not overwrite each other.
        VideoDefinitionSPreferences.setVideoPlayerSourceDefinitionWifi(context, 300);
        VideoDefinitionSPreferences.setVideoPlayerSourceDefinition4G(context, 100);
        assertEquals(300, VideoDefinitionSPreferences.getVideoPlayerSourceDefinitionWifi(context));
        assertEquals(100, VideoDefinitionSPreferences.getVideoPlayerSourceDefinition4G(context));
        // The gesture-tip flag reads false until it is set.
        assertFalse(VideoDefinitionSPreferences.getVideoPlayerGestureTip(context));
        VideoDefinitionSPreferences.setVideoPlayerGestureTip(context, true);
        assertTrue(VideoDefinitionSPreferences.getVideoPlayerGestureTip(context));
    }

    @Test
    public void theDefinitionPickedForCastingIsTheOneCast() {
        Context context = RuntimeEnvironment.getApplication();
        List<VideoInfo> infos = new ArrayList<>();
        for (int quality : new int[] {100, 300}) {
            VideoInfo info = new VideoInfo();
            info.setQuality(quality);
            infos.add(info);
        }
        // The entry passed as the current one has quality 100, so getting 300 back shows the
        // stored casting definition decides which entry is returned.
        VideoDefinitionSPreferences.setVideoScreenprojectionSourceDefinition(context, 300);
        assertEquals(300, VideoBizViewData.getScreenprojectionPlaySourcePosition(context, infos, infos.get(0)).getQuality());
    }
}

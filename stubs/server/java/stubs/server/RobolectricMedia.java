// Stand-in for the app's servers: lets Robolectric's MediaPlayer "play" the videos the stand-in serves.
package stubs.server;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Robolectric's MediaPlayer reads no bytes: setDataSource fails for a source it was not told about. Installed by the
 * host (one call before the app starts, after {@link AppServer#start()}), this tells it each video URL the running
 * stand-in serves, with that video's duration; other sources keep Robolectric's default (an error).
 */
public final class RobolectricMedia {
    private RobolectricMedia() {}

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            AppServer s = AppServer.get();
            if (s == null) return null;
            synchronized (s.store) {
                for (Store.Video v : s.store.videos) {
                    if (source.equals(DataSource.toDataSource(v.playUrl()))) return info(Math.max(1, v.durationSec) * 1000);
                }
            }
            return null;
        });
    }

    /**
     * A video of that length. Its end stops the playback before a looping video starts again: Robolectric's own end
     * event restarts it as it is, and its handler schedules the next end once more, so each loop doubled the pending
     * playback events (a run idling through a few loops spun at full CPU); the stop drops the queued ones.
     */
    private static ShadowMediaPlayer.MediaInfo info(int durationMs) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
        info.events.clear();
        info.scheduleEventAtOffset(durationMs, (player, shadow) -> {
            shadow.doStop();
            if (!player.isLooping()) {
                shadow.invokeCompletionListener();
                return;
            }
            shadow.setCurrentPosition(0);
            shadow.doStart();
        });
        return info;
    }
}

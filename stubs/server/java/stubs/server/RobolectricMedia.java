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
                    if (source.equals(DataSource.toDataSource(v.playUrl()))) {
                        return new ShadowMediaPlayer.MediaInfo(v.durationSec * 1000, 0);
                    }
                }
            }
            return null;
        });
    }
}

/*
 * Keeps a process-wide list of weak references to registered controllers, so being listed doesn't
 * keep a controller alive, and lets releaseAllMediaPlayer call release on each one still
 * reachable. Register and unregister lock on the class.
 */
package com.calbedor.mediaplayer.utils;

import com.calbedor.mediaplayer.widget.AHMediaController;

import java.util.ArrayList;
import java.util.List;
import java.lang.ref.WeakReference;

/** Keeps the live controllers so all players can be released at once. */
public final class AHGlobalMediaControllerHelper {
    private static final List<WeakReference<AHMediaController>> sControllers = new ArrayList<>();

    private AHGlobalMediaControllerHelper() {
    }

    public static synchronized void registerMediaController(AHMediaController controller) {
        if (controller == null) {
            return;
        }
        // A controller already listed is skipped, so each appears at most once.
        for (WeakReference<AHMediaController> ref : sControllers) {
            if (ref.get() == controller) {
                return;
            }
        }
        sControllers.add(new WeakReference<>(controller));
    }

    public static synchronized void unregisterMediaController(AHMediaController controller) {
        // Walks backwards so that removing by index doesn't skip the next entry; references whose
        // controller is gone are dropped along the way.
        for (int i = sControllers.size() - 1; i >= 0; i--) {
            AHMediaController c = sControllers.get(i).get();
            if (c == null || c == controller) {
                sControllers.remove(i);
            }
        }
    }

    public static void releaseAllMediaPlayer() {
        List<AHMediaController> all = new ArrayList<>();
        // Copies the live controllers under the lock and releases them outside it, so a release
        // that calls unregisterMediaController can't change the list being walked.
        synchronized (AHGlobalMediaControllerHelper.class) {
            for (WeakReference<AHMediaController> ref : sControllers) {
                AHMediaController c = ref.get();
                if (c != null) {
                    all.add(c);
                }
            }
        }
        for (AHMediaController c : all) {
            c.release();
        }
    }
}

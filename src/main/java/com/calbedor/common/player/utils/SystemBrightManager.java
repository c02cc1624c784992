package com.calbedor.common.player.utils;

import android.app.Activity;
import android.provider.Settings;

/** The system screen brightness mode. */
public final class SystemBrightManager {
    private SystemBrightManager() {
    }

    /**
     * Turns automatic brightness off, so the brightness the player sets holds. Needs the
     * WRITE_SETTINGS grant; without it nothing changes.
     */
    public static void setScrennManualMode(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            int mode = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                    && Settings.System.canWrite(activity)) {
                Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Exception ignored) {
        }
    }
}

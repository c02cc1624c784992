/*
 * Wraps the androidx notification check behind a factory that keeps the application context, and
 * turns any failure of that check into "enabled".
 */
package com.calbedor.uikit.toast;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Whether the app may show notifications (system toasts are hidden when it may not). */
public class AHNotificationManagerCompat {
    private final Context mContext;

    private AHNotificationManagerCompat(Context context) {
        // Keeping the application context stops the wrapper from holding an Activity. The given
        // context is used only when that is null.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static AHNotificationManagerCompat from(Context context) {
        return new AHNotificationManagerCompat(context);
    }

    public boolean areNotificationsEnabled() {
        try {
            return NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        } catch (Exception e) {
            // Any exception answers true, so a failed check never reads as "notifications off".
            return true;
        }
    }
}

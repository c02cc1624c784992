package com.calbedor.svideo.badger

import android.content.Context
import android.content.Intent

/**
 * The app icon's badge (unread count) on launchers that take it by broadcast.
 */
object BadgeUtil {

    private const val ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE"

    /** Clears the badge: the app was opened. */
    @JvmStatic
    fun resetBadgeCount(context: Context) {
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        val intent = Intent(ACTION_BADGE_COUNT_UPDATE)
        intent.putExtra("badge_count", 0)
        intent.putExtra("badge_count_package_name", context.packageName)
        intent.putExtra("badge_count_class_name", launcher.className)
        context.sendBroadcast(intent)
    }
}

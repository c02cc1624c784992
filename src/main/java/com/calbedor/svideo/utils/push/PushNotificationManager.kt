package com.calbedor.svideo.utils.push

import android.content.Context
import android.util.Log

/**
 * Push bookkeeping of MainActivity. The push statistics report (type 0: the app was opened) has no
 * endpoint in this code base, so it is only logged.
 */
object PushNotificationManager {

    private const val TAG = "PushNotificationManager"

    @JvmStatic
    fun pushStatisticalReportService(context: Context, type: Int) {
        Log.d(TAG, "push statistics report, type $type (no endpoint: not sent)")
    }
}

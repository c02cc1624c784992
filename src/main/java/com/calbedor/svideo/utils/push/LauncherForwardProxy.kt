package com.calbedor.svideo.utils.push

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.calbedor.lib.util.RouterUtil

/**
 * Where MainActivity goes on launch: the link that started the app (the "forwardSchema" extra that
 * SchemeActivity and SplashActivity pass along, or an autosvideo:// link the intent itself carries, as
 * a push click's does) is opened through the router; without one MainActivity stays.
 */
object LauncherForwardProxy {

    private const val SCHEME_PREFIX = "autosvideo://"

    @JvmStatic
    fun openForwardPage(activity: Activity, intent: Intent?) {
        if (intent == null) return
        var scheme = intent.extras?.getString("forwardSchema")
        if (TextUtils.isEmpty(scheme)) {
            scheme = intent.dataString
        }
        if (scheme.isNullOrEmpty() || !scheme.startsWith(SCHEME_PREFIX)) return
        RouterUtil.openActivity(activity, scheme)
    }
}

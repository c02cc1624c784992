package com.calbedor.svideo.utils

import android.util.Log
import com.calbedor.push.report.AHPushConfig
import com.calbedor.pushsdk.AHPush
import com.calbedor.pushsdk.PushConfigCallback
import com.calbedor.pushsdk.callback.IPushInitCallback
import com.calbedor.svideo.GlobalApplication
import com.calbedor.svideo.ui.SplashActivity
import com.calbedor.svideo.ui.home.VHPushJumpActivity

/**
 * The app's own start-up steps for each process (GlobalApplication and, after the privacy consent,
 * SplashActivity call them): the push SDK, with VHPushJumpActivity as the push-click screen and
 * SplashActivity as the launch screen.
 */
class ProjectInitUtils private constructor() {

    /** Main process, once the privacy consent is given. */
    fun initMainProcess() {
        initPush()
    }

    /** The push process: pushes arrive without the app's screens. */
    fun initPushProcess() {
        initPush()
    }

    private fun initPush() {
        val application = GlobalApplication.getGlobalContext() ?: return
        AHPush.init(
            application,
            VHPushJumpActivity::class.java,
            SplashActivity::class.java,
            PushConfigCallback { AHPushConfig.instance().pushConfig },
            IPushInitCallback { code, msg -> Log.d(TAG, "push init: $code $msg") }
        )
    }

    companion object {
        private const val TAG = "ProjectInitUtils"
        private val instance by lazy { ProjectInitUtils() }

        fun get(): ProjectInitUtils = instance
    }
}

package com.calbedor.svideo.utils

import android.util.Log
import com.calbedor.abtest.ABTestConfig
import com.calbedor.common.player.config.VideoPlayerUIKitConfig
import com.calbedor.abtest.AHABTesting
import com.calbedor.lib.abtest.AHABLogReporterFactory
import com.calbedor.lib.abtest.AHABNetworkClient
import com.calbedor.lib.abtest.AHParamsGetter
import com.calbedor.lib.permission.utils.AHPermissionInitializer
import com.calbedor.lib.util.ConfigUtils
import com.calbedor.lib.util.NetConfigUtils
import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.SystemHelper
import com.calbedor.logsystem.net.AHNetLogSystem
import com.calbedor.mainlib.common.constant.AHClientConfig
import com.calbedor.mediaplayer.widget.AHMediaPlayerConfig
import com.calbedor.message.IMApp
import com.calbedor.net.AHNetConfigs
import com.calbedor.push.report.AHPushConfig
import com.calbedor.pushsdk.AHPush
import com.calbedor.pushsdk.PushConfigCallback
import com.calbedor.pushsdk.callback.IPushInitCallback
import com.calbedor.svideo.GlobalApplication
import com.calbedor.svideo.ui.home.VHPushJumpActivity
import com.miravex.autohome.logsystem.AHLogSystemGetter

/**
 * The app's own start-up steps for each process (GlobalApplication and, after the privacy consent,
 * SplashActivity call them): in the main process the AB-test SDK (ABUtils reads it), the network
 * library with the switches ConfigActivity stores and the log systems as its log callback, the permission requests
 * with the app's explanation dialog (AHPermissionInitializer), the IM client (TabView's unread count), the video
 * player and its preload cache, and the push SDK, with VHPushJumpActivity as the push-click screen (no launch screen: a tapped
 * notification's link goes to the app's router, SchemeActivity, as in WakeUpService's init).
 */
class ProjectInitUtils private constructor() {

    /** Main process, once the privacy consent is given. */
    fun initMainProcess() {
        val application = GlobalApplication.getGlobalContext() ?: return
        initABTest()
        NetConfigUtils.initConfig(application)
        AHNetConfigs.getInstance().setHttpDNSEnable(SpUtils.decodeBoolean("HttpDnsModel"))
        AHNetConfigs.getInstance().setReverseProxyEnable(SpUtils.decodeBoolean("ReverseProxyModel"))
        AHNetConfigs.getInstance().setAntiHijackEnable(SpUtils.decodeBoolean("AntiHijackModel"))
        initLogSystem()
        AHPermissionInitializer.init()
        IMApp.init(application)
        AHMediaPlayerConfig.getInstance().init(application)
        VideoPlayerUIKitConfig.getInstance().init(application)
        initPush()
    }

    private fun initABTest() {
        val application = GlobalApplication.getGlobalContext() ?: return
        val config = ABTestConfig.Builder(application)
            .setAppKey("svideo_android")
            .setParamsGetter(AHParamsGetter.create())
            .setNetworkClient(AHABNetworkClient.create())
            .setLogReporterFactory(AHABLogReporterFactory.create())
            .setDebug(AHClientConfig.getInstance().isDebug)
            .build()
        AHABTesting.get().init(config)
        AHABTesting.get().requestConfig()
    }

    /** The legacy log system's identity, and AHNetLogSystem as the network library's log callback (anti-hijack, timeout reports). */
    private fun initLogSystem() {
        val application = GlobalApplication.getGlobalContext() ?: return
        val deviceId = SystemHelper.getDeviceId()
        AHLogSystemGetter.getInstance().init(application, "ydsp.androidv2", ConfigUtils.getInstance().appVersion,
            ConfigUtils.getInstance().umChannelId, deviceId, application.packageName, 0, "", "")
        AHNetLogSystem.getInstance().init(application, deviceId)
        AHNetConfigs.getInstance().setLogReportCallback(AHNetLogSystem.getInstance())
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

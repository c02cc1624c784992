/*
 * Acts as the launch screen and decides between two paths. When decodeSpFirstOpen returns false,
 * it fires two background registration requests and forwards straight to MainActivity. Otherwise
 * it shows the privacy dialog, and agreeing starts the analytics SDK, runs two main-process
 * initializations and waits for both. It then stores the first-open flags and navigates to
 * MainActivity. A receiver registered in onCreate and released in onDestroy reopens the dialog on
 * a matching broadcast.
 */
package com.calbedor.svideo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.calbedor.lib.sp.ConfigSpUtils
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.lib.ums.bean.AutoVideoUmsParams
import com.calbedor.lib.util.ActivityCollector
import com.calbedor.lib.util.RouterUtil
import com.calbedor.pushsdk.AHPush
import com.calbedor.svideo.GlobalApplication
import com.calbedor.svideo.consts.event.UMParamsConsts
import com.calbedor.svideo.request.FenKongRequest
import com.calbedor.svideo.request.OperateRequest
import com.calbedor.svideo.ui.home.MainActivity
import com.calbedor.svideo.utils.ProjectInitUtils
import com.calbedor.svideo.utils.statistical.UserClickEvent
import com.calbedor.svideo.utils.userprivacy.UserPrivacyZipManager
import com.calbedor.svideo.widgets.PrivacyPermissionUtil
import com.calbedor.ums.UmsAgent
import com.calbedor.ums.common.LogUtil
import com.calmeria.architecture.ui.page.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {


    var mBroadCastReceiver: UserBroadCaseReceiver? = null

    /**
     * UMS manager setup is requested only while decodeSplashFirstOpen returns false, and the
     * matching encode call runs only after privacy agreement.
     */
    override fun isInitUmsManager(): Boolean {
        return !ConfigSpUtils.Holder.instance.decodeSplashFirstOpen()
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mStatusStyle = 1;
        super.onCreate(savedInstanceState)
        LogUtil.printLog("TAG_UMS_Agent", "SplashActivity = create");

        //通过判断开屏页到应用的intent flag区分是否是正常启动应用，还是通过其他应用回到App而重新初始化了开屏，如果是回到App，直接finish
        if (0 != intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            // Returning here skips the privacy zip, routing and receiver registration, so
            // mBroadCastReceiver stays null for onDestroy.
            finish()
            return
        }

        //本地的用户协议覆盖权限列表等
        UserPrivacyZipManager.zipUserPrivacy(this, false)

        if (!ConfigSpUtils.Holder.instance.decodeSpFirstOpen()) {
            // The Deferred is never awaited, so navigation does not wait for either request, and
            // any failure stays inside it.
            GlobalScope.async(Dispatchers.IO) {
                registerFengKong()
                registerLauncherConfig()
            }
            AHPush.onCreateActivity(this)
            //直接跳首页
            goHomePage()
        } else {
            showNewPrivacy()
        }
        //注册否同意隐私的广播，跳回这个页面
        mBroadCastReceiver = UserBroadCaseReceiver()
        // Registered on both branches, even after goHomePage has already called finish; it stays
        // registered until onDestroy.
        registerReceiver(
            mBroadCastReceiver,
            IntentFilter("com.calbedor.svideo.BASIC_MODEL")
        )
    }

    private fun showNewPrivacy() {
        PrivacyPermissionUtil.getInstance()
            .setPrivacyPermission(this, object : PrivacyPermissionUtil.onPrivatePermissionListener {
                override fun onAgree() {
                    // The device id and support flag from the callback are only logged here.
                    UmsAgent.initSDKAsync(applicationContext) { deviceId: String?, support: Boolean ->
                        Log.d("TAG_UMS_Agent", "---onInitCallBack-0--deviceid =$deviceId")
                        Log.d("TAG_UMS_Agent", "---onInitCallBack-0--support =$support")
                        GlobalApplication.sBaseApplication.initMainBefor()
                        // compareAndSet changes the flag only from false to true, so a repeated
                        // agreement leaves it true.
                        GlobalApplication.gIsApplicationInited.compareAndSet(false, true)
                        LogUtil.printLog("TAG_UMS_Agent", "sendEmptyMessageDelayed = b")

                        // Both async blocks use the Main dispatcher, so they share the main thread
                        // and interleave only at suspension points rather than running in
                        // parallel.
                        MainScope().launch(Dispatchers.Main) {
                            val one = GlobalScope.async(Dispatchers.Main) {
                                    ProjectInitUtils.get().initMainProcess()
                                }

                            //主工程初始化
                            val two = GlobalScope.async(Dispatchers.Main){
                                GlobalApplication.sBaseApplication.initMainOther()
                            }
                            // If either block throws, awaitAll rethrows, and the flags, events and
                            // navigation below are skipped.
                            listOf(one, two).awaitAll()

                            GlobalScope.async(Dispatchers.IO) {
                                registerFengKong()
                                registerLauncherConfig()
                            }
                            //保存引导页未曝光标识
                            ConfigSpUtils.Holder.instance.encodeSplashFirstOpen()
                            // Both flags are written only after initialization finished, so
                            // nothing is stored if either initialization throws.
                            ConfigSpUtils.Holder.instance.encodeSpFirstOpen()
                            val params = AutoVideoUmsParams()
                            params.put(UMParamsConsts.user_id, UserHelper.getInstance().userId.toString())
                            UmsAnalytics.postEventWithShowParams("svideo_start_hint_board", params)
                            UserClickEvent.svideo_start_hint_board_click("2")
                            AHPush.onCreateActivity(this@SplashActivity)
                            goHomePage()
                            LogUtil.printLog("TAG_UMS_Agent", "initMainOther-ee")
                        }
                        // Because launch only dispatches the coroutine, this can log before the
                        // coroutine reaches goHomePage.
                        LogUtil.printLog("TAG_UMS_Agent", "handler-ok")
                    }
                }

                override fun onRefuse() {
                    // Refusal exits through ActivityCollector instead of only finishing this
                    // activity.
                    ActivityCollector.getScreenManager().exit()
                }
            })
    }

    /**
     * 首页
     */
    private fun goHomePage() {
        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        if (getIntent() != null) {
            val bundle = RouterUtil.getBundle(getIntent())
            // The incoming bundle is copied only when forwardSchema is non-empty; a bundle with an
            // empty or missing forwardSchema yields a plain MainActivity intent.
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("forwardSchema"))) {
                intent.putExtras(bundle)
            }
        }
        startActivity(intent)
        // Finishing the splash removes it from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

    /**
     * 风控注册
     */
    private fun registerFengKong() {
        // Called with a null argument, and the result is not used by this class.
        FenKongRequest().getRegisterFenKong(null)

    }


    private fun registerLauncherConfig() {
        OperateRequest().saveLauncherApp()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is null when onCreate returned early for a brought-to-front launch.
        mBroadCastReceiver?.let {
            unregisterReceiver(it)
        }
    }

    inner class UserBroadCaseReceiver : BroadcastReceiver() {
        /**
         * Any broadcast with the BASIC_MODEL action reopens the dialog, whatever its extras.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            showNewPrivacy()
        }
    }
}

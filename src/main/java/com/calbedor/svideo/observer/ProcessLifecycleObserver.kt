/*
 * Forwards lifecycle callbacks from whichever lifecycle it observes to app-wide singletons. Create
 * resumes the network state manager, and stop pauses the login dialog manager. Resume and pause
 * drive the share short-chain utility only when the splash-first-open flag decodes as false. On
 * resume, the short-chain run comes before the daily-invite check, which is reached only for a
 * logged-in user.
 */
package com.calbedor.svideo.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.calbedor.lib.integral.VideoPlayTimingManager
import com.calbedor.lib.sp.ConfigSpUtils
import com.calbedor.lib.sp.UserHelper
import com.calbedor.share.shortchain.ShareShortChainUtil
import com.calbedor.svideo.utils.login.UserLoginDialogManager
import com.calmeria.architecture.data.response.manager.NetworkStateManager

/**
 * Description: App 生命周期监听类
 */
class ProcessLifecycleObserver: LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(){
        NetworkStateManager.getInstance().onResume()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){
      }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(){
        //判断闪屏页是否打开过，调用分享短链接
        if (!ConfigSpUtils.Holder.instance.decodeSplashFirstOpen()){
            ShareShortChainUtil.run()
            if (UserHelper.getInstance().isLogin){
                // The user id reaches the invite check in its string form.
                VideoPlayTimingManager.checkUserDailyInvite(UserHelper.getInstance().userId.toString())
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(){
        if (!ConfigSpUtils.Holder.instance.decodeSplashFirstOpen()){
            ShareShortChainUtil.onPause()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(){
        UserLoginDialogManager.getInstance().onPause()
     }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
    }
}

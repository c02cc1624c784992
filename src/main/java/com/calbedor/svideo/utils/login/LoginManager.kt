/*
 * Applies a login or logout to app-wide state and then announces it: a non-null user info means
 * login, and null means logout. On login it binds the analytics user, saves the serialized user
 * data, starts the chat connection and sends the FenKong login request. It also registers the push
 * device when an activity is given, and records the new-user time. On logout it clears the stored
 * user data, disconnects IM and resets the chat token and user bean. In both cases a broadcast
 * carrying login_state goes out, but only if an activity is present.
 */
package com.calbedor.svideo.utils.login

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.calbedor.imlib.core.IMClient
import com.calbedor.imlib.util.GsonUtil
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.sp.UserSpUtils
import com.calbedor.lib.ums.UmsAnalytics
import com.calbedor.message.utils.ChatUtil
import com.calbedor.svideo.request.FenKongRequest
import com.calbedor.svideo.ui.home.manager.IntegralGuideManager
import com.calbedor.svideo.utils.push.PushServant
import com.calbedor.uselogin.bean.UserInfoEntity

/**
 * 1、UMS用户绑定
 * 2、存用户相关数据
 * 3、请求风控接口
 * 4、推送绑定终端
 * 5、登录/注销发送广播
 */
object LoginManager {
    /**
     * A null activity still updates all state, but it skips push registration and sends no
     * broadcast.
     */
    public fun login(activity: Activity?, userInfo: UserInfoEntity?) {
        val intent = Intent()
        intent.action = "com.calbedor.svideo.ACTION_LOGIN"
        if (userInfo != null) {
            UmsAnalytics.bindUmsUser()
            UserSpUtils.encodeUserData(
                GsonUtil.object2Json(userInfo),
                userInfo.UserId,
                userInfo.PcpopClub,
                userInfo.isNew
            )
            ChatUtil.startConnect(null)
            // Only a login intent carries userid and token; a logout intent carries login_state
            // alone.
            intent.putExtra("userid", userInfo.UserId)
            intent.putExtra("token", userInfo.PcpopClub)
            intent.putExtra("login_state", true)
            //请求风控接口
            val fenKongRequest = FenKongRequest()
            fenKongRequest.getLoginFenKong(null)

            activity?.let {
                val servant = PushServant()
                servant.registerDevice("", "", null)
            }

            // TextUtils.equals accepts null, so only an exact "1" stores the current time; any
            // other value, null included, stores 0.
            if (TextUtils.equals("1", userInfo.isNew)) {//新用户
                IntegralGuideManager.encodeIsNewTime(System.currentTimeMillis())
            } else {
                IntegralGuideManager.encodeIsNewTime(0)
            }
        } else {
            UserSpUtils.clearUserData()
            IMClient.getInstance().disconnect()
            ChatUtil.token = null
            UserHelper.getInstance().resetUserBean()
            intent.putExtra("login_state", false)
        }
        activity?.let {
            // Limiting the intent to this app's package keeps other apps from receiving the login
            // broadcast.
            intent.setPackage(it.packageName)
            it.sendBroadcast(intent)
        }
    }
}

/*
 * Sends two risk-control checks, one for registration and one for login, as POST requests. Their
 * form fields combine the app's device id, the device id reported by the SmAntiFraud SDK and a
 * millisecond timestamp. Both replies are parsed into AddFollowBean and handed straight to the
 * caller's listener, and no state is kept between calls.
 */
package com.calbedor.svideo.request

import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.util.StringHashMap
import com.calbedor.lib.util.SystemHelper
import com.calbedor.svideo.bean.AddFollowBean
import com.calbedor.svideo.consts.AppConstUrl
import com.ishumei.smantifraud.SmAntiFraud

class FenKongRequest : BaseRequest() {
    /**
     * 获取注册风控
     */
    fun getRegisterFenKong(listener: RequestListener?) {
        val map = StringHashMap()
        map["device_id"] = SystemHelper.getDeviceId()
        // In the registration check, the SDK device id travels under df_id.
        map["df_id"] = SmAntiFraud.getDeviceId()
        map["platform"] = "3"
        // ts is the current epoch time in milliseconds as decimal text. It is read when the map is
        // built, so each call carries a fresh value.
        map["ts"] = System.currentTimeMillis().toString()
        map["token"] = "YOUR_FENKONG_TOKEN"
        NetRequest.doPostRequest(
            0,
            AppConstUrl.REGISTER_FEN_KONG,
            map,
            GsonParser(
                AddFollowBean::class.java
            ), "", listener
        )
    }

    /**
     * 获取登录风控
     */
    fun getLoginFenKong(listener: RequestListener?) {
        val map = StringHashMap()
        map["device_id"] = SystemHelper.getDeviceId()
        // Unlike the registration check, the SDK device id is sent under the token key here.
        map["token"] = SmAntiFraud.getDeviceId()
        map["supplier"] = "sm"
        map["ts"] = System.currentTimeMillis().toString()
        map["platform"] = "9"
        map["business"] = "login"
        NetRequest.doPostRequest(
            0,
            AppConstUrl.LOGIN_FEN_KONG,
            map,
            GsonParser(
                AddFollowBean::class.java
            ), "", listener
        )
    }
}

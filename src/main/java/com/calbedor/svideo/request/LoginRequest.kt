/*
 * Wraps the login endpoints: SMS and WeChat verification codes, code and password login, the image
 * code and the WeChat binding check. Each method fills a StringHashMap of form fields and hands it
 * with a URL to DataRepositoryController. The callback then writes the returned DataResult into
 * one of the four SingleLiveEvent fields. The calls are independent of each other.
 * getUserQuickLogin, getUserLogin and getWXIsBind all post to tokenQuickLoginLiveData, so an
 * observer there receives the results of all three.
 */
package com.calbedor.svideo.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.util.EncryptionHelper
import com.calbedor.lib.util.StringHashMap
import com.calbedor.lib.util.SystemHelper
import com.calbedor.svideo.GlobalApplication
import com.calbedor.svideo.bean.VerificationCode
import com.calbedor.svideo.bean.WXVertificationCode
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.repository.DataRepositoryController
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calbedor.ums.UmsAgent
import com.calbedor.uselogin.bean.CodeImageEntity
import com.calbedor.uselogin.bean.UserInfoEntity
import com.calmeria.architecture.data.response.DataResult

class LoginRequest : BaseRequest(), DefaultLifecycleObserver {

    //获取验证码请求
    val tokenLiveData = SingleLiveEvent<DataResult<VerificationCode>>()

    //获取微信验证码的请求
    val wxVertifyData = SingleLiveEvent<DataResult<WXVertificationCode>>()

    //验证码登录
    val tokenQuickLoginLiveData = SingleLiveEvent<DataResult<UserInfoEntity>>()

    //图片生成
    val tokenCodeImageLiveData = SingleLiveEvent<DataResult<CodeImageEntity>>()

    //获取验证码接口请求
    fun getVerificationCode(phone: String) {
        val map = StringHashMap()
        map["mobilePhone"] = phone
        // These two code requests send the UmsAgent session id, while the login and image-code
        // calls send the device id under their session key.
        map["sessionid"] = UmsAgent.getSessionId(GlobalApplication.getGlobalContext())

        DataRepositoryController.getInstance()
            .getVerificationCode("https://i.api.carportal.example/api/UserApi/CreateRegLoginMobileCodeNew", map) {
                tokenLiveData.value = it
            }
    }

    //获取微信验证码接口请求
    fun getWXVerificationCode(phone: String) {
        val map = StringHashMap()
        map["mobile"] = phone
        map["ip"] = SystemHelper.getDeviceId()
        map["validCodeType"] = "3"
        map["imgcode"] = ""
        map["sessionid"] = UmsAgent.getSessionId(GlobalApplication.getGlobalContext())

        DataRepositoryController.getInstance()
            .getWXVerificationCode("https://user.api.carportal.example/api/uservalidcode/createvalidcode", map) {
                wxVertifyData.value = it
            }
    }

    //验证码登录接口请求
    fun getUserQuickLogin(phone: String, validCode: String) {
        val map = StringHashMap()
        map["mobilePhone"] = phone
        map["validCode"] = validCode
        // The device id stands in for the session id here, as it does in getUserLogin and
        // getImageERCode.
        map["sessionId"] = SystemHelper.getDeviceId()

        DataRepositoryController.getInstance()
            .getUserQuickLogin(AppConstUrl.QUICK_LOGIN_URL, map) {
                tokenQuickLoginLiveData.value = it
            }
    }

    //账号密码登录接口请求
    fun getUserLogin(phone: String, userpwd: String,validCode:String) {
        val map = StringHashMap()
        map["logincode"] = phone
        // The password leaves this method only as its EncryptionHelper.md5s digest.
        map["userpwd"] = EncryptionHelper.md5s(userpwd)
        map["sessionid"] = SystemHelper.getDeviceId()
        map["validcode"] = validCode
        map["isapp"] = "1"

        DataRepositoryController.getInstance()
            .getUserQuickLogin(AppConstUrl.USER_LOGIN_URL, map) {
                tokenQuickLoginLiveData.value = it
            }
    }

    //获取图形验证码
    fun getImageERCode() {
        val map = StringHashMap()
        map["sessionid"] = SystemHelper.getDeviceId()
        map["isapp"] = "1"

        DataRepositoryController.getInstance()
            .getImageCode(AppConstUrl.CODE_IMAGE_URL, map) {
                tokenCodeImageLiveData.value = it
            }
    }

    //获取微信是否绑定
    fun getWXIsBind() {
        val map = StringHashMap()
        // This uses the camel-case sessionId key, unlike the lowercase sessionid in getUserLogin
        // and getImageERCode.
        map["sessionId"] = SystemHelper.getDeviceId()
        DataRepositoryController.getInstance()
            .getUserQuickLogin("https://newvideo.carportal.example/openapi/user-api/openplatform/binded", map) {
                tokenQuickLoginLiveData.value = it
            }
    }

    override fun onStop(owner: LifecycleOwner) {

    }

}

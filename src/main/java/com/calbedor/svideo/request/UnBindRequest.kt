/*
 * Wraps account-binding and third-party OAuth login calls behind one lifecycle-aware request
 * object. Each public method builds a fresh StringHashMap of form parameters and passes it, with a
 * fixed endpoint, to the shared DataRepositoryController singleton. The callback then stores the
 * returned DataResult in one of the SingleLiveEvent fields, which UI code observes. The methods
 * keep no state between calls, so the event fields are the only shared state and the calls have no
 * required order.
 */
package com.calbedor.svideo.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.calbedor.ahcrashanalysis.util.Md5Util
import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.StringHashMap
import com.calbedor.lib.util.SystemHelper
import com.calbedor.share.bean.ThirdLoginBean
import com.calbedor.svideo.repository.DataRepositoryController
import com.calbedor.svideo.ui.mine.bean.BindWXBean
import com.calbedor.svideo.ui.mine.bean.WXInsertPlanBean
import com.calbedor.svideo.ui.mine.bean.WXLoginBean
import com.calbedor.svideo.ui.mine.bean.WXOpenPlantBean
import com.calbedor.svideo.ui.mine.bean.WXRegistBean
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calmeria.architecture.data.response.DataResult
import java.util.UUID

class UnBindRequest : BaseRequest(), DefaultLifecycleObserver {

    /**
     * No work is done when the owner stops, and nothing here cancels pending requests, so their
     * callbacks can still set the event fields afterwards.
     */
    override fun onStop(owner: LifecycleOwner) {
    }

    /**
     * Each request result type has its own event field, and an observer gets a result only from
     * the field that the matching method below writes.
     */
    val tokenLiveData = SingleLiveEvent<DataResult<String>>()
    val revokeData = SingleLiveEvent<DataResult<String>>()
    val setData = SingleLiveEvent<DataResult<BindWXBean>>()
    val openPlantData = SingleLiveEvent<DataResult<WXOpenPlantBean>>()
    val wxLoginData = SingleLiveEvent<DataResult<WXLoginBean>>()
    val wxRegistData = SingleLiveEvent<DataResult<WXRegistBean>>()
    val wxInsertData = SingleLiveEvent<DataResult<WXInsertPlanBean>>()
    val wxRevokeData = SingleLiveEvent<DataResult<String>>()

     /**
      * Sends an empty parameter map, so the server decides the binding state from its own context,
      * and the result lands in setData.
      */
     fun getIsExistsBind() {
        var urlMap = StringHashMap()
        DataRepositoryController.getInstance()
                .getIsExistsBind("https://newvideo.shortvideo.example/openapi/user-api/openplatform/binded", urlMap) {
                    setData.value = it
                }
    }

    fun getOpenPlant() {
        var urlMap = StringHashMap()
        urlMap["userid"] = UserHelper.getInstance().userId.toString()
        DataRepositoryController.getInstance()
                .wxRevoke("https://newvideo.shortvideo.example/api/openplatform/GetOpenPlant", urlMap) {

                }
    }
    /**
     * Maps the login bean's token data into bind parameters for the current user taken from
     * UserHelper. Nickname and unionid come from the nullable loginBean, so both go in as null
     * when it is absent. The result lands in wxInsertData.
     */
    fun insertOpenPlant(thirdLoginBean: ThirdLoginBean) {
        var urlMap = StringHashMap()
        urlMap["expiresIn"] = thirdLoginBean.expiresIn.toString()
        urlMap["openId"] = thirdLoginBean.openId
        urlMap["orginalName"] = thirdLoginBean.loginBean?.nickName
        urlMap["token"] = thirdLoginBean.accessToken
        urlMap["refreshtoken"] = thirdLoginBean.refreshtoken
        urlMap["tokenSecret"] = "<token-secret>"
        urlMap["userid"] = UserHelper.getInstance().userId.toString()
        urlMap["unionid"] = thirdLoginBean.loginBean?.unionid
        DataRepositoryController.getInstance()
                .insertOpenPlant("https://newvideo.shortvideo.example/openapi/user-api/openplatform/bind", urlMap) {
                    wxInsertData.value=it
                }
    }

    /**
     * Logs in with the third-party access token, the unionid, the caller's position string and the
     * device id sent as sessionId, then publishes the result to wxLoginData.
     */
    fun wxLogin(thirdLoginBean: ThirdLoginBean,position:String) {
        var urlMap = StringHashMap()
        urlMap["plantformid"] = "76"
        urlMap["orginalId"] = "1"
        urlMap["token"] = thirdLoginBean.accessToken
        urlMap["position"] = position
        urlMap["unionid"] = thirdLoginBean.loginBean?.unionid
        urlMap["sessionId"] = SystemHelper.getDeviceId()
        DataRepositoryController.getInstance()
                .wxLogin("https://user.api.shortvideo.example/api/UserLogin/OAuthLogin", urlMap) {
                    wxLoginData.value = it
                }
    }

    /**
     *不存在用户注册
     *
     * valicode:验证码
     */
    fun wxRegist(thirdLoginBean: ThirdLoginBean,phone:String,valicode:String) {
        var urlMap = StringHashMap()
        urlMap["plantformid"] = "76"
        // The password is an MD5 of a random UUID, so every call sends a new random password, and
        // it is neither kept nor returned here.
        urlMap["userpwd"] = Md5Util.md5(UUID.randomUUID().toString())
        urlMap["token"] = thirdLoginBean.accessToken
        urlMap["openId"] = thirdLoginBean.openId
        // The server key is validcode, filled from the valicode argument.
        urlMap["validcode"] = valicode
        urlMap["mobile"] = phone
        urlMap["expiresIn"] = thirdLoginBean.expiresIn.toString()
        urlMap["sessionId"] = SystemHelper.getDeviceId()
        urlMap["unionid"] = thirdLoginBean.loginBean?.unionid
        DataRepositoryController.getInstance()
                .wxRegist("https://user.api.shortvideo.example/api/userlogin/OAuthRegisterUser", urlMap) {
                    wxRegistData.value = it
                }
    }

    //微信解绑
    fun wxRevoke() {
        // Only the binding type is sent, with no user id, and the result goes to wxRevokeData.
        var urlMap = StringHashMap()
        urlMap["bindingType"] = "weixin"
        DataRepositoryController.getInstance()
                .wxRevoke("https://newvideo.shortvideo.example/openapi/user-api/openplatform/removeBinding", urlMap) {
                    wxRevokeData.value = it
                }
    }


    fun tokenValidityCheck() {
        var urlMap = StringHashMap()
        urlMap["plantformid"] = "76"
        urlMap["token"] = "76"
        urlMap["oAuthUserId"] = ""
    }



}

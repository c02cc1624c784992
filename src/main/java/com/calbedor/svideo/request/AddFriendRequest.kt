/*
 * Friend-finding requests that either hand results to a caller-supplied RequestListener or, for
 * invitations, publish them into a SingleLiveEvent of DataResult. Phone matching and
 * recommendations go straight through NetRequest with request code 0 and the caller's tag, so
 * their outcome reaches only that listener. The invitation call builds its own listener, which
 * maps success to a DataResult holding the string and failure to one holding the message and the
 * code as text.
 */
package com.calbedor.svideo.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.util.StringHashMap
import com.calbedor.lib.util.SystemHelper
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.ui.mine.bean.FollowAndFansListBean
import com.calbedor.svideo.ui.mine.bean.PhoneFriendListBean
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calmeria.architecture.data.response.DataResult

/**
 * Observes a lifecycle but does nothing when the owner stops, so requests in flight keep running.
 */
class AddFriendRequest : BaseRequest(),DefaultLifecycleObserver{
    val checkFriendByPhotoData = SingleLiveEvent<DataResult<PhoneFriendListBean>>()
    fun checkFriendByPhoto(
        phones: String,
        tag: String?,
        listener: RequestListener
    ){
        // The phones value is sent exactly as given, as one string, and the device's local IP is
        // added under the key ip.
        val params = StringHashMap()
        params["phones"] = phones
        params["ip"] = SystemHelper.getLocalIp()
        NetRequest.doPostRequest(0,
            AppConstUrl.CHECK_FRIEND_BY_PHONE,
            params, GsonParser(PhoneFriendListBean::class.java),tag,listener)
    }

    val invitationFriendByPhotoData = SingleLiveEvent<DataResult<String>>()

    //上传通讯录号码，结果发布到 invitationFriendByPhotoData
    fun invitationFriendByPhoto(url: String, phones: String) {
        val params = StringHashMap()
        params["phones"] = phones
        NetRequest.doGetRequest(
            url,
            params,
            GsonParser(String::class.java),
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    userData: Any?
                ) {
                    // Assumes GsonParser produced a String, and a different result type would
                    // throw on the cast.
                    invitationFriendByPhotoData.value =
                        DataResult(
                            response.result as String,
                            true
                        )
                }

                override fun onRequestError(requestCode: Int, errorCode: Int, message: String, userData: Any?) {
                    // There is no data on failure, so observers must check the false flag before
                    // reading the value. The error code arrives as text, e.g. 500 as "500".
                    invitationFriendByPhotoData.value = DataResult(
                        null,
                        false,
                        message,
                        errorCode.toString()
                    )
                }
            }
        )
    }

    /**
     * 获取推荐好友列表
     */
    fun getRecommendFriends(page: Int, pageSize: Int, tag: String?, listener: RequestListener) {
        val params = StringHashMap()
        // Both paging values go as decimal text, so page 1 with pageSize 20 is sent as page=1 and
        // pagesize=20.
        params["page"] = page.toString()
        params["pagesize"] = pageSize.toString()
        NetRequest.doGetRequest(0,
            AppConstUrl.GET_RECOMMEND_FRIENDS,
            params, GsonParser(FollowAndFansListBean::class.java),tag,listener)
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}

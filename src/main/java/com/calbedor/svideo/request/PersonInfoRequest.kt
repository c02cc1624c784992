/*
 * Loads a user's profile, either through the repository controller or by a direct GET, and posts
 * the outcome to one single-event live data that both load paths share, so a posted value does not
 * record which path produced it. The two setter methods instead POST a cover image or avatar URL
 * and pass the response, left as a string, to the caller's listener.
 */
package com.calbedor.svideo.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.net.StringResultParser
import com.calbedor.lib.util.StringHashMap
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.repository.MineRepositoryController
import com.calbedor.svideo.ui.mine.bean.PersonInfo
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calmeria.architecture.data.response.DataResult

class PersonInfoRequest : BaseRequest(), DefaultLifecycleObserver {
    /**
     * A success holds the PersonInfo with true; a failure holds null, false, the message and the
     * result code as text.
     */
    val tokenLiveData: SingleLiveEvent<DataResult<PersonInfo>> = SingleLiveEvent()

    // 个人信息
    fun getHomePersonInfo(url: String) {
        MineRepositoryController.mineInstance.getPersonInfo(url) {
            tokenLiveData.value = it
        }
    }

    // 他人个人信息
    fun getOtherPersonInfo(url: String, userId: String) {
        val map = StringHashMap()
        // The other user's id goes under the key ownerid.
        map["ownerid"] = userId
        NetRequest.doGetRequest(url, map, GsonParser(PersonInfo::class.java), object : RequestListener {
            override fun onRequestSucceed(
                requestCode: Int,
                response: ResponseEntity,
                eDataFrom: EDataFrom,
                obj: Any?
            ) {
                // The cast depends on the GsonParser built for PersonInfo having filled
                // response.result.
                tokenLiveData.value = DataResult(response.result as PersonInfo, true)
            }

            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                // For example, result code 404 is stored as the string "404".
                tokenLiveData.value = DataResult<PersonInfo>(null, false, message, resultCode.toString())
            }
        })
    }

    // 主页背景设置
    fun setUserCover(coverImage: String, tag: String?, listener: RequestListener) {
        val paramMap = StringHashMap()
        paramMap["coverImage"] = coverImage
        // Request code 0 is used for the call, and the listener gets the string result without
        // parsing.
        NetRequest.doPostRequest(
            0,
            AppConstUrl.SET_USER_COVER,
            paramMap,
            StringResultParser(),
            tag,
            listener
        )
    }

    // 头像设置
    fun setUserInfoPic(picUrl: String, tag: String?, listener: RequestListener) {
        val paramMap = StringHashMap()
        paramMap["uavatar"] = picUrl
        NetRequest.doPostRequest(
            0,
            AppConstUrl.SET_USER_INFO,
            paramMap,
            StringResultParser(),
            tag,
            listener
        )
    }

    /**
     * The body is empty, so stopping the owner leaves tokenLiveData and any request as they are.
     */
    override fun onStop(owner: LifecycleOwner) {
    }
}

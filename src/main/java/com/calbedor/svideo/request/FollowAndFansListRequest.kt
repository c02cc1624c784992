/*
 * Loads follow and fan lists and the follow/fan counts, publishing each result to a
 * SingleLiveEvent. Both list methods write to followListData, so an observer of it cannot tell
 * which method produced a given page. getFollowAndFansList and getFollowAndFansNum call NetRequest
 * directly, with their own listener that wraps success or failure in a DataResult.
 * getFollowAndFansListForOther hands its parameter map to SVideoDataRepositoryController instead.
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
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.StringHashMap
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.repository.SVideoDataRepositoryController
import com.calbedor.svideo.repository.StringDataRepositoryController
import com.calbedor.svideo.ui.mine.bean.FollowAndFansListBean
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calmeria.architecture.data.response.DataResult

class FollowAndFansListRequest : BaseRequest(), DefaultLifecycleObserver {

    val followListData = SingleLiveEvent<DataResult<FollowAndFansListBean>>()
    val followAndFansNumData = SingleLiveEvent<DataResult<String>>()

    /**
     * 获取当前用户关注列表信息（粉丝列表、关注列表、好友列表）
     */
    fun getFollowAndFansList(url: String, type: Int, page: Int, pageSize: Int) {
        val map = StringHashMap()
        // The three values are sent as decimal text. This variant pages by page number, while the
        // other-user variant pages by a pageid string.
        map["type"] = type.toString()
        map["page"] = page.toString()
        map["pagesize"] = pageSize.toString()

        SVideoDataRepositoryController.getInstance().apply {
            // The callback is built first so that the error branch and the success branch both
            // reach followListData the same way.
            val callback = DataResult.Result<FollowAndFansListBean> {
                followListData.value = it
            }
            NetRequest.doGetRequest(
                url,
                map,
                GsonParser(FollowAndFansListBean::class.java),
                object : RequestListener {
                    override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                        // A failure produces a DataResult with no data, false, the server message
                        // and the result code as text. Appending the empty string leaves that text
                        // unchanged.
                        callback.onResult(DataResult<FollowAndFansListBean>(null, false, message, resultCode.toString() + ""))
                    }

                    override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, obj: Any?) {
                        // The cast relies on the GsonParser above having produced a
                        // FollowAndFansListBean.
                        val result = response.getResult() as FollowAndFansListBean;
                        callback.onResult(
                            DataResult<FollowAndFansListBean>(result, true)
                        )
                    }
                })

        }
    }


    /**
     * 获取当前用户关注列表信息（自己关注的用户、自己粉丝的用户）
     */
    fun getFollowAndFansListForOther(url: String, type: Int, pageid: String, pageSize: Int, ownerid: String) {
        val map = StringHashMap()
        // uid comes from the user held by UserHelper, while ownerid names the user whose list is
        // requested.
        map["uid"] = UserHelper.getInstance().userId.toString()
        map["ownerid"] = ownerid.toString()
        map["type"] = type.toString()
        // pageid is passed through verbatim as the paging cursor.
        map["pageid"] = pageid
        map["pagesize"] = pageSize.toString()

        SVideoDataRepositoryController.getInstance().apply {
            getFollowAndFansListForOther(AppConstUrl.GET_FOLLOW_AND_FANS_LIST_FOR_OTHER, map) {
                followListData.value = it
            }
        }
    }

    /**
     * 获取关注/粉丝头部数据 (关注数量、粉丝数量)
     */
    fun getFollowAndFansNum(url: String) {

        // No query parameters are added, so the endpoint is identified by url alone.
        val map = StringHashMap()

        StringDataRepositoryController.getStringInstance().apply {
            val callback = DataResult.Result<String> {
                followAndFansNumData.value = it
            }
            NetRequest.doGetRequest(
                url,
                map,
                StringResultParser(),
                object : RequestListener {
                    override fun onRequestError(requestCode: Int, resultCode: Int, message: String?, obj: Any?) {
                        callback.onResult(DataResult<String>(null, false, message, resultCode.toString() + ""))
                    }

                    override fun onRequestSucceed(requestCode: Int, response: ResponseEntity?, eDataFrom: EDataFrom?, obj: Any?) {
                        // A null response still yields a DataResult marked successful, with null
                        // data, so observers of followAndFansNumData must accept a null string.
                        val result = response?.result as String?;
                        callback.onResult(
                            DataResult<String>(result, true)
                        )
                    }
                })
        }
    }


    fun followAction(url: String) {

    }

    override fun onStop(owner: LifecycleOwner) {
    }
}

/*
 * Fetches the recommended list for a topic page and publishes the outcome on recommendLiveData.
 * getRecommendData builds the query from the page id, the current user id and the
 * recommendation-pair flag. It sends a GET through NetRequest with a GsonParser for
 * RecommendListBean. The listener wraps either the parsed bean or the error message and code in a
 * DataResult.
 */
package com.calbedor.svideo.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.calbedor.lib.bean.RecommendListBean
import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.StringHashMap
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.repository.SVideoDataRepositoryController
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calmeria.architecture.data.response.DataResult

class HotTopicRequest : BaseRequest(), DefaultLifecycleObserver {

    // 专题列表推荐数据请求
    val recommendLiveData = SingleLiveEvent<DataResult<RecommendListBean>>()

    /**
     * 获取推荐的列表数据
     */
    fun getRecommendData(pageId: String) {
        val map =
            StringHashMap()
        map["pageid"] = pageId
        map["pagesize"] = "50"
        map["uid"] = UserHelper.getInstance().userId.toString()
        // abtest follows AppConstUrl.isShowRecomPair: true sends "1", false sends "0".
        map["abtest"] = if (AppConstUrl.isShowRecomPair) "1" else "0"
        SVideoDataRepositoryController.getInstance()
        NetRequest.doGetRequest(
            AppConstUrl.SVIDEO_VIDEO_HOT_TOPIC,
            map,
            GsonParser(RecommendListBean::class.java),
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
                ) {
                    // The cast relies on the GsonParser above having put a RecommendListBean into
                    // result.
                    val bean = response.result as RecommendListBean
                    recommendLiveData.value = DataResult(bean, true)
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                    // The numeric resultCode is passed on as a string, e.g. 404 becomes "404".
                    recommendLiveData.value =
                        DataResult<RecommendListBean>(null, false, message, resultCode.toString())
                }
            }
        )
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}

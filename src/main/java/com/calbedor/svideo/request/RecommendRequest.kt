/*
 * Builds query parameters for the short-video recommendation, pair-recommendation, H5 watch-status
 * and video-detail endpoints, sends them through NetRequest, and publishes each outcome on a
 * SingleLiveEvent of DataResult. Each request method fills a StringHashMap, wraps a setter for its
 * LiveData in DataResult.Result, and then passes the outcome on. Success becomes DataResult(parsed
 * bean, true) and failure becomes DataResult(null, false, message, code as string). Both
 * getRecommendData overloads and getRecommendPairData write to the same recommendLiveData, so
 * their observers share one stream. Only the pair request keeps its network handle, so it is the
 * only one that can be cancelled.
 */
package com.calbedor.svideo.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calbedor.lib.bean.RecommendListBean
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.net.BaseNetServant
import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.EmptyUtil
import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.StringHashMap
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.repository.SVideoDataRepositoryController
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calmeria.architecture.data.response.DataResult
import com.calmeria.architecture.utils.NetworkUtils

/**
 * Serves as a BaseRequest and can be registered as a lifecycle observer, though its single
 * lifecycle override is empty.
 */
class RecommendRequest : BaseRequest(),DefaultLifecycleObserver {

    /**
     * Holds the handle of the most recent getRecommendPairData call. It is null until the first
     * call and is overwritten by every later call.
     */
    private var recommentdNetServant:BaseNetServant?=null

    // 推荐数据
    val recommendLiveData = SingleLiveEvent<DataResult<RecommendListBean>>()
    /**
     * Filled by getVideoDetailsData. Holds the parsed VideoInfoBean, or a failed DataResult with
     * null data.
     */
    val videoDetailsLiveData = SingleLiveEvent<DataResult<VideoInfoBean>>()
    /**
     * Filled by getVideoDetailsExData, which calls the expand endpoint with the same vid parameter
     * shape as the plain details request.
     */
    val videoDetailsExLiveData = SingleLiveEvent<DataResult<VideoInfoBean>>()
    /**
     * Filled by getVideoDetailsh5Data. It is kept apart from recommendLiveData, so H5 lookups
     * never reach the feed observers.
     */
    val recommendH5DataLiveData = SingleLiveEvent<DataResult<RecommendListBean>>()
    /**
     * Filled by postH5SeeResult with the Boolean parsed from the server response.
     */
    val h5HasSeeData = SingleLiveEvent<DataResult<Boolean>>()

    /**
     * Calls the older recommendation endpoint with a fixed page size of 20. The abtest flag is
     * read from AppConstUrl.isShowRecomPair at call time, so true sends "1" and false sends "0". A
     * null pageId is put into the map as is.
     */
    fun getRecommendData(pageId: String?, isFirstPage:Boolean) {
        val params = StringHashMap().apply {
            this["netmode"] = NetworkUtils.getNormalNetName()
            this["pageid"] = pageId
            this["abtest"] = if (AppConstUrl.isShowRecomPair) "1" else "0"
            this["pagesize"] = "20"
            val firstPage = isFirstPage //是否是第一页，第一页传 firstpage=1
            this["firstpage"] = if (firstPage) "1" else "0"
        }
        SVideoDataRepositoryController.instance
        // Each call builds a new callback, but every callback writes into the same
        // recommendLiveData field.
        val result = DataResult.Result<RecommendListBean> { recommendLiveData.value = it }
        NetRequest.doGetRequest(AppConstUrl.SVIDEO_RECOMMEND_URL, params, GsonParser(RecommendListBean::class.java), object : RequestListener{
            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, obj: Any?) {
                // The cast relies on the GsonParser passed above having put a RecommendListBean
                // into response.result.
                result.onResult(DataResult(response.result as RecommendListBean, true))
            }

            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                // Converts the numeric resultCode to a string so it fits DataResult's code
                // argument. The data is null and the success flag is false.
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }
        })
    }

    /**
     * Extends the first overload with operation and single, which are passed through unchanged. It
     * adds the allowsmartrcm flag and targets SVIDEO_NEW_RECOMMEND_URL instead.
     */
    fun getRecommendData(
        pageId: String?,
        isFirstPage: Boolean,
        operation: String,
        isSingle: String
    ) {
        val params = StringHashMap().apply {
            this["netmode"] = NetworkUtils.getNormalNetName()
            this["pageid"] = pageId
            this["abtest"] = if (AppConstUrl.isShowRecomPair) "1" else "0"
            this["pagesize"] = "20"
            this["operation"] = operation
            this["single"] = isSingle
            val firstPage = isFirstPage //是否是第一页，第一页传 firstpage=1
            this["firstpage"] = if (firstPage) "1" else "0"

            // If the stored allowSmart preference is empty, the request defaults to
            // allowsmartrcm=1. Otherwise the stored string is sent verbatim, so a stored "0" is
            // sent as allowsmartrcm=0.
            if (EmptyUtil.isEmpty(SpUtils.decodeString("allowSmart"))) {
                this["allowsmartrcm"] = "1"
            } else {
                this["allowsmartrcm"] = SpUtils.decodeString("allowSmart")
            }
        }

        SVideoDataRepositoryController.instance
        val result = DataResult.Result<RecommendListBean> { recommendLiveData.value = it }
        NetRequest.doGetRequest(AppConstUrl.SVIDEO_NEW_RECOMMEND_URL, params, GsonParser(RecommendListBean::class.java), object : RequestListener{
            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, obj: Any?) {
                result.onResult(DataResult(response.result as RecommendListBean, true))
            }

            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }
        })
    }

    /**
     * Posts the current user id so the server can record H5 viewing. The uid is read from
     * UserHelper when the call is made.
     */
    fun postH5SeeResult() {
        val params = StringHashMap().apply {
            this["uid"] =
                UserHelper.getInstance().getUserId().toString()
        }

        SVideoDataRepositoryController.instance
        val result = DataResult.Result<Boolean> { h5HasSeeData.value = it }
        // javaObjectType makes Gson build a boxed java.lang.Boolean, which matches the "as
        // Boolean" cast in the success callback.
        NetRequest.doPostRequest(AppConstUrl.SVIDEO_VIDEO_SEE_DONE_RESULE, params, GsonParser(Boolean::class.javaObjectType), object : RequestListener{
            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, obj: Any?) {
                result.onResult(DataResult(response.result as Boolean, true))
            }

            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }
        })

    }



    /**
     * Pair-mode feed request. Unlike the other recommendation calls it sends no abtest flag.
     */
    fun getRecommendPairData(pageId: String, isFirstPage: Boolean) {
        val params = StringHashMap().apply {
            this["netmode"] = NetworkUtils.getNormalNetName()
            this["pageid"] = pageId
            this["pagesize"] = "20"
            val firstPage = isFirstPage //是否是第一页，第一页传 firstpage=1
            this["firstpage"] = if (firstPage) "1" else "0"
        }

        // 刷新第一页时取消仍在进行的上一次请求
        if (isFirstPage) {
            // Only a first-page request cancels the earlier one. A later-page request leaves the
            // earlier request running, and that request can still post to recommendLiveData.
            recommentdNetServant?.cancel()
        }

        SVideoDataRepositoryController.instance
        val result = DataResult.Result<RecommendListBean> { recommendLiveData.value = it }
        // Storing the new handle drops the reference to the previous request, so only the latest
        // pair request can be cancelled.
        recommentdNetServant = NetRequest.doGetRequest(AppConstUrl.SVIDEO_RECOMMEND_PAIR_URL, params, GsonParser(RecommendListBean::class.java), object : RequestListener{
            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, obj: Any?) {
                result.onResult(DataResult(response.result as RecommendListBean, true))
            }

            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }
        })
    }

    /**
     * 获取普通视频详情信息数据
     * @vid: 视频id
     */
    fun getVideoDetailsData(vid: String, uid: String) {
        // The only parameter sent is vid.
        val stringHashMap = StringHashMap().apply {
            this["vid"] = vid
        }

        SVideoDataRepositoryController.instance
        val result = DataResult.Result<VideoInfoBean> { videoDetailsLiveData.value = it }
        NetRequest.doGetRequest(AppConstUrl.SVIDEO_VIDEO_DETAILS_URL, stringHashMap, GsonParser(VideoInfoBean::class.java), object : RequestListener{
            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, obj: Any?) {
                result.onResult(DataResult(response.result as VideoInfoBean, true))
            }

            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }
        })

    }

    /**
     * Sends vids, network mode, uid and the abtest flag. The response is parsed as a
     * RecommendListBean, not a single VideoInfoBean.
     */
    fun getVideoDetailsh5Data(vids: String, uid: String) {
        val stringHashMap = StringHashMap().apply {
            this["vids"] = vids
            this["netmode"] = NetworkUtils.getNormalNetName()
            this["uid"] = uid
            this["abtest"] = if (AppConstUrl.isShowRecomPair) "1" else "0"
        }

        SVideoDataRepositoryController.instance
        val result = DataResult.Result<RecommendListBean> { recommendH5DataLiveData.value = it }
        NetRequest.doGetRequest(AppConstUrl.SVIDEO_VIDEO_DETAILS_H5_URL, stringHashMap, GsonParser(RecommendListBean::class.java), object : RequestListener{
            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, obj: Any?) {
                result.onResult(DataResult(response.result as RecommendListBean, true))
            }

            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }
        })
    }

    /**
     * 获取普通视频扩展数据
     * @vid: 视频id
     */
    fun getVideoDetailsExData(vid: String) {
        // The only parameter sent is vid, the same as for the plain details request.
        val stringHashMap = StringHashMap().apply {
            this["vid"] = vid
        }

        SVideoDataRepositoryController.instance
        val result = DataResult.Result<VideoInfoBean> { videoDetailsExLiveData.value = it }
        NetRequest.doGetRequest(AppConstUrl.SVIDEO_VIDEO_DETAILS_EXPAND_URL, stringHashMap, GsonParser(VideoInfoBean::class.java), object : RequestListener{
            override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, obj: Any?) {
                result.onResult(DataResult(response.result as VideoInfoBean, true))
            }

            override fun onRequestError(requestCode: Int, resultCode: Int, message: String, obj: Any?) {
                result.onResult(DataResult(null, false, message, resultCode.toString()))
            }
        })
    }

    /**
     * Stopping the owner does not cancel anything, including the pair request held in
     * recommentdNetServant.
     */
    override fun onStop(owner: LifecycleOwner) {
    }

}

/*
 * Fetches one page of short-video list data over HTTP GET and publishes the outcome through the
 * observable field videoListData. getFollowAndFansList picks the endpoint and query parameters
 * from the VideoDetailsType it receives, building a fresh StringHashMap in each branch. Each
 * branch calls NetRequest.doGetRequest with a GsonParser for RecommendListBean, and its listener
 * wraps either the parsed bean or the error message and code in a DataResult. Callers call
 * getFollowAndFansList and observe videoListData. A type that matches no branch sends no request
 * and posts nothing.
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
import com.calbedor.lib.util.EmptyUtil
import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.StringHashMap
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.repository.SVideoDataRepositoryController
import com.calbedor.svideo.ui.home.consts.VideoDetailsType
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calmeria.architecture.data.response.DataResult
import com.calmeria.architecture.utils.NetworkUtils

/**
 * Besides videoListData the class keeps no per-request state, so overlapping calls all post to the
 * same field and each callback replaces the value the previous one set.
 */
class VideoDetailListRequest : BaseRequest(), DefaultLifecycleObserver {
    /**
     * Every branch writes to this field: a success posts DataResult(bean, true), and a failure
     * posts DataResult(null, false, message, resultCode as a string).
     */
    val videoListData = SingleLiveEvent<DataResult<RecommendListBean>>()

    override fun onStop(owner: LifecycleOwner) {
    }

    /**
     * Dispatches on type through an if/else-if chain, and each branch reads only some of the
     * arguments. vids is read only for OTHER_PAGE_VIDEO_H5 and SEARCH_RESULT_VIDEO_PAGE_VIDS, ext
     * only for SEARCH_RESULT_VIDEO_PAGE, seriesId only for the two car types, and ownerid only for
     * the other-user types. obj_id, obj_type and order_by_type default to empty strings rather
     * than null, so those keys are still sent, with empty values, unless a caller passes null.
     */
    fun getFollowAndFansList(
        type: VideoDetailsType,
        pageId: String?,
        ownerid: String?,
        vids: String?,
        ext: String?,
        obj_id: String? = "",
        obj_type: String? = "",
        order_by_type: String? = "",
        seriesId: String?
    ) {
        //推荐配对
        if (type == VideoDetailsType.PAIR_RECOMMEND) {
            //如果用了单屏大数据
            if (AppConstUrl.isSingleBigData) {
                // The single-screen path fixes the page size at 10 and sends abtest as "1" or "0"
                // from AppConstUrl.isShowRecomPair. allowsmartrcm below becomes "1" when the
                // stored allowSmart string is empty; otherwise it is the stored string, read a
                // second time from SpUtils.
                val params = StringHashMap()
                params["netmode"] = NetworkUtils.getNormalNetName()
                params["pageid"] = pageId
                params["abtest"] = if (AppConstUrl.isShowRecomPair) "1" else "0"
                params["pagesize"] = "10"
                params["operation"] = "2"
                params["single"] = "0"
                params["firstpage"] = "0"
                //是否允许个性化   服务能给，就用  服务不给，默认给1
                params["allowsmartrcm"] =
                    if (EmptyUtil.isEmpty(SpUtils.decodeString("allowSmart")))
                        "1"
                    else SpUtils.decodeString("allowSmart")
                SVideoDataRepositoryController.getInstance()
                // Goes to SVIDEO_NEW_RECOMMEND_URL with no uid. The anonymous listener that
                // follows has the same shape in every branch.
                NetRequest.doGetRequest(AppConstUrl.SVIDEO_NEW_RECOMMEND_URL, params, GsonParser(RecommendListBean::class.java), object : RequestListener {
                    override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, extendObject: Any?) {
                        // The non-null cast throws inside the callback if response.result is null
                        // or not a RecommendListBean, and then nothing is posted.
                        var result = response.result as RecommendListBean
                        videoListData.value = DataResult(result,true)
                    }
                    override fun onRequestError(
                        requestCode: Int,
                        resultCode: Int,
                        message: String,
                        extendObject: Any?
                    ) {
                        // The numeric resultCode is turned into a string, so an error code of 404
                        // would arrive as "404" in the DataResult.
                        videoListData.value = DataResult(null,false,message,resultCode.toString())
                    }
                })
            } else {
                // When single-screen data is off, the request carries only uid, netmode and
                // pageid, and sends no page size or abtest, to SVIDEO_RECOMMEND_PAIR_URL.
                val params = StringHashMap()
                params["uid"] = UserHelper.getInstance().userId.toString()
                params["netmode"] = NetworkUtils.getNormalNetName()
                params["pageid"] = pageId
                SVideoDataRepositoryController.getInstance()
                NetRequest.doGetRequest(AppConstUrl.SVIDEO_RECOMMEND_PAIR_URL, params, GsonParser(RecommendListBean::class.java), object : RequestListener {
                    override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, extendObject: Any?) {
                        var result = response.result as RecommendListBean
                        videoListData.value = DataResult(result,true)
                    }
                    override fun onRequestError(
                        requestCode: Int,
                        resultCode: Int,
                        message: String,
                        extendObject: Any?
                    ) {
                        videoListData.value = DataResult(null,false,message,resultCode.toString())
                    }
                })
            }
        //个人主页
        }else if (type == VideoDetailsType.PERSONAL_CENTER_VIDEO || type == VideoDetailsType.PERSONAL_CENTER_VIDEO_SECRET
            || type == VideoDetailsType.PERSONAL_CENTER_VIDEO_RAISE || type == VideoDetailsType.PERSONAL_CENTER_VIDEO_COLLECT) {
            // Personal-center types map to module codes: PERSONAL_CENTER_VIDEO gives "1", SECRET
            // "2", RAISE "3" and COLLECT "4". For example, COLLECT with pageId "2" sends module=4,
            // pageid=2, pagesize=21.
            val params = StringHashMap()
            // The outer condition admits only the four types listed, so the else arm is never
            // taken here.
            when(type){
                VideoDetailsType.PERSONAL_CENTER_VIDEO -> params["module"]="1"
                VideoDetailsType.PERSONAL_CENTER_VIDEO_SECRET -> params["module"]="2"
                VideoDetailsType.PERSONAL_CENTER_VIDEO_RAISE -> params["module"]="3"
                VideoDetailsType.PERSONAL_CENTER_VIDEO_COLLECT -> params["module"]="4"
                else ->{}
            }
            params["pageid"] = pageId
            // Both the personal and other-user pages ask for 21 items per page, while most other
            // branches ask for 20.
            params["pagesize"] = "21"
            SVideoDataRepositoryController.getInstance()
            // Uses the same GET_VIDEO_LIST endpoint as the other-user branch; the two differ only
            // in the module value and in whether ownerid is sent.
            NetRequest.doGetRequest(AppConstUrl.GET_VIDEO_LIST, params, GsonParser(RecommendListBean::class.java), object : RequestListener {
                override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, extendObject: Any?) {
                    var result = response.result as RecommendListBean
                    videoListData.value = DataResult(result,true)
                }
                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    extendObject: Any?
                ) {
                    videoListData.value = DataResult(null,false,message,resultCode.toString())
                }
            })
        }
        //其他用户主页
        else if (type == VideoDetailsType.OTHER_PAGE_VIDEO || type == VideoDetailsType.OTHER_PAGE_VIDEO_RAISE || type == VideoDetailsType.FOCUS_OTHER_PAGE_VIDEO) {
            val params = StringHashMap()
            // A null ownerid leaves the key out, and the request then carries only pagesize,
            // module and pageid.
            ownerid?.let {
                params["ownerid"] = it
            }
            params["pagesize"] = "21"
            // FOCUS_OTHER_PAGE_VIDEO shares module "1" with OTHER_PAGE_VIDEO.
            // OTHER_PAGE_VIDEO_RAISE uses "3", the same code the personal-center raise list uses.
            if (type == VideoDetailsType.OTHER_PAGE_VIDEO || type == VideoDetailsType.FOCUS_OTHER_PAGE_VIDEO)
                params["module"] ="1"
            else if (type == VideoDetailsType.OTHER_PAGE_VIDEO_RAISE)
                params["module"] ="3"
            params["pageid"] = pageId
            SVideoDataRepositoryController.getInstance()
            NetRequest.doGetRequest(AppConstUrl.GET_VIDEO_LIST, params, GsonParser(RecommendListBean::class.java), object : RequestListener {
                override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, extendObject: Any?) {
                    var result = response.result as RecommendListBean
                    videoListData.value = DataResult(result,true)
                }
                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    extendObject: Any?
                ) {
                    videoListData.value = DataResult(null,false,message,resultCode.toString())
                }
            })
        } else if (type == VideoDetailsType.OTHER_PAGE_VIDEO_H5 || type == VideoDetailsType.SEARCH_RESULT_VIDEO_PAGE_VIDS) {
            // Looks up videos by the vids value for the user in UserHelper. It sends no pageid or
            // pagesize, so pageId has no effect for these two types.
            val params = StringHashMap()
            params["vids"] = vids
            params["uid"] = UserHelper.getInstance().userId.toString()
            params["abtest"] = if (AppConstUrl.isShowRecomPair) "1" else "0"
            SVideoDataRepositoryController.getInstance()
            NetRequest.doGetRequest(AppConstUrl.SVIDEO_VIDEO_DETAILS_H5_URL, params, GsonParser(RecommendListBean::class.java), object : RequestListener {
                override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, extendObject: Any?) {
                    var result = response.result as RecommendListBean
                    videoListData.value = DataResult(result,true)
                }
                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    extendObject: Any?
                ) {
                    videoListData.value = DataResult(null,false,message,resultCode.toString())
                }
            })
        }  else if (type == VideoDetailsType.OTHER_PAGE_HOT_TOPIC) {
            // The hot-topic list pages by pageId with 20 items and adds uid and the same abtest
            // flag used by the recommend paths.
            val params = StringHashMap()
            params["pageid"] = pageId
            params["pagesize"] = "20"
            params["uid"] = UserHelper.getInstance().userId.toString()
            params["abtest"] = if (AppConstUrl.isShowRecomPair) "1" else "0"
            SVideoDataRepositoryController.getInstance()
            NetRequest.doGetRequest(AppConstUrl.SVIDEO_VIDEO_HOT_TOPIC, params, GsonParser(RecommendListBean::class.java), object : RequestListener {
                override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, extendObject: Any?) {
                    var result = response.result as RecommendListBean
                    videoListData.value = DataResult(result,true)
                }
                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    extendObject: Any?
                ) {
                    videoListData.value = DataResult(null,false,message,resultCode.toString())
                }
            })
        } else if (type == VideoDetailsType.SEARCH_RESULT_VIDEO_PAGE) {
            // The search-result list passes ext through unchanged and sends no uid, unlike the
            // vids-based search type above.
            val params = StringHashMap()
            params["pageid"] = pageId
            params["pagesize"] = "20"
            params["ext"] = ext
            SVideoDataRepositoryController.getInstance()
            NetRequest.doGetRequest(AppConstUrl.SVIDEO_VIDEO_SEARCH_RESULT, params, GsonParser(RecommendListBean::class.java), object : RequestListener {
                override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, extendObject: Any?) {
                    var result = response.result as RecommendListBean
                    videoListData.value = DataResult(result,true)
                }
                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    extendObject: Any?
                ) {
                    videoListData.value = DataResult(null,false,message,resultCode.toString())
                }
            })
        }
        else if (type == VideoDetailsType.VIDEO_MODEL || type == VideoDetailsType.VIDEO_TOPIC ) {
            // Each obj_* key is added only when non-null, so an empty-string default still adds
            // the key. For example, obj_id "" gives obj_id= in the query.
            val params = StringHashMap()
            obj_id?.let {
                params["obj_id"] = it
            }
            obj_type?.let {
                params["obj_type"] = it
            }
            order_by_type?.let {
                params["order_by_type"] = it
            }
            // Model and topic lists both go to TOPIC_THEME_LIST, and obj_type and order_by_type
            // decide what comes back.
            params["pageid"] = pageId
            params["pagesize"] = "20"
            SVideoDataRepositoryController.getInstance()
            NetRequest.doGetRequest(AppConstUrl.TOPIC_THEME_LIST, params, GsonParser(RecommendListBean::class.java), object : RequestListener {
                override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, extendObject: Any?) {
                    var result = response.result as RecommendListBean
                    videoListData.value = DataResult(result,true)
                }
                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    extendObject: Any?
                ) {
                    videoListData.value = DataResult(null,false,message,resultCode.toString())
                }
            })
        } else if (type == VideoDetailsType.CAR_SELECTION_EVALUATE) {
            // The evaluation list is keyed by seriesId and uid and pages by pageId with 20 items
            // to SVIDEO_VIDEO_EVALUATE_LIST.
            val params = StringHashMap()
            params["seriesId"] = seriesId
            params["uid"] = UserHelper.getInstance().userId.toString()
            params["pageid"] = pageId
            params["pagesize"] = "20"
            SVideoDataRepositoryController.getInstance()
            NetRequest.doGetRequest(AppConstUrl.SVIDEO_VIDEO_EVALUATE_LIST, params, GsonParser(RecommendListBean::class.java), object : RequestListener {
                override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, extendObject: Any?) {
                    var result = response.result as RecommendListBean
                    videoListData.value = DataResult(result,true)
                }
                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    extendObject: Any?
                ) {
                    videoListData.value = DataResult(null,false,message,resultCode.toString())
                }
            })

        }
        else if (type == VideoDetailsType.CAR_VIDEO_INSTRUCTIONS) {
            // Builds the same parameters and targets the same SVIDEO_VIDEO_EVALUATE_LIST endpoint
            // as the CAR_SELECTION_EVALUATE branch. Given the same seriesId and pageId, the two
            // types therefore produce identical requests.
            val params = StringHashMap()
            params["seriesId"] = seriesId
            params["uid"] = UserHelper.getInstance().userId.toString()
            params["pageid"] = pageId
            params["pagesize"] = "20"
            SVideoDataRepositoryController.getInstance()
            NetRequest.doGetRequest(AppConstUrl.SVIDEO_VIDEO_EVALUATE_LIST, params, GsonParser(RecommendListBean::class.java), object : RequestListener {
                override fun onRequestSucceed(requestCode: Int, response: ResponseEntity, eDataFrom: EDataFrom, extendObject: Any?) {
                    var result = response.result as RecommendListBean
                    videoListData.value = DataResult(result,true)
                }
                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    extendObject: Any?
                ) {
                    videoListData.value = DataResult(null,false,message,resultCode.toString())
                }
            })

        }
    }
}

/*
 * Fetches four kinds of theme, topic and template data with HTTP GET calls and publishes each
 * outcome to its own observable field. Each public method builds a parameter map and calls
 * NetRequest.doGetRequest with a GsonParser bound to the expected result class. Its anonymous
 * listener either casts response.result to that class and wraps it as a successful DataResult, or
 * wraps a null result with the error message and the result code. Calls can come in any order, and
 * a later response for the same method replaces the field's earlier value.
 */
package com.calbedor.svideo.request

import androidx.lifecycle.DefaultLifecycleObserver
import com.calbedor.lib.bean.RecommendListBean
import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.util.StringHashMap
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.consts.AppConstUrl
import com.calbedor.svideo.repository.SVideoDataRepositoryController
import com.calbedor.svideo.ui.mine.bean.TopicLabelResult
import com.calbedor.svideo.ui.mine.bean.TopicThemeDetailResult
import com.calbedor.svideo.ui.mine.bean.VideoTemplateResult
import com.calbedor.svideo.utils.expend.SingleLiveEvent
import com.calmeria.architecture.data.response.DataResult

class SmartThemeRequest : BaseRequest(), DefaultLifecycleObserver {

    /**
     * Each field is written only by its matching getter below, from that getter's success or error
     * callback, so callers observe the field whose type matches the request they start.
     */
    val publishThemeData: SingleLiveEvent<DataResult<TopicLabelResult>> = SingleLiveEvent()
    val videoTemplateDetail: SingleLiveEvent<DataResult<VideoTemplateResult>> = SingleLiveEvent()
    val topicThemeDetailLiveData: SingleLiveEvent<DataResult<TopicThemeDetailResult>> = SingleLiveEvent()
    val topicThemeLiveData: SingleLiveEvent<DataResult<RecommendListBean>> = SingleLiveEvent()


    /**
     * Sends no query parameters, so the label list depends only on the endpoint.
     */
    fun getPublishThemeLabel() {

        val params = StringHashMap()

        SVideoDataRepositoryController.instance

        NetRequest.doGetRequest(
            AppConstUrl.PUBLISH_THEME_LABEL,
            params,
            GsonParser(TopicLabelResult::class.java),
            object : RequestListener {

                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    param: Any?
                ) {
                    // The cast relies on the GsonParser passed above having parsed the body into a
                    // TopicLabelResult; the same pairing of parser class and cast type holds in
                    // every method here.
                    val result = response.result as TopicLabelResult
                    publishThemeData.value = DataResult(result, true)
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    param: Any?
                ) {
                    // The integer result code is turned into text for DataResult, so for example
                    // 404 becomes "404", and the data slot is null.
                    publishThemeData.value =
                        DataResult(null, false, message, "$resultCode")
                }
            }
        )
    }

    fun getVideoTemplateDetail(templateId: String?) {

        val params = StringHashMap()

        // A null id leaves the key out entirely rather than sending an empty value, so the request
        // goes out with no id parameter.
        if (templateId != null) {
            params["id"] = templateId
        }

        SVideoDataRepositoryController.instance

        NetRequest.doGetRequest(
            AppConstUrl.TEMPLATE_VIDEO_DETAIL,
            params,
            GsonParser(VideoTemplateResult::class.java),
            object : RequestListener {

                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    param: Any?
                ) {
                    val result = response.result as VideoTemplateResult
                    videoTemplateDetail.value = DataResult(result, true)
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    param: Any?
                ) {
                    videoTemplateDetail.value =
                        DataResult(null, false, message, "$resultCode")
                }
            }
        )
    }

    /**
     * Mirrors getVideoTemplateDetail: the same optional id key, but a different endpoint, parser
     * class and output field.
     */
    fun getTopicThemeDetail(topicId: String?) {

        val params = StringHashMap()

        if (topicId != null) {
            params["id"] = topicId
        }

        SVideoDataRepositoryController.instance

        NetRequest.doGetRequest(
            AppConstUrl.TOPIC_THEME_DETAIL,
            params,
            GsonParser(TopicThemeDetailResult::class.java),
            object : RequestListener {

                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    param: Any?
                ) {
                    val result = response.result as TopicThemeDetailResult
                    topicThemeDetailLiveData.value = DataResult(result, true)
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    param: Any?
                ) {
                    topicThemeDetailLiveData.value =
                        DataResult(null, false, message, "$resultCode")
                }
            }
        )
    }

    /**
     * The three filter arguments are optional and are sent only when non-null, while the paging
     * pair is always sent.
     */
    fun getTopicThemeList(
        obj_id: String?,
        obj_type: String?,
        order_by_type: String?,
        pageId: String,
        page_size: Int
    ) {

        val params = StringHashMap()

        if (obj_id != null) {
            params["obj_id"] = obj_id
        }
        if (obj_type != null) {
            params["obj_type"] = obj_type
        }
        if (order_by_type != null) {
            params["order_by_type"] = order_by_type
        }
        // The wire keys differ from the argument names, and page_size is formatted as decimal
        // text, so pageId "1" with page_size 20 sends pageid=1 and pagesize=20.
        params["pageid"] = pageId
        params["pagesize"] = "$page_size"

        SVideoDataRepositoryController.instance

        NetRequest.doGetRequest(
            AppConstUrl.TOPIC_THEME_LIST,
            params,
            GsonParser(RecommendListBean::class.java),
            object : RequestListener {

                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    param: Any?
                ) {
                    val result = response.result as RecommendListBean
                    topicThemeLiveData.value = DataResult(result, true)
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    param: Any?
                ) {
                    topicThemeLiveData.value =
                        DataResult(null, false, message, "$resultCode")
                }
            }
        )
    }
}

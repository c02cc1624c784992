/*
 * Submits a comment that links a template to a video as a single POST and tells the caller through
 * a no-argument Callback when the server reports success. The function sits in a companion object,
 * so callers use it without creating an instance. It sends the template id and the video id, under
 * the key vid, and parses the body as a plain String. The listener forwards only success.
 */
package com.calbedor.svideo.request

import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.util.StringHashMap
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.consts.AppConstUrl

class TemplateCommentRequest : BaseRequest() {

    /**
     * The callback carries no data, so the parsed response body never reaches the caller.
     */
    interface Callback {
        fun onCallback()
    }


    companion object {

        /**
         * 提交模板评论请求，成功时回调
         * @param templateId 模板id
         * @param videoId 视频id
         */
        fun requestTemplateComment(templateId: String, videoId: String, callback: Callback) {
            val params = StringHashMap()

            params["templateId"] = templateId
            params["vid"] = videoId

            NetRequest.doPostRequest(
                0,
                AppConstUrl.URL_POST_TEMPLATE_COMMENT,
                params, GsonParser(String::class.java),
                "",
                object : RequestListener {
                    override fun onRequestSucceed(
                        requestCode: Int,
                        response: ResponseEntity?,
                        eDataFrom: EDataFrom?,
                        param: Any?
                    ) {
                        // The response, data source and param are ignored, and the callback runs
                        // once for each successful response.
                        callback.onCallback()
                    }

                    override fun onRequestError(
                        requestCode: Int,
                        errorCode: Int,
                        errorMsg: String?,
                        param: Any?
                    ) {

                    }
                })
        }
    }
}

/*
 * Wraps the publishing network calls: fetching a video token, checking and running a resumable
 * video upload, uploading a cover image, and publishing the video. Each method hands NetRequest a
 * URL, parameters, a parser and a RequestListener, and turns the listener callbacks into one
 * DataResult passed to the caller's Result. Success carries the parsed body, the response message
 * and its return code as text. Failure carries null data, the error message and the numeric result
 * code as text. The single instance is created when the companion initializes.
 */
package com.calbedor.svideo.ui.publishvideo.protocol

import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.net.StringResultParser
import com.calbedor.lib.util.StringHashMap
import com.calbedor.net.core.EDataFrom
import com.calmeria.architecture.data.response.DataResult

/**
 * The private constructor leaves the companion's instance as the only object.
 */
class ApiService private constructor() {
    fun getVideoToken(vid: String, params: StringHashMap, result: DataResult.Result<GetvideotokenResponseBean>) {
        // The body is parsed by GsonParser into GetvideotokenResponseBean, which is why the
        // success path can cast result to that type.
        NetRequest.doGetRequest(
            0, vid, params, GsonParser(GetvideotokenResponseBean::class.java)
            , null, object : RequestListener {
                override fun onRequestError(requestCode: Int, resultCode: Int, message: String?, tag: Any?) {
                    result.onResult(DataResult<GetvideotokenResponseBean>(null,
                        false,
                        message,
                        resultCode.toString()))

                }

                override fun onRequestSucceed(requestCode: Int, data: ResponseEntity?, eDataFrom: EDataFrom?, currentPeriod: Any?) {
                    // data!! throws if the listener is handed no entity, and the cast fails if the
                    // parser produced another type; neither is caught here, so onResult is then
                    // never reached.
                    val bean = data!!.result as GetvideotokenResponseBean
                    result.onResult(DataResult<GetvideotokenResponseBean>(bean, true, data.message, data.returnCode.toString()))
                }

            })
    }

    /**
     * 断点续传检查
     */
    fun getSmallvideoResumeCheck(vid: String, params: StringHashMap, result: DataResult.Result<SmallvideoResumeCheckResponseBean>) {
        // Same flow as getVideoToken, but the body is parsed into
        // SmallvideoResumeCheckResponseBean.
        NetRequest.doGetRequest(
            0, vid, params, GsonParser(SmallvideoResumeCheckResponseBean::class.java)
            , null, object : RequestListener {
                override fun onRequestError(requestCode: Int, resultCode: Int, message: String?, tag: Any?) {
                    result.onResult(DataResult<SmallvideoResumeCheckResponseBean>(null,
                        false,
                        message,
                        resultCode.toString()))

                }

                override fun onRequestSucceed(requestCode: Int, data: ResponseEntity?, eDataFrom: EDataFrom?, currentPeriod: Any?) {
                    val bean = data!!.result as SmallvideoResumeCheckResponseBean
                    result.onResult(DataResult<SmallvideoResumeCheckResponseBean>(bean, true, data.message, data.returnCode.toString()))
                }

            })
    }

    /**
     * 断点续传开始
     */
    fun postSmallvideoResumeUpload(vid: String, params: Map<String, String>, fileParams: StringHashMap, result: DataResult.Result<SmallvideoResumeUploadResponseBean>) {
        // Params arrive as a plain Map, so they are copied into a StringHashMap for the body; the
        // same map is also passed with vid to BaseRequest.appendParams to build the URL.
        val bodyParams = StringHashMap()
        bodyParams.putAll(params)
        NetRequest.doPostComplexRequest(0,
            BaseRequest.appendParams(vid, params),
            bodyParams,
            fileParams,
            GsonParser(SmallvideoResumeUploadResponseBean::class.java),
            "postSmallvideoResumeUpload",
            null,
            60,
            60,
            object : RequestListener {
                override fun onRequestSucceed(requestCode: Int, data: ResponseEntity?, eDataFrom: EDataFrom?, currentPeriod: Any?) {
                    val bean = data!!.result as SmallvideoResumeUploadResponseBean
                    result.onResult(DataResult<SmallvideoResumeUploadResponseBean>(bean, true, data.message, data.returnCode.toString()))
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String?, tag: Any?) {
                    result.onResult(DataResult<SmallvideoResumeUploadResponseBean>(null,
                        false,
                        message,
                        resultCode.toString()))
                }
            })
    }


    /**
     * 上传封面
     */
    fun postCoverImageUpload(vid: String, params: StringHashMap, fileParams: StringHashMap, result: DataResult.Result<String>) {
        // Unlike the other calls this one uses request code 101, and StringResultParser leaves the
        // response as raw text, so the caller gets the body string rather than a bean.
        NetRequest.doPostComplexRequest(101,
            vid,
            params,
            fileParams,
            StringResultParser(),
            "coverimageupload",
            null,
            10,
            60,
            object : RequestListener {
                override fun onRequestSucceed(requestCode: Int, data: ResponseEntity?, eDataFrom: EDataFrom?, currentPeriod: Any?) {
                    val text = data!!.result as String

                    result.onResult(DataResult<String>(text, true, data.message, data.returnCode.toString()))
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String?, tag: Any?) {
                    result.onResult(DataResult<String>(null,
                        false,
                        message,
                        resultCode.toString()))
                }
            })
    }


    /**
     * 发布
     */
    fun postVideoPublish(vid: String, params: StringHashMap, result: DataResult.Result<String>) {
        // Uses the shorter doPostRequest overload, passing only the URL, params, parser and
        // listener; the reply is again kept as raw text.
        NetRequest.doPostRequest(vid,
            params,
            StringResultParser(),
            object : RequestListener {
                override fun onRequestSucceed(requestCode: Int, data: ResponseEntity?, eDataFrom: EDataFrom?, currentPeriod: Any?) {
                    val text = data!!.result as String
                    result.onResult(DataResult<String>(text, true, data.message, data.returnCode.toString()))
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String?, tag: Any?) {
                    result.onResult(DataResult<String>(null,
                        false,
                        message,
                        resultCode.toString()))
                }
            })
    }

    companion object {
        /**
         * JvmName renames the property getter to instanceValue, since its default JVM name
         * getInstance would clash with the function below.
         */
        @get:JvmName("instanceValue")
        val instance: ApiService = ApiService()

        // PublishWork reaches the single instance as getInstance().
        fun getInstance(): ApiService = instance
    }
}

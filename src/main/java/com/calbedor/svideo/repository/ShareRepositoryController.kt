/*
 * Sends share and video-management requests and reports each outcome through a DataResult
 * callback. Every method builds a StringHashMap with vid and a ucticket taken from UserHelper's
 * pcpopclub, adds any method-specific key, and logs its own name at error level. It then issues a
 * GET or POST with a request code of 0 and a Gson parser for the expected type. Success wraps the
 * parsed value with success true, and the config and count calls also copy the response message
 * and return code. Every error becomes a failure with null data, the message and the code as text.
 * The single instance is created eagerly in the companion.
 */
package com.calbedor.svideo.repository

import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.StringHashMap
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.bean.ShareConfigBean
import com.calmeria.architecture.data.response.DataResult

/**
 * Description: 分享相关接口请求
 */
class ShareRepositoryController private constructor(){
    companion object {
        /**
         * Renaming the getter keeps the property's JVM accessor from clashing with the explicit
         * getInstance function.
         */
        @get:JvmName("instanceValue")
        val instance = ShareRepositoryController()

        fun getInstance(): ShareRepositoryController = instance
    }

    // 分享配置请求 url
    private val COMMENT_ADD_URL = "https://video.example/api/share/config"
    // 删除视频
    private val VIDEO_DEL_URL = "https://video.example/api/video/delete"
    // 公开私密
    private val VIDEO_PRIVACY_URL = "https://video.example/api/video/update_privacy"
    // 分享计数
    private val SHARE_ADD_COUNT_URL = "https://video.example/api/share/addsharecount"


    /**
     * Reads the endpoint held in COMMENT_ADD_URL by GET, with the Int vid sent as its decimal
     * text.
     */
    fun getShareConfigInfo(vid: Int, result: DataResult.Result<ShareConfigBean.ShareConfigEntity>) {
        val map = StringHashMap()
        LogUtils.e("======getShareConfigInfo======")
        map["vid"] = vid.toString()
        map["ucticket"] = UserHelper.getInstance().pcpopclub
        NetRequest.doGetRequest(
            0,
            COMMENT_ADD_URL,
            map,
            GsonParser(ShareConfigBean.ShareConfigEntity::class.java),
            null,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    returnObject: Any?
                ) {
                    val shareConfigEntity: ShareConfigBean.ShareConfigEntity =
                        response.result as ShareConfigBean.ShareConfigEntity
                    // Unlike the delete and privacy calls, a success result here keeps the
                    // server's message and returnCode, so a caller can show server text even on
                    // success; a returnCode of 0 arrives as "0".
                    val shareConfigResult = DataResult<ShareConfigBean.ShareConfigEntity>(
                        shareConfigEntity,
                        true,
                        response.message,
                        response.returnCode.toString() + ""
                    )
                    result.onResult(shareConfigResult)
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    returnObject: Any?
                ) {
                    result.onResult(
                        DataResult(
                            null,
                            false,
                            message,
                            resultCode.toString() + ""
                        )
                    )
                }
            }
        )
    }

    /**
     * Deletes a video by POST; here vid is already a String, unlike the Int taken by the config
     * and count calls.
     */
    fun delVideoInfoById(vid: String, result: DataResult.Result<Boolean>) {
        val map = StringHashMap()
        LogUtils.e("======delVideoInfoById======")
        map["vid"] = vid.toString()
        map["ucticket"] = UserHelper.getInstance().pcpopclub
        NetRequest.doPostRequest(
            0,
            VIDEO_DEL_URL,
            map,
            GsonParser(Boolean::class.java),
            null,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    returnObject: Any?
                ) {
                    val deleteVideoInfo: Boolean =
                        response.result as Boolean
                    // The success flag only records that the request completed, while the server's
                    // own Boolean sits in the data. A false delete outcome therefore still arrives
                    // with success true, so callers must read both.
                    val shareConfigResult = DataResult<Boolean>(deleteVideoInfo, true)
                    result.onResult(shareConfigResult)
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    returnObject: Any?
                ) {
                    result.onResult(
                        DataResult(
                            null,
                            false,
                            message,
                            resultCode.toString() + ""
                        )
                    )
                }
            }
        )
    }

    /**
     * Sets a video's privacy by POST and sends the visible argument unchanged under the is_private
     * key, so the caller must pass the value the server expects for that key.
     */
    fun updateVideoPirvacyById(
        vid: String,
        visible: String,
        result: DataResult.Result<Boolean>
    ) {
        val map = StringHashMap()
        LogUtils.e("======updateVideoPirvacyById======")
        map["vid"] = vid.toString()
        map["is_private"] = visible.toString()
        map["ucticket"] = UserHelper.getInstance().pcpopclub
        NetRequest.doPostRequest(
            0,
            VIDEO_PRIVACY_URL,
            map,
            GsonParser(Boolean::class.java),
            null,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    returnObject: Any?
                ) {
                    val updatePirvacy: Boolean =
                        response.result as Boolean
                    // As with delete, only the data Boolean carries the server's answer; the
                    // success flag is always true on this path.
                    val shareConfigResult = DataResult<Boolean>(updatePirvacy, true)
                    result.onResult(shareConfigResult)
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    returnObject: Any?
                ) {
                    result.onResult(
                        DataResult(
                            null,
                            false,
                            message,
                            resultCode.toString() + ""
                        )
                    )
                }
            }
        )
    }

    /**
     * Records one share of a video on a channel by GET, adding channeltype to the common vid and
     * ucticket keys.
     */
    fun shareAddCount(vid: Int, channelType: String, result: DataResult.Result<String>) {
        val map = StringHashMap()
        LogUtils.e("======shareAddCount======")
        map["vid"] = vid.toString()
        map["ucticket"] = UserHelper.getInstance().pcpopclub
        map["channeltype"] = channelType
        NetRequest.doGetRequest(
            0,
            SHARE_ADD_COUNT_URL,
            map,
            GsonParser(String::class.java),
            null,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    returnObject: Any?
                ) {
                    val shareConfigEntity: String =
                        response.result as String
                    // The String body is passed on together with the response message and
                    // returnCode, in the same way as getShareConfigInfo.
                    val shareConfigResult = DataResult<String>(
                        shareConfigEntity,
                        true,
                        response.message,
                        response.returnCode.toString() + ""
                    )
                    result.onResult(shareConfigResult)
                }

                override fun onRequestError(
                    requestCode: Int,
                    resultCode: Int,
                    message: String,
                    returnObject: Any?
                ) {

                    // Failures report null data and the result code as text, so 401 becomes "401",
                    // the same as the other calls in this class.
                    result.onResult(
                        DataResult(
                            null,
                            false,
                            message,
                            resultCode.toString() + ""
                        )
                    )
                }
            }
        )
    }


}

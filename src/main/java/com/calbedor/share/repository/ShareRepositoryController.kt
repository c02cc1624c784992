/*
 * Keeps one shared client for share and video endpoints, turning each network callback into a
 * DataResult for the caller. Each public method fills a StringHashMap with request parameters and
 * hands it to NetRequest as a GET or POST with a parser for the expected payload. The anonymous
 * RequestListener then passes the outcome to the caller's DataResult.Result. On success the parsed
 * payload is cast to the method's type and marked true; every onRequestError passes null data,
 * false, the server message and the result code as a string. The only shared state is the fixed
 * endpoint strings, so the methods need no call order.
 */
package com.calbedor.share.repository

import com.calbedor.lib.consts.AppConstUrl
import com.calbedor.lib.net.BaseNetServant
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.net.StringResultParser
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.StringHashMap
import com.calbedor.lib.util.SystemHelper
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.consts.CollectionType
import com.calbedor.share.bean.ShareConfigBean
import com.calbedor.share.friends.FriendBean
import com.calbedor.share.friends.LatestFriendsBean
import com.calbedor.share.shortchain.DecodeShareCodeResultBean
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.calmeria.architecture.data.response.DataResult

/**
 * The private constructor allows only the one instance held in the companion object.
 */
class ShareRepositoryController private constructor() {
    companion object {
        /**
         * Without the JvmName, Java would see this property's getter as getInstance(), which has
         * the same JVM signature as the function below and would not compile; renaming the getter
         * to instanceValue avoids the clash.
         */
        @get:JvmName("instanceValue")
        val instance = ShareRepositoryController()

        /**
         * Gives Java callers the usual getInstance() accessor for the same object the property
         * holds.
         */
        fun getInstance(): ShareRepositoryController = instance
    }

    /**
     * 获取分享配置的接口
     */
    private val COMMENT_ADD_URL = "https://video-api.example/api/share/config"

    /**
     * 删除视频接口
     */
    private val VIDEO_DEL_URL = "https://video-api.example/api/video/delete"

    /**
     * 隐私设置接口
     */
    private val VIDEO_PRIVACY_URL = "https://video-api.example/api/video/update_privacy"

    /**
     * 不喜欢 接口
     */
    private val VIDEO_NOTLIKE_URL = "https://video-api.example/api/share/notlike"

    /**
     * 增加 分享数
     */
    private val SHARE_ADD_COUNT_URL = "https://video-api.example/api/share/addsharecount"


    /**
     * 解密分享码
     */
    private val DECODE_SHARE_CODE = "https://video-api.example/openapi/share/decode_share_code"


    /**
     * 获取最近联系人
     */
    private val GET_LATEST_FRIENDS =
        "https://video-api.example/openapi/user-api/friends/getLatestFriends"

    /**
     * 更多关注好友
     */
    private val MORE_FRIENDS = "https://video-api.example/openapi/user-api/friends/moreFriends"

    /**
     * 获取视频分享配置信息
     */
    fun getShareConfigInfo(vid: String, position: Int, result: DataResult.Result<ShareConfigBean.ShareConfigEntity>): BaseNetServant? {
        // Unlike the other methods, this returns the BaseNetServant from doGetRequest, so the
        // caller keeps a handle to the request it started.
        val params: StringHashMap = StringHashMap()
        LogUtils.e("======getShareConfigInfo======")
        params["vid"] = vid.toString()
        params["position"] = position.toString()
        // The user ticket from UserHelper is added to requests to the video and share endpoints;
        // the collection, decode and friends methods do not add it here.
        params["ucticket"] = UserHelper.getInstance().pcpopclub
        return NetRequest.doGetRequest(
            0,
            COMMENT_ADD_URL,
            params,
            GsonParser(ShareConfigBean.ShareConfigEntity::class.java),
            null,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
                ) {
                    // The success result keeps the server's message and returnCode next to the
                    // entity, so callers can read them even when the flag is true.
                    result.onResult(
                        DataResult(
                            response.result as ShareConfigBean.ShareConfigEntity, true, response.message,
                            response.returnCode.toString()
                        )
                    )
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String, t: Any?) {
                    result.onResult(DataResult(null, false, message, resultCode.toString()))
                }
            })
    }


    /**
     * Sends a POST whose payload GsonParser reads as a Boolean and passes on through the callback.
     */
    fun delVideoInfoById(vid: String, result: DataResult.Result<Boolean>) {
        val params: StringHashMap = StringHashMap()
        LogUtils.e("======delVideoInfoById======")
        params["vid"] = vid.toString()
        params["ucticket"] = UserHelper.getInstance().pcpopclub
        NetRequest.doPostRequest(
            0,
            VIDEO_DEL_URL,
            params,
            GsonParser(Boolean::class.java),
            null,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
                ) {
                    // Only the value and the success flag are passed on here, with no message or
                    // code, unlike getShareConfigInfo.
                    result.onResult(DataResult(response.result as Boolean, true))
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String, t: Any?) {
                    result.onResult(DataResult(null, false, message, resultCode.toString()))
                }
            })
    }


    /**
     * The caller's visible string is sent unchanged as the is_private parameter, so the caller
     * must supply the value the server expects for that field.
     */
    fun updateVideoPirvacyById(vid: String, visible: String, result: DataResult.Result<Boolean>) {
        val params: StringHashMap = StringHashMap()
        LogUtils.e("======updateVideoPirvacyById======")
        params["vid"] = vid.toString()
        params["is_private"] = visible.toString()
        params["ucticket"] = UserHelper.getInstance().pcpopclub
        NetRequest.doPostRequest(
            0,
            VIDEO_PRIVACY_URL,
            params,
            GsonParser(Boolean::class.java),
            null,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
                ) {
                    // As in delVideoInfoById, success carries only the Boolean and the flag.
                    result.onResult(DataResult(response.result as Boolean, true))
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String, t: Any?) {
                    result.onResult(DataResult(null, false, message, resultCode.toString()))
                }
            })
    }

    /**
     * 不喜欢 api
     */
    fun dislikeVideoById(vid: String, result: DataResult.Result<String>) {
        val params: StringHashMap = StringHashMap()
        LogUtils.e("======" + "*" + "/" + "======")
        params["vid"] = vid.toString()
        // Unlike the other methods, this one also sends the device id from SystemHelper as imei,
        // along with the user ticket.
        params["imei"] = SystemHelper.getDeviceId()
        params["ucticket"] = UserHelper.getInstance().pcpopclub
        NetRequest.doPostRequest(
            0,
            VIDEO_NOTLIKE_URL,
            params,
            GsonParser(String::class.java),
            null,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
                ) {
                    // The String payload goes to the callback without the message or return code.
                    result.onResult(DataResult(response.result as String, true))
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String, t: Any?) {
                    result.onResult(DataResult(null, false, message, resultCode.toString()))
                }
            })
    }

    /**
     * Sends a GET with the share channel passed unchanged as channeltype.
     */
    fun shareAddCount(vid: String, channelType: String, result: DataResult.Result<String>) {
        val params: StringHashMap = StringHashMap()
        LogUtils.e("======shareAddCount======")
        params["vid"] = vid.toString()
        params["ucticket"] = UserHelper.getInstance().pcpopclub
        params["channeltype"] = channelType
        // Request code 0 is used here, as in the other share and video calls; only the decode and
        // friends calls use their own codes.
        NetRequest.doGetRequest(
            0,
            SHARE_ADD_COUNT_URL,
            params,
            GsonParser(String::class.java),
            null,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
                ) {
                    // Success keeps the message and return code next to the String payload.
                    result.onResult(
                        DataResult(
                            response.result as String, true, response.message,
                            response.returnCode.toString()
                        )
                    )
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String, t: Any?) {
                    result.onResult(DataResult(null, false, message, resultCode.toString()))
                }
            })
    }

    /**
     * 视频列表收藏取消视频
     */
    fun getVideoCollectionApi(type: Int, params: StringHashMap, result: DataResult.Result<Int>) {
        // A type equal to CollectionType.COLLECTION_VIDEO posts to "/api/collect/collect", and any
        // other value posts to "/api/collect/uncollect". Both paths go through AppConstUrl.getUrl
        // instead of the fixed strings above. The caller builds params, so no ticket is added
        // here, and the null parser means no payload is read.
        NetRequest.doPostRequest(
            0,
            if (type == CollectionType.COLLECTION_VIDEO) AppConstUrl.getUrl("/api/collect/collect") else AppConstUrl.getUrl(
                "/api/collect/uncollect"
            ),
            params,
            null,
            null,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
                ) {
                    // Success carries no data, so callers can only check the flag.
                    result.onResult(DataResult(null, true))
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String, t: Any?) {
                    result.onResult(DataResult(null, false, message, resultCode.toString()))
                }
            })
    }

    /**
     * Sends the share source string to the decode endpoint with request code 202 and no user
     * ticket.
     */
    fun getDecodeShareCode(source: String, result: DataResult.Result<DecodeShareCodeResultBean>) {
        val params: StringHashMap = StringHashMap()
        params["source"] = source
        NetRequest.doGetRequest(
            202,
            DECODE_SHARE_CODE,
            params,
            GsonParser(DecodeShareCodeResultBean::class.java),
            null,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
                ) {
                    // The explicit null check lets an empty payload reach the caller as a success
                    // with null data instead of failing the cast.
                    result.onResult(
                        DataResult(
                            if (response.result == null) null else response.result as DecodeShareCodeResultBean,
                            true,
                            response.message,
                            response.returnCode.toString()
                        )
                    )
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String, t: Any?) {
                    result.onResult(DataResult(null, false, message, resultCode.toString()))
                }
            })
    }

    /**
     * 获取最近联系人
     */
    fun getLatestFriends(uids: String, result: DataResult.Result<LatestFriendsBean?>) {
        // Sends the caller's uids string unchanged with request code 209 and no user ticket.
        val params: StringHashMap = StringHashMap()
        params["uids"] = uids
        NetRequest.doGetRequest(
            209,
            GET_LATEST_FRIENDS,
            params,
            GsonParser(LatestFriendsBean::class.java),
            null,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
                ) {
                    // Casting to the nullable LatestFriendsBean? lets a null payload pass through
                    // as a success, which matches the nullable result type.
                    result.onResult(
                        DataResult(response.result as LatestFriendsBean?, true, response.message,
                            response.returnCode.toString()
                        )
                    )
                }

                override fun onRequestError(requestCode: Int, resultCode: Int, message: String, t: Any?) {
                    result.onResult(DataResult(null, false, message, resultCode.toString()))
                }
            })
    }

    /**
     * 获取 更多关注好友
     */
    fun getMoreFriends(result: DataResult.Result<List<FriendBean>?>){
        // Sends the request with no parameters and request code 210. The body is read as a raw
        // string so it can be parsed below as a list.
        val params = StringHashMap()
        NetRequest.doGetRequest(
            210,
            MORE_FRIENDS,
            params,
            StringResultParser(),
            null,
            object : RequestListener {
                override fun onRequestSucceed(
                    requestCode: Int,
                    response: ResponseEntity,
                    eDataFrom: EDataFrom,
                    obj: Any?
                ) {
                    // On malformed JSON the exception is printed and a failure result with null
                    // data is delivered, so a caller waiting on this callback always hears back.
                    try {
                        // A TypeToken is needed because a plain class literal cannot describe
                        // List<FriendBean>. Generic arguments are erased at runtime, so Gson would
                        // not know the element type without it.
                        val gson = Gson()
                        val bean = gson.fromJson<List<FriendBean>>(
                            response.result as String,
                            object : TypeToken<List<FriendBean>>() {

                            }.type)
                        result.onResult(
                            DataResult(bean, true, response.message,
                                response.returnCode.toString()
                            )
                        )

                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        // This failure reuses the server's message and return code from the
                        // successful response. Callers therefore cannot tell a parse failure from
                        // an error reply by those fields alone.
                        result.onResult(DataResult(null, false, response.message, response.returnCode.toString()))
                    }

                }

                // Transport or server errors use the same null-data, false-flag result as every
                // other method.
                override fun onRequestError(requestCode: Int, resultCode: Int, message: String, t: Any?) {
                    result.onResult(DataResult(null, false, message, resultCode.toString()))
                }
            })
    }

}

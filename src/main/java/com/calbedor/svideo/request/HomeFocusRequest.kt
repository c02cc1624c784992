/*
 * Issues the follow-feed network calls: whether the user follows any author, pages of recommended
 * authors, pages of content from followed authors, and the follow and unfollow actions. The three
 * instance methods only build a query map and pass tag and the caller's listener through to
 * NetRequest. The two companion methods need no instance. They handle the reply themselves and
 * announce the outcome on the default EventBus, posting FollowEventBean and
 * FollowEventForVideoBean with the author id as an Int and 1 for followed or 0 for not followed.
 */
package com.calbedor.svideo.request

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import com.calbedor.lib.ben.event.FollowEventBean
import com.calbedor.lib.ben.event.FollowEventForVideoBean
import com.calbedor.lib.integral.VideoPlayTimingManager
import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.util.StringHashMap
import com.calbedor.lib.util.ToastUtils
import com.calbedor.net.core.EDataFrom
import com.calbedor.svideo.GlobalApplication
import com.calbedor.svideo.bean.AddFollowBean
import com.calbedor.svideo.bean.AttentionListBean
import com.calbedor.svideo.consts.AppConstUrl
import org.greenrobot.eventbus.EventBus

class HomeFocusRequest : BaseRequest(), DefaultLifecycleObserver {
    /**
     * Sends an empty query. The reply is parsed as an Int, so the listener receives a number
     * rather than a bean.
     */
    fun getIsAttentionAuthorData(tag: String?, listener: RequestListener) {
        val requestMap = StringHashMap()
        NetRequest.doGetRequest(
            0,
            AppConstUrl.URL_GET_Atter_author,
            requestMap,
            GsonParser(Int::class.java),
            tag,
            listener
        )
    }

    fun getRecommendAuthorData(pageId: String, tag: String?, listener: RequestListener) {
        val requestMap = StringHashMap()
        // pageId is passed verbatim as the pageid cursor.
        requestMap["pageid"] = pageId
        NetRequest.doGetRequest(
            0,
            AppConstUrl.URL_GET_RECOM_AUTHOR,
            requestMap,
            GsonParser(AttentionListBean::class.java),
            tag,
            listener
        )
    }

    /**
     * 有关注的用户获取关注作者推荐视频列表
     */
    fun getFollowedAuthorData(pageId: String, tag: String?, listener: RequestListener) {
        // Builds the same map as getRecommendAuthorData and parses into the same
        // AttentionListBean, but targets the followed-content endpoint.
        val requestMap = StringHashMap()
        requestMap["pageid"] = pageId
        NetRequest.doGetRequest(
            0,
            AppConstUrl.URL_GET_RECOM_Content,
            requestMap,
            GsonParser(AttentionListBean::class.java),
            tag,
            listener
        )
    }


    /**
     * 关注/取消关注
     */
    companion object {
        @Synchronized
        fun getAddFollowData(followinguid: String, tag: String?, isShowToast: Boolean = true) {
            val requestMap = StringHashMap()
            requestMap["followinguid"] = followinguid
            NetRequest.doPostRequest(
                0,
                AppConstUrl.FOLLOW_ACTION,
                requestMap,
                GsonParser(
                    AddFollowBean::class.java
                ),
                tag,
                object : RequestListener {
                    override fun onRequestError(
                        requestCode: Int,
                        resultCode: Int,
                        message: String?,
                        obj: Any?
                    ) {
                        // On a network error, only FollowEventForVideoBean subscribers are told,
                        // with state 0, that the author is not followed. FollowEventBean is not
                        // posted.
                        EventBus.getDefault().post(
                            FollowEventForVideoBean(
                                followinguid.toInt(),
                                0
                            )
                        )
                    }

                    override fun onRequestSucceed(
                        requestCode: Int,
                        response: ResponseEntity?,
                        eDataFrom: EDataFrom?,
                        obj: Any?
                    ) {
                        // Success requires a non-null parsed result. An empty result falls into
                        // the else branch and is reported like a failure.
                        if (response != null && response.result != null) {
                            // The follow is reported to VideoPlayTimingManager as follow_author
                            // with the author id before any event is posted.
                            VideoPlayTimingManager.postUserData(
                                "follow_author",
                                0,
                                followinguid,
                                ""
                            )
                            // Both event types carry state 1, so subscribers of either type see
                            // the new follow.
                            EventBus.getDefault().post(
                                FollowEventBean(
                                    followinguid.toInt(),
                                    1
                                )
                            );
                            EventBus.getDefault().post(
                                FollowEventForVideoBean(
                                    followinguid.toInt(),
                                    1
                                )
                            );
                            // The toast appears only on success and only when isShowToast is true.
                            // The error paths never toast.
                            if (isShowToast) {
                                ToastUtils.showSuccessToast(
                                    GlobalApplication.getGlobalContext() as Context,
                                    "关注成功"
                                )
                            }

                        } else {
                            //响应为空时按关注失败处理
                            EventBus.getDefault().post(
                                FollowEventForVideoBean(
                                    followinguid.toInt(),
                                    0
                                )
                            );
                        }
                    }
                }
            )
        }

        /**
         * Unfollow builds the same request as getAddFollowData but reports only success: it posts
         * FollowEventBean with state 0 and posts nothing to FollowEventForVideoBean subscribers.
         * Network errors and empty results post no event at all. followinguid must again be
         * integer text for toInt.
         */
        @Synchronized
        fun getDelFollowData(followinguid: String, tag: String?) {
            val requestMap = StringHashMap()
            requestMap["followinguid"] = followinguid
            NetRequest.doPostRequest(
                0,
                AppConstUrl.CANCLE_FOLLOW_ACTION,
                requestMap,
                GsonParser(
                    AddFollowBean::class.java
                ),
                tag,
                object : RequestListener {
                    override fun onRequestError(
                        requestCode: Int,
                        resultCode: Int,
                        message: String?,
                        obj: Any?
                    ) {
                    }

                    override fun onRequestSucceed(
                        requestCode: Int,
                        response: ResponseEntity?,
                        eDataFrom: EDataFrom?,
                        obj: Any?
                    ) {
                        if (response != null && response.result != null) {
                            EventBus.getDefault().post(
                                FollowEventBean(
                                    followinguid.toInt(),
                                    0
                                )
                            );
                        }
                    }
                })
        }
    }
}

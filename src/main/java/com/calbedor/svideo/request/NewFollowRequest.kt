/*
 * Sends follow and unfollow requests for a user id, each as a POST through NetRequest. The
 * response is parsed into AddFollowBean and delivered straight to the caller's RequestListener.
 * Both methods first check connectivity and stop early with a toast when offline. No state is kept
 * between calls.
 */
package com.calbedor.svideo.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.calbedor.lib.net.BaseRequest
import com.calbedor.lib.net.GsonParser
import com.calbedor.lib.net.NetRequest
import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.util.StringHashMap
import com.calbedor.lib.util.ToastUtils
import com.calbedor.svideo.GlobalApplication
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.AddFollowBean
import com.calbedor.svideo.consts.AppConstUrl
import com.calmeria.architecture.utils.NetworkUtils

class NewFollowRequest : BaseRequest(), DefaultLifecycleObserver {

    /**
     * 关注接口
     *
     * @param followinguid   被关注人的uid
     * @param listener 数据接收器
     */
    fun follow(followinguid: Long, tag: String?, listener: RequestListener) {
        // When offline the method returns before any request, so the listener gets no callback and
        // callers must not wait on one.
        if (!NetworkUtils.isNetworkAvailable(GlobalApplication.sBaseApplication)) {
            ToastUtils.showToast(GlobalApplication.sBaseApplication, R.string.network_follow_toast)
            return
        }
        val map =
            StringHashMap()
        // The uid is sent as its decimal string, e.g. 10086 becomes "10086".
        map["followinguid"] = followinguid.toString()
        // Request code 0 is passed, and the tag is forwarded as given, null included.
        NetRequest.doPostRequest(
            0,
            AppConstUrl.FOLLOW_ACTION,
            map,
            GsonParser(AddFollowBean::class.java),
            tag,
            listener
        )
    }

    /**
     * 取消关注接口
     *
     * @param followinguid       被关注人的uid
     * @param listener 数据接收器
     */
    fun canclefollow(followinguid: Long, tag: String?, listener: RequestListener) {
        if (!NetworkUtils.isNetworkAvailable(GlobalApplication.sBaseApplication)) {
            ToastUtils.showToast(GlobalApplication.sBaseApplication, R.string.network_follow_toast)
            return
        }
        val map =
            StringHashMap()
        map["followinguid"] = followinguid.toString()
        // This has the same request shape as follow; only the action URL differs.
        NetRequest.doPostRequest(
            0,
            AppConstUrl.CANCLE_FOLLOW_ACTION,
            map,
            GsonParser(AddFollowBean::class.java),
            tag,
            listener
        )
    }

    override fun onStop(owner: LifecycleOwner) {

    }
}

/*
 * When a like request succeeds, reports a "like_video" event for the card's video through
 * VideoPlayTimingManager. The card is read through a shared Ref, so its element at callback time
 * is used.
 */
package com.calbedor.svideo.ui.home.fragment

import com.calbedor.lib.integral.VideoPlayTimingManager
import com.calbedor.svideo.bean.PraiseBean
import com.calbedor.svideo.bean.card.VideoOtherNumCardBean
import com.calbedor.svideo.request.VideoLikeRequest

import kotlin.jvm.internal.Ref

class UserFocusOnMessageLikeListener internal constructor(
    private val videoOtherNumCardBean: Ref.ObjectRef<VideoOtherNumCardBean?>
) :
    VideoLikeRequest.OnDoLikeListener {
    override fun onDoLikeListener(praiseBean: PraiseBean) {
        // Reports only when islike was not already 1. The element must be non-null when the
        // callback runs.
        if (videoOtherNumCardBean.element!!.islike != 1) {
            // 点赞上报
            VideoPlayTimingManager.postUserData(
                "like_video",
                0,
                "",
                videoOtherNumCardBean.element!!.videoid
            )
        }
    }
}

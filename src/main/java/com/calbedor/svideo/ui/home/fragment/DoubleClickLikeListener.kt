/*
 * Applies a successful double-tap like response to the video bean, then refreshes that list
 * position and broadcasts the bean through the fragment.
 */
package com.calbedor.svideo.ui.home.fragment

import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.integral.VideoPlayTimingManager
import com.calbedor.svideo.bean.PraiseBean
import com.calbedor.svideo.bean.card.VideoOtherNumCardBean
import com.calbedor.svideo.request.VideoLikeRequest

/**
 * 处理双击事件
 */
class  DoubleClickLikeListener(
    private val videoInfoBean: VideoInfoBean,
    private val isAddLike: Boolean,
    private val fragment: BaseVideoPlayFragment,
    private val position: Int
) : VideoLikeRequest.OnDoLikeListener {
    override fun onDoLikeListener(praiseBean: PraiseBean) {
        // A failed response leaves the bean, the list and the click flag unchanged.
        if (praiseBean.is_success != 1) {
            return
        }
        // islike flips between 0 and 1; only the switch to liked posts a like_video event.
        if (videoInfoBean.islike == 1) {
            videoInfoBean.islike = 0
        } else {
            videoInfoBean.islike = 1
            VideoPlayTimingManager.postUserData(
                "like_video",
                0,
                "",
                videoInfoBean.videoid
            )
        }
        // The direction of the count change comes from isAddLike, given at construction, not from
        // the flip above.
        videoInfoBean.likecount = (VideoOtherNumCardBean.calculateCount(
            isAddLike, videoInfoBean.likecount
        )
                )
        //数据刷新，通知自己
        fragment.videoAdapter?.notifyItemChanged(position, "UPDATE_RAISE_STATUS")
        fragment.sendRaiseMessageByEventBus(videoInfoBean)
        // Set only after a successful response.
        fragment.isClickSuccess = true
    }
}

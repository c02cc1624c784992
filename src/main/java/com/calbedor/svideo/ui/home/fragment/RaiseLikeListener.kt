/*
 * Handles a like response by posting a like_video event when the bean is already marked liked,
 * then broadcasting the bean through the fragment.
 */
package com.calbedor.svideo.ui.home.fragment

import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.integral.VideoPlayTimingManager
import com.calbedor.svideo.bean.PraiseBean
import com.calbedor.svideo.request.VideoLikeRequest

class RaiseLikeListener(
    private val videoInfoBean: VideoInfoBean,
    private val fragment: BaseVideoPlayFragment
) : VideoLikeRequest.OnDoLikeListener {
    override fun onDoLikeListener(praiseBean: PraiseBean) {
        // Reads islike as already set and ignores praiseBean's success flag, so nothing here
        // changes the bean.
        if (videoInfoBean.islike == 1) {
            VideoPlayTimingManager.postUserData(
                "like_video",
                0,
                "",
                videoInfoBean.videoid
            )
        }
        //数据刷新，通知自己
        fragment.sendRaiseMessageByEventBus(videoInfoBean)
    }
}

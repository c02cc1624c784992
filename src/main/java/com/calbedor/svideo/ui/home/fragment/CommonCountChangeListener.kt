/*
 * Stores each new comment count string on the bean, then rebinds only that adapter position with
 * the comment-status payload.
 */
package com.calbedor.svideo.ui.home.fragment

import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.svideo.ui.comment.OnCommentCountChangeListener

class CommonCountChangeListener(
    private val videoInfoBean: VideoInfoBean,
    private val fragment: BaseVideoPlayFragment,
    private val position: Int
) : OnCommentCountChangeListener {
    override fun onChange(count: String) {
        videoInfoBean.commentcount = count
        fragment.videoAdapter?.notifyItemChanged(
            position,
            "UPDATE_COMMON_STATUS"
        )
    }
}

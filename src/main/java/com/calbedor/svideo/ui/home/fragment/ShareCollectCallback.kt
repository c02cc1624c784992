/*
 * Copies the share dialog's collect and uncollect actions onto the bean's iscollect flag: 1 when
 * collected, 0 when not.
 */
package com.calbedor.svideo.ui.home.fragment

import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.share.dialog.callback.CollectCallBack

/**
 * 收藏回调
 */
class ShareCollectCallback(private val videoInfoBean: VideoInfoBean)  : CollectCallBack(){

    override
    fun collect() {
        videoInfoBean.iscollect = 1
    }

    override
    fun uncollect() {
        videoInfoBean.iscollect = 0
    }
}

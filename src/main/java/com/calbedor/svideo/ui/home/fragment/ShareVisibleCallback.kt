/*
 * Copies the share dialog's visibility actions onto the bean's level field: 1 when visible, 3 when
 * hidden.
 */
package com.calbedor.svideo.ui.home.fragment

import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.share.dialog.callback.VideoVisibleCallBack

/**
 * 可见性回调
 */
class ShareVisibleCallback(private val videoInfoBean: VideoInfoBean)  : VideoVisibleCallBack(){

    override
    fun visible() {
        videoInfoBean.level = 1
    }

    override
    fun invisible() {
        videoInfoBean.level = 3
    }
}

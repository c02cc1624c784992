/*
 * Binds each VideoInfoBean in the topic content list by loading its cover image into img_cover
 * through GlideUtils.
 */
package com.calbedor.svideo.ui.theme.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.util.GlideUtils
import com.calbedor.svideo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 话题内容列表类
 */
class SmartThemeAdapter(layout: Int, data: MutableList<VideoInfoBean>) :
    BaseQuickAdapter<VideoInfoBean, BaseViewHolder>(layout, data) {
    var layout: Int

    init {
        this.layout = layout
    }

    override fun convert(helper: BaseViewHolder, item: VideoInfoBean) {
        val img_cover = helper.getView<ImageView>(R.id.img_cover)
        // TextUtils.isEmpty is true for both null and an empty string, so coverimg is used in
        // either case.
        if (!TextUtils.isEmpty(item.coverimg2_3)) {
            GlideUtils.loadNormalPic(context, img_cover, item.coverimg2_3)
        } else {
            GlideUtils.loadNormalPic(context, img_cover, item.coverimg)
        }
    }
}

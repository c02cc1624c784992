/*
 * Fills a header row of up to three ranked videos from item.headItems, putting the first item in
 * the middle slot, the second in the left slot and the third in the right slot. Each slot shows a
 * cover and, when the item has a rank, its title and score text. After binding, each title's line
 * count is read in a posted runnable to size its text container. Each slot's click reports a
 * 1-based rank string to RecommendStatistical and passes the item with its 0-based list index to
 * the shared listener.
 */
package com.calbedor.svideo.ui.home.type

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.GlideUtils
import com.calbedor.lib.util.LogUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.ui.home.adapter.HotReComListAdapter
import com.calbedor.svideo.utils.DisplayUtil
import com.calbedor.svideo.utils.statistical.RecommendStatistical
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * itemViewType and layoutId tie this provider to one row type and layout in the adapter; when
 * onOnItemClickListener is null, slot clicks still log and report statistics but open nothing.
 */
class HotReComHeadType(override val itemViewType: Int, override val layoutId: Int,private var onOnItemClickListener: HotReComListAdapter.OnItemClickListener?) :
    BaseItemProvider<VideoInfoBean>() {

    /**
     * Only logs after the base handling; the per-slot clicks come from the listeners set in
     * convert.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: VideoInfoBean, position: Int) {
        super.onClick(helper, view, data, position)

        LogUtils.e("HotReComHeadType", "点击事件。。。。。$position")
    }

    override fun convert(holder: BaseViewHolder, item: VideoInfoBean) {
        val ivImage1 = holder.getView<ImageView>(R.id.iv_image_1)
        val ivImage2 = holder.getView<ImageView>(R.id.iv_image_2)
        val ivImage3 = holder.getView<ImageView>(R.id.iv_image_3)
        val tvTitle1 = holder.getView<TextView>(R.id.tv_title_1)
        val tvTitle2 = holder.getView<TextView>(R.id.tv_title_2)
        val tvTitle3 = holder.getView<TextView>(R.id.tv_title_3)
        val tvDesc1 = holder.getView<TextView>(R.id.tv_desc_1)
        val tvDesc2 = holder.getView<TextView>(R.id.tv_desc_2)
        val tvDesc3 = holder.getView<TextView>(R.id.tv_desc_3)

        val rlContent1=holder.getView<RelativeLayout>(R.id.rl_content_1)
        val rlContent2=holder.getView<RelativeLayout>(R.id.rl_content_2)
        val rlContent3=holder.getView<RelativeLayout>(R.id.rl_content_3)
        val llContent1=holder.getView<LinearLayoutCompat>(R.id.ll_content_1)
        val llContent2=holder.getView<LinearLayoutCompat>(R.id.ll_content_2)
        val llContent3=holder.getView<LinearLayoutCompat>(R.id.ll_content_3)
        // With no head items, convert returns before binding text or setting listeners, so a
        // recycled holder keeps its earlier content and click handlers.
        if (item.headItems == null || item.headItems!!.isEmpty()) {
            return
        }

        // The first item goes into the second slot and the second item into the first slot
        item.headItems?.forEachIndexed { index, videoInfoBean ->
            when (index) {
                0 -> {
                    // The 2:3 cover is used when non-empty, otherwise coverimg; an item with
                    // coverimg2_3 empty and coverimg set loads coverimg.
                    if (!TextUtils.isEmpty(videoInfoBean.coverimg2_3)) {
                        GlideUtils.loadNormalPic(context, ivImage2, videoInfoBean.coverimg2_3)
                    } else {
                        GlideUtils.loadNormalPic(context, ivImage2, videoInfoBean.coverimg)
                    }
                    // A null rank leaves this slot's title and description untouched.
                    videoInfoBean.rank?.let {
                        tvTitle2.text = it.rankTitle
                        tvDesc2.text = it.scoretext
                    }
                }
                1 -> {
                    if (!TextUtils.isEmpty(videoInfoBean.coverimg2_3)) {
                        GlideUtils.loadNormalPic(context, ivImage1, videoInfoBean.coverimg2_3)
                    } else {
                        GlideUtils.loadNormalPic(context, ivImage1, videoInfoBean.coverimg)
                    }
                    videoInfoBean.rank?.let {
                        tvTitle1.text = it.rankTitle
                        tvDesc1.text = it.scoretext
                    }
                }
                2 -> {
                    if (!TextUtils.isEmpty(videoInfoBean.coverimg2_3)) {
                        GlideUtils.loadNormalPic(context, ivImage3, videoInfoBean.coverimg2_3)
                    } else {
                        GlideUtils.loadNormalPic(context, ivImage3, videoInfoBean.coverimg)
                    }
                    videoInfoBean.rank?.let {
                        tvTitle3.text = it.rankTitle
                        tvDesc3.text = it.scoretext
                    }
                }
            }
        }


        tvTitle1.post {

            LogUtils.e("HotReComHeadType","item1 lineCount"+(tvTitle1.lineCount)+",item2 lineCount"+(tvTitle2.lineCount)+",item3 lineCount"+(tvTitle3.lineCount))
            when(tvTitle1.lineCount){

                1->{

                    llContent1.layoutParams.height=DisplayUtil.dip2px(context,56f)
                }

                2->{

                    llContent1.layoutParams.height=DisplayUtil.dip2px(context,76f)
                }

                3->{

                    llContent1.layoutParams.height=DisplayUtil.dip2px(context,96f)
                }

            }
            // The height is changed in place on the existing layoutParams, so requestLayout is
            // needed for it to take effect.
            llContent1.requestLayout()


        }

        tvTitle2.post {

            LogUtils.e("HotReComHeadType","item1 lineCount"+(tvTitle2.lineCount)+",item2 lineCount"+(tvTitle2.lineCount)+",item3 lineCount"+(tvTitle2.lineCount))
            when(tvTitle2.lineCount){

                1->{
                    llContent2.layoutParams.height=DisplayUtil.dip2px(context,56f)

                }

                2->{

                    llContent2.layoutParams.height=DisplayUtil.dip2px(context,76f)
                }

                3->{
                    llContent2.layoutParams.height=DisplayUtil.dip2px(context,96f)

                }

            }
            llContent2.requestLayout()


        }

        // Reads tvTitle3's line count to size llContent3 with the same 56/76/96dp steps.
        tvTitle2.post {

            LogUtils.e("HotReComHeadType","item1 lineCount"+(tvTitle3.lineCount)+",item2 lineCount"+(tvTitle3.lineCount)+",item3 lineCount"+(tvTitle3.lineCount))
            when(tvTitle3.lineCount){

                1->{

                    llContent3.layoutParams.height=DisplayUtil.dip2px(context,56f)

                }

                2->{

                    llContent3.layoutParams.height=DisplayUtil.dip2px(context,76f)

                }

                3->{

                    llContent3.layoutParams.height=DisplayUtil.dip2px(context,96f)

                }

            }
            llContent3.requestLayout()


        }

        // The left slot shows headItems[1], so it reports rank "2" and index 1; if that item is
        // missing, statistics are sent with a null videoid and the listener is skipped.
        rlContent1.setOnClickListener {
            LogUtils.e("HotReComHeadType", "点击事件。。。。。2")
            val videoInfoBean=item.headItems?.getOrNull(1)
            RecommendStatistical.svideo_homepage_hotvideo_recommend_click(videoInfoBean?.videoid,
                UserHelper.getInstance().userId.toString(),
                "2")
            videoInfoBean?.let {

                onOnItemClickListener?.itemClick(it,1)
            }
        }


        // The middle slot shows headItems[0], so it reports rank "1" and index 0.
        rlContent2.setOnClickListener {
            LogUtils.e("HotReComHeadType", "点击事件。。。。。1")
            val videoInfoBean=item.headItems?.get(0)
            RecommendStatistical.svideo_homepage_hotvideo_recommend_click(videoInfoBean?.videoid,
                UserHelper.getInstance().userId.toString(),
                "1")
            videoInfoBean?.let {

                onOnItemClickListener?.itemClick(it,0)
            }
        }


        // The right slot shows headItems[2]; with fewer than three head items, the click still
        // reports "3" with a null videoid but calls no listener.
        rlContent3.setOnClickListener {
            LogUtils.e("HotReComHeadType", "点击事件。。。。。3")
            val videoInfoBean=item.headItems?.getOrNull(2)
            RecommendStatistical.svideo_homepage_hotvideo_recommend_click(videoInfoBean?.videoid,
                UserHelper.getInstance().userId.toString(),
                "3")
            videoInfoBean?.let {

                onOnItemClickListener?.itemClick(it,2)
            }
        }
    }
}

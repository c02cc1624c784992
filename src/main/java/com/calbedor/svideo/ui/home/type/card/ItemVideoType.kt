/*
 * Binds a video card. It sizes the cover area from the screen width and the video's own width and
 * height, picks a cover URL, loads it at that size through GlideUtils, and sends taps on four
 * views to goVideoDetailPage. The computed sizes live in provider fields that every convert
 * overwrites, so they are shared by all holders and hold only the current card's values. Each bind
 * empties the video container and shows the cover and play icon again, so a recycled holder starts
 * from that state.
 */
package com.calbedor.svideo.ui.home.type.card

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.calbedor.lib.util.GlideUtils
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.ScreenUtils
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.card.BaseCardBean
import com.calbedor.svideo.bean.card.VideoCardBean
import com.calbedor.svideo.widgets.CustomRoundAngleImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 类描述：视频item
 */
class ItemVideoType(
    private var mListener: OnVideoListener?
) : BaseItemProvider<BaseCardBean>() {

    /**
     * These four fields are shared by every row this provider binds and are recomputed on each
     * convert.
     */
    private var itemScreenWidth = 0//屏幕宽度
    private var itemVideoRealWidth = 0//首页图片显示的宽
    private var itemVerticalRealHeight = 0//竖屏视频显示的高（屏幕宽度的3/2）
    private var itemVideoRealHeight = 0//首页图片显示的高

    override val itemViewType: Int get() {
        return 2030
    }

    override val layoutId: Int get() {
        return R.layout.item_card_video
    }

    override fun convert(helper: BaseViewHolder, baseCardBean: BaseCardBean) {
        if (baseCardBean !is VideoCardBean) {
            return
        }
        /*** 初始化屏幕宽度，以及视频宽度高度*/
        try {
            itemScreenWidth = ScreenUtils.getScreenWidth(context)
            // The division runs first, so a 1081-pixel screen gives 540 * 3 = 1620, the same as a
            // 1080-pixel screen.
            itemVerticalRealHeight = itemScreenWidth / 2 * 3
            // On a 1080 screen, a 1920x1080 video gets height 1080*1080/1920 = 607 after integer
            // division, and a square video gets 1080. A portrait video, or width 0, gets the
            // vertical 1620.
            if (baseCardBean.width >= baseCardBean.height && baseCardBean.width > 0) {
                itemVideoRealWidth = itemScreenWidth
                itemVideoRealHeight =
                    (itemScreenWidth * baseCardBean.height) / baseCardBean.width
            } else {
                itemVideoRealWidth = itemScreenWidth
                itemVideoRealHeight = itemVerticalRealHeight
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("ItemVideoType", e.toString())
        }

        val rootLayout: LinearLayout = helper.getView(R.id.item_card_video_root_layout)
        val rlPlay: RelativeLayout = helper.getView(R.id.rl_play)
        val title: TextView = helper.getView(R.id.item_card_video_title)
        val videoLayout: RelativeLayout = helper.getView(R.id.item_card_video_layout)
        val videoCover: CustomRoundAngleImageView = helper.getView(R.id.item_card_video_img)
        val videoContainer: RelativeLayout =
            helper.getView(R.id.item_card_video_container)
        val duration: TextView = helper.getView(R.id.item_card_video_duration)
        val playImg: ImageView = helper.getView(R.id.item_card_video_play_img)
        //标题
        if (TextUtils.isEmpty(baseCardBean.title)) {
            title.visibility = View.GONE
        } else {
            title.visibility = View.VISIBLE
            title.text = baseCardBean.title
        }
        //时长
        duration.text = baseCardBean.playtime
        //视频大小
        videoLayout.layoutParams.width = itemVideoRealWidth
        videoLayout.layoutParams.height = itemVideoRealHeight
        //视频封面图
        if (baseCardBean.width.toFloat() < baseCardBean.height) {
            if (TextUtils.isEmpty(baseCardBean.coverimg2_3)) {
                GlideUtils.loadNormalPicWithKH(
                    context,
                    videoCover,
                    baseCardBean.coverimg,
                    itemVideoRealWidth,
                    itemVideoRealHeight
                )
            } else {
                //取比例为2:3的封面图
                GlideUtils.loadNormalPicWithKH(
                    context,
                    videoCover,
                    baseCardBean.coverimg2_3,
                    itemVideoRealWidth,
                    itemVideoRealHeight
                )
            }
        } else {
            GlideUtils.loadNormalPicWithKH(
                context,
                videoCover,
                baseCardBean.coverimg,
                itemVideoRealWidth,
                itemVideoRealHeight
            )
        }
        // Clears whatever was placed in the container earlier so a recycled row shows only the
        // cover.
        videoContainer.removeAllViews()
        playImg.visibility = View.VISIBLE
        videoCover.visibility = View.VISIBLE
        // All four views share one handler; with a null listener the taps do nothing.
        videoCover.setOnClickListener {
            mListener?.goVideoDetailPage(baseCardBean, helper.layoutPosition)
        }
        rootLayout.setOnClickListener {
            mListener?.goVideoDetailPage(baseCardBean, helper.layoutPosition)
        }
        playImg.setOnClickListener {
            mListener?.goVideoDetailPage(baseCardBean, helper.layoutPosition)
        }
        rlPlay.setOnClickListener {
            mListener?.goVideoDetailPage(baseCardBean, helper.layoutPosition)
        }
    }

    /**
     * Implemented by the host. goVideoDetailPage receives the bean and the position current at tap
     * time.
     */
    interface OnVideoListener {
        /*** 跳转到视频详情页*/
        fun goVideoDetailPage(videoCardBean: VideoCardBean, position: Int)
        /*** 视频的播放*/
        fun onClickVideoPlay(videoLayout: RelativeLayout, videoContainer: RelativeLayout, position: Int)
    }
}

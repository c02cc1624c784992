/*
 * Handles taps in the car-series strip of the comment board. A single series opens the scheme link
 * given at construction, while the more entry opens a dialog listing all series, and each tap also
 * reports a statistics event. The constructor values are fixed per listener, so itemClick never
 * reads the tapped item itself.
 */
package com.calbedor.svideo.ui.comment

import com.calbedor.lib.bean.Series
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.sp.UserHelper
import com.calbedor.lib.util.SchemeUtils
import com.calbedor.svideo.consts.event.PvAreaId
import com.calbedor.svideo.ui.home.fragment.CarSeriesDialogFragment
import com.calbedor.svideo.ui.home.view.CarSeriesNewView
import com.calbedor.svideo.utils.statistical.RecommendStatistical
import com.calbedor.svideo.utils.statistical.TemplateCommentsStatistical

/**
 * 车系切换的点击事件
 *
 */
class CarSeriesItemClickListener(private val seriesId:String,private val commentFragment:CommentBottomFragment,private val schema:String,private val videoData: VideoInfoBean) :
    CarSeriesNewView.OnItemClickListener {

    /**
     * 点击车系Item， 打开Native车系详情页
     */
    override fun itemClick(item: Series) {
        //**=========【统计】车系信息流头部点击量=========**//
        TemplateCommentsStatistical.svideo_comment_board_topoperation_click(
            type = 3, operation_id = "", operation_name = "", topic_id = "", mould_id = "", series_id = seriesId
        )
        // The schema is expected to carry a query already, since fromtype is joined on with an
        // ampersand.
        SchemeUtils.openSchemeActivity(commentFragment.context,schema+"&fromtype="+PvAreaId.COMMENT_6853205)
    }

    /**
     * 点击 更多车系
     */
    override fun itemMoreClick(list: List<Series>) {
        // The cast requires the incoming list to be an ArrayList instance.
        val dialog = CarSeriesDialogFragment().newInstance(list as ArrayList<Series>, videoData.videoid,videoData.specids)
        dialog.show(commentFragment.childFragmentManager, "CommentBottomFragment")
        //**=========【统计】车系更多点击量=========**//
        RecommendStatistical.svideo_video_playpage_more_series_click(
            videoData.videoid, videoData.seriesids, videoData.specids, UserHelper.getInstance().userId.toString()
        )
    }

}

/*
 * Callbacks for gestures and control taps on a full-screen video, each given the VideoInfoBean
 * involved, with non-null parameters throughout. The pop guide, car series and template comment
 * callbacks also carry the bean of the video they belong to, unlike their counterparts in
 * OnVerticalControllerViewListener.
 */
package com.calbedor.svideo.ui.home.impl

import com.calbedor.lib.bean.Series
import com.calbedor.lib.bean.TemplateComment
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.bean.VideoTopicInfoDtos

/**
 *  Description: 全屏视频上所有控制点击事件监听
 */
interface OnVerticalVideoSingleListener {

    fun onSingleTapConfirmed(position: Int, videoInfoBean: VideoInfoBean)

    fun onClickDoubleClick(position: Int, videoInfoBean: VideoInfoBean)

    fun onLongClick(position: Int, videoInfoBean: VideoInfoBean)

    /**
     * This is an overload without a position, and implementers must supply both onLongClick
     * versions.
     */
    fun onLongClick(videoInfoBean: VideoInfoBean)

    fun onPopGuideClick(type: Int, videoInfoBean: VideoInfoBean)

    fun onHotTopicClick(position: Int, videoInfoBean: VideoInfoBean)

    fun onHotSpecialClick(position: Int, videoInfoBean: VideoInfoBean)

    fun onModelClick(position: Int, videoInfoBean: VideoInfoBean)

    fun onTopicClick(videoInfoBean: VideoTopicInfoDtos)

    fun onClickRaise(position: Int, videoInfoBean: VideoInfoBean)
    fun onClickAddFocus(position: Int, videoInfoBean: VideoInfoBean)
    fun onClickFocusLayout(position: Int, videoInfoBean: VideoInfoBean)
    fun onClickShare(position: Int, videoInfoBean: VideoInfoBean)
    fun onClickOperationLocation(position: Int, videoInfoBean: VideoInfoBean)
    fun onClickCommon(position: Int, videoInfoBean: VideoInfoBean)
    fun onAuthorClick(position: Int, videoInfoBean: VideoInfoBean)

    /**
     * Takes a read-only, non-null List, where OnVerticalControllerViewListener uses a nullable
     * MutableList.
     */
    fun onCarSeriesMoreClick(list: List<Series>, videoInfoBean: VideoInfoBean)

    fun onCarSeriesClick(series: Series, videoInfoBean: VideoInfoBean)

    fun onTemplateCommentClick(templateComment: TemplateComment, videoInfoBean: VideoInfoBean)
}

/*
 * Callbacks for taps on controls drawn over a full-screen video, most of them passing the list
 * position and the VideoInfoBean shown there. Every parameter is nullable, so implementers must
 * handle a missing bean, series or list. Unlike OnVerticalVideoSingleListener, onLongClick takes
 * no arguments here, and onTemplateCommentClick receives only the video id rather than the whole
 * bean.
 */
package com.calbedor.svideo.ui.home.impl

import com.calbedor.lib.bean.Series
import com.calbedor.lib.bean.TemplateComment
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.bean.VideoTopicInfoDtos

/**
 *  Description: 全屏视频上所有控制点击事件监听
 */
interface OnVerticalControllerViewListener {

    fun onSingleClick(position: Int, videoInfoBean: VideoInfoBean?)

    fun onDoubleClick(position: Int, videoInfoBean: VideoInfoBean?)

    fun onPopGuideClick(type: Int)

    fun onHotTopicClick(position: Int, videoInfoBean: VideoInfoBean?)

    fun onModelClick(position: Int, videoInfoBean: VideoInfoBean?)

    fun onTopicClick(videoInfoBean: VideoTopicInfoDtos?)

    fun onLongClick()

    fun onClickRaise(position: Int, videoInfoBean: VideoInfoBean?)
    fun onClickAddFocus(position: Int, videoInfoBean: VideoInfoBean?)

    fun onClickFocusLayout(position: Int, videoInfoBean: VideoInfoBean?)

    fun onClickShare(position: Int, videoInfoBean: VideoInfoBean?)

    fun onClickOperationLocation(position: Int, videoInfoBean: VideoInfoBean?)

    fun onClickCommon(position: Int, videoInfoBean: VideoInfoBean?)

    fun onAuthorClick(position: Int, videoInfoBean: VideoInfoBean?)

    /**
     * The list is mutable and may be null.
     */
    fun onCarSeriesMoreClick(list: MutableList<Series>?)

    fun onCarSeriesClick(series: Series?)

    fun onTemplateCommentClick(templateComment:TemplateComment?,videoId:String?)
}

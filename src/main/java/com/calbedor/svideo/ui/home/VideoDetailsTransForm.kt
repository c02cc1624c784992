/*
 * Maps a detail-page serviceType to the name of a VideoDetailsType constant. It accepts either
 * that constant's name or the numeric string used by older callers. The result is always an enum
 * name string or an empty string, so callers must treat an empty result as an unrecognised type.
 */
package com.calbedor.svideo.ui.home

import com.calbedor.svideo.ui.home.consts.VideoDetailsType

/**
 * 描述：进入详情目前serviceType的跳转类型
 */
object VideoDetailsTransForm {

    /**
     * 获取详情
     * serviceType 老版本是用数字序号，目前数字序号做了兼容
     */
    fun transFromServiceType(serviceType: String) : String{
        // Branches compare strings by equality and case matters. For example, "8" and
        // "OTHER_PAGE_VIDEO" both return "OTHER_PAGE_VIDEO", while "other_page_video" returns an
        // empty string. The numbers 5 and 11 have no branch, so "5" also returns an empty string.
        when (serviceType) {
            VideoDetailsType.OTHER_PAGE_VIDEO_H5.name, "7" ->
                return VideoDetailsType.OTHER_PAGE_VIDEO_H5.name //H5 推荐视频 // serviceType=7
            VideoDetailsType.OTHER_PAGE_VIDEO.name, "8" ->
                return VideoDetailsType.OTHER_PAGE_VIDEO.name// // 视频发现 推荐视频 serviceType=8
            VideoDetailsType.OTHER_PAGE_VIDEO_RAISE.name, "9" ->
                return VideoDetailsType.OTHER_PAGE_VIDEO_RAISE.name // 别人首页的点赞视频 serviceType=9
            VideoDetailsType.PERSONAL_CENTER_VIDEO.name, "1" ->
                return VideoDetailsType.PERSONAL_CENTER_VIDEO.name //// 自己首页点击进去的视频 serviceType=1
            VideoDetailsType.PERSONAL_CENTER_VIDEO_SECRET.name, "2" ->
                return VideoDetailsType.PERSONAL_CENTER_VIDEO_SECRET.name // 个人中心私密视频 serviceType=2
            VideoDetailsType.PERSONAL_CENTER_VIDEO_RAISE.name, "3" ->
                return VideoDetailsType.PERSONAL_CENTER_VIDEO_RAISE.name // // 个人中心我的点赞视频 serviceType=3
            VideoDetailsType.PERSONAL_CENTER_VIDEO_COLLECT.name, "4" ->
                return VideoDetailsType.PERSONAL_CENTER_VIDEO_COLLECT.name // // 个人中心我的收藏视频 serviceType=4
            VideoDetailsType.PAIR_RECOMMEND.name, "6" ->
                return VideoDetailsType.PAIR_RECOMMEND.name // 发布视频结果页配对 serviceType=6
            VideoDetailsType.OTHER_PAGE_HOT_TOPIC.name, "10" ->
                return VideoDetailsType.OTHER_PAGE_HOT_TOPIC.name // 热门话题 serviceType=10
            VideoDetailsType.SEARCH_RESULT_VIDEO_PAGE_VIDS.name, "12" ->
                return VideoDetailsType.SEARCH_RESULT_VIDEO_PAGE_VIDS.name // 视频搜索结果页 点出来的视频 serviceType=12
            VideoDetailsType.VIDEO_TOPIC.name, "13" ->
                return VideoDetailsType.VIDEO_TOPIC.name // 视频话题 列表页 serviceType=13
            VideoDetailsType.VIDEO_MODEL.name, "14" ->
                return VideoDetailsType.VIDEO_MODEL.name // 视频车系 列表页 serviceType=14
            VideoDetailsType.CAR_SELECTION_EVALUATE.name, "15" ->
                return VideoDetailsType.CAR_SELECTION_EVALUATE.name // 选车网页 瀑布流 serviceType=15
            VideoDetailsType.CAR_VIDEO_INSTRUCTIONS.name, "16" ->
                return VideoDetailsType.CAR_VIDEO_INSTRUCTIONS.name // serviceType=16

            // These last two constants have no numeric alias and match only by name.
            VideoDetailsType.FOCUS_OTHER_PAGE_VIDEO.name ->
                return VideoDetailsType.FOCUS_OTHER_PAGE_VIDEO.name // 别为的视频页 关注
            VideoDetailsType.PUBLISH_VIDEO_MAIN_TOP_BANNER.name ->
                return VideoDetailsType.PUBLISH_VIDEO_MAIN_TOP_BANNER.name // 发布视频  Banner

            else -> return ""
        }
    }
}

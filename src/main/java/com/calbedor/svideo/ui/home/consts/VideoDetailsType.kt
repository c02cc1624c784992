package com.calbedor.svideo.ui.home.consts

/**
 * 短视频类型管理
 */
enum class VideoDetailsType {
    /**
     * 成对推荐页面
     */
    PAIR_RECOMMEND,

    /**
     * 个人主页
     */
    PERSONAL_CENTER_VIDEO,

    /**
     * 个人主页-私密视频
     */
    PERSONAL_CENTER_VIDEO_SECRET,

    /**
     * 个人主页-我赞过
     */
    PERSONAL_CENTER_VIDEO_RAISE,

    /**
     * 个人主页-我收藏的
     */
    PERSONAL_CENTER_VIDEO_COLLECT,

    /**
     * 其他页面
     */
    OTHER_PAGE_VIDEO,

    /**
     * 其他页面点赞列表
     */
    OTHER_PAGE_VIDEO_RAISE,

    /**
     * 跳转h5页视频
     */
    OTHER_PAGE_VIDEO_H5,

    /**
     * 话题id页面-热门视频页
     */
    OTHER_PAGE_HOT_TOPIC,

    /**
     * 搜索结果页面
     */
    SEARCH_RESULT_VIDEO_PAGE,

    /**
     * 搜索结果通过vids获取视频
     */
    SEARCH_RESULT_VIDEO_PAGE_VIDS,


    /**
     * 车型视频
     */
    VIDEO_MODEL,

    /**
     * 话题专题视频
     */
    VIDEO_TOPIC,

    /**
     * 选车评价
     */
    CAR_SELECTION_EVALUATE,

    /**
     * 车系说明书
     */
    CAR_VIDEO_INSTRUCTIONS,

    /**
     * 关注其他用户视频
     */
    FOCUS_OTHER_PAGE_VIDEO,

    /**
     * 选择已发布的视频
     */
    PUBLISH_VIDEO_MAIN_TOP_BANNER
}

package com.calbedor.svideo.bean.card

/**
 * 用户视频列表卡片
 */
data class GridImageCardBean(var videoCards: MutableList<VideoCardBean>) :
    BaseCardBean()

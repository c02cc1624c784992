package com.calbedor.svideo.ui.mine.eventBean

//收藏视频刷新事件
class CollectVideoBean(
    var coverimg: String,
    var videoid: Int,
    var likecount: String,
    var playcount: String,
    var action: String
)

package com.calbedor.svideo.ui.mine.eventBean

//点赞视频通知
class PraiseVideoBean(
    var coverimg: String,
    var videoid: String,
    var likecount: String,
    var playcount: String,
    var action: Int
)

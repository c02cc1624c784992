package com.calbedor.svideo.ui.mine.eventBean

/**
 * 功能描述:刷新别人的信息
 */
class OtherPersonInfoRefresh(
    var uid: String,
    var vid: String
)

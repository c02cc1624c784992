package com.calbedor.svideo.ui.mine.bean

/*
* 关注和粉丝列表
*/
data class FollowAndFansListBean (

        var totalnumber: Int?,
        var nextpage: Int?,
        var pageid: String?,
        var isloadmore: Int?,

        var users: List<FollowAndFansBean>?
)
